// Stand-in for the office program (Word, Excel or PowerPoint), which this machine lacks. A plain
// full-screen window at (0,0) that draws the buttons of the concept tree file it is given (names in
// their boxes) under its title, the detection template at its reference box from the xlsx, and some
// lines of text.
// It prints "click X Y" for each mouse press it receives.
// Usage: OfficeWindow <title> <concept tree file> [notemplate]
package standin;

import com.mivevan.tree.TreeLoader;
import com.mivevan.tree.TreeNode;
import com.project.utils.CVTemplate.OpenCvMain;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class OfficeWindow {
    public static final String[] TEXT = {
            "插入表格",
            "第一章 文档的基本操作",
            "请在文档中插入一个三行四列的表格",
            "修改正文样式可以统一全文的字体",
            "设置页边距后再打印文档",
            "这是一段很长的文字用来检查超过三十七个字符的内容不会被当作问题输入到助手里面去而是被清空",
            "第二章 图片与形状",
            "选中图片后可以拖动边框调整大小",
            "第三章 邮件合并",
            "审阅选项卡中可以添加批注",
    };

    public static void main(String[] args) throws Exception {
        List<?> nodes = TreeLoader.readLines(args[1]);
        BufferedImage template = null;
        int[] templateAt = null;
        if (args.length < 3) {
            String excel = OfficeWindow.class.getClassLoader().getResource("resource/excel/按钮截图坐标.xlsx").getPath();
            String[] row = (String[]) OpenCvMain.readSheetRows(java.net.URLDecoder.decode(excel, "UTF-8")).get(0);
            template = ImageIO.read(new File(new File(java.net.URLDecoder.decode(excel, "UTF-8")).getParentFile().getParent(), "image/templates/" + row[0] + ".bmp"));
            String[] corner = row[1].replaceAll("[()]", "").split(",");
            templateAt = new int[]{Integer.parseInt(corner[0].trim()), Integer.parseInt(corner[1].trim())};
        }
        BufferedImage image = template;
        int[] at = templateAt;
        JPanel page = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, getWidth(), getHeight());
                g.setColor(Color.BLACK);
                g.setFont(new Font("WenQuanYi Zen Hei", Font.PLAIN, 16));
                g.drawString(args[0], 900, 18);
                g.setFont(new Font("WenQuanYi Zen Hei", Font.PLAIN, 20));
                for (Object o : nodes) {
                    TreeNode node = (TreeNode) o;
                    int[] box = node.getCoord();
                    if (box[2] > 0) {
                        g.setColor(new Color(230, 236, 245));
                        g.fillRect(box[0], box[1], box[2] - box[0], box[3] - box[1]);
                        g.setColor(Color.BLACK);
                        g.drawString(node.getName(), box[0] + 8, box[3] - 8);
                    }
                }
                g.setFont(new Font("WenQuanYi Zen Hei", Font.PLAIN, 26));
                for (int i = 0; i < TEXT.length; i++) {
                    g.drawString(TEXT[i], 300, 340 + 56 * i);
                }
                if (image != null) {
                    g.drawImage(image, at[0], at[1], null);
                }
            }
        };
        page.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                System.out.println("click " + e.getXOnScreen() + " " + e.getYOnScreen());
            }
        });
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame(args[0]);
            frame.setUndecorated(true);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(page);
            frame.setBounds(0, 0, 1920, 1080);
            frame.setVisible(true);
        });
    }
}

/*
 * Full-screen, always-on-top window for dragging out a box of text. startSelection captures the
 * screen and shows it dimmed, and a drag records the box and hands it to the guide panel.
 * recognizeText later captures that box, sends it to OCR and clears it, so each box is read at
 * most once.
 */
package com.project.utils.ocr;

import com.main.AppConfig;
import com.main.MyMain;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.JWindow;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 全屏、半透明、无边框的置顶窗口，用户在其中拖出要识别的文字框。平时隐藏，需要框选时才显示。
 */
public class OperationPanel extends JWindow {

    private Rectangle selection = null;// 等待识别的框
    private Point dragStart;
    /**
     * Set by startSelection before the window becomes visible; paintComponent draws it as the
     * background.
     */
    private BufferedImage screen;// 显示前的屏幕，作为半透明背景

    public OperationPanel() {
        setAlwaysOnTop(true);
        setBounds(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
        JPanel canvas = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                // The captured screen is drawn first, then a black layer at alpha 60 of 255 dims
                // it.
                g.drawImage(screen, 0, 0, null);
                g.setColor(new Color(0, 0, 0, 60));
                g.fillRect(0, 0, getWidth(), getHeight());
            }
        };
        MouseAdapter drag = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                dragStart = e.getPoint();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                // A Rectangle built from a point is 0x0, and add stretches it to cover the release
                // point, so a drag in any direction works. For example, a press at (200,150) and a
                // release at (100,50) give (100,50,100,100).
                selection = new Rectangle(dragStart);
                selection.add(e.getPoint());
                setVisible(false);
                MyMain.guidePanel.showFrame(selection);
            }
        };
        canvas.addMouseListener(drag);
        add(canvas);
    }

    // 显示框选窗口
    public void startSelection() {
        // The capture happens while this window is still hidden, so the background shows the real
        // screen rather than the window itself.
        screen = MyMain.robot.createScreenCapture(getBounds());
        setVisible(true);
    }

    // 没有等待识别的框时返回""
    public String getSelection() {
        // Format is "x,y,width,height".
        return selection == null ? "" : selection.x + "," + selection.y + "," + selection.width + "," + selection.height;
    }

    /**
     * 截取框内的屏幕并交给 OCR，返回识别出的文字，然后清除该框。回复格式不对时抛出 JSONException。
     */
    public String recognizeText() {
        BufferedImage image = MyMain.robot.createScreenCapture(selection);
        // The box is cleared before the request, so it is not read twice even if OCR fails.
        selection = null;
        String reply = "";
        try {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", jpeg);
            // The JPEG bytes are Base64-encoded, then URL-encoded, because Base64 text can hold
            // plus, slash and equals signs.
            String param = "image=" + URLEncoder.encode(Base64Encoder.encode(jpeg.toByteArray()), "UTF-8");
            reply = OcrHttpClient.post(AppConfig.ocrUrl + "/rest/2.0/ocr/v1/general_basic", BaiduTokenClient.getAccessToken(), param);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the request threw, reply is still empty, and parsing it throws JSONException.
        JSONArray lines = new JSONObject(reply).getJSONArray("words_result");
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < lines.length(); i++) {
            // Recognized lines are joined with no separator.
            words.append(lines.getJSONObject(i).getString("words"));
        }
        return words.toString();
    }
}

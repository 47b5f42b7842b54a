/*
 * Saves a screenshot of the top quarter of the screen to a file named from a prefix and suffix.
 * These two are static, so the two-argument constructor must run before captureScreen, and each
 * later construction changes the path for every caller. The capture size comes from
 * TestScreenSize.detectScreenSize; the AWT screen size and resolution are only printed.
 */
package com.project.utils.others;

import com.project.utils.CVTemplate.TestScreenSize;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class Camera {
    private static String filePrefix;
    private static String fileSuffix;
    private static String format = "bmp";
    /**
     * Read once when the class loads, so later display changes are not seen.
     */
    static Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    //系统真实分辨率
    static int screenResolution = Toolkit.getDefaultToolkit().getScreenResolution();

    public Camera(){
    }

    public Camera(String filePrefixA, String fileSuffixA) {
        filePrefix=filePrefixA;
        fileSuffix=fileSuffixA;
    }

    public static void captureScreen() {
        try {
            int javaWidth = (int) screenSize.getWidth();
            int javaHeight = (int) screenSize.getHeight();
            System.out.println("转换前屏幕分辨率："+screenResolution+",截图屏幕宽："+javaWidth+",截图屏幕高："+javaHeight);
            System.out.println("转换前屏幕尺寸截图屏幕宽："+screenSize.width+",截图屏幕高："+screenSize.height);
            Dimension realSize = TestScreenSize.detectScreenSize();
            int realWidth=realSize.width;
            int realHeight=realSize.height;
            System.out.println("realWidth:"+realWidth+"realHeigth:"+realHeight);
            System.out.println("javaWidth:"+javaWidth+"javaHeigth:"+javaHeight);

            System.out.println("转换后屏幕分辨率："+screenResolution+",截图屏幕宽："+javaWidth+",截图屏幕高："+javaHeight);
            System.out.println("转换后屏幕分辨率："+screenResolution+",截图屏幕宽："+javaWidth+",截图屏幕高："+javaHeight);

            // The rectangle starts at the top-left corner: a real size of 1920x1080 gives a
            // 1920x270 capture.
            BufferedImage screenshot = (new Robot()).createScreenCapture(new Rectangle(0, 0, realWidth, realHeight/4));//截取屏幕上方四分之一

            System.out.println("gfgfgfgf"+screenshot);

            //保存为文件
            String fileName = filePrefix + "." + fileSuffix;
            File f = new File(fileName);
            System.out.print("Save File " + fileName);

            // The suffix is also the ImageIO format name; if ImageIO has no writer for it, write
            // returns false and saves nothing, yet Finished is still printed.
            ImageIO.write(screenshot, fileSuffix, f);
            System.out.print("..Finished!\n");
        } catch (Exception ex) {
            // Any failure, such as Robot creation on a headless system or a missing prefix, is
            // only printed.
            System.out.println(ex);
        }
    }

public static void main(String[] args) {
    // The path is relative to the working directory, and the suffix is added after a dot.
    Camera camera = new Camera("src/main/resources/resource/image/screenShot/screenShot", "bmp");
    // captureScreen is static; the instance matters only because its constructor set the prefix
    // and suffix.
    camera.captureScreen();
}
}

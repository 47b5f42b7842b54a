/*
 * Estimates the screen's pixel size from a screenshot rather than from the size Java reports. It
 * captures a 4000x3000 region from the top-left corner and sums the pixel values of every column
 * and every row. The width and height are the number of columns and rows before the trailing run
 * of identical sums. If the capture fails, Java's reported size is returned instead.
 */
package com.project.utils.CVTemplate;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

public class TestScreenSize {
    //截屏
    public static BufferedImage captureScreen(int x, int y, int width, int height) {
        try {
            Robot robot = new Robot();
            return robot.createScreenCapture(new Rectangle(x, y, width, height));
        } catch (Exception e) {
            // Any failure, such as having no display, yields null, which detectContentSize handles
            // by falling back.
            return null;
        }
    }

    //返回检测到的屏幕大小
    public static Dimension detectScreenSize() {
        return detectContentSize(captureScreen(0, 0, 4000, 3000));
    }

    // 根据截图中每列、每行的像素值之和，找出实际内容的宽高；截屏失败时返回Java的屏幕大小
    private static Dimension detectContentSize(final BufferedImage screenshot) {
        if (screenshot == null) {
            return Toolkit.getDefaultToolkit().getScreenSize();
        }
        int w = screenshot.getWidth();
        int h = screenshot.getHeight();
        // 每一列像素值之和
        long[] xb = new long[w];
        // 每一行像素值之和
        long[] yb = new long[h];
        for (int i = 0; i < w; i++) {
            long x = 0;
            for (int j = 0; j < h; j++) {
                // The sums are longs because up to 3000 packed ARGB ints are added together. They
                // are only compared for equality.
                x += screenshot.getRGB(i, j);
            }
            xb[i] = x;
        }
        for (int i = 0; i < h; i++) {
            long y = 0;
            for (int j = 0; j < w; j++) {
                y += screenshot.getRGB(j, i);
            }
            yb[i] = y;
        }

        return new Dimension(findLastChangeIndex(xb), findLastChangeIndex(yb));
    }

    //从末尾往前找到第一个与最后一个值不同的位置，返回其后一位
    private static int findLastChangeIndex(long[] sums) {
        if (sums == null || sums.length == 0) {
            return 0;
        }
        // For example, with sums {5, 7, 9, 9, 9}, scanning back from index 4 finds index 1 first
        // differing from 9, so 2 is returned. Sums that are all equal give 0.
        long data = sums[sums.length - 1];
        for (int i = sums.length - 1; i >= 0; i--) {
            if (data != sums[i]) {
                return i + 1;
            }
        }
        return 0;
    }

    public static void main(String[] args) {
        System.out.println(TestScreenSize.detectScreenSize());
    }
}

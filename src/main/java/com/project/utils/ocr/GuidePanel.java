/*
 * Red frame drawn around a screen box chosen in OperationPanel. After a short delay it clicks the
 * voice button, whose handler then reads the box. reset hides the frame and reopens box selection
 * only when no box is waiting.
 */
package com.project.utils.ocr;

import com.main.MainFrame;
import com.main.MyMain;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.Area;

import javax.swing.JWindow;
import javax.swing.Timer;

/**
 * 屏幕上框选区域周围的红色边框。框选结束后重新执行语音输入按钮的查询，使框内文字成为问题。
 */
public class GuidePanel extends JWindow {

    static final int BORDER = 3;

    public GuidePanel() {
        setAlwaysOnTop(true);
        getContentPane().setBackground(Color.RED);
    }

    // 在框的外围显示边框，稍后（等被遮住的窗口重绘完）再执行查询
    void showFrame(Rectangle box) {
        Rectangle outer = new Rectangle(box);
        // For example, a 100x50 box at (10,10) becomes a 106x56 window at (7,7).
        outer.grow(BORDER, BORDER);
        setBounds(outer);
        Area frame = new Area(new Rectangle(0, 0, outer.width, outer.height));
        frame.subtract(new Area(new Rectangle(BORDER, BORDER, box.width, box.height)));
        // The shape cuts a hole exactly the box's size, so only a 3-pixel red ring is drawn and
        // the box's contents show through.
        setShape(frame);
        setVisible(true);
        // One-shot 500 ms timer, so windows that were covered have time to repaint before the
        // search runs.
        Timer search = new Timer(500, e -> MainFrame.voiceButton.doClick());
        search.setRepeats(false);
        search.start();
    }

    // 清除边框（不被截进图里）；没有等待识别的框时显示框选窗口
    public void reset() {
        setVisible(false);
        // An empty string from getSelection means no box is waiting.
        if (MyMain.operationPanel.getSelection().equals("")) {
            MyMain.operationPanel.startSelection();
        }
    }
}

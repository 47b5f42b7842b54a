/*
 * Tip window in two forms. With a border it is a small tip; without one it is a grown picture that
 * closes itself on click. The close goes through WINDOW_CLOSING, so window listeners added by the
 * caller run first, and then AppFrame's DISPOSE_ON_CLOSE disposes it.
 */
package com.project.utils.frame;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.UnsupportedEncodingException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

/**
 * 提示图标窗口：带边框的是小图标，不带边框的是放大后的提示图片。
 * 点击放大后的提示图片会发出 WINDOW_CLOSING，由窗口监听器换回小图标。
 * 构造方法声明 UnsupportedEncodingException，调用方据此捕获。
 */
public class TipIconWindow extends AppFrame {

    public TipIconWindow(ImageIcon icon, boolean bordered) throws UnsupportedEncodingException {
        super(icon);
        if (bordered) {
            iconLabel.setBorder(BorderFactory.createLineBorder(Color.GRAY, 2));
            // The 2-pixel line border adds insets, so packing again makes the window 4 pixels
            // wider and taller than the icon.
            pack();
        } else {
            iconLabel.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // A synthetic closing event runs the same listeners and default close
                    // operation as closing the window would.
                    dispatchEvent(new WindowEvent(TipIconWindow.this, WindowEvent.WINDOW_CLOSING));
                }
            });
        }
    }
}

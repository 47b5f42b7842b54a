/*
 * Always-on-top, undecorated window sized to one icon. Subclasses only add a border or listeners
 * to iconLabel, or rely on the placement rule of showAt.
 */
package com.project.utils.frame;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * 置顶的无边框图标窗口，窗口大小与图标一致。
 */
public class AppFrame extends JFrame {

    final JLabel iconLabel;

    public AppFrame(ImageIcon icon) {
        setUndecorated(true);
        setAlwaysOnTop(true);
        // The window does not take keyboard focus when shown, so it leaves focus wherever it
        // already was.
        setFocusableWindowState(false);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        iconLabel = new JLabel(icon);
        add(iconLabel);
        // pack after adding the label makes the window exactly the icon's size.
        pack();
    }

    // 窗口左上角放在 (x, y) 并显示
    public void showAt(int x, int y) {
        setLocation(x, y);
        setVisible(true);
    }

    // 箭头尖端（图标左上角）指向 (x, y)
    public void pointTo(int x, int y) {
        // The icon's top-left corner goes at (x, y), so this is the same as showAt.
        showAt(x, y);
    }
}

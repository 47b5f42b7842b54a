package com.main;

import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the main frame when its tray icon is clicked; a double click also restores it from the
 * minimized state.
 */
class TrayClickListener extends MouseAdapter {

    // Fields
    final MainFrame mainFrame;

    // Constructor
    TrayClickListener(MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    // Override
    @Override
    public void mouseClicked(MouseEvent e) {

        // A single click only makes the frame visible, leaving a minimized frame minimized.
        if (e.getClickCount() == 2) {
            // 窗体恢复到正常状态
            mainFrame.setExtendedState(Frame.NORMAL);
        }

        mainFrame.setVisible(true);
    }
}

package com.main;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles the tray menu's start item: removes the tray icon, restores the frame from minimized and
 * shows it. ClosePromptAdapter's cancel path adds an icon again through setupTrayIcon.
 */
class TrayStartListener implements ActionListener {

    // Fields
    final MainFrame mainFrame;

    // Constructor
    TrayStartListener(MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    // Override
    @Override
    public void actionPerformed(ActionEvent e) {
        MainFrame.systemTray.remove(MainFrame.trayIcon);
        mainFrame.setExtendedState(Frame.NORMAL);
        mainFrame.setVisible(true);
    }
}

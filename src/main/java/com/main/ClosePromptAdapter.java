package com.main;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

// 窗口关闭时弹确认框对话框并提供系统托盘功能
class ClosePromptAdapter extends WindowAdapter {

    // Fields
    final MainFrame mainFrame;

    // Constructor
    ClosePromptAdapter(MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    // Override
    @Override
    public void windowClosing(final WindowEvent e) {

        // Prepare for front display
        mainFrame.setAlwaysOnTop(true);

        // Show confirmation dialog
        final int result = JOptionPane.showConfirmDialog(null, "       是否关闭机智交互？", "确认提示", JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE);

        // OK ends the whole JVM. Any other result, including closing the dialog, disposes the
        // frame, removes the old tray icon and then adds a new one.
        if (result == JOptionPane.OK_OPTION) {
            System.exit(0); // User chose to exit
        } else {
            mainFrame.dispose();
            if (MainFrame.systemTray != null) {
                MainFrame.systemTray.remove(MainFrame.trayIcon);
            }
            mainFrame.setupTrayIcon(); // User chose to hide to system tray
        }
    }
}

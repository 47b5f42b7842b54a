/*
 * Tray menu exit action: removes the tray icon from the system tray, then ends the JVM with status
 * 0, whatever windows are still open.
 */
package com.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// 托盘菜单 exit：移除托盘图标并退出程序
class TrayExitListener implements ActionListener {

    // Fields
    final MainFrame mainFrame;

    // Constructor
    TrayExitListener(MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    // Override
    @Override
    public void actionPerformed(ActionEvent e) {
        MainFrame.systemTray.remove(MainFrame.trayIcon);
        System.exit(0);
    }
}

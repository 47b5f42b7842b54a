package com.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReturnToSetupListener implements ActionListener {

    final MainFrame frame;

    ReturnToSetupListener(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // 返回设置按钮
        MyMain.runner = null;
        MyMain.releaseResources();
        frame.setupWindow.setVisible(true);
        MyMain.refreshSetup();
    }
}

/*
 * Resets the session when returning to setup: it drops MyMain's concept tree, clears the QA file,
 * shows the after-match label, then reruns config detection.
 */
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
        MyMain.conceptTree = null;
        MyMain.clearQaFile();
        frame.afterMatchLabel.setVisible(true);
        MyMain.autoDetectConfig();
    }
}

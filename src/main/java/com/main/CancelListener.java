/*
 * Leaves the options view: it hides the six option panels and shows the tip label, console, voice
 * button and options button again, undoing OptionsListener. Nothing is written to AppConfig, and
 * OptionsListener reloads every control from AppConfig when options are next opened.
 */
package com.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// 应用窗体中取消按钮的监听器
class CancelListener implements ActionListener {

    //字段
    final MainFrame mainFrame;

    //构造方法
    CancelListener(MainFrame mainFrame) {

        this.mainFrame = mainFrame;
    }

    //方法
    @Override
    public void actionPerformed(ActionEvent e) {

        mainFrame.settingsPanel.setVisible(false);
        mainFrame.interactionPanel.setVisible(false);
        mainFrame.activationPanel.setVisible(false);
        mainFrame.hintPanel.setVisible(false);
        mainFrame.contentPanel.setVisible(false);
        mainFrame.extraPanel.setVisible(false);

        MainFrame.tipLabel.setVisible(true);
        mainFrame.consolePanel.setVisible(true);
        MainFrame.voiceButton.setVisible(true);
        MainFrame.optionsButton.setVisible(true);
    }
}

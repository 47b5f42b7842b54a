/*
 * Switches the main window from the console view to the options view. It hides the console
 * components, loads every control from AppConfig and resets the feedback labels. It shows the
 * activation status unless it reads "未激活", then shows the option panels and rootPanel. The
 * controls show saved settings each time, since CancelListener writes nothing back.
 */
package com.main;

import com.project.utils.activation.Activation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// 选项按钮的监听器
class OptionsListener implements ActionListener {

    //字段
    final MainFrame mainFrame;

    //构造方法
    OptionsListener(MainFrame mainFrame) {

        this.mainFrame = mainFrame;
    }

    //方法
    @Override
    public void actionPerformed(ActionEvent e) {

        MainFrame.tipLabel.setVisible(false);
        mainFrame.consolePanel.setVisible(false);
        MainFrame.voiceButton.setVisible(false);
        MainFrame.optionsButton.setVisible(false);

        // Resolution is selected before scaling because this selection fires
        // ResolutionChangeListener, which refills scalingCombo; for example, "1920 * 1080" leaves
        // 100%, 125% and 150% for the next line to choose from. A value not in the list is ignored
        // and leaves the old selection.
        MainFrame.resolutionCombo.setSelectedItem(AppConfig.screenWidth + " * " + AppConfig.screenHeight);
        MainFrame.scalingCombo.setSelectedItem(AppConfig.scalingFactor);
        MainFrame.versionCombo.setSelectedItem(AppConfig.softwareEdition);

        // Like the other combos, this selection fires its own listener, SoftwareNameSyncListener,
        // as a side effect.
        MainFrame.softwareCombo.setSelectedItem(AppConfig.softwareName);

        MainFrame.funTipsCombo.setSelectedItem(AppConfig.funTipsName);


        //初始化单选框
        if (AppConfig.interactiveMode.equals("demonstrateMode")) {
            mainFrame.demonstrateModeButton.setSelected(true);
            mainFrame.guideModeButton.setSelected(false);
            mainFrame.nonstopModeButton.setSelected(false);
        } else if (AppConfig.interactiveMode.equals("guideMode")) {
            mainFrame.demonstrateModeButton.setSelected(false);
            mainFrame.guideModeButton.setSelected(true);
            mainFrame.nonstopModeButton.setSelected(false);
        } else if (AppConfig.interactiveMode.equals("nonstopMode")) {
            mainFrame.demonstrateModeButton.setSelected(false);
            mainFrame.guideModeButton.setSelected(false);
            mainFrame.nonstopModeButton.setSelected(true);
        }

        // Any pictureScalingMode other than these two leaves both scaling radios unchanged.
        if (AppConfig.pictureScalingMode.equals("clickScaling")) {
            mainFrame.clickScalingRadio.setSelected(true);
            mainFrame.moveScalingRadio.setSelected(false);
        } else if (AppConfig.pictureScalingMode.equals("moveScaling")) {
            mainFrame.moveScalingRadio.setSelected(true);
            mainFrame.clickScalingRadio.setSelected(false);
        }

        mainFrame.autoMaximizeCheck.setSelected(AppConfig.autoMaximizeWindow);

        mainFrame.enableArrowCheck.setSelected(AppConfig.enableArrow);

        mainFrame.settingsPanel.setVisible(true);
        mainFrame.interactionPanel.setVisible(true);
        mainFrame.afterMatchLabel.setVisible(false);
        mainFrame.verifiedLabel.setVisible(false);
        mainFrame.exceptionLabel.setVisible(false);

        // The label is hidden first and shown again only with a status other than "未激活", so a
        // stale status from an earlier opening does not linger.
        mainFrame.activationStatusLabel.setVisible(false);
        if (!Activation.status.equals("未激活")) {
            mainFrame.activationStatusLabel.setText(Activation.status);
            mainFrame.activationStatusLabel.setVisible(true);
        }

        mainFrame.activationPanel.setVisible(true);
        mainFrame.hintPanel.setVisible(true);
        mainFrame.contentPanel.setVisible(true);
        mainFrame.extraPanel.setVisible(true);
        // rootPanel is shown last; on the first opening this reveals the whole options tree that
        // the constructor added hidden.
        mainFrame.rootPanel.setVisible(true);
    }
}

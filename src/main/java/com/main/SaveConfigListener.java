/*
 * Applies and saves the setup form. The handler reads the software, version, scaling, resolution,
 * mode radios and checkboxes from MainFrame and copies them into AppConfig's static fields. It
 * then writes them as ">>key>>value" lines in UTF-8 to resource/config/config_info. Last, it hides
 * the setup panels, shows the console controls, constructs MyMain and calls applyScaleLayout. An
 * open or write failure is only printed, so the switch to the console still happens.
 */
package com.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

class SaveConfigListener implements ActionListener {

    final MainFrame frame;

    SaveConfigListener(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
        //保存配置
        String softwareName = String.valueOf(MainFrame.softwareCombo.getSelectedItem());
        String funTipsName = String.valueOf(MainFrame.funTipsCombo.getSelectedItem());
        String finalSoftware= String.valueOf(MainFrame.versionCombo.getSelectedItem());//选择的软件信息,精确到版本

        String scaling = String.valueOf(MainFrame.scalingCombo.getSelectedItem());
        String wh = String.valueOf(MainFrame.resolutionCombo.getSelectedItem());
        // split takes a regex, and " * " matches runs of spaces. So "1920 * 1080" splits into
        // "1920", "*" and "1080", and w is "1920". replace is literal, so removing "1920 * "
        // leaves h as "1080".
        String w = wh.split(" * ")[0].trim();
        String h = wh.replace(w+" * ", "");
        // Stays empty when none of the three mode radios is selected, and the empty value is
        // stored and written as is.
        String interactive="";
        if(frame.demonstrateModeButton.isSelected()){
            interactive = "demonstrateMode";
        } else if (frame.guideModeButton.isSelected()) {
            interactive = "guideMode";
        } else if (frame.nonstopModeButton.isSelected()){
            interactive = "nonstopMode";
        }
        String pictureScalingMode="";
        if(frame.clickScalingRadio.isSelected()){
            pictureScalingMode="clickScaling";
        } else if (frame.moveScalingRadio.isSelected()) {
            pictureScalingMode="moveScaling";
        }
        boolean autoMaximize=frame.autoMaximizeCheck.isSelected();
        boolean enableArrow=frame.enableArrowCheck.isSelected();

        // parseInt throws NumberFormatException on a non-numeric part, which ends the handler
        // before the file is written or the panels change.
        AppConfig.screenWidth =Integer.parseInt(w);
        AppConfig.screenHeight = Integer.parseInt(h);
        AppConfig.scalingFactor = scaling;
        AppConfig.softwareEdition = finalSoftware;
        AppConfig.pictureScalingMode = pictureScalingMode;
        AppConfig.autoMaximizeWindow = autoMaximize;
        AppConfig.interactiveMode = interactive;
        AppConfig.enableArrow = enableArrow;
        AppConfig.softwareName = softwareName;
        AppConfig.funTipsName = funTipsName;


        String configInfoPath = "resource/config/config_info";
        OutputStreamWriter writer=null;
        // Creates resource/config under the working directory if it is missing, so opening the
        // stream does not fail for lack of the folder.
        new File(configInfoPath).getParentFile().mkdirs();
        try {
            writer = new OutputStreamWriter(new FileOutputStream(configInfoPath),
                    "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // A file that cannot be opened is not saved, but the settings above still apply.
        BufferedWriter bw = new BufferedWriter(writer != null ? writer : Writer.nullWriter());
        try {
            bw.write(">>width>>"+w);
            bw.newLine();
            bw.write(">>height>>"+h);
            bw.newLine(); // 插入换行
            bw.write(">>scaling>>"+scaling);
            bw.newLine(); // 插入换行
            bw.write(">>software>>"+finalSoftware);
            bw.newLine(); // 插入换行
            bw.write(">>pictureScalingMode>>"+pictureScalingMode);
            bw.newLine(); // 插入换行
            bw.write(">>autoMaximizeWindow>>"+autoMaximize);
            bw.newLine(); // 插入换行
            bw.write(">>interactiveMode>>"+interactive);
            bw.newLine(); // 插入换行
            bw.write(">>enableArrow>>"+enableArrow);
            bw.newLine(); // 插入换行
            // officeFlag and loginStatus are not on the form; they are copied from AppConfig as
            // they currently stand.
            bw.write(">>officeFlag>>"+AppConfig.officeFlag);
            bw.newLine(); // 插入换行
            bw.write(">>softwareName>>"+softwareName);
            bw.newLine(); // 插入换行
            // The second newLine leaves a blank line before the funTipsName entry. The last entry,
            // loginStatus, ends without a newline.
            bw.newLine(); // 插入换行
            bw.write(">>funTipsName>>"+funTipsName);
            bw.newLine();
            bw.write(">>loginStatus>>"+ AppConfig.loginStatus);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing flushes the buffer, so the text reaches the file only here.
                bw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }



        frame.settingsPanel.setVisible(false);
        frame.interactionPanel.setVisible(false);
        frame.activationPanel.setVisible(false);
        frame.hintPanel.setVisible(false);
        frame.contentPanel.setVisible(false);
        frame.extraPanel.setVisible(false);
        MainFrame.tipLabel.setVisible(true);
        frame.consolePanel.setVisible(true);
        MainFrame.voiceButton.setVisible(true);
        MainFrame.optionsButton.setVisible(true);
        // Runs only after AppConfig and the file hold the new values, and before applyScaleLayout
        // is called.
        new MyMain();
        frame.applyScaleLayout();
    }
}

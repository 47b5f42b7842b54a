/*
 * Refills the version combo box from the selected resolution and scaling pair. Five pairs are
 * recognized, and any other pair leaves the current list untouched. The selected item later
 * becomes AppConfig.softwareEdition in SaveConfigListener. SoftwareNameSyncListener rewrites Word,
 * Excel and PowerPoint items by cutting a fixed-length prefix, so each such item must begin with
 * the product name followed directly by the year.
 */
package com.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SoftwareListUpdater implements ActionListener {

    final MainFrame frame;

    SoftwareListUpdater(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // These strings must match the resolutionCombo and scalingCombo items exactly, spaces and
        // percent sign included.
        String mWh = String.valueOf(MainFrame.resolutionCombo.getSelectedItem());
        String mScale = String.valueOf(MainFrame.scalingCombo.getSelectedItem());
        // At 1440 * 900 and 100%, six items: Word, Excel and PowerPoint, each in 2010 and
        // 2016专业增强版.
        if (mWh.equals("1440 * 900") && (mScale.equals("100%"))) {
            // Clearing first matters because addItem appends; without it, switching between pairs
            // would stack both lists.
            MainFrame.versionCombo.removeAllItems();
            MainFrame.versionCombo.addItem("Word2010");
            MainFrame.versionCombo.addItem("Word2016专业增强版");
            MainFrame.versionCombo.addItem("Excel2010");
            MainFrame.versionCombo.addItem("Excel2016专业增强版");
            MainFrame.versionCombo.addItem("PowerPoint2010");
            MainFrame.versionCombo.addItem("PowerPoint2016专业增强版");
        } else if (mWh.equals("1920 * 1080") && (mScale.equals("100%"))) {
            MainFrame.versionCombo.removeAllItems();
            MainFrame.versionCombo.addItem("Word2019家庭学生版");
            MainFrame.versionCombo.addItem("Word2021家庭学生版");
            MainFrame.versionCombo.addItem("Excel2019家庭学生版");
            MainFrame.versionCombo.addItem("Excel2021家庭学生版");
            MainFrame.versionCombo.addItem("PowerPoint2019家庭学生版");
            MainFrame.versionCombo.addItem("PowerPoint2021家庭学生版");
        } else if (mWh.equals("1920 * 1080") && (mScale.equals("125%"))) {
            MainFrame.versionCombo.removeAllItems();
            MainFrame.versionCombo.addItem("Word2016家庭学生版");
            MainFrame.versionCombo.addItem("Word2016专业增强版");
            MainFrame.versionCombo.addItem("Word2019家庭学生版");
            MainFrame.versionCombo.addItem("Word2019专业增强版");
            MainFrame.versionCombo.addItem("Word2021家庭学生版");
            MainFrame.versionCombo.addItem("Word2021专业增强版");
            MainFrame.versionCombo.addItem("Excel2016家庭学生版");
            MainFrame.versionCombo.addItem("Excel2016专业增强版");
            MainFrame.versionCombo.addItem("Excel2019家庭学生版");
            MainFrame.versionCombo.addItem("Excel2019专业增强版");
            MainFrame.versionCombo.addItem("Excel2021家庭学生版");
            MainFrame.versionCombo.addItem("Excel2021专业增强版");
            MainFrame.versionCombo.addItem("PowerPoint2016家庭学生版");
            MainFrame.versionCombo.addItem("PowerPoint2016专业增强版");
            MainFrame.versionCombo.addItem("PowerPoint2019家庭学生版");
            MainFrame.versionCombo.addItem("PowerPoint2019专业增强版");
            MainFrame.versionCombo.addItem("PowerPoint2021家庭学生版");
            MainFrame.versionCombo.addItem("PowerPoint2021专业增强版");
            MainFrame.versionCombo.addItem("Photoshop2022");
            MainFrame.versionCombo.addItem("Photoshop2023");
            MainFrame.versionCombo.addItem("Visio2019");
            MainFrame.versionCombo.addItem("Visio2021");
            MainFrame.versionCombo.addItem("AutoCAD2022");
            MainFrame.versionCombo.addItem("AutoCAD2023");
        } else if (mWh.equals("1920 * 1080") && (mScale.equals("150%"))) {
            MainFrame.versionCombo.removeAllItems();
            MainFrame.versionCombo.addItem("Word2019家庭学生版");
            MainFrame.versionCombo.addItem("Word2019专业增强版");
            MainFrame.versionCombo.addItem("Word2021专业增强版");
            MainFrame.versionCombo.addItem("Excel2019家庭学生版");
            MainFrame.versionCombo.addItem("Excel2019专业增强版");
            MainFrame.versionCombo.addItem("Excel2021专业增强版");
            MainFrame.versionCombo.addItem("PowerPoint2019家庭学生版");
            MainFrame.versionCombo.addItem("PowerPoint2019专业增强版");
            MainFrame.versionCombo.addItem("PowerPoint2021专业增强版");
            MainFrame.versionCombo.addItem("Photoshop2022");
            MainFrame.versionCombo.addItem("Photoshop2023");
            MainFrame.versionCombo.addItem("Visio2019");
            MainFrame.versionCombo.addItem("Visio2021");
            MainFrame.versionCombo.addItem("AutoCAD2022");
            MainFrame.versionCombo.addItem("AutoCAD2023");
        } else if (mWh.equals("2560 * 1600") && (mScale.equals("200%"))) {
            MainFrame.versionCombo.removeAllItems();
            MainFrame.versionCombo.addItem("Word2021家庭学生版");
            MainFrame.versionCombo.addItem("Excel2021家庭学生版");
            MainFrame.versionCombo.addItem("PowerPoint2021家庭学生版");
        }
    }
}

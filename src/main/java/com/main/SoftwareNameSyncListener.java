/*
 * Keeps the chosen version in step with the chosen software name. It swaps the version item's
 * product prefix for the softwareCombo name, stores the result in AppConfig.softwareEdition and
 * tries to select it in versionCombo. A version containing none of the three words changes
 * nothing.
 */
package com.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SoftwareNameSyncListener implements ActionListener {

    final MainFrame frame;

    SoftwareNameSyncListener(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        //把所选版本项中的软件名换成所选的软件名
        String softwareName = String.valueOf(MainFrame.softwareCombo.getSelectedItem());
        String softwareVersion = String.valueOf(MainFrame.versionCombo.getSelectedItem());
        // Words are tested in the order Word, Excel, PowerPoint, and the cut lengths 4, 5 and 10
        // assume that word starts the item. With software "Excel" and version "Word2019家庭学生版",
        // substring(4) keeps "2019家庭学生版", so the edition becomes "Excel2019家庭学生版".
        if(softwareVersion.contains("Word")){
            AppConfig.softwareEdition = softwareName + softwareVersion.substring(4);
            // A non-editable Swing combo box keeps its old selection when the new name is not in
            // its list, but AppConfig.softwareEdition has still changed.
            MainFrame.versionCombo.setSelectedItem(AppConfig.softwareEdition);
        }else if(softwareVersion.contains("Excel")){
            AppConfig.softwareEdition = softwareName + softwareVersion.substring(5);
            MainFrame.versionCombo.setSelectedItem(AppConfig.softwareEdition);
        }else if(softwareVersion.contains("PowerPoint")){
            AppConfig.softwareEdition = softwareName + softwareVersion.substring(10);
            MainFrame.versionCombo.setSelectedItem(AppConfig.softwareEdition);
        }
    }
}

/*
 * Keeps scalingCombo limited to the factors paired with the chosen resolution: "1440 * 900" gives
 * only 100%, "1920 * 1080" gives 100%, 125% and 150%, and "2560 * 1600" gives only 200%. Any other
 * text, including "null" for no selection, leaves the list unchanged.
 */
package com.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResolutionChangeListener implements ActionListener {

    //字段
    final MainFrame mainFrame;

    //构造方法
    ResolutionChangeListener(MainFrame mainFrame) {

        this.mainFrame = mainFrame;
    }

    //方法
    @Override
    public void actionPerformed(ActionEvent e) {

        String current = String.valueOf(MainFrame.resolutionCombo.getSelectedItem());
        if (current.equals("1440 * 900")) {
            // After removeAllItems the first added item becomes the selection, so scalingCombo's
            // own listener can run while the list is being rebuilt.
            MainFrame.scalingCombo.removeAllItems();
            MainFrame.scalingCombo.addItem("100%");
        } else if (current.equals("1920 * 1080")) {
            MainFrame.scalingCombo.removeAllItems();
            MainFrame.scalingCombo.addItem("100%");
            MainFrame.scalingCombo.addItem("125%");
            MainFrame.scalingCombo.addItem("150%");
        } else if (current.equals("2560 * 1600")) {
            MainFrame.scalingCombo.removeAllItems();
            MainFrame.scalingCombo.addItem("200%");
        }
    }
}

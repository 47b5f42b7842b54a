package com.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reads funTipsCombo's selection as text. String.valueOf turns a null selection into "null".
 */
class FunTipChangeListener implements ActionListener {
    //字段
    final MainFrame mainFrame;

    //构造方法
    FunTipChangeListener(MainFrame mainFrame) {

        this.mainFrame = mainFrame;
    }

    //方法
    @Override
    public void actionPerformed(ActionEvent e) {

        String current = String.valueOf(MainFrame.funTipsCombo.getSelectedItem());
    }
}

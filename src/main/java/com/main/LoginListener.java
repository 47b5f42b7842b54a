/*
 * Each click builds and shows a new LoginFrame, so repeated clicks open separate windows; the
 * stored frame is not used here.
 */
package com.main;

import com.project.utils.frame.LoginFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// 登录/注册按钮的监听器
class LoginListener implements ActionListener {
    //字段
    final MainFrame mainFrame;
    //构造方法
    LoginListener(MainFrame mainFrame) {

        this.mainFrame = mainFrame;
    }
    //方法
    @Override
    public void actionPerformed(ActionEvent e) {

        LoginFrame login = new LoginFrame();
        login.setVisible(true);
    }
}

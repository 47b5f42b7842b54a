/*
 * Handles the activate button by clearing both status labels, checking the typed code's length
 * and, if it passes, asking Activation to activate it. On success it refreshes the status, shows
 * it, saves the code and keeps an encrypted copy in AppConfig.concnContent. On failure it picks
 * its message from Activation.errorMessage.
 */
package com.main;

import com.project.utils.activation.Activation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActivateListener implements ActionListener {

    // Fields
    final MainFrame mainFrame;

    // Constructor
    ActivateListener(MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    // Override
    @Override
    public void actionPerformed(ActionEvent e) {

        // Both labels are hidden first, so after this click only the outcome of this attempt is
        // visible.
        mainFrame.exceptionLabel.setVisible(false);
        mainFrame.activationStatusLabel.setVisible(false);

        String activeCode = mainFrame.activationTextField.getText();

        // Only codes of 10 to 25 characters reach Activation; for example, a 9-character or empty
        // code shows the input error and makes no activation call.
        if (activeCode.equals("") || activeCode.length() < 10 || activeCode.length() > 25) {
            mainFrame.exceptionLabel.setVisible(true);
            mainFrame.exceptionLabel.setText("激活码输入有误或检查网络");
            System.out.println("激活码");
        } else {

            new Activation();
            boolean acRes = false;
            try {
                // If activate throws, acRes stays false, so the exception is reported to the user
                // through the failure branch below.
                acRes = Activation.activate(activeCode);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (acRes) {
                try {
                    // The status is refreshed before it is read on the next lines, so the label
                    // shows the state after this activation.
                    Activation.refreshStatus();
                    mainFrame.exceptionLabel.setVisible(false);
                    mainFrame.activationStatusLabel.setText(Activation.status);
                    mainFrame.activationStatusLabel.setVisible(true);

                    Activation.saveActivation(activeCode);
                    AppConfig.concnContent = Activation.encrypt(activeCode, "<ENCRYPTION_KEY>");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {
                mainFrame.activationStatusLabel.setVisible(false);
                // "exist" gets its own already-used message; any other errorMessage falls back to
                // the generic input-or-network message.
                if (Activation.errorMessage.equals("exist")) {
                    mainFrame.exceptionLabel.setText("该激活码已被使用，请重新输入激活码");
                    mainFrame.exceptionLabel.setVisible(true);
                } else {
                    System.out.println("激活码第二");
                    mainFrame.exceptionLabel.setText("激活码输入有误或检查网络");
                    mainFrame.exceptionLabel.setVisible(true);
                }
            }
        }
    }
}

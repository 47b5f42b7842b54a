/*
 * Login window. The entered phone number is checked locally, then sent to the server's check path.
 * On a parsable reply it stores the server's message, encrypts the number into config_login and
 * marks config_info as logged in before closing. Any failure leaves the window open with a
 * message.
 */
package com.project.utils.frame;

import com.main.AppConfig;
import com.main.MyMain;
import com.project.utils.activation.Activation;

import java.awt.FlowLayout;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.json.JSONObject;

/**
 * 登录/注册窗口：输入11位手机号，由登录服务验证后保存登录状态。
 */
public class LoginFrame extends JFrame {

    final JTextField phoneField = new JTextField(11);
    final JLabel messageLabel = new JLabel("请输入11位手机号");

    public LoginFrame() {
        setTitle("登录/注册");
        setAlwaysOnTop(true);
        setLayout(new FlowLayout());
        JButton loginButton = new JButton("登录");
        loginButton.addActionListener(e -> login());
        add(new JLabel("手机号 "));
        add(phoneField);
        add(loginButton);
        add(messageLabel);
        setSize(320, 120);
        setLocationRelativeTo(null);
    }

    void login() {
        String phone = phoneField.getText().trim();
        // Exactly eleven ASCII digits after trimming; for example "12345" stops here and no
        // request is sent.
        if (!phone.matches("[0-9]{11}")) {
            messageLabel.setText("手机号应为11位数字");
            return;
        }
        String answer = MyMain.fetchUrl(AppConfig.serverUrl + "/804msglogin/check/" + phone + "//interAspect");
        // An empty answer is treated as no connection, and the window stays open.
        if (answer.equals("")) {
            messageLabel.setText("无法连接至服务器，请稍后再试");
            return;
        }
        try {
            // The reply must hold data.msg; if it is missing or malformed, the JSON call throws
            // and the catch below reports the login as failed.
            AppConfig.notice = new JSONObject(answer).getJSONObject("data").getString("msg");
            AppConfig.loginContent = Activation.encrypt(phone, "YOUR_SECRET_KEY_");
            AppConfig.loginStatus = true;
            // config_login is overwritten with the encrypted number alone.
            Files.write(Paths.get("resource/config/config_login"), Collections.singletonList(AppConfig.loginContent));
            // 只改写登录状态，保留其余配置
            Path configInfo = Paths.get("resource/config/config_info");
            List<String> lines = new ArrayList<>();
            if (Files.exists(configInfo)) {
                for (String line : Files.readAllLines(configInfo)) {
                    // Every earlier loginStatus line is dropped and exactly one is appended at the
                    // end, so repeated logins never pile up entries. If the file is missing, it
                    // ends up holding only that line.
                    if (!line.startsWith(">>loginStatus>>")) {
                        lines.add(line);
                    }
                }
            }
            lines.add(">>loginStatus>>true");
            Files.write(configInfo, lines);
        } catch (Exception e) {
            e.printStackTrace();
            messageLabel.setText("登录失败，请稍后再试");
            return;
        }
        // The window is disposed only on the success path; every error returns early.
        dispose();
    }
}

/*
 * Login test starting logged out. It shows that asking a question first prints the login prompt. A
 * 5-digit number is refused, leaving the window open, while an 11-digit one closes it. The
 * encrypted number is stored, config_info keeps its other lines, and after login a question yields
 * a path.
 */
package com.main;

import com.project.utils.activation.Activation;
import com.project.utils.frame.LoginFrame;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.main.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

class LoginTest {

    @BeforeAll
    static void start() throws Exception {
        freshConfig(">>officeFlag>>true", ">>funTipsName>>无趣味提示");
        // Removing config_login makes the program start without a stored login.
        Files.delete(Paths.get("resource/config/config_login"));
        startProgram();
    }

    static void login(Window window, String phone) throws Exception {
        // The login window holds only one text field, so the first match is the phone field.
        SwingUtilities.invokeAndWait(() -> find(window, JTextField.class, f -> true).setText(phone));
        press("登录");
    }

    @Test
    void onlyAnElevenDigitNumberLogsIn() throws Exception {
        int mark = ask("粘贴");
        waitFor("请登陆或注册", mark);

        press("选项");
        press("登录/注册");
        Window window = showing(LoginFrame.class).get(0);
        login(window, "12345");
        assertNotNull(find(window, JLabel.class, l -> l.getText().equals("手机号应为11位数字")));
        // After a refused number, the window is still open.
        assertTrue(window.isShowing());

        login(window, "13800000000");
        waitUntil(() -> !window.isShowing(), 10);
        // A new AppConfig is built before its static login fields are read.
        new AppConfig();
        assertTrue(AppConfig.loginStatus);
        assertEquals("13800000000", Activation.decrypt(AppConfig.loginContent, "YOUR_SECRET_KEY_"));
        // The funTipsName line written by freshConfig survives the rewrite of config_info.
        assertTrue(Files.readString(Paths.get("resource/config/config_info")).contains(">>funTipsName>>无趣味提示"));

        press("取 消");
        mark = ask("粘贴");
        waitFor("[Word, 开始, 粘贴]", mark);
    }
}

package com.main;

import com.project.utils.activation.Activation;
import standin.ServerStandIn;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.main.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

class ActivationTest {

    @BeforeAll
    static void start() throws Exception {
        freshConfig(loggedIn());
        startProgram();
    }

    static String activate(String code) throws Exception {
        // The text is set on the event thread and the button is pressed only after this returns.
        SwingUtilities.invokeAndWait(() -> MyMain.chatHandler.activationTextField.setText(code));
        press("激活");
        // press waits for the event queue to drain, so the label already holds the result of the
        // click.
        return MyMain.chatHandler.exceptionLabel.getText();
    }

    @Test
    void codesAreRefusedLocallyOrByTheLicenceServer() throws Exception {
        press("选项");
        assertEquals("激活码输入有误或检查网络", activate("abc"));
        // No code was sent, so "abc" was refused before any request.
        assertTrue(ServerStandIn.codesSeen.isEmpty());

        assertEquals("激活码输入有误或检查网络", activate("abcdef123456"));
        assertTrue(ServerStandIn.codesSeen.contains("abcdef123456"));
        assertEquals("该激活码已被使用，请重新输入激活码", activate("abcdef123456"));
        assertEquals("未激活", Activation.status);
    }
}

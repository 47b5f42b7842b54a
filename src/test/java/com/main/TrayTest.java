/*
 * Checks closing the main window. A security manager turns System.exit into a SecurityException
 * and records it in exited, so exits can be observed without ending the JVM. close() sends a
 * closing event and answers the confirmation, and menu() fires a tray menu item. The test goes
 * from cancel to the tray, back, exit from the tray, back, then a confirmed exit.
 */
package com.main;

import java.awt.MenuItem;
import java.awt.SystemTray;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.security.Permission;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.main.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

class TrayTest {
    /**
     * volatile because it can be set on the Swing event thread while the test thread reads it in
     * waitUntil.
     */
    static volatile boolean exited;

    @BeforeAll
    static void start() throws Exception {
        freshConfig(loggedIn());
        startProgram();
        System.setSecurityManager(new SecurityManager() {
            // An empty check grants every other permission, including the setSecurityManager(null)
            // call in allowExit.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exited = true;
                throw new SecurityException("exit " + status);
            }
        });
    }

    @AfterAll
    static void allowExit() {
        System.setSecurityManager(null);
    }

    static void close(String answer) throws Exception {
        // invokeLater leaves the test thread free to find and answer the confirmation dialog while
        // the closing is handled.
        SwingUtilities.invokeLater(() -> MyMain.chatHandler.dispatchEvent(new WindowEvent(MyMain.chatHandler, WindowEvent.WINDOW_CLOSING)));
        waitUntil(() -> !showing(JDialog.class).isEmpty(), 10);
        JDialog dialog = (JDialog) showing(JDialog.class).get(0);
        assertEquals("是否关闭机智交互？", String.valueOf(find(dialog, JOptionPane.class, p -> true).getMessage()).trim());
        press(answer);
    }

    static void menu(String item) {
        // Only popup items 0 and 2 are searched for the label; get() throws when neither matches.
        MenuItem menuItem = Arrays.asList(MainFrame.trayIcon.getPopupMenu().getItem(0), MainFrame.trayIcon.getPopupMenu().getItem(2))
                .stream().filter(i -> i.getLabel().equals(item)).findFirst().get();
        menuItem.dispatchEvent(new ActionEvent(menuItem, ActionEvent.ACTION_PERFORMED, item));
    }

    @Test
    void closingAsksThenHidesToTheTrayOrExits() throws Exception {
        close("取消");
        waitUntil(() -> !MyMain.chatHandler.isShowing(), 10);
        assertTrue(Arrays.asList(SystemTray.getSystemTray().getTrayIcons()).contains(MainFrame.trayIcon));
        SwingUtilities.invokeAndWait(() -> menu("start"));
        waitUntil(() -> MyMain.chatHandler.isShowing(), 10);
        assertEquals(0, SystemTray.getSystemTray().getTrayIcons().length);

        close("取消");
        waitUntil(() -> !MyMain.chatHandler.isShowing(), 10);
        // The exit call throws inside the menu action on the event thread, so assertThrows has to
        // run there too.
        SwingUtilities.invokeAndWait(() -> assertThrows(SecurityException.class, () -> menu("exit")));
        assertTrue(exited);

        SwingUtilities.invokeAndWait(() -> menu("start"));
        // Cleared after the earlier exit so the wait below sees only the exit caused by
        // confirming.
        exited = false;
        close("确定");
        waitUntil(() -> exited, 10);
    }
}

/*
 * Starts the program for the first time with an empty config beside a Word2019 window. It checks
 * that template detection matched, that the config gained the detected edition and screen lines,
 * and that the data-match path follows that edition. It also checks that the main window docks to
 * the right edge with its tip, options, console and voice controls shown.
 */
package com.main;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import static com.main.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

class StartTest {

    @AfterAll
    static void stop() {
        stopOffice();
    }

    @Test
    void firstStartDetectsTheSoftwareAndDocksTheWindow() throws Exception {
        freshConfig();
        startOffice("Word2019家庭学生版", true);
        startProgram();

        assertTrue(Files.readString(Paths.get("resource/CVResult/CVResult.txt")).startsWith("已匹配到"));
        String config = Files.readString(Paths.get("resource/config/config_info"));
        // The "\n" requires the edition line to be directly followed by the scaling-mode line,
        // just as the three screen lines must follow one another.
        assertTrue(config.contains(">>software>>Word2019家庭学生版\n>>pictureScalingMode"), config);
        assertTrue(config.contains(">>width>>1920\n>>height>>1080\n>>scaling>>125%"), config);
        assertTrue(MyMain.dataMatchPath.contains("forWord2019家庭学生版"));
        // 1920 - 432 = 1488 puts the window's left edge 432 pixels from the right edge of the
        // 1920-wide screen.
        waitUntil(() -> MyMain.chatHandler.getX() == 1920 - 432, 10);
        assertTrue(MainFrame.tipLabel.isShowing() && MainFrame.optionsButton.isShowing()
                && MyMain.chatHandler.consolePanel.isShowing() && MainFrame.voiceButton.isShowing());
    }
}

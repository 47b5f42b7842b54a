/*
 * Template-matching test. Starting with no config and an office window without the template, the
 * result file says no match, the default edition stays, and the Word tree still loads. After the
 * office window is restarted with the template, the match button finds the 2019 home and student
 * edition and switches the edition box and data path to it.
 */
package com.main;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.main.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

class MatchTest {

    @BeforeAll
    static void start() throws Exception {
        // Calling freshConfig with no lines leaves no config files at all.
        freshConfig();
        startOffice("Word2016专业增强版", false);
        startProgram();
    }

    @AfterAll
    static void stop() {
        stopOffice();
    }

    static String result() throws Exception {
        return Files.readString(Paths.get("resource/CVResult/CVResult.txt"));
    }

    @Test
    void withoutTheTemplateTheDefaultStaysAndTheMatchButtonDetectsAgain() throws Exception {
        assertTrue(result().startsWith("没有匹配到"));
        // A failed match writes no config_info.
        assertFalse(Files.exists(Paths.get("resource/config/config_info")));
        assertEquals("Word2016专业增强版", AppConfig.softwareEdition);

        press("选项");
        press("匹 配");
        assertTrue(result().startsWith("没有匹配到"));
        assertNotNull(MyMain.conceptTree.findByName("粘贴", MyMain.conceptTree.getRoots()));

        stopOffice();
        startOffice("Word2016专业增强版", true);
        press("匹 配");
        assertTrue(result().startsWith("已匹配到"));
        assertTrue(MyMain.chatHandler.afterMatchLabel.isShowing());
        // A template match selects an edition different from the default one.
        assertEquals("Word2019家庭学生版", MainFrame.versionCombo.getSelectedItem());
        assertTrue(MyMain.dataMatchPath.contains("forWord2019家庭学生版"));
        assertNotNull(MyMain.conceptTree.findByName("粘贴", MyMain.conceptTree.getRoots()));
    }
}

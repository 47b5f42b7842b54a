/*
 * Checks, against a running Word2016 window in demonstrate mode, that asking "插入表格" makes the
 * program click the three steps of its path in order. It asks again after
 * AppConfig.interactiveMode is switched to nonstop mode and expects the same clicks. It also
 * checks that WindowFinder lists a visible window with a long title containing "Word".
 */
package com.main;

import com.project.utils.others.WindowFinder;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.main.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

class NavigatorTest {

    @BeforeAll
    static void start() throws Exception {
        freshConfig(loggedIn(">>interactiveMode>>demonstrateMode"));
        startOffice("Word2016专业增强版", true);
        startProgram();
    }

    @AfterAll
    static void stop() {
        stopOffice();
    }

    // 0.618 of the way into 插入, 表格 and 插入表格
    static final String[] CLICKS = {"click 207 48", "click 337 110", "click 361 168"};

    @Test
    void demonstrateAndNonstopModesClickEveryStepInOrder() throws Exception {
        int mark = ask("插入表格");
        waitFor("已成功找到目标按钮！", mark);
        // The success message can come before every click is recorded, so the list is awaited
        // until it holds three entries before it is compared.
        waitUntil(() -> officeClicks.size() == 3, 10);
        assertEquals(Arrays.asList(CLICKS), officeClicks);

        AppConfig.interactiveMode = "nonstopMode";
        // Without clearing, the list would already hold three clicks and the wait below would pass
        // before the second question is answered.
        officeClicks.clear();
        mark = ask("插入表格");
        waitFor("已成功找到目标按钮！", mark);
        waitUntil(() -> officeClicks.size() == 3, 10);
        assertEquals(Arrays.asList(CLICKS), officeClicks);
    }

    @Test
    void aWindowWithALongTitleIsFound() throws Exception {
        JFrame document = new JFrame("A document whose name runs past fifty characters.docx - Word");
        SwingUtilities.invokeAndWait(() -> document.setVisible(true));
        // Gives the newly shown frame time to appear as a top-level window before the window list
        // is read.
        Thread.sleep(500);
        assertTrue(WindowFinder.findWindows(new ArrayList(), "Word").contains(document.getTitle()));
        document.dispose();
    }
}

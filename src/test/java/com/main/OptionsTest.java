/*
 * Exercises the options panel without any Office window. The first test picks resolution, scaling,
 * software and tips, saves, and checks both the written config lines and the values a new
 * AppConfig reads back; it then asks a question under the saved Excel edition. The second test
 * checks that cancelling discards an unsaved checkbox change and brings back the console. The
 * helpers read combo items and set selections on the Swing event thread.
 */
package com.main;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.main.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

class OptionsTest {

    @BeforeAll
    static void start() throws Exception {
        freshConfig(loggedIn(">>width>>1920", ">>height>>1080", ">>scaling>>125%", ">>software>>Word2016专业增强版"));
        startProgram();
    }

    /**
     * Copies the items by index, so the list can be compared with assertEquals in the combo's
     * order.
     */
    static List<Object> items(JComboBox<String> combo) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < combo.getItemCount(); i++) {
            items.add(combo.getItemAt(i));
        }
        return items;
    }

    /**
     * invokeAndWait returns only after setSelectedItem and the listeners it fires have run, so the
     * next assertion sees their effect.
     */
    static void select(JComboBox<String> combo, String item) throws Exception {
        SwingUtilities.invokeAndWait(() -> combo.setSelectedItem(item));
    }

    @Test
    void optionsOfferTheSettingsAndSaveThem() throws Exception {
        press("选项");
        assertEquals("Word2016专业增强版", MainFrame.versionCombo.getSelectedItem());
        select(MainFrame.resolutionCombo, "1920 * 1080");
        assertEquals(Arrays.asList("100%", "125%", "150%"), items(MainFrame.scalingCombo));
        select(MainFrame.scalingCombo, "125%");
        // With 1920 * 1080 and 125% chosen, the version list holds 24 editions.
        assertEquals(24, MainFrame.versionCombo.getItemCount());
        select(MainFrame.versionCombo, "Word2016专业增强版");
        select(MainFrame.softwareCombo, "Excel");
        // Picking the software moves the version combo to that software's edition.
        assertEquals("Excel2016专业增强版", MainFrame.versionCombo.getSelectedItem());
        press("演示");
        select(MainFrame.funTipsCombo, "无趣味提示");
        // The config and console folders are removed first, so the file read below can only come
        // from this save.
        deleteTree("resource/config");
        deleteTree("resource/console");
        press("保 存");

        List<String> saved = Files.readAllLines(Paths.get("resource/config/config_info"));
        // containsAll checks presence, not line order; the list is printed when the check fails.
        assertTrue(saved.containsAll(Arrays.asList(">>width>>1920", ">>height>>1080", ">>scaling>>125%",
                ">>software>>Excel2016专业增强版", ">>pictureScalingMode>>clickScaling", ">>autoMaximizeWindow>>true",
                ">>interactiveMode>>demonstrateMode", ">>enableArrow>>true", ">>officeFlag>>true",
                ">>softwareName>>Excel", ">>funTipsName>>无趣味提示", ">>loginStatus>>true")), saved.toString());
        assertTrue(MainFrame.voiceButton.isShowing());
        // A new AppConfig reads the saved file back into the static fields.
        new AppConfig();
        assertEquals("Excel2016专业增强版", AppConfig.softwareEdition);
        assertEquals("无趣味提示", AppConfig.funTipsName);

        int mark = ask("求和");
        waitFor("[Excel, 公式, 自动求和, 求和]", mark);
        waitFor("已成功找到目标按钮！", mark);
        // Besides the path and the success message, the output after the mark must ask the user to
        // open Excel.
        assertTrue(out.indexOf("请打开Excel后按提示操作。", mark) > 0);
    }

    @Test
    void cancelHidesTheOptionsAndBringsTheConsoleBack() throws Exception {
        press("选项");
        assertTrue(MyMain.chatHandler.settingsPanel.isShowing());
        boolean stored = AppConfig.autoMaximizeWindow;
        AppConfig.autoMaximizeWindow = false;
        SwingUtilities.invokeAndWait(() -> MyMain.chatHandler.autoMaximizeCheck.setSelected(true));
        press("取 消");
        press("选项");
        // The panel shows the AppConfig value set above rather than the tick made before
        // cancelling, so cancel keeps no unsaved change.
        assertFalse(MyMain.chatHandler.autoMaximizeCheck.isSelected());
        // The flag is put back so later tests see the original setting.
        AppConfig.autoMaximizeWindow = stored;
        press("取 消");
        assertFalse(MyMain.chatHandler.settingsPanel.isShowing());
        assertTrue(MyMain.chatHandler.consolePanel.isShowing() && MainFrame.voiceButton.isShowing());
    }
}

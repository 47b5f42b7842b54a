/*
 * Checks the startup rules of AppConfig and MyMain without the UI. With an empty config, the
 * screen gives width 1920 at 125%, with Word2016 and no login. Listed keys override those
 * defaults, while an unknown key is accepted. For each of four editions, every line of the shipped
 * data-match file must be answered, and an unlisted question gives "不存在".
 */
package com.main;

import com.project.utils.activation.Activation;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;

import static com.main.Harness.freshConfig;
import static org.junit.jupiter.api.Assertions.*;

class RulesTest {

    @Test
    void theScreenGivesTheDefaultsAndTheConfigFileOverridesThem() throws Exception {
        freshConfig();
        new AppConfig();
        assertEquals(1920, AppConfig.screenWidth);
        assertEquals("125%", AppConfig.scalingFactor);
        assertEquals("Word2016专业增强版", AppConfig.softwareEdition);
        assertFalse(AppConfig.loginStatus);

        freshConfig(">>width>>1440", ">>height>>900", ">>scaling>>100%", ">>software>>Excel2016专业增强版",
                ">>funTipsName>>打蘑菇怪", ">>loginStatus>>true", ">>unknown>>x");
        new AppConfig();
        assertEquals(1440, AppConfig.screenWidth);
        assertEquals(900, AppConfig.screenHeight);
        assertEquals("100%", AppConfig.scalingFactor);
        assertEquals("Excel2016专业增强版", AppConfig.softwareEdition);
        assertEquals("打蘑菇怪", AppConfig.funTipsName);
        assertTrue(AppConfig.loginStatus);
        // loginContent holds the login encrypted, and decrypting it with the given key must give
        // the number in the assert.
        assertEquals("13800000000", Activation.decrypt(AppConfig.loginContent, "YOUR_SECRET_KEY_"));
    }

    @Test
    void everyShippedDataMatchKeyIsFoundAndOthersAreNot() throws Exception {
        freshConfig();
        for (String edition : new String[]{"Word2016专业增强版", "Word2019家庭学生版", "Excel2016专业增强版", "PowerPoint2016专业增强版"}) {
            // A new AppConfig is read each round and only the edition is changed, so each MyMain
            // is built from the same config apart from the edition.
            new AppConfig();
            AppConfig.softwareEdition = edition;
            new MyMain();
            List<String> lines = Files.readAllLines(Paths.get(MyMain.dataMatchPath));
            for (String line : lines) {
                String[] entry = line.split(" ");
                // Each line holds a question and an answer separated by a space; the answer loses
                // its first and last characters, so a line "q (a)" must answer "a".
                assertEquals(entry[1].substring(1, entry[1].length() - 1), MyMain.findMatchAnswer(entry[0]), edition);
            }
            // The tree named by the edition's base software name must exist among the loaded
            // roots.
            assertNotNull(MyMain.conceptTree.findByTreeName(MyMain.getSoftwareBaseName(), MyMain.conceptTree.getRoots()));
            assertEquals("不存在", MyMain.findMatchAnswer("怎么插入表格"));
        }
    }
}

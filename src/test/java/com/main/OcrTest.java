/*
 * Drives screen-text recognition in a Word2016 session: the tests press the voice button, drag a
 * box with xdotool over screen text and check what the program does with the recognized text. The
 * third test runs calibration, which rewrites the top row of the concept tree files. The Word tree
 * text is read in start() and written back in stop(), and the three tests run in the order @Order
 * gives.
 */
package com.main;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import static com.main.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OcrTest {
    static Path tree;
    static String original;

    @BeforeAll
    static void start() throws Exception {
        freshConfig(loggedIn(">>software>>Word2016专业增强版", ">>funTipsName>>无趣味提示"));
        startOffice("Word2016专业增强版", true);
        startProgram();
        tree = Paths.get(MyMain.conceptTreePath);
        original = Files.readString(tree);
    }

    @AfterAll
    static void stop() throws Exception {
        Files.writeString(tree, original);
        stopOffice();
    }

    /**
     * Returns the output length taken after the operation panel shows and before the drag, so
     * searches from that mark see only what the drag produced. The drag holds button 1 from (x1,
     * y1) to (x2, y2) and releases it after 0.1 seconds.
     */
    static int drag(int x1, int y1, int x2, int y2) throws Exception {
        press("语音输入");
        waitUntil(() -> MyMain.operationPanel.isShowing(), 10);
        int mark = out.length();
        xdotool("mousemove", x1 + "", y1 + "", "mousedown", "1", "mousemove", x2 + "", y2 + "", "sleep", "0.1", "mouseup", "1");
        return mark;
    }

    @Test
    @Order(1)
    void aBoxDraggedOverScreenTextBecomesTheQuestion() throws Exception {
        Object hook = PathGuide.mouseHook;
        int mark = drag(290, 305, 420, 350);
        awaitGuide(hook, "[Word, 插入, 表格, 插入表格]", mark);
        restart();
    }

    @Test
    @Order(2)
    void textOfMoreThan37CharactersGivesAnEmptyQuestion() throws Exception {
        int mark = drag(280, 588, 1420, 634);
        waitFor("12354gg436", mark);
        // Both recognized strings must be printed after the mark, yet the output area stays empty
        // because the text is longer than the limit the test name gives.
        assertTrue(out.indexOf("\n12354kk436", mark) > 0);
        assertEquals("", MainFrame.outputArea.getText());
    }

    @Test
    @Order(3)
    void calibrationRewritesTheTopRowFromTheScreen() throws Exception {
        press("选项");
        // String.replace swaps every "Word2016" in the Word tree path, giving the path the Excel
        // edition uses.
        Path excel = Paths.get(MyMain.conceptTreePath.replace("Word2016", "Excel2016"));
        String excelOriginal = Files.readString(excel);
        SwingUtilities.invokeAndWait(() -> MainFrame.versionCombo.setSelectedItem("Excel2016专业增强版"));
        press("校 验");
        String excelTopRow = Files.readAllLines(excel).get(0);
        // The Excel file is put back before any assertion, so a failing check cannot leave it
        // rewritten; the Word file is restored in stop() instead.
        Files.writeString(excel, excelOriginal);
        // readAllLines strips line endings, so the old first line is taken by splitting the saved
        // text on "\n" to compare like with like.
        assertNotEquals(excelOriginal.split("\n")[0], excelTopRow);
        assertTrue(excelTopRow.startsWith("(assertInt (概念从属树 (树名 Excel)(标识 Excel0-000)"), excelTopRow);

        SwingUtilities.invokeAndWait(() -> MainFrame.versionCombo.setSelectedItem("Word2016专业增强版"));
        press("校 验");
        assertTrue(MyMain.chatHandler.verifiedLabel.isShowing());
        String topRow = Files.readAllLines(tree).get(0);
        assertNotEquals(original.split("\n")[0], topRow);
        assertTrue(topRow.contains("(子结点坐标 10 30 70 60 70 30 132 60 "), topRow);

        press("取 消");
        // After cancelling, guiding "粘贴" by clicking its nodes checks that the rewritten Word tree
        // still leads to the button.
        int mark = guide("粘贴", "[Word, 开始, 粘贴]");
        clickNode("开始", 1);
        clickNode("粘贴", 1);
        waitFor("已成功找到目标按钮！", mark);
    }
}

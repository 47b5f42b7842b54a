package com.main;

import com.project.utils.frame.ArrowFrame;
import com.project.utils.frame.RestartButtonFrame;
import com.project.utils.frame.TipIconWindow;

import java.awt.Point;
import java.awt.Window;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import static com.main.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GuideModeTest {

    @BeforeAll
    static void start() throws Exception {
        freshConfig(loggedIn());
        startOffice("Word2016专业增强版", true);
        startProgram();
    }

    @AfterAll
    static void stop() {
        stopOffice();
    }

    /**
     * Matches showing JFrames by exact title; the tests use it for the fun-tip game windows.
     */
    static boolean gameShowing(String title) {
        return showing(JFrame.class).stream().anyMatch(w -> title.equals(((JFrame) w).getTitle()));
    }

    @Test
    @Order(1)
    void clicksInsideEachStepLeadToTheTarget() throws Exception {
        int mark = guide("插入表格", "[Word, 插入, 表格, 插入表格]");
        // Two small tips and one restart button should appear together with the path.
        waitUntil(() -> showing(TipIconWindow.class).size() == 2 && showing(RestartButtonFrame.class).size() == 1, 10);
        assertTrue(gameShowing("Animation"));
        // The first arrow points at (230,60) for the first step.
        assertEquals(new Point(230, 60), showing(ArrowFrame.class).get(0).getLocation());

        // The mark is reset so that later waits only search output printed after this point.
        mark = out.length();
        clickNode("插入", 1);
        waitFor("表格       -->", mark);
        assertEquals(new Point(360, 130), showing(ArrowFrame.class).get(0).getLocation());
        clickNode("表格", 1);
        waitFor("       插入表格", mark);
        clickNode("插入表格", 1);
        waitFor("已成功找到目标按钮！", mark);
        // Finding the target removes every tip and arrow window.
        waitUntil(() -> showing(TipIconWindow.class).isEmpty() && showing(ArrowFrame.class).isEmpty(), 10);

        mark = guide("粘贴", "[Word, 开始, 粘贴]");
        clickNode("开始", 1);
        clickNode("粘贴", 1);
        waitFor("已成功找到目标按钮！", mark);
    }

    @Test
    @Order(2)
    void aRightClickStepMovesOnOnlyWithTheRightButton() throws Exception {
        int mark = guide("修改正文样式", "[Word, 开始, 正文样式, 修改样式]");
        clickNode("开始", 1);
        waitFor("正文样式       -->", mark);
        mark = out.length();
        clickNode("正文样式", 1);
        // A left click on this step must not advance the path: after a one-second pause no
        // remaining-path text may have appeared since the mark.
        Thread.sleep(1000);
        assertFalse(out.indexOf("剩余操作路径", mark) >= 0);
        // Button 3 is the right button.
        clickNode("正文样式", 3);
        waitFor("       修改样式", mark);
        clickNode("修改样式", 1);
        waitFor("已成功找到目标按钮！", mark);
    }

    @Test
    @Order(3)
    void aTipGrowsOnClickAndShrinksWhenTheGrownTipIsClicked() throws Exception {
        int mark = guide("插入表格", "[Word, 插入, 表格, 插入表格]");
        waitUntil(() -> showing(TipIconWindow.class).size() == 2, 10);
        // Clicks 20 pixels inside the small tip at index 0, whose corner is at (windowX - 105,
        // screenHeight - 114).
        click(MainFrame.windowX - 105 + 20, MainFrame.screenHeight - 114 + 20, 1);
        waitUntil(() -> (Boolean) PathGuide.clickedFlags.get(0), 5);
        Window grown = (Window) PathGuide.windowList.get(0);
        // The grown window here is 160 pixels wide.
        assertEquals(160, grown.getWidth());
        click(grown.getX() + 80, grown.getY() + 60, 1);
        waitUntil(() -> !(Boolean) PathGuide.clickedFlags.get(0) && !grown.isShowing(), 5);
        // Clicking the grown tip puts a small tip back at its original x.
        assertEquals(MainFrame.windowX - 105, ((Window) PathGuide.windowList.get(0)).getX());
        restart();
    }

    @Test
    @Order(4)
    void withMoveScalingATipGrowsOnHover() throws Exception {
        // AppConfig fields are static and shared, so the mode is set back to clickScaling before
        // the test ends.
        AppConfig.pictureScalingMode = "moveScaling";
        int mark = guide("插入表格", "[Word, 插入, 表格, 插入表格]");
        waitUntil(() -> showing(TipIconWindow.class).size() == 2, 10);
        // Two moves, 5 pixels apart, inside tip 1 at windowX - 210, so that move messages reach
        // the hook.
        for (int step = 0; step < 10; step += 5) {
            xdotool("mousemove", (MainFrame.windowX - 210 + 20 + step) + "", (MainFrame.screenHeight - 114 + 20) + "");
            Thread.sleep(300);
        }
        waitUntil(() -> (Boolean) PathGuide.clickedFlags.get(1), 5);
        AppConfig.pictureScalingMode = "clickScaling";
        restart();
    }

    @Test
    @Order(5)
    void theRestartButtonEndsThePathAndTheFunTipPicksTheGame() throws Exception {
        AppConfig.funTipsName = "打蘑菇怪";
        int mark = guide("粘贴", "[Word, 开始, 粘贴]");
        // With this fun tip chosen, a window titled Fly appears.
        waitUntil(() -> gameShowing("Fly"), 5);
        restart();
        assertTrue(showing(ArrowFrame.class).isEmpty());
        // After a restart the tip label shows the starting prompt again.
        assertEquals("请在下方输入问题并根据提示操作", MainFrame.tipLabel.getText().trim());

        // The old game windows must be gone first, so the check below sees only windows from the
        // new guide.
        waitUntil(() -> !gameShowing("Fly") && !gameShowing("Animation"), 10);
        AppConfig.funTipsName = "无趣味提示";
        mark = guide("粘贴", "[Word, 开始, 粘贴]");
        waitUntil(() -> showing(RestartButtonFrame.class).size() == 1, 5);
        assertFalse(gameShowing("Fly") || gameShowing("Animation"));
        restart();
    }

    @Test
    @Order(6)
    void aTargetMissingFromTheTreeIsReported() throws Exception {
        // ask is used instead of guide because no path or new hook is expected.
        int mark = ask("查看宏");
        waitFor("目标按钮数据不存在！", mark);
    }
}

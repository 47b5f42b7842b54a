/*
 * Runs the main entry points of the games, the screen tools, the camera, the template detection
 * and the token client in @Order order beside a Word2019 window. Each is checked through the flags
 * it sets, its printed output or the files it writes. Files the tools change in the checkout or
 * the template folder are restored or removed in finally blocks.
 */
package com.project.utils.ocr;

import com.main.AppConfig;
import com.main.MyMain;
import com.project.utils.CVTemplate.OpenCvMain;
import com.project.utils.CVTemplate.TestScreenSize;
import com.project.utils.animationgame.AnimationGame;
import com.project.utils.game.ShootGame;
import com.project.utils.others.Camera;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import static com.main.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class EntryPointsTest {

    @BeforeAll
    static void start() throws Exception {
        freshConfig();
        startOffice("Word2019家庭学生版", true);
    }

    @AfterAll
    static void stop() {
        stopOffice();
    }

    @Test
    @Order(1)
    void theGamesPlayOnTheirOwnAndClose() throws Exception {
        AnimationGame.main(new String[0]);
        // Each game finishes on its own and is awaited through its static flag, with a longer
        // limit for ShootGame.
        waitUntil(() -> AnimationGame.closed, 10);
        ShootGame.main(new String[0]);
        waitUntil(() -> ShootGame.gameFinished, 20);
    }

    @Test
    @Order(2)
    void theScreenToolsAndTheDetectionRunOnTheirOwn() throws Exception {
        // One mark serves the whole test, since the detection summary checked at the end is
        // printed after several other tools.
        int mark = out.length();
        TestScreenSize.main(new String[0]);
        assertTrue(out.indexOf("java.awt.Dimension[width=1920,height=1080]", mark) > 0);

        // Camera.main writes into the checkout, so it runs from there as README says; the shipped file is put back.
        Path shotFile = Paths.get("../../src/main/resources/resource/image/screenShot/screenShot.bmp");
        // The shipped screenshot bytes are kept so the finally block can write them back however
        // the child run ends.
        byte[] shipped = Files.readAllBytes(shotFile);
        try {
            // A separate JVM with the same class path, started in ../.., is waited for before the
            // 1920 by 270 image it wrote is checked.
            new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), Camera.class.getName())
                    .directory(new File("../..")).inheritIO().start().waitFor();
            BufferedImage shot = ImageIO.read(shotFile.toFile());
            assertEquals(1920, shot.getWidth());
            assertEquals(270, shot.getHeight());
        } finally {
            Files.write(shotFile, shipped);
        }

        new AppConfig();
        new MyMain();
        // The screenshot path without ".bmp" and the format "bmp" are passed separately, before
        // captureScreen is called.
        new Camera(MyMain.screenShotPath.replace(".bmp", ""), "bmp");
        Camera.captureScreen();
        // A template kept in a subfolder, with no row in the sheet, counts as a miss.
        Path templates = Paths.get("../classes/resource/image/templates");
        Path extra = templates.resolve("more/b1920x1080x125+W2019-jtxsb+copy.bmp");
        Files.createDirectories(extra.getParent());
        Files.copy(templates.resolve("b1920x1080x125+W2019-jtxsb+chazhao.bmp"), extra);
        try {
            OpenCvMain.main(new String[0]);
        } finally {
            // The copied file is deleted before its folder, because Files.delete refuses a folder
            // that is not empty.
            Files.delete(extra);
            Files.delete(extra.getParent());
        }
        // The detection's summary line must name the Word2019 edition at 1920 by 1080 and 125%.
        assertTrue(out.indexOf("宽：1920，高：1080，分辨率：125%，软件版本：Word2019家庭学生版", mark) > 0);
    }

    @Test
    @Order(3)
    void theTokenClientPrintsATokenFromTheOcrService() throws Exception {
        // The token client needs the harness server, which nothing earlier in this class started.
        startServer();
        int mark = out.length();
        BaiduTokenClient.main(new String[0]);
        assertTrue(out.indexOf("24.", mark) > 0);
    }
}

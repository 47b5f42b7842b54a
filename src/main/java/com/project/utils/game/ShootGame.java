/*
 * Swing panel for a small shooting game shown in a borderless, always-on-top window. A static
 * block loads every image from the folder of the configured background image, and every sprite
 * constructor reads those fields, so it must succeed first. createWindow builds the frame, then
 * startTimer schedules a FrameTask that calls spawnEnemy, updateAll, fireBullets and anyBulletHit
 * in that order before repainting. The enemy and bullet arrays grow by copying and are replaced
 * whole, and nothing here removes entries.
 */
package com.project.utils.game;

import com.main.AppConfig;
import com.main.MyMain;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Timer;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class ShootGame extends JPanel {
    public static final int WIDTH = 200;
    public static final int HEIGHT = 400;

    /**
     * Created by startTimer and cancelled by FrameTask when a hit ends the game.
     */
    Timer timer;
    private int period = 50;

    public static BufferedImage
            backgroundImage, beeImage,
            mushroomImage, bulletImage,
            heroFrame0, heroFrame1;
    /**
     * Static, so they are shared by every panel: FrameTask sets gameOver on a hit and gameFinished
     * once the window is gone.
     */
    public static boolean gameOver, gameFinished;

    /**
     * Start empty rather than null so the draw, update and hit loops work before the first spawn
     * or shot.
     */
    private Sprite[] enemies = new Sprite[0];
    private Bullet[] bullets = new Bullet[0];
    /**
     * Built with each panel, which needs the static hero images already read.
     */
    private Hero hero = new Hero();

    int spawnCount = 0;
    int frameCount = 0;

    static {
        try {
            if (MyMain.backgroundImagePath.isEmpty()) { new AppConfig(); new MyMain(); } // 单独运行时先初始化配置和路径
            // The prefix is everything before the first "background" in the path, for example
            // "/C:/app/img/background.png" gives "/C:/app/img/"; a path without that word makes
            // indexOf return -1 and substring throw, which the catch only prints.
            String desktopImagePathPrefix = MyMain.backgroundImagePath.substring(0, (MyMain.backgroundImagePath.indexOf("background")));
            // A leading '/' before a drive letter ("/C:/...") is dropped before the prefix is used as a file path.
            if (desktopImagePathPrefix.charAt(0) == '/' && desktopImagePathPrefix.indexOf(':') == 2) {
                desktopImagePathPrefix = desktopImagePathPrefix.substring(1);
            }
            // A failed read stops the sequence: images read before it stay set and the rest stay
            // null.
            backgroundImage = ImageIO.read(new File(desktopImagePathPrefix + "background.png"));
            beeImage = ImageIO.read(new File(desktopImagePathPrefix + "bee.png"));
            mushroomImage = ImageIO.read(new File(desktopImagePathPrefix + "mushroom.png"));
            bulletImage = ImageIO.read(new File(desktopImagePathPrefix + "bullet.png"));
            heroFrame0 = ImageIO.read(new File(desktopImagePathPrefix + "hero0.png"));
            heroFrame1 = ImageIO.read(new File(desktopImagePathPrefix + "hero1.png"));

            gameOver = false;
            gameFinished = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void paint(Graphics g) {
        g.drawImage(backgroundImage, 0, 0, null);
        drawHero(g);
        drawBullets(g);
        drawEnemies(g);
    }

    public void drawHero(Graphics g) {
        // Drawn at a fixed point, not at the hero's posX and posY.
        g.drawImage(hero.getImage(), 5, 330, null);
    }

    public void drawBullets(Graphics g) {
        for (int i = 0; i < bullets.length; i++) {
            Bullet b = bullets[i];
            // Every bullet uses a fixed x of 35; only its y follows the sprite, raised by 5
            // pixels.
            g.drawImage(b.getImage(), 35, b.getY() - 5, null);
        }
    }

    public void drawEnemies(Graphics g) {
        // Every enemy is drawn at the panel origin, whatever its position.
        for (int i = 0; i < enemies.length; i++)
            g.drawImage(enemies[i].getImage(), 0, 0, null);
    }

    public static void createWindow(int x, int y) {
        //创建窗体，调用JFrame实现
        JFrame frame = new JFrame("Fly");
        ShootGame game = new ShootGame();
        frame.add(game);
        frame.setSize(WIDTH, HEIGHT);
        frame.setAlwaysOnTop(true);//总在最前
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setUndecorated(true);//消去边框
        frame.setBackground(new Color(0, 0, 0, 0));//透明
        // Places the window 23 pixels left of and 15 pixels above the given point.
        frame.setLocation(x - 23, y - 15);
        frame.setVisible(true);

        // Ticking starts only after the frame is visible.
        game.startTimer(frame);
    }

    public static void main(String[] args) {
        createWindow(500, 600);
    }

    public void startTimer(JFrame frame) {
        timer = new Timer();
        // The first tick comes after one period, then one every 50 ms, on the Timer's own thread
        // rather than the Swing event thread.
        timer.schedule(new FrameTask(this, frame), period, period);
    }

    public void spawnEnemy() {
        spawnCount++;

        // createEnemy(-1) always yields a Mushroom, so each tick adds one mushroom.
        Sprite enemy = createEnemy(-1);
        // The grown array is filled before it replaces the one that paint reads.
        Sprite[] grown = Arrays.copyOf(enemies, enemies.length + 1);
        grown[grown.length - 1] = enemy;
        enemies = grown;
    }

    public void updateAll() {
        for (int i = 0; i < enemies.length; i++) {
            Sprite e = enemies[i];
            e.update();
        }
        for (int i = 0; i < bullets.length; i++) {
            Bullet b = bullets[i];
            System.out.println(bullets.length + " bullet bullet step");
            b.update();
        }
        hero.update();
        System.out.println("step step step");
    }

    public void fireBullets() {
        frameCount++;
        // Shoots on every tenth tick, which is every 500 ms at a 50 ms period.
        if (frameCount % 10 == 0) {
            Bullet[] shot = hero.fire();
            // New shots go after the existing bullets: 3 bullets plus a 2-bullet shot give an
            // array of 5 with the shot at indices 3 and 4.
            Bullet[] grown = Arrays.copyOf(bullets, bullets.length + shot.length);
            System.arraycopy(shot, 0, grown, bullets.length, shot.length);
            bullets = grown;
        }
    }

    /**
     * False with no bullets or no enemies. If the hero stays at its starting y of 400, the first
     * shot appears at y 380 on tick 10 and reaches 0 after 19 moves, so this first returns true on
     * tick 29.
     */
    public boolean anyBulletHit() {
        for (int i = 0; i < bullets.length; i++) {
            Bullet b = bullets[i];
            if (isBulletHit(b))
                return true;
        }
        return false;
    }

    //判断子弹是否打到敌人
    public boolean isBulletHit(Bullet bullet) {
        for (int i = 0; i < enemies.length; i++) {
            Sprite enemy = enemies[i];
            // Sprite.isHitBy looks only at the bullet's y, so any enemy reports the same result.
            if (enemy.isHitBy(bullet)) {
                return true;
            }
        }
        return false;
    }

    public static Sprite createEnemy(Integer randomNumber) {
        // Only a positive number gives a Bee; zero and negatives give a Mushroom, and a null
        // argument throws when unboxed.
        if (randomNumber > 0)
            return new Bee();
        else
            return new Mushroom();
    }
}

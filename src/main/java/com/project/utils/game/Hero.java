/*
 * Player sprite with a two-frame animation built from ShootGame's hero images, a life counter
 * starting at 3, and a cooldown that picks the shot pattern. ShootGame appends each array returned
 * by fire to its bullets. update swaps the image every 10 calls. collidesWith tests the hero's
 * centre against another sprite's box.
 */
package com.project.utils.game;

import java.awt.image.BufferedImage;

public class Hero extends Sprite {
    private BufferedImage[] frames = new BufferedImage[0];
    private int frameIndex = 0;

    private int cooldown;
    private int lives = 3;

    public Hero() {
        super();
        cooldown = 0;
        frames = new BufferedImage[] {
                ShootGame.heroFrame0,
                ShootGame.heroFrame1,
        };
        image = ShootGame.heroFrame0;
        width = image.getWidth();
        height = image.getHeight();
        posX = 150;
        posY = 400;
    }

    public int getCooldown() {
        return cooldown;
    }
    public void setCooldown(int cooldown) {
        this.cooldown = cooldown;
    }
    public void resetCooldown() {
        // Nothing in this class counts the cooldown down, and fire leaves it unchanged.
        cooldown = 40;
    }
    public void addLife() {
        lives++;
    }
    public void loseLife() {
        lives--;
    }
    public int getLives() {
        return lives;
    }
    public void setPosition(int x, int y) {
        // Centres the sprite on (x, y): with width 100, x = 200 gives posX = 150.
        posX = x - width / 2;
        posY = y - height / 2;
    }

    @Override
    public boolean isOutOfScreen() {
        return false;
    }

    public Bullet[] fire() {
        // Shots sit at quarter points of the width: with width 100, x0 is 25, so a double shot
        // starts at posX+25 and posX+75 and a single one at posX+50, all 20 pixels above posY.
        int x0 = width / 4;
        int y0 = 20;
        if (cooldown > 0) {
            return new Bullet[]{
                    new Bullet(posX + x0, posY - y0),
                    new Bullet(posX + x0 * 3, posY - y0),
            };
        } else {
            return new Bullet[]{
                    new Bullet(posX + x0 * 2, posY - y0),
            };
        }
    }

    @Override
    public void update() {
        if (frames.length > 0) {
            // The index is divided by 10 before the modulo, so each frame shows for 10 calls:
            // calls 0 to 9 give frame 0, 10 to 19 frame 1, and 20 wraps back to frame 0.
            image = frames[(frameIndex++ / 10) % frames.length];
            System.out.println(frameIndex+"kkkkoooo");
        }
    }

    public boolean collidesWith(Sprite other) {
        int halfWidth = width / 2;
        int halfHeight = height / 2;
        // The other sprite's box is widened by half the hero's width and height on each side, and
        // the hero's centre (mx, my) must lie strictly inside it, so a centre exactly on an edge
        // is no collision.
        int x1 = other.posX - halfWidth;
        int x2 = other.posX + halfWidth + other.width;
        int y1 = other.posY - halfHeight;
        int y2 = other.posY + halfHeight + other.height;
        int mx = this.posX + halfWidth;
        int my = this.posY + halfHeight;
        return mx > x1 && mx < x2 && my > y1 && my < y2;
    }
}

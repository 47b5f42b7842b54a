/*
 * Base class holding position, size and image for every game element, with subclasses supplying
 * movement and the off-screen test. isHitBy judges a hit by the bullet alone: a bullet at or above
 * y = 0 counts as hitting any sprite, wherever the sprite is.
 */
package com.project.utils.game;

import java.awt.image.BufferedImage;

//其他游戏元素继承精灵类
public abstract class Sprite {
    protected int posX;
    protected int posY;
    protected int width;
    protected int height;
    protected BufferedImage image;

    public int getX() {
        return posX;
    }
    public void setX(int posX) {
        this.posX = posX;
    }
    public int getY() {
        return posY;
    }
    public void setY(int posY) {
        this.posY = posY;
    }
    public int getWidth() {
        return width;
    }
    public void setWidth(int width) {
        this.width = width;
    }
    public int getHeight() {
        return height;
    }
    public void setHeight(int height) {
        this.height = height;
    }
    public BufferedImage getImage() {
        return image;
    }
    public void setImage(BufferedImage image) {
        this.image = image;
    }

    //是否移出屏幕
    public abstract boolean isOutOfScreen();
    //改变元素位置
    public abstract void update();

    public boolean isHitBy(Bullet b) {
        // Example: a bullet at y 0 is a hit and one at y 20 is not, whatever this sprite's
        // position.
        return b.posY <= 0;
    }
}

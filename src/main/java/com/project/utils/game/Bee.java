/*
 * Enemy sprite that takes its image and size from ShootGame.beeImage, so that static image must be
 * loaded first; it counts as off screen once posY exceeds ShootGame.HEIGHT.
 */
package com.project.utils.game;

public class Bee extends Sprite implements Scorable {
    private int speedX = 1;
    private int speedY = 2;
    private int value;

    public Bee() {
        image = ShootGame.beeImage;
        width = image.getWidth();
        height  = image.getHeight();
    }

    @Override
    public boolean isOutOfScreen() {
        return posY > ShootGame.HEIGHT;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public void update() {

    }
}

/*
 * Projectile that starts at the given point and moves up 20 pixels on each update, until posY
 * drops below -height.
 */
package com.project.utils.game;

public class Bullet  extends Sprite{
    private int speed = 20;

    public Bullet(int hx, int hy) {
        posX = hx;
        posY = hy;
        image = ShootGame.bulletImage ;
    }

    @Override
    public void update() {
        posY -= speed;
        System.out.println(posY+"，子弹=========");
    }

    @Override
    public boolean isOutOfScreen() {
        // This constructor never sets height, so it stays 0 and the test reduces to posY < 0.
        return posY < -height;
    }
}

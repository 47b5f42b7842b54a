/*
 * Runs one game tick on the Timer thread: spawn, move, fire, test for hits, then repaint.
 */
package com.project.utils.game;

import java.util.TimerTask;

import javax.swing.JFrame;

class FrameTask extends TimerTask {
    final ShootGame game ;
    final JFrame frame ;

    FrameTask(ShootGame game, JFrame frame) {
        super();
        this.game = game ;
        this.frame = frame ;
    }

    @Override
    public void run() {
        game.spawnEnemy();
        game.updateAll();
        game.fireBullets();

        if(game.anyBulletHit()) {
            ShootGame.gameOver = true ;
        }
        game.repaint();

        // gameOver is reset before the shutdown steps so a later game starts clear; the timer is
        // cancelled, the window disposed, and gameFinished set last.
        if (ShootGame.gameOver) {
            ShootGame.gameOver = false ;
            game.timer.cancel();
            System.out.println("2222");
            frame.dispose();
            ShootGame.gameFinished = true ;
        }
    }
}

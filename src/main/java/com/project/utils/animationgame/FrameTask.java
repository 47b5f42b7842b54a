/*
 * Runs one animation tick on the Timer thread: it steps the game and repaints it, and once
 * advanceFrame reports the end, cancels the timer and closes the window.
 */
package com.project.utils.animationgame;

import java.util.TimerTask;

import javax.swing.JFrame;

class FrameTask extends TimerTask {

	final AnimationGame game;
	final JFrame frame;
	
	FrameTask(AnimationGame game, JFrame frame) {
		this.game = game;
		this.frame = frame;
	}

	@Override
	public void run() {
		game.spawnBee();
		game.updateBees();
		game.idleStep();
		if (game.advanceFrame()) {
			AnimationGame.finished = true;
		}
		game.repaint();
		if (AnimationGame.finished) {
			// Clearing the shared flag before closing lets a later animation in the same process
			// start unfinished.
			AnimationGame.finished = false;
			game.timer.cancel();
			System.out.println("2222uuu");
			frame.dispose();
			AnimationGame.closed = true;
		}
	}

}

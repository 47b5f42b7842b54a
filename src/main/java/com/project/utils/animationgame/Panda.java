/*
 * The animated sprite, whose three frames come from AnimationGame's static images; each update
 * shows the next image in the cycle until the frame counter passes 41, and AnimationGame reads
 * that counter to decide when to stop.
 */
package com.project.utils.animationgame;

import java.awt.image.BufferedImage;

public class Panda extends Sprite {
	private BufferedImage[] frames = new BufferedImage[0];
	private int frameIndex = 0;
	private int hold;

	private int lives = 3;

	
	
	public int getFrameIndex() {
		return frameIndex;
	}


	public Panda() {
		this.hold = 0;
		this.frames = new BufferedImage[] { AnimationGame.panda0Image, AnimationGame.panda1Image, AnimationGame.panda2Image };
		this.image = AnimationGame.panda0Image;
		this.width = this.image.getWidth();
		this.height = this.image.getHeight();

		this.posX = 150; 
		this.posY = 400; 

	}

	public int getHold() {
		return this.hold;
	}

	public void setHold(int hold) {
		this.hold = hold;
	}

	public void resetHold() {
		this.hold = 40;
	}

	public void addLife() {
		this.lives++;
	}

	public void loseLife() {
		this.lives--;
	}

	public int getLives() {
		return this.lives;
	}

	public void setPosition(int posX, int posY) {
		// The given point becomes the centre; with width 100 and x 300, posX becomes 250.
		this.posX = posX - (this.width / 2);
		this.posY = posY - (this.height / 2);
	}

	@Override
	public boolean isOutOfBounds() {
		return false;
	}

	@Override
	public void update() {
		if (this.frameIndex <= 41 && this.frames.length > 0) {
			// Each image is held for ten updates: indices 0–9 show frame 0, 10–19 frame 1, 20–29
			// frame 2, 30–39 frame 0 and 40–41 frame 1, after which the counter stops at 42.
			this.image = this.frames[(this.frameIndex++ / 10) % (this.frames.length)];
		}
	}

	public boolean collidesWith(Sprite sprite) {
		// The panda's centre must lie strictly inside the sprite's box, widened by half the
		// panda's size on each side.
		int minX = sprite.posX - (this.width / 2);
		int maxX = sprite.posX + (this.width / 2) + sprite.width;
		int minY = sprite.posY - (this.height / 2);
		int maxY = sprite.posY + (this.height / 2) + sprite.height;

		int centerX = this.posX + (this.width / 2);
		int centerY = this.posY + (this.height / 2);

		return (centerX > minX) && (centerX < maxX) && (centerY > minY) && (centerY < maxY);
	}
}

/*
 * A sprite that takes the shared bee image and its size, and counts as out of bounds once its top
 * passes below the panel height.
 */
package com.project.utils.animationgame;

public class Bee extends Sprite {
	private int speed = 1;
	private int drift = 2;

	private int score;

	public Bee() {

		this.image = AnimationGame.beeImage;
		this.width = this.image.getWidth();
		this.height = this.image.getHeight();

	}

	
	public int getScore() {
		return score;
	}

	@Override
	public boolean isOutOfBounds() {
		return this.posY > AnimationGame.HEIGHT;
	}

	@Override
	public void update() {
		if (this.posX < 0)
			this.speed = 1;
		
	}

}

/*
 * Base for drawable objects, holding a position, a size and the current image with accessors;
 * subclasses decide how update changes them on each tick and when isOutOfBounds reports the sprite
 * gone.
 */
package com.project.utils.animationgame;

import java.awt.image.BufferedImage;

public abstract class Sprite {
	protected int posX;
	protected int posY;
	protected int width;
	protected int height;
	protected BufferedImage image;

	public Sprite() {
	}

	public int getPosX() {
		return this.posX;
	}

	public void setPosX(int posX) {
		this.posX = posX;
	}

	public int getPosY() {
		return this.posY;
	}

	public void setPosY(int posY) {
		this.posY = posY;
	}

	public int getWidth() {
		return this.width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return this.height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public BufferedImage getImage() {
		return this.image;
	}

	public void setImage(BufferedImage image) {
		this.image = image;
	}

	public abstract void update();

	public abstract boolean isOutOfBounds();

}

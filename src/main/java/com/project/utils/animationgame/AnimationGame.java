/*
 * Shows a short, frameless, always-on-top animation of a panda cycling through three images over a
 * background, at a given screen position. show builds the window, and start schedules a FrameTask
 * every 50 ms on a java.util.Timer thread. Each tick adds a bee, advances the panda, repaints and
 * checks whether the panda has used up its frames; when it has, the task cancels the timer,
 * disposes the window and sets the static closed flag. The images are loaded once in the static
 * block and shared with Panda and Bee through static fields.
 */
package com.project.utils.animationgame;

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

public class AnimationGame extends JPanel {

	Timer timer;
	/**
	 * Milliseconds between ticks, passed as the Timer period in start.
	 */
	private int framePeriod = 50;
	
	
	public static final int WIDTH = 1200;
	public static final int HEIGHT = 1600;

	public static BufferedImage background;
	public static BufferedImage beeImage;
	public static BufferedImage panda0Image;
	public static BufferedImage panda1Image;
	public static BufferedImage panda2Image;
	public static BufferedImage spareImageA;
	public static BufferedImage spareImageB;
	public static BufferedImage spareImageC;
	

	static {
		try {
			if (MyMain.animationBackgroundImagePath.isEmpty()) { new AppConfig(); new MyMain(); } // 单独运行时先初始化配置和路径
			// The directory is the background path cut just before "background1"; a leading slash
			// before a drive letter, as in "/C:/img/", is dropped to give "C:/img/".
			String backImagePath = MyMain.animationBackgroundImagePath.substring(0, MyMain.animationBackgroundImagePath.indexOf("background1"));
			if(backImagePath.charAt(0) == '/' && backImagePath.indexOf(':') == 2) backImagePath = backImagePath.substring(1);
			background = ImageIO.read(new File(backImagePath+"background1.png"));
			beeImage = ImageIO.read(new File(backImagePath+"bee1.png"));
			// At 150% display scaling the pandaa images are loaded instead of the panda ones.
			if(AppConfig.scalingFactor.equals("150%")) {
				panda0Image = ImageIO.read(new File(backImagePath+"pandaa0.png"));
			}else {
				panda0Image = ImageIO.read(new File(backImagePath+"panda0.png"));
			}
			if(AppConfig.scalingFactor.equals("150%")) {
				panda1Image = ImageIO.read(new File(backImagePath+"pandaa1.png"));
			}else {
				panda1Image = ImageIO.read(new File(backImagePath+"panda1.png"));
			}
			if(AppConfig.scalingFactor.equals("150%")) {
				panda2Image = ImageIO.read(new File(backImagePath+"pandaa2.png"));
			}else {
				panda2Image = ImageIO.read(new File(backImagePath+"panda2.png"));
			}
			// Both flags start false, so the first animation begins unfinished and open.
			finished = false;
			closed = false;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean finished;

	
	public static boolean closed;
	private Sprite[] bees;
	private Panda panda;
	public static int frameCount = 0;

	int tickCount = 0;
	int spareCounter = 0;

	public AnimationGame() {
		this.bees = new Sprite[0];
		this.panda = new Panda();
	}

	
	public void paint(Graphics g) {

		// draw background
		g.drawImage(background, 0, 0, null);

		drawPanda(g);
		// draw everything else
		drawBees(g);
	}

	public void drawPanda(Graphics g) {
		g.drawImage(this.panda.getImage(), 1, 1, null); // draw panda over scenery

	}

	public void drawBees(Graphics g) {
		// Each bee is drawn at the panel origin, whatever its position.
		for (int i = 0; i < bees.length; i++)
			g.drawImage(bees[i].getImage(), 0, 0, null);
		
			
	}
	
	public static void show(int x, int y) {
		JFrame frame = new JFrame("Animation");
		AnimationGame game = new AnimationGame();
		frame.add(game);
		frame.setSize(WIDTH, HEIGHT);
		frame.setAlwaysOnTop(true);
		
		frame.setDefaultCloseOperation(
				JFrame.EXIT_ON_CLOSE);
		frame.setUndecorated(true);
		frame.setBackground(new Color(0,0,0,0));
		// The window is shifted up and to the left of the given point.
		frame.setLocation(x-23, y-15);
		frame.setVisible(true);
		game.start(frame);
	}

	public static void main(String[] args) {
		show(500,600);
	}

	public void start(JFrame frame) {
		timer = new Timer();
		FrameTask task = new FrameTask(this, frame);
		timer.schedule(task, 10, this.framePeriod);
		
	}
	
	/**
	 * The array grows by one bee each tick and nothing removes bees, so after n ticks it holds n
	 * bees.
	 */
	public void spawnBee() {
		this.tickCount++;
		Bee bee = new Bee();
		// The grown array is filled before it replaces the one that paint reads.
		Sprite[] grown = Arrays.copyOf(this.bees, this.bees.length + 1);
		grown[grown.length - 1] = bee;
		this.bees = grown;
	}

	public void updateBees() {
		this.panda.update();
		
		
		
	}

	public void idleStep() {
		
	}


	/**
	 * Returns true to end the animation; once spareCounter reaches 10000 it ends regardless of the
	 * panda.
	 */
	public boolean advanceFrame() {
		if (spareCounter < 10000) {
			frameCount++;

			if (isFinished(frameCount)) {
				return true;
			}

			return false;
		}
		return true;
	}


	/**
	 * The panda's frame index passes 41 after 42 calls to Panda.update, so the animation ends on
	 * the 42nd tick, about 2.1 s at 50 ms; frameNo does not affect the result.
	 */
	public boolean isFinished(int frameNo) {
		if (this.panda.getFrameIndex() <= 41) {
			return false;
		} else {
			return true;
		}
	}
}

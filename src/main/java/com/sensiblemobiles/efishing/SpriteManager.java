package com.sensiblemobiles.efishing;

/**
 * The game canvas's sprite state: the bounds it stays within, its place and the frame it shows.
 */
public final class SpriteManager {
	public int frame;
	private int minX, maxX, minY, maxY;
	private int y;
	private int step = 10;

	public void setXRange(int from, int to) {
		minX = Math.min(from, to);
		maxX = Math.max(from, to);
	}

	public void setYRange(int from, int to) {
		minY = Math.min(from, to);
		maxY = Math.max(from, to);
		y = minY;
	}

	public void moveUp() {
		y = Math.max(minY, y - step);
	}

	public void moveDown() {
		y = Math.min(maxY, y + step);
	}

	public void setSound(int soundId) {
		frame = soundId;
	}
}

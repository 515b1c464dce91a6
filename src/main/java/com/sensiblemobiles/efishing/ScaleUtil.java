package com.sensiblemobiles.efishing;

import java.util.Random;

import javax.microedition.lcdui.Image;

/**
 * Image scaling, percentages and random numbers for the game classes.
 */
public final class ScaleUtil {
	private static Random random = new Random();

	/**
	 * A new width x height image, nearest-neighbour from src's pixels, alpha kept.
	 */
	public static Image resize(Image src, int width, int height) {
		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();
		int[] srcPixels = new int[srcWidth * srcHeight];
		src.getRGB(srcPixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int srcRow = (y * srcHeight / height) * srcWidth;
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = srcPixels[srcRow + x * srcWidth / width];
			}
		}
		return Image.createRGBImage(pixels, width, height, true);
	}

	/** value * percent / 100: percent(240, 25) is 60. */
	public static int percent(int value, int percent) {
		return value * percent / 100;
	}

	/** From min up to but not including max. */
	public static int randomInt(int min, int max) {
		return min + random.nextInt(max - min);
	}

	/** From min to max, both included. */
	public static int randomBetween(int min, int max) {
		return randomInt(min, max + 1);
	}
}

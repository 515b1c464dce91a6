package com.sensiblemobiles.efishing;

/**
 * The screen the art is drawn for; other screens scale it.
 */
public final class ScreenSpec {
	public static int baseWidth = 240;
	public static int baseHeight = 320;
}

/*
 * Holds the sound switch, on at start, which the main menu flips.
 */
package com.sensiblemobiles.efishing;

public final class GameSettings {
	public static boolean soundEnabled = true;
}

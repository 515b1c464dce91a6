package com.sensiblemobiles.efishing;

/**
 * The sound states, shown as SpriteManager frames.
 */
public final class SoundIds {
	public static final int soundOn = 0;
	public static final int soundOff = 1;
}

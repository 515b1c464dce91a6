package com.sensiblemobiles.efishing;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts: it opens on the main menu.
 */
public class EnjoyFishingMidlet extends MIDlet {
	public static EnjoyFishingMidlet midlet;
	public static boolean isRFWP;
	/** 1 while the main menu is shown, 2 while the game canvas is. */
	public static int callbackTarget;
	public MainCanvas mainCanvas;

	public EnjoyFishingMidlet() {
		midlet = this;
	}

	/** The Nokia Asha 501 names itself "Nokia501..." in microedition.platform. */
	public static boolean isNokiaAsha501() {
		String platform = System.getProperty("microedition.platform");
		return platform != null && platform.startsWith("Nokia501");
	}

	protected void startApp() {
		if (mainCanvas == null) {
			mainCanvas = new MainCanvas();
			callMainCanvas();
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public void callMainCanvas() {
		Display.getDisplay(this).setCurrent(mainCanvas);
	}

	public void midpStop() {
		destroyApp(true);
		notifyDestroyed();
	}
}

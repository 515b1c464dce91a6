/*
 * Plain stand-in for the outside smapps overlay (ad and promotion panel) library, which can't be
 * had: only the members the game calls. It shows no panel, takes no room and has nothing to show
 * full screen. See README.md.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class OverlayManager {
	/** The action handed to CanvasListener.handleCallback when the overlay is closed. */
	public static int closedAction = 0;

	public static OverlayManager create(MIDlet midlet, int width, int height,
			Canvas canvas, CanvasListener listener, boolean flag) {
		return new OverlayManager();
	}

	public void setActive(boolean active) {
	}

	public void setBackgroundColor(int color) {
	}

	public void setFullScreen(boolean fullScreen) {
	}

	public int getStatus() {
		return 0;
	}

	public int getHudY() {
		return 0;
	}

	public int getTopHeight() {
		return 0;
	}

	/** Returns false: there is nothing to show full screen, so the caller goes on at once. */
	public boolean paintFull(Graphics g) {
		return false;
	}

	public void paint(Graphics g, int x, int y) {
	}

	public void scroll(boolean up, boolean page) {
	}

	public void keyPressed(int keyCode) {
	}

	public void pointerPressed(int x, int y) {
	}
}

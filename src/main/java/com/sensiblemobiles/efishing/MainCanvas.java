/*
 * Draws a four-item menu centred on the screen, moves the highlight by key or tap, and acts on the
 * chosen item. Play creates the game canvas once and reuses it afterwards. Sound flips the shared
 * setting and passes it to the game canvas if one exists. Rate shows the rate prompt. Exit ends
 * the MIDlet at once only when the Rated record reads Yes; otherwise it shows the prompt.
 */
package com.sensiblemobiles.efishing;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import smapps.CanvasListener;
import unnamed.FishingCanvas;
import unnamed.RateAlert;

/**
 * The main menu: Play, Sound On/Off, Rate and Exit.
 */
public final class MainCanvas extends Canvas implements CanvasListener {
	/**
	 * Item indexes follow drawing order; key moves stop at play and exit, so selected never leaves
	 * that range.
	 */
	private static final int play = 0, sound = 1, rate = 2, exit = 3;
	private int selected = play;
	/**
	 * Null until Play is first chosen, then kept, so coming back to the menu and choosing Play
	 * resumes the same round.
	 */
	private FishingCanvas gameCanvas;
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

	public MainCanvas() {
		setFullScreenMode(true);
	}

	/**
	 * Two font lines per item, with the text drawn half a line down, so each label sits centred in
	 * its row.
	 */
	private int itemHeight() {
		return font.getHeight() * 2;
	}

	/**
	 * With a 220-pixel screen and an 18-pixel font, the four items take 144 pixels and start at
	 * (220 - 144) / 2 = 38.
	 */
	private int itemsTop() {
		return (getHeight() - 4 * itemHeight()) / 2;
	}

	protected void paint(Graphics g) {
		EnjoyFishingMidlet.callbackTarget = 1;
		// Labels are rebuilt on each paint, so the sound item shows the setting as it is after a
		// toggle.
		String[] items = { "Play", GameSettings.soundEnabled ? "Sound On" : "Sound Off", "Rate", "Exit" };
		g.setColor(0x004080);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setFont(font);
		for (int i = 0; i < items.length; i++) {
			int y = itemsTop() + i * itemHeight();
			if (i == selected) {
				g.setColor(0xFFCC00);
				g.fillRect(0, y, getWidth(), itemHeight());
			}
			g.setColor(i == selected ? 0x000000 : 0xFFFFFF);
			g.drawString(items[i], getWidth() / 2, y + font.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
		}
	}

	/**
	 * -1 and -2 move the highlight by one item, stopping at both ends; -5 or the 5 key chooses the
	 * item; every key repaints.
	 */
	protected void keyPressed(int keyCode) {
		if (keyCode == -1 && selected > play) {
			selected--;
		} else if (keyCode == -2 && selected < exit) {
			selected++;
		} else if (keyCode == -5 || keyCode == Canvas.KEY_NUM5) {
			choose(selected);
		}
		repaint();
	}

	/** On release, so that the whole tap stays on the menu. */
	protected void pointerReleased(int x, int y) {
		// Taps outside the item block are ignored; inside it, y 100 with top 38 and item height 36
		// gives (100 - 38) / 36 = 1, Sound.
		if (y >= itemsTop() && y < itemsTop() + 4 * itemHeight()) {
			selected = (y - itemsTop()) / itemHeight();
			choose(selected);
		}
		repaint();
	}

	private void choose(int item) {
		EnjoyFishingMidlet midlet = EnjoyFishingMidlet.midlet;
		if (item == play) {
			if (gameCanvas == null) {
				// updateSound right after creation lets a new canvas pick up a sound setting
				// flipped before it existed.
				gameCanvas = new FishingCanvas();
				gameCanvas.updateSound();
			}
			Display.getDisplay(midlet).setCurrent(gameCanvas);
		} else if (item == sound) {
			GameSettings.soundEnabled = !GameSettings.soundEnabled;
			if (gameCanvas != null) {
				gameCanvas.updateSound();
			}
		} else if (item == rate) {
			new RateAlert(midlet, "Rate Us").show(false);
		} else if ("Yes".equals(RecordStorage.readRecord("Rated"))) {
			midlet.midpStop();
		} else {
			new RateAlert(midlet, "Rate Us").show(true);
		}
	}

	public void handleCallback(int action) {
		repaint();
	}

	public void refresh() {
		repaint();
	}
}

package com.sensiblemobiles.efishing;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.FishingCanvas;

/**
 * The level select screen: numbered boxes, three a row. Levels up to the stored unlocked one are
 * open; choosing one starts it on the game canvas.
 */
public final class LevelSelector {
	private static final String unlockedKey = "UNLOCKED";
	private int levels;
	/** The highest unlocked level, read once from the store; only unlockLevel changes it. */
	private int unlocked = getUnlockedLevel();
	private int selected = 0;
	private int top, boxWidth, boxHeight;
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);

	/**
	 * The grid runs from a tenth of the height down to 85%, clear of the bottom corner buttons.
	 */
	public LevelSelector(int screenWidth, int screenHeight, int levels) {
		this.levels = levels;
		top = screenHeight / 10;
		boxWidth = screenWidth / 3;
		boxHeight = (screenHeight * 75 / 100) / ((levels + 2) / 3);
	}

	public void paint(Graphics g) {
		g.setFont(font);
		for (int i = 0; i < levels; i++) {
			int x = (i % 3) * boxWidth;
			int y = top + (i / 3) * boxHeight;
			g.setColor(i < unlocked ? 0xFFFFFF : 0x808080);
			g.fillRect(x + 4, y + 4, boxWidth - 8, boxHeight - 8);
			if (i == selected) {
				g.setColor(0xFF0000);
				g.drawRect(x + 2, y + 2, boxWidth - 5, boxHeight - 5);
				g.drawRect(x + 3, y + 3, boxWidth - 7, boxHeight - 7);
			}
			g.setColor(i < unlocked ? 0x000000 : 0x404040);
			g.drawString("" + (i + 1), x + boxWidth / 2, y + (boxHeight - font.getHeight()) / 2,
					Graphics.TOP | Graphics.HCENTER);
		}
	}

	public void keyPressed(int keyCode) {
		switch (keyCode) {
		case -1:
			if (selected >= 3) {
				selected -= 3;
			}
			break;
		case -2:
			if (selected + 3 < levels) {
				selected += 3;
			}
			break;
		case -3:
			if (selected > 0) {
				selected--;
			}
			break;
		case -4:
			if (selected < levels - 1) {
				selected++;
			}
			break;
		case -5:
		case Canvas.KEY_NUM5:
			choose(selected);
			break;
		default:
			break;
		}
	}

	public void pointerPressed(int x, int y) {
		int index = ((y - top) / boxHeight) * 3 + x / boxWidth;
		if (y >= top && x < boxWidth * 3 && index < levels) {
			selected = index;
			choose(index);
		}
	}

	/** A locked level is not started. */
	private void choose(int index) {
		if (index < unlocked) {
			FishingCanvas.instance.selectLevel(index);
		}
	}

	/** The highest unlocked level; level 1 is always open. */
	public static int getUnlockedLevel() {
		String stored = RecordStorage.readRecord(unlockedKey);
		return stored.length() == 0 ? 1 : Integer.parseInt(stored);
	}

	public void unlockLevel(int level) {
		unlocked = level;
		RecordStorage.writeRecord(unlockedKey, "" + level);
	}
}

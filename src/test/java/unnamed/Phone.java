package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.sensiblemobiles.efishing.EnjoyFishingMidlet;

/**
 * The MIDlet started once in the headless emulator (176x220, record stores in memory), driven
 * through the emulator's own input path. Each step runs on the emulator's event thread, between
 * the frames the game canvas's timer asks for.
 */
public final class Phone {
	private static Display display;

	public static synchronized void start() throws Exception {
		if (EnjoyFishingMidlet.midlet == null) {
			Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
					"com.sensiblemobiles.efishing.EnjoyFishingMidlet" });
			display = Display.getDisplay(EnjoyFishingMidlet.midlet);
			for (int i = 0; i < 500 && current() == null; i++) {
				Thread.sleep(20);
			}
		}
	}

	static DisplayAccess access() {
		return MIDletBridge.getMIDletAccess(EnjoyFishingMidlet.midlet).getDisplayAccess();
	}

	public static Displayable current() {
		return display.getCurrent();
	}

	/**
	 * Runs step on the event thread and waits for it, for all input queued before it and for the
	 * screen changes it queues.
	 */
	public static void ui(Runnable step) {
		serially(step);
		serially(() -> { });
	}

	private static void serially(final Runnable step) {
		final Throwable[] failure = new Throwable[1];
		final CountDownLatch done = new CountDownLatch(1);
		display.callSerially(() -> {
			try {
				step.run();
			} catch (Throwable t) {
				failure[0] = t;
			}
			done.countDown();
		});
		try {
			done.await();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		if (failure[0] != null) {
			throw new RuntimeException(failure[0]);
		}
	}

	public static void keys(int... codes) {
		for (int code : codes) {
			access().keyPressed(code);
			access().keyReleased(code);
		}
		ui(() -> { });
	}

	public static void tap(int x, int y) {
		access().pointerPressed(x, y);
		access().pointerReleased(x, y);
		ui(() -> { });
	}

	/** The labels of the current screen's commands, each followed by a space. */
	public static String commands() {
		String labels = "";
		for (Object command : (Vector) call(current(), "getCommands")) {
			labels += ((Command) command).getLabel() + " ";
		}
		return labels;
	}

	/** Chooses the current screen's command with this label, as its soft key does, and waits. */
	public static void command(String label) {
		runCommand(label);
		ui(() -> { });
	}

	/** The same without waiting, for a command that ends the MIDlet and its event thread. */
	public static void runCommand(String label) {
		Displayable screen = current();
		for (Object command : (Vector) call(screen, "getCommands")) {
			if (((Command) command).getLabel().equals(label)) {
				access().commandAction((Command) command, screen);
			}
		}
	}

	/** Paints n game frames; returns the strings the last one drew, each followed by "|". */
	public static String frames(final int n) {
		final StringBuffer text = new StringBuffer();
		ui(() -> {
			final Graphics real = Image.createImage(FishingCanvas.screenWidth,
					FishingCanvas.screenHeight).getGraphics();
			Graphics recording = new Graphics() {
				public void setColor(int rgb) { real.setColor(rgb); }
				public void setFont(Font font) { real.setFont(font); }
				public void setClip(int x, int y, int w, int h) { real.setClip(x, y, w, h); }
				public void fillRect(int x, int y, int w, int h) { real.fillRect(x, y, w, h); }
				public void drawRect(int x, int y, int w, int h) { real.drawRect(x, y, w, h); }
				public void drawLine(int x1, int y1, int x2, int y2) { real.drawLine(x1, y1, x2, y2); }
				public void drawImage(Image i, int x, int y, int a) { real.drawImage(i, x, y, a); }
				public void drawRegion(Image i, int sx, int sy, int w, int h, int t, int x, int y, int a) {
					real.drawRegion(i, sx, sy, w, h, t, x, y, a);
				}
				public void drawString(String s, int x, int y, int a) {
					text.append(s).append('|');
					real.drawString(s, x, y, a);
				}
			};
			for (int i = 0; i < n; i++) {
				text.setLength(0);
				FishingCanvas.instance.paint(recording);
			}
		});
		return text.toString();
	}

	/** Takes the round's fish away and puts fish of these types on the hook. */
	static void hookFish(final int... types) {
		ui(() -> {
			Fish[] fishes = (Fish[]) field(round(), "fishes");
			java.util.Arrays.fill(fishes, null);
			for (int slot = 0; slot < types.length; slot++) {
				fishes[slot] = new Fish(types[slot], FishingGame.hookX, FishingGame.hookY);
				fishes[slot].fishX -= fishes[slot].width / 2;
			}
		});
	}

	/** Shows the game canvas (Play on the main menu) and starts a fresh round of this level. */
	static void play(final int level) {
		if (!(current() instanceof FishingCanvas)) {
			keys(-1, -1, -1, -5);
		}
		ui(() -> FishingCanvas.instance.selectLevel(level - 1));
		keys(-6);
	}

	/** The round the game canvas plays. */
	static FishingGame round() {
		return (FishingGame) field(FishingCanvas.instance, "levelScreen");
	}

	static int state() {
		return FishingCanvas.instance.state;
	}

	static Object field(Object owner, String name) {
		try {
			for (Class type = owner.getClass(); ; type = type.getSuperclass()) {
				for (Field field : type.getDeclaredFields()) {
					if (field.getName().equals(name)) {
						field.setAccessible(true);
						return field.get(owner);
					}
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static Object call(Object owner, String name) {
		try {
			for (Class type = owner.getClass(); type != null; type = type.getSuperclass()) {
				for (Method method : type.getDeclaredMethods()) {
					if (method.getName().equals(name) && method.getParameterTypes().length == 0) {
						method.setAccessible(true);
						return method.invoke(owner);
					}
				}
			}
			throw new NoSuchMethodException(name);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}

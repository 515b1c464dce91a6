/*
 * Walks one launch of the MIDlet through its screens, with the test methods run in name order so
 * each starts where the previous one left off. The menu test returns to the main menu after each
 * side trip. The level tests rely on level 1 being the only unlocked level, so the tap on a locked
 * box changes nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import javax.microedition.lcdui.Alert;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.sensiblemobiles.efishing.EnjoyFishingMidlet;
import com.sensiblemobiles.efishing.GameSettings;
import com.sensiblemobiles.efishing.MainCanvas;
import com.sensiblemobiles.efishing.SoundIds;

/** A first run, in order: the start, the main menu, level select, target info. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FirstRunTest {

	@BeforeClass
	public static void startMidlet() throws Exception {
		start();
	}

	@Test
	public void job01StartShowsTheMainMenu() {
		assertTrue(current() instanceof MainCanvas);
	}

	@Test
	public void job02MainMenu() {
		// The highlight starts on Play, so -5 shows the game canvas in state 6, the state in which
		// the level grid takes input.
		keys(-5);
		assertTrue(current() instanceof FishingCanvas);
		assertEquals(6, state());
		EnjoyFishingMidlet.midlet.callMainCanvas();

		boolean sound = GameSettings.soundEnabled;
		// One move down reaches Sound. The game canvas exists by now, so its sprite frame follows
		// the toggle to the off frame.
		keys(-2, -5);
		assertEquals(!sound, GameSettings.soundEnabled);
		assertEquals(SoundIds.soundOff, ((Integer) field(field(FishingCanvas.instance, "spriteManager"), "frame")).intValue());

		keys(-2, -5);
		assertTrue(current() instanceof Alert);
		assertEquals("Rate Back ", commands());
		command("Back");
		assertTrue(current() instanceof MainCanvas);

		// No Yes is held in the Rated record, so Exit shows the prompt with Exit instead of Back.
		// callMainCanvas then leaves it without choosing either command.
		keys(-2, -5);
		assertEquals("Rate Exit ", commands());
		EnjoyFishingMidlet.midlet.callMainCanvas();
	}

	@Test
	public void job03LevelSelectRefusesALockedLevel() {
		// Three moves up bring the highlight from Exit back to Play. The tap at x 87 falls in the
		// grid's middle column, a locked box, so it is selected but not started and the state
		// stays 6. -3 then steps left to level 1, and -5 opens its target screen, state 4.
		keys(-1, -1, -1, -5);
		tap(87, 49);
		assertEquals(6, state());
		keys(-3, -5);
		assertEquals(4, state());
		assertTrue(frames(1).contains("Your Target = 50|"));
	}

	@Test
	public void job04OkOnTargetInfoStartsTheRound() {
		// A tap near the bottom-left corner starts the round, and the HUD shows level 1's opening
		// values.
		tap(5, 215);
		assertEquals(0, state());
		String hud = frames(1);
		assertTrue(hud, hud.contains("Sc : 0|") && hud.contains("Ti : 20|") && hud.contains("Life : 3|"));
	}

	@Test
	public void job12NokiaAsha501RatePromptHasBackAndNoExit() {
		// Makes isNokiaAsha501 true for this test, so Exit's prompt offers Back. The finally puts
		// back the platform name the other tests expect.
		System.setProperty("microedition.platform", "Nokia501/14.0.4/java_runtime_version=Nokia_Asha_1_0");
		try {
			EnjoyFishingMidlet.midlet.callMainCanvas();
			keys(-2, -2, -2, -5);
			String commands = commands();
			assertTrue(commands, commands.contains("Back "));
			assertFalse(commands, commands.contains("Exit "));
		} finally {
			System.setProperty("microedition.platform", "MicroEmulator-2.0");
		}
	}
}

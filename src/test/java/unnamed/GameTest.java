/*
 * Drives rounds on the one shared MIDlet. Each test picks a level with play, puts fish on the hook
 * with hookFish and paints frames to move the game on, checking the HUD strings those frames drew.
 * The record store is shared as well, so tests that depend on unlocked levels or the high score
 * write those records first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sensiblemobiles.efishing.LevelSelector;
import com.sensiblemobiles.efishing.MainCanvas;
import com.sensiblemobiles.efishing.RecordStorage;

/** Rounds in play on the 176x220 headless screen; each test starts its own round. */
public class GameTest {

	@BeforeClass
	public static void startMidlet() throws Exception {
		start();
	}

	@Test
	public void fireCastsTheHookToTheEdgeAndItComesBack() {
		play(1);
		hookFish();
		// Fire casts the hook. Up to 400 frames let it pass a screen edge and come back, and the
		// loop stops as soon as hookCast is false.
		keys(-5);
		assertTrue(FishingGame.hookCast);
		boolean edge = false;
		for (int i = 0; i < 400 && FishingGame.hookCast; i++) {
			frames(1);
			edge |= FishingGame.hookX < 0 || FishingGame.hookX > FishingCanvas.screenWidth
					|| FishingGame.hookY > FishingCanvas.screenHeight;
		}
		assertTrue(edge);
		assertFalse(FishingGame.hookCast);
	}

	@Test
	public void aFishOnTheHookScoresWithAFloatingMessage() {
		play(1);
		hookFish(0);
		String text = frames(1);
		assertTrue(text, text.contains("+10|") && text.contains("Sc : 10|"));

		// The line comes back at the speed of the fish on it, not of another fish in the water.
		hookFish(2);
		// A second fish in the last slot, near the bottom of the screen, must leave the retract
		// speed at 1, the value taken from the type 2 fish on the hook.
		ui(() -> ((Fish[]) field(round(), "fishes"))[49] = new Fish(0, 0, FishingCanvas.screenHeight - 30));
		frames(1);
		assertEquals(1, field(round(), "retractSpeed"));
	}

	@Test
	public void fishScoreByType() {
		play(1);
		// Type 1 scores 20, and type 2 then adds 30, taking the score from 20 to 50.
		hookFish(1);
		assertTrue(frames(1).contains("Sc : 20|"));
		hookFish(2);
		assertTrue(frames(1).contains("Sc : 50|"));
	}

	@Test
	public void aSharkCostsALifeAndTheLastLifeEndsTheRound() {
		play(1);
		// A type 4 fish costs 30 points and one life. Two more use up the remaining two lives, and
		// frames(2) lets the round reach state 2.
		hookFish(4);
		String text = frames(1);
		assertTrue(text, text.contains("-30 - 1 Life|") && text.contains("Life : 2|"));
		hookFish(4, 4);
		frames(2);
		assertEquals(2, state());
	}

	@Test
	public void wonLevelsLevelUpUnlockTheNextAndEndInGameComplete() {
		// Only level 1 is open and no high score is held. Level 1's target is 50, so a type 3 and
		// a type 0 fish win it into state 1, and a high score above 50 is stored.
		RecordStorage.writeRecord("UNLOCKED", "1");
		RecordStorage.writeRecord("HIGHSCORE", "");
		play(1);
		hookFish(3, 0);
		frames(2);
		assertEquals(1, state());
		String highScore = RecordStorage.readRecord("HIGHSCORE");
		assertTrue(highScore, Integer.parseInt(highScore) > 50);

		// -6 goes on from the win: level 2 becomes unlocked and its target of 100 is shown. The
		// next -6 reaches the screen showing the stored high score.
		keys(-6);
		assertEquals(2, LevelSelector.getUnlockedLevel());
		assertTrue(frames(1).contains("Your Target = 100|"));
		keys(-6);
		assertTrue(frames(1).contains("High Sc : " + highScore + "|"));

		// Twelve type 3 fish win level 9, which ends in state 7 rather than state 1.
		play(9);
		hookFish(3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3);
		frames(2);
		assertEquals(7, state());
	}

	@Test
	public void theTargetShownFromLevel6IsTheOneThatWins() {
		// selectLevel(5) is level 6, shown with a target of 180. Four type 3 fish and one type 1
		// fish then reach exactly that target and win.
		ui(() -> FishingCanvas.instance.selectLevel(5));
		assertTrue(frames(1).contains("Your Target = 180|"));
		keys(-6);
		hookFish(3, 3, 3, 3, 1);
		frames(2);
		assertEquals(1, state());
	}

	@Test
	public void timeOutIsGameOverAndTryAgainRestartsTheRound() {
		play(1);
		// Frames are painted in batches of 10, up to 1000 in all, until the time runs out into
		// state 2. -6 then restarts the round with Ti back at 20.
		for (int i = 0; i < 100 && state() != 2; i++) {
			frames(10);
		}
		assertEquals(2, state());
		keys(-6);
		assertEquals(0, state());
		assertTrue(frames(1).contains("Ti : 20|"));
	}

	@Test
	public void pauseStopsTheRoundAndResumeGoesOn() {
		play(1);
		// While paused, 40 frames draw no Ti text. The bottom-left tap then resumes play into
		// state 0.
		keys(-6);
		assertEquals(5, state());
		assertFalse(frames(40).contains("Ti : "));
		tap(5, 215);
		assertEquals(0, state());
	}

	@Test
	public void backReturnsToTheMainMenuAndPlayToTheRound() {
		play(1);
		// The bottom-right tap leaves for the menu. Play from there returns to the same round,
		// still in state 0.
		tap(170, 215);
		frames(1);
		assertTrue(current() instanceof MainCanvas);
		keys(-1, -1, -1, -5);
		assertTrue(current() instanceof FishingCanvas);
		assertEquals(0, state());
	}

	@Test
	public void highScoreAndUnlockedLevelAreReadBackFromTheRecordStore() {
		RecordStorage.writeRecord("HIGHSCORE", "4321");
		RecordStorage.writeRecord("UNLOCKED", "3");
		// A new canvas rereads both records. With level 3 unlocked, x 145 / 58 puts the tap in the
		// third column, which opens that level's target screen, state 4. -6 then shows the stored
		// high score.
		ui(() -> new FishingCanvas());
		ui(() -> FishingCanvas.instance.pointerPressed(145, 49));
		assertEquals(4, state());
		ui(() -> FishingCanvas.instance.keyPressed(-6));
		assertTrue(frames(1).contains("High Sc : 4321|"));
	}

	@Test
	public void imagesAreScaledOffTheBaseScreen() {
		play(1);
		assertEquals(176, FishingCanvas.screenWidth);
		// Fish width is 13% of the 176-pixel screen, which integer division makes 22 pixels.
		assertEquals(176 * 13 / 100, new Fish(0, 0, 0).width);
	}
}

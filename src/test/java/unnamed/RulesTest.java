/*
 * Checks the helpers the game rests on: atan2, random ranges, image scaling, record storage and
 * the shuffle bag. The MIDlet is started first so the emulator's image and record store support is
 * in place.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sensiblemobiles.efishing.RecordStorage;
import com.sensiblemobiles.efishing.ScaleUtil;

/** The rules the jobs rest on. */
public class RulesTest {

	@BeforeClass
	public static void startMidlet() throws Exception {
		Phone.start();
	}

	@Test
	public void atan2CoversTheFourQuadrantsAndTheAxes() {
		// Pairs are (y, x): one point in each quadrant, one close to each positive axis, and four
		// on the axes, including y = 0, which atan2 answers directly. Each result must match
		// Math.atan2 to within a tenth of a degree.
		double[][] points = { { 1, 2 }, { 30, 1 }, { 3, -1 }, { -2, -5 }, { -4, 1 }, { -1, 40 },
				{ 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
		for (int i = 0; i < points.length; i++) {
			double y = points[i][0], x = points[i][1];
			assertEquals(y + "," + x, Math.atan2(y, x), MathUtil.atan2(y, x), Math.toRadians(0.1));
		}
	}

	@Test
	public void randomIntNeverReachesMaxAndRandomBetweenReachesBothEnds() {
		// Across 1000 draws, randomInt(0, 5) must stay within 0..4, and randomBetween(0, 2) must
		// hit both 0 and 2 at least once.
		boolean[] seen = new boolean[3];
		for (int i = 0; i < 1000; i++) {
			int fishType = ScaleUtil.randomInt(0, 5);
			assertTrue(fishType >= 0 && fishType < 5);
			seen[ScaleUtil.randomBetween(0, 2)] = true;
		}
		assertTrue(seen[0] && seen[2]);
	}

	@Test
	public void resizeGivesTheAskedSizeAndKeepsTransparentPixels() {
		// The 2x2 source has transparent corners on one diagonal. In the 6x4 result, pixel 0 maps
		// to source (0, 0) and stays transparent. Pixel 5 maps to source x 5 * 2 / 6 = 1 on row 0,
		// which is opaque.
		int[] pixels = { 0x00000000, 0xFF00FF00, 0xFF00FF00, 0x00000000 };
		Image scaled = ScaleUtil.resize(Image.createRGBImage(pixels, 2, 2, true), 6, 4);
		assertEquals(6, scaled.getWidth());
		assertEquals(4, scaled.getHeight());
		int[] out = new int[24];
		scaled.getRGB(out, 0, 6, 0, 0, 6, 4);
		assertEquals(0, out[0] >>> 24);
		assertEquals(0xFF00FF00, out[5]);
	}

	@Test
	public void recordStorageGivesEmptyForAnUnknownNameAndTheLastValueWritten() {
		// A name never written reads as empty. A second write replaces the single record instead
		// of adding another.
		assertEquals("", RecordStorage.readRecord("neverWritten"));
		RecordStorage.writeRecord("writtenTwice", "1");
		RecordStorage.writeRecord("writtenTwice", "2");
		assertEquals("2", RecordStorage.readRecord("writtenTwice"));
	}

	@Test
	public void aShuffleBagHandsOutEachValueOnceThenMinusOne() {
		// A bag over 0..9 gives ten distinct values, then -1 once it is empty.
		ShuffleBag bag = new ShuffleBag(0, 9);
		boolean[] seen = new boolean[10];
		for (int i = 0; i < 10; i++) {
			int value = bag.next();
			assertFalse("again: " + value, seen[value]);
			seen[value] = true;
		}
		assertEquals(-1, bag.next());
	}
}

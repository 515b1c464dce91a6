package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import org.junit.Test;

import com.sensiblemobiles.efishing.EnjoyFishingMidlet;
import com.sensiblemobiles.efishing.RecordStorage;

/** Ends the MIDlet, so it runs in a JVM of its own. */
public class ExitTest {

	@Test
	public void rateRecordsRatedAndExitEndsTheMidlet() throws Exception {
		start();
		keys(-2, -2, -2, -5);
		command("Rate");
		assertEquals("Yes", RecordStorage.readRecord("Rated"));
		runCommand("Exit");
		assertTrue(((Boolean) field(EnjoyFishingMidlet.midlet, "destroyed")).booleanValue());
	}
}

/*
 * Plain stand-in for the outside smapps overlay (ad and promotion panel) library, which can't be
 * had: only the members the game calls. See README.md.
 */
package smapps;

/**
 * What the overlay calls back on the canvas it is shown over.
 */
public interface CanvasListener {
	void handleCallback(int action);

	void refresh();
}

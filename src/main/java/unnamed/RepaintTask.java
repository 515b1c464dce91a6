/*
 * A TimerTask that requests a repaint of the given canvas each time it runs.
 */
package unnamed;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {
   private FishingCanvas game;

   public RepaintTask(FishingCanvas game) {
      this.game = game;
   }

   public final void run() {
      this.game.repaint();
     
   }
}

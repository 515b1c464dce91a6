/*
 * Models one fish as a single-frame sprite that the game creates with a type index and a spawn
 * point, paints every frame, and marks as hooked on a collision. A hooked fish follows the shared
 * hook position while the line retracts. It is then placed at the boat's height, centred on the
 * screen, and after ten such frames it sets done so the game drops it.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import com.sensiblemobiles.efishing.ScaleUtil;

public final class Fish {
    private Sprite sprite;
   

    public int fishX;
    private int fishY;
    /**
     * Indexed by the constructor's type argument. An index outside 0 to 4 throws
     * ArrayIndexOutOfBoundsException, which the IOException handler does not catch.
     */
    private String[] imageNames = {
        "fish1.png",
        "fish2.png",
        "fish3.png", "fish4.png", "fish5.png"
    };
    private int frameCount = 1;
    private int unusedCounter = 0;
    private int animTicks = 0;
    public int width;
    private boolean hooked = false;
    private int showFrames = 0;
    public boolean done = false;
    int type = 0;

    public int  points = 0;
    public Fish(int index, int x, int y) {
        try {
             System.out.println("index " + index + " " + "Name " + imageNames[index]);
            System.out.println(" direction " + 0);
            this.fishY = y;
            this.fishX = x;
            this.type = index;
            Image fishImg =  Image.createImage("/res/game/" + imageNames[index]);
            // Only screens under 320 tall or under 240 wide are scaled, to 13% of the width by 9%
            // of the height: a 176x208 screen gives a 22x18 fish.
            if(FishingCanvas.screenHeight <320 || FishingCanvas.screenWidth <240){
                 int height = ((FishingCanvas.screenHeight* 9)/100);
                int scaledWidth = (FishingCanvas.screenWidth* 13)/100;
               fishImg=ScaleUtil.resize(fishImg, scaledWidth, height);
            }

            // The game reads width to tell when the fish has passed the left edge.
            width = fishImg.getWidth() / frameCount;
            sprite = new Sprite(fishImg, width, fishImg.getHeight());
           
        } catch (IOException ex
                ) {
            ex.printStackTrace();
        }
    }

    public final void paint(Graphics g) {
        // The fish is drawn at the position from the previous frame, so the moves below show on
        // the next paint.
        sprite.setPosition(fishX, fishY);

         sprite.setFrame(0);

        sprite.paint(g);

        // Logic for fish movement
        animTicks++;

        if (hooked) {
            System.out.println(" showAnimation " + FishingGame.hookCast);
            if (FishingGame.hookCast && !FishingGame.hookExtending) {
                // Follow the hook's X, Y position
                fishX = FishingGame.hookX - (sprite.getWidth() / 2);
                fishY = FishingGame.hookY - (sprite.getHeight() / 2);

                // Returning here keeps showFrames unchanged while the fish rides the retracting
                // hook.
                return;
            } else {
                // Move the fish 
                showFrames++;
                fishX = ((FishingCanvas.screenWidth/2) - (sprite.getWidth() / 2));
                fishY = FishingGame.boatY;
                if (showFrames == 10) {
                    done = true;
                   
                }
            }
        }

    }
   public final Sprite getSprite() {
      return this.sprite;
   }

    public final boolean isHooked() {
        return hooked;
    }

    public final void setHooked(boolean hooked) {
        this.hooked = hooked;
    }
}

/*
 * Runs one round of the fishing game: a boat with an animated fisherman, a rod whose hook swings
 * while idle and is cast toward a tap or the hook's last point, fish at shuffled spawn points, and
 * a HUD with score, time and lives. The canvas calls paint every frame, and paint advances
 * everything: the line, the hook's swing or cast, fish drawing and removal, collisions, the
 * fisherman frames and the countdown. Hook and boat geometry sit in static fields that Fish reads
 * to follow a catch. Round endings go to the canvas through pauseWithAction, and resetRound
 * prepares the next round.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import com.sensiblemobiles.efishing.RecordStorage;
import com.sensiblemobiles.efishing.ScaleUtil;

public final class FishingGame {

    private Image boatImage;

    /**
     * Rod tip, where the drawn line starts and where cast angles and lengths are measured from;
     * the constructor replaces these defaults using the boat image.
     */
    private static int rodX = 125;
    private static int rodY = 120;
    /**
     * Static so that a hooked Fish can follow the hook.
     */
    public static int hookX = 125;
    public static int hookY = 145;


    private int screenWidth;
    private int screenHeight;
    
    // Fish
    private int maxFish = 50;
    private Fish fishes[];

    /**
     * hookCast holds from the start of a cast until the line is back to minLineLength;
     * hookExtending holds while the line grows.
     */
    public static boolean hookCast = false;
    public static boolean hookExtending = true;

    private int minLineLength = 50;
    private int lineLength = minLineLength;
    private int extendSpeed ;
    /**
     * A catch sets this by fish type; leaving the screen or finishing a retraction sets it to 3.
     */
    private int retractSpeed= 1;
    /**
     * Whole degrees measured clockwise on screen from the right, because y grows downward: 0
     * points right and 90 points straight down.
     */
    private int castAngle;

    private int hookFrame = 1;

    private int fishermanFrame ;

    private int boatX;
    private Sprite hookSprite;

    private Sprite boatSprite;
    public static  int boatY = 40;

    // floating score messages
    private FloatingText messages;
    private int score = 0;   // current score
    private int timeLeft = 100; // remaining time
    private int tickCounter;
    private int lives = 3;

    private int missedFish = 0;

    /**
     * Set when the cast hook leaves the screen or catches a fish, and cleared when a retraction
     * finishes. While it is set, paint retries castHook and animates the fisherman.
     */
    private boolean hookInWater;
   

    private boolean swingEnabled = true;
    // Frame counter for catching animation
    private int catchFrameTimer = 0;

    public static int level = 1;
    private Font hudFont;
    private int swingRange; // maximum swing distance
    private int swingDirection; // 0 = moving left, 1 = moving right

    /**
     * Where the hook ended the previous paint; key casts aim at this point.
     */
    private int lastHookX;
    private int lastHookY;
    private String highScoreKey;
    private int highScore;
    private ShuffleBag[] spawnRanges;
    private int hudY;
    private int swingOffset;
    private int swingPhase;

    public FishingGame() {
        this.hudFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        lastHookX = 0;
        lastHookY = FishingCanvas.screenHeight / 2;
        highScoreKey = "HIGHSCORE";
        highScore = 0; // Default high score
        swingOffset = 0;
        swingPhase = 60 * 3;

        try {

            boatImage = Image.createImage("/res/game/boat.png");
            // The boat image is a strip of seven frames. Outside widths 240 to 300, each frame is
            // scaled to 27% of the width and 20% of the height: 360x640 gives 97x128 frames in a
            // strip 679 wide.
            if (FishingCanvas.screenWidth < 240 || FishingCanvas.screenWidth > 300) {
                int height = ((FishingCanvas.screenHeight * 20) / 100);
                int scaledWidth = (FishingCanvas.screenWidth * 27) / 100;
                boatImage = ScaleUtil.resize(boatImage, scaledWidth * 7, height);
            }

            boatX = (FishingCanvas.screenWidth - (boatImage.getWidth() / 7)) / 2;
            rodX = boatX + ((boatImage.getWidth() / 7) * 20) / 100;
         
            extendSpeed = 5;
            minLineLength = ScaleUtil.percent(FishingCanvas.screenHeight, 13);
            lineLength = minLineLength;
            // The idle hook starts at the frame's right edge and the rod tip sits 20% into the
            // frame, so swingRange is 80% of a frame: a 60-pixel frame gives a range of 48.
            hookX = boatX + ((boatImage.getWidth() / 7));
            swingRange = hookX - rodX;
            // Three exact screen heights use fixed offsets for the boat, rod and hook; any other
            // height derives them through ScaleUtil.percent at 13% and 16%.
            if (FishingCanvas.screenHeight == 320) {
                boatY = 40;
                rodY = 40 + (boatImage.getHeight() * 60) / 100;
                hookY = 45 + boatImage.getHeight();

            } else if (FishingCanvas.screenHeight == 400) {
                boatY = 100;
                rodY = 100 + (boatImage.getHeight() * 60) / 100;
                hookY = 100 + boatImage.getHeight();
            } else if (FishingCanvas.screenHeight == 640) {
                boatY = 200;
                rodY = 200 + (boatImage.getHeight() * 60) / 100;
                hookY = 204 + boatImage.getHeight();
            } else {
                boatY = ScaleUtil.percent(FishingCanvas.screenHeight, 13);
                rodY = ScaleUtil.percent(FishingCanvas.screenHeight, 16) + (boatImage.getHeight() * 60) / 100;
                hookY = ScaleUtil.percent(FishingCanvas.screenHeight, 16) + (boatImage.getHeight() * 90) / 100;
            }

            messages = new FloatingText();

            boatSprite = new Sprite(boatImage, boatImage.getWidth() / 7, boatImage.getHeight());

            // The hook strip holds two frames, each scaled on the same widths as the boat to 8% of
            // the width by 4% of the height.
            Image img = Image.createImage("/res/game/kanta.png");
            if (FishingCanvas.screenWidth < 240 || FishingCanvas.screenWidth > 300) {
                img = ScaleUtil.resize(img, ((FishingCanvas.screenWidth * 8) / 100) * 2, ((FishingCanvas.screenHeight * 4) / 100));
            }
            // Frame 1 is the idle hook and frame 0 is the catching hook, selected through
            // hookFrame.
            hookSprite = new Sprite(img, img.getWidth() / 2, img.getHeight());

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        screenHeight = FishingCanvas.screenHeight;
        screenWidth = FishingCanvas.screenWidth;
        loadHighScore();

        // spawn ranges for fish x and y positions
        spawnRanges = new ShuffleBag[2];
        // Fish x runs from 0 to 30 short of the right edge. Fish y runs from 40% of the height
        // down to the height less overlayStatus and 30.
        spawnRanges[0] = new ShuffleBag(0, screenWidth - 30);
        spawnRanges[1] = new ShuffleBag(screenHeight * 40 / 100, screenHeight - (FishingCanvas.overlayStatus + 30));
        // A fixed 50 slots, where null marks a free slot that spawnFish may fill.
        fishes = new Fish[maxFish];
        spawnFish();

    }

    private void loadHighScore() {
        // Load high score from record storage
        String highScoreStr = RecordStorage.readRecord(highScoreKey);
        // An empty record counts as no high score; any other value must parse as an integer, or
        // NumberFormatException is thrown.
        if (highScoreStr.length() == 0) {
            highScore = 0; // Default high score if not found
        } else {
            highScore = Integer.parseInt(highScoreStr);
        }
    }

   private void spawnFish() {
    // Fish per level: 8 at levels 1 and 2, three per level at 3 and 4 (9 and 12), five per level
    // from 5 to 8 (25 to 40), and two per level from 9 (18 at level 9). The count must stay within
    // the 50 slots.
    int fishCount = 8; // default
    if (level > 2 && level < 5) {
        fishCount = level * 3;
    } else if (level > 4 && level < 7) {
        fishCount = level * 5;
    } else if (level > 6 && level < 9) {
        fishCount = level * 5;
    } else if (level > 8) {
        fishCount = level * 2;
    }

    for (int i = 0; i < fishCount; i++) {
        // Only empty slots are filled, so fish still alive keep their slots and the round is
        // topped up to the level's count.
        if (fishes[i] == null) {
            fishes[i] = new Fish(
                ScaleUtil.randomInt(0, 5),
                spawnRanges[0].next(),
                spawnRanges[1].next()
            );
        }
    }
}

    public final void paint(Graphics g) {

        int baseY = FishingCanvas.instance.overlay.getHudY();
        hudY = baseY;
        boatSprite.setFrame(fishermanFrame);
        boatSprite.setRefPixelPosition(boatX, boatY);
        boatSprite.paint(g);



        // fishing line from rod tip to hook
        g.setColor(0x000000);
        g.drawLine(rodX, rodY, hookX, hookY);
        g.drawLine(rodX - 1, rodY, hookX - 1, hookY);
        g.drawLine(rodX - 2, rodY, hookX - 2, hookY);
        g.drawLine(rodX + 1, rodY, hookX + 1, hookY);
        g.drawLine(rodX + 2, rodY, hookX + 2, hookY);

        // swing the hook while it is idle

        if (swingEnabled) {
            // The idle hook moves 2 pixels per frame. It turns only when it reaches rodX minus
            // swingRange going left, or rodX plus swingRange going right, and it does not move on
            // the turning frame. With rodX 100 and swingRange 48 it swings between about 52 and
            // 148.
            if (swingDirection == 0) {
                // Moving left
                if (hookX > rodX) {
                    hookX -= 2;
                    swingPhase++;
                    swingOffset--;
                } else if (hookX <= rodX - swingRange) {
                    swingDirection = 1;
                } else {
                    hookX -= 2;

                }
            } else if (swingDirection == 1) {
                // Moving right
                if (hookX < rodX) {
                    hookX += 2;
                    swingPhase--;
                    swingOffset++;
                } else if (hookX >= rodX + swingRange) {
                    swingDirection = 0;
                } else {
                    hookX += 2;

                }
            }
        }
        // castHook acts only while hookCast is false. So this matters when a fish touches the idle
        // hook: the catch sets hookInWater, and the next frame casts toward the hook's own
        // position.
        if (hookInWater) {
            castHook(hookX, hookY, true);
        }
        hookSprite.setPosition(hookX - (hookSprite.getWidth() / 2), hookY - ((hookSprite.getHeight() * 30) / 100));
        hookSprite.setFrame(hookFrame);
        hookSprite.paint(g);



        // A cast grows the line by extendSpeed each frame until the hook leaves the screen or
        // catches a fish, then shrinks it by retractSpeed. Reaching minLineLength ends the cast
        // and restores the swing, the idle hook frame and the speed.
        if (FishingGame.hookCast) {
            if (FishingGame.hookExtending) {
                lineLength += extendSpeed;
            } else {
                lineLength -= retractSpeed;

                if (lineLength <= minLineLength) {
                    lineLength = minLineLength;
                    FishingGame.hookCast = false;
                    swingEnabled = true;
                    hookInWater = false;
                    hookFrame = 1;
                    retractSpeed = 3;
                }
            }
            // Polar position from the rod tip: an angle of 90 with a length of 60 puts the hook 60
            // pixels straight below the tip.
            hookX = (int) (rodX + lineLength * Math.cos(Math.toRadians(castAngle)));
            hookY = (int) (rodY + lineLength * Math.sin(Math.toRadians(castAngle)));

            if (hookX > FishingCanvas.screenWidth || hookX < 0 || hookY > FishingCanvas.screenHeight || hookY < 0) {
                FishingGame.hookExtending = false;
                hookInWater = true;
                retractSpeed = 3;
            }
        }

        // A fish is removed once it is done, or once it is wholly past the left edge, which counts
        // as missed.
        for (int i = 0; i < maxFish; i++) {
            if (fishes[i] != null) {
                fishes[i].paint(g);
                if (fishes[i].done) {
                    fishes[i] = null;
                } else if (fishes[i].fishX < -fishes[i].width) {
                    fishes[i] = null;

                    missedFish++;

                    System.out.println(" missingfish " + " " + missedFish);

                   
                }
            }
        }

        // Tests the hook and fish at the positions just drawn.
        checkFishCollisions();

        // While the hook is in the water, the fisherman steps one frame every five paints through
        // 1 to 6, then wraps to 0 after 35: a timer of 12 shows frame 2.
        if (hookInWater) {
            catchFrameTimer++;
            if (catchFrameTimer > 5) {
                fishermanFrame = 1;
            }
            if (catchFrameTimer > 10) {
                fishermanFrame = 2;
            }
            if (catchFrameTimer > 15) {
                fishermanFrame = 3;
            }
            if (catchFrameTimer > 20) {
                fishermanFrame = 4;
            }
            if (catchFrameTimer > 25) {
                fishermanFrame = 5;
            }
            if (catchFrameTimer > 30) {
                fishermanFrame = 6;
            }
            if (catchFrameTimer > 35) {
                catchFrameTimer = 0;
                fishermanFrame = 0;
            }
        }


        if (messages != null) {
            messages.paint(g);
        }
        g.setFont(hudFont);
        g.setColor(0xffffff);
        if (FishingCanvas.screenWidth >= 240) {
            g.drawString("Score : " + score, 2, baseY + 2, Graphics.TOP | Graphics.LEFT);
           
            g.drawString("Time : " + (timeLeft), FishingCanvas.screenWidth / 2, baseY + 2, Graphics.TOP | Graphics.HCENTER);

             g.drawString("Level : " + level,(FishingCanvas.screenWidth - 2), baseY, Graphics.TOP | Graphics.RIGHT);
            
        } else {
            g.drawString("Sc : " + score, 2, baseY + 2, Graphics.TOP | Graphics.LEFT);
            g.drawString("Ti : " + (timeLeft), FishingCanvas.screenWidth / 2, baseY + 2, Graphics.TOP | Graphics.HCENTER);
          g.drawString("Lev : " + level,(FishingCanvas.screenWidth - 2), baseY, Graphics.TOP | Graphics.RIGHT);
        }
       
        g.drawString("Life : " + (lives), 2, (baseY + hudFont.getHeight() + 4), Graphics.TOP | Graphics.LEFT);
        g.drawString("High Sc : " + (highScore), (FishingCanvas.screenWidth - 2),
                (baseY + hudFont.getHeight() + 4), Graphics.TOP | Graphics.RIGHT);
      // timeLeft falls by one every 34 paints. Reaching zero makes the same pauseWithAction call
      // as losing the last life.
      tickCounter++;
        if (tickCounter == 34) {
            timeLeft--;
           if (timeLeft <= 0) {
                FishingCanvas.instance.pauseWithAction(3, 2);
                
            }
            tickCounter = 0;
        }
        lastHookX = hookX;
        lastHookY = hookY;
    }

    /**
     * Starts a cast only when none is running. It resets the line to minLineLength and takes the
     * angle from the rod tip toward (x, y).
     */
    private void castHook(int x, int y, boolean water) {

        if (!FishingGame.hookCast) {
            FishingGame.hookCast = true;
            FishingGame.hookExtending = true;
            lineLength = minLineLength;
            // Negating dy turns screen y (down) into math y (up). The branches below turn the
            // angle into a clockwise one that matches the y-down cos/sin in paint. It is truncated
            // to whole degrees.
            double dy = -(y - rodY);
            double dx = (x - rodX);
            // For a point straight below the rod, dx is 0 and dy is negative, so an angle of -π/2
            // becomes π/2, which is 90 degrees, straight down. An angle of π/4, up and to the
            // right, becomes 315.
            double angle = MathUtil.atan2(dy, dx);
            if (angle < 0) {
                angle = Math.abs(angle);
            } else {
                angle = (2 * Math.PI) - angle;
            }
            castAngle = (int) Math.toDegrees(angle);
            hookX = (int) (rodX + lineLength * Math.cos(Math.toRadians(castAngle)));
            hookY = (int) (rodY + lineLength * Math.sin(Math.toRadians(castAngle)));
        }
    }

    protected final void fire() {
        keyPressed(-5);
    }

    protected final void pointerPressed(int x, int y) {
        // Only taps below the boat image start a cast.
        if (y > boatY + boatImage.getHeight()) {
            castHook(x, y, true);
        }
    }

    public final void resetRound() {

        // Reset timer and score
      if (level < 6) {
            // Round time is 20 per level below level 6 and 10 per level from level 6: level 3 gets
            // 60, and level 6 also gets 60.
            timeLeft =( level * 40)/2;
        } else {
            timeLeft = (level * 20)/2;
        }

        score = 0;
        lives = 3;
        // Blank text at y -10 clears the message and stops it drifting.
        messages.setValue("", 0, -10, 0);
        lineLength = minLineLength;
        // Remove all hooked fish
        for (int i = 0; i < maxFish; i++) {
            // Only hooked fish are removed; the rest stay, and spawnFish tops up the empty slots.
            if (fishes[i] != null && fishes[i].isHooked()) {
                fishes[i] = null;
            }
        }

        spawnFish();

    }

    private void checkFishCollisions() {
        // MicroEmulator 2.0.4's pixel-level test reads every frame but 0 from outside a one-row
        // strip and throws, so the hook is tested on frame 0, of the same size. The next paint
        // sets its frame again before drawing it.
        hookSprite.setFrame(0);
        // Every unhooked fish touching the hook is caught, so one pass can catch several fish and
        // add points for each.
        for (int i = 0; i < maxFish; i++) {
            if (fishes[i] != null
                    && fishes[i].getSprite().collidesWith(hookSprite, true)
                    && !fishes[i].isHooked()) {
                fishes[i].setHooked(true);
                // Hook caught a fish
                // Assign points based on fish type
                int points = 0;
                // Types 0 to 3 score 10, 20, 30 and 40, and type 4 scores -30; a type with no
                // branch scores 0.
                if (fishes[i].type == 0) {
                    points = 10;
                } else if (fishes[i].type == 1) {
                    points = 20;
                } else if (fishes[i].type == 2) {
                    points = 30;
                } else if (fishes[i].type == 3) {
                    points = 40;
                } else if (fishes[i].type == 4) {
                    points = -30; // deducts points and costs a life
                } else if (fishes[i].type == 5) {
                    points = 20;
                } else if (fishes[i].type == 6) {
                    points = 40;
                } else if (fishes[i].type == 7) {
                    points = 30;

                } else if (fishes[i].type == 8) {
                    points = 20;
                }
                score += points;

                int targetPoints = getTargetScore();

                hookFrame = 0; // Set hook sprite to catching frame
                hookInWater = true;
                // Adjust retract speed based on the caught fish's type
                if (fishes[i].type == 0) { // fish1.png
                    retractSpeed = 3;

                } else if (fishes[i].type == 1) { // fish2.png
                    retractSpeed = 2;

                } else if (fishes[i].type == 2) { // fish3.png
                    retractSpeed = 1;
                } else if (fishes[i].type == 3) { // fish4.png
                    retractSpeed = 2;
                } else if (fishes[i].type == 4) { // fish5.png
                    retractSpeed = 1;
                }
                System.out.println("fishindex= " + fishes[i].type);
                // Reaching the target stores the target plus 20 per unit of time left, but only if
                // that beats the stored record: at level 2 with 15 left, it stores 100 + 300 =
                // 400.
                if (score >= targetPoints) {
                    int highscore = (targetPoints) + (timeLeft * 20);

                    String recordStr = RecordStorage.readRecord(highScoreKey);

                    if (recordStr.length() == 0) {
                        RecordStorage.writeRecord(highScoreKey, "" + highscore);

                    } else {
                        int recordInt = Integer.parseInt(recordStr);
                        if (recordInt < highscore) {
                            RecordStorage.writeRecord(highScoreKey, "" + highscore);

                        }
                    }

                    loadHighScore();
                    if (level < 9) {
                        FishingCanvas.instance.pauseWithAction(3, 1);
                    } else {
                        FishingCanvas.instance.pauseWithAction(3, 7);
                    }

                }
                if (points > 0) {
                    messages.setValue("+" + points, hookX, hookY, 0xff0000);
                } else if (points == -30) {
                    lives--;
                    if (lives == 0) {
                        FishingCanvas.instance.pauseWithAction(3, 2);

                    }
                    messages.setValue("" + points + " - 1 Life", hookX, hookY, 0xff0000);
                } else {
                    messages.setValue("" + points, hookX, hookY, 0xff0000);
                }
                hookExtending = false;

            }
        }

    }

    protected final void keyPressed(int keyCode) {
        switch (keyCode) {
            case -5:
            // Both keys cast along the current rod-to-hook direction, because lastHookX and
            // lastHookY hold the hook's last position. The swing stays off until the retraction
            // finishes.
            case Canvas.KEY_NUM5:
                // Disable swing when hook is cast
                swingEnabled = false;
                castHook(lastHookX, lastHookY, true);
                break;
            default:
                break;
        }
    }

    /**
     * The score that wins the round, and the one the target screen shows: level * 50 below
     * level 6, level * 30 from level 6.
     */
    public static int getTargetScore() {
        return level < 6 ? level * 50 : level * 30;
    }
}

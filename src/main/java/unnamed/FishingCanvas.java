/*
 * Runs a fishing game screen as a state machine held in integer fields. The constructor loads and
 * rescales images, builds the level selector and game, then starts a timer that repaints on a
 * fixed period. paint draws the background, the view for the current state, the overlay panel and
 * the soft-button images for that state. Key presses, touches and the back command all change
 * state through keyPressed, with touches mapped to key codes. The paused state hands drawing to
 * the overlay, and handleCallback applies the stored pendingAction once the overlay closes.
 */
package unnamed;

import com.sensiblemobiles.efishing.EnjoyFishingMidlet;
import com.sensiblemobiles.efishing.GameSettings;
import com.sensiblemobiles.efishing.LevelSelector;
import com.sensiblemobiles.efishing.ScaleUtil;
import com.sensiblemobiles.efishing.ScreenSpec;
import com.sensiblemobiles.efishing.SoundIds;
import com.sensiblemobiles.efishing.SpriteManager;
import smapps.CanvasListener;
import smapps.OverlayManager;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FishingCanvas extends Canvas implements CommandListener , CanvasListener {
	public static int screenWidth, screenHeight;
	/**
	 * States are plain ints compared with ==, and handleCallback copies pendingAction straight
	 * into state, so any action passed to pauseWithAction must be one of these values or -11.
	 */
	private int stateMain = 0, stateLevelUp = 1, stateGameOver = 2,
			statePaused = 3, stateTargetInfo = 4, statePauseMenu = 5,
			stateLevelSelect = 6,stateGameComplete=7;
	public int state = stateLevelSelect;
	/**
	 * Set to stateTargetInfo when a key moves play into stateMain, so the next pointerReleased is
	 * not forwarded to the game; pointerReleased then resets it to stateMain.
	 */
	private int returnState = stateMain;
	private FishingGame  levelScreen;
	public OverlayManager overlay;
	public static int overlayStatus;
	private Timer frameTimer;
	public static FishingCanvas instance;
	private Image levelUpImage, gameOverImage,gameCompleteImage;
	private Image pauseImage;
	private Image screenImage;
	private Image backgroundImage, okImage, tryAgainImage, backImage,
			nextLevelImage;
	private Image pauseButtonImage, resumeImage;
	private Image[] fishImages;
	/**
	 * -1 means nothing pending, -11 means switch to the midlet's main canvas, and any other value
	 * is the state to enter when the overlay closes.
	 */
	private int pendingAction = -1;
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,Font.SIZE_SMALL);
	private LevelSelector levelSelector;
	private Command backCommand;
	private SpriteManager spriteManager;
	public FishingCanvas() {
			
		String[] targetNames = { "Green Fish (+10)", "Dartfish (+20)",
				"Flyingfish (+30)", "Grideye (+40)", "Shark (-30 & -1 Life)",
				"Crab (-10 & -1 Life)" };
		// The array has ten slots, but only indices 0 to 4 are loaded here and read in paint.
		fishImages = new Image[10];
		try {
			setFullScreenMode(true);

			instance = this;
			screenWidth = getWidth();
			screenHeight = getHeight();
			spriteManager = new SpriteManager();
			if (EnjoyFishingMidlet.isNokiaAsha501()) {
				backCommand = new Command("BACK", Command.BACK, 1);
				addCommand(backCommand);
				setCommandListener(this);
			}

			overlay = OverlayManager.create(EnjoyFishingMidlet.midlet, screenWidth,
					screenHeight, this, this, EnjoyFishingMidlet.isRFWP);
			overlay.setActive(false);
			overlay.setBackgroundColor(0x6BDFF);

			spriteManager.setXRange(ScaleUtil.percent(screenWidth, 96), screenWidth / 2);
			spriteManager.setYRange(ScaleUtil.percent(screenHeight, 2), screenHeight / 2);
			spriteManager.frame = 0;

			backgroundImage = Image.createImage("/res/game/background.png");
			backgroundImage = ScaleUtil.resize(backgroundImage, screenWidth, screenHeight);
			
			levelUpImage = Image.createImage("/res/game/levelUp.png");
			gameOverImage = Image.createImage("/res/game/gameOver.png");
			gameCompleteImage = Image.createImage("/res/game/gameCome.png");

			okImage = Image.createImage("/res/game/ok.png");
			pauseButtonImage = Image.createImage("/res/game/pause.png");
			resumeImage = okImage;
			backImage = Image.createImage("/res/game/back.png");
			nextLevelImage = Image.createImage("/res/game/nextLevel.png");
			tryAgainImage = Image.createImage("/res/game/tryAgain.png");
			pauseImage = Image.createImage("/res/game/pauseImg.png");
			screenImage = Image.createImage("/res/game/screen.png");

			for (int i = 0; i < 5; i++) {
				fishImages[i] = Image.createImage("/res/game/fish/"
						+ (i + 1) + ".png");

				// Fish are rescaled only when the screen differs from the base size; at 34% of the
				// width each, the three fish in a row in paint span about 102% of the screen
				// width.
				if (screenHeight != ScreenSpec.baseHeight
						|| screenWidth != ScreenSpec.baseWidth) {
					fishImages[i] = ScaleUtil.resize(fishImages[i],
							ScaleUtil.percent(screenWidth, 34), ScaleUtil
									.percent(screenHeight, 15));
				}
				System.out.println("fishImages[i]  " + fishImages[i]);
			}
			// On a base-size screen every image keeps its file size; otherwise banners take the
			// full width and a quarter of the height, and buttons take 25% by 8%.
			if (screenHeight != ScreenSpec.baseHeight
					|| screenWidth != ScreenSpec.baseWidth) {
				levelUpImage = ScaleUtil.resize(levelUpImage, ScaleUtil.percent(screenWidth, 100),
						ScaleUtil.percent(screenHeight, 25));
				gameOverImage = ScaleUtil.resize(gameOverImage, ScaleUtil.percent(screenWidth, 100),
						ScaleUtil.percent(screenHeight, 25));
				gameCompleteImage = ScaleUtil.resize(gameCompleteImage, ScaleUtil.percent(screenWidth, 100),
						ScaleUtil.percent(screenHeight, 25));
				pauseImage = ScaleUtil.resize(pauseImage, ScaleUtil.percent(screenWidth, 100),
						ScaleUtil.percent(screenHeight, 25));
				okImage = ScaleUtil.resize(okImage, ScaleUtil.percent(screenWidth, 25),
						ScaleUtil.percent(screenHeight, 8));
				pauseButtonImage = ScaleUtil.resize(pauseButtonImage, ScaleUtil.percent(
						screenWidth, 25), ScaleUtil.percent(screenHeight, 8));
				resumeImage = ScaleUtil.resize(resumeImage, ScaleUtil.percent(screenWidth,
						25), ScaleUtil.percent(screenHeight, 8));
				nextLevelImage = ScaleUtil.resize(nextLevelImage, ScaleUtil.percent(
						screenWidth, 25), ScaleUtil.percent(screenHeight, 8));
				tryAgainImage = ScaleUtil.resize(tryAgainImage, ScaleUtil.percent(
						screenWidth, 25), ScaleUtil.percent(screenHeight, 8));
				backImage = ScaleUtil.resize(backImage, ScaleUtil.percent(screenWidth, 25),
						ScaleUtil.percent(screenHeight, 8));
				screenImage = ScaleUtil.resize(screenImage, screenWidth, screenHeight);
			}
			levelSelector = new LevelSelector(screenWidth, screenHeight,
					9);
			levelScreen = new FishingGame();

		} catch (Exception e) {
			// A failed load is only printed, so later fields may stay null while the timer below
			// is still scheduled.
			e.printStackTrace();
		}

		if (frameTimer == null) {
			frameTimer = new Timer();
			// Wider screens repaint every 30 ms (about 33 frames a second); screens 220 px wide or
			// less repaint every 50 ms (20 frames a second).
			if (screenWidth > 220) {
				frameTimer.schedule(new RepaintTask(this), 0, 30);
			} else {
				frameTimer.schedule(new RepaintTask(this), 0, 50);
			}
		}
	}

	public void updateSound() {

		if (GameSettings.soundEnabled) {
			spriteManager.setSound(SoundIds.soundOn);
		} else {
			spriteManager.setSound(SoundIds.soundOff);
		}
	}

	protected void paint(Graphics g) {
		// Marks this canvas as the callback target; handleCallback and commandAction check this
		// value to decide whether input belongs here.
		EnjoyFishingMidlet.callbackTarget = 2;
		overlay.setActive(false);
		overlayStatus = overlay.getStatus();
		
		g.setColor(0x00FFFFFF);
		g.setFont(font);
		g.fillRect(0, 0, screenWidth, screenHeight);
		// The white fill and background are drawn first on every frame, so each state draws on top
		// of them.
		g.drawImage(backgroundImage, screenWidth/2, screenHeight/2, Graphics.VCENTER | Graphics.HCENTER);
		
		if (state == stateMain) {
			
			levelScreen.paint(g);
		} else if (state == stateLevelUp) {
			g.drawImage(levelUpImage, screenWidth / 2, screenHeight / 2,
					Graphics.VCENTER | Graphics.HCENTER);
		} else if (state == stateGameOver) {

			g.drawImage(gameOverImage, screenWidth / 2, screenHeight / 2,
					Graphics.VCENTER | Graphics.HCENTER);
		}
		else if (state == stateGameComplete) {

			g.drawImage(gameCompleteImage, screenWidth / 2, screenHeight / 2,
					Graphics.VCENTER | Graphics.HCENTER);
		}
		else if (state == stateTargetInfo) {
	
		int xPos = 0;
		int yPos = overlay.getTopHeight(); //below the top text panel
		 
		// count starts at 1, so the row wraps after the third fish: fish 1 to 3 sit on the first
		// row and fish 4 and 5 on the second.
		int count = 1; 
		// three fish images per row
		for(int i=0; i < 5; i++) {
		

		    g.drawImage(fishImages[i], xPos, yPos, Graphics.TOP | Graphics.LEFT);
		    xPos += fishImages[i].getWidth();
		    if(count % 3 == 0 && count != 0){
		        xPos = 0;
		        yPos += fishImages[i].getHeight();
		    }
		    count++;
		}
		// Resets the clip to the whole screen before drawing the target text.
		g.setClip(0, 0, screenWidth, screenHeight);
		int targetScore = FishingGame.getTargetScore();

		g.setColor(0xFF0000);
		g.drawString("Your Target = " + targetScore, screenWidth / 2,
				screenHeight / 2, Graphics.TOP | Graphics.HCENTER);
		}
		else if (state == statePauseMenu) {

			g.drawImage(pauseImage, screenWidth / 2, screenHeight / 2,
					Graphics.VCENTER | Graphics.HCENTER);
		}
		else if (state == stateLevelSelect) {
			levelSelector.paint(g);
		} else if (state == statePaused) {
			// In the paused state the overlay owns the whole screen; when paintFull returns false,
			// the closed action runs and the stored pendingAction takes effect.
			overlay.setFullScreen(true);
			 if(!         overlay.paintFull(g))
			 {
				 handleCallback(OverlayManager.closedAction);
			 }
			
		}
		// In every other state the overlay is drawn as a normal panel over the state's view.
		if (state != statePaused) {
			overlay.setFullScreen(false);
			overlay.paint(g, 0, 0);
		}
	// The action button goes bottom-left for each state; the back image goes bottom-right except
	// on the Asha 501, where the BACK command does that job.
	if (state == stateTargetInfo){
			g.drawImage(okImage, 0, screenHeight,Graphics.BOTTOM | Graphics.LEFT);
		} else if (state == stateMain) {
			g.drawImage(pauseButtonImage, 0, screenHeight, Graphics.BOTTOM
					| Graphics.LEFT);
			if (!EnjoyFishingMidlet.isNokiaAsha501()) {
				g.drawImage(backImage, screenWidth, screenHeight,
						Graphics.BOTTOM | Graphics.RIGHT);
			}
		} else if (state == statePauseMenu) {
			g.drawImage(resumeImage, 0, screenHeight, Graphics.BOTTOM
					| Graphics.LEFT);
		}
		else if (state == stateGameComplete) {
			if (!EnjoyFishingMidlet.isNokiaAsha501()) {
				g.drawImage(backImage, screenWidth, screenHeight,
						Graphics.BOTTOM | Graphics.RIGHT);
			}
		}
		 else if (state == stateGameOver) {
			g.drawImage(tryAgainImage, 0, screenHeight,Graphics.BOTTOM | Graphics.LEFT);
			if (!EnjoyFishingMidlet.isNokiaAsha501()) {
				g.drawImage(backImage, screenWidth, screenHeight,Graphics.BOTTOM | Graphics.RIGHT);
			}
		} else if (state == stateLevelUp) {
			g.drawImage(nextLevelImage, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
			if (!EnjoyFishingMidlet.isNokiaAsha501()) {
				g.drawImage(backImage, screenWidth, screenHeight,Graphics.BOTTOM | Graphics.RIGHT);
			}
		}
	}

	public void handleCallback(int action) {
		// A value of 1 means the callback belongs to the main canvas, so it is passed on there and
		// this canvas's state is left unchanged.
		if (EnjoyFishingMidlet.callbackTarget == 1) {
			EnjoyFishingMidlet.midlet.mainCanvas.handleCallback(action);
			return;
		}

		// -11 comes from key code -7 and leaves the game for the main canvas.
		if (pendingAction == -11 ) {
			state = stateMain;
			EnjoyFishingMidlet.midlet.callMainCanvas();

		} else {
			state = pendingAction;
		}
		// Cleared so a later overlay close does not apply the same action again.
		pendingAction = -1;
	}

	/**
	 * Enters the paused state and stores the state to take once the overlay closes.
	 */
	public void pauseWithAction(int flyingFrames, int action) {
		state = statePaused;
		pendingAction = action;
	}

	public void refresh() {
		repaint();
	}
	
	
	protected void pointerDragged(int x, int y)
	{
		if (state == stateMain) {

			System.out.println("call pointerDragged");
			repaint();
		}
	}

	protected void keyPressed(int keyCode) {
		switch (keyCode) {
		// From play, level-up, game-over or game-complete, pauses with action -11, so closing the
		// overlay returns to the main canvas.
		case -7:
			if (state == stateMain || state == stateLevelUp
					|| state == stateGameOver ||state == stateGameComplete ) {
				state = statePaused;
				pendingAction = -11;
			}
			break;
		case -6:
			if (state == stateGameOver
					|| state == stateTargetInfo) {
				state = stateMain;
				// Stops the touch that triggered this change from reaching the game in
				// pointerReleased.
				returnState = stateTargetInfo;

				levelScreen.resetRound();
			} else if (state == stateLevelUp) {
				// The level is raised before the check, so finishing level 9 gives level 10 and
				// the game-complete screen; levels up to 9 unlock in the selector if past the
				// unlocked level, then show the target screen.
				FishingGame.level++;
				System.out
						.println(" FishingGame.level " + FishingGame.level);
				if (FishingGame.level <= 9) {
					
					int unlockedLevel = LevelSelector.getUnlockedLevel();
					
					if(FishingGame.level > unlockedLevel ) {
						levelSelector.unlockLevel(FishingGame.level);
					}
					state = stateTargetInfo;
				} else {
					System.out
							.println("game complete");
					state =stateGameComplete;
				}
				levelScreen.resetRound();
			} else if (state == stateMain) {
				state = statePauseMenu;
			} else if (state == statePauseMenu) {
				returnState = stateTargetInfo;
				state = stateMain;
			}
			break;

		// Key codes -1 and -2 scroll the overlay in every state and move the sprite only on the
		// target screen.
		case -1:
			overlay.scroll(true, false);

			if (state == stateTargetInfo) {
				spriteManager.moveUp();
			}

			break;

		case -2:
			overlay.scroll(false, false);

			if (state == stateTargetInfo) {
				spriteManager.moveDown();
			} 

			break;
		default:

			break;
		}

		// Forwarding uses the state after the switch, so a key that just moved play into stateMain
		// is also passed to the game.
		if (state == stateLevelSelect) {
			levelSelector.keyPressed(keyCode);
		} else if (state == stateMain) {
			levelScreen.keyPressed(keyCode);
		}
		// The overlay gets every key, whatever the state.
		overlay.keyPressed(keyCode);
		repaint();
	}

	protected void keyReleased(int keyCode) {

	}

	protected void pointerReleased(int x, int y) {
		if (state == stateMain && returnState != stateTargetInfo) {

			System.out.println("call pointerReleased");
			levelScreen.pointerPressed(x, y);

		}
		returnState = stateMain;
	}

	/**
	 * In stateMain the game fires before the button areas are checked, so a touch on a button also
	 * fires.
	 */
	protected void pointerPressed(int x, int y) {
		System.out.println(" pointerPressed " + x);
		if (state == stateMain) {
			levelScreen.fire();
		} else if (state == stateLevelSelect) {
			levelSelector.pointerPressed(x, y);
		}

		// The bottom-left button area uses the back image's size and acts as key code -6.
		if (x < backImage.getWidth()
				&& y > screenHeight - backImage.getHeight()) {
			System.out.println(" Touch On Back Button ");
			keyPressed(-6);
			repaint();
			return;
		}
		// The bottom-right area acts as key code -7, except on the Asha 501.
		if (x > screenWidth - backImage.getWidth()
				&& y > screenHeight - backImage.getHeight()
				&& !EnjoyFishingMidlet.isNokiaAsha501()) {
			System.out.println(" Touch On Back Button ");
			keyPressed(-7);
			repaint();
			return;
		}
		
		// Only touches outside both button areas reach the overlay.
		overlay.pointerPressed(x, y);

	}

	public void selectLevel(int level) {
		System.out.println(" selectIndex " + level);
		// The selector passes a zero-based index, while FishingGame.level counts from 1, so index
		// 0 selects level 1.
		FishingGame.level = level + 1;
		state = stateTargetInfo;
		levelScreen.resetRound();

	}

	public void commandAction(Command cmd, Displayable displayable) {
		if (cmd == backCommand) {
			// The command acts only while this canvas is the callback target, and then behaves
			// like key code -7.
			if (EnjoyFishingMidlet.callbackTarget == 2) {
				keyPressed(-7);
			}
		}

	}

}

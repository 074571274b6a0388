import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Player;

/**
 * The display that renders the game's screens. A Timer task is scheduled
 * periodically on the canvas, key events are routed to the current screen,
 * and a transition effect is played whenever the current screen changes.
 */
public final class GameCanvas extends FullCanvas {

	public static GameData gameData ;
	
	public static Player music;

    /**
     * The midlet this canvas represents.
     */
    private WaterPolo_N40_128_160 midlet;

    /**
     * The transition that occurs when this canvas changes its current screen.
     */
    private TransitionEffect transition;

    /**
     * Indicates that a transition is occurring.
     */
    public static boolean transitioning;

    /**
     * The currently active screen.
     */
    public static int currentScreen;

    /**
     * All the screens of the game menu.
     */
    public static Screen[] screens;


    /**
     * Constructs the game canvas and its screens and makes the title screen
     * the current screen.
     */
    public GameCanvas(WaterPolo_N40_128_160 midlet) {		
    	// sets local midlet reference
        this.midlet = midlet;
        // creates the transition object for transition effect
        transition = new TransitionEffect();
        // schedules the RepaintTask every 100 ms
        new Timer().schedule(new RepaintTask(this), 100, 100);
        // The game data is held in a static field, so the screens reach it through GameCanvas.
        // Building another canvas replaces it.
        gameData = new GameData(this.midlet);
        
        // sound enabled by default
        SettingsScreen.soundEnabled = true; 

        // the title screen is the current screen
        currentScreen = 0;

        // creates all the screens of the menu system; screens load their
        // resources if and when needed
        screens = new Screen[4];
        screens[0] = new TitleScreen();
        screens[1] = new MenuScreen(this.midlet);
        screens[2] = new SettingsScreen();
    }

    /**
     * Routes key down events to the current screen.
     *
      * @param keyCode
     *            the key code that is pressed
     */
    public final void keyPressed(int keyCode) {
        // Keys are dropped until paint sees the transition finish, so the screen cannot change
        // again mid-effect.
        if (transitioning) // don't listen to keys when transitioning
            return;

        // current screen before handling input
        int previousScreen = currentScreen;
        // Arrow and fire keys reach the screen as game action constants, and every other key as
        // its raw key code, so handleKey receives both kinds in the same parameter.
        int action = getGameAction(keyCode);
        if (action == FIRE || action == UP || action == DOWN || action == LEFT
                || action == RIGHT) {
            // handleKey returns the index of the screen to show next; returning the current index
            // keeps it.
            currentScreen = screens[currentScreen].handleKey(action);
        } else {
            currentScreen = screens[currentScreen].handleKey(keyCode);
        }
        // if the current screen changed, start a transition effect
        if (previousScreen != currentScreen) {

            // notify old screen that user has switched to another screen
            screens[previousScreen].unload();

            // start the transition effect
            transitioning = true;
            transition.start();
        }
        System.gc();
    }
    
    /**
     * Routes key release events; only screen 2 handles them.
     *
     * @param keyCode
     *            the key code that is released
     */
    
    public final void keyReleased(int keyCode)
    {
    	if (transitioning) // don't listen to keys when transitioning
            return;

        // current screen before handling input
        int previousScreen = currentScreen;
        // Key releases are passed on only while screen 2 is current.
        if(currentScreen==2)
        {
        	int action = getGameAction(keyCode);
            if (action == FIRE || action == UP || action == DOWN || action == LEFT
                || action == RIGHT) {
            currentScreen = screens[currentScreen].handleKeyRelease(action);
            } else {
            currentScreen = screens[currentScreen].handleKeyRelease(keyCode);
            }
        }
        // if the current screen changed, start a transition effect
        if (previousScreen != currentScreen) {

            // notify old screen that user has switched to another screen
            screens[previousScreen].unload();

            // start the transition effect
            transitioning = true;
            transition.start();
        }
        System.gc();
    	
    }

    /**
     * Renders the current screen, or the transition to it while one is
     * running.
     */
    
    public final void paint(Graphics g) {
        // Drawing is clipped to the 128 by 160 area that every screen renders.
        g.setClip(0, 0, 128, 160);
        // if screen resources are not loaded, load them
        if (!screens[currentScreen].isLoaded()) {
            // Resources load on the first paint after a screen becomes current, before it is
            // rendered.
            screens[currentScreen].loadResources();
        }

        // if a screen transition is occurring...
        if (transitioning) {
            switch (transition.getState()) {

            // if the transition just started, set destination image
            case 0:
                // The destination image is rendered once, when the transition starts, and later
                // frames reuse it.
                transition
                        .setImage(screens[currentScreen].renderMenu());
                transition.draw(g);
                break;

            // if a transition is progressing, continue to draw it
            case 1:
                transition.draw(g);
                break;

            // if the transition is finished, update the screen
            case 2:
                // Nothing is drawn in this frame; the next paint draws the screen normally.
                transitioning = false;
                break;
            }
        } else {
            // if there is no transition, draw regular screen
            g.drawImage(screens[currentScreen].renderMenu(), 0, 0,
                    Graphics.LEFT | Graphics.TOP);
        }
        System.gc();
    }
  }

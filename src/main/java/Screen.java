import javax.microedition.lcdui.Image;

/**
 * A screen of the game, shown by GameCanvas. The screens are held in
 * GameCanvas.screens and named by their index there.
 */
public interface Screen {

    /**
     * Loads what the screen needs before it is rendered.
     */
    void loadResources();

    /**
     * Releases the screen's resources when another screen becomes current.
     */
    void unload();

    /**
     * Renders the screen.
     *
     * @return the 128 by 160 image to show
     */
    Image renderMenu();

    /**
     * Handles a key press.
     *
     * @return the index of the screen to show next
     */
    int handleKey(int mappedKey);

    /**
     * Handles a key release.
     *
     * @return the index of the screen to show next
     */
    int handleKeyRelease(int mappedKey);

    boolean isLoaded();
}

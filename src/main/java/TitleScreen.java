/*
 * Shows a fixed title image: loadResources reads it once this screen is current and renderMenu
 * returns it as every frame, while any key press leads to screen 1, the menu, and a release stays
 * on index 0.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The title screen, shown at start. Any key opens the main menu.
 */
public final class TitleScreen implements Screen {

    private Image titleImage;

    private boolean loaded;

    public void loadResources() {
        try {
            titleImage = Image.createImage("/graphics/title.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        loaded = true;
    }

    public void unload() {
        titleImage = null;
        loaded = false;
    }

    public Image renderMenu() {
        return titleImage;
    }

    public int handleKey(int mappedKey) {
        return 1;
    }

    public int handleKeyRelease(int mappedKey) {
        return 0;
    }

    public boolean isLoaded() {
        return loaded;
    }
}

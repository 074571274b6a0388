import javax.microedition.lcdui.Graphics;

/**
 * A row of the menu: a label written with the menu's BitmapFont.
 */
public final class MenuItem {

    private String label;

    /**
     * The frames left in which a newly focused label is drawn bold.
     */
    private int boldFrames;

    public MenuItem(String label) {
        this.label = label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Gives or takes the focus; an item given the focus is drawn bold for the
     * given number of frames.
     */
    public void setFocus(boolean focus, int frames) {
        boldFrames = focus ? frames : 0;
    }

    public void draw(Graphics g, BitmapFont font, int x, int y, int anchor) {
        font.drawString(g, label, x, y, anchor);
        if (boldFrames > 0) {
            boldFrames--;
            font.drawString(g, label, x + 1, y, anchor);
        }
    }
}

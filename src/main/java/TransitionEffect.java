import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Wipes the destination image over the screen from left to right in a few
 * frames.
 */
public final class TransitionEffect {

    /**
     * The number of frames the wipe takes.
     */
    private static final int FRAMES = 4;

    /**
     * The destination image.
     */
    private Image image;

    /**
     * The frames drawn since start.
     */
    private int frame;

    public void start() {
        frame = 0;
    }

    /**
     * @return 0 when just started, 1 while running, 2 when finished
     */
    public int getState() {
        return frame == 0 ? 0 : frame < FRAMES ? 1 : 2;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    /**
     * Draws one frame of the wipe and advances it.
     */
    public void draw(Graphics g) {
        frame++;
        g.setClip(0, 0, 128 * frame / FRAMES, 160);
        g.drawImage(image, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.setClip(0, 0, 128, 160);
    }
}

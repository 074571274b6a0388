import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

/**
 * Repaints the canvas each time the Timer runs this task.
 */
public final class RepaintTask extends TimerTask {

    private Canvas canvas;

    public RepaintTask(Canvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        canvas.repaint();
    }
}

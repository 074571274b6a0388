import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The water polo match. Keys 2/4/6/8 move the player who has the ball, 5
 * passes it to the team mate, holding 0 sweeps a pointer along the shot bar
 * and releasing 0 shoots: a goal when the pointer is in the red area. The
 * match ends when its clock, counted down once a frame, runs out.
 */
public final class SettingsScreen implements Screen {

    /**
     * The clock of a new match, in frames of 100 ms.
     */
    private static final int MATCH_TIME = 600;

    /**
     * The steps of a player and of the shot pointer, and the red area of the
     * 100 pixel shot bar.
     */
    private static final int STEP = 4, POINTER_STEP = 10, RED_FROM = 40, RED_TO = 60;

    public static boolean soundEnabled;

    /**
     * The goals of the match and the frames left on its clock.
     */
    public static int score, time;

    public SaveData saveData = new SaveData();

    private BitmapFont font;

    private boolean loaded;

    /**
     * The two players' positions and the one who has the ball.
     */
    private int[] playerX = new int[2], playerY = new int[2];
    private int player;

    /**
     * The pointer on the shot bar, -1 while 0 is not held, and its step.
     */
    private int pointer = -1, pointerStep;

    /**
     * The text shown after a shot and the frames it stays.
     */
    private String message;
    private int messageFrames;

    /**
     * Goes on with the saved match when one is ready and did not run out,
     * otherwise starts a new one.
     */
    public void reset() {
        if (SaveData.ready && !SaveData.cleared) {
            score = saveData.score;
            time = saveData.time;
        } else {
            score = 0;
            time = MATCH_TIME;
        }
        playerX[0] = 44;
        playerX[1] = 84;
        playerY[0] = playerY[1] = 110;
        player = 0;
        pointer = -1;
        messageFrames = 0;
    }

    public void loadResources() {
        try {
            font = BitmapFont.load("/text/text_N60.fnt", null);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        loaded = true;
    }

    /**
     * Keeps the match as it is, so that it goes on when shown again.
     */
    public void unload() {
        font = null;
        loaded = false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public Image renderMenu() {
        if (time > 0 && --time == 0) {
            SaveData.cleared = true;
            saveData.write();
        }
        if (pointer >= 0) {
            pointer += pointerStep;
            if (pointer <= 0 || pointer >= 100) {
                pointerStep = -pointerStep;
            }
        }
        Image image = Image.createImage(128, 160);
        Graphics g = image.getGraphics();
        // the pool with its lanes and the goal, on the menu's dark blue
        g.setColor(0x002040);
        g.fillRect(0, 0, 128, 160);
        g.setColor(0x0070c0);
        g.fillRect(0, 12, 128, 136);
        g.setColor(0x40a0e0);
        for (int y = 36; y < 148; y += 24) {
            g.drawLine(0, y, 127, y);
        }
        g.setColor(0xffffff);
        g.drawRect(44, 12, 40, 8);
        for (int x = 48; x < 84; x += 4) {
            g.drawLine(x, 12, x, 20);
        }
        // the players, a ring around the one who has the ball, and the ball
        for (int i = 0; i < 2; i++) {
            g.setColor(0xffcc00);
            g.fillArc(playerX[i] - 5, playerY[i] - 5, 10, 10, 0, 360);
        }
        g.setColor(0xffffff);
        g.drawArc(playerX[player] - 7, playerY[player] - 7, 14, 14, 0, 360);
        g.fillArc(playerX[player] + 3, playerY[player] - 9, 5, 5, 0, 360);
        // the shot bar with its red area and the pointer
        g.setColor(0xffffff);
        g.fillRect(14, 150, 100, 6);
        g.setColor(0xff0000);
        g.fillRect(14 + RED_FROM, 150, RED_TO - RED_FROM, 6);
        if (pointer >= 0) {
            g.setColor(0);
            g.fillRect(13 + pointer, 148, 3, 10);
        }
        // the score and the clock
        int seconds = (time + 9) / 10;
        font.drawString(g, "Score " + score, 2, 2, Graphics.LEFT | Graphics.TOP);
        font.drawString(g, seconds / 60 + ":" + seconds % 60 / 10 + seconds % 10, 126, 2,
                Graphics.RIGHT | Graphics.TOP);
        if (messageFrames > 0) {
            messageFrames--;
            font.drawString(g, message, 64, 70, Graphics.HCENTER | Graphics.TOP);
        }
        if (time == 0) {
            g.setColor(0);
            g.fillRect(14, 50, 100, 60);
            font.drawString(g, "Time up!", 64, 56, Graphics.HCENTER | Graphics.TOP);
            font.drawString(g, "Final score " + score, 64, 74, Graphics.HCENTER | Graphics.TOP);
            font.drawString(g, "Press any key", 64, 92, Graphics.HCENTER | Graphics.TOP);
        }
        return image;
    }

    public int handleKey(int mappedKey) {
        MenuScreen menu = (MenuScreen) GameCanvas.screens[1];
        if (time == 0) {
            menu.setState(2);
            return 1;
        }
        switch (mappedKey) {
        case Canvas.UP:
        case Canvas.KEY_NUM2:
            move(0, -STEP);
            break;
        case Canvas.DOWN:
        case Canvas.KEY_NUM8:
            move(0, STEP);
            break;
        case Canvas.LEFT:
        case Canvas.KEY_NUM4:
            move(-STEP, 0);
            break;
        case Canvas.RIGHT:
        case Canvas.KEY_NUM6:
            move(STEP, 0);
            break;
        case Canvas.FIRE:
        case Canvas.KEY_NUM5:
            player = 1 - player;
            break;
        case Canvas.KEY_NUM0:
            if (pointer < 0) {
                pointer = 0;
                pointerStep = POINTER_STEP;
            }
            break;
        case -6:
        case -7:
            menu.setState(1);
            return 1;
        }
        return 2;
    }

    /**
     * Releasing 0 shoots.
     */
    public int handleKeyRelease(int mappedKey) {
        if (mappedKey == Canvas.KEY_NUM0 && pointer >= 0 && time > 0) {
            if (pointer >= RED_FROM && pointer <= RED_TO) {
                score++;
                message = "GOAL!";
            } else {
                message = "Missed";
            }
            messageFrames = 10;
            pointer = -1;
        }
        return 2;
    }

    /**
     * Moves the player who has the ball, keeping him in the pool.
     */
    private void move(int dx, int dy) {
        playerX[player] = Math.min(Math.max(playerX[player] + dx, 6), 122);
        playerY[player] = Math.min(Math.max(playerY[player] + dy, 26), 140);
    }
}

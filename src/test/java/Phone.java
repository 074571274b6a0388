import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Boots the real MIDlet in MicroEmulator's Headless mode, where the game's
 * own Timer paints the canvas, and presses keys on its GameCanvas.
 */
public final class Phone {

    public static final int FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

    public final WaterPolo_N40_128_160 midlet;

    private Phone(WaterPolo_N40_128_160 midlet) {
        this.midlet = midlet;
    }

    /**
     * Starts the game with no record stores, as on a phone it was never run on.
     */
    public static Phone start() throws Exception {
        delete(new java.io.File(System.getProperty("user.home"), ".microemulator"));
        // the settings as a new VM has them
        WaterPolo_N40_128_160.playerScores = new int[5];
        WaterPolo_N40_128_160.playerNames = new String[] {"A", "B", "C", "D", "E"};
        WaterPolo_N40_128_160.playerName = WaterPolo_N40_128_160.playerEmail = null;
        return restart();
    }

    private static void delete(java.io.File file) {
        java.io.File[] inside = file.listFiles();
        for (int i = 0; inside != null && i < inside.length; i++) {
            delete(inside[i]);
        }
        file.delete();
    }

    /**
     * Starts the game again, keeping its record stores, and waits until its
     * title screen is painted.
     */
    public static Phone restart() throws Exception {
        Object before = MIDletBridge.getCurrentMIDlet();
        Headless.main(new String[] {"--rms", "file", "--appclassloader", "system", "WaterPolo_N40_128_160"});
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != before
                && MIDletBridge.getCurrentMIDlet() instanceof WaterPolo_N40_128_160
                && GameCanvas.screens[0].isLoaded());
        return new Phone((WaterPolo_N40_128_160) MIDletBridge.getCurrentMIDlet());
    }

    /**
     * Presses and releases a key, then waits until the game has handled both,
     * any transition is over and the current screen is loaded.
     */
    public Phone press(int keyCode) throws Exception {
        return down(keyCode).up(keyCode);
    }

    /**
     * Presses a key; the game handles it on the emulator's event thread.
     */
    public Phone down(int keyCode) {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
        return this;
    }

    public Phone up(int keyCode) throws Exception {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keyCode);
        CountDownLatch handled = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(handled::countDown);
        waitFor(() -> handled.getCount() == 0);
        waitFor(() -> !GameCanvas.transitioning && GameCanvas.screens[GameCanvas.currentScreen].isLoaded());
        return this;
    }

    public boolean ended() {
        return MIDletBridge.getMIDletContext(midlet) == null;
    }

    /**
     * Moves the highlight of the main or pause menu to a row and runs it.
     */
    public Phone choose(int row) throws Exception {
        MenuScreen menu = (MenuScreen) GameCanvas.screens[1];
        while (((int[]) field(menu, "selection"))[(Integer) field(menu, "state")] != row) {
            press(DOWN);
        }
        return press(FIRE);
    }

    public static void waitFor(Check check) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(5);
        }
    }

    public interface Check {
        boolean ok() throws Exception;
    }

    /**
     * Reads a field of an object, private ones too.
     */
    public static Object field(Object of, String name) throws Exception {
        java.lang.reflect.Field field = of.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(of);
    }
}

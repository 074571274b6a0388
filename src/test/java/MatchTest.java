/*
 * Plays the match, screen 2, on the booted MIDlet through Phone and checks it through the
 * SettingsScreen's fields: moving and passing, shots, the clock running out, pausing, and the
 * match saved across restarts.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MatchTest {

    /**
     * Key codes of the digits 0, 2, 4, 5 and 6, their characters' values as in Canvas.KEY_NUM0 and
     * the like.
     */
    private static final int KEY_0 = 48, KEY_2 = 50, KEY_4 = 52, KEY_5 = 53, KEY_6 = 54;

    private static Object match(String field) throws Exception {
        return Phone.field(GameCanvas.screens[2], field);
    }

    private static int menuState() throws Exception {
        return (Integer) Phone.field(GameCanvas.screens[1], "state");
    }

    private static Phone startGame() throws Exception {
        return Phone.start().press(Phone.FIRE).choose(0);
    }

    @Test
    public void startGameOpensAMatchAtZeroWithTheClockRunning() throws Exception {
        startGame();
        assertEquals(2, GameCanvas.currentScreen);
        assertEquals(0, SettingsScreen.score);
        int time = SettingsScreen.time;
        Phone.waitFor(() -> SettingsScreen.time < time);
    }

    @Test
    public void keysMoveThePlayerWithTheBallAndFivePasses() throws Exception {
        // From the start at (44, 110) and (84, 110), 2 and UP each move player 0 up 4 and 6 moves
        // him right 4, giving x 48 and y 102.
        Phone phone = startGame().press(KEY_2).press(KEY_6).press(Phone.UP);
        assertArrayEquals(new int[] {48, 84}, (int[]) match("playerX"));
        assertArrayEquals(new int[] {102, 110}, (int[]) match("playerY"));
        // After 5 passes the ball, 4 and LEFT move player 1 from x 84 to 76.
        phone.press(KEY_5).press(KEY_4).press(Phone.LEFT);
        assertEquals(1, match("player"));
        assertArrayEquals(new int[] {48, 76}, (int[]) match("playerX"));
        phone.press(Phone.FIRE);
        assertEquals(0, match("player"));
    }

    @Test
    public void releasingZeroInTheRedAreaScores() throws Exception {
        Phone phone = startGame().down(KEY_0);
        // the pointer moves 10 a frame; from 40 it stays in the red area for two more frames
        Phone.waitFor(() -> (Integer) match("pointer") == 40);
        phone.up(KEY_0);
        assertEquals(1, SettingsScreen.score);
        assertEquals(-1, match("pointer"));
        phone.down(KEY_0);
        // A pointer at 10 lies outside the red area 40 to 60, so the release misses.
        Phone.waitFor(() -> (Integer) match("pointer") == 10);
        phone.up(KEY_0);
        assertEquals(1, SettingsScreen.score);
        assertEquals("Missed", match("message"));
    }

    @Test
    public void theClockRunsOutToTheScorePage() throws Exception {
        Phone phone = startGame();
        SettingsScreen.score = 3;
        // A five-frame clock runs out quickly, and the frame that reaches 0 marks the save
        // cleared.
        SettingsScreen.time = 5;
        Phone.waitFor(() -> SettingsScreen.time == 0);
        assertTrue(SaveData.cleared);
        phone.press(KEY_2);
        assertEquals(1, GameCanvas.currentScreen);
        assertEquals(2, menuState());
        phone.press(Phone.FIRE);
        assertEquals(21, menuState());
    }

    @Test
    public void aSoftKeyPausesAndContinueResumes() throws Exception {
        // -6 shows the pause menu, state 1; only the match's renderMenu counts the clock down, so
        // 300 ms there leave it unchanged.
        Phone phone = startGame().press(KEY_6).press(-6);
        assertEquals(1, GameCanvas.currentScreen);
        assertEquals(1, menuState());
        int time = SettingsScreen.time;
        Thread.sleep(300);
        assertEquals(time, SettingsScreen.time);
        phone.choose(1);
        assertFalse(SettingsScreen.soundEnabled);
        phone.choose(0);
        assertEquals(2, GameCanvas.currentScreen);
        assertEquals(48, ((int[]) match("playerX"))[0]);
        // Resuming keeps the player's position and the clock within ten frames of its paused
        // value.
        assertTrue(SettingsScreen.time <= time && SettingsScreen.time > time - 10);
    }

    @Test
    public void mainMenuSavesTheMatchUntilItRunsOut() throws Exception {
        Phone phone = startGame();
        SettingsScreen.score = 2;
        phone.press(-7).choose(2);
        assertEquals(0, menuState());
        int time = SettingsScreen.time;
        // Restart keeps the record stores, so the saved score 2 returns; after the clock runs out
        // the next start opens a new 600-frame match.
        Phone.restart().press(Phone.FIRE).choose(0);
        assertEquals(2, SettingsScreen.score);
        assertTrue(SettingsScreen.time <= time && SettingsScreen.time > time - 10);
        SettingsScreen.time = 2;
        Phone.waitFor(() -> SettingsScreen.time == 0);
        Phone.restart().press(Phone.FIRE).choose(0);
        assertEquals(0, SettingsScreen.score);
        assertTrue(SettingsScreen.time > 590);
    }
}

/*
 * Walks the main menu, screen 1, on the booted MIDlet: the title leading to it with music playing,
 * row wrapping and the highlight's underline, the instructions' two pages, the sound toggle seen
 * again from the pause menu, and the top score and about pages.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;

public class MenuTest {

    private static Object menu(String field) throws Exception {
        return Phone.field(GameCanvas.screens[1], field);
    }

    @Test
    public void titleThenMenuWithMusic() throws Exception {
        Phone phone = Phone.start();
        assertEquals(0, GameCanvas.currentScreen);
        phone.press(Phone.FIRE);
        assertEquals(1, GameCanvas.currentScreen);
        assertEquals(0, menu("state"));
        assertEquals(Player.STARTED, GameCanvas.music.getState());
    }

    @Test
    public void upAndDownWrapAndFireRunsTheItem() throws Exception {
        // UP from row 0 wraps to row 6; selection holds one row for each menu state.
        Phone phone = Phone.start().press(Phone.FIRE).press(Phone.UP);
        assertEquals(6, ((int[]) menu("selection"))[0]);
        // the underline of row 6 lies under the Exit label
        Image image = GameCanvas.screens[1].renderMenu();
        int[] pixel = new int[1];
        // The probed point lies at the centre x 64 and y 50 + 6 * 15 + 9 = 149, and the mask drops
        // the alpha byte.
        image.getRGB(pixel, 0, 1, 64, 50 + 6 * 15 + 9, 1, 1);
        assertEquals(0xcefe, pixel[0] & 0xffffff);
        // Two DOWNs from row 6 wrap to 0 and then reach 1, and FIRE there opens state 102.
        phone.press(Phone.DOWN).press(Phone.DOWN);
        assertEquals(1, ((int[]) menu("selection"))[0]);
        phone.press(Phone.FIRE);
        assertEquals(102, menu("state"));
    }

    @Test
    public void instructionsHaveTwoPages() throws Exception {
        Phone phone = Phone.start().press(Phone.FIRE).choose(1);
        assertEquals(0, menu("subState"));
        phone.press(Phone.DOWN).press(Phone.DOWN);
        assertEquals(1, menu("subState"));
        phone.press(Phone.UP);
        assertEquals(0, menu("subState"));
        phone.press(Phone.FIRE);
        assertEquals(0, menu("state"));
    }

    @Test
    public void soundTogglesMusicAndLabel() throws Exception {
        Phone phone = Phone.start().press(Phone.FIRE).choose(2);
        assertFalse(SettingsScreen.soundEnabled);
        assertNotEquals(Player.STARTED, GameCanvas.music.getState());
        // leave the menu for the match and come back through the pause menu
        phone.choose(0).press(-7);
        assertEquals(1, GameCanvas.currentScreen);
        assertEquals("Sound ON", Phone.field(((MenuItem[]) menu("items"))[2], "label"));
        assertNull(GameCanvas.music);
        phone.choose(1);
        assertTrue(SettingsScreen.soundEnabled);
        assertEquals("Sound OFF", Phone.field(((MenuItem[]) menu("items"))[2], "label"));
        assertEquals(Player.STARTED, GameCanvas.music.getState());
    }

    @Test
    public void topScoreAndAboutPagesReturnOnFire() throws Exception {
        // Rows 1, 3 and 5 open states 102, 104 and 106, and FIRE on such a page returns to state
        // 0.
        Phone phone = Phone.start().press(Phone.FIRE).choose(3);
        assertEquals(104, menu("state"));
        phone.press(Phone.FIRE).choose(5);
        assertEquals(106, menu("state"));
        phone.press(Phone.FIRE);
        assertEquals(0, menu("state"));
    }
}

/*
 * JUnit tests that drive the game through the Phone helper and check the "state" field of the
 * second screen and the stored player scores. Phone starts or restarts the game, presses keys and
 * chooses menu items. finishMatch ends a match with a chosen score and stops at state 21, where
 * each test presses its own key. Tests that use the score server start it first and point the HTTP
 * proxy at it. The @After method stops the server.
 */
import static org.junit.Assert.*;

import java.net.URL;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class ScoresTest {

    private HttpServer server;

    private static int menuState() throws Exception {
        // Reads the private "state" field of screen 1 by reflection through Phone.field.
        return (Integer) Phone.field(GameCanvas.screens[1], "state");
    }

    /**
     * Starts the scoreboard stand-in and points the game's proxy at it.
     */
    private void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so the proxy port has to be read back from the
        // server's address.
        server = ScoreServer.start(0);
        // With these proxy settings, the game's HTTP requests keep their own URLs but reach the
        // local server.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    private String ask(String page) throws Exception {
        // Asks the server directly, without going through the game, to seed scores or read them
        // back.
        URL url = new URL("http://localhost:" + server.getAddress().getPort() + "/backend/" + page);
        return ResourceUtil.read(url.openStream());
    }

    @After
    public void stopServer() {
        // server stays null in tests that never start it.
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Plays a match to its end with the given score and opens Submit Score.
     */
    private static Phone finishMatch(Phone phone, int score) throws Exception {
        phone.press(Phone.FIRE).choose(0);
        // Setting the score and a short time skips real play; waitFor blocks until time counts
        // down to 0.
        SettingsScreen.score = score;
        SettingsScreen.time = 2;
        Phone.waitFor(() -> SettingsScreen.time == 0);
        phone.press(Phone.FIRE);
        assertEquals(2, menuState());
        phone.press(Phone.FIRE);
        assertEquals(21, menuState());
        return phone;
    }

    @Test
    public void noKeepsTheScoreInTheTopFiveAfterRestart() throws Exception {
        // Score 3 on an empty table goes first, and score 1 goes second. Both are still there
        // after a restart.
        finishMatch(Phone.start(), 3).press(35);
        assertEquals(0, menuState());
        assertArrayEquals(new int[] {3, 0, 0, 0, 0}, WaterPolo_N40_128_160.playerScores);
        finishMatch(Phone.restart(), 1).press(-7);
        Phone.restart();
        assertArrayEquals(new int[] {3, 1, 0, 0, 0}, WaterPolo_N40_128_160.playerScores);
    }

    @Test
    public void savedSettingsAreReadAndRebuiltWithTheirNames() throws Exception {
        Phone.start();
        assertArrayEquals(new int[5], WaterPolo_N40_128_160.playerScores);
        // The settings string holds five name/score pairs. After a match scoring 6, it is rebuilt
        // with 6 in third place and the lowest score, 1, dropped.
        GameData.settings = "Ann@9/Bob*7~Cy^5(Di)3!Ed#1%Me&me@x.example$";
        GameCanvas.gameData.send();
        finishMatch(Phone.restart(), 6).press(35);
        assertArrayEquals(new int[] {9, 7, 6, 5, 3}, WaterPolo_N40_128_160.playerScores);
        assertEquals("Ann@9/Bob*7~Cy^6(Di)5!Ed#3%Me&me@x.example$", GameData.settings);
        Phone.restart().press(Phone.FIRE).choose(3);
        assertEquals(104, menuState());
        assertArrayEquals(new int[] {9, 7, 6, 5, 3}, WaterPolo_N40_128_160.playerScores);
    }

    @Test
    public void yesSendsTheScoreToTheServer() throws Exception {
        startServer();
        Phone phone = Phone.start();
        WaterPolo_N40_128_160.playerName = "Ann & Bo";
        finishMatch(phone, 4).press(42);
        assertEquals(0, menuState());
        assertEquals("1 Ann & Bo 4", ask("globalhighscore1.asp"));
        Phone.restart();
        assertEquals(4, WaterPolo_N40_128_160.playerScores[0]);
    }

    @Test
    public void globalScorecardListsAndScrollsTheServerRows() throws Exception {
        startServer();
        for (int i = 1; i <= 3; i++) {
            ask("submitscore.asp?name=p" + i + "&score=" + i * 10);
        }
        Phone phone = Phone.start().press(Phone.FIRE).choose(4).press(42);
        assertEquals(20, menuState());
        String[] rows = (String[]) Phone.field(GameCanvas.screens[1], "onlineScores");
        assertArrayEquals(new String[] {"1 p3 30", "2 p2 20", "3 p1 10"}, rows);
        phone.press(Phone.DOWN);
        GameCanvas.screens[1].renderMenu();
        phone.press(Phone.FIRE).choose(4).press(35);
        assertEquals(0, menuState());
        // This makes twelve scores in all. The server sends back only the top ten, so 10 and 20
        // drop out and the last row is "10 p3 30".
        for (int i = 4; i <= 12; i++) {
            ask("submitscore.asp?name=p" + i + "&score=" + i * 10);
        }
        phone.choose(4).press(42);
        rows = (String[]) Phone.field(GameCanvas.screens[1], "onlineScores");
        assertEquals(10, rows.length);
        assertEquals("10 p3 30", rows[9]);
        for (int i = 0; i < 6; i++) {
            phone.press(Phone.DOWN);
        }
        assertEquals(5, Phone.field(GameCanvas.screens[1], "subState"));
        GameCanvas.screens[1].renderMenu();
        phone.press(Phone.FIRE);
        assertEquals(0, menuState());
    }

    @Test
    public void globalScorecardWithoutTheServerSaysSo() throws Exception {
        startServer();
        // With the server stopped, the proxy points at a closed port and the fetch fails.
        // onlineScores stays null, and the first message reports the failure.
        server.stop(0);
        Phone phone = Phone.start().press(Phone.FIRE).choose(4).press(-6);
        assertEquals(20, menuState());
        assertNull(Phone.field(GameCanvas.screens[1], "onlineScores"));
        assertEquals("Couldn't retrieve", ((String[]) Phone.field(GameCanvas.screens[1], "messages"))[0]);
        GameCanvas.screens[1].renderMenu();
        phone.press(Phone.FIRE);
        assertEquals(0, menuState());
    }
}

/**
 * The match in progress, kept in a record store so that a match left for the
 * main menu goes on at the next Start Game, also after the game was closed.
 */
public final class SaveData {

    private static final String STORE = "WaterPoloMatch";

    /**
     * A match was saved; the saved match ran out.
     */
    public static boolean ready, cleared;

    /**
     * The saved match's score and clock.
     */
    int score, time;

    /**
     * Reads the saved match, if any.
     */
    public SaveData() {
        String saved = GameData.readRecord(STORE);
        ready = saved != null && saved.charAt(0) == '1';
        cleared = saved != null && saved.charAt(1) == '1';
        if (saved != null) {
            int comma = saved.indexOf(',');
            score = Integer.parseInt(saved.substring(2, comma));
            time = Integer.parseInt(saved.substring(comma + 1));
        }
    }

    /**
     * Saves the flags with the match's score and clock.
     */
    public void write() {
        score = SettingsScreen.score;
        time = SettingsScreen.time;
        GameData.writeRecord(STORE, (ready ? "1" : "0") + (cleared ? "1" : "0") + score + ","
                + time);
    }
}

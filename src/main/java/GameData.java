import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The game's settings, kept as one string in a record store in the format the
 * MIDlet reads, and the scores sent to the game's server.
 */
public final class GameData {

    private static final String STORE = "WaterPoloSettings";

    /**
     * The settings string, or null when none was saved.
     */
    public static String settings;

    public GameData(WaterPolo_N40_128_160 midlet) {
    }

    public static void load() {
        settings = readRecord(STORE);
    }

    /**
     * Saves the settings.
     */
    public void send() {
        writeRecord(STORE, settings);
    }

    /**
     * Puts a score among the top five and rebuilds the settings; when submit
     * is true, also sends the score to the game's server and saves.
     */
    public void submitScore(boolean submit, int score) {
        int[] scores = WaterPolo_N40_128_160.playerScores;
        String[] names = WaterPolo_N40_128_160.playerNames;
        String name = WaterPolo_N40_128_160.playerName;
        String email = WaterPolo_N40_128_160.playerEmail;
        int value = score;
        for (int i = 0; i < scores.length; i++) {
            if (value > scores[i]) {
                int lower = scores[i];
                scores[i] = value;
                value = lower;
            }
        }
        settings = names[0] + "@" + scores[0] + "/" + names[1] + "*" + scores[1] + "~" + names[2]
                + "^" + scores[2] + "(" + names[3] + ")" + scores[3] + "!" + names[4] + "#"
                + scores[4] + "%" + name + "&" + email + "$";
        if (submit) {
            ResourceUtil.splitLines("http://www.examplesoft.example/backend/submitscore.asp?game=N_BasketBall&name="
                    + ResourceUtil.encode(name) + "&email=" + ResourceUtil.encode(email) + "&score=" + score, "~~");
            send();
        }
    }

    /**
     * @return the first record of a record store as text, or null when there
     *         is none
     */
    static String readRecord(String storeName) {
        try {
            RecordStore store = RecordStore.openRecordStore(storeName, false);
            try {
                return store.getNumRecords() > 0 ? new String(store.getRecord(1)) : null;
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException ex) {
            return null;
        }
    }

    /**
     * Writes text as the first record of a record store.
     */
    static void writeRecord(String storeName, String text) {
        try {
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            byte[] data = text.getBytes();
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
    }
}

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Loads the game's sounds, draws the menu arrows and reads the game's server.
 */
public final class ResourceUtil {

    /**
     * Creates a player of a MIDI resource and prefetches it.
     */
    public static Player loadPlayer(String path) {
        Player player = null;
        try {
            player = Manager.createPlayer(ResourceUtil.class.getResourceAsStream(path), "audio/midi");
            player.prefetch();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return player;
    }

    /**
     * Draws one frame of an image that holds two frames side by side.
     */
    public static void drawArrow(Graphics g, int x, int y, int anchor, int frame, Image image) {
        int width = image.getWidth() / 2;
        g.drawRegion(image, frame * width, 0, width, image.getHeight(), Sprite.TRANS_NONE, x, y,
                anchor);
    }

    /**
     * Reads a stream to its end as text, one byte a character.
     */
    static String read(InputStream in) throws IOException {
        StringBuffer text = new StringBuffer();
        for (int c = in.read(); c != -1; c = in.read()) {
            text.append((char) c);
        }
        in.close();
        return text.toString();
    }

    /**
     * Encodes a text as a value of a URL's query: letters, digits and "-_.*"
     * stay, every other byte of its UTF-8 form becomes %XX.
     */
    public static String encode(String text) {
        StringBuffer encoded = new StringBuffer();
        try {
            byte[] bytes = String.valueOf(text).getBytes("UTF-8");
            for (int i = 0; i < bytes.length; i++) {
                int b = bytes[i] & 0xff;
                if (b >= 'a' && b <= 'z' || b >= 'A' && b <= 'Z' || b >= '0' && b <= '9' || "-_.*".indexOf(b) >= 0) {
                    encoded.append((char) b);
                } else {
                    encoded.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
                }
            }
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex.toString());
        }
        return encoded.toString();
    }

    /**
     * Sends an http GET and splits the reply at each separator.
     *
     * @return the parts of the reply, or null when the request fails
     */
    public static String[] splitLines(String url, String separator) {
        HttpConnection connection = null;
        try {
            connection = (HttpConnection) Connector.open(url);
            if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
                return null;
            }
            String reply = read(connection.openInputStream());
            Vector lines = new Vector();
            int start = 0;
            for (int end = reply.indexOf(separator); end >= 0; end = reply.indexOf(separator, start)) {
                lines.addElement(reply.substring(start, end));
                start = end + separator.length();
            }
            lines.addElement(reply.substring(start));
            String[] result = new String[lines.size()];
            lines.copyInto(result);
            return result;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}

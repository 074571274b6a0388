import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

/**
 * A bitmap font read from a text file. The first line holds the glyph height
 * and the file's own colour in hex; every further line is a glyph: the
 * character, a space, its width, a space, then its rows from the top, each
 * written as (width + 3) / 4 hex digits whose highest bit is the leftmost
 * pixel. Glyphs are drawn one pixel apart.
 */
public final class BitmapFont {

    /**
     * The glyph widths and rows, indexed by character.
     */
    private int[] widths = new int[128];
    private int[][] rows = new int[128][];

    private int height, ownColor, colorIndex;

    /**
     * The colour sets, or null to draw in the file's own colour. A set
     * colours the upper half of the glyphs with its first colour and the lower
     * half with its second.
     */
    private int[][] colorSets;

    public static BitmapFont load(String path, int[][] colorSets) throws IOException {
        InputStream in = BitmapFont.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException("no font " + path);
        }
        String s = ResourceUtil.read(in);
        BitmapFont font = new BitmapFont();
        font.colorSets = colorSets;
        int end = s.indexOf('\n');
        int space = s.indexOf(' ');
        font.height = Integer.parseInt(s.substring(0, space));
        font.ownColor = Integer.parseInt(s.substring(space + 1, end).trim(), 16);
        for (int start = end + 1; start < s.length(); start = end + 1) {
            end = s.indexOf('\n', start);
            if (end < 0) {
                end = s.length();
            }
            if (end - start < 4) {
                continue;
            }
            char c = s.charAt(start);
            space = s.indexOf(' ', start + 2);
            int width = Integer.parseInt(s.substring(start + 2, space));
            int digits = (width + 3) / 4;
            int[] glyph = new int[font.height];
            for (int i = 0; i < glyph.length; i++) {
                int at = space + 1 + i * digits;
                glyph[i] = Integer.parseInt(s.substring(at, at + digits), 16);
            }
            font.widths[c] = width;
            font.rows[c] = glyph;
        }
        return font;
    }

    public void setColorIndex(int index) {
        colorIndex = index;
    }

    private int stringWidth(String text) {
        int width = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 128 && rows[c] != null) {
                width += widths[c] + 1;
            }
        }
        return Math.max(width, 0);
    }

    public void drawString(Graphics g, String text, int x, int y, int anchor) {
        if ((anchor & Graphics.HCENTER) != 0) {
            x -= stringWidth(text) / 2;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= stringWidth(text);
        }
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= height / 2;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 128 || rows[c] == null) {
                continue;
            }
            for (int row = 0; row < height; row++) {
                g.setColor(colorSets == null ? ownColor
                        : colorSets[colorIndex][row < height / 2 ? 0 : 1]);
                for (int col = 0; col < widths[c]; col++) {
                    if ((rows[c][row] >> (widths[c] - 1 - col) & 1) != 0) {
                        g.fillRect(x + col, y + row, 1, 1);
                    }
                }
            }
            x += widths[c] + 1;
        }
    }
}

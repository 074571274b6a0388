import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Exit in a JVM of its own: the emulator goes on to its launcher afterwards.
 */
public class ExitTest {

    @Test
    public void exitEndsTheMidlet() throws Exception {
        Phone phone = Phone.start().press(Phone.FIRE).press(Phone.UP).down(Phone.FIRE);
        Phone.waitFor(phone::ended);
        assertNotSame(phone.midlet, MIDletBridge.getCurrentMIDlet());
    }
}

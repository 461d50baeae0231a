/*
 * Drives a KeySequence with synthetic KeyEvents and records, in order, each state its listener
 * receives. It checks three cases: typing the hashed keys and then the start key gives 1; a wrong
 * order gives 2 until the reset character is typed; and a hash with a non-hex digit never fires.
 * JUnit builds a new test object for each test method, so setUp always works on a fresh sequence
 * and an empty list.
 */
package app.keys;

import static org.junit.Assert.assertEquals;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class KeySequenceTest {

	/**
	 * MD5 of "0061" + "0062" + "38": the keys a, b and VK_UP.
	 */
	private static final String HASH = "3866B9637cd87bd3babd0c1916e2552c";

	private Canvas canvas = new Canvas();

	private KeySequence seq = new KeySequence();

	private Vector states = new Vector();

	@Before
	public void setUp() {
		seq.setStartKey(Integer.valueOf(KeyEvent.VK_F1));
		seq.setResetChar('r');
		seq.setExpectedHash(HASH);
		seq.addListener(new KeySequenceListener() {
			public void onKeySequence(KeySequenceEvent e) {
				states.addElement(Integer.valueOf(e.getState()));
			}
		});
	}

	private void press(int code, char ch) {
		seq.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, code, ch));
	}

	private void typeRightKeys() {
		press(KeyEvent.VK_A, 'a');
		press(KeyEvent.VK_B, 'b');
		press(KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
	}

	private void pressStart() {
		press(KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED);
		seq.keyReleased(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0, 0,
				KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED));
	}

	@Test
	public void rightSequenceFires() {
		typeRightKeys();
		pressStart();
		assertEquals("[1]", states.toString());
	}

	@Test
	public void wrongSequenceKeepsListeningUntilReset() {
		press(KeyEvent.VK_B, 'b');
		press(KeyEvent.VK_A, 'a');
		pressStart();
		// After the reset character, the right keys and the start key give 1, even though b and a
		// were typed before.
		press(KeyEvent.VK_R, 'r');
		typeRightKeys();
		pressStart();
		assertEquals("[2, 1]", states.toString());
	}

	@Test
	public void hashThatIsNotHexNeverFires() {
		// Only the last digit differs, and "g" is not hexadecimal, so the sequence can only ever
		// report 2.
		seq.setExpectedHash("3866b9637cd87bd3babd0c1916e2552g");
		typeRightKeys();
		pressStart();
		assertEquals("[2]", states.toString());
	}
}

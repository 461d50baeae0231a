package app.keys;

import app.codec.Digest;
import app.codec.text.StringBytes;
import net.calnovan.ByteUtils;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

/**
 * Used to accept several key presses, but only notify a listener when the
 * correct sequence is typed.
 *
 */
public class KeySequence implements KeyListener {

	private static String defaultResetKey;

	private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	private Vector typed = new Vector();

	private byte[] expectedHash = null;

	private Object startKey;

	private boolean hasStartKey;

	private boolean startPressed;

	private Vector listeners = new Vector();

	private Object resetKey;

	public KeySequence() {
		hasStartKey = false;
		startPressed = false;
		resetKey = defaultResetKey;
	}

	/**
	 * Sets the starting key for this sequence. Actually, may be any Object with
	 * a valid equals() and toString() method, but with the AWT library, it will
	 * typically be one of these objects:
	 * <ul>
	 * <li>A String representing a hexadecimal number representing an Ascii or
	 * Unicode value of the key.</li>
	 * <li>A java.lang.Integer, representing a constant in KeyEvent such at VK_UP
	 * (Integer)</li>
	 * </ul>
	 * 
	 * @param key
	 */
	public void setStartKey(Object key) {
		if (key != null) {
			hasStartKey = true;
			startKey = key;
		}
	}

	public void setStartChar(char key) {
		setStartKey(charToHex(key));
	}

	/**
	 * Set the expected hash result.
	 * 
	 * @param expHash
	 */
	public void setExpectedHash(String expHash) {

		if (expHash == null) {
			expHash = "";
		}

		try {
			expectedHash = StringBytes.toBytes(expHash);
		} catch (Exception ex) {
			expectedHash = new byte[1];
		}
	}

	/**
	 * A key used to reset the sequence.
	 * 
	 * @param key
	 */
	public void setResetKey(Object key) {
		if (key != null) {
			resetKey = key;
		} else {
			resetKey = defaultResetKey;
		}
	}

	public void setResetChar(char key) {
		setResetKey(charToHex(key));
	}

	public void keyPressed(KeyEvent e) {

		// Reset sequence, or add?
		Object keyObj = eventKey(e);

		if (hasStartKey) {
			if (keyObj.equals(startKey)) {
				// Start pressed
				startPressed = true;
			}
		}

		if (keyObj.equals(resetKey)) {
			typed.removeAllElements();
		}

		// Add to the sequence?
		if (!keyObj.equals(resetKey)
				&& ((hasStartKey && !keyObj.equals(startKey)) || (!hasStartKey))) {

			// Add to sequence
			typed.addElement(keyObj);
		}

		// Inform listeners that we are ready to fire?
		if (startPressed) {
			notifyListeners();
		}
	}

	public void keyReleased(KeyEvent e) {

		Object keyObj = eventKey(e);

		if (keyObj.equals(startKey)) {
			startPressed = false;
		}
	}

	public void keyTyped(KeyEvent e) {
	}

	private void notifyListeners() {

		// Check hash
		KeySequenceEvent event = null;

		if (checkSequence()) {
			// Fire!
			event = new KeySequenceEvent(this, 1);
		} else {
			// Still listening
			event = new KeySequenceEvent(this, 2);
		}

		// Inform all listeners
		for (int n = 0; n < listeners.size(); n++) {
			((KeySequenceListener) listeners.elementAt(n)).onKeySequence(event);
		}
	}

	private boolean checkSequence() {
		int nKeys = typed.size();

		StringBuffer hx = new StringBuffer();

		if ((hasStartKey && startPressed) || (!hasStartKey)) {
			for (int i = 0; i < nKeys; ++i) {
				hx.append(typed.elementAt(i).toString());
			}

			byte[] hashBytes = hx.toString().getBytes();

			byte[] output = Digest.hash(hashBytes);

			// Evaluate string
			boolean hashMatched = ByteUtils.bytesEqual(output,
					expectedHash);

			if (hashMatched) {
				// Reset?
				typed.removeAllElements();
			}

			return hashMatched;
		}

		return false;

	}

	public void addListener(KeySequenceListener l) {

		// Add a listener
		listeners.addElement(l);
	}

	public static String charToHex(final char ch) {
		// Four hex digits: upper 8 bits, then lower 8 bits
		return new StringBuffer().append(byteToHex((byte) (ch >> 8)))
				.append(byteToHex((byte) (ch & 0xff))).toString();
	}

	private static String byteToHex(byte b) {
		char digits[] = new char[2];
		digits[0] = HEX_DIGITS[(b >> 4) & 0x0F];
		digits[1] = HEX_DIGITS[b & 0x0F];
		return new String(digits);
	}

	private static Object eventKey(KeyEvent e) {
		// To key value to compare
		Object keyObj = null;
		if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
			keyObj = charToHex(e.getKeyChar());
		} else {
			keyObj = new Integer(e.getKeyCode());
		}

		return keyObj;
	}

	// Strings are stored XOR-masked with a five-value key
	private static String unmask(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 15;
				break;
			case 1:
				key = 67;
				break;
			case 2:
				key = 111;
				break;
			case 3:
				key = 91;
				break;
			default:
				key = 4;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars);
	}

	static {
		defaultResetKey = unmask("").intern();
	}
}

package app.keys;

import java.util.EventObject;

/**
 * An event generated when a sequence of keys is typed.
 *
 */
public class KeySequenceEvent extends EventObject {

	private static String eventPrefix;

	/**
	 * @param source
	 * @param state
	 *            1 when the sequence fired, 2 while still listening
	 */
	public KeySequenceEvent(Object source, int state) {
		super(source);
		this.state = state;
	}

	public String toString() {
		return new StringBuffer().append(eventPrefix).append(
				getSource().toString())
				.append("").append(state)
				.toString();
	}

	public int getState() {
		return state;
	}

	private int state;

	// Strings are stored XOR-masked with a five-value key
	private static String unmask(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 37;
				break;
			case 1:
				key = 86;
				break;
			case 2:
				key = 82;
				break;
			case 3:
				key = 2;
				break;
			default:
				key = 38;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars);
	}

	static {
		eventPrefix=unmask("").intern();
	}
}

package app.keys;

/**
 * Told by a KeySequence each time its start key is pressed.
 *
 */
public interface KeySequenceListener {

	/**
	 * @param e
	 *            state 1 when the sequence fired, 2 while still listening
	 */
	public void onKeySequence(KeySequenceEvent e);
}

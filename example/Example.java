/*
 * Runs three short demonstrations in one headless process. Key presses go to a KeySequence whose
 * listener prints each state it reports. Two name and value records are zipped and read back by
 * BundleReader. Four length-framed chunks are pushed through a ChannelRouter to two ByteSources
 * and read back as whole substreams.
 */
import app.keys.KeySequence;
import app.keys.KeySequenceEvent;
import app.keys.KeySequenceListener;
import app.store.BundleReader;
import app.zip.ZipCodec;
import net.calnovan.ByteUtils;
import net.lib.channel.stream.ByteSource;
import net.talletra.mux.ChannelRouter;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;

/**
 * Shows the library in use: a key sequence, a record bundle and a
 * demultiplexed channel.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// Must be set before any AWT class starts its toolkit, so the Canvas below, which only
		// serves as the source of the KeyEvents, can be made with no display.
		System.setProperty("java.awt.headless", "true");

		// Typing a, b then F1 (the start key); the hash is the MD5 of "00610062"
		KeySequence seq = new KeySequence();
		seq.setStartKey(Integer.valueOf(KeyEvent.VK_F1));
		seq.setExpectedHash("55c677a488336e15594f1392d885dc80");
		seq.addListener(new KeySequenceListener() {
			public void onKeySequence(KeySequenceEvent e) {
				System.out.println("key sequence state " + e.getState());
			}
		});
		Canvas canvas = new Canvas();
		char[] keys = { 'a', 'b', KeyEvent.CHAR_UNDEFINED };
		int[] codes = { KeyEvent.VK_A, KeyEvent.VK_B, KeyEvent.VK_F1 };
		for (int i = 0; i < keys.length; i++) {
			seq.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0,
					codes[i], keys[i]));
		}

		// Two records, zipped, read back by name
		byte[] records = new byte[0];
		// Each string is written as a 4-byte length and then its bytes, so the list reads name,
		// value, name, value, the same layout BundleReaderTest builds.
		String[] pairs = { "colour", "green", "size", "large" };
		for (int i = 0; i < pairs.length; i++) {
			records = ByteUtils.concat(records, ByteUtils.concat(
					ByteUtils.intToBytes(pairs[i].length()), pairs[i].getBytes()));
		}
		byte[] bundle = new ZipCodec().encode(records);
		System.out.println("bundle " + new BundleReader().read(
				new ByteArrayInputStream(bundle)));

		// Two substreams, framed and interleaved on one channel
		ChannelRouter router = new ChannelRouter();
		// Both sources expect exactly 5 bytes; the third argument is the serial byte that the
		// first byte of a frame must match.
		router.assign(new ByteSource(5), 1, Byte.valueOf((byte) 1));
		router.assign(new ByteSource(5), 9, Byte.valueOf((byte) 2));
		// Serial 1 gets "hel" then "lo" and serial 2 gets "wor" then "ld", so each source receives
		// exactly its 5 bytes.
		String[] frames = { "\1hel", "\2wor", "\1lo", "\2ld" };
		for (int i = 0; i < frames.length; i++) {
			router.push(ByteUtils.concat(ByteUtils.intToBytes(frames[i].length()),
					frames[i].getBytes()));
		}
		// Each read returns one substream, the one assigned the higher second argument first, as
		// ChannelRouterTest checks, so "world" comes out before "hello".
		System.out.println("channel " + new String(router.read(20)) + " "
				+ new String(router.read(20)) + ", all complete: "
				+ router.allComplete());
	}
}

/*
 * Wraps the exception that stopped a Codec's encode or decode, passing it on to ChainedException
 * as the cause.
 */
package app.codec;

import net.calnovan.ChainedException;

/**
 * Thrown when a codec cannot encode or decode its data.
 */
public class CodecException extends ChainedException {

	/**
	 * @param cause
	 *            the exception that stopped the codec
	 */
	public CodecException(Throwable cause) {
		super(cause);
	}
}

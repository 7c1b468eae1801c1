/*
 * Checked exception that wraps another throwable as its cause.
 */
package unnamed;

public final class WrappedException extends Exception {
	public static final int DEFAULT_CODE = 0;

	public WrappedException(Throwable t) {
		super(t);
	}
}

/*
 * IOException with the three usual constructors: message only, message plus cause, and cause only.
 */
package unnamed;

import java.io.IOException;

public class CustomIOException extends IOException {
    public CustomIOException(String message) {
        super(message);
    }

    public CustomIOException(String message, Throwable e) {
        super(message, e);
    }

    public CustomIOException(Throwable e) {
        super(e);
    }
}

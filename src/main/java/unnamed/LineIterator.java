/*
 * Iterates a CharSequence line by line, splitting on "\n", "\r" or the pair "\r\n" and leaving the
 * separator out of each line. hasNext finds the next break from position and caches it in state,
 * lineEnd and delimiterLength. next consumes that cached line and moves position past the
 * separator.
 */
package unnamed;

import java.util.Iterator;

public final class LineIterator implements Iterator, MappedMarker {
    /**
     * 0 means no lookahead yet, 1 means a line is ready and 2 means exhausted.
     */
    public byte state;
    public int position;
    public int lineEnd;
    public int delimiterLength;
    public final CharSequence input;

    public LineIterator(CharSequence charSequence) {
        this.input = charSequence;
    }

    @Override
    public final boolean hasNext() {
        byte newState;
        int index;
        int end;
        byte currentState = this.state;
        if (currentState != 0) {
            return currentState == 1;
        }
        int delimiter = this.delimiterLength;
        // Negative only after the final line, which has no break after it, has been handed out.
        if (delimiter < 0) {
            this.state = (byte) 2;
            return false;
        }
        CharSequence charSequence = this.input;
        int newDelimiterLength = 0;
        int length = charSequence.length();
        for (index = this.position; index < length; index++) {
            char ch = charSequence.charAt(index);
            if (ch == '\n' || ch == '\r') {
                if (ch == '\r' && index + 1 < charSequence.length() && charSequence.charAt(index + 1) == '\n') {
                    newDelimiterLength = 2;
                } else {
                    newDelimiterLength = 1;
                }
                newState = (byte) 1;
                end = index;
                this.state = newState;
                this.delimiterLength = newDelimiterLength;
                this.lineEnd = end;
                return true;
            }
        }
        // Last line: no delimiter follows it.
        newState = (byte) 1;
        end = length;
        // Example: "a\r\nb" yields "a" (position moves to 3), then "b". Empty input, or input
        // ending in a break, yields one final empty string.
        newDelimiterLength = -1;
        this.state = newState;
        this.delimiterLength = newDelimiterLength;
        this.lineEnd = end;
        return true;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            ErrorReporter.reportNoSuchElement();
            return null;
        }
        this.state = (byte) 0;
        int end = this.lineEnd;
        int start = this.position;
        this.position = this.delimiterLength + end;
        return this.input.subSequence(start, end).toString();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}

/*
 * Splits input.input into IndexRange pieces lying between successive matches reported by
 * getNextMatch. hasNext and next share a one-piece lookahead: state -1 means not computed, 1 means
 * nextRange holds a piece, and 0 means exhausted. After the last match, the remainder from
 * matchEnd to the end is emitted once and searchIndex becomes -1.
 */
package unnamed;

import java.util.Iterator;

public final class RegexMatchIterator implements Iterator, MappedMarker {
    public IndexRange nextRange;
    public int matchCount;
    public final DelimitedRanges input;
    public int state;
    public int matchEnd;
    public int searchIndex;

    public RegexMatchIterator(DelimitedRanges ranges) {
        this.input = ranges;
        this.state = -1;
        this.searchIndex = this.matchEnd = CoroutineIntrinsics.clampStart(0, ranges.input.length());
    }

    public final void computeNext() {
        DelimitedRanges ranges = this.input;
        CharSequence charSequence = ranges.input;
        int index = this.searchIndex;
        if (index < 0) {
            this.state = (byte) 0;
            this.nextRange = null;
            return;
        }
        int limit = ranges.limit;
        // A positive limit caps the output at limit pieces. For example, limit 2 on "a,b,c" split
        // at "," yields 0..0, then the remainder 2..4 without searching again.
        if ((limit > 0 && ++this.matchCount >= limit) || index > charSequence.length()) {
            Object companion = IndexRange.Companion;
            int start = this.matchEnd;
            this.nextRange = new IndexRange(start, charSequence.length() - 1, 1);
            this.searchIndex = -1;
        } else {
            BundleArg match = (BundleArg) ranges.getNextMatch.invoke(charSequence, Integer.valueOf(index));
            // With no further match, the text after the previous match becomes the last piece.
            if (match == null) {
                Object companion = IndexRange.Companion;
                int start = this.matchEnd;
                this.nextRange = new IndexRange(start, charSequence.length() - 1, 1);
                this.searchIndex = -1;
            } else {
                int matchIndex = ((Number) match.first).intValue();
                int matchLength = ((Number) match.second).intValue();
                this.nextRange = CoroutineIntrinsics.rangeUntil(this.matchEnd, matchIndex);
                int end = matchIndex + matchLength;
                this.matchEnd = end;
                // Step past empty matches so the search always advances.
                this.searchIndex = end + (matchLength == 0 ? 1 : 0);
            }
        }
        this.state = (byte) 1;
    }

    @Override
    public final boolean hasNext() {
        if (this.state == -1) {
            computeNext();
        }
        return this.state == 1;
    }

    @Override
    public final Object next() {
        if (this.state == -1) {
            computeNext();
        }
        if (this.state != 0) {
            IndexRange range = this.nextRange;
            this.nextRange = null;
            this.state = (byte) -1;
            return range;
        }
        ErrorReporter.reportNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}

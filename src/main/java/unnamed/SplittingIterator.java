/*
 * Lazily cuts a CharSequence into String tokens, applying the splitter's trimming, empty-token
 * omission and a token limit. hasNext does all the work. It gets the separator bounds from
 * separatorStart and separatorEnd, trims the slice before them and caches it in nextToken. next
 * hands that token out and resets the state, so the following hasNext computes a new one.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgvn;
import com.google.android.gms.internal.ads.zzgvz;
import com.google.android.gms.internal.ads.zzgwo;

import java.util.Iterator;

public abstract class SplittingIterator implements Iterator {
    public String nextToken;
    // 1 = ready, 2 = not ready, 3 = done, 4 = failed
    public byte state = 2;
    /**
     * Start of the next unread slice, or -1 once the text is used up.
     */
    public int offset = 0;
    public final CharTrimmer trimmer;
    public final boolean omitEmptyStrings;
    /**
     * Tokens still allowed. It counts down per token from Integer.MAX_VALUE, and the last allowed
     * token takes the rest of the text.
     */
    public int limit;
    public final CharSequence text;

    public SplittingIterator(zzgwo splitter, CharSequence charSequence) {
        this.trimmer = splitter.a;
        this.omitEmptyStrings = splitter.b;
        this.limit = Integer.MAX_VALUE;
        this.text = charSequence;
    }

    /**
     * Default cut: 4000 characters past i, or -1 unless that lies strictly inside the text. Text
     * of 9000 characters yields 0 to 4000, 4000 to 8000, then 8000 to 9000; text of exactly 4000
     * yields one token.
     */
    public int separatorStart(int i) {
        int end = i + 4000;
        if (end < text.length()) {
            return end;
        }
        return -1;
    }

    /**
     * The default separator has zero width, so the next slice starts exactly at the cut.
     */
    public int separatorEnd(int i) {
        return i;
    }

    @Override
    public final boolean hasNext() {
        zzgvz.f(this.state != 4);
        // step is state minus one. 0 means a token is already cached (true), 2 means done (false),
        // and anything else computes the next token.
        int step = this.state - 1;
        if (step != 0) {
            if (step != 2) {
                // State is held at 4 while the token is computed and is replaced only on success
                // or end. An exception thrown inside therefore leaves state 4, which the entry
                // check tests.
                this.state = 4;
                String token = null;
                int i = this.offset;
                while (true) {
                    int i2 = this.offset;
                    if (i2 == -1) {
                        this.state = 3;
                        break;
                    }
                    int i3 = separatorStart(i2);
                    CharSequence charSequence = this.text;
                    int i4;
                    if (i3 == -1) {
                        i3 = charSequence.length();
                        this.offset = -1;
                        i4 = -1;
                    } else {
                        i4 = separatorEnd(i3);
                        this.offset = i4;
                    }
                    if (i4 == i) {
                        // empty separator match: advance by one character
                        int i5 = i4 + 1;
                        this.offset = i5;
                        if (i5 > charSequence.length()) {
                            this.offset = -1;
                        }
                        continue;
                    }
                    zzgvn matcher = this.trimmer;
                    // Trims both ends with the trimmer's a test. Each loop stops when the bounds
                    // meet, so the slice never goes negative.
                    while (i < i3 && matcher.a(charSequence.charAt(i))) {
                        i++;
                    }
                    while (i3 > i && matcher.a(charSequence.charAt(i3 - 1))) {
                        i3--;
                    }
                    if (omitEmptyStrings && i == i3) {
                        // An empty slice is skipped when omitEmptyStrings is set. The next slice
                        // starts at the updated offset, which may already be -1 and then ends the
                        // loop.
                        i = this.offset;
                        continue;
                    }
                    int currentLimit = this.limit;
                    if (currentLimit == 1) {
                        // last allowed token takes the rest of the text
                        i3 = charSequence.length();
                        this.offset = -1;
                        while (i3 > i && matcher.a(charSequence.charAt(i3 - 1))) {
                            i3--;
                        }
                    } else {
                        this.limit = currentLimit - 1;
                    }
                    token = charSequence.subSequence(i, i3).toString();
                    break;
                }
                this.nextToken = token;
                if (this.state != 3) {
                    this.state = 1;
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            this.state = 2;
            String str = this.nextToken;
            this.nextToken = null;
            return str;
        }
        ErrorReporter.reportError();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}

/*
 * Immutable pairing of a name with an integer index, plus shared "0" and "1" string constants.
 */
package unnamed;

public final class TokenPair {
    public static final String ZERO_STRING = "0";
    public static final String ONE_STRING = "1";

    public final String name;
    public final int index;

    public TokenPair(String name, int index) {
        this.name = name;
        this.index = index;
    }
}

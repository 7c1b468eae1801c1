package unnamed;

public final class UnpairedSurrogateException extends IllegalArgumentException {

    public UnpairedSurrogateException(int index, int length) {
        super(StringConcat.joinWithInts(index, "Unpaired surrogate at index ", length, ""));
    }
}

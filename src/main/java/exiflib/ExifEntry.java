package exiflib;

/** One rational EXIF value (numerator / denominator), bound to a tag number once it is placed. */
public class ExifEntry {
    final long numerator;
    final long denominator;
    int tag;

    public ExifEntry(long numerator, long denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public double getValue() {
        return denominator == 0 ? 0 : (double) numerator / denominator;
    }

    String toRational() {
        return numerator + "/" + denominator;
    }
}

package exiflib;

import android.media.ExifInterface;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The resolution tags of a JPEG's EXIF block, keyed by TIFF tag number, read from and written back
 * to the file through the platform's ExifInterface.
 */
public class ExifContainer {
    public static final int X_RESOLUTION = 282;
    public static final int Y_RESOLUTION = 283;
    private static final int RESOLUTION_UNIT = 296;
    private static final Map<Integer, String> NAMES = new LinkedHashMap<>();

    static {
        NAMES.put(X_RESOLUTION, ExifInterface.TAG_X_RESOLUTION);
        NAMES.put(Y_RESOLUTION, ExifInterface.TAG_Y_RESOLUTION);
        NAMES.put(RESOLUTION_UNIT, ExifInterface.TAG_RESOLUTION_UNIT);
    }

    private final Map<Integer, ExifEntry> entries = new LinkedHashMap<>();
    private ExifInterface source;

    /** Reads the file's tags; the flags choose which EXIF parts to read and are all read here. */
    public void loadFile(String path, int flags) throws IOException {
        source = new ExifInterface(path);
        for (int tag : new int[] {X_RESOLUTION, Y_RESOLUTION}) {
            String value = source.getAttribute(NAMES.get(tag));
            if (value != null) {
                String[] parts = value.split("/");
                replaceEntry(tag, new ExifEntry(Long.parseLong(parts[0].trim()),
                        parts.length > 1 ? Long.parseLong(parts[1].trim()) : 1));
            }
        }
    }

    public ExifEntry findEntry(int tag) {
        return entries.get(tag);
    }

    public ExifEntry getEntry(int tag) {
        return entries.get(tag);
    }

    public ExifEntry createEntry(int tag, ExifEntry value) {
        value.tag = tag;
        return value;
    }

    public void addEntry(ExifEntry entry) {
        entries.put(entry.tag, entry);
    }

    public void replaceEntry(int tag, ExifEntry value) {
        addEntry(createEntry(tag, value));
    }

    public long getIntValue(int tag) {
        return source == null ? 0 : source.getAttributeInt(NAMES.get(tag), 0);
    }

    public void save(String path) throws IOException {
        ExifInterface target = new ExifInterface(path);
        for (ExifEntry entry : entries.values()) {
            target.setAttribute(NAMES.get(entry.tag), entry.toRational());
        }
        target.saveAttributes();
    }
}

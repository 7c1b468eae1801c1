/*
 * Decodes a tagged binary format from a ByteArrayReader into Java maps, lists, strings, doubles,
 * booleans and dates. readValue dispatches on a one-byte type tag and recurses for nested objects,
 * maps and lists. readString reads a length-prefixed string. Any value that decodes to null is
 * left out of its enclosing map or list.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class ObjectStreamReader extends PayloadReaderBase {
    public long timestamp;
    public long[] longValues;
    public long[] longCounts;

    /**
     * Reads a count, then that many key, tag and value triples; the count only sizes the map.
     * Entries whose value is null are skipped, so the map can hold fewer than count entries.
     */
    public static HashMap readHashMap(ByteArrayReader stream) {
        int count = stream.readUnsignedIntToInt();
        HashMap<String, Object> hashMap = new HashMap<>(count);
        for (int index = 0; index < count; index++) {
            String key = readString(stream);
            int valueType = stream.readUnsignedByte();
            Serializable value = readValue(valueType, stream);
            if (value != null) {
                hashMap.put(key, value);
            }
        }
        return hashMap;
    }

    public static Serializable readValue(int type, ByteArrayReader stream) {
        switch (type) {
            case 0: // number
                // Numbers are always stored as 8-byte doubles, so integers come back as Double.
                return Double.longBitsToDouble(stream.readLong());
            case 1: // boolean
                return Boolean.valueOf(stream.readUnsignedByte() == 1);
            case 2: // string
                return readString(stream);
            case 3: // object, terminated by type 9
                HashMap<String, Object> map = new HashMap<>();
                while (true) {
                    String key = readString(stream);
                    int valueType = stream.readUnsignedByte();
                    // Tag 9 ends the object. Its key is read before the tag, so the terminator is
                    // a key string followed by 9.
                    if (valueType == 9) {
                        return map;
                    }
                    Serializable value = readValue(valueType, stream);
                    if (value != null) {
                        map.put(key, value);
                    }
                }
            case 8: // map with a leading count
                return readHashMap(stream);
            case 10: // list
                int arrayCount = stream.readUnsignedIntToInt();
                ArrayList<Object> array = new ArrayList<>(arrayCount);
                for (int x = 0; x < arrayCount; x++) {
                    Serializable value2 = readValue(stream.readUnsignedByte(), stream);
                    if (value2 != null) {
                        array.add(value2);
                    }
                }
                return array;
            case 11: // date
                double unixMillis = Double.longBitsToDouble(stream.readLong());
                // The cast drops fractional milliseconds. The two bytes that follow the value are
                // skipped and do not affect the Date.
                stream.skipBytes(2);
                return new Date((long) unixMillis);
            default:
                return null;
        }
    }

    public static String readString(ByteArrayReader stream) {
        // The length is an unsigned 16-bit byte count, so at most 65535. The bytes are decoded
        // with the platform default charset, starting from the offset saved before skipBytes moves
        // past them.
        int size = stream.readUnsignedShort();
        int offset = stream.position;
        stream.skipBytes(size);
        return new String(stream.data, offset, size);
    }

    public ObjectStreamReader(Object output) {
        super(output);
    }
}

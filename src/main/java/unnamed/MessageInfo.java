/*
 * Holds a zziii with its info string and objects array, and decodes an int of flags from the
 * leading characters of info. A character below 0xD800 ends the value, and each character at or
 * above 0xD800 adds 13 bits, low bits first.
 */
package unnamed;

import com.google.android.gms.internal.ads.zziii;

public final class MessageInfo {
    public final String info;
    public final zziii messageInfo;
    public final Object[] objects;
    public final int flags;

    public MessageInfo(zziii messageInfo, String info, Object[] objects) {
        this.messageInfo = messageInfo;
        this.info = info;
        this.objects = objects;
        // An empty info string throws StringIndexOutOfBoundsException here.
        char first = info.charAt(0);
        if (first < '\ud800') {
            this.flags = first; // Флаги, если info короткий
        } else {
            // Example: chars 0xE001 then 0x0005 give 0xE001 & 8191 = 1, then 1 | 5 << 13 = 40961.
            int value = first & 8191;
            int shift = 13;
            int index = 1;

            char next;
            do {
                next = info.charAt(index);
                if (next < '\ud800') {
                    break;
                }

                value |= (next & 8191) << shift;
                shift += 13;
                ++index;
            } while (true);

            this.flags = value | next << shift; // Объединяем флаги, если info длинный
        }
    }

    /**
     * Bit 1 takes precedence over bit 4: flags 5 gives 1, flags 4 gives 3, and flags 0 or 2 gives
     * 2.
     */
    public final int getFieldCategory() {
        int flags = this.flags;
        if ((flags & 1) != 0) {
            return 1;
        } else {
            return (flags & 4) == 4 ? 3 : 2;
        }
    }
}

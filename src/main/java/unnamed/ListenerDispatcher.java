/*
 * Runs one callback on the zzcif held in field q of a zzchv owner, chosen by the type code fixed
 * at construction; each branch does nothing when q is null. Type 3 also consults the owner's flag
 * r: m() is called only while r is false, and r is then set, whereas g() is called on every run.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzchv;
import com.google.android.gms.internal.ads.zzcif;

public final class ListenerDispatcher implements Runnable {
    public final byte type;
    public final zzchv owner;

    public ListenerDispatcher(zzchv owner, byte type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        byte typeval = this.type;
        zzchv val = this.owner;

        // Codes other than 0 to 3 fall to the default branch, which calls only h().
        switch(typeval) {
            case 0 -> {
                zzcif listener = val.q;
                if (listener != null) listener.i();
            }
            case 1 -> {
                zzcif listener2 = val.q;

                if (listener2 != null) {
                    listener2.e();
                }

            }
            case 2 -> {
                zzcif listener3 = val.q;

                if (listener3 != null) {
                    listener3.h();
                    val.q.k();
                }

            }
            case 3 -> {
                zzcif listener4 = val.q;

                if (listener4 != null) {
                    if (!val.r) {
                        listener4.m();
                        val.r = true;
                    }
                    val.q.g();
                }

            }
            default -> {
                zzcif listener5 = val.q;
                if (listener5 != null) {
                    listener5.h();
                }
            }
        }
    }
}

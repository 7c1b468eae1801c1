/*
 * Defers a call to Y on field a of a zzcmj owner, passing the stored time first and the flag
 * second; every kind code makes the same call, so kind has no effect on what run does.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcmj;

public final class TimedFlagRunnable implements Runnable {
    public final byte kind;
    
    public final zzcmj owner;
    public final boolean flag;
    public final long time;

    public TimedFlagRunnable(zzcmj owner, boolean flag, long time, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.flag = flag;
        this.time = time;
    }

    public final void run() {
        byte kind = this.kind;
        long j = this.time;
        boolean flag = this.flag;
        zzcmj owner = this.owner;
        switch (kind) {
            case 0:
                owner.a.Y(j, flag);
                break;
            case 1:
                owner.a.Y(j, flag);
                break;
            default:
                owner.a.Y(j, flag);
        }
    }
}

/*
 * Holds one shared zzgfh instance, created when the class is first initialized.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgfh;

public abstract class EmptyHolder {
    public static final zzgfh instance = new zzgfh();
}

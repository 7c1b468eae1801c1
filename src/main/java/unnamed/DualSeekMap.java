/*
 * Combines the seek behaviour of every track held by a zzaij. K always returns true, zza returns
 * the stored duration, and c queries each track for the given time and keeps the result whose
 * first point has the smallest b value. Track order in extractor.i settles ties.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzahp;
import com.google.android.gms.internal.ads.zzahr;
import com.google.android.gms.internal.ads.zzahs;
import com.google.android.gms.internal.ads.zzaij;

public final class DualSeekMap implements zzahr {
    public final zzaij extractor;
    public final long durationUs;

    public DualSeekMap(zzaij extractor, long durationUs) {
        this.extractor = extractor;
        this.durationUs = durationUs;
    }

    @Override // com.google.android.gms.internal.ads.zzahr
    public final boolean K() {
        return true;
    }

    @Override // com.google.android.gms.internal.ads.zzahr
    public final long zza() {
        return this.durationUs;
    }

    @Override // com.google.android.gms.internal.ads.zzahr
    public final zzahp c(long timeUs) {
        zzaij extractor = this.extractor;
        // Track 0 seeds the result, so extractor.i must hold at least one entry or this indexing
        // throws.
        zzahp best = extractor.i[0].getSeekPoints(timeUs);
        int i = 1;
        while (true) {
            // The array is read from the extractor again on each pass rather than cached.
            TrackSeeker[] tracks = extractor.i;
            if (i < tracks.length) {
                zzahp candidate = tracks[i].getSeekPoints(timeUs);
                zzahs candidatePoint = candidate.a;
                zzahs bestPoint = best.a;
                // The strict less-than keeps the earlier track on ties; b values 500, 300, 300
                // pick track 1.
                if (candidatePoint.b < bestPoint.b) {
                    best = candidate;
                }
                i++;
            } else {
                return best;
            }
        }
    }
}

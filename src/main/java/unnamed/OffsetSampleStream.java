package unnamed;

import com.google.android.gms.internal.ads.zzjc;
import com.google.android.gms.internal.ads.zzme;
import com.google.android.gms.internal.ads.zzzm;

public final class OffsetSampleStream implements zzzm {
   public final zzzm source;
   public final long offsetUs;

   public OffsetSampleStream(zzzm source, long offsetUs) {
      this.source = source;
      this.offsetUs = offsetUs;
   }

   @Override
   public final void E1() {
      this.source.E1();
   }

   @Override
   public final int F1() {
      return this.source.F1();
   }

   @Override
   public final int a(long positionUs) {
      positionUs -= this.offsetUs;
      return this.source.a(positionUs);
   }

   @Override
   public final int b(zzme formatHolder, zzjc buffer, int flags) {
      int result = this.source.b(formatHolder, buffer, flags);
      if (result == -4) {
         buffer.e += this.offsetUs;
         flags = -4;
      } else {
         flags = result;
      }

      return flags;
   }

   @Override
   public final boolean zzc() {
      return this.source.zzc();
   }
}

package unnamed;

import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.ads.zzaz;
import com.google.android.gms.internal.ads.zzba;
import com.google.android.gms.internal.ads.zzeb;
import com.google.android.gms.internal.common.zzg;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class LifecycleCallbackFragment implements zzeb {
   public final Object callbacks;
   public byte state;
   public Object extras;

   public LifecycleCallbackFragment() {
      Map callbackMap = Collections.synchronizedMap(new CompactMap(0));
      this.callbacks = callbackMap;
      this.state = 0;
   }

   public final void addCallback(String tag, LifecycleCallback callback) {
      Map callbackMap = (Map)this.callbacks;
      if (!callbackMap.containsKey(tag)) {
         callbackMap.put(tag, callback);
         if (this.state > 0) {
            Looper mainLooper = Looper.getMainLooper();
            (new zzg(mainLooper)).post(new DeferredCallbackRunner(this, callback, tag));
         }

      } else {
         int length = tag.length();
         Logger.error(ErrorLogger.buildMessage(new StringBuilder(length + 59), "LifecycleCallback with tag ", tag,
               " already added to this fragment."));
      }
   }

   @Override
   public final void b_4(Object value) {
      zzaz consumer = (zzaz)value;
      int ignored = AdsConstants.VALUE;
      consumer.p(this.state, (zzba)this.callbacks, (zzba)this.extras);
   }

   public final void onCreate2(Bundle savedState) {
      this.state = 1;
      this.extras = savedState;
      for (Map.Entry entry : (Set<Map.Entry>) ((Map)this.callbacks).entrySet()) {
         LifecycleCallback callback = (LifecycleCallback)entry.getValue();
         Bundle callbackState;
         if (savedState != null) {
            callbackState = savedState.getBundle((String)entry.getKey());
         } else {
            callbackState = null;
         }

         callback.onCreate(callbackState);
      }

   }

   public final void onSaveInstanceState2(Bundle outState) {
      if (outState != null) {
         for (Map.Entry entry : (Set<Map.Entry>) ((Map)this.callbacks).entrySet()) {
            Bundle callbackState = new Bundle();
            ((LifecycleCallback)entry.getValue()).onSaveInstanceState(callbackState);
            outState.putBundle((String)entry.getKey(), callbackState);
         }

      }
   }

   public LifecycleCallbackFragment(int state, zzba callbacks, zzba extras) {
      this.state = (byte)state;
      this.callbacks = callbacks;
      this.extras = extras;
   }
}

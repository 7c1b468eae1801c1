package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.google.android.gms.ads.internal.util.zzj;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzcgh;

import java.util.Locale;

public final class DisplayCutoutListener implements View.OnApplyWindowInsetsListener {
   public final Activity activity;

   public DisplayCutoutListener(Activity activity) {
      this.activity = activity;
   }

   @Override
   public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
      zzt services = zzt.C;
      if (services.h.g().r() == null) {
         DisplayCutout cutout = insets.getDisplayCutout();
         zzcgh holder = services.h;
         String bounds = "";
         if (cutout != null) {
            zzj settings = holder.g();
            for (Rect rect : cutout.getBoundingRects()) {
               Locale locale = Locale.US;
               int left = rect.left;
               int top = rect.top;
               int right = rect.right;
               String entry = StringConcat.appendIntAndBuild(rect.bottom, ",",
                     new StringBuilder().append(left).append(",").append(top).append(",").append(right));
               if (!TextUtils.isEmpty(bounds)) {
                  bounds = bounds.concat("|");
               }
               bounds = bounds.concat(entry);
            }

            settings.s(bounds);
         } else {
            holder.g().s("");
         }
      }

      Window window = this.activity.getWindow();
      WindowManager.LayoutParams attributes = window.getAttributes();
      if (1 != attributes.layoutInDisplayCutoutMode) {
         CutoutModeSetter.setCutoutMode(attributes, 1);
         window.setAttributes(attributes);
      }

      return view.onApplyWindowInsets(insets);
   }
}

package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public final class WeakGlobalLayoutListener extends WeakViewHolder implements ViewTreeObserver.OnGlobalLayoutListener {
   public final WeakReference listener;

   public WeakGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
      super(view);
      this.listener = new WeakReference(listener);
   }

   public final void register(ViewTreeObserver observer) {
      observer.addOnGlobalLayoutListener(this);
   }

   @Override
   public final void onGlobalLayout() {
      ViewTreeObserver.OnGlobalLayoutListener target = (ViewTreeObserver.OnGlobalLayoutListener)this.listener.get();
      if (target != null) {
         target.onGlobalLayout();
      } else {
         // the wrapped listener is gone, so unregister from a still-alive observer
         View view = (View)((WeakReference)viewRef).get();
         ViewTreeObserver observer;
         if (view != null) {
            observer = view.getViewTreeObserver();
         } else {
            observer = null;
         }

         ViewTreeObserver aliveObserver = null;
         if (observer != null) {
            if (observer.isAlive()) {
               aliveObserver = observer;
            }
         }

         if (aliveObserver != null) {
            aliveObserver.removeOnGlobalLayoutListener(this);
         }
      }

   }
}

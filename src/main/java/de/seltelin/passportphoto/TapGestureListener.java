/*
 * Gesture listener base that ignores long presses and claims down, fling, scroll and single-tap
 * events by returning true; returning true from onDown lets GestureDetector go on reporting the
 * rest of the gesture.
 */
package de.seltelin.passportphoto;

import android.view.GestureDetector;
import android.view.MotionEvent;

abstract class TapGestureListener extends GestureDetector.SimpleOnGestureListener 
{
   @Override
   public void onLongPress(MotionEvent e) 
   {
   }
   
   @Override
   public boolean onFling (MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
   {
      return true;
   }
   
   @Override
   public boolean onDown(MotionEvent e) 
   {
      return true;
   }

   @Override
   public boolean onSingleTapConfirmed(MotionEvent e) 
   {
      return true;
   }
   
   @Override
   public boolean onScroll (MotionEvent e1, MotionEvent e2, float distanceX,float distanceY)
   {
      return true;
   }
};

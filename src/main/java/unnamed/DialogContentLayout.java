/*
 * A content frame for an AppCompat panel. It lets the window delegate handle key events first and
 * closes the options panel when a press lands outside the frame.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import androidx.appcompat.widget.ContentFrameLayout;

public final class DialogContentLayout extends ContentFrameLayout {
   public final AppCompatWindowDelegate delegate;

   public DialogContentLayout(AppCompatWindowDelegate delegate, ThemedContextWrapper context) {
      super(context, null);
      this.delegate = delegate;
   }

   @Override
   public final boolean dispatchKeyEvent(KeyEvent event) {
      // The delegate is asked first; the frame's own dispatch runs only when the delegate does not
      // handle the event.
      if (!this.delegate.dispatchKeyEvent(event) && !super.dispatchKeyEvent(event)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public final boolean onInterceptTouchEvent(MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
         // Coordinates are relative to this view, so a press at x = -6 or at width + 6 counts as
         // outside, while the 5-pixel margin keeps presses right at the edge inside.
         int x = (int)event.getX();
         int y = (int)event.getY();
         // A touch outside the layout closes the panel
         if (x < -5 || y < -5 || x > this.getWidth() + 5 || y > this.getHeight() + 5) {
            delegate.closePanel(delegate.getPanelState(Window.FEATURE_OPTIONS_PANEL), true);
            return true;
         }
      }

      return super.onInterceptTouchEvent(event);
   }

   @Override
   public final void setBackgroundResource(int resId) {
      this.setBackgroundDrawable(ResourceHelper.getDrawable(this.getContext(), resId));
   }
}

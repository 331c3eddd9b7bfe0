/*
 * Handles zoom and pan gestures on a PlaybackTextureView. A double tap toggles the view between
 * scale 1 and the double-click zoom level, and applyScale records the scaled size and the pan
 * limits inside the parent, which onScroll uses to bound the view's translation. The view's
 * touchStartX holds the gesture kind (0 after taps, 1 while scrolling, 2 stops panning). Its
 * touchStartY tracks whether the view is zoomed and switches live view pager input when the
 * channel overlay exists but is not visible.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.velveza.aisecure.plus.playback.component.PlaybackTextureView;

public final class PlaybackGestureListener extends GestureDetector.SimpleOnGestureListener {
   /**
    * The pan limits: onScroll keeps translateX within [-leftLimit, rightLimit] and translateY
    * within [-topLimit, bottomLimit].
    */
   public float bottomLimit;
   public float currentScale;
   public float leftLimit;
   /**
    * The scaled size from the last applyScale call with a scale other than 1, used to size the
    * translation correction when the scale changes.
    */
   public float previousHeight;
   public float previousWidth;
   public float rightLimit;
   public float scaledHeight;
   public float scaledWidth;
   public float topLimit;
   public float translateX;
   public float translateY;
   public final PlaybackTextureView textureView;

   public PlaybackGestureListener(PlaybackTextureView textureView) {
      this.textureView = textureView;
      this.scaledWidth = 0.0F;
      this.scaledHeight = 0.0F;
      this.previousWidth = 0.0F;
      this.previousHeight = 0.0F;
      this.currentScale = 1.0F;
      this.translateX = 0.0F;
      this.translateY = 0.0F;
      this.leftLimit = 0.0F;
      this.topLimit = 0.0F;
      this.rightLimit = 0.0F;
      this.bottomLimit = 0.0F;
   }

   public final void applyScale(float scale) {
      PlaybackTextureView textureView = this.textureView;
      // This branch returns before currentScale, the stored sizes and the limits are updated, so
      // they keep their zoomed values unless onDoubleTap has already cleared them.
      if (scale == 1.0F) {
         // Back to normal size: recenter the view inside its parent
         int parentCenterX = textureView.viewGroup.getWidth() / 2;
         int left = textureView.getLeft();
         // offsetX moves the view's center onto the parent's center: a parent width of 1000 with
         // the view at 100-700 gives 500 - 400 = 100.
         int offsetX = parentCenterX - (textureView.getRight() + left) / 2;
         int parentCenterY = textureView.viewGroup.getHeight() / 2;
         int top = textureView.getTop();
         int offsetY = parentCenterY - (textureView.getBottom() + top) / 2;
         textureView.setTranslationX(offsetX);
         textureView.setTranslationY(offsetY);
         ScaleRatioChangeListener listener = textureView.scaleRatioChangeListener;
         // A touchStartY of 1 means zoomed; returning it to 0 re-enables paging only if the
         // overlay exists and is not visible.
         if (listener != null && textureView.touchStartY == 1) {
            textureView.touchStartY = 0;
            View overlay = ((SingleChannelFragment)((ScaleRatioChangeCallback)listener).owner).channelPanel.overlayView;
            if (overlay != null && overlay.getVisibility() != View.VISIBLE) {
               LiveViewFragment.viewPager.setUserInputEnabled(true);
            }
         }

         return;
      }

      ScaleRatioChangeListener listener = textureView.scaleRatioChangeListener;
      if (listener != null) {
         // The first zoom step flips touchStartY to 1 and disables pager input, so later scale
         // changes skip this block.
         if (textureView.touchStartY == 0) {
            textureView.touchStartY = 1;
            View overlay = ((SingleChannelFragment)((ScaleRatioChangeCallback)listener).owner).channelPanel.overlayView;
            if (overlay != null && overlay.getVisibility() != View.VISIBLE) {
               LiveViewFragment.viewPager.setUserInputEnabled(false);
            }
         }
      }

      this.scaledWidth = (float)textureView.getWidth() * scale;
      this.scaledHeight = (float)textureView.getHeight() * scale;
      // When the scaled view is narrower than the parent, translation resets to 0 and the limits
      // become the gaps beside the scaled view. A parent of 1000 and a view at 100-700 at scale
      // 1.5 give scaledWidth 900 and half-overflow 150, so leftLimit is 100 - 150 = -50 and
      // rightLimit is 300 - 150 = 150.
      if (this.scaledWidth < (float)textureView.viewGroup.getWidth()) {
         this.translateX = 0.0F;
         textureView.setTranslationX(0.0F);
         this.leftLimit = (float)textureView.getLeft() - (this.scaledWidth - (float)textureView.getWidth()) / 2.0F;
         this.rightLimit = (float)(textureView.viewGroup.getWidth() - textureView.getRight()) - (this.scaledWidth - (float)textureView.getWidth()) / 2.0F;
         if (scale > this.currentScale && this.translateX < 0.0F && -this.translateX > this.leftLimit) {
            float delta = (this.scaledWidth - this.previousWidth) / 2.0F;
            textureView.setTranslationX(textureView.getTranslationX() + delta);
            this.translateX += delta;
         } else if (scale > this.currentScale && this.translateX > 0.0F && this.translateX > this.rightLimit) {
            float delta = (this.scaledWidth - this.previousWidth) / 2.0F;
            textureView.setTranslationX(textureView.getTranslationX() - delta);
            this.translateX -= delta;
         }
      } else {
         // When the scaled view is wider than the parent, each limit is how far the view can shift
         // before one of its edges moves inside the parent. The same view at scale 2 gives
         // scaledWidth 1200 and half-overflow 300, so leftLimit is 300 - 300 = 0 and rightLimit is
         // 300 - 100 = 200.
         this.leftLimit = (this.scaledWidth - (float)textureView.getWidth()) / 2.0F - (float)(textureView.viewGroup.getWidth() - textureView.getRight());
         this.rightLimit = (this.scaledWidth - (float)textureView.getWidth()) / 2.0F - (float)textureView.getLeft();
         // When zooming out with the translation already past a limit, the view is pulled back by
         // half the shrink; for example, widths going from 1400 to 1200 move it 100.
         if (scale < this.currentScale && this.translateX < 0.0F && -this.translateX > this.leftLimit) {
            float delta = (this.previousWidth - this.scaledWidth) / 2.0F;
            textureView.setTranslationX(textureView.getTranslationX() + delta);
            this.translateX += delta;
         } else if (scale < this.currentScale && this.translateX > 0.0F && this.translateX > this.rightLimit) {
            float delta = (this.previousWidth - this.scaledWidth) / 2.0F;
            textureView.setTranslationX(textureView.getTranslationX() - delta);
            this.translateX -= delta;
         }
      }

      // Vertical handling mirrors the horizontal case, using top, bottom and parent height.
      if (this.scaledHeight < (float)textureView.viewGroup.getHeight()) {
         this.topLimit = (float)textureView.getTop() - (this.scaledHeight - (float)textureView.getHeight()) / 2.0F;
         this.bottomLimit = (float)(textureView.viewGroup.getHeight() - textureView.getBottom()) - (this.scaledHeight - (float)textureView.getHeight()) / 2.0F;
         this.translateY = 0.0F;
         textureView.setTranslationY(0.0F);
         if (scale > this.currentScale && this.translateY < 0.0F && -this.translateY > this.topLimit) {
            float delta = (this.scaledHeight - this.previousHeight) / 2.0F;
            textureView.setTranslationY(textureView.getTranslationY() + delta);
            this.translateY += delta;
         } else if (scale > this.currentScale && this.translateY > 0.0F && this.translateY > this.bottomLimit) {
            float delta = (this.scaledHeight - this.previousHeight) / 2.0F;
            textureView.setTranslationY(textureView.getTranslationY() - delta);
            this.translateY -= delta;
         }
      } else {
         this.topLimit = (this.scaledHeight - (float)textureView.getHeight()) / 2.0F - (float)(textureView.viewGroup.getHeight() - textureView.getBottom());
         this.bottomLimit = (this.scaledHeight - (float)textureView.getHeight()) / 2.0F - (float)textureView.getTop();
         if (scale < this.currentScale && this.translateY < 0.0F && -this.translateY > this.topLimit) {
            float delta = (this.previousHeight - this.scaledHeight) / 2.0F;
            textureView.setTranslationY(textureView.getTranslationY() + delta);
            this.translateY += delta;
         } else if (scale < this.currentScale && this.translateY > 0.0F && this.translateY > this.bottomLimit) {
            float delta = (this.previousHeight - this.scaledHeight) / 2.0F;
            textureView.setTranslationY(textureView.getTranslationY() - delta);
            this.translateY -= delta;
         }
      }

      // These are stored last so that the next call compares against this scale and measures the
      // size change from it.
      this.previousWidth = this.scaledWidth;
      this.previousHeight = this.scaledHeight;
      this.currentScale = scale;
   }

   @Override
   public final boolean onDoubleTap(MotionEvent event) {
      PlaybackTextureView textureView = this.textureView;
      // A double tap resets the gesture flag to 0, which also ends a value of 2 that had turned
      // panning off.
      textureView.touchStartX = 0;
      GestureEventListener listener = textureView.gestureEventListener;
      if (listener != null) {
         listener.onDoubleTapped();
      }

      // When the view is zoomed, the pan state returns to its defaults before the toggle below
      // sets scale 1, because applyScale returns early at scale 1 and would not clear it.
      if (textureView.scaleRatio != 1.0F) {
         this.scaledWidth = 0.0F;
         this.scaledHeight = 0.0F;
         this.translateX = 0.0F;
         this.translateY = 0.0F;
         this.leftLimit = 0.0F;
         this.topLimit = 0.0F;
         this.rightLimit = 0.0F;
         this.bottomLimit = 0.0F;
         this.currentScale = 1.0F;
      }

      // Toggle between normal size and the double-tap zoom level
      ScaleListener scaleListener = textureView.scaleListener;
      PlaybackTextureView scaledView = scaleListener.textureView;
      // When scaling is disabled nothing is resized, though the listener has already been
      // notified.
      if (scaledView.enableScale) {
         if (scaledView.scaleRatio != 1.0F) {
            scaleListener.scale = 1.0F;
         } else {
            scaleListener.scale = PlaybackTextureView.doubleClickScaleSize;
         }

         scaledView.setScaleX(scaleListener.scale);
         scaledView.setScaleY(scaleListener.scale);
         // The view's own gesture listener recomputes the limits, and scaleRatio is stored
         // afterwards so that the next double tap reads the new state.
         scaledView.gestureListener.applyScale(scaleListener.scale);
         scaledView.scaleRatio = scaleListener.scale;
      }

      return super.onDoubleTap(event);
   }

   @Override
   public final boolean onDown(MotionEvent event) {
      return true;
   }

   @Override
   public final boolean onScroll(MotionEvent firstEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
      PlaybackTextureView textureView = this.textureView;
      // A flag value of 2 skips panning and listener notification and passes the raw distances to
      // super.
      if (textureView.touchStartX == 2) {
         return super.onScroll(firstEvent, currentEvent, distanceX, distanceY);
      } else {
         textureView.touchStartX = 1;
         GestureEventListener listener = textureView.gestureEventListener;
         if (listener != null) {
            listener.onScrolled();
         }

         // GestureDetector reports distance as previous minus current position, so negating gives
         // the finger's movement; dragging right makes deltaX positive.
         float deltaX = distanceX * -1.0F;
         float deltaY = distanceY * -1.0F;
         // Pan only along axes where the scaled view exceeds its parent, clamped to the limits
         if (this.scaledWidth > (float)textureView.viewGroup.getWidth()) {
            // Moves that stay inside a limit are applied, and moves past it clamp to that limit.
            // For example, leftLimit 0, rightLimit 200, translateX 150 and deltaX 80 set
            // translateX to 200. A move that lands exactly on a limit matches no branch and leaves
            // the translation unchanged.
            if (deltaX < 0.0F && Math.abs(this.translateX + deltaX) < this.leftLimit || deltaX > 0.0F && this.translateX + deltaX < this.rightLimit) {
               this.translateX += deltaX;
               textureView.setTranslationX(this.translateX);
            } else if (deltaX < 0.0F && Math.abs(this.translateX + deltaX) > this.leftLimit) {
               this.translateX = -this.leftLimit;
               textureView.setTranslationX(this.translateX);
            } else if (deltaX > 0.0F && this.translateX + deltaX > this.rightLimit) {
               this.translateX = this.rightLimit;
               textureView.setTranslationX(this.translateX);
            }
         }

         // Vertical panning follows the same rules, using topLimit and bottomLimit.
         if (this.scaledHeight > (float)textureView.viewGroup.getHeight()) {
            if (deltaY < 0.0F && Math.abs(this.translateY + deltaY) < this.topLimit || deltaY > 0.0F && this.translateY + deltaY < this.bottomLimit) {
               this.translateY += deltaY;
               textureView.setTranslationY(this.translateY);
            } else if (deltaY < 0.0F && Math.abs(this.translateY + deltaY) > this.topLimit) {
               this.translateY = -this.topLimit;
               textureView.setTranslationY(this.translateY);
            } else if (deltaY > 0.0F && this.translateY + deltaY > this.bottomLimit) {
               this.translateY = this.bottomLimit;
               textureView.setTranslationY(this.bottomLimit);
            }
         }

         return super.onScroll(firstEvent, currentEvent, deltaX, deltaY);
      }
   }

   @Override
   public final boolean onSingleTapConfirmed(MotionEvent event) {
      PlaybackTextureView textureView = this.textureView;
      // A confirmed single tap also resets the gesture flag to 0 before notifying the listener.
      textureView.touchStartX = 0;
      GestureEventListener listener = textureView.gestureEventListener;
      if (listener != null) {
         listener.onSingleTapped();
      }

      return super.onSingleTapConfirmed(event);
   }
}

/*
 * Drives an app bar fill color from a ValueAnimator. On each frame it reads the animated fraction,
 * combines the start and end colors with it through CollectionUtils.blendColors, and applies the
 * result to the fill drawable as a single-color list. The same color also tints the layout's J
 * drawable when its K value equals targetId.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

public final class AppBarColorUpdater implements ValueAnimator.AnimatorUpdateListener {
   public final AppBarLayout appBarLayout;
   public final ShapeFillDrawable fillDrawable;
   public final ColorStateList endColor;
   public final ColorStateList startColor;
   /**
    * Compared with K through equals, so a null targetId never matches and no tint is applied.
    */
   public final Integer targetId;

   public AppBarColorUpdater(AppBarLayout appBarLayout, ColorStateList startColor, ColorStateList endColor, ShapeFillDrawable fillDrawable, Integer targetId) {
      this.appBarLayout = appBarLayout;
      this.startColor = startColor;
      this.endColor = endColor;
      this.fillDrawable = fillDrawable;
      this.targetId = targetId;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      AppBarLayout appBarLayout = this.appBarLayout;
      ArrayList listeners = appBarLayout.F;
      // The animator must produce Float values; any other type fails this cast.
      float fraction = (Float)animator.getAnimatedValue();
      // Only the default colors are read, so per-state colors in either list have no effect on the
      // result.
      int color = CollectionUtils.blendColors(this.startColor.getDefaultColor(), fraction, this.endColor.getDefaultColor());
      ColorStateList colorList = ColorStateList.valueOf(color);
      ShapeFillDrawable fillDrawable = this.fillDrawable;
      fillDrawable.setFillColor(colorList);
      if (appBarLayout.J != null) {
         Integer tintTarget = appBarLayout.K;
         if (tintTarget != null && tintTarget.equals(this.targetId)) {
            appBarLayout.J.setTint(color);
         }
      }

      if (!listeners.isEmpty()) {
         int size = listeners.size();
         int index = 0;
         while (index < size) {
            Object listener = listeners.get(index);
            index++;
            if (listener != null) {
               throw new ClassCastException();
            }

            if (fillDrawable.state.fillColor != null) {
               throw null;
            }
         }
      }
   }
}

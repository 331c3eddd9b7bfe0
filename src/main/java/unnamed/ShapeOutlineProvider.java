/*
 * Gives a ShapeableImageView an outline taken from a ShapeFillDrawable. If the view's z is null
 * the outline is left untouched. Otherwise y is built from z on first use, s is rounded into a
 * reused Rect, and y gets those bounds and then writes its outline.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

public final class ShapeOutlineProvider extends ViewOutlineProvider {

   public final Rect bounds;
   public final ShapeableImageView view;

   public ShapeOutlineProvider(ShapeableImageView view) {
      this.view = view;
      this.bounds = new Rect();
   }

   @Override
   public final void getOutline(View view, Outline outline) {
      ShapeableImageView imageView = this.view;
      if (imageView.z == null) {
         return;
      }

      if (imageView.y == null) {
         imageView.y = new ShapeFillDrawable(imageView.z);
      }

      RectF shapeBounds = imageView.s;
      Rect bounds = this.bounds;
      shapeBounds.round(bounds);
      imageView.y.setBounds(bounds);
      imageView.y.getOutline(outline);
   }
}

/*
 * Animator listener that, when the slide ends, clears the sliding view's horizontal offset and
 * asks the DrawerPanel to settle at the stored position with the stored animated flag.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class SlideEndListener extends AnimatorListenerAdapter {
  public final DrawerPanel host;
  public final boolean animated;
  public final int position;

  public SlideEndListener(DrawerPanel drawerPanel, boolean z, int i) {
    this.host = drawerPanel;
    this.animated = z;
    this.position = i;
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    DrawerPanel drawerPanel = this.host;
    // The offset is cleared before settle runs, so settle always starts from an unshifted view.
    drawerPanel.slidingView.setTranslationX(0.0f);
    drawerPanel.settle(0.0f, this.position, this.animated);
  }
}

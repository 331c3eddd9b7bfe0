/*
 * EdgeEffect that keeps the screen density read at construction. It resets its own pullDistance to
 * zero on every pull, absorb and release before running the platform behaviour.
 */
package unnamed;

import android.content.Context;
import android.widget.EdgeEffect;

public final class ScrollEdgeEffect extends EdgeEffect {
  public final float density;
  public float pullDistance;

  @Override
  public final void onAbsorb(int i) {
    this.pullDistance = 0.0f;
    super.onAbsorb(i);
  }

  @Override
  public final void onPull(float f, float f2) {
    this.pullDistance = 0.0f;
    super.onPull(f, f2);
  }

  @Override
  public final void onPull(float f) {
    this.pullDistance = 0.0f;
    super.onPull(f);
  }

  @Override
  public final void onRelease() {
    this.pullDistance = 0.0f;
    super.onRelease();
  }

  public ScrollEdgeEffect(Context context) {
    super(context);
    // Density comes from the context's display metrics, and multiplying by 1 leaves it unchanged.
    this.density = LoaderCallback.metricsOf(context).density*1;
  }
}

/*
 * Interface with no behaviour: implementers return the dimensions, the start and end padding, and
 * the layout params that describe one size of a view.
 */
package unnamed;

import android.view.ViewGroup;

/**
 * A size of a view (such as the collapsed or extended size of an extended floating action button):
 * width, height, start and end padding, and layout params of that size.
 */
public interface LayoutParamsProvider {
    int getWidth();

    int getHeight();

    int getPaddingStart();

    int getPaddingEnd();

    ViewGroup.LayoutParams getLayoutParams();
}

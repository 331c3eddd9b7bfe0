package unnamed;

import android.graphics.Matrix;
import android.view.View;

/**
 * Forwards directly to View methods that are public only from API 29 on.
 */
public final class ViewPropertyAdapter extends ViewUtilsBase {
    @Override
    public final void setTransitionAlpha(View view, float f) {
        view.setTransitionAlpha(f);
    }

    @Override
    public final void setTransitionVisibility(View view, int i) {
        view.setTransitionVisibility(i);
    }

    @Override
    public final void setAnimationMatrix(View view, Matrix matrix) {
        view.setAnimationMatrix(matrix);
    }

    @Override
    public final void setBounds(View view, int i, int i2, int i3, int i4) {
        view.setLeftTopRightBottom(i, i2, i3, i4);
    }

    @Override
    public final void toGlobalMatrix(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public final void toLocalMatrix(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }

    @Override
    public final float getAlpha(View view) {
        // Returns the transition alpha, not View.getAlpha.
        return view.getTransitionAlpha();
    }

}

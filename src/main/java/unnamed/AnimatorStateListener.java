/*
 * One animator listener serves three targets, and the constructor picks which through kind: a
 * plain view shown or hidden (0), a fast-scroller controller (1), or a search-view transition (2).
 * For kinds 0 and 2 the showing flag is fixed at construction and read at start and end. For kind
 * 1 it instead records that the animation was cancelled, so the end callback that follows can skip
 * the partial state. Callbacks a kind does not handle fall through to the adapter's empty
 * defaults.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.internal.ClippableRoundedCornerLayout;

public final class AnimatorStateListener extends AnimatorListenerAdapter {

    public final int kind;
    /**
     * For kind 1 this starts false and means the animation was cancelled, not that the target is
     * visible.
     */
    public boolean showing;
    public final Object target;

    public AnimatorStateListener(View view, boolean enter) {
        this.kind = 0;
        this.showing = enter;
        this.target = view;
    }

    public AnimatorStateListener(SearchViewAnimator transaction, boolean isEntering) {
        this.kind = 2;
        this.target = transaction;
        this.showing = isEntering;
    }

    public AnimatorStateListener(FastScrollerController searchBar) {
        this.kind = 1;
        this.target = searchBar;
        this.showing = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (this.kind) {
            case 1:
                // Marks the cancel so that the end callback that follows returns without changing
                // the controller's state.
                this.showing = true;
                return;
            default:
                super.onAnimationCancel(animation);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 0:
                // A view is hidden only after a hide animation finishes, so it stays visible while
                // the animation runs.
                if (!this.showing) {
                    ((View) this.target).setVisibility(4);
                    return;
                }
                return;
            case 1:
                FastScrollerController bar = (FastScrollerController) this.target;
                if (this.showing) {
                    this.showing = false;
                    return;
                } else if (((Float) bar.showHideAnimator.getAnimatedValue()).floatValue() == 0.0f) {
                    bar.animationState = 0;
                    bar.setState(0);
                    return;
                } else {
                    bar.animationState = 2;
                    bar.recyclerView.invalidate();
                    return;
                }
            default:
                SearchViewAnimator mainTransaction = (SearchViewAnimator) this.target;
                // Sets the final alpha, 1 after entering and 0 after leaving, which is the
                // opposite of the value onAnimationStart set.
                SearchViewAnimator.setContentAlpha(mainTransaction, this.showing ? 1.0f : 0.0f);
                // Reset the reveal clip once the animation finishes
                ClippableRoundedCornerLayout cornerLayout = mainTransaction.clipLayout;
                cornerLayout.o = null;
                cornerLayout.p = 0.0f;
                cornerLayout.invalidate();
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (this.kind) {
            case 0:
                if (this.showing) {
                    ((View) this.target).setVisibility(0);
                    return;
                }
                return;
            case 2:
                SearchViewAnimator transaction = (SearchViewAnimator) this.target;
                SearchViewAnimator.setContentAlpha(transaction, this.showing ? 0.0f : 1.0f);
                return;
            default:
                super.onAnimationStart(animation);
                return;
        }
    }
}

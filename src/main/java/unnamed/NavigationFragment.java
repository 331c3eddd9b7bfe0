/*
 * A Fragment with plain public fields that static helpers write from outside. setState stores the
 * open or closed value, and selectAction stores an action code before firing actionClickListener.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A closable panel: state tells whether it is open or closed (2), and clickListener is run when
 * its close button is clicked.
 */
public class NavigationFragment extends Fragment {
    public int state;
    public View.OnClickListener clickListener;
    /** Action chosen through MultiRoleHolder (3), handed on by actionClickListener. */
    public int pendingAction;
    public View.OnClickListener actionClickListener;

    public static void setState(NavigationFragment fragment, int state) {
        fragment.state = state;
    }

    /** Records the chosen action and runs the action click listener with no view. */
    public static void selectAction(NavigationFragment fragment, int action) {
        fragment.pendingAction = action;
        // Runs after pendingAction is written, so the listener reads the new action.
        // actionClickListener must be set before this call, or it throws NullPointerException.
        fragment.actionClickListener.onClick(null);
    }
}

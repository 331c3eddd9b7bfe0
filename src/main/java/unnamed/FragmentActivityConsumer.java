/*
 * Marks the activity's fragment state as not saved whenever a value arrives: kind 0 expects a
 * Configuration and any other kind an Intent.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.fragment.app.FragmentActivity;

public final class FragmentActivityConsumer implements ValueConsumer {
    
    public final int kind;
    public final FragmentActivity activity;
    
    public FragmentActivityConsumer(FragmentActivity fragmentActivity, int kind) {
        this.kind = kind;
        this.activity = fragmentActivity;
    }
    
    @Override
    public final void accept(Object x) {
        switch (this.kind) {
            case 0:
                // The cast checks the argument's type, so a value of another type throws
                // ClassCastException before the state is touched.
                Configuration configuration = (Configuration) x;
                this.activity.mFragments.noteStateNotSaved();
                return;
            default:
                Intent intent = (Intent) x;
                this.activity.mFragments.noteStateNotSaved();
                return;
        }
    }
}

package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Runnable meant to be posted for later. The constructor used fixes kind, and with it how view,
 * target and value are read in run.
 */
public final class DeferredAction implements Runnable
{
    public final int kind;
    public final View view;
    public final Object target;
    public final int value;
    
    public DeferredAction(final TextView view, final Typeface target, final int value)
    {
        this.kind = 0;
        this.view = view;
        this.target = target;
        this.value = value;
    }
    
    /**
     * value is the state handed to the behavior's setState.
     */
    public DeferredAction(final BottomSheetBehavior target, final View view, final int value)
    {
        this.kind = 1;
        this.target = target;
        this.view = view;
        this.value = value;
    }
    
    /**
     * Kind 6 (MultiRoleHolder.onCallback): target is the outcome handed to an OutcomeHandler
     * together with this action.
     */
    public DeferredAction(final int kind, final Object target)
    {
        this.kind = kind;
        this.target = target;
        this.view = null;
        this.value = 0;
    }
    
    @Override
    public final void run()
    {
        switch (kind)
        {
            case 0:
                ((TextView) view).setTypeface((Typeface) target, value);
                break;
            case 6:
                // The outcome travels in target for the handler; running the action has
                // nothing more to do.
                break;
            default:
                ((BottomSheetBehavior) target).setState(value);
                break;
        }
    }
}

/*
 * Runs a back action on target chosen by kind: 0 calls refresh, 1 calls dispatch, 2 calls execute,
 * and any other kind runs target as a Runnable.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackInvokeCallback implements OnBackInvokedCallback
{
    public final int kind;
    public final Object target;
    
    public BackInvokeCallback(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void onBackInvoked()
    {
        // The cast follows kind, so a target that is not of the matching type throws
        // ClassCastException only when back is invoked, not when the callback is built.
        switch (this.kind)
        {
            case 0:
                ((Refreshable) this.target).refresh();
                break;
            case 1:
                ((Dispatcher) this.target).dispatch();
                break;
            case 2:
                ((TaskHolder) this.target).execute();
                break;
            default:
                ((Runnable) this.target).run();
                break;
        }
    }
}

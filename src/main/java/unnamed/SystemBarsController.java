/*
 * Shows, hides and restyles a window's system bars by changing window flags and the decor view's
 * system UI visibility bits. showSystemBars and hideSystemBars decode a bit mask per bar, with bit
 * 8 handed to the ExtractorCollection held by callbacks. Every UI bit change goes through
 * addSystemUiFlags or removeSystemUiFlags, which read the current bits and change only the ones
 * asked for.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public final class SystemBarsController extends CoroutineBuilders
{
    public final Window window;
    public final CallbackHolder callbacks;
    
    public SystemBarsController(final Window window, final CallbackHolder callbacks)
    {
        this.window = window;
        this.callbacks = callbacks;
    }
    
    @Override
    public final void showSystemBars(final int n)
    {
        // Walks each single bit from 1 to 512. Only bits 1, 2 and 8 have an effect, and any other
        // bit in n is ignored. Showing clears the flags that hide the bar.
        for (int i = 1; i <= 512; i <<= 1) {
            if ((n & i) != 0x0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i == 8) {
                            ((ExtractorCollection)this.callbacks.target).show();
                        }
                    }
                    else {
                        this.removeSystemUiFlags(2);
                    }
                }
                else {
                    // Besides removing UI bit 4, showing bit 1 clears window flag 1024, which
                    // hideSystemBars never sets.
                    this.removeSystemUiFlags(4);
                    this.window.clearFlags(1024);
                }
            }
        }
    }
    
    @Override
    public final boolean isLightStatusBar()
    {
        // Tests the same bit, 0x2000 = 8192, that setLightStatusBar sets and clears.
        return (0x2000 & this.window.getDecorView().getSystemUiVisibility()) != 0x0;
    }
    
    @Override
    public final void setLightNavigationBar(final boolean b)
    {
        // Turning on also clears a window flag and sets the top bit (Integer.MIN_VALUE); turning
        // off removes only the UI bit and leaves those window flags as they are.
        if (b) {
            this.window.clearFlags(134217728);
            this.window.addFlags(Integer.MIN_VALUE);
            this.addSystemUiFlags(16);
        }
        else {
            this.removeSystemUiFlags(16);
        }
    }
    
    @Override
    public final void setLightStatusBar(final boolean b)
    {
        if (b) {
            this.window.clearFlags(67108864);
            this.window.addFlags(Integer.MIN_VALUE);
            this.addSystemUiFlags(8192);
        }
        else {
            this.removeSystemUiFlags(8192);
        }
    }
    
    @Override
    public final void setImmersiveSticky()
    {
        // Tags the decor view, then swaps UI bit 2048 for 4096; the removal runs first, so
        // afterwards 4096 is set and 2048 is not.
        this.window.getDecorView().setTag(356039078, (Object)2);
        this.removeSystemUiFlags(2048);
        this.addSystemUiFlags(4096);
    }
    
    @Override
    public final void hideSystemBars(final int n)
    {
        // Mirrors showSystemBars: bits 1 and 2 add UI bits 4 and 2, bit 8 calls hide, and other
        // bits are ignored.
        for (int i = 1; i <= 512; i <<= 1) {
            if ((n & i) != 0x0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i == 8) {
                            ((ExtractorCollection)this.callbacks.target).hide();
                        }
                    }
                    else {
                        this.addSystemUiFlags(2);
                    }
                }
                else {
                    this.addSystemUiFlags(4);
                }
            }
        }
    }
    
    public final void addSystemUiFlags(final int n) {
        final View decorView = this.window.getDecorView();
        decorView.setSystemUiVisibility(n | decorView.getSystemUiVisibility());
    }
    
    public final void removeSystemUiFlags(final int n) {
        final View decorView = this.window.getDecorView();
        // With visibility 6 (bits 2 and 4) and n = 2, ~2 & 6 leaves 4.
        decorView.setSystemUiVisibility(~n & decorView.getSystemUiVisibility());
    }
}

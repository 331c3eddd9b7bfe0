package com.velveza.aisecure.plus.live;

import android.graphics.SurfaceTexture;
import androidx.fragment.app.Fragment;
import com.velveza.aisecure.plus.AppStart;
import com.velveza.aisecure.plus.MainActivity;
import com.velveza.aisecure.plus.MainScreenTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import standin.nas.NasStandIn;
import unnamed.LiveViewFragment;
import unnamed.SingleChannelFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProbeTest {
    @Test
    public void probe() throws Exception {
        AppStart.newProcess();
        NasStandIn nas = new NasStandIn(NasStandIn.DEFAULT_DATA);
        MainScreenTest.logIn(nas.start(0));
        MainActivity main = (MainActivity) MainScreenTest.openMain(null).controller.get();
        AppStart.settle();
        LiveViewFragment live = (LiveViewFragment) main.currentFragment;
        System.out.println("PROBE pages=" + live.adapter.getItemCount() + " children=" + live.getChildFragmentManager().getFragments());
        for (Fragment f : live.getChildFragmentManager().getFragments()) {
            SingleChannelFragment s = (SingleChannelFragment) f;
            System.out.println("PROBE cam=" + s.cameraIndex + " panel=" + s.channelPanel + " tv=" + (s.channelPanel != null ? s.channelPanel.textureView.isAvailable() : null));
            try {
                SurfaceTexture st = new SurfaceTexture(false);
                s.channelPanel.surfaceListener.onSurfaceTextureAvailable(st, 480, 360);
                System.out.println("PROBE surface=" + s.channelPanel.surface + " vp=" + s.channelPanel.videoPlayer);
            } catch (Throwable t) { t.printStackTrace(System.out); }
        }
        Thread.sleep(1500);
        AppStart.settle();
        for (Fragment f : live.getChildFragmentManager().getFragments()) {
            SingleChannelFragment s = (SingleChannelFragment) f;
            if (s.channelPanel.videoPlayer != null)
            System.out.println("PROBE frames=" + s.channelPanel.videoPlayer.frameCount + " w=" + s.channelPanel.videoPlayer.frameWidth + " err=" + s.channelPanel.errorView.getVisibility() + " " + s.channelPanel.errorView.getText() + " bm=" + s.channelPanel.textureView.getBitmap());
        }
        nas.stop();
    }
}

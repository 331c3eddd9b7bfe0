package com.velveza.aisecure.plus.live;

import androidx.fragment.app.Fragment;
import com.velveza.aisecure.plus.AppStart;
import com.velveza.aisecure.plus.MainActivity;
import com.velveza.aisecure.plus.MainScreenTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.nas.NasStandIn;
import unnamed.LiveViewFragment;
import unnamed.SingleChannelFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {DeviceDisplay.Texture.class, DeviceDisplay.Buffer.class})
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
        Thread.sleep(1500);
        AppStart.settle();
        for (Fragment f : live.getChildFragmentManager().getFragments()) {
            SingleChannelFragment s = (SingleChannelFragment) f;
            System.out.println("PROBE tv=" + s.channelPanel.textureView.getWidth() + " avail=" + s.channelPanel.textureView.isAvailable() + " vp=" + s.channelPanel.videoPlayer);
            if (s.channelPanel.videoPlayer != null)
            System.out.println("PROBE frames=" + s.channelPanel.videoPlayer.frameCount + " w=" + s.channelPanel.videoPlayer.frameWidth + " err=" + s.channelPanel.errorView.getVisibility() + " " + s.channelPanel.errorView.getText() + " bm=" + s.channelPanel.textureView.getBitmap());
            android.graphics.Bitmap b = s.channelPanel.textureView.getBitmap();
            if (b != null) System.out.println("PROBE px=" + Integer.toHexString(b.getPixel(b.getWidth()/2, b.getHeight()/2)));
        }
        AppStart.show(main, 7);
        nas.stop();
    }
}

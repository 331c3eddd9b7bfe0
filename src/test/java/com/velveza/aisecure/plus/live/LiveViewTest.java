/*
 * Live view tests on the main screen's live tab. They use the DeviceDisplay shadows for pictures
 * and DeviceSpeaker for sound. open logs in and waits until the current page shows red. page finds
 * the SingleChannelFragment whose camera index matches the pager's current item, and colour reads
 * the centre pixel of its TextureView, snapping values near the expected camera colours to those
 * colours. Tests then drive the control panel's buttons and check the NAS's camera state through
 * CameraCalls. Every condition is polled with waitFor, which settles the app up to 30 times.
 * tearDown hides the live tab before stopping the NAS.
 */
package com.velveza.aisecure.plus.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.AudioTrack;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.velveza.aisecure.plus.AppStart;
import com.velveza.aisecure.plus.MainActivity;
import com.velveza.aisecure.plus.MainScreenTest;
import com.velveza.aisecure.plus.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Response;
import standin.nas.CameraCalls;
import standin.nas.NasStandIn;
import unnamed.AppSettings;
import unnamed.CameraApi;
import unnamed.CameraCapabilities;
import unnamed.CameraPlayer;
import unnamed.CameraControlPanel;
import unnamed.LiveViewFragment;
import unnamed.PanelResponseHandler;
import unnamed.PiLoginState;
import unnamed.RetrofitProvider;
import unnamed.SingleChannelFragment;

/** J8-J10: live view, camera control and snapshots on the main screen's live tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {DeviceDisplay.Texture.class, DeviceDisplay.Buffer.class, DeviceSpeaker.class})
public class LiveViewTest {
    // The expected camera colours are RGB values without alpha, since colourOf compares only the
    // three colour channels.
    private static final int RED = 0xC83232;
    private static final int BLUE = 0x2850C8;
    private NasStandIn nas;
    private CameraCalls cameras;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppStart.newProcess();
        nas = new NasStandIn(NasStandIn.DEFAULT_DATA);
        cameras = CameraCalls.of(nas);
    }

    @After
    public void tearDown() {
        // Leaving the tab stops the players' threads.
        if (main != null && main.currentFragment instanceof LiveViewFragment) main.currentFragment.onHiddenChanged(true);
        nas.stop();
    }

    /** Logs in and waits for the first camera's picture. */
    private SingleChannelFragment open() throws Exception {
        main = MainScreenTest.logInToMain(nas);
        // If the picture never turns red, the message shows the last colour seen in hex. A value
        // of -1 prints as ffffffff and means there was no picture.
        assertTrue("no red picture: " + Integer.toHexString(colour(page())), waitFor(() -> colour(page()) == RED));
        return page();
    }

    private SingleChannelFragment page() {
        LiveViewFragment live = (LiveViewFragment) main.currentFragment;
        for (Fragment f : live.getChildFragmentManager().getFragments()) {
            // viewPager is static on LiveViewFragment, so the current item is read from there and
            // not from the live fragment.
            if (f instanceof SingleChannelFragment && ((SingleChannelFragment) f).cameraIndex == LiveViewFragment.viewPager.getCurrentItem()) {
                return (SingleChannelFragment) f;
            }
        }
        // The method returns null when no child page shows the current camera yet.
        return null;
    }

    /** The picture's colour in the middle of the view (JPEG rounding aside), or -1. */
    private static int colour(SingleChannelFragment page) {
        // Null comes back when there is no page, no channel panel, or no texture yet. colour then
        // returns -1.
        Bitmap b = page == null || page.channelPanel == null ? null : page.channelPanel.textureView.getBitmap();
        if (b == null) return -1;
        return colourOf(b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
    }

    private static boolean waitFor(BooleanSupplier condition) {
        // There are at most 30 rounds, each a settle followed by a check. The method returns as
        // soon as the condition holds.
        for (int i = 0; i < 30; i++) {
            AppStart.settle();
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    private static String dialogMessage() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        TextView m = d == null ? null : d.findViewById(android.R.id.message);
        // When there is no dialog, or the dialog has no message view, an empty string is returned,
        // so assertions compare against "" instead of failing with a null.
        return m == null ? "" : m.getText().toString();
    }

    @Test
    public void liveViewShowsEachCameraWithItsOsd() throws Exception {
        SharedPreferences prefs = AppSettings.getInstance().preferences;
        // The display options are committed before login, so the player reads them when it is
        // built.
        prefs.edit().putBoolean("osdCameraName", true).putBoolean("osdFrameRate", true)
                .putBoolean("keepOriginalAspectRatio", true).commit();
        CameraPlayer player = open().channelPanel;
        TextView name = player.layout.findViewById(R.id.osd_camera_name);
        assertEquals("Front Door", name.getText().toString());
        assertEquals(View.VISIBLE, name.getVisibility());
        assertTrue(waitFor(() -> {
            // Each round advances the main looper by one second, so the FPS label can update. The
            // pattern needs a non-zero first digit after "[FPS:".
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return player.fpsView.getText().toString().matches("\\[FPS:[1-9].*");
        }));
        // The picture keeps the stream's 4:3 inside the page.
        assertEquals(4.0 / 3, (double) player.textureView.getLayoutParams().width / player.textureView.getLayoutParams().height, 0.02);
        // The switch button offers the cameras by name; the other camera shows its own picture.
        page().controlPanel.switchChannelButton.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The second camera shows blue, so a page showing red would fail here.
        assertTrue("no blue picture", waitFor(() -> colour(page()) == BLUE));
        assertEquals("Garage", ((TextView) page().channelPanel.layout.findViewById(R.id.osd_camera_name)).getText().toString());
        saveScreen("target/live-view.png");
        // Garage is removed on the NAS while its page shows: reloading the lists leaves the page be.
        synchronized (cameras) {
            // The NAS's camera list is changed under the same lock that the tests hold for every
            // change made while the NAS is running.
            cameras.cameras.remove(2);
        }
        CameraCapabilities.getInstance().load();
        AppStart.settle();
        // After the reload, the status list holds only the remaining camera, and the Garage page
        // stays as it is.
        assertEquals(1, CameraCapabilities.getInstance().statusInfo.getCameraStatus().size());
    }

    @Test
    public void ptzPresetsAndManualRecordReachTheCamera() throws Exception {
        CameraControlPanel panel = open().controlPanel;
        CameraCalls.Camera cam = cameras.cameras.get(1);
        assertTrue(waitFor(() -> panel.presetButton.getVisibility() == View.VISIBLE));
        panel.moveButton.performClick();
        assertEquals(View.VISIBLE, panel.ptzPanel.getVisibility());
        panel.ptzLeft.performClick();
        panel.ptzZoomIn.performClick();
        // One step left and one zoom-in must reach the NAS's camera as pan -1 and zoom 2.
        assertTrue(waitFor(() -> cam.pan == -1 && cam.zoom == 2));
        // Stores the position as preset 3; the list is asked for again and shows it.
        panel.sendSetPreset("3", "Yard");
        assertTrue(waitFor(() -> panel.presetList.size() == 3 && panel.preset3.getVisibility() == View.VISIBLE));
        panel.presetButton.performClick();
        assertEquals(View.VISIBLE, panel.presetPanel.getVisibility());
        panel.preset2.performClick();
        // Preset 2 moves the camera to its stored pan and tilt. Zoom stays at 2.
        assertTrue(waitFor(() -> cam.pan == 15 && cam.tilt == -5 && cam.zoom == 2));
        panel.preset3.performClick();
        // Preset 3 brings back the position stored with sendSetPreset.
        assertTrue(waitFor(() -> cam.pan == -1 && cam.tilt == 0));
        panel.recButton.performClick();
        assertTrue(waitFor(() -> cam.manualRecord));
        CameraCapabilities.getInstance().refreshStatus();
        // After the status refresh, the first camera's manual record state reads 1.
        assertTrue(waitFor(() -> CameraCapabilities.getInstance().statusInfo.getCameraStatus().get(0).getManual_rec_btn_status() == 1));
        // The NAS stops recording by itself: the playing page's button follows the next states.
        synchronized (cameras) {
            cam.manualRecord = false;
        }
        CameraCapabilities.getInstance().refreshStatus();
        // The next status refresh after the NAS stopped recording turns the panel's recording flag
        // off.
        assertTrue(waitFor(() -> !panel.recording));
        // A NAS app of another name records through the nvr path.
        PiLoginState.loginInfo.setNasAppPackage("surveillance");
        panel.recButton.performClick();
        assertTrue(waitFor(() -> cam.manualRecord));
    }

    @Test
    public void snapshotIsSavedThenSharedAndDeletedFromItsNotification() throws Exception {
        // PictureStore is registered under the "media" authority, so the snapshot's MediaStore
        // insert lands in its ROWS.
        Robolectric.setupContentProvider(PictureStore.class, "media");
        open().controlPanel.snapshotButton.performClick();
        assertEquals(1, PictureStore.ROWS.size());
        long id = PictureStore.ROWS.keySet().iterator().next();
        // Element [1] of a stored row holds the folder that the picture was saved to.
        assertEquals("Pictures/AiSecure/", PictureStore.ROWS.get(id)[1]);
        byte[] jpeg = java.nio.file.Files.readAllBytes(PictureStore.file(id).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The saved JPEG is decoded again, and its centre must still be red within colourOf's
        // tolerance.
        assertEquals(RED, colourOf(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)));
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The snapshot notification is posted with id 1008. Its action 0 shares the picture and
        // action 1 deletes it.
        Notification n = shadowOf(nm).getNotification(1008);
        assertNotNull(n);
        n.actions[0].actionIntent.send();
        AppStart.settle();
        Intent chooser = shadowOf((android.app.Application) app).getNextStartedActivity();
        // The share intent is wrapped inside a chooser, so it is read from the chooser's
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(id, android.content.ContentUris.parseId(picture));
        n.actions[1].actionIntent.send();
        AppStart.settle();
        // Deleting removes the stored row and cancels the notification.
        assertTrue(PictureStore.ROWS.isEmpty());
        assertNull(shadowOf(nm).getNotification(1008));
    }

    @Test
    public void withoutPrivilegesPtzAndRecordAreRefused() throws Exception {
        // The privileges are changed before login, so the app loads them already denied.
        cameras.privilege.addProperty("manualrecord", 0);
        for (JsonElement e : cameras.privilege.getAsJsonArray("cameras")) e.getAsJsonObject().addProperty("ptz", 0);
        CameraControlPanel panel = open().controlPanel;
        String denied = main.getString(R.string.error_live_view_msg_none_permission);
        panel.moveButton.performClick();
        assertEquals(View.GONE, panel.ptzPanel.getVisibility());
        // The PTZ panel stays hidden, and the refusal is shown as a dialog.
        assertEquals(denied, dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        panel.recButton.performClick();
        assertEquals(denied, dialogMessage());
        AppStart.settle();
        // The refused record never reaches the NAS.
        assertFalse(cameras.cameras.get(1).manualRecord);
        // A reply with neither body is reported as a failure.
        SingleChannelFragment page = page();
        // Response.success(null) is a successful reply with no body. The dialog's message then
        // ends with the code 9999.
        new PanelResponseHandler(page, page.recordCallback, 3).onResponse(RetrofitProvider.createRetrofit(CameraApi.class,
                PiLoginState.getIpUrl2()).manualRecord(PiLoginState.getSid(), 1, "1"), Response.success(null));
        assertTrue(dialogMessage(), dialogMessage().endsWith("(9999)"));
    }

    @Test
    public void cameraWithoutPresetsHidesThePresetButton() throws Exception {
        cameras.cameras.get(1).presets.clear();
        CameraControlPanel panel = open().controlPanel;
        // Waiting for presetInfo makes sure that the empty preset reply has arrived before the
        // button is checked.
        assertTrue(waitFor(() -> panel.presetInfo != null));
        assertEquals(0, panel.presetList.size());
        assertEquals(View.GONE, panel.presetButton.getVisibility());
    }

    @Test
    public void volumeButtonPlaysTheAudioCamerasToneAndTheOtherStaysMuted() throws Exception {
        AtomicInteger peak = new AtomicInteger();
        AtomicReference<AudioTrack> track = new AtomicReference<>();
        // The listener receives every write made through DeviceSpeaker. It reads the bytes as
        // native-order 16-bit samples, keeps the largest absolute value and remembers the track.
        ShadowAudioTrack.addAudioDataListener((t, data, format) -> {
            track.set(t);
            ShortBuffer pcm = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder()).asShortBuffer();
            while (pcm.hasRemaining()) peak.accumulateAndGet(Math.abs(pcm.get()), Math::max);
        });
        CameraControlPanel panel = open().controlPanel;
        panel.volumeButton.performClick();
        // Front Door's mu-law tone decodes back to its peak, within G.711's steps.
        assertTrue("peak " + peak, waitFor(() -> Math.abs(peak.get() - CameraCalls.TONE_PEAK) < 300));
        panel.volumeButton.performClick();
        // The second press stops the audio, and the track ends up uninitialized.
        assertTrue(waitFor(() -> track.get().getState() == AudioTrack.STATE_UNINITIALIZED));
        panel.switchChannelButton.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        AppStart.settle();
        SingleChannelFragment garage = page();
        assertEquals(1, garage.cameraIndex);
        garage.controlPanel.volumeButton.performClick();
        AppStart.settle();
        // Garage has no audio, so the press leaves audio off and no streamer is made.
        assertFalse(garage.controlPanel.audioOn);
        assertNull(garage.channelPanel.streamer);
    }

    @Test
    public void lostStreamShowsTheConnectionError() throws Exception {
        CameraPlayer player = open().channelPanel;
        // Stopping the NAS in the middle of the stream must bring up the connection error view.
        nas.stop();
        assertTrue(waitFor(() -> player.errorView.getVisibility() == View.VISIBLE));
        assertEquals(main.getString(R.string.error_live_view_msg_connection_failed), player.errorView.getText().toString());
    }

    private static int colourOf(int p) {
        for (int want : new int[] {RED, BLUE}) {
            boolean near = true;
            // The shifts 0, 8 and 16 test the blue, green and red channels, each within 9, and
            // alpha is ignored. For example, 0xFFC93133 differs from RED by 1 in each channel and
            // is read as RED.
            for (int shift = 0; shift <= 16; shift += 8) near &= Math.abs(((p >> shift) & 255) - ((want >> shift) & 255)) < 10;
            if (near) return want;
        }
        // A pixel that matches neither colour is returned as its raw RGB value, so failure
        // messages show what was seen.
        return p & 0xFFFFFF;
    }

    private void saveScreen(String path) throws Exception {
        View root = main.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and its parent folders are created first.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(path)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}

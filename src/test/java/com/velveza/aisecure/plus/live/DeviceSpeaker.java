/*
 * Turns each short[] write on an AudioTrack into native-order bytes and passes them through the
 * byte write, so ShadowAudioTrack's listeners receive 16-bit PCM as two bytes per sample.
 */
package com.velveza.aisecure.plus.live;

import android.media.AudioTrack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The device's loudspeaker for 16-bit samples: Robolectric's AudioTrack takes byte writes (and
 * tells ShadowAudioTrack's listeners) but drops short[] writes; these go the same way as their
 * bytes. Used with @Config(shadows = DeviceSpeaker.class).
 */
@Implements(AudioTrack.class)
public class DeviceSpeaker extends ShadowAudioTrack {
    @Implementation
    protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
        // For example, 160 samples fill a buffer of 320 bytes. Native order matches the way the
        // listener in LiveViewTest reads the samples back.
        ByteBuffer bytes = ByteBuffer.allocate(size * 2).order(ByteOrder.nativeOrder());
        bytes.asShortBuffer().put(data, offset, size);
        // The byte write counts bytes, so the result is halved to give samples, as a short write
        // reports.
        return native_write_byte(bytes.array(), 0, size * 2, format, blocking) / 2;
    }
}

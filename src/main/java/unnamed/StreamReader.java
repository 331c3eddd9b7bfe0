/*
 * run opens the URL and loops, reading a 40-byte header and then a payload. Each payload goes
 * through play to an AudioTrack, with AAC first decoded by MediaCodec. track and aacDecoder are
 * created on first use inside run and freed by release in its finally block. interrupt sets the
 * flag the loop checks between frames and disconnects the connection to break a blocked read.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;

import javax.net.ssl.HttpsURLConnection;

/**
 * Live audio of a camera (streamout.cgi ... type=audio): reads the same framing as the video
 * stream (40-byte header, LE payload length at bytes 8-11), decodes each payload by codecType and
 * plays it. codecType: 1 G.711 mu-law, 2 G.711 A-law, 3 G.726 (not decodable here: the reader
 * ends), 4 AAC (ADTS), 5 16-bit PCM; 0 unknown. Mono 8 kHz except AAC, which follows its header.
 * interrupt() stops it.
 */
public final class StreamReader extends NetUtils {
    private static final String TAG = "StreamReader";

    public final String url;
    /**
     * run reads this once at its start, so it must be set before run begins.
     */
    public int codecType = 0;
    /**
     * Assigned only inside run; interrupt reads it, and it is null until the connection opens.
     */
    public HttpURLConnection connection;
    private AudioTrack track;
    private MediaCodec aacDecoder;

    public StreamReader(String url) {
        this.url = url;
    }

    @Override
    public void interrupt() {
        super.interrupt();
        HttpURLConnection current = connection;
        if (current != null) {
            // The disconnect runs on its own thread so the caller does not wait on the socket
            // close. A read blocked in run then fails, and run exits through release.
            new Thread(current::disconnect).start();
        }
    }

    @Override
    public void run() {
        // Unsupported codecs return before any connection or audio object exists.
        if (codecType == 0 || codecType == 3) {
            Log.w(TAG, "audio codec " + codecType + " is not supported");
            return;
        }
        try {
            if (url.startsWith("https")) {
                installTrustSettings();
                connection = (HttpsURLConnection) new URL(url).openConnection();
            } else {
                connection = (HttpURLConnection) new URL(url).openConnection();
            }
            // A 5 s stall while connecting or reading throws, which ends the reader through the
            // catch.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.connect();
            // A non-200 reply ends the reader quietly; the finally block still runs release.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            InputStream stream = connection.getInputStream();
            while (!isInterrupted()) {
                byte[] header = readFully(stream, 40);
                // A null from readFully ends the reader; the same holds for a null payload below.
                if (header == null) {
                    return;
                }
                int length = readIntLE(header);
                // A header announcing no payload is skipped, and the next read starts at the
                // following header.
                if (length <= 0) {
                    continue;
                }
                byte[] payload = readFully(stream, length);
                if (payload == null) {
                    return;
                }
                play(payload);
            }
        } catch (Exception e) {
            Log.w(TAG, "audio stream ended: " + e.getMessage());
        } finally {
            release();
        }
    }

    private void play(byte[] payload) {
        switch (codecType) {
            case 1:
            case 2: {
                // One byte per sample: a 160-byte G.711 payload gives 160 samples, which is 20 ms
                // at 8 kHz.
                short[] pcm = new short[payload.length];
                for (int i = 0; i < payload.length; i++) {
                    pcm[i] = codecType == 1 ? ulawToLinear(payload[i]) : alawToLinear(payload[i]);
                }
                writePcm(pcm, pcm.length, 8000, 1);
                return;
            }
            case 5: {
                // Two bytes per sample; an odd trailing byte is lost to the integer division.
                short[] pcm = new short[payload.length / 2];
                for (int i = 0; i < pcm.length; i++) {
                    // The unsigned value is cast to short, so 0xFFFF becomes -1.
                    pcm[i] = (short) readUnsignedShortLE(payload, i * 2);
                }
                writePcm(pcm, pcm.length, 8000, 1);
                return;
            }
            case 4:
                decodeAac(payload);
                return;
            default:
                return;
        }
    }

    private void writePcm(short[] pcm, int count, int sampleRate, int channels) {
        // The track is built on the first write and keeps that write's rate and channel count for
        // the rest of the stream.
        if (track == null) {
            int channelMask = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
            // The buffer size is in bytes: the platform minimum, or two bytes per sample of the
            // first chunk when that is larger.
            int size = Math.max(AudioTrack.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT), count * 2);
            track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT, size,
                    AudioTrack.MODE_STREAM);
            track.play();
        }
        // A streaming-mode write blocks until the samples are queued, which paces how fast the
        // stream is read.
        track.write(pcm, 0, count);
    }

    /** ADTS frames: the decoder is set up from the first header, then each frame is decoded. */
    private void decodeAac(byte[] frame) {
        // Frames shorter than a 7-byte header, or without the 12-bit ADTS sync word, are dropped.
        if (frame.length < 7 || (frame[0] & 0xFF) != 0xFF || (frame[1] & 0xF0) != 0xF0) {
            return;
        }
        // With the protection-absent bit set there is no CRC and the header is 7 bytes; otherwise
        // two CRC bytes make it 9.
        int headerLength = (frame[1] & 0x01) == 1 ? 7 : 9;
        try {
            if (aacDecoder == null) {
                // The ADTS profile field is the object type minus one. Example: frame[2] = 0x50
                // gives profile 2 and rate index 4, which is 44100 Hz.
                int profile = ((frame[2] & 0xC0) >> 6) + 1;
                int rateIndex = (frame[2] & 0x3C) >> 2;
                int channels = ((frame[2] & 0x01) << 2) | ((frame[3] & 0xC0) >> 6);
                int[] rates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
                // Indices 13 to 15 fall back to 8000 Hz for the format, while csd-0 still carries
                // the raw index.
                int sampleRate = rateIndex < rates.length ? rates[rateIndex] : 8000;
                MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
                // csd-0 is the two-byte AudioSpecificConfig: 5 bits of object type, 4 of rate
                // index and 4 of channels. Profile 2, index 4 and 2 channels give 0x12 0x10.
                byte[] csd = {(byte) ((profile << 3) | (rateIndex >> 1)), (byte) (((rateIndex & 1) << 7) | (channels << 3))};
                format.setByteBuffer("csd-0", ByteBuffer.wrap(csd));
                aacDecoder = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
                aacDecoder.configure(format, null, null, 0);
                aacDecoder.start();
            }
            // Waits up to 10 ms for an input buffer; if none frees up, the frame is dropped.
            int in = aacDecoder.dequeueInputBuffer(10000);
            if (in >= 0) {
                ByteBuffer buffer = aacDecoder.getInputBuffer(in);
                buffer.clear();
                buffer.put(frame, headerLength, frame.length - headerLength);
                // Only the AAC data after the header is queued, with presentation time 0.
                aacDecoder.queueInputBuffer(in, 0, frame.length - headerLength, 0, 0);
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int out;
            // Draining without waiting stops at any negative code, including a format change, so
            // this frame's output may come out on a later call.
            while ((out = aacDecoder.dequeueOutputBuffer(info, 0)) >= 0) {
                ByteBuffer output = aacDecoder.getOutputBuffer(out);
                MediaFormat outputFormat = aacDecoder.getOutputFormat();
                short[] pcm = new short[info.size / 2];
                output.position(info.offset);
                output.asShortBuffer().get(pcm);
                writePcm(pcm, pcm.length, outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                        outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
                aacDecoder.releaseOutputBuffer(out, false);
            }
        } catch (Exception e) {
            Log.w(TAG, "AAC decoding failed: " + e.getMessage());
        }
    }

    /**
     * Both fields are nulled after freeing, so a second call does nothing.
     */
    private void release() {
        if (track != null) {
            try {
                track.stop();
            } catch (IllegalStateException e) {
                // never played
            }
            track.release();
            track = null;
        }
        if (aacDecoder != null) {
            try {
                aacDecoder.stop();
            } catch (Exception e) {
                // not started
            }
            aacDecoder.release();
            aacDecoder = null;
        }
    }

    /** G.711 mu-law sample to 16-bit linear. */
    static short ulawToLinear(byte value) {
        // Example: 0xFF gives u 0 and t 132, hence 0. 0x00 gives u 0xFF and t 252 << 7 = 32256
        // with the sign bit set, hence -32124.
        int u = ~value & 0xFF;
        int t = ((u & 0x0F) << 3) + 0x84;
        t <<= (u & 0x70) >> 4;
        return (short) ((u & 0x80) != 0 ? 0x84 - t : t - 0x84);
    }

    /** G.711 A-law sample to 16-bit linear. */
    static short alawToLinear(byte value) {
        // Example: 0xD5 gives a 0x80, segment 0 and t 8, with a positive sign. 0x55 gives a 0,
        // hence -8.
        int a = (value ^ 0x55) & 0xFF;
        int t = (a & 0x0F) << 4;
        int seg = (a & 0x70) >> 4;
        if (seg == 0) {
            t += 8;
        } else if (seg == 1) {
            t += 0x108;
        } else {
            t += 0x108;
            t <<= seg - 1;
        }
        return (short) ((a & 0x80) != 0 ? t : -t);
    }
}

/*
 * Fetches a video stream over HTTP or HTTPS and renders it onto a Surface, reporting progress to a
 * ResultCallback as StreamEvent codes. run reconnects in a loop until stopped, picks a decoding
 * path from the response content type, and tears down the connection and codec after each attempt.
 * The MediaCodec path feeds length-prefixed packets into decoder input buffers and renders output
 * straight to the surface; the other path parses header lines and draws each JPEG body with a
 * Canvas. Decoders that throw IllegalStateException are remembered so the next attempt picks
 * another.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.StringTokenizer;

import javax.net.ssl.HttpsURLConnection;

public final class VideoPlayer extends NetUtils {

    public ResultCallback callback;
    public MediaCodec codec;
    public HttpURLConnection connection;
    /**
     * Names of decoders that threw IllegalStateException while queueing input; decodeWithCodec
     * skips them, and clears the set once every matching decoder is in it.
     */
    public final HashSet failedCodecs;
    /**
     * Incremented once per drawn JPEG part or per released decoder output buffer; never reset
     * here.
     */
    public int frameCount = 0;
    /**
     * Size last reported by the decoder's output format or by a decoded JPEG; a JPEG of a
     * different size raises event 3.
     */
    public int frameWidth;
    public int frameHeight;
    /**
     * Target rectangle for JPEG frames, anchored at (0,0); read but not assigned in this class.
     */
    public int drawWidth;
    public int drawHeight;
    /**
     * Built from the MIME type and requested size, then replaced by the decoder's output format as
     * buffers arrive.
     */
    public MediaFormat mediaFormat;
    public final Surface surface;
    // Set by interrupt() on another thread and read by the playback loop.
    public volatile boolean stopped = false;
    public final String url;
    public final int videoWidth;
    public final int videoHeight;

    public VideoPlayer(Surface surface, String url, int width, int height) {
        this.surface = surface;
        this.url = url;
        this.videoWidth = width;
        this.videoHeight = height;
        this.failedCodecs = new HashSet();
    }

    /**
     * Reads the stream one byte at a time into a line buffer; a line ending in CRLF that starts
     * with Content-Length: gives the body length as its second token after splitting on space,
     * colon, CR and LF, so "Content-Length: 5120\r\n" gives 5120. That body is read in full and
     * drawn as one frame, and every other line is discarded. End of stream, a null body or an
     * invalid surface raises event 4 and returns.
     */
    public final void drawMjpegStream(InputStream stream) throws IOException {
        StringBuilder sb = new StringBuilder();
        while (!this.stopped) {
            int read = stream.read();
            if (read < 0) {
                ResultCallback resultCallback = this.callback;
                if (resultCallback != null) {
                    resultCallback.onEvent(new StreamEvent(4, 0));
                    return;
                }
                return;
            }
            sb.append((char) read);
            // The line buffer is cleared after every complete line, header or not, so only the
            // current line is ever held.
            if (sb.toString().endsWith("\r\n")) {
                if (sb.toString().startsWith("Content-Length:")) {
                    StringTokenizer tokenizer = new StringTokenizer(sb.toString(), " :\r\n");
                    tokenizer.nextToken();
                    int bodyLength = Integer.parseInt(tokenizer.nextToken());
                    // skip the line break that ends the part header
                    stream.read(new byte[2], 0, 2);
                    // A null result is treated like end of stream.
                    byte[] bodyData = readFully(stream, bodyLength);
                    if (bodyData == null) {
                        ResultCallback resultCallback2 = this.callback;
                        if (resultCallback2 != null) {
                            resultCallback2.onEvent(new StreamEvent(4, 0));
                            return;
                        }
                        return;
                    }
                    try {
                        if (!this.surface.isValid()) {
                            ResultCallback resultCallback3 = this.callback;
                            if (resultCallback3 != null) {
                                resultCallback3.onEvent(new StreamEvent(4, 0));
                                return;
                            }
                            return;
                        }
                        Canvas canvas = this.surface.lockCanvas(null);
                        // The canvas is posted whatever the frame holds, so the next frame can lock it.
                        try {
                            // An empty body still posts the canvas and counts as a frame, but
                            // nothing is drawn onto it.
                            if (bodyData.length != 0) {
                                Bitmap bitmap = BitmapFactory.decodeByteArray(bodyData, 0, bodyData.length, null);
                                // A size change updates frameWidth and frameHeight and raises
                                // event 3 before drawing; on a fresh player the first JPEG always
                                // does, since both fields start at 0.
                                if (!(bitmap.getWidth() == this.frameWidth && bitmap.getHeight() == this.frameHeight)) {
                                    try {
                                        this.frameWidth = bitmap.getWidth();
                                        this.frameHeight = bitmap.getHeight();
                                    } catch (Exception e) {
                                    }
                                    ResultCallback resultCallback4 = this.callback;
                                    if (resultCallback4 != null) {
                                        resultCallback4.onEvent(new StreamEvent(3, 0));
                                    }
                                }
                                // The bitmap is scaled to fill drawWidth by drawHeight from the
                                // top-left corner, whatever its own size.
                                canvas.drawBitmap(bitmap, null, new Rect(0, 0, this.drawWidth, this.drawHeight), null);
                            }
                        } finally {
                            this.surface.unlockCanvasAndPost(canvas);
                        }
                        this.frameCount++;
                        ResultCallback resultCallback5 = this.callback;
                        if (resultCallback5 != null) {
                            resultCallback5.onEvent(new StreamEvent(2, 0));
                        }
                    } catch (Exception e2) {
                        // A decode or draw failure loses only that frame; the line buffer is still
                        // reset and reading goes on.
                        e2.printStackTrace();
                    }
                }
                sb = new StringBuilder();
            }
        }
    }

    /**
     * Creates and starts a decoder for mime at the requested size, then loops: read a 40-byte
     * packet header, feed the payload into one input buffer, and poll one output buffer, each
     * dequeue waiting up to 10000 microseconds. If the chosen decoder does not support the
     * requested size, event 0 is raised and the player is marked stopped instead.
     */
    public final void decodeWithCodec(InputStream stream, String mime) throws IOException {
        this.mediaFormat = MediaFormat.createVideoFormat(mime, this.videoWidth, this.videoHeight);
        // With no failed decoders the platform default for the type is used; otherwise the list is
        // searched for a non-encoder that supports the format and is not in failedCodecs.
        if (!this.failedCodecs.isEmpty()) {
            // pick a decoder for the format that has not failed before
            String codecName = null;
            try {
                MediaCodecList codecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
                String formatMime = this.mediaFormat.getString("mime");
                for (MediaCodecInfo info : codecList.getCodecInfos()) {
                    if (!info.isEncoder()) {
                        try {
                            MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(formatMime);
                            if (capabilities != null && capabilities.isFormatSupported(this.mediaFormat)
                                    && !this.failedCodecs.contains(info.getName())) {
                                codecName = info.getName();
                                break;
                            }
                        } catch (IllegalArgumentException e) {
                        }
                    }
                }
                // When every matching decoder has failed, the set is cleared so the next attempt
                // starts over with the default decoder.
                if (codecName == null) {
                    this.failedCodecs.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
                codecName = "";
            }
            this.codec = MediaCodec.createByCodecName(codecName);
        } else {
            this.codec = MediaCodec.createDecoderByType(mime);
        }
        // Checks the requested width and height against the chosen decoder's video capabilities
        // before configuring it to render into the surface.
        if (this.codec.getCodecInfo().getCapabilitiesForType(mime).getVideoCapabilities().isSizeSupported(this.videoWidth, this.videoHeight)) {
            this.codec.configure(this.mediaFormat, this.surface, null, 0);
            this.codec.start();
            while (!this.stopped) {
                // each packet: a 40-byte header holding the payload length, then the payload
                byte[] rtpHeader = readFully(stream, 40);
                if (rtpHeader == null) {
                    return;
                }
                int length = readIntLE(rtpHeader);
                try {
                    // When no input buffer frees up within 10 ms the payload is skipped rather
                    // than queued, keeping the stream aligned on packet boundaries at the cost of
                    // that packet.
                    int index = this.codec.dequeueInputBuffer(10000);
                    if (index >= 0) {
                        ByteBuffer buffer = this.codec.getInputBuffer(index);
                        buffer.clear();
                        // A payload larger than the buffer fails the attempt before any of it is
                        // read; run then raises event 4 and reconnects.
                        if (length > buffer.capacity()) {
                            throw new IOException("payload length " + length + " exceeds input buffer capacity " + buffer.capacity());
                        }
                        byte[] data = readFully(stream, length);
                        if (data == null) {
                            return;
                        }
                        buffer.put(data);
                        // A negative length queues an empty buffer flagged as end of stream.
                        if (length < 0) {
                            this.codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        } else {
                            this.codec.queueInputBuffer(index, 0, length, 0, 0);
                        }
                    } else if (!skipFully(stream, length)) {
                        return;
                    }
                } catch (IllegalStateException e) {
                    // Marks the decoder as failed before rethrowing; run raises event 4, releases
                    // the codec, and the next attempt picks a different decoder.
                    this.failedCodecs.add(this.codec.getName());
                    throw e;
                }
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                // At most one output buffer is taken per input packet, and it is rendered to the
                // surface only if the player has not been stopped meanwhile.
                int outBuffer = this.codec.dequeueOutputBuffer(info, 10000);
                if (outBuffer >= 0) {
                    this.mediaFormat = this.codec.getOutputFormat(outBuffer);
                    this.frameCount++;
                    ResultCallback resultCallback = this.callback;
                    if (resultCallback != null) {
                        resultCallback.onEvent(new StreamEvent(2, 0));
                    }
                    this.codec.releaseOutputBuffer(outBuffer, !this.stopped);
                } else if (outBuffer == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    this.mediaFormat = this.codec.getOutputFormat();
                    try {
                        this.frameWidth = this.mediaFormat.getInteger("width");
                        this.frameHeight = this.mediaFormat.getInteger("height");
                    } catch (Exception e2) {
                    }
                    ResultCallback resultCallback2 = this.callback;
                    if (resultCallback2 != null) {
                        resultCallback2.onEvent(new StreamEvent(3, 0));
                    }
                }
            }
            // Reached only once stopped; the codec is left running for run to stop and release.
            return;
        }
        ResultCallback resultCallback3 = this.callback;
        if (resultCallback3 != null) {
            resultCallback3.onEvent(new StreamEvent(0, 0));
        }
        this.stopped = true;
    }

    /**
     * Skips count bytes, falling back to reading one byte when skip makes no progress; returns
     * false only if the stream ends first, and returns true at once for zero or negative counts.
     */
    private static boolean skipFully(InputStream stream, long count) throws IOException {
        long remaining = count;
        while (remaining > 0) {
            long skipped = stream.skip(remaining);
            if (skipped <= 0) {
                if (stream.read() < 0) {
                    return false;
                }
                skipped = 1;
            }
            remaining -= skipped;
        }
        return true;
    }

    /**
     * Sets stopped first so both playback loops and run exit at their next check, then starts a
     * DispatchRunnable on a new thread before the inherited interrupt runs.
     */
    @Override
    public final void interrupt() {
        this.stopped = true;
        new Thread(new DispatchRunnable(16, this)).start();
        super.interrupt();
    }

    /**
     * Each pass opens a connection with 5-second connect and read timeouts; only an HTTP 200
     * response is decoded, and any other code falls straight through to cleanup. Any exception in
     * the pass raises event 4, and the loop retries the same URL at once, with no delay, until
     * stopped.
     */
    @Override
    public final void run() {
        String nextUrl = this.url;
        while (!this.stopped) {
            try {
                URL urlObject = new URL(nextUrl);
                if (nextUrl.startsWith("https")) {
                    installTrustSettings();
                    this.connection = (HttpsURLConnection) urlObject.openConnection();
                } else {
                    this.connection = (HttpURLConnection) urlObject.openConnection();
                }
                this.connection.setReadTimeout(5000);
                this.connection.setConnectTimeout(5000);
                this.connection.connect();
                if (this.connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    ResultCallback resultCallback = this.callback;
                    if (resultCallback != null) {
                        resultCallback.onEvent(new StreamEvent(1, 0));
                    }
                    String contentType = this.connection.getContentType();
                    InputStream stream = this.connection.getInputStream();
                    // The content type's ending picks the path: h264 goes to video/avc, h265 to
                    // video/hevc, mp4v to video/mp4v-es, anything else to drawMjpegStream; a
                    // missing content type throws here and counts as a failed pass.
                    int format = contentType.endsWith("h264") ? 1 : contentType.endsWith("h265") ? 0 : contentType.endsWith("mp4v") ? 2 : 3;
                    if (format != 0) {
                        if (format == 1) {
                            decodeWithCodec(stream, "video/avc");
                        } else if (format == 2) {
                            decodeWithCodec(stream, "video/mp4v-es");
                        } else if (format == 3) {
                            drawMjpegStream(stream);
                        }
                    } else {
                        decodeWithCodec(stream, "video/hevc");
                    }
                }
            } catch (Exception e) {
                ResultCallback resultCallback2 = this.callback;
                if (resultCallback2 != null) {
                    resultCallback2.onEvent(new StreamEvent(4, 0));
                }
            }
            // Each connection is closed before the loop opens the next.
            if (this.connection != null) {
                this.connection.disconnect();
            }
            // The codec is stopped and released after every pass, even when decoding ended
            // normally, so the next pass always creates a fresh one; stop errors are only printed.
            MediaCodec mediaCodec = this.codec;
            if (mediaCodec != null) {
                try {
                    mediaCodec.stop();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                this.codec.release();
                this.codec = null;
            }
        }
    }
}

/*
 * Builds small Matroska files byte by byte and feeds them to the app's MatroskaExtractor: once
 * with the cues before the clusters, and once with the cues after them, reached through a seek
 * head. el writes an element as its id bytes, a fixed eight-byte size and a body, and uint wraps
 * an eight-byte number. recording assembles the header, info, tracks, clusters and cues at offsets
 * computed in advance. read drives the extractor as a player would, reopening the input wherever
 * it asks to seek, while Output keeps the format and seek map and counts the samples.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.datasource.ByteArrayDataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.DiscardingTrackOutput;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J12/J16: the app's Matroska extractor on the layouts a recording may have. */
@RunWith(RobolectricTestRunner.class)
public class MatroskaExtractorTest {
    /**
     * 4 clusters × 5 blocks gives 20 samples of 100 ms each, the two seconds the recording holds.
     */
    private static final int CLUSTERS = 4;
    private static final int BLOCKS = 5;

    /** An element: its id's bytes, an 8-byte size, the body. */
    private static byte[] el(long id, byte[]... body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Writes only the id's significant bytes, high byte first: 0x1549A966 has its top bit at
        // 28, so shift starts at 24 and four bytes are written, while 0xAE gives one byte.
        for (int shift = (63 - Long.numberOfLeadingZeros(id)) / 8 * 8; shift >= 0; shift -= 8) out.write((int) (id >> shift));
        byte[] data = join(body);
        // A top byte of 0x01 marks an EBML size eight bytes long, leaving the length in the low
        // seven bytes; a 3-byte body gives 01 00 00 00 00 00 00 03.
        out.writeBytes(ByteBuffer.allocate(8).putLong(data.length | 0x0100000000000000L).array());
        out.writeBytes(data);
        return out.toByteArray();
    }

    private static byte[] uint(long id, long value) {
        // The value always takes eight big-endian bytes, even when it would fit in one.
        return el(id, ByteBuffer.allocate(8).putLong(value).array());
    }

    private static byte[] join(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) out.writeBytes(part);
        return out.toByteArray();
    }

    /**
     * Two seconds of 16-bit mono PCM at 8 kHz in an extensible wave format (A_MS/ACM), in four
     * clusters of five blocks, with cues. With cuesLast the cues follow the clusters, a seek head
     * points at them and Info has no duration, as a recorder writing as it goes leaves a file;
     * otherwise the cues come before the clusters and no seek head names them.
     */
    private static byte[] recording(boolean cuesLast) {
        byte[] info = el(0x1549A966, uint(0x2AD7B1, 1_000_000),
                cuesLast ? new byte[0] : el(0x4489, ByteBuffer.allocate(8).putDouble(2000.0).array()));
        // Forty little-endian bytes: tag 0xFFFE, one channel, 8000 Hz, 16000 bytes per second
        // (8000 × 2), 2-byte blocks, 16 bits, 22 extra bytes, 16 valid bits, a channel mask, then
        // the PCM sub-format GUID, high half first.
        ByteBuffer wave = ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 0xFFFE).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16).putShort((short) 22)
                .putShort((short) 16).putInt(4).order(ByteOrder.BIG_ENDIAN)
                .putLong(MatroskaExtractor.PCM_SUBFORMAT_GUID.getMostSignificantBits())
                .putLong(MatroskaExtractor.PCM_SUBFORMAT_GUID.getLeastSignificantBits());
        byte[] tracks = el(0x1654AE6B, el(0xAE, uint(0xD7, 1), uint(0x83, 2), el(0x86, "A_MS/ACM".getBytes(StandardCharsets.US_ASCII)),
                el(0x63A2, wave.array()), el(0xE1, el(0xB5, ByteBuffer.allocate(8).putDouble(8000.0).array()), uint(0x9F, 1), uint(0x6264, 16))));
        byte[][] clusters = new byte[CLUSTERS][];
        for (int c = 0; c < CLUSTERS; c++) {
            // Slot 0 holds the cluster time c*500, so the clusters start at 0, 500, 1000 and 1500.
            byte[][] blocks = new byte[BLOCKS + 1][];
            blocks[0] = uint(0xE7, c * 500L);
            for (int b = 1; b <= BLOCKS; b++) {
                // Each block carries 1600 zero bytes, which is 800 16-bit samples, or 100 ms at 8
                // kHz; its header bytes hold the relative time (b-1)*100, running from 0 to 400
                // within the cluster.
                blocks[b] = el(0xA3, new byte[] {(byte) 0x81, (byte) ((b - 1) * 100 >> 8), (byte) ((b - 1) * 100), (byte) 0x80}, new byte[1600]);
            }
            clusters[c] = el(0x1F43B675, blocks);
        }
        // Every size takes eight bytes, so no length depends on the positions written.
        int headLength = cuesLast ? seekHead(0).length : 0;
        int cuesLength = cues(0, 0).length;
        // Offsets count from the start of the segment body, so the first cluster comes after the
        // seek head, info, tracks and, in the early layout, the cues.
        long firstCluster = headLength + info.length + tracks.length + (cuesLast ? 0 : cuesLength);
        // All clusters have the same length, so cluster c starts at firstCluster + c ×
        // clusters[0].length.
        byte[] cues = cues(firstCluster, clusters[0].length);
        // In the late layout the seek head points just past the four clusters, which is exactly
        // where the cues are joined on.
        byte[] body = cuesLast
                ? join(seekHead(firstCluster + CLUSTERS * clusters[0].length), info, tracks, join(clusters), cues)
                : join(info, tracks, cues, join(clusters));
        // The file is the header element followed by a single segment that holds the body.
        return join(el(0x1A45DFA3, el(0x4282, "matroska".getBytes(StandardCharsets.US_ASCII))), el(0x18538067, body));
    }

    private static byte[] seekHead(long cuesPosition) {
        // The seek entry names the cues by the same id bytes that cues writes, and gives their
        // position.
        return el(0x114D9B74, el(0x4DBB, el(0x53AB, new byte[] {0x1C, 0x53, (byte) 0xBB, 0x6B}), uint(0x53AC, cuesPosition)));
    }

    private static byte[] cues(long firstCluster, long clusterLength) {
        byte[][] points = new byte[CLUSTERS][];
        for (int c = 0; c < CLUSTERS; c++) {
            // Each cluster gets one cue point, holding its time c*500 and the position
            // firstCluster + c × clusterLength.
            points[c] = el(0xBB, uint(0xB3, c * 500L), el(0xB7, uint(0xF7, 1), uint(0xF1, firstCluster + c * clusterLength)));
        }
        return el(0x1C53BB6B, points);
    }

    /** What the extractor hands on: the track's format, its samples and the seek maps. */
    private static final class Output implements ExtractorOutput {
        Format format;
        /**
         * Counts sampleMetadata calls, one per block; it keeps growing across reads, which the
         * replay check relies on.
         */
        int samples;
        SeekMap seekMap;

        @Override
        public TrackOutput track(int id, int type) {
            // Sample bytes go to a discarding output, so the extractor still consumes them.
            DiscardingTrackOutput data = new DiscardingTrackOutput();
            return new TrackOutput() {
                @Override
                public void format(Format f) {
                    format = f;
                }

                @Override
                public int sampleData(DataReader input, int length, boolean allowEndOfInput, int part) throws IOException {
                    return data.sampleData(input, length, allowEndOfInput, part);
                }

                @Override
                public void sampleData(ParsableByteArray input, int length, int part) {
                    data.sampleData(input, length, part);
                }

                @Override
                public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
                    samples++;
                }
            };
        }

        @Override
        public void endTracks() {
        }

        @Override
        public void seekMap(SeekMap map) {
            seekMap = map;
        }
    }

    private static ExtractorInput open(byte[] file, long position) throws IOException {
        ByteArrayDataSource source = new ByteArrayDataSource(file);
        source.open(new DataSpec.Builder().setUri(Uri.EMPTY).setPosition(position).build());
        // Passing the position and the total length tells the extractor where it is in the file
        // after a seek.
        return new DefaultExtractorInput(source, position, file.length);
    }

    /** Reads from position to the end, going where the extractor asks, as the player does. */
    private static void read(MatroskaExtractor extractor, byte[] file, long position) throws IOException {
        PositionHolder seek = new PositionHolder();
        ExtractorInput input = open(file, position);
        // The step cap turns an extractor that never ends into a test failure instead of a hang.
        for (int steps = 0; steps < 1000; steps++) {
            int result = extractor.read(input, seek);
            if (result == Extractor.RESULT_END_OF_INPUT) return;
            // A seek reopens the data at the position the extractor put in the holder.
            if (result == Extractor.RESULT_SEEK) input = open(file, seek.position);
        }
        throw new AssertionError("no end");
    }

    @Test
    public void readsEachClusterAndSeeksOverTheRecordingsLayouts() throws Exception {
        // Cues met in file order, with no seek head: seekable; the extensible format with the PCM
        // sub-format is raw PCM.
        MatroskaExtractor linear = new MatroskaExtractor();
        Output out = new Output();
        linear.init(out);
        read(linear, recording(false), 0);
        assertEquals(MimeTypes.AUDIO_RAW, out.format.sampleMimeType);
        assertEquals(CLUSTERS * BLOCKS, out.samples);
        assertTrue(out.seekMap.isSeekable());

        // A seek head to cues after the clusters and no duration: the first cluster is read after
        // the trip to the cues, and a replay from the file start reads every sample again.
        MatroskaExtractor late = new MatroskaExtractor();
        byte[] file = recording(true);
        out = new Output();
        late.init(out);
        read(late, file, 0);
        assertEquals(CLUSTERS * BLOCKS, out.samples);
        // Seeking to time 0 at position 0 and reading from the start again must give the 20
        // samples once more, for 40 in total.
        late.seek(0, 0);
        read(late, file, 0);
        assertEquals(2 * CLUSTERS * BLOCKS, out.samples);
    }
}

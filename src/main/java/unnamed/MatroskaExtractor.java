/*
 * Demuxes a Matroska (EBML) stream into media3 track outputs. The read method is a resumable state
 * machine that the caller drives one step per call. It first skips to the Segment, then parses
 * top-level elements (SeekHead, Info, Tracks, Cues), and once a Cluster's timecode is known it
 * reads one block per call. Each track becomes either an H.264/H.265 elementary stream reader or a
 * plain TrackOutput whose Format comes from buildTrackFormat. When the SeekHead points at Cues not
 * yet read, read asks the caller to jump there and later jump back, so an IndexSeekMap is
 * published before samples flow.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.AacUtil;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.IndexSeekMap;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.ts.ElementaryStreamReader;
import androidx.media3.extractor.ts.H264Reader;
import androidx.media3.extractor.ts.H265Reader;
import androidx.media3.extractor.ts.SeiReader;
import androidx.media3.extractor.ts.TsPayloadReader;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

public final class MatroskaExtractor implements Extractor {
    /**
     * Compared, as two longs, against the 16 bytes read at offset 24 of an A_MS/ACM codec private
     * whose format tag is 65534; a match selects raw PCM.
     */
    public static final UUID PCM_SUBFORMAT_GUID = new UUID(72057594037932032L, -9223371306706625679L);
    /**
     * Set by init and used by read to create tracks and publish seek maps, so read must not run
     * before init.
     */
    public ExtractorOutput output;
    /**
     * Shared reader for every EBML varint and fixed-width value that read parses.
     */
    public final TaggedHolder ebmlReader = new TaggedHolder(5);
    /**
     * Parallel to cuePositions: entry i of each comes from the same cue point, so the two lists
     * grow together and are copied index by index into the IndexSeekMap arrays.
     */
    public final ArrayList cueTimesUs = new ArrayList<>();
    /**
     * Absolute byte positions, each segmentStartPosition plus a cue's relative cluster position.
     */
    public final ArrayList cuePositions = new ArrayList<>();
    /**
     * False until the Segment header is consumed; seek clears it when jumping before the segment,
     * so the skip loop in read runs again.
     */
    public boolean segmentStarted;
    /**
     * Position just after the Segment header, the base that SeekHead and Cues offsets are relative
     * to; -1 until found.
     */
    public long segmentStartPosition = -1;
    /**
     * Absolute position of the Cues element taken from the SeekHead, or -1 when unknown; together
     * with a known duration it triggers the early jump to the cues.
     */
    public long cuesPosition = -1;
    /**
     * Nanoseconds per timecode tick; the default 1,000,000 makes one tick a millisecond, so
     * microseconds are ticks * scale / 1000.
     */
    public long timecodeScale = 1000000;
    /**
     * Stays TIME_UNSET until Info gives a Duration; without a duration no IndexSeekMap is built.
     */
    public long durationUs = C.TIME_UNSET;
    /**
     * Where read resumes after the cues are parsed, or -1. It is either the start of the element
     * that caused the jump to the cues or the end of a Cues element met in file order.
     */
    public long pendingSeekPosition = -1;
    /**
     * Set once the cue-based seek map has been published; later Cues elements are skipped
     * unparsed.
     */
    public boolean seekMapOutputted;
    /**
     * Next track id handed to ExtractorOutput.track or to a stream reader; each created track
     * takes one.
     */
    public int trackCount;
    /**
     * Keyed by Matroska track number: AVC and HEVC tracks, whose block payloads pass through an
     * elementary stream reader.
     */
    public final LinkedHashMap videoTrackOutputs = new LinkedHashMap<>();
    /**
     * Keyed by Matroska track number: TrackOutputs for video tracks that get a Format from
     * buildTrackFormat (the MPEG-4 SP/ASP/AP and MJPEG codec ids).
     */
    public final LinkedHashMap audioTrackOutputs = new LinkedHashMap<>();
    /**
     * Keyed by Matroska track number: TrackOutputs for all non-video tracks that got a Format;
     * their samples are always flagged as key frames.
     */
    public final LinkedHashMap otherTrackOutputs = new LinkedHashMap<>();
    /**
     * Makes only the first Tracks element create outputs, so endTracks is called once.
     */
    public boolean tracksParsed;
    /**
     * Chunk buffer for feeding stream readers; a block larger than 65,536 bytes is consumed in
     * several passes.
     */
    public final ParsableByteArray sampleBuffer = new ParsableByteArray(65536);
    /**
     * Timecode of the current cluster in ticks; block timecodes are relative to it.
     */
    public long clusterTimecode;
    /**
     * Together with clusterEndPosition, decides the mode of read: blocks are parsed only when this
     * is set and the position is before the cluster end.
     */
    public boolean clusterTimecodeRead;
    /**
     * Absolute end of the current cluster, or -1 when no cluster is open.
     */
    public long clusterEndPosition = -1;

    /**
     * Maps a codec id and track properties to a Format, or returns null for codec ids it doesn't
     * handle, AVC and HEVC included, since read routes those elsewhere. trackType 1 fills the
     * audio fields; any other value fills the video size and pixel aspect. A -1 marks an unset PCM
     * encoding or bitrate. It throws when a codec that needs private data has none, or when MS/ACM
     * private data is too short.
     */
    public static Format buildTrackFormat(int trackType, String codecId, byte[] codecPrivate, int width, int height,
            int displayWidth, int displayHeight, int displayUnit, int sampleRate, int channelCount, int bitDepth) throws ParserException {
        // Type 2 counts as video and every other value as audio for the container MIME type.
        String containerMimeType = trackType == 2 ? "video/x-matroska" : "audio/x-matroska";
        // Kept only by the two AAC branches; every other handled codec overwrites it.
        String sampleMimeType = "audio/mp4a-latm";
        int pcmEncoding;
        int averageBitrate;
        List initializationData;
        String codecs;
        switch (codecId) {
            case "V_MPEG4/ISO/AP":
            case "V_MPEG4/ISO/SP":
            case "V_MPEG4/ISO/ASP":
                // The codec private, when present, is passed through unchanged as the single
                // initialization buffer.
                initializationData = codecPrivate != null ? Collections.singletonList(codecPrivate) : null;
                sampleMimeType = "video/mp4v-es";
                pcmEncoding = -1;
                averageBitrate = -1;
                codecs = null;
                break;
            case "A_MS/ACM": {
                if (codecPrivate == null) {
                    throw new IllegalStateException("Required value was null.");
                }
                // Read little-endian; the first two bytes are the format tag.
                ParsableByteArray buffer = new ParsableByteArray(codecPrivate);
                try {
                    // Tags 1, 6 and 7 map to raw, A-law and mu-law, 69 to G.726, and 65534 to a
                    // GUID check; any other tag is unknown.
                    int formatTag = buffer.readLittleEndianUnsignedShort();
                    if (formatTag == 1) {
                        sampleMimeType = "audio/raw";
                    } else if (formatTag == 69) {
                        sampleMimeType = "audio/g726";
                    } else if (formatTag == 65534) {
                        // The sub-format GUID decides whether the extensible format carries PCM.
                        buffer.setPosition(24);
                        // Both halves must match; reading past the array end is caught below and
                        // reported as a malformed container.
                        long mostSignificantBits = buffer.readLong();
                        if (mostSignificantBits == PCM_SUBFORMAT_GUID.getMostSignificantBits()
                                && buffer.readLong() == PCM_SUBFORMAT_GUID.getLeastSignificantBits()) {
                            sampleMimeType = "audio/raw";
                        } else {
                            sampleMimeType = "audio/x-unknown";
                        }
                    } else if (formatTag == 6) {
                        sampleMimeType = "audio/g711-alaw";
                    } else if (formatTag == 7) {
                        sampleMimeType = "audio/g711-mlaw";
                    } else {
                        sampleMimeType = "audio/x-unknown";
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    // A codec private too short for these reads raises
                    // ArrayIndexOutOfBoundsException, which is rethrown as a ParserException
                    // without a checked throws clause.
                    throw MatroskaExtractor.<RuntimeException>sneakyThrow(
                            ParserException.createForMalformedContainer("Error parsing MS/ACM codec private", null));
                }
                // Validates the bit depth for the chosen type: G.726 needs 2 to 5 bits per sample,
                // and the PCM-like tags need a depth that Util.getPcmEncoding accepts. Failures
                // fall back to audio/x-unknown.
                if (!sampleMimeType.equals("audio/x-unknown")) {
                    if (sampleMimeType.equals("audio/g726")) {
                        if (bitDepth != 2 && bitDepth != 3 && bitDepth != 4 && bitDepth != 5) {
                            pcmEncoding = -1;
                            averageBitrate = -1;
                            sampleMimeType = "audio/x-unknown";
                        } else {
                            // G.726 bitrate is bits per sample times sample rate, e.g. 4 * 8000 =
                            // 32000 bit/s.
                            averageBitrate = bitDepth * sampleRate;
                            pcmEncoding = -1;
                        }
                    } else {
                        // Also used for A-law and mu-law; getPcmEncoding returns 0 (invalid) for
                        // depths it doesn't know, such as the unset default of -1.
                        pcmEncoding = Util.getPcmEncoding(bitDepth);
                        averageBitrate = -1;
                    }
                    // The G.726 branch leaves -1 here, so only a getPcmEncoding result can fail
                    // this check.
                    if (pcmEncoding == 0) {
                        pcmEncoding = -1;
                        sampleMimeType = "audio/x-unknown";
                    }
                } else {
                    pcmEncoding = -1;
                    averageBitrate = -1;
                }
                initializationData = null;
                codecs = null;
                break;
            }
            case "A_AAC": {
                if (codecPrivate == null) {
                    throw new IllegalStateException("Required value was null.");
                }
                // Sample rate and channel count come from the AudioSpecificConfig and override the
                // track's Audio values.
                initializationData = Collections.singletonList(codecPrivate);
                AacUtil.Config aacConfig = AacUtil.parseAudioSpecificConfig(codecPrivate);
                sampleRate = aacConfig.sampleRateHz;
                channelCount = aacConfig.channelCount;
                codecs = aacConfig.codecs;
                pcmEncoding = -1;
                averageBitrate = -1;
                break;
            }
            case "A_AAC/MPEG4/LC": {
                // A config is synthesized from the track's sample rate and channel count (8000 and
                // 1 when the track gave none) and parsed back only to get the codecs string.
                byte[] audioSpecificConfig = AacUtil.buildAacLcAudioSpecificConfig(sampleRate, channelCount);
                initializationData = Collections.singletonList(audioSpecificConfig);
                codecs = AacUtil.parseAudioSpecificConfig(audioSpecificConfig).codecs;
                pcmEncoding = -1;
                averageBitrate = -1;
                break;
            }
            case "A_PCM/INT/LIT":
                // Little-endian integer PCM: e.g. bitDepth 16 gives 16-bit PCM, while the unset
                // depth of -1 yields 0 and so an unknown MIME type.
                pcmEncoding = Util.getPcmEncoding(bitDepth);
                if (pcmEncoding == 0) {
                    pcmEncoding = -1;
                    averageBitrate = -1;
                    sampleMimeType = "audio/x-unknown";
                } else {
                    sampleMimeType = "audio/raw";
                    averageBitrate = -1;
                }
                initializationData = null;
                codecs = null;
                break;
            case "V_MJPEG":
                sampleMimeType = "video/mjpeg";
                pcmEncoding = -1;
                averageBitrate = -1;
                initializationData = null;
                codecs = null;
                break;
            // Unhandled codecs yield null, and read then creates no output for the track.
            default:
                return null;
        }
        Format.Builder builder = new Format.Builder();
        if (trackType == 1) {
            builder.setSampleRate(sampleRate);
            builder.setChannelCount(channelCount);
            builder.setPcmEncoding(pcmEncoding);
            builder.setAverageBitrate(averageBitrate);
        } else {
            // With display unit 0, missing display dimensions default to the coded ones, giving a
            // ratio of 1.
            if (displayUnit == 0) {
                if (displayWidth == -1) {
                    displayWidth = width;
                }
                if (displayHeight == -1) {
                    displayHeight = height;
                }
            }
            // Pixel aspect is (displayWidth * height) / (displayHeight * width): e.g. 720x480
            // coded shown as 640x480 gives 307200 / 345600 ≈ 0.889. It is -1 when a display
            // dimension is still unset.
            float pixelWidthHeightRatio = displayWidth != -1 && displayHeight != -1
                    ? (float) (displayWidth * height) / (displayHeight * width) : -1.0F;
            builder.setWidth(width);
            builder.setHeight(height);
            builder.setPixelWidthHeightRatio(pixelWidthHeightRatio);
        }
        // Both MIME types are normalized before they are set.
        builder.setContainerMimeType(MimeTypes.normalizeMimeType(containerMimeType));
        builder.setSampleMimeType(MimeTypes.normalizeMimeType(sampleMimeType));
        builder.setInitializationData(initializationData);
        builder.setCodecs(codecs);
        return builder.build();
    }

    // Accepts only files whose writing application starts with the expected prefix.
    @Override
    public final boolean sniff(ExtractorInput extractorInput) throws IOException {
        // Works only on peeked bytes within a bounded window. It finds the EBML header, steps over
        // its children exactly, finds the Segment, then looks inside the Info element for the
        // writing application. Any unreadable id, bad size or element reaching past the window
        // returns false.
        EbmlSniffer sniffer = new EbmlSniffer(0);
        // Requires a DefaultExtractorInput; getLength is -1 when the stream length is unknown.
        DefaultExtractorInput input = (DefaultExtractorInput) extractorInput;
        long length = input.getLength();
        int bytesToSearch;
        // Search window is the stream length if known and at most 1024, otherwise 1024; e.g. a
        // 600-byte file searches 600 bytes.
        if (length != -1L && length <= 1024L) {
            bytesToSearch = (int) length;
        } else {
            bytesToSearch = 1024;
        }
        ParsableByteArray scratch = sniffer.scratch;
        // The first four bytes form the initial tag window; peekLength counts every byte peeked so
        // far.
        input.peekFully(scratch.getData(), 0, 4, false);
        long tag = scratch.readUnsignedInt();
        sniffer.peekLength = 4;
        // Scan for the EBML header element.
        for (; tag != 440786851L; tag = tag << 8 & 0xffffff00L | scratch.getData()[0] & 0xff) {
            // Fails once the scan reaches the window limit without a match.
            if (++sniffer.peekLength == bytesToSearch) {
                return false;
            }
            input.peekFully(scratch.getData(), 0, 1, false);
        }
        long headerSize = sniffer.readUint(input);
        // The header body starts at the peek offset reached after its size field.
        int headerStart = sniffer.peekLength;
        // A Long.MIN_VALUE size counts as unreadable; with a known length, the header must end
        // before the stream does.
        if (headerSize != Long.MIN_VALUE && (length == -1L || headerStart + headerSize < length)) {
            int position;
            long headerEnd;
            // Steps over each header child by its id and size; sizes must fit in an int.
            while (true) {
                position = sniffer.peekLength;
                headerEnd = headerStart + headerSize;
                if (position >= headerEnd) {
                    break;
                }
                if (sniffer.readUint(input) == Long.MIN_VALUE) {
                    return false;
                }
                long elementSize = sniffer.readUint(input);
                if (elementSize < 0L || elementSize > 2147483647L) {
                    return false;
                }
                if (elementSize != 0L) {
                    int skipLength = (int) elementSize;
                    input.advancePeekPosition(skipLength, false);
                    sniffer.peekLength += skipLength;
                }
            }
            // The children must end exactly at the header's declared end; otherwise their sizes
            // disagree with the header size.
            if (position != (int) headerEnd) {
                return false;
            }
            // The Segment search starts with a fresh four-byte window right after the header.
            input.peekFully(scratch.getData(), 0, 4, false);
            scratch.setPosition(0);
            long segmentTag = scratch.readUnsignedInt();
            sniffer.peekLength += 4;
            // Scan for the Segment element.
            for (; segmentTag != 408125543L; segmentTag = segmentTag << 8 & 0xffffff00L | scratch.getData()[0] & 0xff) {
                if (++sniffer.peekLength == bytesToSearch) {
                    return false;
                }
                input.peekFully(scratch.getData(), 0, 1, false);
            }
            // Each Segment child is stepped over unless it is Info; a child whose body would pass
            // the search window fails the sniff.
            long segmentSize = sniffer.readUint(input);
            int segmentStart = sniffer.peekLength;
            while (sniffer.peekLength < segmentStart + segmentSize) {
                long elementId = sniffer.readUint(input);
                if (elementId == Long.MIN_VALUE) {
                    return false;
                }
                long elementSize = sniffer.readUint(input);
                if (elementSize < 0L || elementSize > 2147483647L) {
                    return false;
                }
                if (elementSize != 0L) {
                    int elementLength = (int) elementSize;
                    int elementStart = sniffer.peekLength;
                    long limit = bytesToSearch;
                    if (elementStart + elementSize > limit) {
                        return false;
                    }
                    // Info element: look for the writing application.
                    if (elementId == 88713574L) {
                        // Scans Info children for the one with id 5953; other children are
                        // skipped, and zero-size ones just move on to the next header.
                        while (true) {
                            int childPosition = sniffer.peekLength;
                            String writingApp = "";
                            if (childPosition < elementStart + elementLength) {
                                long childId = sniffer.readUint(input);
                                if (childId != Long.MIN_VALUE) {
                                    long childSize = sniffer.readUint(input);
                                    if (childSize >= 0L && childSize <= 2147483647L) {
                                        if (childSize == 0L) {
                                            continue;
                                        }
                                        int childLength = (int) childSize;
                                        // The string is read only if it fits inside the search
                                        // window.
                                        if (sniffer.peekLength + childSize <= limit) {
                                            if (childId != 5953L) {
                                                input.advancePeekPosition(childLength, false);
                                                sniffer.peekLength += childLength;
                                                continue;
                                            }
                                            byte[] bytes = new byte[childLength];
                                            input.peekFully(bytes, 0, childLength, false);
                                            // Decoded as UTF-8 from the peeked bytes.
                                            writingApp = new String(bytes, 0, childLength, StandardCharsets.UTF_8);
                                        }
                                    }
                                }
                            }
                            // Every path out of the Info scan ends the sniff here, so elements
                            // after Info are never examined; the prefix match ignores case.
                            return kotlin.text.StringsKt.startsWith(writingApp, "velveza v", true);
                        }
                    }
                    // Children other than Info are passed by advancing the peek position over
                    // their body.
                    input.advancePeekPosition(elementLength, false);
                    sniffer.peekLength += elementLength;
                }
            }
            // The Segment ended without an Info element inside the window.
            return false;
        }
        return false;
    }

    /**
     * Returns 0 to continue, 1 when seekPosition holds a position the caller must jump to, or -1
     * at end of input. Outside a cluster, each call parses one top-level element; inside a cluster
     * with a known timecode, it reads one child element. A null result marks the elements that
     * need the seek-map or cluster handling: Cluster, parsed Cues, and SeekHead or Info once both
     * the cues position and the duration are known.
     */
    @Override
    public final int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        TaggedHolder ebmlReader = this.ebmlReader;
        // Runs once per segment: top-level elements before the Segment are skipped, and a failed
        // read there is treated as end of input.
        if (!this.segmentStarted) {
            // Skip top-level elements until the Segment starts.
            while (true) {
                int elementId;
                long elementSize;
                long position;
                try {
                    elementId = ebmlReader.readVarintInt(input);
                    elementSize = ebmlReader.readVarintLong(input);
                    position = input.getPosition();
                } catch (Exception e) {
                    return -1;
                }
                long elementEnd = position + elementSize;
                // Descends into the Segment rather than skipping it, recording where its body
                // starts.
                if (elementId == 408125543) {
                    segmentStartPosition = input.getPosition();
                    this.segmentStarted = true;
                    break;
                }
                // Skips the element body; the remaining length is cast to int for skipFully.
                input.skipFully((int) (elementEnd - input.getPosition()));
            }
        }
        long clusterEnd = this.clusterEndPosition;
        // Top-level mode applies when no cluster is open, its timecode is not yet read, or the
        // cluster has been fully consumed.
        if (clusterEnd == -1L || !clusterTimecodeRead || input.getPosition() >= this.clusterEndPosition) {
            this.clusterEndPosition = -1L;
            clusterTimecodeRead = false;
            // null: continue with the seek or cluster handling below.
            Integer result;
            // Start of this element's header, the place to come back to if this element triggers a
            // jump to the cues.
            long elementPosition = input.getPosition();
            parse: {
                int elementId;
                long elementSize;
                try {
                    elementId = ebmlReader.readVarintInt(input);
                    elementSize = ebmlReader.readVarintLong(input);
                } catch (Exception e) {
                    // Failing to read a top-level header ends the input.
                    result = -1;
                    break parse;
                }
                switch (elementId) {
                    // SeekHead
                    case 290298740: {
                        // Walks the Seek entries and records the Cues position; other SeekHead
                        // children are skipped.
                        long end = input.getPosition() + elementSize;
                        while (input.getPosition() < end) {
                            int childId = ebmlReader.readVarintInt(input);
                            long childSize = ebmlReader.readVarintLong(input);
                            long childEnd = input.getPosition() + childSize;
                            if (childId == 19899) {
                                // One child gives the sought element's id and the other its
                                // position relative to the segment start.
                                long seekId = 0L;
                                long seekEntryPosition = -1L;
                                while (input.getPosition() < childEnd) {
                                    int entryId = ebmlReader.readVarintInt(input);
                                    long entrySize = ebmlReader.readVarintLong(input);
                                    long entryEnd = input.getPosition() + entrySize;
                                    if (entryId == 21419) {
                                        seekId = ebmlReader.readFixedLong(input, (int) entrySize);
                                    } else if (entryId == 21420) {
                                        seekEntryPosition = ebmlReader.readFixedLong(input, (int) entrySize);
                                    }
                                    if (input.getPosition() < entryEnd) {
                                        input.skipFully((int) (entryEnd - input.getPosition()));
                                    }
                                }
                                // Only the entry whose id matches the Cues element counts; e.g.
                                // relative position 5000 with segment start 40 gives cuesPosition
                                // 5040.
                                if (seekId == 475249515L && seekEntryPosition != -1L) {
                                    cuesPosition = segmentStartPosition + seekEntryPosition;
                                }
                                // The entry loop already read up to the entry's end, so no further
                                // skip is needed.
                                continue;
                            }
                            input.skipFully((int) childSize);
                        }
                        // With both the cues position and the duration known, control passes to
                        // the seek logic, which jumps to the cues before any cluster is read.
                        if (cuesPosition != -1L && this.durationUs != C.TIME_UNSET) {
                            result = null;
                            break;
                        }
                        result = 0;
                        break;
                    }
                    // Info
                    case 357149030: {
                        // Reads Duration and TimecodeScale. Duration is converted with the scale
                        // in force when it is read, so a scale that follows Duration doesn't
                        // affect it. E.g. 120000.0 ticks at scale 1,000,000 gives 120,000,000 µs.
                        long end = input.getPosition() + elementSize;
                        while (input.getPosition() < end) {
                            int childId = ebmlReader.readVarintInt(input);
                            long childSize = ebmlReader.readVarintLong(input);
                            long childEnd = input.getPosition() + childSize;
                            if (childId == 17545) {
                                this.durationUs = (long) (ebmlReader.readFixedDouble(input, (int) childSize)
                                        * this.timecodeScale / 1000L);
                            } else if (childId == 2807729) {
                                this.timecodeScale = ebmlReader.readFixedLong(input, (int) childSize);
                            }
                            if (input.getPosition() < childEnd) {
                                input.skipFully((int) (childEnd - input.getPosition()));
                            }
                        }
                        if (cuesPosition != -1L && this.durationUs != C.TIME_UNSET) {
                            result = null;
                            break;
                        }
                        result = 0;
                        break;
                    }
                    // Tracks
                    case 374648427: {
                        // A repeated Tracks element is skipped, so no track is created twice.
                        if (tracksParsed) {
                            input.skipFully((int) elementSize);
                            result = 0;
                            break;
                        }
                        long end = input.getPosition() + elementSize;
                        while (input.getPosition() < end) {
                            int childId = ebmlReader.readVarintInt(input);
                            long childSize = ebmlReader.readVarintLong(input);
                            long childEnd = input.getPosition() + childSize;
                            trackEntry: {
                                if (childId == 174) {
                                    // Defaults for a track entry: 8000 Hz mono with unknown sizes
                                    // and bit depth. The track is used only if its number, type
                                    // and codec id are all found.
                                    int sampleRate = 8000;
                                    int displayUnit = 0;
                                    String codecId = null;
                                    byte[] codecPrivate = null;
                                    int trackType = -1;
                                    long trackNumber = -1L;
                                    int width = -1;
                                    int height = -1;
                                    int displayWidth = -1;
                                    int displayHeight = -1;
                                    int channelCount = 1;
                                    int bitDepth = -1;
                                    while (input.getPosition() < childEnd) {
                                        int entryId = ebmlReader.readVarintInt(input);
                                        long entrySize = ebmlReader.readVarintLong(input);
                                        long entryEnd = input.getPosition() + entrySize;
                                        if (entryId == 131) {
                                            // Matroska type 1 (video) maps to 2 and type 2 (audio)
                                            // to 1, matching media3's C.TRACK_TYPE_VIDEO and
                                            // C.TRACK_TYPE_AUDIO; other types make the track
                                            // unusable.
                                            int matroskaTrackType = (int) ebmlReader.readFixedLong(input, (int) entrySize);
                                            if (matroskaTrackType == 1) {
                                                trackType = 2;
                                            } else if (matroskaTrackType == 2) {
                                                trackType = 1;
                                            } else {
                                                trackType = -1;
                                            }
                                        } else if (entryId == 134) {
                                            // Codec id and codec private lengths are checked
                                            // against the track entry's end and the stream length
                                            // before any allocation.
                                            int codecIdLength = checkedElementLength(input, entrySize, childEnd);
                                            byte[] codecIdBytes = new byte[codecIdLength];
                                            input.readFully(codecIdBytes, 0, codecIdLength);
                                            codecId = new String(codecIdBytes, StandardCharsets.UTF_8);
                                        } else if (entryId == 215) {
                                            trackNumber = ebmlReader.readFixedLong(input, (int) entrySize);
                                        } else if (entryId == 25506) {
                                            int codecPrivateLength = checkedElementLength(input, entrySize, childEnd);
                                            codecPrivate = new byte[codecPrivateLength];
                                            input.readFully(codecPrivate, 0, codecPrivateLength);
                                        } else if (entryId == 224) {
                                            // Walks the nested children up to the entry's end,
                                            // keeping the coded size, display size and display
                                            // unit.
                                            while (input.getPosition() < entryEnd) {
                                                int videoId = ebmlReader.readVarintInt(input);
                                                long videoSize = ebmlReader.readVarintLong(input);
                                                if (videoId == 176) {
                                                    width = (int) ebmlReader.readFixedLong(input, (int) videoSize);
                                                } else if (videoId == 186) {
                                                    height = (int) ebmlReader.readFixedLong(input, (int) videoSize);
                                                } else if (videoId == 21680) {
                                                    displayWidth = (int) ebmlReader.readFixedLong(input, (int) videoSize);
                                                } else if (videoId == 21682) {
                                                    displayUnit = (int) ebmlReader.readFixedLong(input, (int) videoSize);
                                                } else if (videoId == 21690) {
                                                    displayHeight = (int) ebmlReader.readFixedLong(input, (int) videoSize);
                                                } else {
                                                    input.skipFully((int) videoSize);
                                                }
                                            }
                                        } else if (entryId == 225) {
                                            while (input.getPosition() < entryEnd) {
                                                int audioId = ebmlReader.readVarintInt(input);
                                                long audioSize = ebmlReader.readVarintLong(input);
                                                if (audioId == 159) {
                                                    channelCount = (int) ebmlReader.readFixedLong(input, (int) audioSize);
                                                } else if (audioId == 181) {
                                                    // The sampling frequency is a float element
                                                    // truncated to int, e.g. 44100.0 gives 44100.
                                                    sampleRate = (int) ebmlReader.readFixedDouble(input, (int) audioSize);
                                                } else if (audioId == 25188) {
                                                    bitDepth = (int) ebmlReader.readFixedLong(input, (int) audioSize);
                                                } else {
                                                    input.skipFully((int) audioSize);
                                                }
                                            }
                                        } else {
                                            input.skipFully((int) entrySize);
                                        }
                                        // Any bytes a branch left unread are skipped, so the next
                                        // entry starts at a boundary.
                                        if (input.getPosition() < entryEnd) {
                                            input.skipFully((int) (entryEnd - input.getPosition()));
                                        }
                                    }
                                    // A track lacking a number, a known type or a codec id is
                                    // dropped.
                                    if (trackNumber != -1L && trackType != -1 && codecId != null) {
                                        if (trackType == 2) {
                                            // MPEG-4 and MJPEG leave this block to get a Format
                                            // below; AVC and HEVC fall through to a stream reader;
                                            // any other video codec is dropped.
                                            videoReader: {
                                                switch (codecId) {
                                                    case "V_MPEG4/ISO/AP":
                                                    case "V_MPEG4/ISO/SP":
                                                    case "V_MPEG4/ISO/ASP":
                                                    case "V_MJPEG":
                                                        break videoReader;
                                                    case "V_MPEG4/ISO/AVC":
                                                    case "V_MPEGH/ISO/HEVC":
                                                        break;
                                                    default:
                                                        break trackEntry;
                                                }
                                                // AVC and HEVC samples go through an elementary stream reader.
                                                SeiReader seiReader = new SeiReader(Collections.emptyList());
                                                ElementaryStreamReader streamReader;
                                                if (codecId.equals("V_MPEG4/ISO/AVC")) {
                                                    streamReader = new H264Reader(seiReader, true, true);
                                                } else {
                                                    streamReader = new H265Reader(seiReader);
                                                }
                                                // The reader creates its own output through the
                                                // shared ExtractorOutput, with trackCount as its id.
                                                streamReader.createTracks(output, new TsPayloadReader.TrackIdGenerator(0, trackCount++, 1));
                                                videoTrackOutputs.put(trackNumber, streamReader);
                                                break trackEntry;
                                            }
                                            // Video tracks that get a Format go into
                                            // audioTrackOutputs; a null Format means the track
                                            // gets no output.
                                            Format format = buildTrackFormat(trackType, codecId, codecPrivate, width,
                                                    height, displayWidth, displayHeight, displayUnit, sampleRate,
                                                    channelCount, bitDepth);
                                            if (format != null) {
                                                TrackOutput trackOutput = output.track(trackCount++, trackType);
                                                trackOutput.format(format);
                                                audioTrackOutputs.put(trackNumber, trackOutput);
                                            }
                                        } else {
                                            // Non-video tracks with a Format go into
                                            // otherTrackOutputs.
                                            Format format = buildTrackFormat(trackType, codecId, codecPrivate, width,
                                                    height, displayWidth, displayHeight, displayUnit, sampleRate,
                                                    channelCount, bitDepth);
                                            if (format != null) {
                                                TrackOutput trackOutput = output.track(trackCount++, trackType);
                                                trackOutput.format(format);
                                                otherTrackOutputs.put(trackNumber, trackOutput);
                                            }
                                        }
                                    }
                                }
                            }
                            // Skips whatever part of this child the loop left unread, including
                            // the bodies of dropped tracks.
                            if (input.getPosition() < childEnd) {
                                input.skipFully((int) (childEnd - input.getPosition()));
                            }
                        }
                        // Tells the output no further tracks will come; reached only for the first
                        // Tracks element.
                        output.endTracks();
                        tracksParsed = true;
                        result = 0;
                        break;
                    }
                    // Cues
                    case 475249515:
                        // Cues are parsed only until the seek map is published; after that they
                        // are skipped.
                        if (!seekMapOutputted) {
                            long end = input.getPosition() + elementSize;
                            while (input.getPosition() < end) {
                                int childId = ebmlReader.readVarintInt(input);
                                long childSize = ebmlReader.readVarintLong(input);
                                long childEnd = input.getPosition() + childSize;
                                if (childId == 187) {
                                    // Each CuePoint gives one time plus the cluster position from
                                    // its positions child; other children are skipped.
                                    long cueTime = 0L;
                                    long cueClusterPosition = 0L;
                                    while (input.getPosition() < childEnd) {
                                        int entryId = ebmlReader.readVarintInt(input);
                                        long entrySize = ebmlReader.readVarintLong(input);
                                        long entryEnd = input.getPosition() + entrySize;
                                        if (entryId == 179) {
                                            cueTime = ebmlReader.readFixedLong(input, (int) entrySize);
                                        } else if (entryId == 183) {
                                            while (input.getPosition() < entryEnd) {
                                                int positionId = ebmlReader.readVarintInt(input);
                                                long positionSize = ebmlReader.readVarintLong(input);
                                                if (positionId == 241) {
                                                    cueClusterPosition = ebmlReader.readFixedLong(input, (int) positionSize);
                                                } else {
                                                    input.skipFully((int) positionSize);
                                                }
                                            }
                                        } else {
                                            input.skipFully((int) entrySize);
                                        }
                                        if (input.getPosition() < entryEnd) {
                                            input.skipFully((int) (entryEnd - input.getPosition()));
                                        }
                                    }
                                    // Stores times in µs and positions made absolute: e.g. time
                                    // 3000 at scale 1,000,000 gives 3,000,000 µs, and relative
                                    // position 800 with segment start 40 gives 840.
                                    if (cueTime >= 0L && cueClusterPosition >= 0L) {
                                        cueTimesUs.add(Long.valueOf(cueTime * this.timecodeScale / 1000L));
                                        cuePositions.add(Long.valueOf(segmentStartPosition + cueClusterPosition));
                                    }
                                    continue;
                                }
                                input.skipFully((int) childSize);
                            }
                            // Cues met in file order come back here once the seek map is out.
                            if (this.pendingSeekPosition == -1L) {
                                // Resuming at the end of the Cues just continues in file order; a
                                // value already set by a jump is kept, so read returns to the
                                // element that caused it.
                                this.pendingSeekPosition = input.getPosition();
                            }
                            result = null;
                            break;
                        }
                        // Cues met after the seek map is out are skipped.
                        input.skipFully((int) elementSize);
                        result = 0;
                        break;
                    // Cluster
                    case 524531317:
                        // Entering a cluster records its end but not yet its timecode, so handling
                        // continues below.
                        this.clusterEndPosition = input.getPosition() + elementSize;
                        result = null;
                        break;
                    default:
                        // Any other top-level element is skipped whole.
                        input.skipFully((int) elementSize);
                        result = 0;
                        break;
                }
            }
            // Only a null result gets past this check; 0 and -1 are returned directly.
            if ((result == null || result.intValue() != -1) && (result == null || result.intValue() != 0)) {
                // A pending seek means the cues were just parsed: jump to the resume position and
                // publish the seek map.
                long pendingSeek = this.pendingSeekPosition;
                if (pendingSeek != -1L) {
                    this.pendingSeekPosition = -1L;
                    seekPosition.position = pendingSeek;
                    SeekMap seekMap;
                    // An IndexSeekMap needs both cue points and a duration; otherwise an
                    // unseekable map still carries the duration.
                    if (!cueTimesUs.isEmpty() && this.durationUs != C.TIME_UNSET) {
                        long[] positions = new long[cueTimesUs.size()];
                        long[] timesUs = new long[cueTimesUs.size()];
                        for (int index = 0; index < cueTimesUs.size(); index++) {
                            timesUs[index] = ((Number) cueTimesUs.get(index)).longValue();
                            positions[index] = ((Number) cuePositions.get(index)).longValue();
                        }
                        long duration = this.durationUs;
                        seekMap = new IndexSeekMap(positions, timesUs, duration);
                    } else {
                        seekMap = new SeekMap.Unseekable(this.durationUs);
                    }
                    output.seekMap(seekMap);
                    seekMapOutputted = true;
                } else {
                    // Cluster handling runs unless the cues can still be fetched, which needs no
                    // seek map yet, no cues read and a known cues position. After SeekHead or
                    // Info, clusterEndPosition is -1, so the loop returns at once.
                    if (seekMapOutputted || !cueTimesUs.isEmpty() || cuesPosition == -1L) {
                        // Read cluster children until the cluster timecode is known.
                        do {
                            // Children are read until the timecode appears; anything before it is
                            // skipped, and a cluster without a timecode is left at its end.
                            if (input.getPosition() >= this.clusterEndPosition) {
                                this.clusterEndPosition = -1L;
                                return 0;
                            }
                            int childId = ebmlReader.readVarintInt(input);
                            long childSize = ebmlReader.readVarintLong(input);
                            long childEnd = input.getPosition() + childSize;
                            // Once this child is read, later calls parse the cluster's remaining
                            // children as blocks.
                            if (childId == 231) {
                                clusterTimecode = ebmlReader.readFixedLong(input, (int) childSize);
                                clusterTimecodeRead = true;
                            }
                            if (input.getPosition() < childEnd) {
                                input.skipFully((int) (childEnd - input.getPosition()));
                            }
                        } while (!clusterTimecodeRead);
                        return 0;
                    }
                    // Jump to the cues first and come back to this element's start afterwards.
                    this.pendingSeekPosition = elementPosition;
                    seekPosition.position = cuesPosition;
                }
                // Tells the caller to reposition the input at seekPosition.position before calling
                // read again.
                return 1;
            }
            // Returns the 0 or -1 produced while parsing the element.
            return result;
        }
        // Inside a cluster with a known timecode, each call handles one child element of the
        // cluster.
        int elementId;
        long elementSize;
        try {
            elementId = ebmlReader.readVarintInt(input);
            elementSize = ebmlReader.readVarintLong(input);
        } catch (Exception e) {
            // A failed header read abandons the cluster, so the next call goes back to top-level
            // parsing.
            this.clusterEndPosition = -1L;
            clusterTimecodeRead = false;
            return 0;
        }
        long blockEnd = input.getPosition() + elementSize;
        // Only SimpleBlock elements carry samples.
        if (elementId != 163) {
            input.skipFully((int) elementSize);
            return 0;
        }
        long trackNumber;
        try {
            // The block starts with the track number as a varint; an IOException here skips the
            // rest of the block.
            trackNumber = ebmlReader.readVarintLong(input);
        } catch (Exception e) {
            if (!(e instanceof IOException)) {
                throw e;
            }
            e.getMessage();
            input.skipFully((int) (blockEnd - input.getPosition()));
            return 0;
        }
        // Looks up the track number; trackOutput prefers audioTrackOutputs and falls back to
        // otherTrackOutputs, while a non-null audioOutput marks a track from the latter.
        ElementaryStreamReader streamReader = (ElementaryStreamReader) videoTrackOutputs.get(trackNumber);
        TrackOutput trackOutput = (TrackOutput) audioTrackOutputs.get(trackNumber);
        TrackOutput audioOutput = (TrackOutput) otherTrackOutputs.get(trackNumber);
        if (trackOutput == null) {
            trackOutput = audioOutput;
        }
        // Blocks for tracks without an output are skipped.
        if (streamReader == null && trackOutput == null) {
            input.skipFully((int) (blockEnd - input.getPosition()));
            return 0;
        }
        // After the track number come a 2-byte timecode relative to the cluster and a flags byte
        // whose top bit marks a key frame.
        long relativeTimecode = ebmlReader.readFixedLong(input, 2);
        int keyframe = ((int) ebmlReader.readFixedLong(input, 1) & 0x80) != 0 ? 1 : 0;
        // E.g. cluster timecode 5000 and relative timecode 40 at scale 1,000,000 give 5040 *
        // 1,000,000 / 1000 = 5,040,000 µs.
        long timeUs = (clusterTimecode + relativeTimecode) * this.timecodeScale / 1000L;
        // The rest of the block, up to its end, is the sample payload.
        int sampleSize = (int) (blockEnd - input.getPosition());
        if (streamReader != null) {
            streamReader.packetStarted(timeUs, 4);
            int chunkSize;
            // The payload is fed in chunks of at most the buffer size, e.g. 150,000 bytes as
            // 65,536, 65,536 and 18,928; the limit marks how much each chunk holds.
            for (int offset = 0; offset < sampleSize; offset += chunkSize) {
                ParsableByteArray buffer = this.sampleBuffer;
                chunkSize = Math.min(sampleSize - offset, buffer.getData().length);
                input.readFully(buffer.getData(), 0, chunkSize);
                buffer.setPosition(0);
                buffer.setLimit(chunkSize);
                streamReader.consume(buffer);
            }
            // Each block is one packet to the reader; false means the input has not ended.
            streamReader.packetFinished(false);
            return 0;
        }
        if (trackOutput != null) {
            // sampleData may write fewer bytes than requested, so the loop repeats until the whole
            // payload is written.
            for (int offset = 0; offset < sampleSize; offset += trackOutput.sampleData(input, sampleSize - offset, false)) {}
            // Flag 1 marks a key frame: tracks from otherTrackOutputs always get it, and the
            // others follow the block's flag bit. Offset 0 says the sample ends at the last byte
            // written.
            trackOutput.sampleMetadata(timeUs, audioOutput != null || keyframe != 0 ? 1 : 0, sampleSize, 0, null);
            return 0;
        }
        return 0;
    }

    /**
     * Clears the per-cluster state, so the next read parses a top-level element at the new
     * position. It also resets the stream readers, so no partial packet data carries over.
     */
    @Override
    public final void seek(long position, long timeUs) {
        // A seek before the segment's data, such as back to the file start, finds the Segment again.
        if (position < segmentStartPosition) {
            segmentStarted = false;
        }
        clusterTimecode = 0L;
        clusterEndPosition = -1L;
        clusterTimecodeRead = false;
        for (ElementaryStreamReader reader : (Collection<ElementaryStreamReader>) videoTrackOutputs.values()) {
            reader.seek();
        }
    }

    @Override
    public final void init(ExtractorOutput output) {
        // Publishes an unseekable map with unknown duration at once; read later publishes the
        // cue-based map.
        this.output = output;
        output.seekMap(new SeekMap.Unseekable(C.TIME_UNSET));
    }

    @Override
    public final void release() {
    }

    // Returns the length of an element body that fits inside its parent and the stream.
    private static int checkedElementLength(ExtractorInput input, long size, long parentEnd) {
        // E.g. position 100, size 12 and parentEnd 110 fails because 112 > 110. A negative size, a
        // size over Integer.MAX_VALUE, or one passing a known stream length also fails, with a
        // malformed-container ParserException.
        long position = input.getPosition();
        // Only a DefaultExtractorInput reports a length; other inputs skip the stream-length
        // check.
        long streamLength = input instanceof DefaultExtractorInput ? ((DefaultExtractorInput) input).getLength() : -1L;
        if (size < 0L || size > Integer.MAX_VALUE || position + size > parentEnd
                || (streamLength != -1L && position + size > streamLength)) {
            throw MatroskaExtractor.<RuntimeException>sneakyThrow(
                    ParserException.createForMalformedContainer("Invalid element size: " + size, null));
        }
        return (int) size;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception escape without being declared; callers write
        // throw on the call only to end control flow.
        throw (T) thrown;
    }
}

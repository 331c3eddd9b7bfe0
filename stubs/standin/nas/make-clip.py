#!/usr/bin/env python3
"""Writes nas-clip.mkv, the recording the NAS stand-in serves for every clip: 2 s of a 440 Hz tone,
16-bit mono PCM at 8 kHz (A_PCM/INT/LIT) in Matroska, with cues so that players can seek in it.
`make-clip.py nas-clip-mulaw.mkv mulaw` writes the same tone as G.711 mu-law (an A_MS/ACM track,
format tag 7), which it encodes itself. The writing application names the NAS's recorder as the
app's Matroska extractor asks, and a seek head points at the cues."""
import math
import struct
import sys


def vint(n):
    for length in range(1, 9):
        if n < (1 << (7 * length)) - 1:
            return ((1 << (7 * length)) | n).to_bytes(length, "big")
    raise ValueError(n)


def el(ident, payload):
    return ident + vint(len(payload)) + payload


def uint(ident, value, size=None):
    size = size or max(1, (value.bit_length() + 7) // 8)
    return el(ident, value.to_bytes(size, "big"))


def flt(ident, value):
    return el(ident, struct.pack(">d", value))


RATE, SECONDS, CLUSTER_MS, BLOCK_MS = 8000, 2, 500, 100
samples = [int(8000 * math.sin(2 * math.pi * 440 * i / RATE)) for i in range(RATE * SECONDS)]


def mulaw(sample):
    sign = 0x80 if sample < 0 else 0
    magnitude = min(abs(sample), 32635) + 0x84
    exponent = magnitude.bit_length() - 8
    return ~(sign | exponent << 4 | (magnitude >> (exponent + 3)) & 0x0F) & 0xFF


MULAW = len(sys.argv) > 2 and sys.argv[2] == "mulaw"
if MULAW:
    pcm, width = bytes(mulaw(s) for s in samples), 1
    codec = el(b"\x86", b"A_MS/ACM") + el(b"\x63\xa2", struct.pack("<HHIIHHH", 7, 1, RATE, RATE, 1, 8, 0))
else:
    pcm, width = b"".join(struct.pack("<h", s) for s in samples), 2
    codec = el(b"\x86", b"A_PCM/INT/LIT")

header = el(b"\x1a\x45\xdf\xa3", uint(b"\x42\x86", 1) + uint(b"\x42\xf7", 1) + uint(b"\x42\xf2", 4)
            + uint(b"\x42\xf3", 8) + el(b"\x42\x82", b"matroska") + uint(b"\x42\x87", 4) + uint(b"\x42\x85", 2))
info = el(b"\x15\x49\xa9\x66", uint(b"\x2a\xd7\xb1", 1000000) + flt(b"\x44\x89", SECONDS * 1000.0)
          + el(b"\x4d\x80", b"make-clip.py") + el(b"\x57\x41", b"velveza v1 (make-clip.py)"))
tracks = el(b"\x16\x54\xae\x6b", el(b"\xae", uint(b"\xd7", 1) + uint(b"\x73\xc5", 1) + uint(b"\x83", 2)
            + codec + el(b"\xe1", flt(b"\xb5", float(RATE)) + uint(b"\x9f", 1) + uint(b"\x62\x64", 8 * width))))

clusters = []
bytes_per_ms = RATE * width // 1000
for start in range(0, SECONDS * 1000, CLUSTER_MS):
    body = uint(b"\xe7", start, 2)
    for offset in range(0, CLUSTER_MS, BLOCK_MS):
        data = pcm[(start + offset) * bytes_per_ms:(start + offset + BLOCK_MS) * bytes_per_ms]
        body += el(b"\xa3", b"\x81" + struct.pack(">hB", offset, 0x80) + data)
    clusters.append((start, el(b"\x1f\x43\xb6\x75", body)))


def cues(first_cluster):
    points, pos = b"", first_cluster
    for start, cluster in clusters:
        points += el(b"\xbb", uint(b"\xb3", start, 2) + el(b"\xb7", uint(b"\xf7", 1) + uint(b"\xf1", pos, 8)))
        pos += len(cluster)
    return el(b"\x1c\x53\xbb\x6b", points)


def seek_head(cues_position):
    return el(b"\x11\x4d\x9b\x74", el(b"\x4d\xbb", el(b"\x53\xab", b"\x1c\x53\xbb\x6b") + uint(b"\x53\xac", cues_position, 8)))


# Positions are relative to the segment's data; the seek head's and the cues' own sizes do not depend on them.
before = len(seek_head(0)) + len(info) + len(tracks)
cue_block = cues(before + len(cues(0)))
segment = el(b"\x18\x53\x80\x67", seek_head(before) + info + tracks + cue_block + b"".join(c for _, c in clusters))
with open(sys.argv[1] if len(sys.argv) > 1 else "nas-clip.mkv", "wb") as out:
    out.write(header + segment)

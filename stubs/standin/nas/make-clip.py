#!/usr/bin/env python3
"""Writes nas-clip.mkv, the recording the NAS stand-in serves for every clip: 2 s of a 440 Hz tone,
16-bit mono PCM at 8 kHz (A_PCM/INT/LIT) in Matroska, with cues so that players can seek in it."""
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
pcm = b"".join(struct.pack("<h", s) for s in samples)

header = el(b"\x1a\x45\xdf\xa3", uint(b"\x42\x86", 1) + uint(b"\x42\xf7", 1) + uint(b"\x42\xf2", 4)
            + uint(b"\x42\xf3", 8) + el(b"\x42\x82", b"matroska") + uint(b"\x42\x87", 4) + uint(b"\x42\x85", 2))
info = el(b"\x15\x49\xa9\x66", uint(b"\x2a\xd7\xb1", 1000000) + flt(b"\x44\x89", SECONDS * 1000.0)
          + el(b"\x4d\x80", b"make-clip.py") + el(b"\x57\x41", b"make-clip.py"))
tracks = el(b"\x16\x54\xae\x6b", el(b"\xae", uint(b"\xd7", 1) + uint(b"\x73\xc5", 1) + uint(b"\x83", 2)
            + el(b"\x86", b"A_PCM/INT/LIT")
            + el(b"\xe1", flt(b"\xb5", float(RATE)) + uint(b"\x9f", 1) + uint(b"\x62\x64", 16))))

clusters = []
bytes_per_ms = RATE * 2 // 1000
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


# Cluster positions are relative to the segment's data; the cues' own size does not depend on them.
before = len(info) + len(tracks)
cue_block = cues(before + len(cues(0)))
segment = el(b"\x18\x53\x80\x67", info + tracks + cue_block + b"".join(c for _, c in clusters))
with open(sys.argv[1] if len(sys.argv) > 1 else "nas-clip.mkv", "wb") as out:
    out.write(header + segment)

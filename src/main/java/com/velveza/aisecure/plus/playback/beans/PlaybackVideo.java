/*
 * Holds one playback recording's file path and its start and end times in milliseconds. Equality
 * and hashing depend only on the file path and ignore both times.
 */
package com.velveza.aisecure.plus.playback.beans;

public class PlaybackVideo {
    private long endMillisecond;
    private String filePath;
    private long startMillisecond;

    @Override
    public boolean equals(Object obj) {
        try {
            // If the other object's path is null, this line throws; the exception is printed and
            // the check falls through to reference equality. Any object whose path does not match
            // falls through the same way.
            if ((obj instanceof PlaybackVideo) && ((PlaybackVideo) obj).getFilePath().equals(this.filePath)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Equal file paths give equal hashes; without a path, equals falls back to identity.
        return this.filePath != null ? this.filePath.hashCode() : super.hashCode();
    }

    public long getEndMillisecond() {
        return this.endMillisecond;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public long getStartMillisecond() {
        return this.startMillisecond;
    }

    public void setEndMillisecond(long endMillisecond) {
        this.endMillisecond = endMillisecond;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setStartMillisecond(long startMillisecond) {
        this.startMillisecond = startMillisecond;
    }
}

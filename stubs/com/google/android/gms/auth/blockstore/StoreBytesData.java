// Stand-in for Google Block Store (not served here).
package com.google.android.gms.auth.blockstore;

/**
 * Bytes to store in Block Store under a key, optionally backed up to the cloud.
 */
public final class StoreBytesData {
    private final byte[] bytes;
    private final boolean shouldBackupToCloud;
    private final String key;

    private StoreBytesData(byte[] bytes, boolean shouldBackupToCloud, String key) {
        this.bytes = bytes;
        this.shouldBackupToCloud = shouldBackupToCloud;
        this.key = key;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public boolean getShouldBackupToCloud() {
        return shouldBackupToCloud;
    }

    public String getKey() {
        return key;
    }

    /** Builds a StoreBytesData. */
    public static final class Builder {
        private byte[] bytes;
        private boolean shouldBackupToCloud;
        /**
         * A key that is never set stays null in this stub, unlike Block Store, whose builder falls
         * back to BlockstoreClient's default key.
         */
        private String key;

        public Builder setBytes(byte[] bytes) {
            this.bytes = bytes;
            return this;
        }

        public Builder setShouldBackupToCloud(boolean shouldBackupToCloud) {
            this.shouldBackupToCloud = shouldBackupToCloud;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public StoreBytesData build() {
            return new StoreBytesData(bytes, shouldBackupToCloud, key);
        }
    }
}

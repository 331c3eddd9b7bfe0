/*
 * Room maps this class to table_receiver with a composite primary key of hostId and account, so
 * the table holds at most one row per pair of NAS and account. status is the only column with a
 * setter, and it may be null.
 */
package com.velveza.libraryasustorfcm.database;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * One push receiver: a NAS (hostId) and account that registered this device's token, and its
 * state ("DEFAULT" until registered, then "ENABLED" or "DISABLED").
 */
@Entity(tableName = "table_receiver", primaryKeys = {"hostId", "account"})
public class ReceiverEntity {
    @NonNull
    @ColumnInfo(name = "hostId")
    public String hostId;

    @NonNull
    @ColumnInfo(name = "account")
    public String account;

    // Nullable; the DAO reads a NULL column back as null.
    @ColumnInfo(name = "status")
    public String status;

    public ReceiverEntity(@NonNull String hostId, @NonNull String account, String status) {
        this.hostId = hostId;
        this.account = account;
        this.status = status;
    }

    @NonNull
    public String getHostId() {
        return hostId;
    }

    @NonNull
    public String getAccount() {
        return account;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

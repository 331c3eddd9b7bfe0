package com.velveza.aisecure.plus.fileexplorer.data

import com.google.gson.annotations.SerializedName

data class AdvanceSettings(
    @SerializedName("def_recspaceassure")
    val defineRecordSpaceAssure: String?,
    @SerializedName("free_disk")
    val freeDisk: String?,
    @SerializedName("min_quota")
    val minimumQuota: String?,
    @SerializedName("postrecdur")
    val postRecordDuration: String?,
    @SerializedName("posttrigger")
    val postTrigger: String?,
    @SerializedName("prerecdur")
    val preRecordDuration: String?,
    @SerializedName("pretrigger")
    val preTrigger: String?,
    @SerializedName("quotabycamera")
    val quotaByCamera: String?,
    @SerializedName("quotalimit")
    val quotaLimit: String?,
    @SerializedName("recInterval")
    val recordInterval: String?,
    @SerializedName("record_occupy_disk")
    val recordOccupyDisk: String?,
    @SerializedName("recpath")
    val recordPath: String?,
    @SerializedName("recqouta")
    val recordQuota: String?,
    @SerializedName("recqouta_by_days")
    val recordQuotaByDays: String?,
    @SerializedName("recspaceassure")
    val recordSpaceAssure: String?,
    @SerializedName("shouldrecycle")
    val shouldRecycle: String?,
    @SerializedName("shouldstoprec")
    val shouldStopRecord: String?,
    @SerializedName("show-storage-usage")
    val showStorageUsage: Boolean,
    @SerializedName("smbpath")
    val smbPath: String?
)

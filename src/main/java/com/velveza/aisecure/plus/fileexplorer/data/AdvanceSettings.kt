/*
 * Holds recording and storage settings parsed from JSON with Gson, binding each property to its
 * JSON key through the sd4 alias of SerializedName, so renaming a property keeps parsing intact
 * but changing a key string does not.
 */
package com.velveza.aisecure.plus.fileexplorer.data

import com.google.gson.annotations.SerializedName as sd4

/**
 * Every value except showStorageUsage is a nullable String, so numbers and flags arrive as text
 * and a missing key leaves its property null; callers must null-check and parse them.
 */
data class AdvanceSettings(
    @sd4("def_recspaceassure")
    val defineRecordSpaceAssure: String?,
    @sd4("free_disk")
    val freeDisk: String?,
    @sd4("min_quota")
    val minimumQuota: String?,
    @sd4("postrecdur")
    val postRecordDuration: String?,
    @sd4("posttrigger")
    val postTrigger: String?,
    @sd4("prerecdur")
    val preRecordDuration: String?,
    @sd4("pretrigger")
    val preTrigger: String?,
    @sd4("quotabycamera")
    val quotaByCamera: String?,
    @sd4("quotalimit")
    val quotaLimit: String?,
    @sd4("recInterval")
    val recordInterval: String?,
    @sd4("record_occupy_disk")
    val recordOccupyDisk: String?,
    @sd4("recpath")
    val recordPath: String?,
    @sd4("recqouta")
    val recordQuota: String?,
    @sd4("recqouta_by_days")
    val recordQuotaByDays: String?,
    @sd4("recspaceassure")
    val recordSpaceAssure: String?,
    @sd4("shouldrecycle")
    val shouldRecycle: String?,
    @sd4("shouldstoprec")
    val shouldStopRecord: String?,
    @sd4("show-storage-usage")
    val showStorageUsage: Boolean,
    @sd4("smbpath")
    val smbPath: String?
)

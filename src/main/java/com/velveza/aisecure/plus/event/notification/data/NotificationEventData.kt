package com.velveza.aisecure.plus.event.notification.data

import com.google.gson.annotations.SerializedName

/**
 * Start and end appear twice, as text dates and as Int UTC values; nothing here checks that they
 * agree or that end follows start.
 */
data class NotificationEventData (
    @SerializedName("ID") val id: Int,
    @SerializedName("StartDate") val startDate: String?,
    @SerializedName("StartUTC") val startUtc: Int,
    @SerializedName("EndDate") val endDate: String?,
    @SerializedName("EndUTC") val endUtc: Int,
    @SerializedName("CameraID") val cameraId: Int,
    @SerializedName("CameraName") val cameraName: String?,
    @SerializedName("TypeID") val typeId: Int,
    @SerializedName("Type") val type: String?,
    @SerializedName("Duration") val duration: Int,
    @SerializedName("PBFlag") val pbFlag: Int,
    @SerializedName("PushFlag") val pushFlag: Int,
    @SerializedName("DST") val dst: Int,
    @SerializedName("PushURL") val pushUrl: String?
)

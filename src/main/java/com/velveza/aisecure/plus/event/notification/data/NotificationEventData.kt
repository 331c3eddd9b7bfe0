/*
 * Binds one event record from JSON keys such as StartUTC and PushURL; text fields are nullable
 * strings, while the IDs, UTC times, duration and the PB, Push and DST flags are Ints.
 */
package com.velveza.aisecure.plus.event.notification.data

import com.google.gson.annotations.SerializedName as sd4

data class NotificationEventData (
    @sd4("ID") val id: Int,
    @sd4("StartDate") val startDate: String?,
    @sd4("StartUTC") val startUtc: Int,
    @sd4("EndDate") val endDate: String?,
    @sd4("EndUTC") val endUtc: Int,
    @sd4("CameraID") val cameraId: Int,
    @sd4("CameraName") val cameraName: String?,
    @sd4("TypeID") val typeId: Int,
    @sd4("Type") val type: String?,
    @sd4("Duration") val duration: Int,
    @sd4("PBFlag") val pbFlag: Int,
    @sd4("PushFlag") val pushFlag: Int,
    @sd4("DST") val dst: Int,
    @sd4("PushURL") val pushUrl: String?
)

package com.velveza.aisecure.plus.event.notification.data

import com.google.gson.annotations.SerializedName

/**
 * date stays raw text; no date parsing happens in this class.
 */
data class EventDateData (
    @SerializedName("Date") val date: String?,
    @SerializedName("EventCount") val eventCount: Int
)

package com.velveza.aisecure.plus.event.notification.data

import com.google.gson.annotations.SerializedName

/**
 * total comes from TotalEvent rather than list.size, so the two can differ.
 */
data class NotificationEventListContent (
    @SerializedName("TotalEvent") val total: Int,
    @SerializedName("EventList") val list: List<NotificationEventData>
)

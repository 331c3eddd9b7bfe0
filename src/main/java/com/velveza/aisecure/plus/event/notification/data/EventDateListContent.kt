package com.velveza.aisecure.plus.event.notification.data

import com.google.gson.annotations.SerializedName

/**
 * total and list are read separately; nothing ties total to list.size.
 */
data class EventDateListContent (
    @SerializedName("EventDateList") val list: List<EventDateData>,
    @SerializedName("TotalEventDate") val total: Int,
    @SerializedName("api_version") val apiVersion: String?
)

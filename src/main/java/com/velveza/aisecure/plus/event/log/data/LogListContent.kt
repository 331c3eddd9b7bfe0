package com.velveza.aisecure.plus.event.log.data

import com.google.gson.annotations.SerializedName

/**
 * total is read separately from list; nothing checks it equals list.size.
 */
data class LogListContent (
    @SerializedName("TotalLog") val total: Int,
    @SerializedName("LogList") val list: List<LogData>
)

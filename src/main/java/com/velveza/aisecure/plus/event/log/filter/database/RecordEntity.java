package com.velveza.aisecure.plus.event.log.filter.database;

public final class RecordEntity {

    public String timestamp;

    /**
     * Both text fields start as empty strings; timestamp starts as null.
     */
    public String category = "";

    public String description = "";
}

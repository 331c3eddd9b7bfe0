package com.velveza.aisecure.plus.event.log.filter.database;

/**
 * One row of the `record` table: a stored search text (content) of a kind (type) and when it was
 * last used (accessTime, nullable).
 */
public final class RecordEntity {

    public String accessTime;

    /**
     * Both text fields start as empty strings; accessTime starts as null.
     */
    public String type = "";

    public String content = "";
}

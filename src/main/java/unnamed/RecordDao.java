/*
 * Data-access contract for search records; every method returns its result directly, so callers
 * such as RecordItemListener call it from their own worker thread.
 */
package unnamed;

import com.velveza.aisecure.plus.event.log.filter.database.RecordEntity;

import java.util.List;

/**
 * Access to the `record` table (stored search texts).
 */
public interface RecordDao {
    /** All records, most recently used first. */
    List<RecordEntity> getAll();

    /** Records of one type, most recently used first. */
    List<RecordEntity> getByType(String type);

    /** Inserts the record, or replaces the one with the same content and type. */
    void insert(RecordEntity record);

    /**
     * Removes the row whose content and type match the record's.
     */
    void delete(RecordEntity record);

    void deleteAll();
}

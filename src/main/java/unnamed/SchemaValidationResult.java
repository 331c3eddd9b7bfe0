/*
 * Adds no state of its own; both values go straight to Room's ValidationResult constructor.
 */
package unnamed;

import androidx.room.RoomOpenHelper;

/**
 * Outcome of a schema check: whether the file matches, and the expected/found text when not.
 * It is Room 2.6's RoomOpenHelper.ValidationResult, so it can be handed to Room as is.
 */
public class SchemaValidationResult extends RoomOpenHelper.ValidationResult {
    public SchemaValidationResult(boolean isValid, String expectedFoundMsg) {
        super(isValid, expectedFoundMsg);
    }
}

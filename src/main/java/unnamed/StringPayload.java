/*
 * Immutable wrapper around one String; toString hands back the wrapped text, so printing the
 * payload prints that text.
 */
package unnamed;

/**
 * A text value handed on as a payload (TaskDispatcher kind 4 wraps its String target in it).
 */
public final class StringPayload {
    public final String value;

    public StringPayload(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}

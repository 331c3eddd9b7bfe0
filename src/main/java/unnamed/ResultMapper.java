/*
 * Turns a parsed JSON body into the value a successful result carries, choosing by the kind fixed
 * at construction.
 */
package unnamed;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * Builds the value of a successful NAS response from its JSON body; the kind picks what is built.
 * Kind 2 (logout) carries no data and yields Unit; other kinds keep the JSON object.
 */
public final class ResultMapper {
    public final int kind;
    public final Object captured;

    public ResultMapper(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    /**
     * Kind 2 ignores json entirely, so even a null body gives Unit; every other kind returns the
     * very object passed in.
     */
    public Object map(JSONObject json) {
        switch (kind) {
            case 2:
                return Unit.INSTANCE;
            default:
                return json;
        }
    }
}

/*
 * Adds only the shared EMPTY instance, built once on ImmutableItemList.EMPTY when the class loads.
 */
package unnamed;

/** A group of subtitle cues; EMPTY has none. */
public final class CueSet extends CueSetBase {
    public static final CueSetBase EMPTY = new CueSet(ImmutableItemList.EMPTY);

    public CueSet(ImmutableItemList cues) {
        super(cues);
    }
}

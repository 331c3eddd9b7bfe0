/*
 * The constructor stores cues as passed, without copying or checking it.
 */
package unnamed;

/** A group of subtitle cues shown together. */
public class CueSetBase {
    public final ImmutableItemList cues;

    public CueSetBase(ImmutableItemList cues) {
        this.cues = cues;
    }
}

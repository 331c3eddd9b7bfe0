package unnamed;

/** Identifies a media period (to0.D). */
public class qq2 {
}

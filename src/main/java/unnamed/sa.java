package unnamed;

/** Event time of an analytics event (made by to0.D). */
public class sa {
}

package unnamed;

/** Decoder counters sent with an analytics event (MultiActionRunnable#12). */
public class jo0 {
}

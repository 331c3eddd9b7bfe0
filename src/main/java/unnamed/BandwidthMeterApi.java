/*
 * Single-method contract for registering a listener, typed Object, with a meter.
 */
package unnamed;

/** A bandwidth meter of the player; {@link BandwidthMeterImpl} is the one the player has. */
public interface BandwidthMeterApi {
    void addEventListener(Object listener);
}

/*
 * Single callback receiving an item and a second untyped object.
 */
package unnamed;

public interface Listener {
   void onEvent(Object item, Object object);
}

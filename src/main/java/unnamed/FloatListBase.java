/*
 * Abstract random-access, resizable mutable list base whose subclasses must implement setWeight
 * for a float value.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class FloatListBase extends BaseMutableList implements RandomAccess, ResizableList {
    public abstract void setWeight(float value);
}

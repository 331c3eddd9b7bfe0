/*
 * Pool key that matches arrays by size and by exact class identity; offer() returns the key to the
 * pool it was built with, and equal keys hash alike, e.g. size 4 with a null class hashes to 31 *
 * 4 + 0 = 124.
 */
package unnamed;

public final class ArrayKey implements Poolable {
    public int size;
    public Class<?> arrayClass;
    public final ArrayPool pool;

    public ArrayKey(ArrayPool pool) {
        this.pool = pool;
    }

    @Override
    public final void offer() {
        pool.offer(this);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ArrayKey) {
            ArrayKey other = (ArrayKey) o;
            return size == other.size && arrayClass == other.arrayClass;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = size;
        result = 31 * result + (arrayClass != null ? arrayClass.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "Key{" + "size=" + size + "array=" + arrayClass + "}";
    }
}

/*
 * Tells the size-limited base adapter how big each item is and hands items given to onItemEvicted
 * to the delegate's recycler.
 */
package unnamed;

public final class FixedPagerAdapter extends BasePagerAdapter {

    public Delegate delegate;

    @Override
    public final int getSize(Object value) {
        Item item = (Item) value;
        // A null item still counts as size 1.
        if (item == null) {
            return 1;
        }

        return item.getSize();
    }

    @Override
    public final void onItemEvicted(Object key, Object value) {
        Item item = (Item) value;
        Delegate delegate = this.delegate;

        // Nothing is recycled until delegate is set, and null items are skipped.
        if (delegate != null && item != null) {
            delegate.recycler.recycle(item, true);
        }
    }

    public FixedPagerAdapter(long maxSize) {
        super(maxSize);
    }
}

/*
 * An operation whose execute step stores the first object argument as the slot value through the
 * slot-table writer. DEFAULT is a single shared instance.
 */
package unnamed;

public final class StaticLayoutSpec extends ChangeOperation {
    public static final StaticLayoutSpec DEFAULT = new StaticLayoutSpec(0, 1, 1);

    public StaticLayoutSpec(int spanCount, int widgetId, int flags) {
        super(spanCount, widgetId, flags);
    }

    @Override
    public final void execute(OperationArgs recycler, RecyclerEventListener recyclerView, SlotTableWriter anchorOffset, RememberTracker widgetId) {
        anchorOffset.setSlotValue(recycler.getObject(0));
    }
}

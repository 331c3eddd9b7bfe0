package unnamed;

public final class SuspendContinuation extends oi0 {
    public Object result;
    public int resultState;
    public final NotificationRepository owner;

    public SuspendContinuation(NotificationRepository notificationRepository, oi0 continuation) {
        super(continuation);
        this.owner = notificationRepository;
    }

    @Override
    public final Object s(Object obj) {
        this.result = obj;
        // Flag the continuation as resumed before re-entering the suspend call
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.query(null, null, null, this);
    }
}

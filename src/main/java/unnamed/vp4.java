package unnamed;

public class vp4 extends y {
    public vp4(aj0 context, boolean active) {
        super(context, active);
    }

    @Override
    public final boolean K(Throwable throwable) {
        // Always reports the error to tc.L and returns true.
        tc.L(q, throwable);
        return true;
    }
}

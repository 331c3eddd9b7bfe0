/*
 * Holds the bodies of three one-argument callbacks in one class, chosen by branch, and
 * reinterprets the three Object fields for each branch. Branches 0 and 2 receive a placement scope
 * and place each measured child. The main-axis offset comes precomputed from the int array in
 * tertiary, and the cross-axis offset is computed from the child's own alignment or from a
 * fallback. Branch 1 receives each object that a derived-state computation reads, and for state
 * objects it keeps a per-dependency minimum in a map.
 */
package unnamed;

/**
 * Shared lambda body: places children along the cross axis (branches 0 and 2) or records
 * derived-state dependencies (branch 1).
 */
public final class PlacementCalculator extends Lambda implements kotlin.jvm.functions.Function1 {

    public final int branch;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    /**
     * For branches 0 and 2 this is the size the children are aligned within; for branch 1 it is
     * subtracted from the IntHolder's value.
     */
    public final int extent;

    public PlacementCalculator(DerivedStateScope derivedStateScope, IntHolder state, ObjectIntMap parentRecord, int elementSize) {
        super(1);
        this.branch = 1;
        this.primary = derivedStateScope;
        this.secondary = state;
        this.tertiary = parentRecord;
        this.extent = elementSize;
    }

    /**
     * Branch 0: ySecondary supplies each child's y coordinate and is indexed in the same order as
     * childCursors.
     */
    public PlacementCalculator(Placeable[] childCursors, ColumnMeasurePolicy transform, int containerMainSize, MeasureScope plan, int[] ySecondary) {
        super(1);
        this.branch = 0;
        this.primary = childCursors;
        this.extent = containerMainSize;
        this.secondary = plan;
        this.tertiary = ySecondary;
    }

    /**
     * Branch 2: mErrorViews supplies each child's x coordinate and is indexed like childCursors,
     * while the policy supplies the fallback vertical bias.
     */
    public PlacementCalculator(Placeable[] childCursors, RowMeasurePolicy transform, int metricA, int[] mErrorViews) {
        super(1);
        this.branch = 2;
        this.primary = childCursors;
        this.secondary = transform;
        this.extent = metricA;
        this.tertiary = mErrorViews;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.branch) {
            case 0:
                PlacementScope wrapper = (PlacementScope) value;
                Placeable[] placeables = (Placeable[]) this.primary;
                int reqWidth = this.extent;
                MeasureScope localeList = (MeasureScope) this.secondary;
                int[] placementData = (int[]) this.tertiary;
                int pos = 0;
                for (Placeable p : placeables) {
                    int i = pos + 1;
                    // Throws if an array slot is null, so every slot must hold a measured child.
                    Intrinsics.checkNotNull(p);
                    Object data = p.getParentData();
                    // A child without AxisParentData, or whose alignment in it is null, uses the
                    // fallback below.
                    AxisParentData param = data instanceof AxisParentData ? (AxisParentData) data : null;
                    LayoutDirection style = localeList.getLayoutDirection();
                    CrossAxisAlignment arrangement = param != null ? param.crossAxisAlignment : null;
                    // Fallback example: width 100 and child width 40 leave 60, which gives x 0 for
                    // Ltr and x round(2*60/2)=60 for any other direction.
                    int absX;
                    if (arrangement != null) {
                        // The alignment receives the leftover space, width minus child width,
                        // together with the scope's layout direction.
                        absX = arrangement.align(reqWidth - p.width, style);
                    } else {
                        // Center the child, mirrored for right-to-left layouts
                        absX = Math.round((1 + (style == LayoutDirection.Ltr ? -1f : 1f)) * (((float) (reqWidth - p.width)) - 0) / 2f);
                    }
                    PlacementScope.place(wrapper, p, absX, placementData[pos]);
                    pos = i;
                }
                return Unit.INSTANCE;
            case 1:
                // If the scope read itself, its derived value would depend on itself, so this
                // fails at once.
                if (value == (DerivedStateScope) this.primary) {
                    throw new IllegalStateException("A derived state calculation cannot read itself");
                }
                if (value instanceof StateObject) {
                    IntHolder sizeMatchingState = (IntHolder) this.secondary;
                    int targetSize = sizeMatchingState.value;
                    ObjectIntMap dependencyMap = (ObjectIntMap) this.tertiary;
                    int currentSize = this.extent;
                    int limit = targetSize - currentSize;
                    int idx = dependencyMap.indexOf(value);
                    // Keeps the smallest value seen per dependency. With state value 5 and extent
                    // 2 the candidate is 3. An existing entry of 1 stays 1, while a missing key
                    // (index below 0) compares against Integer.MAX_VALUE and stores 3.
                    int retries = Math.min(limit, idx >= 0 ? dependencyMap.values[idx] : Integer.MAX_VALUE);
                    dependencyMap.set(retries, value);
                }
                return Unit.INSTANCE;
            default:
                PlacementScope wrapper2 = (PlacementScope) value;
                Placeable[] placeables2 = (Placeable[]) this.primary;
                int reqHeight = this.extent;
                RowMeasurePolicy formatter = (RowMeasurePolicy) this.secondary;
                int[] placementData2 = (int[]) this.tertiary;
                int pos2 = 0;
                for (Placeable p2 : placeables2) {
                    int i2 = pos2 + 1;
                    Intrinsics.checkNotNull(p2);
                    Object data2 = p2.getParentData();
                    AxisParentData param2 = data2 instanceof AxisParentData ? (AxisParentData) data2 : null;
                    CrossAxisAlignment verticalSpec = param2 != null ? param2.crossAxisAlignment : null;
                    int absY;
                    if (verticalSpec != null) {
                        // Vertical alignment is always given Ltr, whatever direction the scope
                        // uses.
                        absY = verticalSpec.align(reqHeight - p2.height, LayoutDirection.Ltr);
                    } else {
                        VerticalBiasAlignment layoutLines = formatter.verticalAlignment;
                        // Bias -1 gives the top, 0 the center and 1 the bottom. For example,
                        // height 50, child height 20 and bias 0 give round(30/2)=15.
                        absY = Math.round((1 + layoutLines.bias) * (((float) (reqHeight - p2.height)) - 0) / 2f);
                    }
                    PlacementScope.place(wrapper2, p2, placementData2[pos2], absY);
                    pos2 = i2;
                }
                return Unit.INSTANCE;
        }
    }
}

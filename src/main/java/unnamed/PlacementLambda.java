/*
 * The mode picks the job b() does, and every mode returns v75.a. Mode 0 resets per-child state and
 * runs the pass from ref.d().f0().b(). It then compares each child's saved v with w(), calling N()
 * and C() on the parent for each mismatch and Z() on those whose w() is Integer.MAX_VALUE. Mode 1
 * calls o(ref.P) on the node's placeable, and any other mode places that placeable within a
 * placement scope.
 */
package unnamed;

public final class PlacementLambda extends z62 implements km1 {
    /**
     * 0 and 1 are named modes; any other value takes the placement branch.
     */
    public final int mode;
    public final wo2 layoutNode;

    public PlacementLambda(wo2 layoutNode, int i) {
        this.mode = i;
        this.layoutNode = layoutNode;
        super(0);
    }

    @Override
    public final Object b() {
        switch (this.mode) {
            case 0: {
                wo2 ref = this.layoutNode;
                c82 delegate = ref.t;
                int index = 0;
                delegate.i = 0;

                // 记录子节点上次的放置顺序并重置
                py2 children = delegate.a.z();
                Object[] items = children.o;
                int count = children.q;
                // These two loops run before f0().b(), so each child enters the pass with w at
                // Integer.MAX_VALUE, H false and L.d false; a child left as InLayoutBlock is
                // switched to NotUsed.
                for (int j = 0; j < count; j++) {
                    wo2 child = ((y72) items[j]).S.p;
                    child.v = child.w;
                    child.w = Integer.MAX_VALUE;
                    child.H = false;
                    if (child.z == w72.InLayoutBlock) {
                        child.z = w72.NotUsed;
                    }
                }

                y72 node = delegate.a;
                py2 children2 = node.z();
                Object[] items2 = children2.o;
                int count2 = children2.q;
                for (int j = 0; j < count2; j++) {
                    ((y72) items2[j]).S.p.L.d = false;
                }

                ref.d().f0().b();

                // 放置顺序变化的子节点需要重新排序，未放置的子节点被移出
                py2 children3 = node.z();
                Object[] items3 = children3.o;
                int count3 = children3.q;
                for (int j = 0; j < count3; j++) {
                    y72 child = (y72) items3[j];
                    c82 childDelegate = child.S;
                    if (childDelegate.p.v != child.w()) {
                        // N() and C() run once per mismatched child, so three children with
                        // changed order make three calls of each.
                        node.N();
                        node.C();
                        if (child.w() == Integer.MAX_VALUE) {
                            if (childDelegate.c) {
                                jl2 lookahead = childDelegate.q;
                                lookahead.U(false);
                            }
                            childDelegate.p.Z();
                        }
                    }
                }

                py2 children4 = node.z();
                Object[] items4 = children4.o;
                int count4 = children4.q;
                // index was set to 0 at the top and serves as the loop counter; each child's L.e
                // takes the L.d value left by the pass.
                for (; index < count4; index++) {
                    z72 lines = ((y72) items4[index]).S.p.L;
                    lines.e = lines.d;
                }
                return v75.a;
            }
            case 1: {
                wo2 ref = this.layoutNode;
                ref.t.a().o(ref.P);
                return v75.a;
            }
            default: {
                wo2 ref = this.layoutNode;
                c82 delegateLayoutListener = ref.t;
                bl2 nodeCoordinator = delegateLayoutListener.a().B;

                // 获取放置作用域（Placement Scope）
                ai3 layoutScope;
                // Falls back to the scope from b82.a(delegate.a) when the placeable has no B or
                // its B has no w.
                if (nodeCoordinator == null || (layoutScope = nodeCoordinator.w) == null) {
                    layoutScope = b82.a(delegateLayoutListener.a).getPlacementScope();
                }

                // Both branches make the same calls and differ only in passing ref.U or null as
                // the last argument to O.
                mm1 layerBlock = ref.U;
                if (layerBlock == null) {
                    bi3 placeable = delegateLayoutListener.a();
                    long position = ref.V;
                    float zIndexOffset = ref.W;
                    ai3.a(layoutScope, placeable);
                    placeable.O(b02.c(position, placeable.s), zIndexOffset, null);
                } else {
                    bi3 placeable = delegateLayoutListener.a();
                    long position = ref.V;
                    float zIndexOffset = ref.W;
                    ai3.a(layoutScope, placeable);
                    placeable.O(b02.c(position, placeable.s), zIndexOffset, layerBlock);
                }
                return v75.a;
            }
        }
    }
}

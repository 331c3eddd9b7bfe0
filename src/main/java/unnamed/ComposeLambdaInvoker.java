/*
 * Adapts an untyped four-argument call into ContextHelper.renderLibrary, casting each argument and
 * adding the stored content.
 */
package unnamed;

public final class ComposeLambdaInvoker implements QuadFunction {
    public final ComposableContent content;

    public ComposeLambdaInvoker(ComposableContent content) {
        this.content = content;
    }

    @Override
    public final Object invoke(Object library, Object modifier, Object composer, Object flags) {
        LibraryInfo libraryInfo = (LibraryInfo) library;
        UiModifier uiModifier = (UiModifier) modifier;
        hd0 composerHandle = (hd0) composer;
        int changed = ((Number) flags).intValue();
        z02.k(libraryInfo, "library");
        z02.k(uiModifier, "modifier");
        // Bits 1–3 of changed stay in place and bits 4–6 move to bits 7–9; for example 0x12 gives
        // 0x02 | 0x80 = 0x82.
        ContextHelper.renderLibrary(libraryInfo, this.content, uiModifier, composerHandle, (changed << 3) & 0x380 | changed & 0xe);
        return UnitValue.INSTANCE;
    }
}

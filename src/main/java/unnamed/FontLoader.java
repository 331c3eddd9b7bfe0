/*
 * Resolves typeface requests through a shared cache that is guarded by its lock. load can shift
 * the requested weight by a setting, then builds a TypefaceRequest and hands it to loadFont.
 * loadFont returns a cached result at once if it is cacheable. Otherwise it runs a load task
 * outside the lock and caches the result, but only if the result is cacheable and no other thread
 * stored one first.
 */
package unnamed;

public final class FontLoader implements FontResolver {
    public final FontRequestHandler fontRequestHandler;
    public final FontSettings fontSettings;
    public final TypefaceCache cache;
    public final FontDispatcher dispatcher;
    public final FontLoadListener listener;

    public FontLoader(FontRequestHandler fontRequestHandler, FontSettings fontSettings) {
        // Both locals read the same static cache, so every FontLoader shares one typeface cache.
        TypefaceCache sharedCache = FontDefaults.TYPEFACE_CACHE;
        TypefaceCache cacheRef = FontDefaults.TYPEFACE_CACHE;
        FontDispatcher fontDispatcher = new FontDispatcher();
        FontErrorHandler errorHandler = FontDispatcher.ERROR_HANDLER;
        TaskDispatcher taskDispatcher = DispatcherProvider.DEFAULT;
        errorHandler.getClass();
        ScopeFactory.create(ContextUtils.combine(errorHandler, taskDispatcher).andThen(EmptyElement.INSTANCE).andThen(new SupervisorElement(null)));
        FontLoadListener fontLoadListener = new FontLoadListener(28);
        this.fontRequestHandler = fontRequestHandler;
        this.fontSettings = fontSettings;
        this.cache = sharedCache;
        this.dispatcher = fontDispatcher;
        this.listener = fontLoadListener;
        new ListenerAction(11, this);
    }

    public final TypefaceResult loadFont(TypefaceRequest request) {
        TypefaceCache typefaceCache = this.cache;
        FontTask loadTask = new FontTask(8, this, request);
        synchronized ((CacheLock) typefaceCache.lock) {
            TypefaceResult value = (TypefaceResult) ((LruMap) typefaceCache.entries).get(request);
            // A cached entry that is not cacheable is evicted, so the fresh load below replaces
            // it.
            if (value != null) {
                if (value.cacheable) {
                    return value;
                }
                ((LruMap) typefaceCache.entries).remove(request);
            }
        }
        TypefaceResult result;
        try {
            // Loading runs without the lock, so concurrent callers may load the same request
            // twice; any failure is rethrown as IllegalStateException with its cause kept.
            result = (TypefaceResult) loadTask.invoke(new FontTask(22, typefaceCache, request));
        } catch (Exception e) {
            throw new IllegalStateException("Could not load font", e);
        }
        synchronized ((CacheLock) typefaceCache.lock) {
            // The result is stored only if the slot is still empty, so the first result stored
            // wins a race.
            if (((LruMap) typefaceCache.entries).get(request) == null && result.cacheable) {
                ((LruMap) typefaceCache.entries).put(request, result);
            }
        }
        return result;
    }

    public final TypefaceResult load(FontFamilySource family, FontWeightValue weight, int style, int synthesis) {
        FontSettings settings = this.fontSettings;
        settings.getClass();
        int adjustment = settings.weightAdjustment;
        // An adjustment of 0 or Integer.MAX_VALUE leaves the weight untouched; any other value is
        // added to the weight, with 1 and 1000 passed as bounds.
        if (adjustment != 0 && adjustment != Integer.MAX_VALUE) {
            weight = new FontWeightValue(z02.o(weight.weight + adjustment, 1, 1000));
        }
        this.fontRequestHandler.getClass();
        return loadFont(new TypefaceRequest(family, weight, style, synthesis, null));
    }
}

/*
 * Holds the inputs for a polymorphic serializer descriptor: a fixed base class and a replaceable
 * list of class annotations, empty unless given.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.KClass;

/**
 * Base class and class annotations of an open polymorphic serializer; TaskDispatcher kind 17 builds
 * the descriptor from it and ActionDispatcher kind 20 fills the descriptor's elements.
 */
public final class PolymorphicBuilder {
    public final KClass<?> baseClass;
    /**
     * Not final: the one-argument constructor starts it as an immutable empty list, so callers
     * must assign a new list rather than add to it.
     */
    public List<Annotation> annotations;

    public PolymorphicBuilder(KClass<?> baseClass) {
        this(baseClass, Collections.emptyList());
    }

    public PolymorphicBuilder(KClass<?> baseClass, List<Annotation> annotations) {
        this.baseClass = baseClass;
        this.annotations = annotations;
    }
}

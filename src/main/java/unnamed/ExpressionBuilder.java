/*
 * Declares coroutine-context-style operations: a keyed lookup, a fold with a two-argument
 * function, chaining two builders, and creating an element for a key.
 */
package unnamed;

public interface ExpressionBuilder {

    ExpressionBuilder withConfig(kotlin.coroutines.CoroutineContext.Key source);

    Object fold(Object initial, kotlin.jvm.functions.Function2 operation);

    ExpressionBuilder andThen(ExpressionBuilder other);

    kotlin.coroutines.CoroutineContext.Element createEmitter(kotlin.coroutines.CoroutineContext.Key config);
}

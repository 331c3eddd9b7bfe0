/*
 * Holds a single function as a StateSource; the constructor casts it to AbstractLambda.
 */
package unnamed;

public final class FunctionHolder implements StateSource {

    public final AbstractLambda function;

    public FunctionHolder(LambdaFunction function) {
        this.function = (AbstractLambda) function;
    }
}

/*
 * Creates one static state from InitialState(0) when the class loads.
 */
package unnamed;

public abstract class SharedState implements StateHolder2 {

    public static final ky2 state = androidx.compose.runtime.d.f(new InitialState(0));
}

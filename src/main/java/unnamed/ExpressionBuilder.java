package unnamed;

/**
 * Builders combine with andThen; fold threads initial through operation.
 */
public interface ExpressionBuilder {

    ExpressionBuilder withConfig(ConfigKey source);

    Object fold(Object initial, SuspendFunction2 operation);

    ExpressionBuilder andThen(ExpressionBuilder other);

    ConfigElement createEmitter(ConfigKey config);
}

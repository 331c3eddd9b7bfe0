/*
 * Options source whose createHolder runs two ViewModelExtras.lazy calls and then returns a new
 * MultiRoleHolder built around this instance.
 */
package unnamed;

public final class OptionsBuilder extends OptionsBase implements OptionsSource {

    public OptionsBuilder(boolean autoApply) {
        super(autoApply);
    }

    @Override
    public final MultiRoleHolder createHolder() {
        Object instance = MultiRoleHolder.instance;
        ViewModelExtras.lazy(3, ContextFactoryInitializer.INSTANCE);
        ViewModelExtras.lazy(3, ExtrasInitializer.INSTANCE);
        return new MultiRoleHolder(this);
    }
}

/*
 * Creates view model instances by reflection. Every create overload ends in the one-argument
 * create, which hands the class to ReflectiveFactory. Creation extras are ignored, and class
 * references are converted to Java classes first.
 */
package unnamed;

public class ReflectionTypeFactory implements ViewModelFactory {
    public static ReflectionTypeFactory instance;

    @Override
    public ViewModelInstance create(Class cls) {
        return ReflectiveFactory.newInstance(cls);
    }

    @Override
    public ViewModelInstance create(Class cls, CreationOptions creationExtras) {
        return create(cls);
    }

    @Override
    public final ViewModelInstance create(KClassRef classReference, CreationOptions creationExtras) {
        return create(ViewModelExtras.toJavaClass(classReference), creationExtras);
    }
}

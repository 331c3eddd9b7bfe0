/*
 * Reflection helpers that read, write or invoke a member declared directly on owner, after making
 * it accessible. Every reflective failure is rethrown as an unchecked IllegalStateException whose
 * message is owner's name and the member name, so callers handle no checked exceptions.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads non-public members of library classes that the library-internal branches of the
 * kind-switch classes were compiled against (the library keeps them package-private or mangled).
 */
public final class LibraryAccess {
    private LibraryAccess() {
    }

    /**
     * getDeclaredField searches owner only, never its superclasses; target may be null for a
     * static field.
     */
    public static Object read(Object target, Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(owner.getName() + "." + name, e);
        }
    }

    public static void write(Object target, Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(owner.getName() + "." + name, e);
        }
    }

    /**
     * types must match the declared parameter types exactly; an exception thrown by the method
     * itself arrives as InvocationTargetException and is rethrown the same way.
     */
    public static Object call(Object target, Class<?> owner, String name, Class<?>[] types, Object... args) {
        try {
            Method method = owner.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(owner.getName() + "." + name, e);
        }
    }
}

package app.ads;

import java.lang.reflect.Modifier;

/** Makes instances of classes for Gson, by whatever means a subclass has. */
public abstract class InstanceAllocator {

    public abstract <T> T invokeFor(Class<T> cls) throws Exception;

    /** Throws UnsupportedOperationException for an interface or an abstract class. */
    public static void checkInstantiable(Class<?> cls) {
        int modifiers = cls.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException("Interface can't be instantiated: " + cls.getName());
        }
        if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException("Abstract class can't be instantiated: " + cls.getName());
        }
    }
}

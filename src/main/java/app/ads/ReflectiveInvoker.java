/*
 * Allocates instances by calling a stored reflective method on a stored target, with the requested
 * class as its only argument.
 */
package app.ads;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveInvoker extends InstanceAllocator
{
    public final Method method;
    public final Object target;
    
    public ReflectiveInvoker(final Method method, final Object target) {
        this.method = method;
        this.target = target;
    }
    
    @Override
    public <T> T invokeFor(final Class<T> clazz) throws IllegalAccessException, InvocationTargetException {
        // The instantiability check runs before the call; exceptions thrown inside the invoked
        // method reach the caller wrapped in InvocationTargetException.
        InstanceAllocator.checkInstantiable(clazz);
        return (T)this.method.invoke(this.target, clazz);
    }
}

package app.reflect;

import delegate.Target;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DelegatingHandler implements InvocationHandler {

    public final Target delegate;

    public DelegatingHandler(Target applyInner) {
        this.delegate = applyInner;
    }

    @Override
    public final Object invoke(Object obj, Method method, Object[] args) throws Throwable {
        Target receiver = this.delegate;
        ClassLoader classLoader = Target.class.getClassLoader();
        try {
            // Resolves the interface again through Target's class loader, so the method invoked
            // matches by name and parameter types there.
            Class<?> delegatingClass = Class.forName(method.getDeclaringClass().getName(), true, classLoader);
            return delegatingClass.getDeclaredMethod(method.getName(), method.getParameterTypes()).invoke(receiver, args);
        } catch (InvocationTargetException e) {
            // Rethrows the delegate's own exception instead of the reflection wrapper.
            Throwable targetException = e.getTargetException();
            throw targetException;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Reflection failed for method " + method, e);
        }
    }
}

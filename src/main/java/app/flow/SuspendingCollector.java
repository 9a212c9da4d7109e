package app.flow;

import t3.r_2;

/**
 * A collector that passes each value to the wrapped {@link r_2}.
 */
public final class SuspendingCollector implements u3.c_2 {
    public final r_2 delegate;

    public SuspendingCollector(final r_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object d(final Object value, final a3.d_2 continuation) {
        final Object result = delegate.e(continuation, value);
        // The suspension marker passes through; any other delegate result is replaced.
        if (result == b3.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return x2.h_2.a;
    }
}

package app.flow;

import j3.p_2;

/**
 * Context that delegates every operation to the wrapped context
 * and keeps a throwable alongside it.
 */
public final class ThrowingContext implements a3.i_2 {
    public final a3.i_2 context;
    /**
     * This is held only; none of the delegated methods below reads it.
     */
    public final Throwable cause;

    public ThrowingContext(final a3.i_2 context, final Throwable cause) {
        this.context = context;
        this.cause = cause;
    }

    @Override
    public a3.g i(a3.h_2 key) {
        return context.i(key);
    }

    @Override
    public Object d(
            Object initial,
            p_2 operation
    ) {
        return context.d(initial, operation);
    }

    @Override
    public a3.i_2 g(a3.i_2 context) {
        // The result comes from the wrapped context, so it no longer carries cause.
        return this.context.g(context);
    }

    @Override
    public a3.i_2 c(a3.h_2 key) {
        return context.c(key);
    }
}

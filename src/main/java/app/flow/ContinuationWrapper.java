package app.flow;

/**
 * A continuation wrapper with its own context.
 */
public final class ContinuationWrapper implements a3.d_2, c3.d_2 {
    public final a3.d_2 continuation;
    /**
     * This is reported instead of the wrapped continuation's own context.
     */
    public final a3.i_2 context;

    public ContinuationWrapper(a3.d_2 continuation, a3.i_2 context) {
        this.continuation = continuation;
        this.context = context;
    }

    @Override
    public c3.d_2 getCallerFrame() {
        a3.d_2 continuation = this.continuation;
        // Exposes the wrapped continuation as a frame only if it is one.
        return continuation instanceof c3.d_2 ? (c3.d_2) continuation : null;
    }

    @Override
    public a3.i_2 getContext() {
        return this.context;
    }

    @Override
    public void resumeWith(Object result) {
        this.continuation.resumeWith(result);
    }
}

package app.flow;

public final class EmptyContinuation implements a3.d_2 {
    /**
     * One shared instance; resumeWith discards whatever result it receives.
     */
    public final static EmptyContinuation INSTANCE = new EmptyContinuation();

    @Override
    public a3.i_2 getContext() {
        return a3.j_2.f;
    }

    @Override
    public void resumeWith(Object result) {
    }
}

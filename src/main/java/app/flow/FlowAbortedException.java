package app.flow;

import java.util.concurrent.CancellationException;

public final class FlowAbortedException extends CancellationException {
    /**
     * transient keeps the collector out of any serialized form.
     */
    public final transient Object collector;

    public FlowAbortedException(u3.c_2 collector) {
        super("Flow was aborted, no more elements needed");
        this.collector = collector;
    }

    // no stack trace is recorded
    @Override
    public Throwable fillInStackTrace() {
        // Skipping the stack capture keeps aborts cheap.
        this.setStackTrace(new StackTraceElement[0]);
        return this;
    }
}

package app.flow;

public interface FlowFactory extends u3.b_2 {
    /**
     * Builds a new flow from a context, a capacity and a block.
     */
    u3.b_2 create(a3.i_2 context, int capacity, t3.a_2 block);
}

package app.flow;

import j3.p_2;

import r3.q0_2;
import r3.t_2;
import r3.y0_2;

import w3.q_2;

public final class FlowInvariantCheck implements p_2 {
    public final CheckedCollector context;

    public FlowInvariantCheck(CheckedCollector context) {
        this.context = context;
    }

    /**
     * Fold step over the emission context that counts elements identical to those of the collect
     * context.
     */
    @Override
    public final Object invoke(Object countValue, Object elementValue) {
        int count = (Integer) countValue;
        a3.g element = (a3.g) elementValue;
        a3.h_2 key = element.getKey();
        a3.g collectElement = this.context.collectContext.i(key);
        if (key == t_2.g) {
            q0_2 collectJob = (q0_2) collectElement;
            q0_2 emissionJob = (q0_2) element;

            // walk up the parents of the emitting job
            while (true) {
                if (emissionJob == null) {
                    emissionJob = null;
                    break;
                }

                // The walk stops at the collecting job or at a job whose parent cannot be read
                // here.
                if (emissionJob == collectJob || !(emissionJob instanceof q_2)) {
                    break;
                }

                r3.j_2 parentHandle = (r3.j_2) y0_2.g_2.get((q_2) emissionJob);
                if (parentHandle != null) {
                    emissionJob = parentHandle.getParent();
                } else {
                    emissionJob = null;
                }
            }

            // Ending anywhere but the collecting job means another coroutine emitted.
            if (emissionJob != collectJob) {
                throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emissionJob + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
            }

            // A null collecting job matched a null walk and adds nothing.
            count = collectJob != null ? count + 1 : count;
        } else {
            if (element != collectElement) {
                // On a mismatch the count becomes Integer.MIN_VALUE, and later increments leave it
                // far below zero.
                count = Integer.MIN_VALUE;
            } else {
                count++;
            }
        }

        return count;
    }
}

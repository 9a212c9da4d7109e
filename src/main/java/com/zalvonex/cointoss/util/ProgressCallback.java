package com.zalvonex.cointoss.util;

/**
 * Classes implementing this interface can receive an update on the progress of some long running
 * operation.
 */
public interface ProgressCallback {

    /**
     * Sets the progress of the current operation.
     *
     * @param percent The operation progress.
     */
    void setProgress(int percent);
}

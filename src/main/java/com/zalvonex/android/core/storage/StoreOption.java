package com.zalvonex.android.core.storage;

/**
 * Defines the various option for saving objects.
 * 
 * @see Storage
 */
public enum StoreOption
{
    /**
     * Indicates that the object must be saved only if it does not exist yet.
     */
    IF_NOT_EXISTS,

    /**
     * Indicates that the object must be saved regardless whether the object exists or not.
     */
    OVERWRITE
}

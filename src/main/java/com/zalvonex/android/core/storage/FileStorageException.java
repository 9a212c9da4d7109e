package com.zalvonex.android.core.storage;

/**
 * Thrown when the file store could not be accessed.
 */
public class FileStorageException extends RuntimeException
{

    /**
     * Constructor.
     */
    public FileStorageException()
    {

    }

    /**
     * Constructor.
     */
    public FileStorageException(String message)
    {
        super(message);
    }

    /**
     * Constructor.
     */
    public FileStorageException(Throwable cause)
    {
        // Wraps the IOException raised while copying streams. It is unchecked, so Storage methods
        // need not declare it.
        super(cause);
    }

    /**
     * Constructor.
     */
    public FileStorageException(String message, Throwable cause)
    {
        super(message, cause);
    }

}

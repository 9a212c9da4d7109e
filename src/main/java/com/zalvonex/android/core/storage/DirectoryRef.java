package com.zalvonex.android.core.storage;

import com.zalvonex.android.core.Check;

/**
 * Storage reference to a location in a file store.
 * 
 * @see ObjectRef
 */
public class DirectoryRef
{
    /**
     * Partial factory method.
     * 
     * @param directory
     *            the name of the directory (not empty)
     * @return the directory reference
     */
    public static DirectoryRef of(String directory)
    {
        Check.notEmpty(directory);
        return new DirectoryRef(directory);
    }

    private final String directory;

    /**
     * Constructor.
     * 
     * @param directory
     *            the directory referenced by this object (not empty, without '/')
     */
    private DirectoryRef(String directory)
    {
        // The name must be a single path segment because FileStorage joins it directly under its
        // root.
        Check.notEmpty(directory);
        Check.that(!directory.contains("/"));
        this.directory = directory;
    }

    /**
     * Returns the directory referenced by this object.
     */
    public String getDirectory()
    {
        return directory;
    }

    /**
     * Constructs a reference for the specified object.
     * 
     * @param key
     *            the key referenced by the new object (not empty)
     * @return a new reference to the object in this directory
     */
    public ObjectRef objectOf(String key)
    {
        // ObjectRef.of also rejects keys containing '/'.
        Check.notEmpty(key);
        return ObjectRef.of(this, key);
    }

}

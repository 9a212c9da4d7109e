package com.zalvonex.android.core.storage;

import com.zalvonex.android.core.Check;

/**
 * Storage reference to an object.
 * 
 * <p>
 * The key must not contain '/'.
 */
public class ObjectRef
{
    /**
     * Partial factory method.
     * 
     * @param directory
     *            the directory containing the object (not null)
     * @param key
     *            the identifier of the object (not empty, without '/')
     * @return the reference of the object in the specified directory
     */
    public static ObjectRef of(DirectoryRef directory, String key)
    {
        Check.notNull(directory);
        Check.notEmpty(key);
        // A key names a single entry inside its directory or partition subdirectory, so '/' is
        // rejected.
        Check.that(!key.contains("/"));
        return new ObjectRef(directory, key);
    }

    /**
     * Both fields are final, so a reference cannot change once built.
     */
    private final DirectoryRef directory;

    private final String key;

    /**
     * Constructor.
     * 
     * @param directory
     *            the location of the object referenced by this object (not null)
     * @param key
     *            the key of the object referenced by this object (not empty)
     */
    private ObjectRef(DirectoryRef directory, String key)
    {
        // The constructor repeats the factory's checks, so every instance holds a non-empty key
        // without '/'.
        Check.notNull(directory);
        Check.notEmpty(key);
        Check.that(!key.contains("/"));
        this.directory = directory;
        this.key = key;
    }

    /**
     * Returns the directory referenced by this object.
     */
    public DirectoryRef getDirectory()
    {
        return directory;
    }

    /**
     * Returns the key referenced by this object.
     */
    public String getKey()
    {
        return key;
    }

}

package com.zalvonex.android.core.storage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Abstracts a storage to save object within the file system.
 * 
 * @see DirectoryRef
 * @see ObjectRef
 */
public interface Storage
{

    /**
     * Copies an object to the specified output stream.
     * 
     * @param ref
     *            the reference to the object to fetch (not null)
     * @param output
     *            the destination where to write the object (not null)
     * @return <code>true</code> if the object was copied, <code>false</code> if it could not be found
     * @throws FileStorageException
     *             if the object could not be accessed
     */
    boolean copy(ObjectRef ref, OutputStream output);

    /**
     * Deletes an object.
     * 
     * @param ref
     *            the reference to the object to delete (not null)
     * @return <code>true</code> if the file was deleted, <code>false</code> if it was not found
     */
    boolean delete(ObjectRef ref);

    /**
     * Deletes all the objects whose reference is in the specified directory.
     * 
     * @param ref
     *            the reference to the directory to empty (not null)
     * @return <code>true</code> if the directory was emptied
     */
    boolean deleteRecursively(DirectoryRef ref);

    /**
     * Check whether the object with the given key is stored.
     * 
     * @param ref
     *            the reference to the object to check (not null)
     * @return <code>true</code> if the object is stored
     */
    boolean exists(ObjectRef ref);

    /**
     * Returns the file for the specified object, if any.
     * 
     * @param ref
     *            the reference to the object to fetch (not null)
     * @return the file for the specified object or null if it could not be found
     */
    File getFile(ObjectRef ref);

    /**
     * Returns the input stream for the specified object, if any.
     * 
     * @param ref
     *            the reference to the object to fetch (not null)
     * @return the input stream for the specified object or null if it could not be found
     */
    InputStream getInputStream(ObjectRef ref) throws FileNotFoundException;

    /**
     * Returns the size (in bytes) of the specified object, if any.
     * 
     * @param ref
     *            the reference to the object to check (not null)
     * @return the size of the specified object or -1 if it could not be found
     */
    long getSize(ObjectRef ref);

    /**
     * Stores an object.
     * 
     * @param source
     *            the file to save (not null)
     * @param ref
     *            the reference to the object for which to save the specified file (not null)
     * @param option
     *            the option to apply to saving the object (not null)
     * @throws FileStorageException
     *             if the object could not be stored
     */
    void store(File source, ObjectRef ref, StoreOption option);

    /**
     * Stores an object.
     * 
     * @param input
     *            the input stream for this object (not null)
     * @param ref
     *            the reference to the object to save (not null)
     * @param option
     *            the option to apply to saving the object (not null)
     * @throws FileStorageException
     *             if the object could not be stored
     */
    void store(InputStream input, ObjectRef ref, StoreOption option);

}

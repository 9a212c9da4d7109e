package com.zalvonex.android.core.storage;

import android.util.Log;

import com.zalvonex.android.core.Check;
import com.zalvonex.android.core.Files;
import com.zalvonex.android.core.Strings;
import com.zalvonex.android.core.exception.UnhandledCaseException;
import com.zalvonex.android.core.io.Streams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Allows to store objects in the file system.
 * 
 * <p>
 * This class supports partitioning. Partitioning is based on the prefix of the filename. For example, if key "012345" is provided with a prefix length of 2, the
 * file will be saved under the directory ".../01".
 * 
 * <p>
 * Partitioning is disabled by default (a prefix length of 0).
 */
public class FileStorage implements Storage
{

    private static final String TAG = "FileStorage";

    /**
     * A value of 0 disables partitioning. Otherwise the first prefixLength characters of a key
     * name a subdirectory.
     */
    private final int prefixLength;

    private final File root;

    /**
     * Constructor.
     * 
     * @param root
     *            the root of the file store where to save the objects (not null)
     * @param prefixLength
     *            the length of the prefix where to save the objects (greater than or equal to 0, set zero to avoid partitioning)
     */
    public FileStorage(File root, int prefixLength)
    {
        Check.notNull(root);
        Check.notNegative(prefixLength);
        this.root = root;
        this.prefixLength = prefixLength;
    }

    /**
     * Constructor equivalent to {@link #FileStorage(File, int)} with a prefix length of 0.
     */
    public FileStorage(File root)
    {
        this(root, 0);
    }

    /**
     * Helper method creating all the necessary directories.
     * 
     * @param ref
     *            the reference to the object for which to create the associated directories (not null)
     */
    private void mkdirs(ObjectRef ref)
    {
        Check.notNull(ref);

        File directory = toDirectory(ref);
        // The result is ignored. If creation fails, opening the output file fails and surfaces as
        // FileStorageException.
        directory.mkdirs();
    }

    /**
     * Writes an object to the destination, replacing any existing file.
     * 
     * @param destination
     *            the location where to save the object (not null)
     * @param input
     *            the input stream for this object (not null)
     */
    private void replace(InputStream input, File destination)
    {
        Check.notNull(input);
        Check.notNull(destination);

        // The object is written to a temporary file beside the destination, which it replaces only
        // once complete, so a failed copy leaves any existing file as it was. Only the output is
        // closed here; the input stream stays open and belongs to the caller.
        File temporary = new File(destination.getPath() + ".tmp");
        try (FileOutputStream output = new FileOutputStream(temporary))
        {
            Streams.copy(input, output);
        }
        catch (IOException e)
        {
            temporary.delete();
            throw new FileStorageException(e);
        }
        if (!temporary.renameTo(destination))
        {
            temporary.delete();
            throw new FileStorageException("Could not replace " + destination.getPath());
        }
    }

    /**
     * Stores an object. If the object already exists, nothing is done and no exception is thrown.
     * 
     * @param destination
     *            the location where to save the object (not null)
     * @param input
     *            the input stream for this object (not null)
     */
    private void storeIfNotExists(InputStream input, File destination)
    {
        Check.notNull(input);
        Check.notNull(destination);

        // Keep the existing file if it exists
        if (destination.exists())
        {
            // The existing file is kept and the input is left unread.
            return;
        }

        replace(input, destination);
    }

    /**
     * Stores an object. If the object already exists, it will be replaced.
     * 
     * @param input
     *            the input stream for this object (not null)
     * @param destination
     *            the location where to save the object (not null)
     */
    private void storeOverwrite(InputStream input, File destination)
    {
        Check.notNull(input);
        Check.notNull(destination);

        // Overwrite existing file if it exists
        replace(input, destination);
    }

    /**
     * @see com.zalvonex.android.core.storage.Storage#copy(com.zalvonex.android.core.storage.ObjectRef, OutputStream)
     */
    @Override
    public boolean copy(ObjectRef ref, OutputStream output)
    {
        Check.notNull(ref);
        Check.notNull(output);

        File source = toFile(ref);
        Check.notNull(source);

        // A missing object returns false, while a directory or an unreadable entry throws. The
        // output stream is not closed.
        if (!source.exists())
            return false;

        if (!source.isFile())
            throw new RuntimeException("Not a file: " + source.getPath());

        if (!source.canRead())
            throw new RuntimeException("Cannot read: " + source.getPath());

        try (FileInputStream input = new FileInputStream(source))
        {
            Streams.copy(input, output);
            return true;
        }
        catch (IOException e)
        {
            throw new FileStorageException(e);
        }
    }

    /**
     * Deletes an object.
     * 
     * @param ref
     *            the reference to the object to delete (not null)
     * @return <code>true</code> if the file was deleted, <code>false</code> if it was not found or could not be deleted
     * @throws RuntimeException
     *             if the object is not a readable file
     */
    @Override
    public boolean delete(ObjectRef ref)
    {
        Check.notNull(ref);

        File file = toFile(ref);
        Check.notNull(file);

        if (!file.exists())
            return false;

        // A directory at the object's path throws rather than being deleted. Returns false when
        // File.delete fails.
        if (!file.isFile())
            throw new RuntimeException("Not a file: " + file.getPath());

        if (!file.canRead())
            throw new RuntimeException("Cannot read: " + file.getPath());

        return file.delete();
    }

    /**
     * Deletes all the objects whose reference is in the specified directory.
     * 
     * @param ref
     *            the reference to the directory to empty (not null)
     * @return the result of emptying the directory
     */
    @Override
    public boolean deleteRecursively(DirectoryRef ref)
    {
        Check.notNull(ref);

        // No partition prefix is applied to a directory reference, so the partition subdirectories
        // lie beneath it.
        File directory = toDirectory(ref);
        Check.notNull(directory);

        return Files.emptyDirectoryRecursively(directory);
    }

    /**
     * Ensures this object storage can be accessed by this application, creating the root directory if needed.
     * 
     * @return <code>true</code> if the storage can be read and written, <code>false</code> otherwise
     */
    public boolean ensureAndCheck()
    {
        if (!root.exists())
        {
            // mkdirs also returns false if the directory appeared in the meantime, so existence is
            // checked again below instead of trusting the result.
            if (root.mkdirs())
                Log.i(TAG, "Storage created, root=" + root);
            else
                Log.w(TAG, "Could not create the storage, root=" + root);

            if (!root.exists())
            {
                Log.w(TAG, "Storage not found, root=" + root);
                return false;
            }
        }
        if (!root.isDirectory())
        {
            Log.w(TAG, "Storage is not a directory, root=" + root.getPath());
            return false;
        }
        if (!root.canRead())
        {
            Log.w(TAG, "Cannot read the storage, root=" + root.getPath());
            return false;
        }
        if (!root.canWrite())
        {
            Log.w(TAG, "Cannot write the storage, root=" + root.getPath());
            return false;
        }
        return true;
    }

    /**
     * @see com.zalvonex.android.core.storage.Storage#exists(com.zalvonex.android.core.storage.ObjectRef)
     */
    @Override
    public boolean exists(ObjectRef ref)
    {
        Check.notNull(ref);
        File file = toFile(ref);
        Check.notNull(file);

        if (!file.exists())
            return false;

        if (!file.isFile())
            throw new RuntimeException("Not a file: " + file.getPath());

        if (!file.canRead())
            throw new RuntimeException("Cannot read: " + file.getPath());

        return true;
    }
    
    /**
     * @see com.zalvonex.android.core.storage.Storage#getFile(com.zalvonex.android.core.storage.ObjectRef)
     */
    @Override
    public File getFile(ObjectRef ref)
    {
        Check.notNull(ref);
        File file = toFile(ref);
        Check.notNull(file);

        // A missing object yields null rather than an exception.
        if (!file.exists())
            return null;

        if (!file.isFile())
            throw new RuntimeException("Not a file: " + file.getPath());

        if (!file.canRead())
            throw new RuntimeException("Cannot read: " + file.getPath());

        return file;
    }

    /**
     * Returns the input stream for the specified object, if any.
     * 
     * @param ref
     *            the reference to the object to fetch (not null)
     * @return the input stream for the specified object or null if it could not be found
     * @throws RuntimeException
     *             if the object is not a readable file
     */
    @Override
    public InputStream getInputStream(ObjectRef ref) throws FileNotFoundException
    {
        Check.notNull(ref);
        File file = toFile(ref);
        Check.notNull(file);

        if (!file.exists())
            return null;

        if (!file.isFile())
            throw new RuntimeException("Not a file: " + file.getPath());

        if (!file.canRead())
            throw new RuntimeException("Cannot read: " + file.getPath());

        // The caller must close the returned stream.
        return new FileInputStream(file);
    }

    /**
     * Returns the prefix of the specified key with this storage prefix length.
     * 
     * @param key
     *            the key for which to return the prefix
     * @return the prefix of the key according to the length of this storage's prefix or <code>null</code> if partitioning is disabled or the key is not longer
     *         than the prefix length
     */
    public String getPrefix(String key)
    {
        // With a prefix length of 2, "012345" gives "01", while "01" or "0" gives null, so short
        // keys are stored directly in their directory.
        Check.notEmpty(key);
        if (prefixLength == 0 || key.length() <= prefixLength)
            return null;

        return key.substring(0, prefixLength);
    }

    /**
     * @see com.zalvonex.android.core.storage.Storage#getSize(com.zalvonex.android.core.storage.ObjectRef)
     */
    @Override
    public long getSize(ObjectRef ref)
    {
        Check.notNull(ref);
        File file = toFile(ref);
        Check.notNull(file);

        // -1 tells a missing object apart from an empty file, whose length is 0.
        if (!file.exists())
            return -1;

        if (!file.isFile())
            throw new RuntimeException("Not a file: " + file.getPath());

        if (!file.canRead())
            throw new RuntimeException("Cannot read: " + file.getPath());

        return file.length();
    }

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
    @Override
    public void store(File source, ObjectRef ref, StoreOption option)
    {
        Check.notNull(source);
        Check.notNull(ref);
        Check.notNull(option);

        // Only the stream opened here is closed. A missing source raises FileNotFoundException, an
        // IOException, which surfaces as FileStorageException.
        try (InputStream input = new FileInputStream(source))
        {
            store(input, ref, option);
        }
        catch (IOException e)
        {
            throw new FileStorageException(e);
        }
    }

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
    @Override
    public void store(InputStream input, ObjectRef ref, StoreOption option)
    {
        Check.notNull(input);
        Check.notNull(ref);
        Check.notNull(option);

        File destination = toFile(ref);
        Check.notNull(destination);

        switch (option)
        {
        case IF_NOT_EXISTS:
            // The directories, including the partition subdirectory, must exist before the output
            // file can be opened.
            mkdirs(ref);
            storeIfNotExists(input, destination);
            break;
        case OVERWRITE:
            mkdirs(ref);
            storeOverwrite(input, destination);
            break;
        // Reached only if StoreOption gains a value not handled here.
        default:
            throw new UnhandledCaseException(option);
        }
    }

    /**
     * Converts a directory reference to a file reference.
     * 
     * @param ref
     *            the reference to the directory to convert (not null)
     * @return the file for the specified directory
     */
    public File toDirectory(DirectoryRef ref)
    {
        Check.notNull(ref);
        return new File(root, ref.getDirectory());
    }

    /**
     * Converts an object reference to a file reference.
     * 
     * @param ref
     *            the reference to the object to convert (not null)
     * @return the file for the specified object
     */
    public File toFile(ObjectRef ref)
    {
        Check.notNull(ref);
        File directory = toDirectory(ref);
        // The full key is kept as the file name, prefix included.
        return new File(directory, ref.getKey());
    }

    /**
     * Converts an object reference to the directory containing it.
     * 
     * @param ref
     *            the reference to the object for which to return the directory (not null)
     * @return the directory of the object, including the partition prefix if any
     */
    public File toDirectory(ObjectRef ref)
    {
        Check.notNull(ref);

        // Example: directory "photos", key "012345" and prefix length 2 give root/photos/01, and
        // toFile gives root/photos/01/012345.
        File directory = new File(root, ref.getDirectory().getDirectory());
        String prefix = getPrefix(ref.getKey());
        if (Strings.isEmpty(prefix))
            return directory;

        return new File(directory, prefix);
    }

}

package com.zalvonex.android.core;

import android.app.ProgressDialog;
import android.content.res.Resources;

import com.zalvonex.android.core.io.Streams;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Various helper methods for files.
 */
@SuppressWarnings("unused")
public final class Files {

    private static final byte[] KEY = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};

    private Files() {
        // prevent instantiation.
    }

    /**
     * Deletes a file.
     *
     * @param file object which represents the target main.
     */
    public static void delete(File file) {
        if (file != null) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }

    /**
     * Deletes the target file or folder. It will delete folder recursive if they should be deleted.
     *
     * @param file     Target file.
     * @param deleteMe should the target files be deleted.
     * @return {@code false} if the target or anything in it should have been deleted but could not be.
     */
    public static boolean deleteRecursively(File file, boolean deleteMe) {
        Check.notNull(file);

        if (file.isFile() && deleteMe) {
            return file.delete();
        }

        if (!file.isDirectory()) {
            return true;
        }

        boolean deleted = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleted &= deleteRecursively(child, true);
            }
        }
        return deleted && (!deleteMe || file.delete());
    }

    /**
     * Empty all files and sub folders of the given directory.
     *
     * @param directory the directory to empty.
     * @return if it is successful.
     */
    public static boolean emptyDirectoryRecursively(File directory) {
        if (!directory.isDirectory()) {
            return false;
        }

        return deleteRecursively(directory, false);
    }

    /**
     * Encrypts the information of the given data array.
     *
     * @param data information which should be encrypted.
     */
    public static void encrypt(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            data[i] ^= KEY[i % KEY.length];
            data[i] ^= (i % 256);
        }
    }

    /**
     * Returns the file extension for the given file name. This is the characters
     * after the last dot '.'.
     *
     * <p>If the given name has no extension, <code>null</code> is returned.
     * If the given name ends with a dot '.', an empty string is returned.
     *
     * @param fileName file name, should not be equal to a full path.
     * @return extension or <code>null</code> if the given file name has no
     * extension or no file name was given.
     */
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        if (fileName.length() == 0) {
            return "";
        }

        String name = getName(fileName);
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }

        // Skip the dot.
        return name.substring(dot + 1);
    }

    /**
     * Returns the file name component of a file name.
     * <p/>
     * <pre>
     * 1.) /path/name        -> name
     * 2.) /name             -> name
     * 3.) /path/            -> path
     * </pre>
     * <p/>
     * Does not resolve '..' or '.'
     *
     * @param fileName Path to handle.
     * @return name of this file without any path.
     */
    public static String getName(String fileName) {
        if (fileName == null || fileName.length() == 0) {
            return fileName;
        }
        while (fileName.endsWith("/")) {
            fileName = fileName.substring(0, fileName.length() - 1);
        }

        int slash = fileName.lastIndexOf('/');
        if (slash < 0) {
            return fileName;
        }
        return fileName.substring(slash + 1);
    }

    /**
     * Returns the name of folder and file.
     *
     * @param folder   folder, can be empty or <code>null</code> or '/'.
     * @param fileName target file name.
     * @return the name of folder and file in one string object.
     */
    public static String getName(String folder, String fileName) {
        if (Strings.isEmpty(folder)) {
            return normalizeName(fileName);
        }

        if (Strings.isEmpty(fileName)) {
            return normalizePath(folder);
        }

        folder = normalizePath(folder);
        fileName = normalizeName(fileName);

        if ("/".equals(folder)) {
            return "/" + fileName;
        }

        return folder + "/" + fileName;
    }

    /**
     * Returns a byte array for the given {@link InputStream}.
     *
     * @param source InputStream to read.
     * @return a byte array object with the content of the source.
     * @throws IOException if the source can not be read.
     */
    public static byte[] loadArray(InputStream source) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024]; // arbitrary size
        int count;
        while ((count = source.read(buffer)) != -1) {
            output.write(buffer, 0, count);
        }
        return output.toByteArray();
    }

    /**
     * Returns a byte array for the given {@link InputStream}, updating the progress dialog while reading.
     *
     * @param source   InputStream to read.
     * @param size     the expected size.
     * @param progress dialog showing the progress.
     * @param from     progress value at the start.
     * @param to       progress value at the end.
     * @return a byte array object with the content of the source.
     * @throws IOException if the source can not be read.
     */
    public static byte[] loadArray(InputStream source, int size, ProgressDialog progress, int from, int to) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024]; // arbitrary size
        int count;
        int written = 0;
        while ((count = source.read(buffer)) != -1) {
            output.write(buffer, 0, count);
            written += count;
            if (size > 0) {
                progress.setProgress(from + (int) ((long) (to - from) * written / size));
            }
        }
        progress.setProgress(to);
        return output.toByteArray();
    }

    /**
     * Returns a byte array for a given {@link File}.
     *
     * @param file File to load byte info.
     * @return the byte array of the given file.
     * @throws IOException if the file cannot be load.
     */
    public static byte[] loadArray(File file) throws IOException {
        try (FileInputStream input = new FileInputStream(file)) {
            return loadArray(input);
        }
    }

    /**
     * Returns the content of the {@link InputStream} as a string object.
     *
     * @param source - An {@link InputStream} to read the text content from.
     * @return the content of the given source.
     * @throws RuntimeException if the source could not be read.
     */
    public static String loadInputStream(InputStream source) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(source));
            StringBuilder builder = new StringBuilder();
            String line;
            while((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            return builder.toString();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the text content of the given raw resource.
     *
     * @param res {@link Resources} object of the application.
     * @param id  resource / file id.
     * @return the content of the resource.
     */
    public static String loadResource(Resources res, int id) {
        try (InputStream input = res.openRawResource(id)) {
            return loadInputStream(input);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Normalizes the given string. Any leading and trailing spaces are removed along with any leading or trailing
     * '/'. If multiple leading or trailing slashes are detected, all are removed. Each slash is handled separately,
     * so any combination of slashes and spaces is also removed, such that:
     * <p/>
     * <table border="1">
     * <tr>
     * <td>given value</td>
     * <td>normalisation "root &#61; false"</td>
     * <td>normalisation "root &#61; true"</td>
     * </tr>
     * <tr>
     * <td>"name"</td>
     * <td>"name"</td>
     * <td>"name"</td>
     * </tr>
     * <tr>
     * <td>"/name"</td>
     * <td>"name"</td>
     * <td>"/name"</td>
     * </tr>
     * <tr>
     * <td>"name/"</td>
     * <td>"name"</td>
     * <td>"name"</td>
     * </tr>
     * <tr>
     * <td>" /name/ "</td>
     * <td>"name"</td>
     * <td>"/name"</td>
     * </tr>
     * </table>
     *
     * @param string string to normalize.
     * @param root   whether a leading slash is kept.
     * @return the normalize string object.
     */
    public static String normalize(String string, boolean root) {
        if (Strings.isEmpty(string)) {
            return string;
        }

        // Ensure leading slashes are removed.
        boolean hadslash = false;
        while (true) {
            if (string.length() == 0) {
                // ensures that "/" -> "/" when the root is kept
                if (hadslash && root) {
                    return "/";
                } else {
                    return "";
                }
            }
            final char c = string.charAt(0);
            if (c == '/') {
                hadslash = true;
            }
            if (c != '/' && c != ' ') {
                break;
            }
            string = string.substring(1);
        }
        StringBuilder builder = new StringBuilder();
        if (hadslash && root) {
            builder.append('/');
        }
        // Ensure trailing slashes are removed.
        while (true) {
            if (string.length() == 0) {
                return builder.toString();
            }

            final char c = string.charAt(string.length() - 1);
            if (c != '/' && c != ' ') {
                break;
            }
            string = string.substring(0, string.length() - 1);
        }
        builder.append(string);
        return builder.toString();
    }

    /**
     * Normalizes the given name. Any leading and trailing spaces are removed along with any leading or trailing
     * '/'.
     *
     * @param name file name to handle.
     * @return normalized name string object.
     * @see #normalize
     */
    public static String normalizeName(String name) {
        return normalize(name, false);
    }

    /**
     * Normalizes the given path. Any leading and trailing spaces are removed along with any trailing '/';
     * a leading '/' is kept.
     *
     * @param path path name to handle.
     * @return normalized path string object.
     * @see #normalize
     */
    public static String normalizePath(String path) {
        return normalize(path, true);
    }

    /**
     * Saves the information of the {@link InputStream} as a file.
     *
     * @param source   the InputStream.
     * @param target   File object to save the information of the input stream.
     * @throws IOException if an I/O error occurred.
     */
    public static void save(InputStream source, File target) throws IOException {
        Check.notNull(source);
        Check.notNull(target);

        BufferedOutputStream output = null;
        try {
            output = new BufferedOutputStream(new FileOutputStream(target));
            byte[] buffer = new byte[1024]; // arbitrary size
            int count;
            while ((count = source.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
        } finally {
            Closeables.close(output);
        }
    }

    /**
     * Saves the information of the {@code array} to disk as a file.
     *
     * @param file  the target {@link File}.
     * @param array the byte array.
     * @throws IOException if an I/O error occurred.
     */
    public static void saveArray(File file, byte[] array) throws IOException {
        Check.notNull(file);
        Check.notNull(array);

        FileOutputStream output = null;
        try {
            output = new FileOutputStream(file);
            output.write(array);
        } finally {
            Closeables.close(output);
        }
    }

    public static void copy(File source, File target) throws IOException {
        Check.notNull(source);
        Check.notNull(target);
        try (FileInputStream in = new FileInputStream(source); FileOutputStream out = new FileOutputStream(target)) {
            Streams.copy(in, out);
        }
    }
}

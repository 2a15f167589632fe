/*
 * Stand-in for the console framework's file utilities: copy a file (into a directory when the
 * destination is one), delete a file, list the names of the files in a directory.
 */
package com.ibm.hwmca.fw.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class FileUtilities
{
    public static void copy(String source, String destination) throws IOException
    {
        copy(new File(source), new File(destination));
    }

    public static void copy(File source, File destination) throws IOException
    {
        File target = destination.isDirectory() ? new File(destination, source.getName()) : destination;
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Deletes the file; whether it was deleted. */
    public static boolean delete(String fileName)
    {
        return new File(fileName).delete();
    }

    /** The names of the files in the directory (none when it is no directory). */
    public static List<String> getFileList(String directory)
    {
        List<String> names = new ArrayList<String>();
        File[] files = new File(directory).listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    names.add(files[i].getName());
                }
            }
        }
        return names;
    }
}

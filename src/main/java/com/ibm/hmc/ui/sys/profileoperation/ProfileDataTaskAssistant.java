package com.ibm.hmc.ui.sys.profileoperation;

import java.io.File;

/**
 *
 * This class contains helper methods for the profile data tasks.
 *
 *
 */
public class ProfileDataTaskAssistant {

    /**
     * Checks if a file exists.
     * @param file the file to be checked.
     * @return true if the file exists, false otherwise.
     */
    public boolean fileExists(File file) {
        // A null file counts as missing instead of throwing.
        if(file == null)
            return false;
        return (file.exists());
    }

    /**
     * The files of a directory listing without its directories.
     * @param files the listing, or null when the directory does not exist.
     * @return the entries that are no directories, or null for null.
     */
    public File[] removeDirectories(File[] files) {
        if (files == null)
            return null;
        java.util.List<File> plain = new java.util.ArrayList<File>();
        for (File f : files)
            if (!f.isDirectory())
                plain.add(f);
        return plain.toArray(new File[plain.size()]);
    }

	

}

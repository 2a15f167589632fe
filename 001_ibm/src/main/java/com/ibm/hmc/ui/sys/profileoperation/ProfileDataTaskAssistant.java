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

	

}

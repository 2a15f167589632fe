/*
 * Builds a save/restore file list once, at construction, from fixed paths: files two and three
 * levels under /var/hsc/profiles/, one config file under /opt/hsc/data, and files directly in
 * /var/hsc/vterm/. All paths go into the single SaveupgradeFile held in suf, so the list reflects
 * the file system at the moment the object is created. getSaveupgradeObjects hands back that same
 * object on each call. The two completion callbacks do nothing, and getVersion reports a constant.
 */
package com.ibm.hmc.common.upgrade;

import java.io.File;

public class SaveProfileDataUpgrade implements Saveupgrade {
    private SaveupgradeFile suf;
    private static final String _version = "VERSION_6";

    public SaveProfileDataUpgrade() {

        suf = new SaveupgradeFile();
        String rootdir = "/var/hsc/profiles/";
        File dir = new File(rootdir);
        // Files sitting directly in the profiles root are never added; only its subdirectories are
        // descended into.
        if (dir.isDirectory()) {
            File[] fileArray = dir.listFiles();
            if (fileArray != null) {
                for (int i = 0; i < fileArray.length; i++) {
                    File file = fileArray[i];

                    if (file.isDirectory()) {
                        File[] fileArray1 = file.listFiles();
                        if (fileArray1 != null) {
                            for (int j = 0; j < fileArray1.length; j++) {
                                File file1 = fileArray1[j];
                                if (file1.isFile()) {
                                    suf.addFile(file1.getAbsolutePath());
                                }
                                else {
                                    // Anything that is not a plain file gets listed one level
                                    // further. listFiles returns null for non-directories, and the
                                    // null check skips them. Directories found at this depth
                                    // contribute only their plain files, so deeper levels are
                                    // ignored.
                                    File[] fileArray2 = file1.listFiles();
                                    if (fileArray2 != null) {
                                        for (int k = 0; k < fileArray2.length; k++) {
                                            File file2 = fileArray2[k];
                                            if (file2.isFile()) {
                                                suf.addFile(file2.getAbsolutePath());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Add /opt/hsc/data/SvcAgentTTYConfig to the file list.
        this.checkAndAddFile("/opt/hsc/data/SvcAgentTTYConfig");
        // Only plain files directly under vterm are kept; its subdirectories are not walked.
        rootdir = "/var/hsc/vterm/";
        dir = new File(rootdir);
        if (dir.isDirectory()) {
            File[] fileArray = dir.listFiles();
            if (fileArray != null) {
                for (int i = 0; i < fileArray.length; i++) {
                    File file = fileArray[i];
                    if (file.isFile()) {
                        suf.addFile(file.getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * Checks for the existence of the file and adds to save/restore file list.
     */
    private void checkAndAddFile(String fileName) {
        File file = new File(fileName);
        if (file.exists() && file.isFile()) {
            suf.addFile(fileName);
        }
    }

    @Override
    public SaveupgradeObject[] getSaveupgradeObjects() {
        SaveupgradeObject[] sarray = new SaveupgradeObject[1];
        sarray[0] = this.suf;
        return sarray;
    }

    @Override
    public void restoreComplete(String currentversion) {}

    @Override
    public String getVersion() {
        return _version;
    }

    @Override
    public void saveupgradeComplete() {}
}

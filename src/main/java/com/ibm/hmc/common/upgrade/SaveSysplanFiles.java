/*
 * Collects, at construction, each plain file directly inside /opt/hsc/data/sysplan, except one
 * named qldwplanres, into a single SaveupgradeFile. getSaveupgradeObjects returns that object as a
 * one-element array. Subdirectories are not descended into.
 */
package com.ibm.hmc.common.upgrade;

import java.io.File;

public class SaveSysplanFiles implements Saveupgrade {
    private SaveupgradeFile suf = new SaveupgradeFile();
    private static final String _version = "1.0";

    public SaveSysplanFiles() {
        String sysplanDirPath = "/opt/hsc/data/sysplan";
        File sysplanDir = new File(sysplanDirPath);
        // If the path is missing or is not a directory, the list stays empty. listFiles can still
        // return null on an I/O error, which the next check guards.
        if (sysplanDir.isDirectory()) {
            File[] fileArray = sysplanDir.listFiles();
            if (fileArray != null) {
                for (int i = 0; i < fileArray.length; i++) {
                    File file = fileArray[i];
                    // Save every file except qldwplanres
                    if (file.isFile() && (file.getName() == null || !file.getName().equals("qldwplanres"))) {
                        suf.addFile(file.getAbsolutePath());
                    }
                }
            }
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

/*
 * Gathers the ACM group, role and user tables plus the LDAP search pattern into one
 * SaveupgradeFile at construction. It reports that file through getSaveupgradeObjects and labels
 * the data VERSION_5; the completion callbacks do nothing.
 */
package com.ibm.hmc.common.upgrade;

import java.io.File;

/**
 * Implements a Saveupgrade object for the ACM data files.
 */

public class ACMSaveData implements Saveupgrade {
    private SaveupgradeFile suf;

    private static final String _version = "VERSION_5";
    
    private static final String TRACE_MASKT = "ACMSAVET";
    private static final String TRACE_MASKD = "ACMSAVED";
    private static final String TRACE_MASKF = "ACMSAVEF";
    

    public ACMSaveData() {
        suf = new SaveupgradeFile();

        checkAndAddFile("/var/hsc/access/db/acmgroup.tbl");
        checkAndAddFile("/var/hsc/access/db/acmrole.tbl");
        checkAndAddFile("/var/hsc/access/db/acmuser.tbl");
        checkAndAddFile("/var/hsc/ldap/search_pattern");      
    }
    
    /**
     * Only paths that exist as regular files are added. A missing file or a directory is skipped
     * without error, so the saved set can hold fewer than four files.
     */
    private void checkAndAddFile(String name)
    {
    	File f = new File(name);
    	if (f.exists() && f.isFile())
    		suf.addFile(name);
    	myTrace("Add file "+name);
    }

    public SaveupgradeObject[] getSaveupgradeObjects() {
        SaveupgradeObject[] saveupgradeRC = new SaveupgradeObject[1];
        saveupgradeRC[0] = suf;
        return ( saveupgradeRC );
    }

    public void restoreComplete(String param1 ) {}

    public void saveupgradeComplete() {}

    public String getVersion()
    {
        return ( _version );
    }
    
    private void myTrace(String msg)
    {
        
    }

}

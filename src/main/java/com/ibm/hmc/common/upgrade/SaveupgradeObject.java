package com.ibm.hmc.common.upgrade;

import java.util.Vector;

/**
 * This class represents an object that needs to be saved as part of
 * the saveupgrade of a HMC and stands as a parent for all upgradeable
 * objects.
 * 
 * The path returned by SaveupgradeObject may be absolute or relative.  
 * 
 */
public abstract class SaveupgradeObject
{
    /**
     * Return a list of files from this object to be saveupgraded
     * @return files to back up
     */
    public abstract String[] getSaveupgradeList();
    /**
     * Called when the saveupgrade operation is complete for the entire list.
     */
    public abstract void saveupgradeComplete();
    
    /**
     * Called when the restore operation is complete, as a counterpart to saveupgradeComplete.
     */
    public abstract void restoreComplete();
    
    /** list of all files that this object contains */
    protected Vector _files;
}

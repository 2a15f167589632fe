package com.ibm.hmc.common.upgrade;

/**
 * Classes named in the upgrade list file must implement this and have a public no-argument
 * constructor, because they are built by reflection; classes that do not implement it are skipped.
 */
public interface Saveupgrade {

    /**
     * The file path entry requests that are to be saved with an Upgrade 
     * operation.
     * Each entry lists full or partial file paths that are to be saved.
     * @return the objects holding the file paths
     */
    SaveupgradeObject[] getSaveupgradeObjects();

    /**
     * Interface version accessor
     * @return a String of the current class interface version
     */
    String getVersion();
	
	/**
	 * Perform any processing neccessary at the completion of the save upgrade processing.
	 */
	public void saveupgradeComplete();
	
	/**
	 * Perform any processing neccessary at the completion of the recover upgrade processing.
	 * The given filename can be used in subsystem recover processing.
	 *  
	 * @param fileName
	 */
	public void restoreComplete(String fileName);
}

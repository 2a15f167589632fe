/*
 * Keeps one FspFiles per OmCecMgr in a static Hashtable that is created on first use. Each
 * instance holds the DirectoryFspFile name and "HMCSaveArea".
 */
package com.ibm.hsc.dir.be;

import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.util.Hashtable;

/**
 * Per-CEC-manager registry of FSP file names.
 */
public class FspFiles {

	private String[] filenames = null;
	private static Hashtable<OmCecMgr, FspFiles> instances = null;
	/**
	 * Private constructor
	 */
	private FspFiles() {
		setFilenames(filenames);
	}
	
	private void setFilenames(String[] filenames) {
		this.filenames = filenames;
	}

	/**
	 * Because the method is synchronized, both the lazy table creation and the check-then-put are
	 * serialised, so concurrent callers get one instance per manager.
	 */
	public static synchronized FspFiles getInstance(OmCecMgr cecMgr) {
		if (null==instances) {
			instances = new Hashtable<OmCecMgr, FspFiles>();
		}
		FspFiles ff = instances.get(cecMgr);
		if (null!=ff) return ff;
		String[] filenames = getFilenames(cecMgr);
		ff = new FspFiles();
		ff.setFilenames(filenames);
		instances.put(cecMgr, ff);
		return ff;
	}


	/**
	 * The manager argument is not consulted, so every manager receives the same two names.
	 */
	private static String[] getFilenames(OmCecMgr cecMgr) {
		return new String[] {
				DirectoryFspFile.filename,
				"HMCSaveArea"
		};
	}

}

package com.ibm.hsc.filesvr;

public class FsSystem {
	public static String getFilePath() {return m_filePath;}
	public static String getSystemId() {
		String systemId=null;
		try {
			systemId = FsHmcInfo.getSystemId();
		}
		catch (NoClassDefFoundError e) {
			// When FsHmcInfo cannot be loaded at runtime, the system id is an empty string rather
			// than null or an error.
			systemId = new String();
		}
		return systemId;
	}

	public static boolean isTraceOn() {return m_trace;}

	/**
	 * Set up system variables based on the command line arguments
	 * 
	 * @param args The command line arguments
	 * @return A reference to an FsOptions object
	*/
	public static FsOptions processArgs(String[] args) {

		FsOptions options = new FsOptions();

		// parse command line arguments
		options.processOptions(args);

		m_trace = options.traceSelected();

		// Without the directory option the path keeps its current value, which is "/dump" by
		// default.
		if ( options.dirSelected() )
			m_filePath = options.getOutputDir();

		return options;
	}

	public static boolean recurseSubdirectories() {
		return m_recurseSubdirectories;
	}

	/**
	 * Overwrites any output directory set by processArgs if called after it.
	 */
	public static void setTestServer() {
		m_filePath = "/export";
		m_recurseSubdirectories = true;
		m_platformDumpFileNameUpdate = true;
	}

	public static boolean updatePlatformDumpFileName() {
		return m_platformDumpFileNameUpdate;
	}

// variables	
	private static String FILE_PATH = "/dump";
	private static String m_filePath = FILE_PATH;
	private static boolean m_recurseSubdirectories = false;
	private static boolean m_platformDumpFileNameUpdate = false;
	private static boolean m_trace = false;
}

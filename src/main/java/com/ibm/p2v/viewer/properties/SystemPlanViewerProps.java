package com.ibm.p2v.viewer.properties;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 * The viewer's settings, read once from viewer.properties beside this class: the calling
 * application ("standalone", "SPT", "LDW" or "IVM"), the log level and the preferences file.
 */
public class SystemPlanViewerProps
{
	private static final String RESOURCE = "viewer.properties";

	private static SystemPlanViewerProps _instance = null;

	private String _callingApplication = "standalone";
	private int _logLevel = 0;
	private String _preferencesFile = null;

	private SystemPlanViewerProps()
	{
		Properties props = new Properties();
		InputStream in = SystemPlanViewerProps.class.getResourceAsStream(RESOURCE);
		if (in != null) {
			try {
				props.load(in);
				in.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		_callingApplication = props.getProperty("callingApplication", _callingApplication).trim();
		try {
			_logLevel = Integer.parseInt(props.getProperty("logLevel", "0").trim());
		}
		catch (NumberFormatException e) {
			_logLevel = 0;
		}
		String prefs = props.getProperty("preferencesFile");
		if (prefs != null && prefs.trim().length() > 0)
			_preferencesFile = prefs.trim();
	}

	public static synchronized SystemPlanViewerProps getInstance()
	{
		if (_instance == null)
			_instance = new SystemPlanViewerProps();
		return _instance;
	}

	public int getLogLevel()
	{
		return _logLevel;
	}

	public String getCallingApplication()
	{
		return _callingApplication;
	}

	/**
	 * The path of the preferences file, or null to keep it in the temporary directory.
	 */
	public String getPreferencesFile(HttpServletRequest request)
	{
		return _preferencesFile;
	}
}

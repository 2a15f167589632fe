package com.ibm.hmc.ui.sys.updates;

import com.ibm.hsc.common.util.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * This class implements the reading/storing of the persistent properties.
 */

public final class UcodeSurveyProperties
{

	private static Properties props;
	private static boolean loadedAsResource = false;
	private static String propertyFilename;
	private static final String TRACE_MASKD = "JUCODESD";
	private static final String TRACE_MASKF = "JUCODESF";
	private static final String TRACE_MASKT = "JUCODEST";

	/**
	 * Private Constructor
	 */
	private UcodeSurveyProperties() {}

	/**
	 * Gets the specified property.
	 * 
	 * @return The property value.
	 * @param String
	 *            name The name of the property.
	 */
	public static String getProperty(String name)
	{
		return props.getProperty(name);
	}

	/**
	 * Get the specified property
	 */

	public static String getProperty(String key, String default_val)
	{
		return props.getProperty(key, default_val);
	}

	/**
	 * Get String mesage to include in properties file
	 * 
	 * @return Message to add into the properties file
	 */

	public static String getUcodePropHeader()
	{
		return (("# Microcode Download properties file: \n#     weburl = address of url of Service website\n#     weburluser = userid of url of Service website\n#     weburlpw = password of url of Service website\n#     licenseaccept = has license for microcode been accepted\n"));
	}

	/**
	 * Initializes the properties data file. If the properties file can't be
	 * opened, a UcodeSurveyException is thrown. Reads the Properties from the
	 * specified file location, using the propertyDefaults which were passed in
	 * as defaults
	 * 
	 * @return Properties
	 * @param inputFileName
	 *            String Name of properties file to be used.
	 * @param inputPropertyDefaults
	 *            Properties Default properties.
	 */

	public static Properties initialize(String inputFileName, Properties inputPropertyDefaults) throws UcodeSurveyException
	{
		if (Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "->UcodeSurveyProperties.initialize(" + inputFileName + "p)");
		}
		// The defaults are used only for lookups and are not written by Properties.store.
		props = new Properties(inputPropertyDefaults);
		propertyFilename = inputFileName;
		InputStream inputStream = null;
		try
		{
			inputStream = new FileInputStream(inputFileName);
		}
		catch (java.io.IOException ex)
		{
			if (Trace.LEVEL >= 1)
			{
				Trace.trace(TRACE_MASKT, "<-UcodeSurveyProperties.initialize() file not found " + inputFileName);
				Trace.trace(TRACE_MASKT, "<-UcodeSurveyProperties.initialize()");
			}
			// A missing or unreadable file always throws, leaving props set to the defaults only.
			throw new UcodeSurveyException("Error initializing Properties file " + ex.toString());
		}

		if (inputStream != null)
		{
			try
			{
				props.load(inputStream);
				inputStream.close();
			}
			catch (java.io.IOException ex)
			{
				if (inputStream != null)
				{
					try
					{
						inputStream.close();
					}
					catch (IOException ioex)
					{
						if (Trace.LEVEL >= 1)
						{
							Trace.trace(TRACE_MASKT, "<-UcodeSurveyProperties.initialize()");
						}
						throw new UcodeSurveyException("Error initializing Properties file " + ex.toString());
					}
				}
			}
		}

		if (Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "<-UcodeSurveyProperties.initialize()");
		}
		return props;
	} // UcodeSurveyProperties Initialize

	/**
	 * Saves the specified properties to the properties file.
	 * 
	 * @param Properties
	 *            inputProps The property values. throw UcodeSurveyException
	 *            if inputProps is empty or if the file writing throws IOException
	 */
	public static void save(Properties inputProps) throws UcodeSurveyException
	{
		String headerMessage = getUcodePropHeader();
		if (Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "->UcodeSurveyProperties.save()");
		}
		if (inputProps.isEmpty())
		{
			if (Trace.LEVEL >= 1)
			{
				Trace.trace(TRACE_MASKF, "UcodeSurveyProperties.save() file is null");
				Trace.trace(TRACE_MASKT, "->UcodeSurveyProperties.save()");
			}
			throw new UcodeSurveyException("Properties file is null");
		}
		else
		{
			try
			{
				// Make sure the directory the file is in is there
				File pPathFile = new File(new File(propertyFilename).getParent());
				// mkdir creates only the last directory level, so a missing grandparent directory
				// makes this fail.
				if (pPathFile.isDirectory() == false)
				{
					if (pPathFile.mkdir() == false)
					{ // Can't make
						if (Trace.LEVEL >= 1)
						{
							Trace.trace(TRACE_MASKT, "Error creating directory \"" + pPathFile.getPath() + '"');
						}
						throw new UcodeSurveyException("Error creating directory \"" + pPathFile.getPath() + '"');
					}
				}
				FileOutputStream propertiesFile = new FileOutputStream(propertyFilename);
				// The header text is written as comment lines at the top of the file.
				inputProps.store(propertiesFile, headerMessage);
				propertiesFile.close();
			}
			catch (java.io.IOException e)
			{
				if (Trace.LEVEL >= 1)
				{
					Trace.trace(TRACE_MASKF, "Error writing properties file");
				}
				throw new UcodeSurveyException("Error writing properties file " + e.toString());
			}
		}
		if (Trace.LEVEL >= 1)
		{
			Trace.trace(TRACE_MASKT, "<-UcodeSurveyProperties.save()");
		}
	}

	/**
	 * Sets the specified properties.
	 * 
	 * @param Properties
	 *            p The property values. throw UcodeSurveyException if p is null
	 */
	public static void setProperties(Properties p) throws UcodeSurveyException
	{
		if (p == null)
			throw new UcodeSurveyException("May not set global properties to null");
		props = p;
	}

	/**
	 * Sets the specified property.
	 * 
	 * @param name
	 *            The name of the property.
	 * @param value
	 *            The value of the property.
	 */

	public static void setProperty(String name, String value)
	{
		props.setProperty(name, value);
	}

} //UcodeSurveyProperties

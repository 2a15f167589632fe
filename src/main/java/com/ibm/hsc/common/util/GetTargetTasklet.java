package com.ibm.hsc.common.util;

import com.ibm.hwmca.fw.target.CommonTargetingTasklet;
import com.ibm.hwmca.fw.target.TargetRetriever;
import com.ibm.hwmca.fw.task.PresentationTaskParms;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Properties;

public class GetTargetTasklet extends CommonTargetingTasklet {

	/**
	 * Trace constants
	 */
	private static final String TRACE_MASKT = "JCOMTART";
	private static final String TRACE_MASKF = "JCOMTARF";
	private static final String TRACE_MASKD = "JCOMTARD";
	
	public static final Class stringClass[] = {String.class};
	
	/**
	 * The name of the properties file mapping task class names
	 * to TargetRetriever class names
	 */
	private static final String CONFIG_FILE_NAME = "targeting.properties";
	
	/**
	 * The default path to the targeting config file
	 */
	private static final String DEFAULT_CONFIG_FILE_PATH = "/opt/hsc/data/";
	
	public GetTargetTasklet() {
	}
	
	/**
	 * Locate and obtain an instance of the class that should be used for 
	 * obtaining targets for this tasklet.  This method instantiates a 
	 * TargetRetriever class, and returns the reference to this instance.
	 * 
	 * The name of the TargetRetriever that is being used is determined 
	 * by looking up the task class name in the targeting.properties file.
	 * 
	 * If no TargetRetriever can be created, null is returned.
	 */
	protected TargetRetriever getTargetRetriever() {
		
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> GetTargetTasklet.getTargetRetriever()");
		}
		
		TargetRetriever targetRetriever = null;
		
		// Get the task class name from the PTask object ID we are
		// running
		PresentationTaskParms taskParms = getPresentationTaskParms();
		// The "Name" key property of the running PTask's object ID is the key looked up in
		// targeting.properties, and it is also recorded as this tasklet's task ID.
		String taskClassName = (String)taskParms.getTaskId().getKeyProperty("Name");
		setTaskId(taskClassName);
		
		if (Trace.LEVEL >= 2) {
			Trace.trace(TRACE_MASKF, "-- taskClassName from PresentationTaskParms is: " + taskClassName);
		}
		
		// Get the PresentationTaskParms data set from the
		// *ActionDisplayInfo object so we can look for an
		// IP address
		String ipAddress = null;
		// The launcher stores its optional payload under the task name as key, so the same name is
		// used here to fetch it.
		PresentationTaskParms ptp = (PresentationTaskParms)taskParms.getData(taskClassName);
		if (ptp != null) {
			ipAddress = (String)ptp.getData("ipaddress");
		}
		
		if (Trace.LEVEL >= 2) {
			Trace.trace(TRACE_MASKF, "-- PresentationTaskParms data set from *ActionDisplayInfo is: " + ipAddress);
		}
		
		// load the config file
		String configFilePath = DEFAULT_CONFIG_FILE_PATH + CONFIG_FILE_NAME;
		Properties properties = new Properties();
		try {
			// The stream opened here is not closed in this method. Any IOException from the load
			// skips the lookup entirely, and the method returns null.
			properties.load(new FileInputStream(configFilePath));
			
			// This is null when the task has no entry. Class.forName then throws, and the general
			// Exception handler below absorbs it, so the result is still null.
			String targetRetrieverName = properties.getProperty(taskClassName);
			
			if (Trace.LEVEL >= 2) {
				Trace.trace(TRACE_MASKF, "-- targetRetrieverName from properties file is: " + targetRetrieverName);
			}
		
			// have the TargetRetriever name now, so construct it
			try {
				// If we got an IP address in the ActionDisplayInfo,
				// use the constructor that passes it in
				Class cls;
				// If an IP address is present, the configured class must declare a constructor
				// taking a single String. Otherwise it needs an accessible no-arg constructor.
				if (ipAddress != null) {
					if (Trace.LEVEL >= 2) {
						Trace.trace(TRACE_MASKF, "-- using 1-arg constructor for TargetRetriever...");
					}
					cls = Class.forName(targetRetrieverName);
					Constructor ctor = cls.getDeclaredConstructor(stringClass);
					targetRetriever = (TargetRetriever) ctor.newInstance(ipAddress);
				} else {
					if (Trace.LEVEL >= 2) {
						Trace.trace(TRACE_MASKF, "-- using no-arg constructor for TargetRetriever...");
					}
					cls = Class.forName(targetRetrieverName);
					targetRetriever = (TargetRetriever)cls.newInstance();
				}
			} catch (ClassNotFoundException cnfe) {
				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "-- exception determining TargetRetriever class name: " + cnfe);
				}
			} catch (InstantiationException ie) {
				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "-- exception determining TargetRetriever class name: " + ie);
				}
			} catch (IllegalAccessException iae) {
				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "-- exception determining TargetRetriever class name: " + iae);
				}
			} catch (Exception e) {
				if (Trace.LEVEL >= 2) {
					Trace.trace(TRACE_MASKF, "-- exception determining TargetRetriever class name: " + e);
				}
			}
			
		} catch (IOException ioe) {
			if (Trace.LEVEL >= 2) {
				Trace.trace(TRACE_MASKF, "-- exception while processing properties file: " + ioe);
			}
		}
		
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- GetTargetTasklet.getTargetRetriever()");
		}
		
		return targetRetriever;
	}
	
	/**
	 * Method for handling an exception that occurs during the
	 * targeting algorithm using a TargetRetriever.
	 * This implementation simply traces the exception.
	 */
	public void logException(Throwable e)
	{
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "-> GetTargetTasklet.logException()");
		}
		
		if (Trace.LEVEL >= 2) {
			Trace.trace(TRACE_MASKF, "GetTargetTasklet: processing exception: " + e);
		}
		
		if (Trace.LEVEL >= 1) {
			Trace.trace(TRACE_MASKT, "<- GetTargetTasklet.logException()");
		}
	}

}

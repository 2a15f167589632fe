/*
 * Launches a named presentation task on a console host from a client process and reports the
 * outcome as an integer return code. The staticLaunchTask overloads all end in one method that
 * sets the Swing look and feel, optionally waits for a marker file through waitForCCFW, builds or
 * reuses a ClientUserContext cached per host, user and locale in the shared userContexts table,
 * then starts the task through TaskLauncher and optionally blocks until it ends. Each failure
 * writes an AusMicrocodeLog entry, may print a stack trace, and sets a distinct rc. Instances keep
 * their constructor arguments, and actionPerformed picks a path by the task class name.
 */
package com.ibm.hsc.common.util;

import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.busy.BusyDialog;
import com.ibm.hwmca.fw.connmgr.ConnectionFactory;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.system.ClientUserContext;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.task.PresentationTask;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.task.TaskLauncher;
import com.ibm.hwmca.fw.tasklet.xport.AbnormalTaskletTerminationWithDetailsException;
import com.ibm.hwmca.fw.tasklet.xport.TaskletControlException;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.MsgType;

import java.io.File;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class HMCPluginLocalActionListener
{
    // ---------------------------------------------
    // -- Class Members
    // ---------------------------------------------

    // -- trace constants
    private static final String TRACE_MASKT = "JHPLALIT";
    private static final String TRACE_MASKF = "JHPLALIF";
    private static final String TRACE_MASKD = "JHPLALID";

    // -- various rc's
    private static final short ERRID_0001 = 0x0001;
    /**
     * Each ID goes into the AusMicrocodeLog entry for one failure path, for example 0x0002 for a
     * host name that cannot be resolved and 0x0007 for a credential or context-update failure.
     */
    private static final short ERRID_0002 = 0x0002;
    private static final short ERRID_0005 = 0x0005;
    private static final short ERRID_0006 = 0x0006;
    private static final short ERRID_0007 = 0x0007;
    private static final short ERRID_0008 = 0x0008;
    private static final short ERRID_000A = 0x000A;
    private static final short ERRID_000B = 0x000B;
    private static final short ERRID_000C = 0x000C;
    private static final short ERRID_000D = 0x000D;
    private static final short ERRID_000E = 0x000E;
    private static final short ERRID_000F = 0x000F;

    private static final short ERRID_0010 = 0x0010;
    private static final short ERRID_0011 = 0x0011;
    
    // -- log info
    private static ClassLogInfo LOG_INFO = new ClassLogInfo((byte) 0xA8,
        (byte) 0x7D, "HMCPluginLocalActionListener");

    // -- user contexts
    private static Hashtable userContexts = new Hashtable();


    // ---------------------------------------------
    // -- Instance Members
    // ---------------------------------------------
    private Object moClass = null;
    private String taskClassName = null;
    private Serializable parms = null;
    private String hostNameOverride = null;
    

    // ---------------------------------------------
    // -- Constructors
    // ---------------------------------------------
    public HMCPluginLocalActionListener(Object moClass
        , String taskClassName) {
        // The shorter constructors pass null for parms and for hostNameOverride.
        this(moClass, taskClassName, null);
    }
    

    public HMCPluginLocalActionListener(Object moClass
        , String taskClassName, Serializable parms) {
        this(moClass, taskClassName, parms, null);
    }
    

    public HMCPluginLocalActionListener(Object moClass
        , String taskClassName, Serializable parms, String hostNameOverride) {
        this.moClass = moClass;
        this.taskClassName = taskClassName;
        this.parms = parms;
        this.hostNameOverride = hostNameOverride;
    }


    public static void main(String[] args) {
        
    }



    // ---------------------------------------------
    // -- Implementation methods
    // ---------------------------------------------
    // -- public methods
    // ---------------------------------------------
    /**
     * ActionListener callback
     */
    public void actionPerformed(Vector selectedManagedObjects) {
        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "-> actionPerformed()");
        }
        
        // taskClassName must not be null here, or equals throws NullPointerException.
        if (taskClassName.equals("HMCVersion")) {
            launchHMCVersionTask();
        } else {
            launchTask();
        }

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<- actionPerformed()");
        }
    }


    // -- private methods
    private void launchHMCVersionTask() {
    }


    public int launchTask() {
        int rc = 0;
        
        Object obj = null;
        Object moTaskLaunchMO = null;
        String hostName = null;

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "-> launchTask()");
        }

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<- launchTask() returning " + rc);
        }
        return rc;
    }


    // ---------------------------------------------
    // -- helpers methods
    // ---------------------------------------------

    public static int staticLaunchTask(String hostName, String taskName
        , String username, String password, boolean returnImmediately)
    {
        // Each shorter overload fills the next missing argument, with null for serialTaskData and
        // false for showBusyMessage and waitForCCFW, until the eight-argument method is reached.
        return staticLaunchTask(hostName, taskName, username, password, returnImmediately, null);
    }
    public static int staticLaunchTask(String hostName, String taskName
        , String username, String password, boolean returnImmediately, Serializable serialTaskData)
    {
        return staticLaunchTask(hostName, taskName, username, password, returnImmediately, serialTaskData, false);
    }
    public static int staticLaunchTask(String hostName, String taskName
            , String username, String password, boolean returnImmediately, Serializable serialTaskData, boolean showBusyMessage)
    {
        return staticLaunchTask(hostName, taskName, username, password, returnImmediately, serialTaskData,showBusyMessage, false);
    }
    // -- wrapper around launch MO code.
    public static int staticLaunchTask(String hostName, String taskName
        , String username, String password, boolean returnImmediately, Serializable serialTaskData, boolean showBusyMessage, boolean waitForCCFW)
    {
        // Return codes are 0 on success, 1 when the host cannot be resolved, 2 with no connection
        // factory, 3 when credentials cannot be set, 4 when the context update fails, 5 when
        // interrupted while waiting, 9 for TaskletControlException, 10 for RuntimeException and 11
        // for HException.
        int rc = 0;
        
        // -- ccfw vars
        ClientUserContext userContext = null;
        CommonSystem commonSystem = null;

        // -- various other things
        String userContextName = null;
        Locale currentLocale = null;
        

        // -----------------------------
        // -- look and feel ...
        try {
        	// The look and feel is process-wide and is set before the busy dialog or error box can
        	// be created; if Metal is rejected, the exception also skips the system property set
        	// below.
        	UIManager.setLookAndFeel(new MetalLookAndFeel());

        	// This bypasses the Look and Feel manager.
        	System.setProperty("com.ibm.auiml.DISABLELOOKANDFEELMANAGER", "true");
        } catch (UnsupportedLookAndFeelException lafe) {
        	// do nothing
        }
        
        // Wait for the CCFW infrastructure to start. We do not want to wait forever,
        // so if waitForCCFW() doesn't return zero we'll go ahead and 
        // try to start our task.
        if (waitForCCFW)
        {
            // The return value is ignored. With the default limit of 100 one-second polls, the
            // launch goes on after about 100 seconds even when the marker file never appears.
            waitForCCFW();
        }

        commonSystem = CommonSystem.getCommonSystem();
        commonSystem.setLocation(2);
        commonSystem.setUsePlainSocketsForIPC(true);

        // Get the default locale.
        currentLocale = Locale.getDefault();
		String locale = "";
		if (currentLocale == null)
		{
			locale = "";
		}
		else
		{
			locale = currentLocale.toString();
		}

		// Include the locale in the user context name.
		userContextName = hostName + " " + username + " " + locale;
		// The key joins host, user and locale with spaces, so host "hostA", user "user1" and
		// locale en_US give "hostA user1 en_US". Changing any of the three builds a separate
		// context.
		userContext = (ClientUserContext)userContexts.get(userContextName);
        
        // A cached context is reused as it is, and its credentials are not set again.
        if (userContext == null) {
            Object connectionFactory = null;
            Exception e1 = null;
            Exception e2 = null;
            Exception e3 = null;

            // -- get the contexts
            try {
    			// An unknown host is caught and leaves userContext null, which takes the rc 1
    			// branch below.
    			InetAddress address = InetAddress.getByName(hostName);
    			userContext = new ClientUserContext(address, 9940);
    		} catch (UnknownHostException uhe) {
    			// -- see below
    		}
            
            if (userContext != null) {
                // The credential and update steps run only while the earlier step succeeded, so at
                // most one failure is logged for this context.
                connectionFactory = userContext.getConnectionFactory();
                if (connectionFactory != null) {
                    // -- set the user and password
                    try {
                        ((ConnectionFactory) connectionFactory).setUserAndPassword(username
                            , password.getBytes());
                    } catch (Exception e) {
                        if (Trace.LEVEL >= 2) {
                            Trace.trace(TRACE_MASKF, "Exception setting user "
                                + "and password : " + e);
                        }
                        // A null password throws NullPointerException from getBytes inside this
                        // try, so it also ends in rc 3.
                        e1 = e;
                    }

                    // -- update user context
                    if (e1 == null) {
                        try {
                            ((ConnectionFactory) connectionFactory).updateUserContext(userContext);
                        } catch (Exception e) {
                            if (Trace.LEVEL >= 2) {
                                Trace.trace(TRACE_MASKF, "Exception updating the "
                                    + "user context : " + e);
                            }
                            e2 = e;
                        }
                        
                        // -- add the user context to our hashtable
                        // if we've been successful
                        if (e2 == null) {
                            // The context is cached only after a successful update, so a host that
                            // failed is tried again from scratch on the next call.
                            userContexts.put(userContextName, userContext);
                        }
                        else
                        {
                        	AusMicrocodeLog ausLog =
                        		new AusMicrocodeLog(LOG_INFO, ERRID_0007, e2);
                        	ausLog.writeEntry(hostName);
                        	printIfDebugging(e2);
                        	rc = 4;
                        }
                    } else {
                    	// The username and/or password could not be set on the
                    	// connectionFactory and thus we can't create a connection.
                    	AusMicrocodeLog ausLog = 
                    		new AusMicrocodeLog(LOG_INFO, ERRID_0007, e1);
                    	ausLog.writeEntry(hostName);
                    	printIfDebugging(e1);
                    	rc = 3;
                    }
                } else {
                    AusMicrocodeLog ausLog 
                        = new AusMicrocodeLog(LOG_INFO, ERRID_0006);
                    ausLog.writeEntry(hostName);
                    rc = 2;
                }
            } else {
            	// We could not resolve the hostname to
            	// an address and thus the context could
            	// not be established.
                AusMicrocodeLog ausLog 
                    = new AusMicrocodeLog(LOG_INFO, ERRID_0002);
                ausLog.writeEntry(hostName);
            	rc = 1;
            }
        }

        // move on to launching of the task
        if (rc == 0) {
            // Reached only when a user context exists, either taken from the cache or just built.
            Object taskId = null;
            Exception e1 = null;
            Exception e2 = null;
            Exception e3 = null;
            Exception e4 = null;
            Exception e5 = null;

            try {
                // -- setup our ptask details
                PresentationTaskParms taskParms = new PresentationTaskParms();
                // The task is named by the Name key property of a PTask ObjectId. GetTargetTasklet
                // reads this key back and uses the same name to fetch the data stored below.
                ObjectId taskObjectId = new ObjectId("com.ibm.hsc.ccfw.mom"
                    , "PTask");
                taskObjectId.setKeyProperty("Name", taskName);
                taskParms.setTaskId(taskObjectId);
                
                if (serialTaskData != null)
                {
                    taskParms.setData(taskName, serialTaskData);
                }

                // Pass our own user context to the server.
                PresentationTask ptask = TaskLauncher.startTask(taskParms, taskName
                    , null, true, userContext);

                if (Trace.LEVEL >= 3) {
                    Trace.trace(TRACE_MASKD, "Called startTask() for the task " + 
                        taskName + ".");
                }
                
                // When the caller waits, an interruption during waitForTaskToEnd is caught below
                // as rc 5.
                if (!returnImmediately) {
                    Object retObj = ptask.waitForTaskToEnd();
	    			// If we made it here, then we successfully called startTask().
	    			if (Trace.LEVEL >= 3) {
	    				Trace.trace(TRACE_MASKD, "Task completed with a value of " + 
	    					retObj + ".");
	    			}
                }
            } catch (InterruptedException ie) {
    			AusMicrocodeLog ausLog 
    				= new AusMicrocodeLog(LOG_INFO, ERRID_000A, ie);
    			ausLog.writeEntry(hostName);
    			printIfDebugging(ie);
    			rc = 5;
            } catch (TaskletControlException tce) {
    			AusMicrocodeLog ausLog 
    				= new AusMicrocodeLog(LOG_INFO, ERRID_000E, tce);
    			ausLog.writeEntry(hostName);
    			printIfDebugging(tce);
    			rc = 9;
            } catch (HException he) {
    			AusMicrocodeLog ausLog 
    				= new AusMicrocodeLog(LOG_INFO, ERRID_0010, he);
    			ausLog.writeEntry(hostName);
    			printIfDebugging(he);
    			rc = 11;		
            } catch (RuntimeException re) {
    			AusMicrocodeLog ausLog 
    				= new AusMicrocodeLog(LOG_INFO, ERRID_000D, re);
    			ausLog.writeEntry(hostName);    			
    			printIfDebugging(re);
    			// The exception details are logged as a second entry under the same ID only when
    			// they are non-empty.
    			if ((Object) re instanceof AbnormalTaskletTerminationWithDetailsException)
    			{
    				String strExTaskDetails = ((AbnormalTaskletTerminationWithDetailsException) (Object) re).getDetails();
    				// If the exception is an
    				// 'AbnormalTaskletTerminationWithDetailsException', then
    				// print the details in the log and if debugging on
    				// the console.
    				if (strExTaskDetails != null &&
    				 	strExTaskDetails.length() > 0)
    				{
    					Exception exTaskDetails =
    						new Exception(strExTaskDetails);
    					ausLog = new AusMicrocodeLog(LOG_INFO,
    						ERRID_000D, exTaskDetails);
    					ausLog.writeEntry(hostName);
    					printIfDebugging(exTaskDetails);
    				}
    			}	

    			rc = 10;
            }
        }

        if (Trace.LEVEL >= 1) {
            Trace.trace(TRACE_MASKT, "<- staticLaunchTask(...) returning with a rc of :" + rc);
        }

        // Show an error dialog only when the caller asked for it.
        if ((rc != 0) && showBusyMessage) {
        	try
        	{
            	HSCPanelBean.showMessageBox(null,
            			new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle",
            					"ERROR_BOX_TITLE",
            					null),
            					new HSCLocalizableMsg(MsgType.ERROR_MESSAGE,
            							"P",
            							"com.ibm.hsc.common.bundles.PlatformBundleMessages",
            							"0155",
            							null));
        	}
        	catch (HException he)
        	{
        		AusMicrocodeLog ausLog = new AusMicrocodeLog(LOG_INFO, ERRID_0011, he);
        		ausLog.writeEntry(hostName);
        	}
        }

        return rc;
    }
    
    // -- this method handles the printing of stack traces
    //    for failures if in some kind of debug mode.
    private static void printIfDebugging(Throwable ex) {
        Object obj = null;
        
        try {
            // Any value of DEBUG_CCFW_CLIENT turns on stack traces. A SecurityException from
            // reading the property just leaves them off.
            obj = System.getProperty("DEBUG_CCFW_CLIENT");
            if (obj != null) {
                ex.printStackTrace();
            }
        } catch (SecurityException se) {
            // -- do nothing here.
        }
    }
    
    private static int waitForCCFW() 
    {
    	LocalizableText localizedTitle = null;
    	LocalizableText localizedTitleMessage = null;
    	
    	localizedTitle =  new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle",
    											"TASK_LAUNCH_WAIT_TITLE",
    											null);
    	localizedTitleMessage = new LocalizableText("com.ibm.hsc.common.bundles.PlatformBundle",
    												"TASK_LAUNCH_WAIT_MSG",
    												null);
    	// The limit of 100 counts one-second polls, so the wait lasts about 100 seconds at most.
    	return waitForCCFW(localizedTitle, localizedTitleMessage, 100);    
    }
    
    public static int waitForCCFW(LocalizableText localizedTitle,
    						  LocalizableText localizedTitleMessage,
    						  int limit)
    {
    	int rc = -1;
    	BusyDialog myDialog = null;
    	try
    	{
    		// If the dialog cannot be created, the wait still runs without it, and destroy is
    		// called only on a dialog that exists.
    		myDialog = new BusyDialog(localizedTitle, localizedTitleMessage);
    	}
    	catch (HException he)
    	{
    		// continue without the dialog
    	}
    	rc = waitForCCFW(limit);
    	
    	if (myDialog != null)
    	{
        	myDialog.destroy();    		
    	}
    	return rc;
    }

    
    /**
     * Waits up to the given number of seconds for the CCFW marker file.
     * Returns 0 if it was found, -1 otherwise.
     */
    public static int waitForCCFW(int limit)
    {
    	int rc = -1;
    	boolean fileExists = false;
    	
    	if (Trace.LEVEL >= 3)
    	{
    		Trace.trace(TRACE_MASKD, "starting to wait for marker file, maximum wait " + limit + " seconds");
    	}
    	
    	int i = 0;
    	// A limit of zero or less skips the loop, so -1 is returned without checking the file.
    	while (i < limit)
    	{
    		fileExists = new File("/opt/ccfw/TowersStarted").exists();
        	if (!fileExists)
        	{
        		try 
        		{
        			// The sleep happens only after a missed check. An InterruptedException ends
        			// the sleep early but still counts as one poll, so the real wait can be
        			// shorter than limit seconds.
        			Thread.currentThread().sleep(1000);        			
        		}
        		catch (InterruptedException ie)
        		{}
        		i++;
        	}
        	else
        	{
        		if (Trace.LEVEL >= 3)
        			Trace.trace(TRACE_MASKD, "found marker file");
        		rc = 0;
        		break;
        	}
    	}
    	if (Trace.LEVEL >= 3)
    	{
    		// i counts only the polls that missed: if the file is found on the third check, the
    		// trace reports 2 seconds.
    		Trace.trace(TRACE_MASKD, "done waiting for marker file, waited " + i + " seconds");
    	}
    	return rc;
    }
}

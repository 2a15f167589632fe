package com.ibm.hsc.iw;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.util.SFPUtil;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.GregorianCalendar;

public class LaunchInfoCenter {
	/**
	 * Fragment of the Java naming convention for trace and debug patterns for
	 * calling the Trace.trace() for the HSC component.<BR>
	 * For PD = Public Final static String TRACE_MASK=JPDPCVLC<BR>
	 * For PR = Package static String TRACE_MASK=JPRPCVLC<BR>
	 * For JC = Java Class protected static String TRACE_MASK=JJCPCVLC<BR>
	 */
	private static final String TRACE_MASKT = "JLINFOCT";
	/**
	 * Unused here, but kept alongside the T and F masks so the naming pattern stays the same in
	 * every class.
	 */
	private static final String TRACE_MASKD = "JLINFOCD";
	private static final String TRACE_MASKF = "JLINFOCF";

	/**
	 * Window geometry passed to the browser launch command.
	 */
	private static final String WEB_BROWSER_OPTIONS = "-geometry 640x480+382+238";
    
    /**
     * Starts the Information Center task.
     *   args[0] is the host name, args[1] the locale.
     */
    public static void main(String[] args) 
    {
    	if (1 <= Trace.LEVEL)
    	      Trace.trace (TRACE_MASKT, "-> LaunchInfoCenter.launchInfoCenter()");

    	String client_pc_name = "";
		String locale = "";
		String EServerInfoCenterURL = "";
		String CMDToLaunchWebBROWSER = "";
		String onboardRemoteLink;
		String onboardWebProtocol;
		int    onboardWebPort = 0;
		int    onboardInfocenterVersion = 0;
		boolean onboardWebServerReady;

    	try
    	{
    		// A missing argument throws ArrayIndexOutOfBoundsException, which the catch below
    		// reports through the error window.
    		client_pc_name = args[0];
    		locale = args[1];
    		if (2 <= Trace.LEVEL)
  	    	      Trace.trace (TRACE_MASKF, "-- hostname/locale is "+client_pc_name+"/"+locale);      		
    		// The locale is URL-encoded because it is placed into the query string.
    		String encodedLocale = URLEncoder.encode(locale, "UTF-8");
    		
    		//the installed InfoCenter server decides the port and the URL layout
    		File f_wc = new File ("/opt/eclipse/icserver.jar");
			// Whether this jar is present decides the InfoCenter version: its presence means v6 on
			// port 4412, otherwise v5 on port 4411.
			if ( f_wc.exists() ) {
				onboardRemoteLink = "http://";
			    onboardWebProtocol = "";
			    onboardWebPort = 4412; //on v6
			    onboardInfocenterVersion = 6;
			}
			else {
	   		    onboardRemoteLink = "http://";
			    onboardWebProtocol = "";
			    onboardWebPort = 4411; //on v5
			    onboardInfocenterVersion = 5;
			}
			
			//wait until the web server is up, give up when the timer expires (flag=false)
			onboardWebServerReady = waitForWebServer("127.0.0.1", onboardWebPort);
			// If the server never becomes ready, nothing is shown to the user; the only record is
			// the trace.
			if ( onboardWebServerReady == true) {
				
				//Prepare the InfoCenter URL to launch
				if ( onboardInfocenterVersion == 5 ) {
					 // v5 onboard
					 EServerInfoCenterURL = onboardRemoteLink+"127.0.0.1:"
					                                    +onboardWebPort+onboardWebProtocol
						  							    +"/eserver/StartInfoCenter?lang="
    				                                    +encodedLocale		
    				                                    +"&filename="+"iphai/confighmcgs.htm#aftergs";
				}
				else {
					//v6 onboard : URL is different for v6
			        EServerInfoCenterURL = onboardRemoteLink+"127.0.0.1:"
                              +onboardWebPort
                              +"/help/topic/iphai/confighmcgs.htm"
                              +onboardWebProtocol
			    		      +"?lang="+encodedLocale
			    		      +"#aftercompletegsw_aftergs";
				}
				
				//execute command to launch the InfoCenter
				if (2 <= Trace.LEVEL)
	    	    	Trace.trace (TRACE_MASKF, "-- launchInfoCenter() task is running locally on the HMC.");
				
				//launch the browser through the shell script
				CMDToLaunchWebBROWSER = "/opt/hsc/bin/"
				        +"hmcBrowserLaunch '"
						+EServerInfoCenterURL
						+"' "
						+WEB_BROWSER_OPTIONS;
				
	    		if (2 <= Trace.LEVEL)
	    		     Trace.trace (TRACE_MASKF, "-- command to launch is <"+CMDToLaunchWebBROWSER+">");				
	    		
	    		//execute the command
	    		CommandResult comResult = Command.exec (CMDToLaunchWebBROWSER);
	    		int exitValue = comResult.getExitValue();
	    		// The wizard step is marked done only when the launch script exits with 0.
	    		if ( exitValue == 0 ) {
	        		WizardFrameTasklet.saveWizardStatus("done");
	    		} else {                 	
	        		if (2 <= Trace.LEVEL)
	        		      Trace.trace (TRACE_MASKF, "-- Error, command returned: "+exitValue);
	        		if (2 <= Trace.LEVEL) {
	        		      String stderr = comResult.getStdErr();
	        		      Trace.trace (TRACE_MASKF, "-- stderr is < "+stderr+">");
	        		}
	             	SFPUtil.showSFPErrorWindowMessage("0240",
	            	HSCResourceBundleUtil.getMessage("SFPResourceBundleMessages",
	            	"0240",
	            	"An error occurred while attempting to launch the "+"eServer Information Center task. View the system event log file for detailed error information and try the operation again."),
	                HSCResourceBundleUtil.getMessage("SFPResourceBundle", "TASK_TITLEBAR_MSG", "Task Information Msg"));
	    		}  

			}
			else {
				//waitForWebServer() returned false, the InfoCenter cannot be opened
				if ( 2 <= Trace.LEVEL )  Trace.trace (TRACE_MASKF, "Warning: The Web Server was not ready in time.");
			}
		}
		catch (Exception exce) {
			if ( 2 <= Trace.LEVEL )
			  Trace.trace (TRACE_MASKF, "-- unexpected exception trying to launch the browser : "+exce);
	        SFPUtil.showSFPErrorWindowMessage("0240",
	            	HSCResourceBundleUtil.getMessage("SFPResourceBundleMessages",
	            	"0240",
	            	"An error occurred while attempting to launch the "+"eServer Information Center task. View the system event log file for detailed error information and try the operation again."),
	                HSCResourceBundleUtil.getMessage("SFPResourceBundle", "TASK_TITLEBAR_MSG", "Task Information Msg"));
        }     

		if ( 1 <= Trace.LEVEL )
		    Trace.trace (TRACE_MASKT, "<- LaunchInfoCenterTask.launchInfoCenter()");
		
		// Always exits, even after an error, because this runs as a standalone task process.
		System.exit(0);
	}
	
	/**
	 *  Wait for the web server to be running (have a listening ServerSocket).
	 *     Tries a Socket connect and immediately closes the Socket, until
	 *     it succeeds or the time limit expires.
	 *  
	 * @param host  the host to connect to
	 * @param onboardWebConnectTo  the port to connect to
	 * @return <code>true</code> if a connection could be made in time
	 * @throws UnknownHostException
	 */
	private static boolean waitForWebServer (String host, int onboardWebConnectTo)
		throws UnknownHostException
	{
		boolean webContextFixed = false;		
		Socket sSocket = null;
		long startTimeInMilli = 0L;
		
    	if ( 1 <= Trace.LEVEL )
        	      Trace.trace (TRACE_MASKT, "-> waitForWebServer("+host+")");
		
		startTimeInMilli = new GregorianCalendar().getTimeInMillis();
		// The limit is 29 * 10000 = 290000 ms, about 4.8 minutes. A connect timeout of up to 10 s
		// can push the last attempt past that limit.
		while ( (new GregorianCalendar().getTimeInMillis() - startTimeInMilli) < ( 29 * 10000))
		{
			try
			{
				// A new Socket is needed on every pass because a Socket that failed to connect
				// cannot be reused.
				sSocket = new Socket();
				// A refused connection fails at once, so this loop retries without any pause until
				// the time limit.
				sSocket.connect(new InetSocketAddress(InetAddress.getByName(host), onboardWebConnectTo), 10000); //10" timeout
				webContextFixed = true;  //worked
			    break; //exit the "while"
			}
			catch (SocketTimeoutException timeout)
			{
				//not ready yet, try again
			}
			catch (IOException ioExce)
			{
				//not ready yet, try again
			}
			finally
			{
				// Closed after success too, since only reachability is being checked.
				if ( sSocket != null ) { //close the Socket in any case
		      		try {
	        		   sSocket.close();
	        		}
	        		catch (IOException ioExce) {
	        	    	/* do nothing */
	        		}
				}
			}
		} //end-of-while(), CHECK if Web server is ready

    	if ( 1 <= Trace.LEVEL )
    	      Trace.trace (TRACE_MASKT, "<- waitForWebServer(...) returning "+webContextFixed );
    			
		return(webContextFixed);
	}

}

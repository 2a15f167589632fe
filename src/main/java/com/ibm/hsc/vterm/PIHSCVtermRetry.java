package com.ibm.hsc.vterm;

import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

class PIHSCVtermRetry extends Thread {

	private PIHSCVtermPacketThread writethread;
	private PIHSCVtermReader readthread;
	private VSerialPrintStream loggerFile  ;
	
	public PIHSCVtermRetry( PIHSCVtermPacketThread writethread, PIHSCVtermReader readthread){
		super();
		this.writethread = writethread; // used as a shorthand.
		this.readthread = readthread; // used as a shorthand.
		loggerFile  = writethread.loggerFile;
	}
	
	public void run() {
		int wait;
		
		CommandResult opResult = null;  // result of command.exec
		String command;  // command to run
		String lparState ;

		// trace the start
		PIHSCVtermPacketThread.logVTMessage( " enter RETRY thread for lpar " + writethread.lparId);
		
		// test if we are still in retry state.
		if (writethread.retryConn)
		{
			// if we dont have a vport go get one.
			writethread.vport = -1L ;
			PIHSCVtermPacketThread.logVTMessage("RETRY get the vport for lpar " + writethread.lparId);
			while (writethread.vport < 0L )
			{			
				// if someone closed the terminal, stop retrying
				if(writethread.helper == null) { 
					PIHSCVtermPacketThread.logVTMessage("RETRY exited, helper1 = null" + writethread.lparId);
					writethread.unSetRetryConnection();
					return; // no reason to keep running here - all well be cleaned up
				}
				// what if someone close the terminal?
				if (!writethread.retryConn) return;
				writethread.getTheVport(writethread.cfgString,writethread.helper);
				if (writethread.vport < 0L)
				{
					try {
						Thread.sleep(3000 );  // 3 seconds 
					} catch (InterruptedException e) {
					}
					PIHSCVtermPacketThread.logVTMessage ("RETRY : loop try and get the vport = " + 
							writethread.vport + writethread.lparId);
				}
			}
			
			// loop until we exit on success, an error, or the retry flag is reset
			while (writethread.retryConn) {
				
				if(writethread.helper == null) { 
					PIHSCVtermPacketThread.logVTMessage("RETRY exited, helper = null" + writethread.lparId);
					writethread.unSetRetryConnection();
					return; // no reason to keep running here - all well be cleaned up
				}
		        
				// query the state of the managed system
	            command = "/opt/hsc/bin/lssyscfg -r sys -m " + writethread.cfgString + "  -F state";
	            try {
	            	opResult =  Command.exec(command);
		            // trace the getStdOut's call
		            PIHSCVtermPacketThread.logVTMessage("getStdOut()="+opResult.getStdOut()+",getStdErr()="+opResult.getStdErr() +" lparid " +writethread.lparId);

		            int rc = opResult.getExitValue();
		            VSerialHelper.logTrace(" RETRY : opResult.getExitValue() " +rc);
		            if(rc!=0){
		                PIHSCVtermPacketThread.logVTMessage( "Command.exec returned non-zero return code, rc = " + rc + writethread.lparId);
		                PIHSCVtermPacketThread.logVTMessage("stdout data is <" + opResult.getStdOut().trim()+">"+ writethread.lparId);
		                PIHSCVtermPacketThread.logVTMessage("stderr data is <" + opResult.getStdErr().trim()+">" + writethread.lparId);
		                writethread.unSetRetryConnection();
		                return;
		            }
		            else
		            {
		            	// successful command
		            	PIHSCVtermPacketThread.logVTMessage( " Command success " + command);		            			            	
		            }	                
	            } catch (CommandException e) {
		            PIHSCVtermPacketThread.logVTMessage ( "command: " + command + " got execption " + e.getMessage() );
					loggerFile.exception2String(e);
					writethread.unSetRetryConnection();
					return;
	            }
	            lparState = opResult.getStdOut().trim();
	            PIHSCVtermPacketThread.logVTMessage ( "RETRY: CEC state = " + lparState);				
            
	    		// the managed system must be in the Standby or Operating state
	    		if ( lparState.equals("Operating") || (lparState.equals("Standby")) )
	            {
					PIHSCVtermPacketThread.logVTMessage( "RETRY:  CEC  State good  , sending open lparid " + writethread.lparId);	
					// send the open
					int rc = writethread.sendTheOpen(12,readthread);
					if (rc < 0) {
						PIHSCVtermPacketThread.logVTMessage( " RETRY  Open FAILED: MAX_OPEN_ATTEMPTS failed lparid " + writethread.lparId);
						readthread.VTsessionMessage("\r\n Attempts to open the session failed. Please close the terminal and retry the open at a later time. \r\n "
								 	+ " If the problem persists, Please contact IBM support. \r\n ");
						// reader thread never handeled into handler, so we have to set state here
						readthread.setCurrentState(6);
					}
					if (rc == 0) {
						readthread.VTsessionMessage("\r\n The connection has been established \r\n Press enter key. \r\n");
					}

					// this will set out state to match theirs.
					readthread.setCurrentState(6);
					writethread.unSetRetryConnection();
					return;
	            }
	            else {
					// not in correct state - wait until correct state and try again
					PIHSCVtermPacketThread.logVTMessage ( "RETRY: NO match CEC state = "  +lparState);
					// sleep for 10 seconds
					wait = 10000;

		        	try {
				    Thread.sleep(wait);
	                } catch (InterruptedException e) {
	                	PIHSCVtermPacketThread.logVTMessage( " RETRY  caught exception in sleep");	
						readthread.VTsessionMessage("\r\n Attempts to open the session failed. Please close the terminal and retry the open at a later time. \r\n "
							 				+ " If the problem persists, Please contact IBM support. \r\n ");
						readthread.VTsessionMessage("\r\n The managed system must be in the Standby or Operating state before the connection can be opened. \r\n ");
						readthread.setCurrentState(6);
	                	writethread.unSetRetryConnection();
	                	return;
	                }
	            }
	        }  
		}
		else
		{
			// if not in a the retry state something go interrupted
			PIHSCVtermPacketThread.logVTMessage("RETRY: Unexpected interrupt recieved: ignoring " + writethread.lparId);	
			writethread.unSetRetryConnection();
        	return;
		}
	}
	
}

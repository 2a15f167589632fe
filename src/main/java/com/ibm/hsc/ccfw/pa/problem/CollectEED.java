/*
 * Collects error data for a problem by running the external newcollecteed program as root and
 * saving its standard output as sys.eed in the EED output directory, or, when the parameters ask
 * for cleanup, deletes every file in that directory instead. The caller builds the object with a
 * parameter string, sets the problem if one applies, and then calls run, which takes one of three
 * paths: cleanup, early return when no problem is set, or collection. For collection, run picks
 * the failing system and, where the reporter is a PIBpa or PIBpcFsp, its entitled owner, and turns
 * their type, model and serial into command options. It also passes a flag, from a check on the
 * age of a cached VPD file, saying whether Invscout should run.
 */
package com.ibm.hsc.ccfw.pa.problem;

import com.ibm.hsc.ccfw.pa.system.PIBpa;
import com.ibm.hsc.ccfw.pa.system.PIBpcFsp;
import com.ibm.hwmca.base.pa.system.ConsoleSystem;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.pa.fedc.FEDCJavaExecutable;
import com.ibm.hwmca.fw.pa.problem.Problem;
import com.ibm.hwmca.fw.pa.system.PASystem;
import com.ibm.hwmca.fw.util.FileUtilities;
import com.ibm.hwmca.fw.util.RootProcess;
import com.ibm.hwmca.fw.util.Trace;
import com.ibm.hwmca.xfw.pa.problem.CommonProblem;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

public class CollectEED implements Runnable, FEDCJavaExecutable {

	private static final String	TRACE_MASKT			= "XPACOLET";
	private static final String	TRACE_MASKF			= "XPACOLEF";
	private static final String TRACE_MASKD        ="XPACOLED";
	
	/**
	 * Key given to BaseFileControl.getFilePath to look up the directory that both cleanup and
	 * sys.eed use.
	 */
	private static final String	DEFAULT_EED_PATH	= "eeddirectory";

	/**
	 * Raw option string from the constructor; run only tests it for the substring "-clean".
	 */
	private String				_parms				= null;
	private Problem				_problem;
	/**
	 * Set to true in run when the failing system is a PIBpa or PIBpcFsp, and passed to
	 * newcollecteed as the -b value.
	 */
	private boolean 			bpaReporter = false;
	

	public CollectEED(String parms) {
		Trace.trace(TRACE_MASKT, "-> CollectEED.CollectEED(" + parms + ")");
		_parms = parms;
		
		
		
		
		
		
		Trace.trace(TRACE_MASKT, "<- CollectEED.CollectEED()");
	}

	public Problem getProblem() {
		Trace.trace(TRACE_MASKT, "<> CollectEED.getProblem()");
		return _problem;
	}

	/**
	 * The argument must not be null, since its unique key is read for tracing right away.
	 */
	public void setProblem(Problem problem) {
		Trace.trace(TRACE_MASKT, "-> CollectEED.setProblem(" + problem + ")");
		_problem = problem;
		Trace.trace(TRACE_MASKF, "the problem is " + problem.getUniqueKey());
		Trace.trace(TRACE_MASKT, "<- CollectEED.setProblem()");
	}

	@Override
	public void run() {
		Trace.trace(TRACE_MASKT, "-> CollectEED.run()");

		

		Trace.trace(TRACE_MASKF, "running CollectEED with parm=" + _parms);

		try {
			if (_problem != null) {
				Trace.trace(TRACE_MASKF, "running for problem " + _problem.getUniqueKey());
			} else {
				Trace.trace(TRACE_MASKF, "the problem wasn't set");
			}

			// File names are appended straight onto this string with no separator added, so the
			// path is expected to end with one.
			String strOutputDir = BaseFileControl.getFilePath(DEFAULT_EED_PATH);

			
			// Check if we are cleaning up
			
			if(_parms !=null) {
				Trace.trace(TRACE_MASKF, 
						"is cleanup "+_parms.indexOf("--clean"));
			}
			Trace.trace(TRACE_MASKF, 
					" output dir = " +strOutputDir);
			

			// A plain substring test, so both "-clean" and "--clean" choose cleanup, and cleanup
			// runs even when no problem is set.
			if ((_parms != null) && (_parms.indexOf("-clean") != -1)) {
				if (strOutputDir != null && !strOutputDir.equals("")) {
					List<String> list = FileUtilities.getFileList(strOutputDir);
					Iterator<String> iter = list.iterator();
					while (iter.hasNext()) {
						FileUtilities.delete(strOutputDir + iter.next());
					}
				}

				Trace.trace(TRACE_MASKF, "cleanup is done!");

				Trace.trace(TRACE_MASKT, "<- CollectEED.run()");
				return;
			}

			// Collection needs a problem, so with none set run returns here; main reaches this
			// point because "test parms" has no "-clean".
			if (_problem == null) {
				Trace.trace(TRACE_MASKF, "this._problem == null");
				Trace.trace(TRACE_MASKT, "<- CollectEED.run()");
				return;
			}

			String machineType_Model = null;
			String machineSerial = null;
			
			String ownerMachineType_Model = null;
			String ownerMachineSerial = null;
			
			PASystem entitledSystem = null;
			PASystem failingSystem = null;
			
			//scrape the entitled system, failing system and call newcollecteed
			if (this.getProblem() instanceof CommonProblem) {
				CommonProblem xfwProblem = (CommonProblem) getProblem();

				// The reporting remote machine is preferred, and the problem's failing system is
				// used only when that is null.
				failingSystem = xfwProblem.getReportingRemoteMachineSystem();
				if(failingSystem == null)
					failingSystem = xfwProblem.getFailingSystem();
				
				if(failingSystem != null) {

					if(failingSystem instanceof com.ibm.hsc.ccfw.pa.system.PIBpa || failingSystem instanceof com.ibm.hsc.ccfw.pa.system.PIBpcFsp){
						setBpaReporter(true);
						
						// For a PIBpcFsp the owner is looked up through its enclosing PIBpa, which
						// may be null and then leaves no owner.
						if(failingSystem instanceof com.ibm.hsc.ccfw.pa.system.PIBpcFsp){
							PIBpa tempPib = ((com.ibm.hsc.ccfw.pa.system.PIBpcFsp) failingSystem).getEncapsulatingBpa();
							
							if(tempPib != null) {
								entitledSystem = tempPib.getEntitledSystem();
							}
							
							
						}else{
							entitledSystem = ((com.ibm.hsc.ccfw.pa.system.PIBpa) failingSystem).getEntitledSystem();
						}
				
						
						// A ConsoleSystem owner is dropped, so the -o and -r options are left out
						// of the command.
						if(entitledSystem != null){
							if(entitledSystem instanceof ConsoleSystem)
								entitledSystem = null;
						}
					}
					
				}
						
				Trace.trace(TRACE_MASKF, "bpaReporter = "+isBpaReporter());
			
				
				if (failingSystem != null) {
					machineType_Model = failingSystem.getMachineType() + "-" + failingSystem.getMachineModel();
					machineSerial = failingSystem.getMachineSerial();
					
					Trace.trace(TRACE_MASKF, "the parms are " + machineType_Model
							+ " and " + machineSerial);
				}
				
				if(entitledSystem != null) {
					ownerMachineType_Model = entitledSystem.getMachineType() + "-" + entitledSystem.getMachineModel();
					ownerMachineSerial = entitledSystem.getMachineSerial();
					
					Trace.trace(TRACE_MASKF, "owningTypeModel = " 
							+ ownerMachineType_Model
							+ " and " 
							+ ownerMachineSerial);
				}

				// A failing system's serial is required; without it the method ends with no
				// command run and no file written.
				if ((machineType_Model != null) && (machineSerial != null)) {
					if (strOutputDir != null) {
						
						// For example, type 1234, model ABC and serial XYZ from a PIBpa give
						// "newcollecteed -t 1234-ABC -s XYZ -d <dir> -b true", with -o/-r and then
						// -i appended below.
						String command = "newcollecteed" + " -t " + machineType_Model + " -s "
							+ machineSerial + " -d " + strOutputDir 
							+ " -b " +isBpaReporter();
						
						if((ownerMachineSerial != null) && (ownerMachineType_Model != null)) {
							command +=	 " -o "+ownerMachineType_Model+ 
										 " -r "+ownerMachineSerial;
									
						}
						
						// See if we need to run Invscout to collect the VPD for the systems
						command+= " -i "+isInvscoutNeeded(machineType_Model, machineSerial);
						
						
						// run newcollecteed
						Process process = RootProcess.startProgram(command);
						if (process != null) {
							// newcollecteed returned info - capture it
							InputStream inputStream = process.getInputStream();
							byte[] inputData = new byte[1255];
							String sDataFromInputStream = "";
							StringBuffer sbDataFromInputStream = new StringBuffer();							
							
							// write the output to sys.eed in the output directory

							String pathName = strOutputDir + "sys.eed";
							
							if (inputStream != null) {
								// read on a non-empty buffer blocks until at least one byte
								// arrives or returns -1 at end of stream, so the loop stops only
								// when the child closes its output; each chunk is decoded as
								// US-ASCII.
								for (int iRet = inputStream.read(inputData); iRet > 0; iRet = inputStream
										.read(inputData)) {
									sbDataFromInputStream.append(new String(inputData, 0,
											iRet, "US-ASCII"));

								}
								// The output is drained before waiting, so a child that writes more
								// than the pipe buffer holds can run to its end.
								process.waitFor();
								
								Trace.trace(TRACE_MASKF, "the output was");
								Trace.trace(TRACE_MASKF, sbDataFromInputStream.toString());
								
								// Overwrites any earlier sys.eed, and the file is written even
								// when the output was empty; the exit code from waitFor is not
								// checked.
								FileWriter pw = new FileWriter (pathName); 
								

								try {
									pw.write(sbDataFromInputStream.toString());
									
								}
								
								catch (Exception e) {
									Trace.trace(TRACE_MASKF, e);
								}
								
								finally {
									if ( pw != null){ 
										try{
											pw.close();
										}
										
										catch (IOException e) {
											Trace.trace(TRACE_MASKF, e);
										}
										
									}

								}
								
							}
						}
					}
				}
			}
		}

		catch (Exception e) {
			// Any failure, whether starting the process, reading or writing, is traced and
			// swallowed, so run never throws a checked exception to its caller.
			Trace.trace(TRACE_MASKF, "got an error");
			Trace.trace(TRACE_MASKF, e);
		}

		Trace.trace(TRACE_MASKT, "<- CollectEED.run()");
	}

	/**
	 * Runs with no problem set and parameters that do not ask for cleanup, so only the output
	 * directory lookup and tracing take place.
	 */
	public static void main(String[] main) {
		try {
			Trace.trace(TRACE_MASKF, "running Collect EED");

			CollectEED collectEED = new CollectEED ("test parms");

			collectEED.run();
		}

		catch (Exception e) {
			Trace.trace(TRACE_MASKF, "got an exception");
			Trace.trace(TRACE_MASKF, e);
		} 

	}
	

	


	
	public boolean isBpaReporter() {
		Trace.trace(TRACE_MASKF, "<> CollectEED.isBpaReporter()");
		return bpaReporter;
	}

	public void setBpaReporter(boolean bpaReporter) {
		Trace.trace(TRACE_MASKF, "-> CollectEED.setBpaReporter("+bpaReporter+")");
		this.bpaReporter = bpaReporter;
		Trace.trace(TRACE_MASKF, "<- CollectEED.setBpaReporter()");
	}
	
	
	// See if we need to run Invscout to collect the VPD for the system
	
	private boolean isInvscoutNeeded(String tm, String sn) {
		
		Trace.trace(TRACE_MASKF, "-> CollectEED.isInvscoutNeeded("+tm+", "+sn+")");
		
		// The VPD file is expected at a fixed path built from type-model and serial, for example
		// /var/adm/invscout/VPD/1234-ABC_XYZ.VPD.xml.
		String vpdFileName = "/var/adm/invscout/VPD/"+tm+"_"+sn + ".VPD.xml";
		
		Trace.trace(TRACE_MASKF, "vpdFileName is "+vpdFileName);
		
		boolean invscoutNeeded = false;
		File vpdFile = null;
		try{
			vpdFile = new File(vpdFileName);
			
			if(vpdFile.exists()) {
				
				long  fileLastModifiedTime= vpdFile.lastModified() ;
				long currentTime = System.currentTimeMillis();
				// A modification time in the future makes this negative, which counts as fresh.
				long lastModifiedTime= currentTime - fileLastModifiedTime;
				
				// thirty days in milliseconds
				long thrityDays= 30L*24*60*60*1000; 
				Trace.trace(TRACE_MASKF, "modifiedTime "+fileLastModifiedTime + 
						" elapsedSinceModified "+lastModifiedTime+
						" thirtyDays "+thrityDays);
				//if more than 30 days have passed
				if(lastModifiedTime >thrityDays){
					// The test is strictly greater than, so a file modified 31 days ago
					// (2,678,400,000 ms against 2,592,000,000) needs Invscout, while one exactly
					// 30 days old does not.
					invscoutNeeded = true;
				}
				
				
			}else {
				Trace.trace(TRACE_MASKF, "file "+vpdFileName+" not found");
				// A missing file, like an exception during the check, also returns true, so
				// Invscout runs whenever freshness cannot be shown.
				invscoutNeeded = true;
			}
		}catch(Exception e){
			Trace.trace(TRACE_MASKF, "exception checking "+vpdFileName+": "+e);
			Trace.trace(TRACE_MASKF, e);
			invscoutNeeded = true;
		}
		
		Trace.trace(TRACE_MASKF, "<- CollectEED.isInvscoutNeeded(): returns "+invscoutNeeded);
	
		return invscoutNeeded;
	}
	
	
	
}

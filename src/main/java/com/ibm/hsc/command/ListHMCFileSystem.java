/*
 * Reports each file system in the inherited m_fileSysKeys, with its size and available space from
 * the dfcmd output and the start time and size of the temporary files named in the inherited
 * properties. Without -o it shows the current temporary file totals. With -o c it estimates what a
 * cleanup by size (-s), hours (-h) or days (-d) would free, and adds that to the available space.
 * callCommandFromRouter parses the flags into fields and requires the properties file to have been
 * read. performCommand then checks the flags and permission, builds one PIHMCStringDataBean per
 * file system from commands run through cmdExec, and prints them as a table.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.client.PIHMCStringDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

public class ListHMCFileSystem extends PIHSCFileSystem {
	
	protected static final String TRACE_MASKT = "LISTHMCFS";

	private String m_operation = null;

	private String m_size = null;

	private String m_hours = null;

	private String m_days = null;

	private transient PrintStream m_out;

	/**
	 * Placed in temp_files_start_time before a cleanup estimate runs, and whenever a listing
	 * returns no files.
	 */
	private final String NO_FILES_FOUND = "none";

	/**
	 * Keys are the accepted flags: -o selects the operation, and -s, -h and -d are its cleanup
	 * criteria.
	 */
	private static HashMap m_validParms = new HashMap(7, (float) .5);
	    // m_validParms - valid command parameters

	static {
		m_validParms.put("-F", null); // null says don't care
		m_validParms.put("--header", null);
		m_validParms.put("-o", null);
		m_validParms.put( "-s", null);
		m_validParms.put("-h", null);
		m_validParms.put( "-d", null);
	}

	private String m_format = null;

	private boolean m_header = false;

	private String m_delimiter = ",";

	private boolean m_writeStatus;

	private String m_commandName = null;

	private HashMap m_inputParameters;

	/**
	 * 
	 * @param writeStatus
	 * @param out
	 */
	private ListHMCFileSystem(boolean writeStatus, PrintStream out) {
		
		m_writeStatus = writeStatus;
		m_out = out;
	}

	/**
	 * 
	 * @throws PIHscClientException
	 */
	public void performCommand() throws PIHscClientException {

		// Flags are checked before permission here, so bad flags fail with 8000 even for a user
		// without permission.
		checkParameters();

		if (!ciCheckPermit(getCurrentUser(), CommandImpl.WUISUBSYS, m_commandName,
				m_inputParameters)) {
			throw new PIHscClientException(
					"350B" , "AcaMessages", "350B");
		}


		// The dfcmd output is read once and shared by every file system in both loops below; its
		// figures are already in MB.
		HashMap sizeFS = getSizeFS();

	
		int freeiv=0, retiv=0;

		// No -o means list mode: existing temporary files are measured, with no cleanup estimate.
		if (m_operation == null) {
			String[] keys = new String[] { "filesystem", "filesystem_size",
					"filesystem_avail", "temp_files_start_time",
					"temp_files_size" };
			// freeCMD[0] names the listing command. freeCMD[1] holds its argument string, which is
			// rebuilt for each file system.
			String[] freeCMD = new String[2];
			freeCMD[0] = "list";
			
			long tmpSize = 0;
			PIHMCStringDataBean dataBean = null;
			ArrayList list_fsArray = new ArrayList();
			for (int i = 0; i < m_fileSysKeys.size(); i++) {
				// get free / Ret count from properties file
				try {
					// The count keys are built by concatenation; for example /var gives
					// /varFree--Count and /varRet--Count. A missing or non-numeric property makes
					// new Integer throw NumberFormatException, which becomes
					// PROPERTY_FILE_COUNT_ERROR naming both keys.
					freeiv = new Integer(m_fileProperties
							.getProperty((String) m_fileSysKeys.get(i)
									+ "Free-" + "-Count")).intValue();

					retiv = new Integer(m_fileProperties
							.getProperty((String) m_fileSysKeys.get(i) + "Ret-"
									+ "-Count")).intValue();

				} catch (java.lang.NumberFormatException nfe) {
					String[] rep = new String[1];
					rep[0] = (String) m_fileSysKeys.get(i) + "Free-" + "-Count"
							+ " | " + (String) m_fileSysKeys.get(i) + "Ret-"
							+ "-Count";
					throw new PIHscClientException("8016",
							"PIHscCmdLineBundle",
							"PROPERTY_FILE_COUNT_ERROR", rep, null);
				}
				dataBean = new PIHMCStringDataBean(keys);

				// When neither count is positive, no listing runs and both start time and size are
				// reported as 0.
				if (!(freeiv > 0 || retiv > 0)) {// no *Free *RET in property

					dataBean.setKeyValue("temp_files_start_time", "0");
					dataBean.setKeyValue("temp_files_size", "0");

				} else {
					// The argument string is the fixed option prefix followed by the Free- and
					// Ret- file lists from getFiles; /var also appends getVARuriRemoveFile.
					StringBuffer sb = new StringBuffer(" -l  -t -r ");
					sb.append(getFiles((String) m_fileSysKeys.get(i) + "Free-")
							+ " ");
					sb.append(getFiles((String) m_fileSysKeys.get(i) + "Ret-")
							+ " ");
					if (m_fileSysKeys.get(i).equals("/var"))
						sb.append(getVARuriRemoveFile());

					freeCMD[1] = sb.toString();

					// Both calls run the same listing separately: the first fills in the start
					// time, the second returns the total size in MB.
					getStartDataFS(dataBean, freeCMD);
					tmpSize = getDataTotalLogSizeFS(freeCMD);

					dataBean.setKeyValue("temp_files_size", new Long(tmpSize)
							.toString());
				
					
					
				}
				dataBean.setKeyValue("filesystem", (String) m_fileSysKeys
						.get(i));
					
				// This assumes getSizeFS found every configured file system. If one was absent
				// from the df output, the command ends with an error.
				ArrayList list = (ArrayList) sizeFS.get((String) m_fileSysKeys
						.get(i));
				if (list == null)
					throw new PIHscClientException("8016",
							"PIHscCmdLineBundle", null, null, null);
				// Indexes 1 and 3 of the dfcmd token list are the size and available figures. For
				// example, the line "dev 2097152 1048576 1048576 50% /var" is stored as [dev,
				// 2048, 1024, 1024, 50%, /var], giving 2048 and 1024.
				dataBean.setKeyValue("filesystem_size", (String) list.get(1));
				dataBean.setKeyValue("filesystem_avail", (String) list.get(3));

				
				list_fsArray.add(dataBean);
				
			}
			
			printResults(list_fsArray, keys);
			
			// This class's printResults does not clear m_writeStatus, so this block runs whenever
			// the caller asked for status.
			if (m_writeStatus) {
				m_writeStatus = false;
				m_out.print((char) 0);

			}
		} 
		
		else if (m_operation.equals("c")) {
			String[] keys = new String[] { "filesystem", "filesystem_size",
					"filesystem_avail", "temp_files_start_time",
					"temp_files_size", "to_be_freed" };
			
			
			// retCMD lists only the Ret- files. freeCMD lists the Free- files plus, for /var,
			// getVARuriRemoveFile.
			String[] freeCMD = new String[2], retCMD = new String[2];
			freeCMD[0] = "list";
			retCMD[0] = "list";
			long tmpSize = 0;
			PIHMCStringDataBean dataBean = null;
			ArrayList list_fsArray = new ArrayList();
		
			for (int i = 0; i < m_fileSysKeys.size(); i++) {
				// get free / Ret count from properties file
				try {

					freeiv = new Integer(
							m_fileProperties.getProperty((String) m_fileSysKeys
									.get(i)
									+ "Free-" + "-Count")).intValue();

					retiv = new Integer(m_fileProperties
							.getProperty((String) m_fileSysKeys.get(i) + "Ret-"
									+ "-Count")).intValue();

				} catch (java.lang.NumberFormatException nfe) {
					String[] rep = new String[1];
					rep[0] = (String) m_fileSysKeys.get(i) + "Free-" + "-Count"
							+ " | " + (String) m_fileSysKeys.get(i) + "Ret-"
							+ "-Count";

					throw new PIHscClientException("8016",
							"PIHscCmdLineBundle",
							"PROPERTY_FILE_COUNT_ERROR", rep, null);
				}

				dataBean = new PIHMCStringDataBean(keys);
				StringBuffer sb = new StringBuffer(" -l  -t -r ");
				sb.append(getFiles((String) m_fileSysKeys.get(i) + "Ret-") + " ");
				retCMD[1] = sb.toString();

				sb = new StringBuffer(" -l  -t -r ");
				sb.append(getFiles((String) m_fileSysKeys.get(i) + "Free-")
						+ " ");
				if (m_fileSysKeys.get(i).equals("/var"))
					sb.append(getVARuriRemoveFile() + " ");
				freeCMD[1] = sb.toString();

				
				// getDataFS fills in the temporary file fields using the single criterion that
				// checkParameters allowed.
				getDataFS(dataBean, retCMD, freeCMD, retiv,freeiv);
				
				
				ArrayList list = (ArrayList) sizeFS.get((String) m_fileSysKeys
						.get(i));
				if (list == null)
					throw new PIHscClientException("8016",
							"PIHscCmdLineBundle", null, null, null);
	
				dataBean.setKeyValue("filesystem", (String) m_fileSysKeys
						.get(i));

				dataBean.setKeyValue("filesystem_size", (String) list.get(1));
				// Available MB plus the bean's to_be_freed, for example 1024 + 300 = 1324. Both
				// values are parsed as longs with no catch around them.
				long avail = new Long((String) list.get(3)).longValue()
						+ new Long(dataBean.getKeyValue("to_be_freed"))
								.longValue();
				dataBean.setKeyValue("filesystem_avail", new Long(avail)
						.toString());
			
	
				list_fsArray.add(dataBean);
	
			}
			printResults(list_fsArray, keys);

		}

	
	}

	/**
	 * get data needs to be freed up from specified file System
	 * 
	 * @param dataBean
	 * @param retCMD
	 * @param freeCMD
	 * @param retIV
	 * @param freeIV
	 * @throws PIHscClientException
	 */
	private void getDataFS(PIHMCStringDataBean dataBean, String[] retCMD,
			String[] freeCMD, int retIV, int freeIV) throws PIHscClientException  {

		// tmpSize starts as the total MB of the Ret- files when their count is positive; the
		// criterion's temp_files_size is added later.
		long tmpSize = 0;
		// The start time stays "none" unless a criterion helper returns true and Ret- files exist.
		// In that case getStartDataFS on retCMD overwrites it.
		dataBean.setKeyValue("temp_files_start_time", NO_FILES_FOUND);
		if (retIV > 0) {

			tmpSize = getDataTotalLogSizeFS(retCMD);
		}

		if (m_size != null) {

			// There are no braces, so the nested if is this if's body, while the try below runs
			// whatever filesBySize returns.
			if (filesBySize(dataBean, freeCMD, m_size, freeIV)) 
				if (retIV > 0) {				
					getStartDataFS(dataBean, retCMD); 
				}
			
			
			 try {
			 // A non-numeric temp_files_size left in the bean becomes a generic 8016 error.
			 tmpSize += new Long(dataBean.getKeyValue("temp_files_size")).longValue(); 
			 }catch (NumberFormatException nfe){
				 nfe.printStackTrace(); 
				 throw new PIHscClientException("8016",
								"PIHscCmdLineBundle", null, null, null); 
			 }
			
			dataBean.setKeyValue("temp_files_size", new Long(tmpSize)
					.toString());

		} else if (m_hours != null) {

			if (filesByHours(dataBean, freeCMD, m_hours,freeIV)) 
				if (retIV > 0) { 
					getStartDataFS(dataBean, retCMD); 
				} 
			
			  try { 
				  tmpSize += new Long(dataBean.getKeyValue("temp_files_size")).longValue(); 
				 }catch (NumberFormatException nfe){
					 nfe.printStackTrace(); 
					 throw new PIHscClientException("8016",
	  				"PIHscCmdLineBundle", null, null, null); }
				 
			dataBean.setKeyValue("temp_files_size", new Long(tmpSize)
					.toString());
			
		} else if (m_days != null) {

			// Days are turned into hours so filesByHours can be reused; for example -d 3 passes
			// "72". checkParameters has already made sure m_days parses. The try below runs
			// whatever filesByHours returns.
			int h = new Integer(m_days).intValue() * 24;
			if (filesByHours(dataBean, freeCMD,
					new Integer(h).toString(), freeIV)) 
				if (retIV > 0) {
					getStartDataFS(dataBean, retCMD); 
				} 
				try { 
					 tmpSize += new Long(dataBean.getKeyValue("temp_files_size")).longValue(); 
					 }catch (NumberFormatException nfe){
						 nfe.printStackTrace(); 
						 throw new PIHscClientException("8016",
		  				"PIHscCmdLineBundle", null, null, null); }
			 
			dataBean.setKeyValue("temp_files_size", new Long(tmpSize)
					.toString());
			
		}
	}

	/**
	 * 
	 * @param cmd
	 * @return total size of the listed files in MB
	 * @throws PIHscClientException
	 */
	private long getDataTotalLogSizeFS(String[] cmd) throws PIHscClientException {
		
		// cmdExec returns one string per output line. An empty first line means nothing was
		// listed, and the total is 0.
		String[] result = cmdExec(cmd);
		
		String retValue = null;
		StringTokenizer st;
		long valueLong = 0;
		if (result[0].length() == 0) {
			// treat it as there is no file listed anyway
			System.out.println("**** got null getDataTotalLogSizeFS,"
					+ " non of files listed; specifed under the list ");
			return 0;
		}

	
		for (int i = 0; i < result.length; i++) {
			String totsize = result[i];
		
			st = new StringTokenizer(totsize, " ");
			// Lines with two or fewer tokens are skipped. Each other line adds its fifth
			// space-separated token, parsed as a long.
			if (st.countTokens() > 2) {
				for (int c = 0; c < 4; c++)
					st.nextToken();	
				valueLong += new Long(st.nextToken());		
		
			}
		}

		
		// The sum is divided as integers into whole MB; for example 3670016 gives 3, and a total
		// under 1048576 gives 0.
		return (valueLong / (1024 * 1024));
	}

	/**
	 * get earliest file time that will be removed...
	 * 
	 * @param dataBean
	 * @param freeCMD
	 * @throws PIHscClientException
	 */
	private void getStartDataFS(PIHMCStringDataBean dataBean, String[] freeCMD)
			throws PIHscClientException {
		StringTokenizer st;
		String startdate = "", starttime = "";
		String utc = "";
		
		
		// Only the first output line is used.
		String[] result = cmdExec(freeCMD);

		utc = result[0];

		
		if (utc.length() == 0) {
			// treat it as there is no file listed anyway
			dataBean.setKeyValue("temp_files_start_time", NO_FILES_FOUND);
			System.out.println("**** got null getStartDataFS,"
					+ " non of files listed; specifed under the list ");
			return;
		}
		// Five tokens are skipped, and the sixth and seventh are taken as date and time for
		// getLocalTime. A first line with fewer than seven tokens raises NoSuchElementException.
		st = new StringTokenizer(utc, " ");
		for (int j = 0; j < 5; j++)
			st.nextToken();
		
		startdate = st.nextToken();
		starttime = st.nextToken();
		
		dataBean.setKeyValue("temp_files_start_time", getLocalTime(startdate,
				starttime));

		return;
	}
	
	private HashMap getSizeFS() throws PIHscClientException {
	
		HashMap fs_sizeList = new HashMap();
		String cmd = "dfcmd";
	
		String[] results = cmdExec(new String[] { cmd });

		StringTokenizer st;
		// An empty first line gives an empty map. performCommand then fails with 8016 on the first
		// file system.
		String line = results[0];
		ArrayList list = null;
		String name = "";

		if (line.length() > 0) {
			for (int i = 0; i < results.length; i++) {
				line = results[i];

				st = new StringTokenizer(line, " ");
				list = new ArrayList(st.countTokens());

				for (int ii = 0, j = st.countTokens(); ii < j; ii++) {
					name = st.nextToken();
					list.add(ii, name);
				}

				// After the token loop, name holds the line's last token, so only lines ending in
				// a configured file system are kept.
				if (m_fileSysKeys.contains(name)) {
					
					// Converts columns 1 to 3 in place from KB to MB before the list is stored.
					getSizeInMB(list);				
					fs_sizeList.put(name, list);
				
				}

			}
		}
		
		return fs_sizeList;
	}

	/**
	 * 
	 * @param in
	 */
	private void getSizeInMB(ArrayList in) {

		// Divides entries 1 to 3 by 1024 as integers, for example 1048576 becomes 1024. The first
		// non-numeric entry ends the method, leaving it and later entries as they were while
		// earlier ones stay converted. The list needs at least four entries.
		long factor = 0;
		for (int i = 1; i <= 3; i++) {
			String kb = (String) in.get(i);
			try {
				factor = new Long(kb).longValue();
			} catch (NumberFormatException e) {
				return;
			}
			factor = factor / 1024;
			in.set(i, new Long(factor).toString());
		}

	}

	/**
	 * 
	 * @throws PIHscClientException
	 */
	private void checkParameters() throws PIHscClientException {

		String wrongParm = null;

		// With -o c, exactly one of -s, -h and -d must be given: more than one gives
		// MUTUALLY_EXCLUSIVE_PARMS, none gives REQUIRED_PARMS_ERROR.
		if (m_operation != null && m_operation.length() > 0
				&& m_operation.equals("c")) {

			int parms = 0;
			if (m_size != null)
				parms++;
			if (m_hours != null)
				parms++;
			if (m_days != null)
				parms++;

			if (parms > 1) {
				String[] replacements = new String[1];
				replacements[0] = "-s" + " | " + "-h" + " | " + "-d";
				throw new PIHscClientException("8000",
						"PIHscCmdLineBundle", "MUTUALLY_EXCLUSIVE_PARMS",
						replacements, null);
			} else if (!(m_size != null || m_hours != null|| m_days != null)) {
				String[] replacements = new String[1];
				replacements[0] = "-s" + " | " + "-h" + " | " + "-d";
				throw new PIHscClientException("8000",
						"PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR",
						replacements, null);
			}

			else {
				// -s must be a positive integer, while -h and -d only need to parse as integers.
				// Exactly one is set at this point, so wrongParm can only name that flag.
				if (m_size != null) {
					try {
						int i = new Integer(m_size).intValue();
						if (i <= 0)
							wrongParm = "-s";

					} catch (java.lang.NumberFormatException nfe) { 
						wrongParm= "-s"; 
					}
				}
				if (m_hours != null) {
					try {
						int i = new Integer(m_hours).intValue();				
						
					} catch (java.lang.NumberFormatException nfe) { 
						wrongParm="-h";
					}
				}
				if (m_days != null){
					try {
						int i = new Integer(m_days).intValue();				
						
					} catch (java.lang.NumberFormatException nfe) { 
						wrongParm="-d";
					}
				}
				if (!(wrongParm==null || wrongParm.length() == 0)){
						String[] replacements = new String[1];
						replacements[0] = wrongParm;
						throw new PIHscClientException("8000",
								"PIHscCmdLineBundle", "REQUIRED_PARMS_ERROR",
								replacements, null);
					
				}
			}

		} else {
			// Any -o value other than c is rejected. Without -o, the criterion flags are refused
			// because they apply only to -o c.
			if (m_operation != null) {
				String[] replacements = new String[1];
				replacements[0] = "-o";
				throw new PIHscClientException("8000",
						"PIHscCmdLineBundle", "INVALID_PARM_VALUE",
						replacements, null);
			} else if (m_size != null || m_hours != null || m_days != null) {
				String[] replacements = new String[2];
				replacements[0] = "-s" + " | " + "-h" + " | " + "-d";
				replacements[1] = "-o c";
				throw new PIHscClientException("8000",
						"PIHscCmdLineBundle", "INVALID_PARM_ONLY_ALLOWED",
						replacements, null);
			}

		}
		// --header needs -F in both modes.
		if (m_header && m_format == null) {
			throw new PIHscClientException("8000",
					"PIHscCmdLineBundle", "INVALID_HEADER_PARM",
					null, null);
		}

	}

	/**
	 * 
	 * @param in
	 * @throws PIHscClientException
	 */
	private void mapParameters(HashMap in) throws PIHscClientException {

		m_inputParameters = in;

		// An absent flag leaves its field null; checkParameters and performCommand use these nulls
		// to pick the mode.
		m_header = in.get("--header") != null;
		m_format = (String) in.get("-F");
		m_operation = (String) in.get("-o");
		m_size = (String) in.get("-s");
		m_hours = (String) in.get("-h");
		m_days = (String) in.get("-d");

	}

	/**
	 * 
	 * @param fileListBeans
	 * @param keys
	 * @throws PIHscClientException
	 */
	private void printResults(ArrayList fileListBeans, String[] keys)
			throws PIHscClientException {

		String[] validList = keys;
		// An empty -F value skips delimiter and key selection. It still counts as given in the
		// last printer argument, m_format == null.
		if (m_format != null && m_format.length() > 0) {//user specifed the  certain fields and format,
			m_delimiter = PICmdOutputUtils.getFormatDelimiter(
					m_format, keys, keys.length);
			if (m_delimiter.length() == 0)
				m_delimiter = ",";
			validList = PICmdOutputUtils.checkKeys(keys,
					m_format, m_delimiter);
		}
		PICmdOutputUtils.printResults(m_out, m_writeStatus,
				fileListBeans, validList, m_delimiter, m_header,
				m_format == null);
		// Closes the caller's stream once the table has been handed to the printer.
		m_out.close();

	}

	/**
	 * 
	 * @param out
	 * @param writeStatus
	 */
	public static void printHelp(PrintStream out, boolean writeStatus) {
		final String METHOD_NAME = "printHelp";

		// With writeStatus, the success status character 0 is written before the help text.
		if (writeStatus)
			out.print((char) 0);
		out.println(HSCResourceBundleUtil.getMessage(
				"PIHscCmdLineBundle", "LSHMCFS_HELP"));

	}

	/**
	 * 
	 * @param args
	 * @param out
	 * @param writeStatus
	 * @return exit status, 0 on success, 1 on error
	 */
	public static int callCommandFromRouter(String[] args, PrintStream out,
			boolean writeStatus) {
		final String METHOD_NAME = "callCommandFromRouter";


		int len = getArgCount(args);

		int exitStatus = 0;
		List pList = new ArrayList(args.length);
		ListHMCFileSystem command = new ListHMCFileSystem(writeStatus, out);

		
		try {
			// This is inside the try, yet an empty args array raises
			// ArrayIndexOutOfBoundsException, which the PIHscClientException catch does not
			// handle.
			command.m_commandName = args[0];

			// strip off the command from the parms
			for (int cc = 1; cc < args.length; cc++) {
				pList.add(args[cc]);
			}
			HashMap inParms = PIHMCCommandUtils.parseParameters(pList,
					m_validParms);

			command.mapParameters(inParms);
			// check if the file system property file is loaded
			if (!m_fileRead) {					
				String[] replacements = new String[1];
				replacements[0] = "/opt/hsc/data/FileSystem.properties";
				throw new PIHscClientException("8016",
						"PIHscCmdLineBundle", "IO_EXCEPTION",
						replacements, null);
			}
			command.performCommand();

		} catch (PIHscClientException hme) {
			// On error, status character 1 comes first. 8000 and 350B print only the message;
			// other ids add a stack trace and fall back to the generic 8016 text when the message
			// is empty.
			if (writeStatus)
				out.print((char) 1);

			
			if ("8000".equals(hme.getHscExId())) {
				out.println(hme.getMessage());
			} else if("350B".equals(hme.getHscExId())){
				out.println(hme.getMessage());
			}else {
				hme.printStackTrace();
				String message = hme.getMessage();
				if (message == null || message.length() == 0) {
					message = HSCResourceBundleUtil.getMessage(
							"PIHscCmdLineBundle", "8016");
				}
				out.println(message);
			}
			exitStatus = 1;
		}

		return exitStatus;
	}
}

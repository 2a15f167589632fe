/*
 * Writes timestamped trace lines to one shared, append-mode log file, filters them by a level and
 * can echo them to standard output. All state is static: the writer, the level, the echo flag, the
 * server flag and a line counter. The writer is opened lazily by init on the first Trace call, or
 * eagerly by setFromServer, which switches to the server log. Opening moves an oversized existing
 * file aside with shell commands and writes a session header. After more than TRACE_LIMIT lines
 * the writer is closed and opened again.
 */
package com.ibm.hsc.access.common;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AcaTrace {

	// Trace Level
	public static int TR_DEFAULT=1;		// ERRs/WARNs
	/**
	 * Levels are compared with >=, so TR_DBG also enables TRC output and TR_ALL enables both; WARN
	 * and ERR ignore the level.
	 */
	public static int TR_TRC=2;			// TRCs
	public static int TR_DBG=3;			// DBGs
	public static int TR_ALL=10;			// All

	private static boolean s_fromServer = false;
	private static boolean s_visible = false;
	/**
	 * Starts at TR_ALL, so every message is written until setTraceLevel lowers it.
	 */
	private static int s_traceLevel = TR_ALL;

	private static PrintWriter s_trOut = null; // trace output file 
	
	/**
	 * Byte threshold checked only when the file is opened; a larger existing file is moved to a
	 * ".bk" copy first.
	 */
	private static int TRACE_SIZE = 1000000;
	/**
	 * Counts lines written through Trace; going past it forces the writer to be reopened.
	 */
	private static int TRACE_LIMIT = 200000;
	/**
	 * init never resets this counter; it is printed in each session header.
	 */
	private static int s_traceCounter=0;

	private final static String s_acmTraceFile = "/var/hsc/log/acm.log";
	private final static String s_acaTraceFile = "/var/hsc/log/aca.log";

	public static PrintWriter getOutWriter() {
		return s_trOut;
	}

	/**
	 * Synchronized on the class, but Trace is not. Opening happens only while s_trOut is null;
	 * otherwise the caller just sleeps five seconds and nothing changes.
	 */
	synchronized static void init() {
		FileInputStream fin = null;

		try {
			if (s_trOut != null) {
				Thread.currentThread().sleep(5000);
			} else { /* s_trOut is null */
				/* Prepare trace file handle by filename and absolute path */
				String fileName = s_acaTraceFile;
				// Server mode writes to the acm log instead of the aca log.
				if (s_fromServer) {
					fileName = s_acmTraceFile;
				}
				File f = new File(fileName);
	
				if (f.exists()) {
					fin = new FileInputStream(f.getAbsolutePath());
	
					/* Rebuilt the trace file, if existing file is too big */
					if ((fin != null) && (fin.available()>TRACE_SIZE) ) {
						// fin.available() serves as the file size. exec starts the mv and touch
						// processes without waiting for them, so the FileWriter below may open the
						// file before or after they finish.
						String cmd = "/bin/mv " + f.getAbsolutePath() + " " +
								f.getAbsolutePath() + ".bk";
						Runtime.getRuntime().exec(cmd);					

						String cmdTouch = "/bin/touch " + f.getAbsolutePath() + " " + f.getAbsolutePath();
						Runtime.getRuntime().exec(cmdTouch);
					}
				}
	
				/* if the file does not exists, it will be created */
				f.createNewFile();
	
				/* Change the owner and mode of the file, if ACA runs locally */
				if ((s_fromServer == false) ||
						(fileName.equals(s_acaTraceFile))) {
						// The condition reduces to !s_fromServer, because fileName equals the aca
						// path exactly then; chown always targets the aca path.
						String cmd = "/bin/chown ccfw:hmc "+s_acaTraceFile;
						Runtime.getRuntime().exec(cmd);

				 String strCmd = "/bin/chmod 666 " + f.getAbsolutePath();
				 Runtime.getRuntime().exec(strCmd);
				}

				/* Create new trace file or append on old file */
				s_trOut = new PrintWriter(new BufferedWriter(new FileWriter(f.getAbsolutePath(), true)));
	
				Date now = new Date();
				Thread currentThread = Thread.currentThread();
				/* write session header */
				s_trOut.println("-------------------------------------------------------------");
				s_trOut.println("Trace File:\t" + f.getAbsolutePath());
				s_trOut.println("Date:\t\t" + now.toString());
				s_trOut.println("FromServer:\t" + s_fromServer);
				s_trOut.println("Name:\t\t" + currentThread.getName());
				s_trOut.println("Active Threads Count: " + Thread.activeCount());
				s_trOut.println("Counter:\t" + s_traceCounter);
				s_trOut.println("-------------------------------------------------------------");
				s_trOut.flush();
			}
		} catch (Throwable t1) {
			// Any failure while opening lands here, including a failure of the sleep. s_trOut
			// stays null if it was never assigned, so the next Trace call tries init again.
			try {
				/* This block is to check if persmission missed and remove aca.log */
				System.out.println("ACA ERROR.1: aca.log has permission issue!");
				System.out.println("change owner!");
				String cmdChown = "/bin/chown ccfw:hmc "+s_acaTraceFile;
				Runtime.getRuntime().exec(cmdChown);

				System.out.println("remove aca.log!");
				String cmd = "/bin/rm "+s_acaTraceFile;
				System.out.println("cd="+cmd);
				Runtime.getRuntime().exec(cmd);
			} catch (Throwable tt) {
				System.out.println("ACA ERROR... Can't remove aca.log.");
			}
		} finally {
			try {
				// The stream exists only for the size check, so it is closed whether or not
				// opening succeeded.
				if (fin != null){
					fin.close();
				}
			} catch (Throwable t2) {
				System.out.println("ACA ERROR... Can't close file handle.");
			}
		}
	}

	public static void setVisible(boolean out) {
		s_visible = out;
	}

	public static void setFromServer() {
		s_fromServer = true;
		init();
	}

	/**
	 * Values at or below TR_DEFAULT or above TR_ALL fall back to the default and also turn echo
	 * off. For example, 1 gives default and hidden output, while 5 enables both TRC and DBG.
	 */
	public static void setTraceLevel(int level) {
		if ( (level<=TR_DEFAULT) || (level>TR_ALL) ) {
			setTraceLevel();
		} else {
			s_traceLevel = level;
		}
	}

	public static void setTraceLevel() {
		
		s_traceLevel = TR_DEFAULT;
		
		s_visible = false;
	}

	/**
	 * Prefixes each line with a month/day hour:min:sec:millis stamp. Every Throwable is swallowed,
	 * so tracing never raises into callers, even when the writer is still null after init.
	 */
	private static void Trace(String msg) {

		try {
			java.util.Calendar cal = java.util.Calendar.getInstance();
			SimpleDateFormat smdfDate = new SimpleDateFormat("MM/dd H:mm:ss:S ");
			String time = smdfDate.format(cal.getTime());

			if (s_trOut == null)
				init();

			// Rollover reopens the same file; it is moved aside only if it now exceeds TRACE_SIZE
			// bytes.
			if (s_traceCounter > TRACE_LIMIT) {
				s_traceCounter = 0;
				s_trOut.println(time+"-----------------------------");
				s_trOut.println(time+"Trace is too large! Create new one.");
				s_trOut.println(time+"-----------------------------");
				s_trOut.flush();
				s_trOut.close();
				s_trOut = null;
				// create a new trace file
				init();
			}

			if (s_visible)
				System.out.println(msg);

			// Server-mode lines omit the thread name that client-mode lines carry.
			if (s_fromServer) {
				s_trOut.println(time+msg);
			} else {
				String thName = "["+Thread.currentThread().getName()+"]"; // Get current thread name
				s_trOut.println(time+thName+msg);
			}
			/* Increase the counter every trace */
			s_traceCounter++;
			s_trOut.flush();
		} catch (Throwable t) {
		}
	}

	public static void PrintRoleList(List l) {
		Trace("Print List Size=" + l.size());
		Trace("List=" + l);
	}

	public static void IN(String caller) {
		Trace("--> In  " + caller);
	}

	public static void OUT(String caller) {
		Trace("<-- Out " + caller);
	}

	public static void DBG(String msg) {
		if (s_traceLevel >= TR_DBG) {
			Trace("\tDBG: " + msg);
		}
	}

	public static void TRC(String msg) {
		if (s_traceLevel >= TR_TRC) {
			Trace("TRC: " + msg);
		}
	}

	public static void WARN(String msg) {
			Trace("WARNING: " + msg);
	}

	public static void ERR(String msg) {
			Trace("ERROR: " + msg);
	}

	public static void TRC_LDAP(String msg) {
		if (s_traceLevel >= TR_TRC) {
			Trace("TRC_LDAP: " + msg);
		}
	}

	/**
	 * Forces echo for this one message, then restores the caller's setting.
	 */
	public static void SHOW(String msg) {
		boolean tmp = s_visible;
		setVisible(true);
		Trace(msg);
		s_visible = tmp;
	}
}

/*
 * Process-wide trace log held entirely in static state. Every public logging method passes its
 * text to Trace, which adds a date prefix, opens the log lazily through init and flushes after
 * each record. Only DBG and TRC check the level, needing at least 3 and 2; IN, OUT, WARN, ERR and
 * SHOW always write. A record counter forces the writer to be closed and reopened, and init moves
 * an oversized file aside before reopening.
 */
package com.ibm.hsc.api.common;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ApiTrace {

	public static int TR_DEFAULT = 1;
	public static int TR_TRC = 2;
	public static int TR_DBG = 3;
	public static int TR_ALL = 10; // turn it on by default..

	private static boolean s_visible = false;
	private static int s_traceLevel = TR_ALL; // trace level

	private static PrintWriter s_trOut = null;
	/**
	 * Size in bytes above which init moves the existing file to a .bk copy before opening it
	 * again.
	 */
	private static int TRACE_SIZE = 1000000;
	private static int TRACE_LIMIT = 200000; // close current trace and
	// open new one if the
	// counter is larger than
	// this limit
	private static int s_traceCounter = 0; // keep counter of records to
	// close current trace and open new
	// one
	private final static String s_apiTraceFile = "/var/hsc/log/api.log";

	public static PrintWriter getOutWriter() {
		return s_trOut;
	}

	static synchronized void init() {
		FileInputStream fis = null;
		String cmd;
		try {
			// When a writer already exists, init only waits five seconds and leaves the writer
			// unchanged.
			if (s_trOut != null) {
				Thread.currentThread();
				Thread.sleep(5000);
			} else {
				File trfile = new File(s_apiTraceFile);

				if (trfile.exists()) {
					fis = new FileInputStream(trfile.getAbsolutePath());

					// For a file stream, available() gives the bytes not yet read, here the whole
					// file size. The mv and touch commands run as separate processes and are not
					// waited on.
					if (fis != null && fis.available() > TRACE_SIZE) {
						cmd = "/bin/mv " + trfile.getAbsolutePath() + " "
								+ trfile.getAbsolutePath() + ".bk";

						Runtime.getRuntime().exec(cmd);
						cmd = "/bin/touch " + trfile.getAbsolutePath() + " "
								+ trfile.getAbsolutePath();
						Runtime.getRuntime().exec(cmd);

					}
				}

				trfile.createNewFile();

				// chown
				cmd = "/bin/chown ccfw:hmc " + s_apiTraceFile;
				Runtime.getRuntime().exec(cmd);
				// chmod
				cmd = "/bin/chmod 666 " + trfile.getAbsolutePath();
				Runtime.getRuntime().exec(cmd);

				// The file is opened in append mode, so a file that was not moved aside keeps its
				// earlier records.
				s_trOut = new PrintWriter(new BufferedWriter(new FileWriter(
						trfile.getAbsolutePath(), true)));

				Date now = new Date();
				Thread cThread = Thread.currentThread();
				String name = cThread.getName();
				int trc = Thread.activeCount();

				s_trOut
						.println("-------------------------------------------------------------");
				s_trOut.println("Trace File:\t" + trfile.getAbsolutePath());
				s_trOut.println("Date:\t\t" + now.toString());
				s_trOut.println("Name:\t\t" + name);
				s_trOut.println("Active Threads Count: " + trc);
				s_trOut.println("Counter:\t" + s_traceCounter);
				s_trOut
						.println("-------------------------------------------------------------");

				s_trOut.flush();

			}

		} catch (Throwable e) {

			// After any failure the owner is reset and the log file removed. If the failure came
			// before s_trOut was assigned, it stays null and the next Trace call runs init again.
			try {
				System.out.println("API ERROR.1: api.log has permission issue!");
				// chown
				System.out.println("change owner!");
				cmd = "/bin/chown ccfw:hmc " + s_apiTraceFile;
				Runtime.getRuntime().exec(cmd);
				System.out.println("remove api.log!");
				cmd = "/bin/rm " + s_apiTraceFile;
				System.out.println("cd=" + cmd);
				Runtime.getRuntime().exec(cmd);

			} catch (Throwable tr) {
				System.out.println("API ERROR... Can't remove api.log.");
			}
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (Throwable tr) {
				System.out.println("API ERROR... Can't close file handle.");
			}

		}

	}

	public static void setVisible(boolean show) {
		s_visible = show;
	}

	public static void setTraceLevel(int level) {
		// Only levels 2 to 10 are kept. Anything else, such as 1 or 11, falls back to the default
		// level 1 and also turns console echo off.
		if (level > TR_DEFAULT && level <= TR_ALL)
			s_traceLevel = level;
		else
			setTraceLevel();
	}

	public static void setTraceLevel() {
		s_traceLevel = TR_DEFAULT;
		s_visible = false;
	}

	private static void Trace(String tr) {
		// Any Throwable, including one from a null writer after a failed init, is swallowed, so
		// tracing never throws to its caller.
		try {

			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd H:mm:ss:S ");
			String curDate = formatter.format(calendar.getTime());
			if (s_trOut == null)
				init();

			// After more than 200000 records the writer is closed and init reopens the same file.
			// The file is moved aside only if it has also passed the size limit.
			if (s_traceCounter > TRACE_LIMIT) {
				s_traceCounter = 0;
				s_trOut.println(curDate + "-----------------------------");
				s_trOut.println(curDate + "Trace is too large! Create new one.");
				s_trOut.println(curDate + "-----------------------------");
				s_trOut.flush();
				s_trOut.close();
				s_trOut = null;
				init();
			}

			if (s_visible) {
				System.out.println(tr);
			}
			s_trOut.println(curDate + tr);
			s_traceCounter += 1;
			s_trOut.flush();
		}

		catch (Throwable e) {
		}

	}

	public static void PrintRoleList(List pList) {
		Trace("Print List Size=" + pList.size());
		Trace("List=" + pList);

	}

	public static void IN(String tr) {
		Trace("--> In  " + tr);
	}

	public static void OUT(String tr) {
		Trace("<-- Out " + tr);
	}

	public static void DBG(String tr) {
		if (s_traceLevel >= TR_DBG)
			Trace("\tDBG: " + tr);
	}

	public static void TRC(String tr) {
		if (s_traceLevel >= TR_TRC)
			Trace("TRC: " + tr);
	}

	public static void WARN(String tr) {
		Trace("WARNING: " + tr);
	}

	public static void ERR(String tr) {
		Trace("ERROR: " + tr);
	}

	public static void SHOW(String tr) {
		// Console echo is forced on for this one record and then set back to its earlier value.
		boolean v = s_visible;
		setVisible(true);
		Trace(tr);
		s_visible = v;
	}
}

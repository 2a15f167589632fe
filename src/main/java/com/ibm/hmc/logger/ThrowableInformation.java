package com.ibm.hmc.logger;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * The throwable of a logging event, kept as the lines of its stack trace so that the event stays
 * serializable.
 */
public class ThrowableInformation implements Serializable {

	private static final long serialVersionUID = -4748765566864322735L;

	private transient Throwable mThrowable;

	private String[] mRep;

	public ThrowableInformation(Throwable throwable) {
		mThrowable = throwable;
	}

	public Throwable getThrowable() {
		return mThrowable;
	}

	/**
	 * @return the lines of the stack trace, rendered once and kept
	 */
	public String[] getThrowableStringRep() {
		if (mRep == null && mThrowable != null) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			mThrowable.printStackTrace(pw);
			pw.flush();

			ArrayList lines = new ArrayList();
			StringTokenizer st = new StringTokenizer(sw.toString(), "\r\n");
			while (st.hasMoreTokens()) {
				lines.add(st.nextToken());
			}
			mRep = (String[]) lines.toArray(new String[lines.size()]);
		}
		return mRep;
	}
}

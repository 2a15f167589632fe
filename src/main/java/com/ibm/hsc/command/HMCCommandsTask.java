/*
 * Runs a command as a tasklet and reports its result through public fields. invokeViaTasklet
 * resets the output vector and return code, then calls performCommand, which does nothing here and
 * is meant for subclasses to fill in. Any Throwable from performCommand becomes return code -1,
 * with the throwable stored as the only element of taskletOutput. It is then rethrown to the
 * caller as a PIHscClientException or HSCException.
 */
package com.ibm.hsc.command;

import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.Trace;

import java.io.Serializable;
import java.util.Vector;

public class HMCCommandsTask extends CommandImpl implements Serializable {

	public Vector taskletOutput;
	public int taskletRC;

	private static final String TRACE_MASKD = "JCMDTSKD";
	private static final String TRACE_MASKF = "JCMDTSKF";
	private static final String TRACE_MASKT = "JCMDTSKT";

	public static final String HSC_COMMON_BUNDLE = "HSCCommonBundle";

	public void performCommand() throws Exception {
	}

	public int invokeViaTasklet() throws PIHscClientException, HSCException {
		String m = "invokeViaTasklet";
		logInfo(TRACE_MASKT, null, m, "->");

		// Resetting both fields keeps output and rc from an earlier call from leaking into this
		// one.
		this.taskletOutput = new Vector();
		this.taskletRC = 0;

		if (Trace.LEVEL >= 2) {
			Trace.trace(TRACE_MASKF, "invokeViaTasklet called from " + this.getClass().getName());
		}

		try {
			performCommand();
		} catch (Throwable t) {
			// A fresh vector drops any partial output, so firstElement below is always the caught
			// throwable.
			this.taskletOutput = new Vector();
			this.taskletOutput.addElement(t);
			this.taskletRC = -1;    // flag exception
		}

		logInfo(TRACE_MASKT, null, m,
				"<- (rc=" + this.taskletRC + ")");

		if (this.taskletRC == -1) {
			// exceptions thrown by the command are thrown
			// (again) to the caller
			Throwable t = (Throwable)this.taskletOutput.firstElement();
			if (Trace.LEVEL >= 2) {
				Trace.trace(TRACE_MASKF, "Exception detected on tasklet side");
				Trace.trace(TRACE_MASKF, t);
			}
			// A client exception is rebuilt from its id, bundle, message id and args with a null
			// cause; any other throwable keeps only its message.
			if (t instanceof PIHscClientException) {
				throw new PIHscClientException(((PIHscClientException)t).getHscExId(),
						((PIHscClientException)t).getBundleName(),
						((PIHscClientException)t).getMsgId(),
						((PIHscClientException)t).getArgs(), null);
			}
			else {
				throw new HSCException(t.getMessage());
			}
		} else {
			// Returns whatever taskletRC holds after performCommand, which is 0 unless the command
			// changed it.
			return this.taskletRC;
		}
	}
}

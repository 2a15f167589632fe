package com.ibm.hsc.iw;

import com.ibm.hsc.common.util.Trace;

import java.io.Serializable;

/**
 * <p>A base wizard task implementation ({@link #isVisible()} always returns
 *    <code>true</code>).</p>
 *
 *
 */
public abstract class WizardBaseTask implements WizardTaskInterface {

	private static final String TRACE_MASKT = "JIWZWBTT";
	private static final String TRACE_MASKD = "JIWZWBTD";
	private static final String TRACE_MASKF = "JIWZWBTF";

	/**
	 * This method is invoked by the Wizard framework to pass data posted
	 * from the Web client to server data.
	 *
	 * @param postedData  The data to be posted, or <code>null</code> if none.
	 *
	 */
	public final void handlePostedData(Serializable postedData) {
	}

	/**
	 * This method is invoked by the Wizard framework to transfer data from the
	 * server to the applet.
	 * <p>
	 * This method is defined in the WizardTaskInterface.
	 *
	 *@param  transferData  The data to be transferred to the applet. It may be
	 *      <code>null</code> if no data is to be transferred.
	 * @return always <code>null</code>, no data is transferred back.
	 *
	 *
	 */
	public final Serializable handleData(Serializable transferData) {
		return null;
	}

	/**
	 * This method is invoked by the Wizard framework when a user wishes
	 * to return to a task that has been previously executed, in order to
	 * view or edit previous results.
	 * @param previousInput  Previously provided input data.
	 *    which was previously provided to this task during initial execution.
	 * @return a WizardTaskState indicating the state to which this task has
	 *    been set.
	 * @throws WizardTaskException
	 */
	public WizardTaskState reEnter(Object previousInput)
			throws WizardTaskException {
		//if the task does not re-implement this then it does nothing
		return null;
	}
	
	/**
	 * Returns the current visibility status of this task
	 *
	 * @return	the visibility of this task.
	 */
	public final boolean isVisible() {
		return true;
	}
	
	/**
	 * Test program for development purposes. Traces the arguments.
	 *
	 */
	public static void main(String[] args) {
		// Trace parameters if debugging enabled
		if (Trace.LEVEL >= 3) {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < args.length; i++) {
				buffer.append(' ');
				buffer.append(args[i]);
			}

			Trace.trace(TRACE_MASKD, "main() called with the following parameters :"
					+ buffer.toString());
		}
	}
}

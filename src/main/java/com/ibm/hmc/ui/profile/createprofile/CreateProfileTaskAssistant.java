/*
 * Static helpers that create the HSC clients for a profile task whose first target is a partition.
 * obtainCECClient maps that partition to its managed system and creates a CEC client for it.
 * obtainLparClient creates a partition client from the same target id and the given CEC client, so
 * callers obtain the CEC client first.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hmc.cv.mom.CvObjectAdapter;
import com.ibm.hmc.idp.client.PIHSCCECClient;
import com.ibm.hmc.idp.client.PIHSCClientObjectFactory;
import com.ibm.hmc.idp.client.PIHSCLPARClient;
import com.ibm.hmc.ui.lpar.createlpar.LparTaskConstants;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.PresentationTaskParms;
import com.ibm.hwmca.fw.util.Trace;

public class CreateProfileTaskAssistant implements LparTaskConstants
{
	private final static String TRACE_MASKT = "AGPFTKAT";	//$NON-NLS-1$
	private final static String TRACE_MASKF = "AGPFTKAF";	//$NON-NLS-1$

	/**
	 * Obtain the HSC CEC client
	 */
	public static PIHSCCECClient obtainCECClient(PresentationTaskParms task) throws PIHscClientException
	{
		Trace.trace(TRACE_MASKT, "-> obtainCECClient()");

		// Only the first target id is used; an empty target array throws
		// ArrayIndexOutOfBoundsException.
		ObjectId momId = task.getTargetIds()[0]; //partition id
		// The object id of the owning managed system is looked up from the partition id.
		ObjectId cec = CvObjectAdapter.getInstance().getCecObjectIdFromPartition(momId);

		Trace.trace(TRACE_MASKF, "  mom id is " + cec.toString());
		
		PIHSCCECClient cecCli = PIHSCClientObjectFactory.getInstance().createCECClient(
				cec);
		Trace.trace(TRACE_MASKT, "<- obtainCECClient()");
		return cecCli;
	}
	
	/**
	 * Obtain the HSC LPAR client
	 */
	public static PIHSCLPARClient obtainLparClient(PresentationTaskParms task, PIHSCCECClient cecClient) throws PIHscClientException
	{
		Trace.trace(TRACE_MASKT, "-> obtainLparClient()");

		ObjectId momId = task.getTargetIds()[0]; //partition id

		Trace.trace(TRACE_MASKF, "  mom id is " + momId.toString());
		
		// The partition client is created together with its CEC client, so both refer to the same
		// system.
		PIHSCLPARClient cli = PIHSCClientObjectFactory.getInstance().createLPARClient(
				momId,cecClient);
		Trace.trace(TRACE_MASKT, "<- obtainLparClient()");
		return cli;
	}
	

}

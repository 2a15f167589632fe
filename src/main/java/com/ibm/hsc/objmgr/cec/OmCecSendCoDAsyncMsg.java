package com.ibm.hsc.objmgr.cec;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.rmc.PIHSCRMCClient;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.fsp.cmdhelpers.CodAsyncMsg;

import java.util.BitSet;
import java.util.Enumeration;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * OmCecSendCoDAsyncMsg will attempt to send all CoD async msgs to the
 * Lpars in the system through RMC.
 * The msgs are sent in a separate thread so as to not impact the caller.
 */
public class OmCecSendCoDAsyncMsg extends Thread {

    CodAsyncMsg[] mCoDMsgs;      		// CoD messages
	String mCecName;				// CEC name
	int mNumCoDMsgs;
	OmCecMgr mCecMgr;


public OmCecSendCoDAsyncMsg(String cecName, OmCecMgr cecMgr, CodAsyncMsg[] codMsgs, int numCoDmsgs) {

	mCecName = cecName;
	mCecMgr = cecMgr;
	mCoDMsgs = codMsgs;
	mNumCoDMsgs = numCoDmsgs;

} 

/**
 * Runs separate thread for async msg sends
 */
public void run() {

	String lparAndState = null;
	String[] parms = null;
	String msgStr = null;

	try {
		Enumeration iter = null;
		// Retrieve an RMC connection factory
		PIHSCRMCClientFactory rmcFactory = PIHSCRMCClientFactory.getInstance(mCecName);

		for (int i=0; i < mNumCoDMsgs; i++) {	
			// The destination is tested as bits of the int's byte form, so only bits 1 (CU) and 2
			// (PU) of that layout decide whether the message goes anywhere.
			byte[] destBytes = ByteUtilities.intToByteArray(mCoDMsgs[i].getMessageDestination().intValue());	
			BitSet destBits = ByteUtilities.byteArrayToBitSet(destBytes);	
		 	if (!destBits.get(1) && !destBits.get(2)) {
				continue; // not interested in anything other dest bits CU & PU
			}

			int msgId = mCoDMsgs[i].getMessageId().intValue();

			int numParms = mCoDMsgs[i].getNumberOfMsgParms().intValue();
				
         	// Every partition is visited for each message, and an RMC client is created per
         	// partition even when nothing is sent to it.
         	iter = mCecMgr.getLparMgrHash().keys();

	    	while (iter.hasMoreElements()) {

		   		lparAndState = (String)iter.nextElement();
		
					PIHSCRMCClient rmcClient = rmcFactory.createRMCClient(lparAndState);

					// need to pick out the lpar id from the part of the string lparAndState
					// e.g. 02*3 should pick out 02
					int substringEndIndex = lparAndState.indexOf("*");
					// Keys must contain "*", e.g. "02*3" yields "02" and id 2; a key without it
					// makes indexOf return -1 and substring throws, which ends the whole run.
					String substring = lparAndState.substring(0, substringEndIndex);
					int lparIdint = Integer.parseInt(substring);

					UnsignedInt16 lparId = new UnsignedInt16(lparIdint);
						
					// get lpar state and power state
					UnsignedInt8 lparState = mCecMgr.getCmdHelper().getLparSlotDefinitionState(lparId);
					// power state of the partition's virtual service processor
					UnsignedInt8 vspState = mCecMgr.getVspAttributes(lparId).getPowerState();
				
					int lpState = lparState.intValue();
					int pState = vspState.intValue(); // power state

					// The text is rebuilt for every partition, e.g. id 5 with parms 3 and 7 gives
					// "CUODmsg 5 3 7".
					msgStr = "CUODmsg "+msgId;

					if (numParms > 0) {
						UnsignedInt16[] uI16parms= mCoDMsgs[i].getMessageParms();
						parms = new String[numParms];
						// Assumes getMessageParms holds at least numParms entries; fewer would
						// throw and stop all remaining sends.
						for (int j=0; j < numParms; j++) {
							parms[j]  = uI16parms[j].toString();
							msgStr += " "+parms[j];
						}
					} 

					// if Lpar is up send msg
					if (((2 == lpState) || (4 == lpState)) && (2 == pState)) {
						if (destBits.get(1)) { // send CU
				 			rmcClient.runRMCSendCoDAsyncMsg(msgStr);
						} // end of send CU 
					} else if (130 == lpState &&  (2 == pState)) { // if in recovery state & Lpar is up send msg
						if (destBits.get(2)) {  // send PU
				 			rmcClient.runRMCSendCoDAsyncMsg(msgStr);
						} // end send PU 
					} // end of send

				} // end of while more lpars

			} // end of for (i=0;....
		} catch (Throwable t) {

			HMCLogger.log(" Exception thrown in OmSendCoDAsyncMsg::run method. ");
			t.printStackTrace();
		}

}

}

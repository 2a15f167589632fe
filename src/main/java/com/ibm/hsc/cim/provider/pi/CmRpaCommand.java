package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.common.lpar.LparState;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIIORpaRetCodes;
import com.ibm.hsc.client.rmc.HSCRMCException;
import com.ibm.hsc.client.rmc.PIHSCRMCClientFactory;
import com.ibm.hsc.common.exceptions.HSCException;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Sends one concurrent maintenance drmgr operation ("Q" query, "a" add, "r" remove) through RMC
 * to the running RPA partitions that own I/O slots of a location code, and gathers what each
 * partition answered as PIIORpaRetCodes.
 */
public class CmRpaCommand
{
	/** The drmgr weight, the RMC timeout and the success count sent with each command, as OmIoResAct sends them. */
	private static final String DLPAR_INDEX = "0";
	private static final short OP_CODE = 3;
	private static final int FLAGS = 1;

	/** The I/O type that names exactly one slot; every other type covers all slots under the location code. */
	private static final int IO_TYPE_SLOT = 3;

	private OmCecMgr cecMgr;
	private String op;

	public CmRpaCommand(OmCecMgr cecMgr, String op)
	{
		this.cecMgr = cecMgr;
		this.op = op;
	}

	/**
	 * Runs the operation on every slot of the location code that is allocated to a running RPA
	 * partition, one result per slot and partition. With I/O type 3 only the slot whose DRC name
	 * equals the location code is taken; otherwise every slot whose DRC name is the location code
	 * or lies under it (for example "U789D.001.DQD1234-P1-C5" under "U789D.001.DQD1234"). A
	 * partition without DLPAR capabilities gets a failure result instead of an RMC call. A
	 * repository error stops the scan, and the results gathered so far are returned.
	 */
	public List sendRpaCommands(String locCode, int ioType)
	{
		List results = new ArrayList();
		HMCLogger.log("CmRpaCommand : operation " + op + " on location code " + locCode + ", I/O type " + ioType);
		if (locCode == null)
		{
			return results;
		}
		try
		{
			Vector drawers = cecMgr.getObject().associators(143);
			if (drawers == null)
			{
				return results;
			}
			for (int d = 0; d < drawers.size(); d++)
			{
				Vector slots = ((RObject) drawers.elementAt(d)).associators(116);
				if (slots == null)
				{
					continue;
				}
				for (int s = 0; s < slots.size(); s++)
				{
					RObject slot = (RObject) slots.elementAt(s);
					String drcName = (String) slot.getProperty("DrcName");
					if (drcName == null || !isUnder(drcName, locCode, ioType))
					{
						continue;
					}
					Vector partitions = slot.associators(90);
					if (partitions == null)
					{
						continue;
					}
					for (int p = 0; p < partitions.size(); p++)
					{
						RObject lpar = (RObject) partitions.elementAt(p);
						OmLparMgr lparMgr = cecMgr.getLparMgr(lpar.getObjectId());
						if (!LparState.isLparPowerOn(lparMgr.getLparState().intValue()) || !lparMgr.isThisRpaLpar())
						{
							continue;
						}
						String lparName = (String) lpar.getProperty("Name");
						if (!lparMgr.hasDLPARCapabilitiesSet())
						{
							results.add(new PIIORpaRetCodes(drcName, lparName, 2, 2, 21, "", "",
								"This lpar has no DLPAR capabilities set yet. It could be because the lpar is not fully booted up or no RMC connection established due to network issue",
								0));
						}
						else
						{
							results.add(doRmcCmd(drcName, lparName, "slot"));
						}
					}
				}
			}
		}
		catch (RException e)
		{
			HMCLogger.log("CmRpaCommand : repository error while finding the partitions of " + locCode);
			e.printStackTrace();
		}
		return results;
	}

	/**
	 * Runs the operation on one resource (type "slot", "port" ...) of one partition. An RMC
	 * failure gives a result with error type 1 and the exception text, so there is always a
	 * result.
	 */
	public PIIORpaRetCodes doRmcCmd(String drcName, String lparName, String type)
	{
		Hashtable raw = null;
		String exceptionText = null;
		try
		{
			raw = PIHSCRMCClientFactory.getInstance(cecMgr.getCecName()).createRMCClient(lparName)
				.runRMCConcMaintCommand(1, DLPAR_INDEX, type, OP_CODE, op, drcName, FLAGS);
		}
		catch (HSCRMCException e)
		{
			e.printStackTrace();
			exceptionText = e.getMessage();
		}
		catch (HSCException e)
		{
			e.printStackTrace();
			exceptionText = e.getMessage();
		}
		PIIORpaRetCodes result;
		if (raw == null)
		{
			result = new PIIORpaRetCodes(drcName, lparName, new Integer(1), null, null, null, null, exceptionText, null);
		}
		else
		{
			HSCRMCException ex = (HSCRMCException) raw.get("Exception");
			result = new PIIORpaRetCodes(drcName, lparName,
				(Integer) raw.get("ErrType"), (Integer) raw.get("Rc"), (Integer) raw.get("CmdRc"),
				(String) raw.get("Stdout"), (String) raw.get("Stderr"),
				ex != null ? ex.getMessage() : "No error", (Integer) raw.get("CmdSuccNum"));
		}
		HMCLogger.log("CmRpaCommand : " + op + " on " + drcName + " of " + lparName + " gave " + result);
		return result;
	}

	private static boolean isUnder(String drcName, String locCode, int ioType)
	{
		if (drcName.equals(locCode))
		{
			return true;
		}
		return ioType != IO_TYPE_SLOT && drcName.startsWith(locCode + "-");
	}
}

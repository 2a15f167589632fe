/*
 * Keeps an LPAR's workload-management group membership in step across the CIM repository, the CEC
 * command helper and the partition's NVRAM save area. changeCluster reads the LPAR instance and
 * asks checkWlmPolicy (built on getLparClusterInfo) whether the move is allowed. It then validates
 * the id and replaces the IBMHSC_LparInWLMCluster association, creating the group through
 * createNewCluster when it is absent and deleting the old group once moreLparsInCluster finds it
 * empty. Ids 0 to 0x7FFF are user defined; ids with bit 0x8000 set are per-LPAR default groups
 * formed as 0x8000 | lparId.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.common.lpar.LparProc;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.cec.OmSharedProcPoolUtils;
import com.ibm.hsc.objmgr.nvram.PIHMCSaveArea;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbemcfg.GlobalConfig;

public class PIClusterModifier
{
	/**
	 * Operation codes for checkWlmPolicy's policyOp; a refusal puts the refused operation's code
	 * (4, 7 or 8) in result[0], and an unrecognised operation puts 1 there.
	 */
	public static final int		PCM_UNKNOWN_OP			= 1;
	public static final int		PCM_LPAR_CREATE			= 2;
	public static final int		PCM_LPAR_ACTIVATE		= 3;
	public static final int		PCM_LPAR_DELETE			= 4;
	public static final int		PCM_DLPAR_ADD			= 5;
	public static final int		PCM_DLPAR_REMOVE		= 6;
	public static final int		PCM_DLPAR_MOVE			= 7;
	public static final int		PCM_CLUSTER_CHANGE		= 8;

	public static final int		NO_GRP_MASK				= 0x8000;

	/**
	 * Takes the group id from the first input parameter and hands it to the typed overload.
	 * GlobalConfig.callMethodsWithValues says whether parameters arrive as bare CIMValue objects
	 * or wrapped in CIMProperty. A null or empty vector fails with 1580, and a value of the wrong
	 * type is logged and reported as 01FC.
	 */
	public static void changeCluster(CIMOMHandle ctx, CIMObjectPath lpar, Vector ipv, OmCecMgr cecMgr, String nameSpace) throws PIHscServerException
	{
		int cnt = 0;
		UnsignedInt16 clusterID = null;

		if (ipv != null)
			cnt = ipv.size();
		if (cnt < 1)
			throw new PIHscServerException("1580", new String[] { String.valueOf(cnt), "1+" }, null);

		try
		{
			if(GlobalConfig.callMethodsWithValues)
				clusterID = (UnsignedInt16) ((CIMValue) ipv.firstElement()).getValue();
			else
				clusterID = (UnsignedInt16) ((CIMProperty) ipv.firstElement()).getValue().getValue();
			HMCLogger.log("clusterID = " + clusterID);
		} catch (Throwable t)
		{
			HSCLogUtils.serverLog(t, HSCLogUtils._PartActClassLogInfo);
			throw new PIHscServerException("01FC", null);
		}

		changeCluster(ctx, lpar, clusterID, cecMgr, nameSpace);
	}

	/**
	 * Moves the LPAR into group clusterID, or into its default group when clusterID is null or
	 * 0xFFFF. Nothing happens unless hmc.properties can be read and HmcIgnoreWLMGroup is present
	 * and not "true". The policy check must see the current membership before the old association
	 * is deleted. The NVRAM write comes last, so it records the final id, including a computed
	 * default.
	 */
	public static void changeCluster(CIMOMHandle ctx, CIMObjectPath lpar, UnsignedInt16 clusterID, OmCecMgr cecMgr, String nameSpace) throws PIHscServerException
	{
		Properties prop = new Properties();
		String ignoreGroup = "";
		
		try
		{
			prop.load(new FileInputStream("/opt/hsc/data/hmc.properties"));
			ignoreGroup = prop.getProperty("HmcIgnoreWLMGroup");
			if (ignoreGroup == null || ignoreGroup.equalsIgnoreCase("true"))
			{
				return;					
			}
		}
		catch (Throwable t)
		{
			return;
		}

		Vector ctxVec = null;
		CIMInstance lparInst = null;
		boolean flush = true;
		boolean validCluster = false;
		
		try
		{
			lparInst = CimomWrapper.getInstance(ctx, lpar, ctx.getClass(lpar, false), false);
		} catch (CIMException e0)
		{
		}
		// The instance supplies UserDefinedName, Name and CurProcMode, so a failed lookup is
		// reported as 2916.
		if (lparInst == null)
		{
			HMCLogger.log("1210 lparinst null");
			throw new PIHscServerException("2916", null);
		}

		String lparName = (String)lparInst.getProperty("UserDefinedName").getValue().getValue();
		if (clusterID != null)
		{
			// pb[0] is nonzero when policy refuses the change, and pb[1] is the current group
			// (0xFFFF if none). Example: an LPAR alone in group 5 that asks for 7 gets pb
			// {0,5,1,7,-1} and continues, while asking for 5 returns at once.
			int pb[] = checkWlmPolicy(PCM_CLUSTER_CHANGE, ctx, lpar, null, clusterID.intValue());		
			
			if (pb[0] != 0)
			{
				HMCLogger.log("WLM: do not allow change cluster to another group.");
				throw new PIHscServerException("0500");	
			}			
			
			// check if the same cluster
			if (pb[0] == 0 && pb[1] == clusterID.intValue())
			{
				return;
			}					
		}
		
		String cname = (String)lparInst.getProperty("Name").getValue().getValue();
		// Name holds the partition id, a '*', then the system name, split at the first '*';
		// "12*ABC" gives lparId 12 and mtms "ABC".
		UnsignedInt16 lparId = new UnsignedInt16(Integer.parseInt(cname.substring(0,
				cname.indexOf('*'))));
		String mtms = cname.substring(cname.indexOf('*') + 1);

		HMCLogger.log("lparInst = " + lparInst);
		
		// For a shared-processor LPAR given an explicit group, the mode returned by
		// checkWlmDataforSPP must equal the LPAR's current mode; otherwise the call fails with
		// 3624.
		if (cecMgr.isSharedProcPoolSupported() && clusterID != null && (clusterID.intValue() != 0xffff)) 
		{
			UnsignedInt8 curProcMode=(UnsignedInt8)lparInst.getProperty("CurProcMode").getValue().getValue();
			if (!LparProc.isProcModeDedicated(curProcMode.intValue()))
			{
				OmSharedProcPoolUtils utils = cecMgr.getSharedProcPoolUtils();
				UnsignedInt8 clusterSPPMode=null;
				try
				{
					clusterSPPMode = utils.checkWlmDataforSPP(clusterID, curProcMode);
				}catch (RException e)
				{
					throw new PIHscServerException("2523");
				}
				if (!clusterSPPMode.equals(curProcMode))
				{
					throw new PIHscServerException("3624",new String[] {clusterSPPMode.toString(),curProcMode.toString(),clusterID.toString()}, null); 
				}
			}
		}

		// Of ids above 0x7FFF, only 0xFFFF (or null) is accepted, and it becomes the default
		// group: lparId 3 gives 0x8003. Any id from 0x8000 to 0xFFFE fails with 062A.
		if (clusterID == null || clusterID.intValue() > 0x7fff)
		{
			// no group given: the LPAR gets its own default group
			if (clusterID == null || clusterID.intValue() == 0xffff)
				clusterID = new UnsignedInt16((0x8000 | lparId.intValue()));
			else
			{
				HMCLogger.log("cluster id > max settable by user");
				throw new PIHscServerException("062A", new String [] {String.valueOf(clusterID.intValue()),String.valueOf(0x7FFF)}, null);
			}
		}

		CIMObjectPath newClusterPath = null;

		try
		{
			// A failed lookup counts as no current membership, which leaves flush true so that a
			// new association is created.
			ctxVec = CimomWrapper.references(ctx, new CIMObjectPath("IBMHSC_LparInWLMCluster", nameSpace), lpar, "Member", true, true, null);
		} catch (CIMException e)
		{
		}

		HMCLogger.log("curClusterAssocVec = " + ctxVec);
		
		if (ctxVec != null && ctxVec.size() > 0)
		{
			CIMInstance currClusterAssoc = (CIMInstance) ctxVec.firstElement();

				CIMObjectPath oldAssocName = new CIMObjectPath(
						"IBMHSC_LparInWLMCluster", currClusterAssoc.getKeyValuePairs());
			oldAssocName.setNameSpace(nameSpace);

			CIMObjectPath oldClusterName = (CIMObjectPath) ((currClusterAssoc
						.getProperty("Collection")).getValue().getValue());
			// Stays 0 when the old group can't be read, so the ids then compare as different
			// unless the new id is 0.
			int origClusterId = 0;

			try
			{
				CIMInstance ci = CimomWrapper.getInstance(ctx,oldClusterName ,ctx.getClass(oldClusterName , false), false);

				CIMProperty cp = ci.getProperty("CollectionID");				
				
				if(null != cp)
					origClusterId = Integer.parseInt((String) cp.getValue().getValue());
			}
			catch (Exception ex)
			{
			}
				
			// An unchanged id leaves the repository alone, though the NVRAM write below still
			// runs.
			if (origClusterId != clusterID.intValue())
				flush = true;
			else
			{
				flush = false;
				validCluster = true;
			}

			if (flush)
			{
				if (validCluster)
				{
					throw new PIHscServerException("0623", null);
				} else
				{
					try
					{
						CimomWrapper.deleteInstance(ctx, oldAssocName);
					} catch (CIMException e1)
					{
						e1.printStackTrace();
					}
					
					// Runs after this LPAR's own association is removed, so the old group instance
					// is deleted only when no other LPAR still references it.
					if (!moreLparsInCluster(oldClusterName, ctx))
					{
						try
						{
							CimomWrapper.deleteInstance(ctx, oldClusterName);
						} catch (CIMException ex)
						{

						}
					}
				}
			}
		}

		if (flush)
		{
			if (validCluster)
			{
				throw new PIHscServerException("0623", null);
			}
			else
			{
				// The CEC gets the new id first; CIMException failures in the repository steps
				// below are swallowed, so this and the NVRAM write still stand.
				cecMgr.getCmdHelper().setLparClusterId(lparId, clusterID);

				try
				{
					// The group is keyed by CollectionID, SystemName and SystemCreationClassName;
					// when no instance matches, one is created together with its system link.
					CIMObjectPath clusterPath = new CIMObjectPath("IBMHSC_WLMCluster",nameSpace);
					clusterPath.addKey("CollectionID", new CIMValue(clusterID.toString()));
					clusterPath.addKey("SystemName", new CIMValue(mtms));
					clusterPath.addKey("SystemCreationClassName", new CIMValue("IBMHSC_ComputerSystem"));

					CIMInstance newClusterInst = null;
					try
					{
						newClusterInst = CimomWrapper.getInstance(ctx, clusterPath, ctx.getClass(clusterPath , false), false);
					} catch (Exception ex)
					{
					}
					HMCLogger.log("newClusterInst = " + newClusterInst);

					if (newClusterInst == null)
					{
						CIMObjectPath sysPath = new CIMObjectPath("IBMHSC_ComputerSystem",nameSpace);
						sysPath.addKey("Name", new CIMValue(mtms));
						sysPath.addKey("CreationClassName", new CIMValue("IBMHSC_ComputerSystem"));
						newClusterPath = createNewCluster(ctx, sysPath, clusterID, mtms, nameSpace);
					}
					else
					{
						newClusterPath = new CIMObjectPath("IBMHSC_WLMCluster",newClusterInst.getKeyValuePairs());
						newClusterPath.setNameSpace(nameSpace);
					}

					HMCLogger.log("newClusterPath = " + newClusterPath);
					
					CIMInstance newClusterAssoc = new CIMClass(
							"IBMHSC_LparInWLMCluster").newInstance();
					newClusterAssoc.setProperty("Collection", new CIMValue(newClusterPath));
					newClusterAssoc.setProperty("Member", new CIMValue(lpar));

					CIMObjectPath co = new CIMObjectPath("IBMHSC_LparInWLMCluster", newClusterAssoc.getKeyValuePairs());
					co.setNameSpace(nameSpace);
					CimomWrapper.createInstance(ctx, co, newClusterAssoc);
				} catch (CIMException cex)
				{
				}
			}
		}
		// NVRAM id changes here

		try
		{
			// A failure here is wrapped as 07C4 carrying the LPAR's user-defined name.
			PIHMCSaveArea svArea = cecMgr.getSaveArea();
			Hashtable nvSet = new Hashtable();

			nvSet.put("EWLMGroupID", clusterID);

			svArea.getNsetPip(lparId.intValue(), nvSet);
		} catch (Throwable t)
		{
			throw new PIHscServerException("07C4", new String[] { lparName }, t);
		}
	}

	/**
	 * Creates an IBMHSC_WLMCluster instance for clusterID on system mtms, then links it to the
	 * system at sysPath through IBMHSC_CompSysWLMCluster, with the system as Antecedent and the
	 * group as Dependent. It returns the path that the repository create hands back. CIMExceptions
	 * propagate, and if the link step fails the group already exists.
	 */
	public static CIMObjectPath createNewCluster(CIMOMHandle ctx, CIMObjectPath sysPath, UnsignedInt16 clusterID, String mtms, String nameSpace) throws CIMException
	{
		CIMInstance newClusterInst = ctx.getClass(new CIMObjectPath("IBMHSC_WLMCluster",nameSpace), false).newInstance();
		newClusterInst.setProperty("CollectionID", new CIMValue(clusterID.toString()));
		newClusterInst.setProperty("SystemName", new CIMValue(mtms));
		newClusterInst.setProperty("SystemCreationClassName", new CIMValue("IBMHSC_ComputerSystem"));

		CIMObjectPath newClusterPath = new CIMObjectPath("IBMHSC_WLMCluster", newClusterInst.getKeyValuePairs());
		newClusterPath.setNameSpace(nameSpace);

		newClusterPath = CimomWrapper.createInstance(ctx, newClusterPath, newClusterInst);

		CIMInstance sysInst = CimomWrapper.getInstance(ctx, sysPath, ctx.getClass(sysPath, false), false);

		CIMObjectPath sysObjecPath = new CIMObjectPath("IBMHSC_ComputerSystem",sysInst.getKeyValuePairs());
		sysObjecPath.setNameSpace(nameSpace);
		CIMInstance newSysInCluster = new CIMClass("IBMHSC_CompSysWLMCluster").newInstance();
		newSysInCluster.setProperty("Antecedent", new CIMValue(sysObjecPath));
		newSysInCluster.setProperty("Dependent", new CIMValue(newClusterPath));

		CIMObjectPath newSysPath = new CIMObjectPath("IBMHSC_CompSysWLMCluster",newSysInCluster.getKeyValuePairs());
		newSysPath.setNameSpace(nameSpace);
		CimomWrapper.createInstance(ctx, newSysPath, newSysInCluster);

		return newClusterPath ;
	}

	/**
	 * True while any IBMHSC_LparInWLMCluster association names this group as Collection; a failed
	 * lookup yields false.
	 */
	public static boolean moreLparsInCluster(CIMObjectPath oldClusterName, CIMOMHandle ctx)
	{
		boolean hasMore = false;
		Vector ctxVec = null;

		try
		{
			ctxVec = CimomWrapper.referenceNames(ctx, new CIMObjectPath("IBMHSC_LparInWLMCluster",oldClusterName.getNameSpace() ), oldClusterName, "Collection");
		} catch (CIMException e)
		{
		}

		if (ctxVec != null && ctxVec.size() > 0)
			hasMore = true;
		else
			hasMore = false;

		return hasMore;
	}

	/**
	 * Deletes each IBMHSC_CompSysWLMCluster link whose Dependent is the group, then the group
	 * itself; a failed lookup only skips the links.
	 */
	public static void deleteCluster(CIMOMHandle ctx, CIMObjectPath clusterPath) throws CIMException
	{
		Vector ctxVec = null;
		try
		{
			ctxVec = CimomWrapper.referenceNames(ctx, new CIMObjectPath("IBMHSC_CompSysWLMCluster",clusterPath.getNameSpace()), clusterPath, "Dependent");
		} catch (CIMException e)
		{
		}

		if (ctxVec != null && ctxVec.size() > 0)
		{
			for (Enumeration e = ctxVec.elements(); e.hasMoreElements();)
			{
				CIMObjectPath sysNames = (CIMObjectPath) e.nextElement();
				CimomWrapper.deleteInstance(ctx, sysNames);
			}
		}
		CimomWrapper.deleteInstance(ctx, clusterPath);
	}

	/**
	 * True only when the LPAR instance can be read; no group is consulted.
	 */
	public static boolean clusterCreated(CIMOMHandle ctx, CIMObjectPath lpar)
	{
		CIMInstance lparInst = null;
		try
		{
			lparInst = CimomWrapper.getInstance(ctx, lpar, ctx.getClass(lpar, false), false);
		} catch (CIMException e0)
		{
		}
		if (lparInst == null)
			return false;
		return true;
	}

	/**
	 * Returns {group id, member count}, or {0xFFFF, -1} when the LPAR has no group or the
	 * association lookup fails. A null path or an unset namespace fails with 1580, and more than
	 * one group fails with 2521.
	 */
	public static int[] getLparClusterInfo(CIMOMHandle ctx, CIMObjectPath lparPath) throws PIHscServerException
	{
		Vector lparCluster = null;
		int lpInfo[] = { 0xffff, -1 };

		if (lparPath == null) {
		   throw new PIHscServerException("1580");
		}

		String nameSpace = lparPath.getNameSpace();
		
		if (nameSpace == null || nameSpace.equals( "$$Not$$Set$$")) {
		   throw new PIHscServerException("1580");
		}

		try
		{
			lparCluster = CimomWrapper.associators(ctx, new CIMObjectPath("IBMHSC_LparInWLMCluster",nameSpace), lparPath, null, null, null, false, false, null);
		} catch (CIMException e)
		{
			e.printStackTrace();
			return (lpInfo);
		}
		
		if (lparCluster == null || lparCluster.size() < 1)
		   return (lpInfo);
		else if (lparCluster.size() > 1)
		{
			throw new PIHscServerException("2521");
		} else
		{
			try
			{
				CIMInstance lparAssoc = (CIMInstance) lparCluster.firstElement();

				lpInfo[0] = Integer.parseInt((String) lparAssoc.getProperty("CollectionID").getValue().getValue());

				// The group path is rebuilt from the associated instance's keys so that all
				// memberships can be counted: group 5 with three LPARs gives {5, 3}. Parse or
				// lookup failures are reported as 2523.
				CIMObjectPath objP = new CIMObjectPath("IBMHSC_WLMCluster",nameSpace);
				objP.setKeys(lparAssoc.getKeyValuePairs());
				lparCluster = CimomWrapper.referenceNames(ctx, new CIMObjectPath("IBMHSC_LparInWLMCluster",nameSpace), objP, null);
				
				if(lparCluster == null || lparCluster.size() <= 0)
					throw new PIHscServerException("2521");
				
				lpInfo[1] = lparCluster.size();
			} catch (Exception exc)
			{
				throw new PIHscServerException("2523", new String [] {"R50ComputerSystem.ConfigurableProc"}, exc);
			}
			HMCLogger.log("WLM: getLparClusterInfo: " + lpInfo[0] + " ; " + lpInfo[1]);
		}
		return (lpInfo);
	}

	/**
	 * When c1 is a default group only bit 0x8000 is compared, so 0x8003 and 0x8005 match;
	 * user-defined ids must be equal.
	 */
	public static boolean inSameCluster( int c1 , int c2 )
	{
		if (c1 > 0x7fff)
			return (c1 & 0x8000) == (c2 & 0x8000);
		else
			return c1 == c2;
	}

	/**
	 * True when bit 0x8000 is clear: 5 gives true, 0x8003 gives false.
	 */
	public static boolean isUserDefinedCluster( int c )
	{
		return !((c & 0x8000) != 0);
	}
	
	/**
	 * Returns {refusal code, group of lpPath1, its member count, group of lpPath2 or the accepted
	 * new id, lpPath2 member count}, and 0 in result[0] means allowed. When lpPath1 has no
	 * user-defined group, every check is skipped. lpPath2 is read only for PCM_DLPAR_MOVE.
	 */
	public static int[] checkWlmPolicy(int policyOp, CIMOMHandle ctx, CIMObjectPath lpPath1, CIMObjectPath lpPath2, int newClusterId) throws PIHscServerException
	{
		int result[] = { 0, -1, 0, -1, 0 };

		int[] lp1Info = getLparClusterInfo(ctx, lpPath1);

		result[1] = lp1Info[0];
		result[2] = lp1Info[1];
		
		// policy checks only apply to user-defined groups
		if (result[1] <= 0x7fff)
		{
		switch (policyOp)
		{			
			case PCM_LPAR_CREATE:
			case PCM_LPAR_ACTIVATE:
			case PCM_DLPAR_ADD:
			case PCM_DLPAR_REMOVE:
				break;
			case PCM_LPAR_DELETE:
				// Refused while other LPARs share the group; a count of 2 gives code 4.
				if (result[2] > 1)
				{
					result[0] = 4;
				}
				break;
			case PCM_DLPAR_MOVE:
			{
				int[] lp2Info = getLparClusterInfo(ctx, lpPath2);			

				result[3] = lp2Info[0];
				result[4] = lp2Info[1];				
			
				// do not allow DLPAR to another LPAR in the same group
				if (result[1] == result[3])
				{
					result[0] = 7;
				}
			}	
			break;

			case PCM_CLUSTER_CHANGE:
				// Allowed when staying in the group or leaving it as the only member; group 5 with
				// 3 members moving to 7 gives code 8.
				if (newClusterId <= 0x7fff)
				{
					// allowed: moving to a different group as the only member, or staying in the current one
					if (newClusterId != result[1] && result[2] == 1 ||
						newClusterId == result[1])
					{
						result[3] = newClusterId;
					}
					else
					{
						result[0] = 8;
					}
				}
				break;
				
			default:
				result[0] = 1;	
		}
		}

		HMCLogger.log("WLM Policy: ");
		for (int i = 0; i < result.length; i++)
		{
			HMCLogger.log(" {" + result[i] + "}");
		}
		HMCLogger.log("\n");
		
		return(result);
	}

	/**
	 * Returns the first object from associators(106) whose CollectionID parses to clusterID, or
	 * null; a non-numeric CollectionID throws NumberFormatException.
	 */
	public static RObject getWlmObject(UnsignedInt16 clusterID, OmCecMgr mgr) throws RException
	{
		RObject wlm = null;
		Vector rv = mgr.getObject().associators(106);

		if (rv != null)
		{
			for (int i = 0; i < rv.size(); i++)
			{
				wlm = (RObject) rv.elementAt(i);
				String cid = (String) wlm.getProperty("CollectionID");
				
				if (Integer.parseInt(cid) == clusterID.intValue())
				{
					return (wlm);
				} else
					wlm = null;
			}
		}
		return null;
	}	
}

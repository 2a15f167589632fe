package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.util.Access;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.lock.GroupLock;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.objmgr.lpar.OmLparMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.client.ProviderCIMOMHandle;

/**
 * Provider methods - get LPAR information
 */
public class PILparInfo
{
	private static final String LparRObject = "LparRObject";

	// LPAR reference parameters
	public static final int LPAR_NAMES_OFFSET = 0;
	public static final int IS_INTERNAL_OFFSET = 1;
	public static final int LOCK_OFFSET = 2;
	public static final int TIMEOUT_OFFSET = 3;
	
	private OmCecMgr m_cecMgr;
	private ProviderCIMOMHandle m_cimomHandle;
	private CIMObjectPath m_cecCOP;
	private String m_method;
	
	private static final String CLASS_NAME = "PILparInfo";

	protected PILparInfo(OmCecMgr cecMgr, CIMObjectPath cecCOP, ProviderCIMOMHandle cimomHandle)
	{
		m_cecMgr = cecMgr;
		m_cecCOP = cecCOP;
		m_cimomHandle = cimomHandle;
	}
	
	protected PILparInfo(OmCecMgr cecMgr, CIMObjectPath cecCOP, ProviderCIMOMHandle cimomHandle, String method)
	{
		this(cecMgr, cecCOP, cimomHandle);
		m_method = method;
	}
	
	/**
	 * Returns the serialized RObjects of the authorised LPARs, optionally
	 * holding a shared group lock on them while they are read.
	 * 
	 * @param args	LPAR names, internal flag, lock flag and timeout
	 * @param ret	Receives the LparRObject output property
	 * @return		Return code 0
	 * @throws PIHscServerException
	 */
	protected CIMValue getLPARsRObject(Vector args, Vector ret) throws PIHscServerException
	{
		sDebug(".getLPARsRObject -> ");
		
		m_method = "GetLPARsRObject";
		
		Vector lparNames = null;
		boolean internal = false;
		boolean lock = false;
		int timeout = 0;
		
		OmLparMgr lparMgr;
		
		// Arguments are read by position: names, internal flag, lock flag, timeout. Missing
		// trailing arguments keep their defaults (no name filter, not locked, timeout 0), and any
		// beyond the fourth are only logged.
		for (int i = 0; i < args.size(); i++)
		{
			Object value = args.elementAt(i);
			
			// An argument may arrive either as a property or as a bare value, and both are reduced
			// to the wrapped Java object. A null CIMValue, or any other type, fails here with an
			// exception.
			if (value instanceof CIMProperty)
			{
				value = ((CIMProperty)value).getValue().getValue();
			}
			else
			{
				value = ((CIMValue)value).getValue();
			}
			
			switch (i)
			{
			case LPAR_NAMES_OFFSET:
				lparNames = (Vector)value;
				sDebug("lparNames: " + lparNames);
				break;
			case IS_INTERNAL_OFFSET:
				// Unboxing a null flag throws NullPointerException, so both flags must be present
				// once their positions are supplied.
				internal = (Boolean)value;
				sDebug("internal name: " + internal);
				break;
			case LOCK_OFFSET:
				lock = (Boolean)value;
				sDebug("lock: " + lock);
				break;
			case TIMEOUT_OFFSET:
				timeout = ((UnsignedInt16)value).intValue();
				sDebug("timeout: " + timeout);
				break;
			default:
				sDebug("parameter mismatch");
				break;
			}
		}

		Vector lparRObjects = new Vector();
		GroupLock groupLock = null;
		
		try
		{
			// Every later step works only on LPARs this call authorises. An empty or null name
			// list returns all of them, and a failed match returns none, so nothing is locked or
			// read.
			LinkedList authLparList = getAuthLparList(m_cecMgr, m_cecCOP, m_method, m_cimomHandle, lparNames, internal);
		
			if (lock)
			{
				Vector lockObjs = new Vector();
				String cecName = m_cecMgr.getCecName();
				
				for (int i = 0; i < authLparList.size(); i++)
				{
					lparMgr = (OmLparMgr)authLparList.get(i);
					Lock lockObject = Lock.getInstance("root/ibmhscS1_0", cecName, lparMgr.getLparName());
					lockObjs.add(lockObject);
				}
				
				groupLock = GroupLock.create(lockObjs);
				// The lock is taken only after the whole list is built, so every authorised LPAR
				// is held as one group while its object is read below. Because it is not taken
				// earlier, a failed authorisation lookup leaves nothing to release.
				groupLock.lock(2, timeout);
			}
			
			for (int i = 0; i < authLparList.size(); i++)
			{
				lparMgr = (OmLparMgr)authLparList.get(i);
				RObject rObj = lparMgr.getObject();
				String serialObj = rObj.serialize();
				sDebug("lpar: " + rObj.getProperty("Name"));
				lparRObjects.add(serialObj);
			}
			
			ret.add(new CIMProperty(LparRObject, new CIMValue(lparRObjects, new CIMDataType(CIMDataType.STRING_ARRAY))));
			
			// Zero is the only return code this method produces. Failures are reported by throwing
			// PIHscServerException.
			return new CIMValue(new UnsignedInt8((short)0));
		}
		catch (RException e)
		{
			sDebug("ERROR: exception retrieving LPAR data: " + e.getMessage());
			e.printStackTrace();
			
			// Repository errors are wrapped as message 2523 with the insert "lparmgr". Server
			// exceptions thrown earlier pass through unchanged.
			throw new PIHscServerException("2523", 
					new String[]{"lparmgr"}, e);
		}
		catch (PIHscServerException e1)
		{
			sDebug("ERROR: server exception: " + e1.getMessage());
			
			throw e1;
		}
		finally
		{
			// The lock is released only if it was requested, created and is still running. A
			// timeout or failure inside lock() leaves no held group to release, and an unlock
			// failure is logged rather than thrown, so it cannot hide the original result or
			// exception.
			if (lock)
			{
				if ((null != groupLock) && (groupLock.isRunning()))
				{
					try
					{
						groupLock.unlock();
					}
					catch (PIHscServerException e1)
					{
						sDebug("ERROR: group unlock failure");
						e1.printStackTrace();
					}
				}
			}
			
			sDebug(".getLPARsRObject <- ");
		}
	}

	/**
	 * Gets the list of authorised LPARs for a passed CEC and a collection of LPARs.
	 * 
	 * @param cecMgr		The CEC in question
	 * @param cecCOP		The COP for the CEC
	 * @param method		The method involved, passed on to the access check
	 * @param cimomHandle	The CIM-OM handle to use
	 * @param names			The names of LPARs to use. Can include LPAR names, IDs or user defined names.
	 * @param internal		Whether the names are internal or not
	 * 
	 * @return	The list of authorised LPAR-manager objects
	 * 
	 * @throws RException
	 */
    public static LinkedList getAuthLparList(OmCecMgr cecMgr, CIMObjectPath cecCOP, String method, ProviderCIMOMHandle cimomHandle, Collection names, boolean internal)
    throws RException
    {
		LinkedList lparList = new LinkedList();

		// get the list of LPARs this user has access to via this CEC
		Vector cops = Access.getLparObjWithAuthFromCec(cecCOP, method, cimomHandle, true);
		// No authorised LPAR paths means an empty result, whatever names were requested.
		if ((null == cops) || (0 == cops.size()))
		{
			sDebug("auth partition access list is empty");
			return lparList;
		}
		
		// Get the LPAR manager objects for the CIM object paths
		LinkedList lparMgrs = new LinkedList();
		
		for (int i=0; i<cops.size(); i++)
		{
			CIMObjectPath p = (CIMObjectPath)cops.get(i);
			p.getKeys();
			// Paths with no matching manager on this CEC are logged and dropped rather than
			// failing the whole call.
			OmLparMgr lparMgr = cecMgr.getLparMgr(p);
			if (null != lparMgr)
			{
				lparMgrs.add(lparMgr);
			}
			else
			{
				sDebug("ERROR: lparMgr not found - cop: " + p.toString());
			}
		}
		
		// get the LPAR(s) based on name
		
		if ((null == names) || (names.size() == 0))
		{
			// no filtering by name needed - return all authorised LPARs
			
			sDebug("return all auth lpars");
			// This returns every authorised manager without any name filtering.
			return lparMgrs;
		}
		
		// Each LPAR is matched at most once, first by Name, then by the partition ID derived from
		// Name, then by UserDefinedName. It is added on the first match only, so it never appears
		// twice in the result even if several of its names are listed.
		for (int i=0; i<lparMgrs.size(); i++)
		{
			OmLparMgr mgr = (OmLparMgr)lparMgrs.get(i);
			String partitionId = "";
			String mgrName = (String) mgr.getProperty("Name");
			if (names.contains(mgrName))
			{
				// this lpar name matches a user's authorised name
				sDebug("auth lpar: " + mgrName);
				lparList.add(mgr);

				// continue with the next LPAR, don't have to check the
				// partition id or UserDefinedName as well
				continue;
			}
			
			partitionId = LparUtils.getPartitionId(mgrName);
			if (names.contains(partitionId))
			{
				// the lpar id matches a user's authorised name
				sDebug("auth lpar: " + partitionId);
				lparList.add(mgr);

				// continue with the next LPAR, don't have to check
				// that UserDefinedName also matches the list
				continue;
			}
			
			// if we get to here there was no match thus far, use UserDefinedName
			mgrName = (String) mgr.getProperty("UserDefinedName");
			if (names.contains(mgrName))
			{
				// this lpar name matches a user's authorised name
				sDebug("auth lpar: " + mgrName);
				lparList.add(mgr);
			}
		}
		
		return lparList;
    }
	
	private static void sDebug(String sWhat)
	{
		HMCLogger.log(CLASS_NAME + ": " + sWhat);
	}
}

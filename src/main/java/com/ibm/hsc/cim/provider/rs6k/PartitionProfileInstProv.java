/*
 * Forwards each instance, query and association operation to a static CimomWrapper method and
 * returns its result unchanged, logging arguments and results through HMCLogger. initialize stores
 * one handle in two fields: enumeration, get, query and the four association calls pass
 * m_CIMOMHandle, while create, delete and set pass pch, the same object cast to
 * ProviderCIMOMHandle. Logging depends on GlobalConfig.debugLevel(LPARProviderDEBUG) > 0, except
 * that execQuery logs on each call and the association calls never log. initialize must run first,
 * since all fields start null.
 */
package com.ibm.hsc.cim.provider.rs6k;

import com.ibm.hmc.logger.HMCLogger;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider20.AssociatorProvider;
import org.snia.wbemcfg.GlobalConfig;

//===========================================================================
/**
 * Passes all instance, query and association operations through to the
 * cimom and returns its results, logging them when debugging is enabled.
 * 
 * 
 */
public class PartitionProfileInstProv implements InstanceProvider, AssociatorProvider {
	// ===========================================================================
	CIMOMHandle m_CIMOMHandle = null;
	/**
	 * After initialize it holds the same object as m_CIMOMHandle, cast so it can supply the
	 * internal provider; create, delete and set use it.
	 */
	private ProviderCIMOMHandle pch = null;
	/**
	 * Package-private; only cleanup uses it.
	 */
	InstanceProvider ip = null;
	/**
	 * Argument passed to GlobalConfig.debugLevel; any result above zero turns on the guarded
	 * logging in this class.
	 */
	private static final int LPARProviderDEBUG = 0x02;

	// ===========================================================================
	public void initialize(CIMOMHandle allqr) throws CIMException
	// ===========================================================================
	{
		if (GlobalConfig.debugLevel(LPARProviderDEBUG) > 0) {
			HMCLogger.log("********************************");
			HMCLogger.log("********************************");
			HMCLogger.log("ActivatedLparProfile InstanceProvider - initialize");
		}
		// m_CIMOMHandle is assigned before the cast, so a handle of the wrong type leaves it set
		// while pch and ip stay null and ClassCastException propagates.
		m_CIMOMHandle = allqr;
		if (GlobalConfig.debugLevel(LPARProviderDEBUG) > 0) {
			HMCLogger.log("initialize - CIMOMHandle = " + m_CIMOMHandle);
		}
		pch = (ProviderCIMOMHandle) allqr;
		if (GlobalConfig.debugLevel(LPARProviderDEBUG) > 0) {
			HMCLogger.log("initialize - ProviderCIMOMHandle = " + pch);
		}
		// Fetched from the provider handle; cleanup is its only user here.
		ip = pch.getInternalProvider();
		if (GlobalConfig.debugLevel(LPARProviderDEBUG) > 0) {
			HMCLogger.log("initalize - InternalProvider = " + ip);
			HMCLogger.log("********************************");
			HMCLogger.log("********************************");
		}
	}

	// ===========================================================================
	@Override
	public void cleanup() throws CIMException
	// ===========================================================================
	{
		// ip is null before initialize, so calling cleanup first throws NullPointerException after
		// this banner.
		if (GlobalConfig.debugLevel(LPARProviderDEBUG) > 0) {
			HMCLogger.log("********************************");
			HMCLogger.log("********************************");
			HMCLogger.log("ActivatedLparProfile InstanceProvider - cleanup");
		}
		// If the internal provider's cleanup throws, the exception propagates and the closing log
		// lines are skipped.
		ip.cleanup();
		if (GlobalConfig.debugLevel(LPARProviderDEBUG) > 0) {
			HMCLogger.log("********************************");
			HMCLogger.log("********************************");
		}
	}

	// ===========================================================================
	@Override
	public CIMObjectPath createInstance(CIMObjectPath arg0, CIMInstance arg1) throws CIMException
	// ===========================================================================
	{
		if (GlobalConfig.debugLevel(LPARProviderDEBUG) > 0) {
			HMCLogger.log("********************************");
			HMCLogger.log("********************************");
			HMCLogger.log("ActivatedLparProfile InstanceProvider - createInstance");
		}
		// Create goes through pch rather than m_CIMOMHandle; after initialize both refer to the
		// same handle.
		return CimomWrapper.createInstance(pch, arg0, arg1);
	}

	// ===========================================================================
	@Override
	public Vector enumInstances(CIMObjectPath arg0, boolean arg1, CIMClass arg2)
	// ===========================================================================
	throws CIMException {
		Vector retVal = null;

		if (GlobalConfig.debugLevel(LPARProviderDEBUG) > 0) {
			HMCLogger.log("********************************");
			HMCLogger.log("********************************");
			HMCLogger.log("ActivatedLparProfile InstanceProvider - enumInstances");
			HMCLogger.log("enumInstances - CIMObjectPath = " + arg0);
			HMCLogger.log("enumInstances - boolean = " + arg1);
			HMCLogger.log("enumInstances - CIMClass = " + arg2);
		}

		// Enumeration uses the plain CIMOMHandle field rather than pch.
		retVal = CimomWrapper.enumInstances(m_CIMOMHandle, arg0, arg1, arg2);

		// Reached only when CimomWrapper returns normally, so a failed call leaves the opening
		// banner in the log with no result line.
		if (GlobalConfig.debugLevel(LPARProviderDEBUG) > 0) {
			HMCLogger.log("enumInstances - Return Vector = " + retVal);
			HMCLogger.log("********************************");
			HMCLogger.log("********************************");
		}
		return retVal;
	}

	// ===========================================================================
	@Override
	public Vector enumInstances(CIMObjectPath arg0, boolean arg1, CIMClass arg2, boolean arg3)
	// ===========================================================================
	throws CIMException 
	{
		Vector retVal = null;

		if (GlobalConfig.debugLevel(LPARProviderDEBUG) > 0) {
			HMCLogger.log("********************************");
			HMCLogger.log("********************************");
			HMCLogger.log("ActivatedLparProfile InstanceProvider - enumInstances");
			HMCLogger.log("enumInstances - CIMObjectPath = " + arg0);
			HMCLogger.log("enumInstances - boolean = " + arg1);
			HMCLogger.log("enumInstances - CIMClass = " + arg2);
			HMCLogger.log("enumInstances - boolean = " + arg3);
		}

		// arg3 is the only difference from the three-argument overload and is forwarded unchanged.
		retVal = CimomWrapper.enumInstances(m_CIMOMHandle, arg0, arg1, arg2, arg3);

		if (GlobalConfig.debugLevel(LPARProviderDEBUG) > 0) {
			HMCLogger.log("enumInstances - Return Vector = " + retVal);
			HMCLogger.log("********************************");
			HMCLogger.log("********************************");
		}
		return retVal;
	}

	// ===========================================================================
	@Override
	public CIMInstance getInstance(CIMObjectPath arg0, CIMClass arg1, boolean arg2) throws CIMException
	// ===========================================================================
	{
		CIMInstance retCI = null;
		if (GlobalConfig.debugLevel(LPARProviderDEBUG) > 0) {
			HMCLogger.log("********************************");
			HMCLogger.log("********************************");
			HMCLogger.log("ActivatedLparProfile InstanceProvider - getInstance");
			HMCLogger.log("getInstance - CIMObjectPath = " + arg0);
			HMCLogger.log("getInstance - CIMClass = " + arg1);
			HMCLogger.log("getInstance - boolean = " + arg2);
		}

		// Whatever CimomWrapper returns, null included, is logged and returned as is.
		retCI = CimomWrapper.getInstance(m_CIMOMHandle, arg0, arg1, arg2);

		if (GlobalConfig.debugLevel(LPARProviderDEBUG) > 0) {
			HMCLogger.log("getInstance - Return CIMInstance = " + retCI);
			HMCLogger.log("********************************");
			HMCLogger.log("********************************");
		}
		return retCI;
	}

	// ===========================================================================
	@Override
	public void deleteInstance(CIMObjectPath arg0) throws CIMException
	// ===========================================================================
	{
		if (GlobalConfig.debugLevel(LPARProviderDEBUG) > 0) {
			HMCLogger.log("********************************");
			HMCLogger.log("********************************");
			// This banner reads DefaultLparProfile while the other methods print
			// ActivatedLparProfile, so log searches need both strings.
			HMCLogger.log("DefaultLparProfile InstanceProvider - deleteInstance");
		}
		// Passes pch; any exception from CimomWrapper propagates without a log line.
		CimomWrapper.deleteInstance(pch, arg0);
	}

	// ===========================================================================
	@Override
	public void setInstance(CIMObjectPath arg0, CIMInstance arg1) throws CIMException
	// ===========================================================================
	{
		if (GlobalConfig.debugLevel(LPARProviderDEBUG) > 0) {
			HMCLogger.log("********************************");
			HMCLogger.log("********************************");
			HMCLogger.log("ActivatedLparProfile InstanceProvider - setInstance");
		}
		// Like create and delete, set goes through pch.
		CimomWrapper.setInstance(pch, arg0, arg1);
	}

	// ===========================================================================
	@Override
	public Vector execQuery(CIMObjectPath location, String query, 
			int argInt, CIMClass newCIMClass) throws CIMException {
		// ===========================================================================
		Vector v = null;

		// These lines and the result log below run on every call with no debugLevel check, so each
		// query writes its text and result to the log.
		HMCLogger.log("********************************");
		HMCLogger.log("********************************");
		HMCLogger.log("LPARProfile InternalProvider - execQuery");
		HMCLogger.log("execQuery - CIMObjectPath = " + location);
		HMCLogger.log("execQuery - String = " + query);
		HMCLogger.log("execQuery - int = " + argInt);
		HMCLogger.log("execQuery - CIMClass " + newCIMClass);

		// argInt and newCIMClass are forwarded unchanged, and the query string is not inspected
		// here.
		v = CimomWrapper.execQuery(m_CIMOMHandle, location, query, argInt,
				newCIMClass);
		HMCLogger.log("execQuery - Return Vector = " + v);
		HMCLogger.log("********************************");
		HMCLogger.log("********************************");
		return v;
	}

	/**
	 * The four association methods forward through m_CIMOMHandle and write no log, whatever the
	 * debug level.
	 */
	@Override
	public Vector associatorNames(CIMObjectPath cop1, CIMObjectPath cop2,
			String arg1, String arg2, String arg3) throws CIMException {
		return CimomWrapper.associatorNames(m_CIMOMHandle, cop1, cop2, arg1, arg2, arg3);
	}

	/* (non-Javadoc)
	 * @see org.snia.wbem.provider20.AssociatorProvider#associators(org.snia.wbem.cim.CIMObjectPath, org.snia.wbem.cim.CIMObjectPath, java.lang.String, java.lang.String, java.lang.String, boolean, boolean, java.lang.String[])
	 */
	@Override
	public Vector associators(CIMObjectPath cop1, CIMObjectPath cop2,
			String arg1, String arg2, String arg3, boolean arg4, boolean arg5,
			String[] argArr) throws CIMException {
		// Both booleans and the string array pass through unchanged, after cop1 and cop2 in that
		// order.
		return CimomWrapper.associators(m_CIMOMHandle, cop1, cop2, arg1, arg2, arg3, arg4, arg5, argArr);
	}

	/* (non-Javadoc)
	 * @see org.snia.wbem.provider20.AssociatorProvider#referenceNames(org.snia.wbem.cim.CIMObjectPath, org.snia.wbem.cim.CIMObjectPath, java.lang.String)
	 */
	@Override
	public Vector referenceNames(CIMObjectPath cop1, CIMObjectPath cop2, String arg)
			throws CIMException {
		return CimomWrapper.referenceNames(m_CIMOMHandle, cop1, cop2, arg);
	}

	/* (non-Javadoc)
	 * @see org.snia.wbem.provider20.AssociatorProvider#references(org.snia.wbem.cim.CIMObjectPath, org.snia.wbem.cim.CIMObjectPath, java.lang.String, boolean, boolean, java.lang.String[])
	 */
	@Override
	public Vector references(CIMObjectPath location, CIMObjectPath cop2,
			String arg1, boolean arg2, boolean arg3, String[] argArr)
			throws CIMException {
		// The parameter named location is passed in the same first-path position that cop1 takes
		// in the other association methods.
		return CimomWrapper.references(m_CIMOMHandle, location, cop2, arg1, arg2, arg3, argArr);
	}

}

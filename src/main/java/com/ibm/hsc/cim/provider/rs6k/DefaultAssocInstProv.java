/*
 * Each supported operation hands the stored ProviderCIMOMHandle and its own arguments unchanged to
 * the matching static CimomWrapper method, so results and exceptions come from there. initialize
 * must run before any other call, since pch and ip are null until then. The internal provider
 * obtained at startup is used only by cleanup.
 */
package com.ibm.hsc.cim.provider.rs6k;

import com.ibm.hsc.cim.exceptions.HSCCIMException;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider20.AssociatorProvider;

/**
 * Passes enumeration, get and association requests through to the cimom
 * and returns its results. Create, delete, set and query operations are
 * not supported.
 *
 */
public class DefaultAssocInstProv implements InstanceProvider, AssociatorProvider{

	
	/**
	 * Set by initialize and passed to every CimomWrapper call.
	 */
	private ProviderCIMOMHandle pch = null;
	/**
	 * Package-private; only cleanup uses it here.
	 */
	InstanceProvider ip = null;
	
	/**
	 * The cast throws ClassCastException for a handle that is not a ProviderCIMOMHandle, leaving
	 * both fields null.
	 */
	public void initialize(CIMOMHandle allqr) throws CIMException {
		pch = (ProviderCIMOMHandle)allqr;
		ip = pch.getInternalProvider();
	}

	/**
	 * Throws NullPointerException if initialize never ran, because ip is still null.
	 */
	@Override
	public void cleanup() throws CIMException {
		ip.cleanup();
	}

	/**
	 * Rejects before touching the handle, so it behaves the same with or without initialize.
	 */
	@Override
	public CIMObjectPath createInstance(CIMObjectPath cop, CIMInstance cin)
	throws CIMException {
		throw new HSCCIMException(CIMException.CIM_ERR_NOT_SUPPORTED);
	}

	@Override
	public Vector enumInstances(CIMObjectPath cop, boolean arg1, CIMClass cc) throws CIMException {
		return CimomWrapper.enumInstances(pch, cop, arg1, cc);
	}

	/**
	 * The extra flag goes unchanged to the five-argument CimomWrapper.enumInstances overload.
	 */
	@Override
	public Vector enumInstances(CIMObjectPath cop, boolean arg1, CIMClass cc,boolean arg2) throws CIMException {
		return CimomWrapper.enumInstances(pch, cop, arg1, cc, arg2);
	}

	@Override
	public CIMInstance getInstance(CIMObjectPath cop, CIMClass cc, boolean arg1)
	throws CIMException {
		return CimomWrapper.getInstance(pch, cop, cc, arg1);
	}

	@Override
	public void deleteInstance(CIMObjectPath cop) throws CIMException {
		throw new HSCCIMException(CIMException.CIM_ERR_NOT_SUPPORTED);
	}

	@Override
	public void setInstance(CIMObjectPath cop, CIMInstance cin)
	throws CIMException {
		throw new HSCCIMException(CIMException.CIM_ERR_NOT_SUPPORTED);
	}

	@Override
	public Vector execQuery(CIMObjectPath cop, String s, int i, CIMClass cc)
	throws CIMException {
		throw new HSCCIMException(CIMException.CIM_ERR_NOT_SUPPORTED);
	}

	/**
	 * location and cop reach CimomWrapper in that order, and the three strings are forwarded
	 * unchanged.
	 */
	@Override
	public Vector associatorNames(CIMObjectPath location, CIMObjectPath cop, 
			String s1, String s2, String s3) throws CIMException {
		return CimomWrapper.associatorNames(pch, location, cop, s1, s2, s3);
	}

	@Override
	public Vector associators(CIMObjectPath location, CIMObjectPath cop, 
			String s1, String s2, String s3, boolean arg1, boolean arg2, 
			String[] argArr) throws CIMException {
		return CimomWrapper.associators(pch, location, cop, s1, s2, s3, arg1, arg2, argArr);
	}

	@Override
	public Vector referenceNames(CIMObjectPath location, CIMObjectPath cop, 
			String s1) throws CIMException {
		return CimomWrapper.referenceNames(pch, location, cop, s1);
	}

	@Override
	public Vector references(CIMObjectPath location, CIMObjectPath cop, 
			String s1, boolean arg1, boolean arg2, String[] argArr) throws CIMException {
		return CimomWrapper.references(pch, location, cop, s1, arg1, arg2, argArr);
	}

}

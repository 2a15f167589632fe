/*
 * Supported operations pass the stored ProviderCIMOMHandle to static CimomWrapper methods. Every
 * call that touches a field wraps whatever it throws, including CIMExceptions raised by
 * CimomWrapper, in a new HSCCIMException. Unsupported operations throw their HSCCIMException
 * directly.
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

/**
 *  Passes enumeration and get requests through to the cimom and returns
 *  its results. Create, delete, set and query operations are not supported.
 *
 */
public class DefaultInstProv implements InstanceProvider {
	
	/**
	 * Set by initialize and passed to each CimomWrapper call.
	 */
	private ProviderCIMOMHandle _provCimomHandle = null;
	/**
	 * Used only by cleanup.
	 */
	private InstanceProvider _internalProv = null;

	/**
	 * A handle that is not a ProviderCIMOMHandle raises ClassCastException, which is rethrown as
	 * HSCCIMException.
	 */
	public void initialize(CIMOMHandle qr) throws CIMException {
		try {
			_provCimomHandle = (ProviderCIMOMHandle)qr;
			_internalProv = _provCimomHandle.getInternalProvider();
		} catch (Throwable t) {
			throw new HSCCIMException(t);
		}
	}

	/**
	 * Before initialize, _internalProv is null, and the resulting NullPointerException is rethrown
	 * wrapped.
	 */
	@Override
	public void cleanup() throws CIMException {
		try {
			_internalProv.cleanup();
		} catch (Throwable t) {
			throw new HSCCIMException(t);
		}
	}

	/**
	 * Rejects without touching any field, so no wrapping is needed.
	 */
	@Override
	public CIMObjectPath createInstance(CIMObjectPath location, CIMInstance ci)	throws CIMException {
		throw new HSCCIMException(CIMException.CIM_ERR_NOT_SUPPORTED);
	}

	@Override
	public void deleteInstance(CIMObjectPath location) throws CIMException {
		throw new HSCCIMException(CIMException.CIM_ERR_NOT_SUPPORTED);
	}

	@Override
	public Vector enumInstances(CIMObjectPath location, boolean lo, CIMClass cc) throws CIMException {
		try {
			return CimomWrapper.enumInstances(_provCimomHandle, location, lo, cc);
		} catch (Throwable t) {
			throw new HSCCIMException(t);
		}
	}

	/**
	 * deep is forwarded unchanged to the five-argument CimomWrapper.enumInstances.
	 */
	@Override
	public Vector enumInstances(CIMObjectPath location, boolean lo, CIMClass cc, boolean deep) throws CIMException {
		try {
			return CimomWrapper.enumInstances(_provCimomHandle, location, lo, cc, deep);
		} catch (Throwable t) {
			throw new HSCCIMException(t);
		}
	}

	@Override
	public Vector execQuery(CIMObjectPath location, String query, int arg, CIMClass cc)
			throws CIMException {
		throw new HSCCIMException(CIMException.CIM_ERR_NOT_SUPPORTED);
	}

	@Override
	public CIMInstance getInstance(CIMObjectPath location, CIMClass cc, boolean deep) throws CIMException {
		try {
			return CimomWrapper.getInstance(_provCimomHandle, location, cc, deep);
		} catch (Throwable t) {
			throw new HSCCIMException(t);
		}
	}

	@Override
	public void setInstance(CIMObjectPath location, CIMInstance ci) throws CIMException {
		throw new HSCCIMException(CIMException.CIM_ERR_NOT_SUPPORTED);
	}

}

package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.common.perf.Performance;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.PIHscLockPolicy;
import com.ibm.hsc.common.util.PIHscLockUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.lock.Lock;
import com.ibm.hsc.lock.Lockable;
import com.ibm.hsc.objmgr.cec.OmCecMgr;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbem.provider.MethodProvider;

public abstract class PIHscMProviderBase extends PIHscProviderBase implements
		MethodProvider {

	// Cache instantiated responses.
	private static final CIMValue s_goodResponse = new CIMValue(new UnsignedInt8(
			(short) 0));

	private static final CIMValue s_badResponse = new CIMValue(new UnsignedInt8(
			(short) 1));

	private static boolean s_needCopValidate = false;

	static {
		try {
			java.io.File ftest = new java.io.File(
					"/opt/hsc/data/validateobjpath");
			s_needCopValidate = ftest.exists();
		} catch (Throwable t) {
			HMCLogger
					.log("Runtime error on validating /opt/hsc/data/validateobjpath! Details : "
							+ t.toString());
			t.printStackTrace();
		}
	}

	/**
	 * Invokes the method targeted by the CIMObjectPath.
	 * 
	 * @param path
	 *            target of method invocation.
	 * @param methodName
	 *            name of the method to invoke upon the provider instance.
	 * @param inParams
	 *            input parameters of the method.
	 * @param outParams
	 *            <code>Vector</code> to be populated with output parameters of
	 *            the method.
	 * 
	 * @return CIMValue result of method invocation, response code may or may not
	 *         be used consistent with the method semantics.
	 * 
	 */
	public CIMValue invokeMethodImpl(CIMObjectPath path, String methodName,
			Vector inParams, Vector outParams) throws PIHscServerException,
			CIMException {
		if (tracing(Trace.LEVEL)) {
			trace("apcshscT", "-> " + "PIHscMProviderBase.invokeMethodImpl");
		}
		Trace.trace("apcshscF", "cop = " + path);
		Trace.trace("apcshscF", "methodName = " + methodName);
		Trace.trace("apcshscF", "inParams = " + inParams);
		Trace.trace("apcshscF", "outParams = " + outParams);
		HMCLogger.log("PIHscBaseMProviderBase.cop = " + path);
		HMCLogger.log("PIHscBaseMProviderBase.methodName = " + methodName);
		HMCLogger.log("PIHscBaseMProviderBase.inParams = " + inParams);

		try {
			// get target data for method execution
			String cop_className = path.getObjectName();
			String targetName = null;

			// Only the target name is read from the key properties.
			Vector keyVals = path.getKeys();

			if (keyVals != null) {
				if (cop_className
						.equalsIgnoreCase("IBMHSC_ComputerSystem")) {
					Enumeration e = keyVals.elements();
					while (e.hasMoreElements()) {
						CIMProperty prop = (CIMProperty) e.nextElement();
						if (prop.getName().equalsIgnoreCase(
								"Name")) {
							targetName = (String) prop.getValue().getValue();
						}
					}
				} else if (cop_className
						.equalsIgnoreCase("IBMHSC_Partition")) {
					Enumeration e = keyVals.elements();
					while (e.hasMoreElements()) {
						CIMProperty prop = (CIMProperty) e.nextElement();
						if (prop.getName().equalsIgnoreCase(
								"Name")) {
							// in this case, targetName is embedded in the
							// partition name

							String partitionName_withCecName = (String) prop
									.getValue().getValue();
							int n = partitionName_withCecName.indexOf("*");

							targetName = partitionName_withCecName
									.substring(n + 1);
						}
					}
				} else if (cop_className
						.equalsIgnoreCase("IBMHSC_LparProfile")) {
					// IBMHSC_LparProfile uses PartitionName instead of Name

					Enumeration e = keyVals.elements();
					while (e.hasMoreElements()) {
						CIMProperty prop = (CIMProperty) e.nextElement();
						if (prop.getName().equalsIgnoreCase(
								"PartitionName")) {
							String partitionName_withCecName = (String) prop
									.getValue().getValue();
							int n = partitionName_withCecName.indexOf("*");

							targetName = partitionName_withCecName
									.substring(n + 1);
						}
					}
				} else if (cop_className
						.equalsIgnoreCase("IBMHSC_SystemProfile")) {
					// IBMHSC_SystemProfile uses SystemName instead of Name

					Enumeration e = keyVals.elements();
					while (e.hasMoreElements()) {
						CIMProperty prop = (CIMProperty) e.nextElement();
						if (prop.getName().equalsIgnoreCase(
								"SystemName")) {
							targetName = (String) prop.getValue().getValue();
						}
					}
				}
			}

			// get method from self
			Class paramTypes[] = { CIMObjectPath.class, OmCecMgr.class,
					Vector.class, Vector.class };

			Method m = getClass().getMethod(methodName, paramTypes);

			Object methodParams[] = { path,
					OmCecMgr.getCecMgr(targetName), inParams, outParams };

			// invoke the method
			return (CIMValue) m.invoke(this, methodParams);
		} catch (NoSuchMethodException e) {
			HMCLogger.log("There is no such method : " + methodName
					+ " Details : " + e.toString());
			String[] params = { methodName };
			throw new PIHscServerException("1581",
					params, e);
		} catch (IllegalAccessException e) {
			HMCLogger.log("Insufficient Access rights : Details : "
					+ e.toString());
			String[] params = { methodName };
			throw new PIHscServerException(
					"1587", params, e);
		} catch (InvocationTargetException e) {
			HMCLogger.log("InvocationTargetException : Details : " + e.toString());

			// get actual cause for exception
			Throwable e1 = e.getCause();
			HMCLogger.log("Details of the actual cause for exception is as follows : "
					+ e1.toString());
			e1.printStackTrace();
			if (e1 instanceof PIHscServerException) {
				throw (PIHscServerException) e1;
			} else if (e1 instanceof CIMException) {
				throw (CIMException) e1;
			} else {
				String[] params = { methodName };
				throw new PIHscServerException(
						"1588", params, e1);
			}
		} finally {
			if (tracing(Trace.LEVEL)) {
				trace("apcshscT", "<- " + this.getClass()
						+ ".invokeMethodImpl methodName:" + methodName);
			}
		}
	}

	/**
	 * Invokes the method targeted by the CIMObjectPath.
	 * 
	 * @param op
	 *            target of method invocation.
	 * @param methodName
	 *            name of the method to invoke upon the provider instance.
	 * @param inParams
	 *            input parameters of the method.
	 * @param outParams
	 *            <code>Vector</code> to be populated with output parameters of
	 *            the method.
	 * 
	 * @return CIMValue result of method invocation, response code may or may not
	 *         be used consistent with the method semantics.
	 */
	public CIMValue invokeMethod(CIMObjectPath op, String methodName,
			Vector inParams, Vector outParams) throws CIMException {
		super.setNameSpace(op);

		// try to tighten the security. This is a method provider
		if (hasPermission() == false) {
			HMCLogger
					.log("Insufficient Access rights to access method "
							+ methodName);
			throw new CIMException("CIM_ERR_ACCESS_DENIED",
					methodName);
		}

		/*
		 * Instrument the execution time.
		 */

		int tid = Performance.startTransaction(methodName,
				3);
		boolean fSuccess = true;
		Lockable l = null;
		try {
			// lock
			l = obtainLock(methodName, op, inParams);

			// validate cim object path
			boolean isValid = validateObjPath(op, methodName);
			if (isValid == false) {
				HMCLogger.log("calling method " + methodName
						+ ". cim object path " + op + " is invalid.");
				throw new PIHscServerException(
						"1586",
						new String[] { op.toString() }, null);
			}

			return invokeMethodImpl(op, methodName, inParams,
					outParams);
		} catch (PIHscServerException hscexc) {
			fSuccess = false;
			// just log exception
			hscexc.printStackTrace();
			HMCLogger.log("PIHscServerException on invoking method "
					+ methodName + " : Details : " + hscexc.toString());
			throw new CIMException(PIHscExceptionUtils.mapID(hscexc
					.getHscExId()), hscexc.toString());
		} catch (CIMException cimexc) {
			fSuccess = false;
			HMCLogger.log("CIMException on invoking method" + methodName
					+ " : Details : " + cimexc.toString());
			cimexc.printStackTrace();
			throw cimexc;
		} catch (Throwable ex) {
			fSuccess = false;
			StackTraceElement[] stack = ex.getStackTrace();
			StringBuffer buffer = new StringBuffer(ex.toString() + "\n");

			for (int i = 0; i < stack.length; ++i) {
				buffer.append("\tat " + stack[i] + "\n");
			}
			HMCLogger.log("Runtime error on invoking method : " + methodName
					+ " Details : " + buffer.toString());
			PIHscServerException pihscex = new PIHscServerException(
					"1585",
					ex);
			throw new CIMException(PIHscExceptionUtils.mapID(pihscex
					.getHscExId()), pihscex.toString());
		} finally {
			// unlock
			releaseLock(l);

			if (fSuccess) {
				Performance.endTransaction(tid);
			} else {
				Performance.failedTransaction(tid);
			}
		}
	}

	/**
	 * Verify that the Cim Object Path can be evaluated to a Cim Instance before
	 * the method is invoked on the Cim Object Path.
	 * 
	 */
	protected boolean validateObjPath(CIMObjectPath op, String methodName) {
		if (!s_needCopValidate) {
			return true;
		}

		CIMInstance inst;
		try {
			inst = CimomWrapper.getInstance(m_CimomHandle, op, m_CimomHandle
					.getClass(op, false), false);
			if (inst != null) {
				return true;
			}
			return false;
		} catch (Throwable ex) {
			HMCLogger
					.log("Runtime error on validating CIMObjectPath " + op
							+ " method " + methodName);
			return false;
		}
	}

	/**
	 * Returns cached response for failure.
	 * 
	 * @return a CIMValue containing a cached failure response code.
	 */
	protected CIMValue badResponse() {
		return s_badResponse;
	}

	/**
	 * Returns cached response for success.
	 * 
	 * @return a CIMValue containing a cached success response code.
	 */
	protected CIMValue goodResponse() {
		return s_goodResponse;
	}

	/**
	 * Trace a message.
	 * 
	 * @param tsId
	 *            name of section to trace under.
	 * @param tsInfo
	 *            message to trace.
	 */
	public void trace(String tsId, String tsInfo) {
		Trace.trace(tsId, tsInfo);
	}

	/**
	 * Check whether tracing is allowed.
	 * 
	 * @return <code>true</code> if the trace level is 3 or higher.
	 */
	public boolean tracing() {
		return (3 <= Trace.LEVEL);
	}

	/**
	 * Check whether tracing is allowed at specified trace level.
	 * 
	 * @param tracingLevel
	 *            trace level to check.
	 * 
	 * @return <code>true</code> in case tracing level is allowed.
	 */
	public boolean tracing(int tracingLevel) {
		return (tracingLevel <= Trace.LEVEL);
	}

	/**
	 * Check the parameter size
	 * 
	 * @throws PIHscServerException
	 */
	public void checkParameterSize(int size, Vector inParams)
			throws PIHscServerException {
		int vecSize = 0;
		if (inParams != null) {
			vecSize = inParams.size();
		}

		if (vecSize < size) {
			HMCLogger
					.log("Wrong number of arguments : required parameter size : "
							+ size);
			String[] params = { String.valueOf(vecSize), size + "+" };
			throw new PIHscServerException(
					"1580", params, null);
		}
	}

	protected String getObjectName(CIMObjectPath op) {
		String name = null;
		CIMProperty property = null;
		String val = null;
		Vector keyVal = op.getKeys();
		int i = keyVal.size();
		for (int j = 0; j < i; j++) {
			property = (CIMProperty) keyVal.elementAt(j);
			if (property.getName().equals("Name")) {
				val = (String) property.getValue().getValue();
				name = val;
				break;
			}
		}
		return name;
	}

	/**
	 * Grants permission to every caller.
	 */
	protected boolean hasPermission() {
		return true;
	}

	protected void setNameSpace(CIMObjectPath op) throws CIMException {
		throw new CIMException("CIM_ERR_METHOD_NOT_AVAILABLE",
				"HscIProviderBase.setNameSpace()");
	}

	/**
	 * <p>
	 * Gets a Lockable instance for request associated with the given method on
	 * the specified class.
	 * </p>
	 * 
	 * <p>
	 * This method is called by obtainLock only when the lock instance has to be
	 * found from the object path.
	 * </p>
	 * 
	 * @param methodName
	 *            Method name for request.
	 * @param op
	 *            CIM class to obtain lock on.
	 * @param inParams
	 *            vector of input parameters to the provider method
	 * @return Lockable for requested method.
	 * @throws PIHscServerException
	 *             for any general exception during lock processing.
	 * @throws CIMException
	 *             for any CIM related problems.
	 * @see #obtainLock
	 */
	protected Lockable getLockable(String methodName, CIMObjectPath op,
			Vector inParams) throws PIHscServerException, CIMException {
		int lockLevel = PIHscLockPolicy.getPIHscLockPolicy(op.getObjectName())
				.getLockLevel(methodName);
		Lock l = null;

		if (lockLevel == 2) {
			l = PIHscLockUtils.getPartitionLockInstance(op);
			if (l == null) {
				HMCLogger.log("Warning: can't get partition lock instance.");
				// fall back to the CEC lock
				l = PIHscLockUtils.getCecLockInstance(op);

				if (l == null) {
					HMCLogger.log("Warning: can't get cec lock instance either.");
				}
			}
		} else if ((lockLevel == 5)
				|| (lockLevel == 3)
				|| (lockLevel == 10)
				|| (lockLevel == 11)
				|| (lockLevel == 12)
				|| (lockLevel == 9)) {
			l = PIHscLockUtils.getCecSubLockInstance(op, lockLevel);
			if (l == null) {
				HMCLogger.log("Warning: can't get cec sub lock instance: "
						+ lockLevel);
				// fall back to the CEC lock
				l = PIHscLockUtils.getCecLockInstance(op);

				if (l == null) {
					HMCLogger.log("Warning: can't get cec lock instance either.");
				}
			}
		} else if ((lockLevel == 6)
				|| (lockLevel == 13)
				|| (lockLevel == 14)
				|| (lockLevel == 15)) {
			l = PIHscLockUtils.getPartitionSubLockInstance(op, lockLevel);
			if (l == null) {
				HMCLogger
						.log("Warning: can't get partition sub lock instance: "
								+ lockLevel);
				// fall back to the partition lock
				l = PIHscLockUtils.getPartitionLockInstance(op);
				if (l == null) {
					HMCLogger
							.log("Warning: can't get partition lock instance either.");
				}
			}
		} else if (lockLevel == 16) {
			l = PIHscLockUtils.getFrameLockInstance(op);
			if (l == null) {
				HMCLogger
						.log("Warning: can't get frame lock instance.");
			}
		} else if (lockLevel == 99) {
			HMCLogger.log("no default locking");
		} else {
			l = PIHscLockUtils.getCecLockInstance(op);

			if (l == null) {
				HMCLogger.log("Warning: can't get cec lock instance.");
			}
		}
		HMCLogger.log("getLockable: cop class=" + op.getObjectName());
		HMCLogger.log("getLockable: lockLevel=" + lockLevel);
		HMCLogger.log("getLockable: lockInstance=" + l);
		return l;
	}

}

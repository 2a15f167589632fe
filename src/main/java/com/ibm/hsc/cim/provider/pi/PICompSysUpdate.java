/*
 * Applies a requested set of CEC changes. updateCecData decodes a PICECDataBean from the request
 * and passes each setting to a private setter in a fixed order: huge page memory, user-defined
 * name, power-off policy, service partition, CEC time, IPL parameters, FSP failover, performance
 * policy, then max LPARs per HCA. Each setter ignores a null value. Several setters compare the
 * new value with the CEC's RObject property and write only when they differ. A
 * PIHscServerException from any step ends the update: earlier changes stay applied and later ones
 * are skipped.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PICECDataBean;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.objmgr.cec.OmCecMgr;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RObject;

import java.io.FileInputStream;
import java.util.Properties;
import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class implements updating of CIM_ComputerSystem attributes that
 * are non-property based.
 *
 */

public class PICompSysUpdate {

	private OmCecMgr m_cecMgr          = null;
	private FspCmdHelper m_cmdHelper   = null;

	// HMC configuration file
    private static final String PROPS_FILE = "/opt/hsc/data/hmc.properties";

    /**
     * These are keys looked up in PROPS_FILE. The two defaults below give the allowed range when
     * the file or a key is absent.
     */
    private static final String MaxLparsPerHCAMin = "MaxLparsPerHCAMin";
    private static final String MaxLparsPerHCAMax = "MaxLparsPerHCAMax";
    private static final int defaultMaxLparsPerHCAMin = 1;
    private static final int defaultMaxLparsPerHCAMax = 16;
    /**
     * Holds the loaded properties. Null means not yet loaded, or that the last load failed.
     */
    private static Properties HMC_Properties = null;


	/**
	 * The command helper comes from the manager, so both fields act on the same CEC.
	 */
	protected PICompSysUpdate(OmCecMgr cecMgr) {
		m_cecMgr = cecMgr;
		m_cmdHelper = m_cecMgr.getCmdHelper();
	}

	/**
	 * Returns an UnsignedInt8 of 0 when every step finishes. Failures surface only as exceptions.
	 */
	protected CIMValue updateCecData(
		Vector vector)
		throws PIHscServerException
	{
        HMCLogger.log("BMW: updateCecData: ->");
		// The vector needs at least one element, or get(0) throws. The element must be a CIMValue
		// or a CIMProperty whose value holds the encoded bean string.
		Object value = vector.get(0);
        if (value instanceof CIMProperty) {
            // The parameter may be passed as a property; use its value
            value = ((CIMProperty)value).getValue();
        }
		PICECDataBean bDataBean =
			(PICECDataBean)PICECDataBean.decode((String)((CIMValue)value).getValue());
        UnsignedInt16 nextHugePageMemory = bDataBean.getNextHugePageMemory();
        HMCLogger.log("BMW: updateCecData: <> nextHugePageMemory = " + nextHugePageMemory);
        if (nextHugePageMemory != null) {
            setHugePageMemory(nextHugePageMemory);
        }
		// The CEC object is read once here and passed to the setters that compare against current
		// values.
		RObject thisObj = m_cecMgr.getObject();
		setUserDefinedName(bDataBean.getUserDefinedName(), thisObj);
		setPowerOffPolicy(bDataBean.getPowerOffPolicy(), thisObj);
		setServicePartitionID(bDataBean.getServicePartition(), thisObj);
		UnsignedInt64 millis = bDataBean.getCecTimeInMillis();
		// CEC time is optional. setCecTime throws if the platform is not ready, so it is called
		// only when a time is supplied.
		if (null != millis) {
			setCecTime(millis.longValue());
		}

		setIplParameters(bDataBean);
        setFspFailover(bDataBean.getFspFailoverEnabled());
        setPerfPolicy(bDataBean.getNextAddrBroadcastPerformancePolicy());
        setMaxLparsPerHCA(bDataBean.getPendMaxLparsPerHca());
        HMCLogger.log("BMW: updateCecData: <-");
		return new CIMValue(new UnsignedInt8((short)0));
	}

	/**
	 * Update the user-defined name if it is different than the current value.
     *
	 * @param newUserDefinedName
	 * @param cecObj
	 * @throws PIHscServerException
	 */
	private void setUserDefinedName(
		String newUserDefinedName,
		RObject cecObj)
		throws PIHscServerException
	{
        HMCLogger.log("update cec: user defined name: " + newUserDefinedName);
		if (null != newUserDefinedName)
		try {
			// Validation runs only for a changed name, so an unchanged invalid name passes without
			// error. If reading the current name throws RException, the error is printed and the
			// name is left unset.
			if (!newUserDefinedName.equals(
				(String)cecObj.getProperty("UserDefinedName"))) {
				// Validates user defined name
				PICompSysUtils.validateUserDefinedName(newUserDefinedName);

				m_cmdHelper.setCecName(newUserDefinedName);
				if (Trace.LEVEL >= 3) {
            		Trace.trace("apcshscD",
							 "The Cec Name set successfully ..",
							  newUserDefinedName);
            	}
			}
		} catch (RException re) {
			re.printStackTrace();
		}
    }

    /**
	 * Update the PowerOffPolicy if it is different than current setting.
	 */
	private void setPowerOffPolicy(Boolean aFlag, RObject cecObj)
		throws PIHscServerException
	{
        HMCLogger.log("update cec: poweroff policy: " + aFlag);
		if (null != aFlag) {
		try {
			// A null stored PowerOffPolicy never equals aFlag, so the policy is written in that
			// case. True maps to 1 and false to 0.
			if (!aFlag.equals((Boolean)cecObj.getProperty("PowerOffPolicy"))) {
				UnsignedInt8 poweroffPolicy = null;
				if (aFlag.booleanValue()) {
					poweroffPolicy = new UnsignedInt8((short)1);
				}
				else {
					poweroffPolicy = new UnsignedInt8((short)0);
				}
				m_cmdHelper.setHypervisorPowerPolicy(poweroffPolicy);
			}
		} catch (RException re) {
			re.printStackTrace();
		}
		}
	}//--

	/**
	 * Update Service Partition ID if it is different than the current settings.
	 */
	private void setServicePartitionID(
		UnsignedInt16 servicePartition,
		RObject cecObj)
		throws PIHscServerException
	{
        HMCLogger.log("update cec: servicePartition: " + servicePartition);
		if (null == servicePartition) {
			return;
		}
		try {
			UnsignedInt16 currServiceLparId =
				(UnsignedInt16)cecObj.getProperty("ServPartID");

			// An unchanged ID is skipped. A null stored ID counts as changed.
			if (null != currServiceLparId &&
				servicePartition.equals(currServiceLparId)) {
				return;
			}
			int newServiceLparId = servicePartition.intValue();

			// The ID is written when it is -1 or when the manager accepts it as valid. For
			// example, 5 is written only if isValidServicePartition(5) is true; otherwise it is
			// silently skipped.
			if (!(newServiceLparId != -1 &&
				!m_cecMgr.isValidServicePartition(newServiceLparId))) {
				m_cmdHelper.setServiceLparId(servicePartition);
                HMCLogger.log("service partition assigned: " + newServiceLparId);
			}
		} catch (RException re) {
			re.printStackTrace();
		}
    }

	/**
	 * Set CEC time
	 * @param millis
	 * @throws PIHscServerException
	 */
	protected void setCecTime(long millis) throws PIHscServerException {
        HMCLogger.log("update cec: cec time: " + millis);

        // Only a return of -1 from the readiness check rejects the request, with "022C". Any other
        // value lets the time be sent.
        if ( -1 != m_cecMgr.isReadyForFSPCmd(3) ) {
            // do nothing, the platform is ON
        }
        else {
            throw new PIHscServerException("022C");
        }

		HMCLogger.log(".setCecTime -> FspCmdHelper.setCecTimeOfDay " + millis);

        m_cmdHelper.setCecTimeOfDay(m_cecMgr.getCecName(), new Long(millis));
	}

	/**
	 * Set ipl parameters parsed from bean object
	 * @param newBean
	 * @throws PIHscServerException
	 */
	private void setIplParameters(
		PICECDataBean newBean)
		throws PIHscServerException
	{
		UnsignedInt8 newParam1 = newBean.getPlatformNextHypervisorIplState();
		UnsignedInt8 newParam2 = newBean.getPlatformNextIplSide();
		UnsignedInt8 newParam3 = newBean.getPlatformNextIplSpeed();
		UnsignedInt8 newParam4 = newBean.getPlatformNextIplSpeedOverride();
		UnsignedInt8 newParam5 = newBean.getPlatformNextKeylockPos();
		String newParam6 = newBean.getTargetFSP();		
		
		UnsignedInt8 newParam7 = newBean.getPlatformNextFspmOsIplMode();
		UnsignedInt8 newParam8 = newBean.getPlatformNextFspmLparBootMode();

		// The target FSP "SECONDARY", in any letter case, selects the secondary side. Null or any
		// other text selects PRIMARY. The other arguments are passed in the same order in both
		// branches.
		if ((newParam6 != null) && (newParam6.equalsIgnoreCase("SECONDARY"))) {
			PIPlatformIplFunctions.setPlatformIplParameters(
				m_cmdHelper,
				m_cecMgr.getCmdMgr(),
				"SECONDARY",
				newParam5,
				newParam1,
				newParam2,
				newParam3,
				newParam4,
				newParam7,
				newParam8);
		} else {
			PIPlatformIplFunctions.setPlatformIplParameters(
				m_cmdHelper,
				m_cecMgr.getCmdMgr(),
				"PRIMARY",
				newParam5,
				newParam1,
				newParam2,
				newParam3,
				newParam4,
				newParam7,
				newParam8);
		}
	}

	/**
	 * Sets FSP Failover policy when a new value is given.
	 */
    private void setFspFailover(UnsignedInt8 newFailover)
		throws PIHscServerException
    {
        HMCLogger.log("update cec: fsp failover: " + newFailover);
		if (null != newFailover) {
			// The 8-bit flag is widened to the 16-bit type that setRedundantFspPolicy takes.
			UnsignedInt16 FSPenabled = new UnsignedInt16(newFailover.intValue());
			UnsignedInt16 FSPFailOverTimerCount = new UnsignedInt16(65535); //timer at this point can be ingnored
			m_cecMgr.setRedundantFspPolicy(FSPenabled, FSPFailOverTimerCount);
		}
    }

	/**
	 * Sets Huge Page Memory in next side.
	 */
	private void setHugePageMemory(UnsignedInt16 hugePage)
		throws PIHscServerException
	{
        HMCLogger.log("setHugePageMemory() -> hugePage = " + hugePage);
        Vector vectors = new Vector();
        Vector results = new Vector();
        // setHugePages takes its input as a one-element vector holding a "hugePage" property. The
        // results vector is not read afterwards.
        CIMValue cv = new CIMValue(hugePage, new CIMDataType(CIMDataType.UINT16));
        vectors.setSize(1);
        vectors.setElementAt(new CIMProperty("hugePage", cv), 0);
        PIHugePageMemoryFunctions.setHugePages(m_cecMgr, vectors, results);
        HMCLogger.log("setHugePageMemory() <-");
    }

	/**
	 * Set system next power side fabric bus performance policy.
	 */

	private void setPerfPolicy(UnsignedInt8 policy) throws PIHscServerException {
		if (null != policy) {

			// A negative readiness result raises "022C" before the capability check. If the helper
			// call itself fails, the error is only logged. If the platform lacks the capability,
			// "02A9" is raised instead.
			if ( m_cecMgr.isReadyForFSPCmd(2, true) < 0)
				throw new PIHscServerException("022C");

			if (m_cecMgr.isAddressBroadcastPerfPolicyCapable()) {
				try {
					m_cmdHelper.setPerformancePolicies(policy);
				} catch (PIHscCmdMgrException e) {
                    HMCLogger.log(e.getStackTraceString());
				}
			} else {
				HMCLogger.log("Platform not capable for set perf policy");
				throw new PIHscServerException("02A9");
			}
		}
	}

    /**
     * Set Max Lpars Per HCA (Host Channel Adapters).
     * The new value must be within the configured range.
     *
     */
    private void setMaxLparsPerHCA(UnsignedInt16 newMaxLPARPerHCA)
		throws PIHscServerException {
        HMCLogger.log("update cec: Pend Max Lpars per HCA: " + newMaxLPARPerHCA);
		if (null != newMaxLPARPerHCA) {


			// Capability is checked first, then readiness, then range, so a single request reports
			// the first of these that fails.
			if(!m_cecMgr.isHCAmaxLparsAllowedPerHCAsupported()){
				HMCLogger.log("CEC not capable of setting Max Lpars Per HCA");
				throw new PIHscServerException("2406");				
			}
			if(-1 == m_cecMgr.isReadyForFSPCmd(3)){
				throw new PIHscServerException("022C");	
			}

		// make sure that the value is within the range
		int maxLparsPerHCAmin= defaultMaxLparsPerHCAMin;
		int maxLparsPerHCAmax= defaultMaxLparsPerHCAMax;
		Properties props = getProperties();
		if (props != null) {
			String tmp = props.getProperty(MaxLparsPerHCAMin);
			String tmp2 = props.getProperty(MaxLparsPerHCAMax);
			if ( tmp != null ) {
				// A non-numeric value in the file makes parseInt throw NumberFormatException,
				// which this method does not catch.
				maxLparsPerHCAmin= Integer.parseInt(tmp);
			}
			if ( tmp2 != null ) {
				maxLparsPerHCAmax = Integer.parseInt(tmp2);
			}
		}
		// Both bounds are inclusive. With the defaults 1 and 16, a value of 16 is accepted. A
		// value of 17 raises "2405" with the arguments "17", "1" and "16".
		if ( newMaxLPARPerHCA.intValue() < maxLparsPerHCAmin ||
	         newMaxLPARPerHCA.intValue() > maxLparsPerHCAmax ) {
			String args[] = {	newMaxLPARPerHCA.toString(),
						Integer.toString(maxLparsPerHCAmin),
						Integer.toString(maxLparsPerHCAmax)};
			throw new PIHscServerException("2405", args, null);
		}

		m_cmdHelper.setMaxLparsPerHCA(newMaxLPARPerHCA);	
		}
	}
	private  Properties getProperties() {
		// The file is loaded on first use. Any exception, including a missing file, resets the
		// cache to null. Defaults then apply and the next call retries the load.
		if (HMC_Properties == null) {
			try {
				HMC_Properties = new Properties();
				HMC_Properties.load(new FileInputStream(PROPS_FILE));
			} catch ( Exception e ) {
				HMC_Properties = null;
			}
		}
		return HMC_Properties;
	}
}

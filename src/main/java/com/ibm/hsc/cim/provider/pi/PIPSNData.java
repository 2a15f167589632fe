/*
 * Serves CIM methods that collect and validate PSN data on a frame's service processor and suspend
 * its automatic validation. Each public method requires NETV support in the frame's FSP
 * capabilities and runs the matching FspCmdHelper command. It then adds the result to outParams as
 * a bare CIMValue or a named CIMProperty, depending on GlobalConfig.callMethodsWithValues.
 * collectPSNData and validatePSNData first wrap the FSP record in a PIPSNDataBean and send its
 * encode() string. Each public method returns an unsigned 8-bit zero when it completes, and
 * failures reach the caller as PIHscServerException.
 */
package com.ibm.hsc.cim.provider.pi;

import com.ibm.hmc.common.sys.SysCapabilities;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PIPSNDataBean;
import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.exceptions.PIHscServerException;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.fsp.cmdhelpers.BpcPSNRecord;
import com.ibm.hsc.fsp.cmdhelpers.BpcValidatePSNRecord;
import com.ibm.hsc.fsp.cmdhelpers.FspCmdHelper;
import com.ibm.hsc.objmgr.frame.OmFrameMgr;

import java.util.Vector;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;
import org.snia.wbemcfg.GlobalConfig;

/**
 *
 * Collects the PSN Data from the FSP
 *
 */

public class PIPSNData {

	static BpcPSNRecord []psnData;
	private static BpcPSNRecord mInst;

	private static final String RETURN_CODE = "RETURN_CODE";
	private static final String ERROR_DATA = "ERROR_DATA";

	public CIMValue collectPSNData(OmFrameMgr frameMgr, Vector outParams)
			throws PIHscServerException
			{
		// getData throws rather than return an unusable bean, so encode() only runs on a bean
		// built from an FSP record.
		String psnDataBeanValue = PIPSNData.getData(frameMgr).encode();
		if (GlobalConfig.callMethodsWithValues == true) {
			outParams.add(new CIMValue(psnDataBeanValue,
					new CIMDataType(CIMDataType.STRING)));
		} else {
			outParams.add(new CIMProperty("networkDataBean", new CIMValue(
					psnDataBeanValue, new CIMDataType(CIMDataType.STRING))));
		}

		return new CIMValue(new UnsignedInt8((short) 0));
			}

	/**
	 * inParams element 0 must carry an UnsignedInt8 flag. A value of 1 asks for the full record
	 * back and 0 for its status only; any other value reaches the exception branch of validateData
	 * once the FSP command returns.
	 */
	public CIMValue validatePSNData(OmFrameMgr frameMgr, Vector inParams,
			Vector outParams) throws PIHscServerException {
		CIMValue validateFlag;

		if (GlobalConfig.callMethodsWithValues == true) {
			validateFlag = ((CIMValue) inParams.elementAt(0));
		} else {
			validateFlag = ((CIMProperty) inParams.elementAt(0))
					.getValue();
		}
		UnsignedInt8 validate = (UnsignedInt8) validateFlag.getValue();

		String psnDataBeanValue = PIPSNData.validateData(frameMgr,
				validate.intValue()).encode();
		if (GlobalConfig.callMethodsWithValues == true) {
			outParams.add(new CIMValue(psnDataBeanValue,
					new CIMDataType(CIMDataType.STRING)));
		} else {
			outParams.add(new CIMProperty("validateDataBean", new CIMValue(
					psnDataBeanValue, new CIMDataType(CIMDataType.STRING))));
		}

		return new CIMValue(new UnsignedInt8((short) 0));
	}

	public CIMValue suspendAutoValidation(OmFrameMgr frameMgr, Vector outParams)
			throws PIHscServerException {
		UnsignedInt16 result = null;
		try {
			SysCapabilities sysCapabilities = frameMgr.getFspCapabilities(true, null);
			if (!sysCapabilities.isNETVSupported()) {
				HMCLogger.log(
						"Warning: FSP does not support NETV-Validation");
				// This is thrown inside the try block but not caught there, because only
				// PIHscCmdMgrException is caught, so it reaches the caller unchanged.
				throw new PIHscServerException("2520");
			}

			FspCmdHelper fspCmdHelper = frameMgr.getCmdHelper();
			result = fspCmdHelper.suspendAutoValidation();
		} catch (PIHscCmdMgrException e) {
			HMCLogger.log("**Error - Validate PSN Data");
			e.printStackTrace();
			// The FSP status is cast to short and wrapped as UnsignedInt16 for the message text,
			// and the original exception is kept as the cause.
			int status = e.getStatus();
			UnsignedInt16 statusCode = new UnsignedInt16((short)status);
			String errorMessage = "SuspendAutoValidation Command failed with error code = "
				+ statusCode;
			throw new PIHscServerException(errorMessage, null, e);
		}
		if (GlobalConfig.callMethodsWithValues == true) {
			outParams.add(new CIMValue(result, new CIMDataType(CIMDataType.UINT8)));
		} else {
			outParams.add(new CIMProperty("suspendInfo", new CIMValue(result,
					new CIMDataType(CIMDataType.UINT8))));
		}

		return new CIMValue(new UnsignedInt8((short) 0));
	}

	private static PIPSNDataBean getData(OmFrameMgr frameMgr)
			throws PIHscServerException {
		Trace.trace("apcshscT",
				"PIFrameUtils.getEnvironmentalInfo ->");

		PIPSNDataBean bean = null;
		bean = new PIPSNDataBean();
		SysCapabilities sysCapabilities = frameMgr.getFspCapabilities(
				true, null);
		if (sysCapabilities.isNETVSupported()) {
			FspCmdHelper fspCmdHelper = null;
			BpcPSNRecord rc;
			fspCmdHelper = frameMgr.getCmdHelper();
			System.out.println("BPC: PIPSNData = getData");
			int ver = 1;
			// Version 2 of the collect command is requested when the FSP reports NETV2 support,
			// otherwise version 1. The bean takes the version from the returned record, not this
			// request value.
			if (sysCapabilities.isNETV2Supported()) {
				ver = 2;
			}else{
				ver = 1;
			}
			System.out.println(" NETV2 ver : "+ver);
			rc = fspCmdHelper.collectPSNData(ver);
			// A null record from the FSP is reported as an error, so the empty bean created above
			// is never returned.
			if (rc != null) {
				bean = new PIPSNDataBean(rc.getAllNDS(),
						rc.getVersion(), rc.getNumNDS(), rc
						.getNDSSize(), "CollectPSNData",
						rc.getStatus());
			} else {
				throw new PIHscServerException("PIPSNDataBean is NULL");
			}
		} else {
			HMCLogger.log("Warning: FSP does not support NETV-Validation");
			throw new PIHscServerException("2520");
		}
		return bean;

	}

	private static PIPSNDataBean validateData(OmFrameMgr frameMgr, int validate)
			throws PIHscServerException {
		Trace.trace("apcshscT",
				"PIPSNData.validateData ->");

		PIPSNDataBean bean = null;
		bean = new PIPSNDataBean();
		SysCapabilities sysCapabilities = frameMgr.getFspCapabilities(
				true, null);
		if (sysCapabilities.isNETVSupported()) {
			FspCmdHelper fspCmdHelper = null;
			BpcValidatePSNRecord rc;
			fspCmdHelper = frameMgr.getCmdHelper();
			System.out.println("BPC: PIPSNData = getData");

			rc = fspCmdHelper.validatePSNData(validate);
			// A validate value of 1 builds the full bean with all NDS entries and their count and
			// size; 0 builds a bean holding only the status.
			if (rc != null && validate == 1) {
				bean = new PIPSNDataBean(rc.getAllNDS(),
						rc.getVersion(), rc.getNumNDS(), rc
						.getNDSSize(), "ValidatePSNData",
						rc.getStatus());
			} else if (rc != null && validate == 0) {
				bean = new PIPSNDataBean(rc.getStatus());
			} else {
				throw new PIHscServerException("PIPSNDataBean is NULL");
			}
		} else {
			// Uses the same capability gate and error code as getData.
			HMCLogger.log("Warning: FSP does not support NETV-Validation");
			throw new PIHscServerException("2520");
		}
		return bean;
	}
}

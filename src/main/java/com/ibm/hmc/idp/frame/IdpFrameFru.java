package com.ibm.hmc.idp.frame;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpFrameClient;
import com.ibm.hsc.client.PIFrameReturnBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PropertyBean;

import java.util.HashMap;
import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

public class IdpFrameFru {
	/**
	 * Flag values for FRU redundancy.
	 */
	public static final byte FRU_REDUNDANCY_VALID = 0x00;
	public static final byte FRU_REDUNDANCY_INVALID = 0x01;
	
	private CvMethodRouter cv;
	private IdpFrameClient m_frameClient;

	public IdpFrameFru(IdpFrameClient _frameClient) {
		m_frameClient = _frameClient;
		cv = CvMethodRouter.getMethodRouter();
	}

	/**
	 * Returns the adapter's ReturnCode and ErrorData as Integers under the same keys.
	 */
	public Hashtable bpaDisplayServiceEffect(String domainLocCode) throws PIHscClientException {
		HashMap inputData = new HashMap();
		HashMap outputData = new HashMap();
		inputData.put("DomainLocCode", domainLocCode);

		cv.callAdapterMethod(m_frameClient.getObjectId(), "BpaDisplayServiceEffect", inputData, outputData);

		UnsignedInt16 svcEffRetCode = (UnsignedInt16) outputData.get("ReturnCode");
		// A missing ReturnCode or ErrorData in the output causes a NullPointerException while
		// unwrapping.
		Integer retCode = new Integer(svcEffRetCode.intValue());
		UnsignedInt8 svcEffErrData = (UnsignedInt8) outputData.get("ErrorData");
		Integer errData = new Integer(svcEffErrData.intValue());

		Hashtable retData = new Hashtable();
		retData.put("ReturnCode", retCode);
		retData.put("ErrorData", errData);

		return (retData);
	}

	/**
	 * Display the service effect of a frame.
	 *
	 * @param domainLocCode
	 *            domain location code
	 * @return the decoded frame return bean, or null if none was returned
	 * @exception PIHscClientException
	 *                if an HSC error occurs
	 */

	public PIFrameReturnBean bpaDisplayServiceEffectV2(String domainLocCode) throws PIHscClientException {
		HashMap inputData = new HashMap();
		HashMap outputData = new HashMap();
		PIFrameReturnBean retBean = null;
		inputData.put("DomainLocCode", domainLocCode);

		cv.callAdapterMethod(m_frameClient.getObjectId(), "BpaDisplayServiceEffectV2", inputData, outputData);

		String decoded = (String) outputData.get("encodedFrameReturnBean");
		// When the adapter returns no encoded bean, null is returned instead of throwing.
		if (decoded != null) {
			retBean = (PIFrameReturnBean) PropertyBean.decode(decoded);
		}
		return (retBean);
	}

	/**
	 * Activate a frame.
	 *
	 * @param domainLocCode
	 *            domain location code
	 * @return return code and error data
	 * @exception PIHscClientException
	 *                if an HSC error occurs
	 */

	public Hashtable bpaFruLevelActivate(String domainLocCode) throws PIHscClientException {
		HashMap inputData = new HashMap();
		HashMap outputData = new HashMap();

		inputData.put("DomainLocCode", domainLocCode);

		cv.callAdapterMethod(m_frameClient.getObjectId(), "BpaFruLevelActivate", inputData, outputData);

		// The 16-bit return code and 8-bit error data are widened to Integer values in the result
		// table.
		UnsignedInt16 frameSvcEffRetCode = (UnsignedInt16) outputData.get("ReturnCode");
		Integer frameRetCode = new Integer(frameSvcEffRetCode.intValue());
		UnsignedInt8 frameSvcEffErrData = (UnsignedInt8) outputData.get("ErrorData");
		Integer frameErrData = new Integer(frameSvcEffErrData.intValue());

		Hashtable frameRetData = new Hashtable();
		frameRetData.put("ReturnCode", frameRetCode);
		frameRetData.put("ErrorData", frameErrData);

		return (frameRetData);
	}

	/**
	 * Activate a frame through the V0 adapter method.
	 *
	 * @param domainLocCode
	 *            domain location code
	 * @return return code and error data
	 * @exception PIHscClientException
	 *                if an HSC error occurs
	 */

	public Hashtable bpaFruLevelActivateV0(String domainLocCode) throws PIHscClientException {
		HashMap inputData = new HashMap();
		HashMap outputData = new HashMap();
		inputData.put("DomainLocCode", domainLocCode);

		cv.callAdapterMethod(m_frameClient.getObjectId(), "BpaFruLevelActivateV0", inputData, outputData);
		// Unwraps the result the same way as bpaFruLevelActivate; only the adapter method name
		// differs.
		UnsignedInt16 frameSvcEffRetCode = (UnsignedInt16) outputData.get("ReturnCode");
		Integer frameRetCode = new Integer(frameSvcEffRetCode.intValue());
		UnsignedInt8 frameSvcEffErrData = (UnsignedInt8) outputData.get("ErrorData");
		Integer frameErrData = new Integer(frameSvcEffErrData.intValue());
		Hashtable frameRetData = new Hashtable();
		frameRetData.put("ReturnCode", frameRetCode);
		frameRetData.put("ErrorData", frameErrData);

		return (frameRetData);
	}

	/**
	 * Deactivate a frame.
	 * 
	 * @param domainLocCode
	 *            domain location code
	 * @param cageLevel
	 *            if it is a cage-level operation
	 * @param side
	 *            side to deactivate, used for cage-level operations
	 * @return return code and error data
	 * @exception PIHscClientException
	 *                if an HSC error occurs
	 */
	
	public Hashtable bpaFruLevelDeactivate(String domainLocCode, boolean cageLevel, String side) throws PIHscClientException {
		HashMap inputData = new HashMap();
		HashMap outputData = new HashMap();
		inputData.put("DomainLocCode", domainLocCode);

		// Only a cage-level request sends the side and uses the by-side adapter method; otherwise
		// side is ignored.
		if (cageLevel) {
			inputData.put("side", side);
			cv.callAdapterMethod(m_frameClient.getObjectId(), "BpaFruLevelDeactivateBySide", inputData,
					outputData);
		} else {
			cv.callAdapterMethod(m_frameClient.getObjectId(), "BpaFruLevelDeactivate", inputData, outputData);
		}
		// Both adapter methods are expected to return ReturnCode and ErrorData in the same form.
		UnsignedInt16 frameSvcEffRetCode = (UnsignedInt16) outputData.get("ReturnCode");
		Integer frameRetCode = new Integer(frameSvcEffRetCode.intValue());
		UnsignedInt8 frameSvcEffErrData = (UnsignedInt8) outputData.get("ErrorData");
		Integer frameErrData = new Integer(frameSvcEffErrData.intValue());
		Hashtable frameRetData = new Hashtable();
		frameRetData.put("ReturnCode", frameRetCode);
		frameRetData.put("ErrorData", frameErrData);

		return (frameRetData);
	}
}

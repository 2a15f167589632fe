/*
 * Wraps adapter calls for one frame: each public method packs its arguments into an input map,
 * calls a named adapter method through the method router with the frame client's object id, and
 * turns the output map into data beans. Frame data travels as encoded strings that PIFrameDataBean
 * decodes and encodes. getCecEnvironmentalInfo also reads the frame's cage info through
 * getFrameDataBean and pairs each usable CEC status with a system cage. No field changes after
 * construction, so the public methods can be called in any order.
 */
package com.ibm.hmc.idp.frame;

import com.ibm.hmc.cv.mom.CvMethodRouter;
import com.ibm.hmc.idp.client.IdpFrameClient;
import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.client.PICageInfoDataBean;
import com.ibm.hsc.client.PICecEnvInfoDataBean;
import com.ibm.hsc.client.PIEnvInfoDataBean;
import com.ibm.hsc.client.PIFrameDataBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.managed.ObjectId;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

public class IdpFrameData {
	private IdpFrameClient m_client;
	private ObjectId clientId;
	private CvMethodRouter cv;
	private String myClassName;

	/**
	 * Both debug and info check this flag, so they log together or not at all; being static, it
	 * applies to every instance.
	 */
	private static boolean debug = true;

	public IdpFrameData(IdpFrameClient frameClient) {
		m_client = frameClient;
		// The id is read once here and used by the environmental calls, while the frame data
		// methods ask the client for it again on each call.
		clientId = m_client.getObjectId();
		cv = CvMethodRouter.getMethodRouter();
		myClassName = this.getClass().getName();

	}

	/**
	 * Get the frame data bean for the given keys, or for the default keys when
	 * none are given.
	 *
	 * @param keys
	 *            frame data keys, may be null
	 * @return the decoded frame data bean
	 * @throws PIHscClientException
	 */
	public PIFrameDataBean getFrameDataBean(String[] keys) throws PIHscClientException {
		int mask;
		// With null keys the default key set is masked instead, so a caller gets the standard
		// fields without naming any.
		if (null == keys) {
			mask = PIFrameDataBean.setKeyMask(PIFrameDataBean.getDefaultKeys());
		} else {
			mask = PIFrameDataBean.setKeyMask(keys);
		}
		// The mask goes to the adapter as an unsigned 16-bit CIM value under the key "mask".
		UnsignedInt16 bitMask = new UnsignedInt16(mask);
		HashMap input = new HashMap();
		HashMap output = new HashMap();
		input.put("mask", bitMask);
		cv.callAdapterMethod(m_client.getObjectId(), "GetFrameData", input, output);
		// The adapter replies with one encoded string under "bean", which decode turns back into
		// the frame data bean.
		String codeBase = (String) output.get("bean");
		return (PIFrameDataBean) PIFrameDataBean.decode(codeBase);
	}

	/**
	 * Get the frame data beans for the given frames.
	 *
	 * @param frames
	 *            frame names, null for an empty list
	 * @param keys
	 *            frame data keys
	 * @return Vector of decoded frame data beans
	 * @throws PIHscClientException
	 */
	public Vector getFrameDataBeanList(AbstractList frames, String[] keys) throws PIHscClientException {
		int mask = PIFrameDataBean.setKeyMask(keys);
		UnsignedInt16 bitMask = new UnsignedInt16(mask);
		HashMap input = new HashMap();
		HashMap output = new HashMap();
		input.put("mask", bitMask);
		// A null frame list is sent as an empty Vector, so the adapter always receives a
		// frameNames entry.
		if (frames == null) {
			input.put("frameNames", new Vector());
		} else {
			input.put("frameNames", frames);

		}

		cv.callAdapterMethod(m_client.getObjectId(), "GetFrameDataList", input, output);
		Vector decodedString = (Vector) output.get("beans");
		Vector decodedObj = new Vector();
		PIFrameDataBean bean;
		// Beans are decoded in the order the adapter returned them, one bean per encoded string.
		for (int i = 0; i < decodedString.size(); i++) {
			bean = (PIFrameDataBean) PIFrameDataBean.decode((String) decodedString.get(i));
			decodedObj.add(bean);
		}
		return decodedObj;
	}

	public void setFrameDataBean(PIFrameDataBean bean) throws PIHscClientException {
		HashMap input = new HashMap();
		HashMap output = new HashMap();
		// The bean is sent encoded, the reverse of the decode done by the getters; the output map
		// is not read afterwards.
		String encodedBean = bean.encode();
		input.put("bean", encodedBean);
		cv.callAdapterMethod(m_client.getObjectId(), "SetFrameData", input, output);
		return;
	}

	/**
	 * Get the cage info of the frame.
	 *
	 * @return cage info beans
	 * @throws PIHscClientException
	 */
	public PICageInfoDataBean[] getFrameCageInfo() throws PIHscClientException {
		PIFrameDataBean frameDataBean;
		PICageInfoDataBean cageInfo[];
		// Only the cage_info key is masked, so the adapter fills just that part of the bean.
		String[] keys = { "cage_info" };
		frameDataBean = this.getFrameDataBean(keys);
		cageInfo = frameDataBean.getCageInfo();
		return cageInfo;
	}
	
	public PIEnvInfoDataBean getEnvironmentalInfo() throws PIHscClientException {
		// When no side is given, SIDE_A is queried.
		return getEnvironmentalInfo("SIDE_A");
	}

	/**
	 * Get environmental info data for the given BPA side.
	 *
	 * @return PIEnvInfoDataBean
	 */
	public PIEnvInfoDataBean getEnvironmentalInfo(String bpaSide) throws PIHscClientException {
		HashMap output = null;

		HashMap input = new HashMap();

		PIEnvInfoDataBean bean = new PIEnvInfoDataBean();

		output = new HashMap();

		String[] voltAB = null;
		String[] voltBC = null;
		String[] voltCA = null;
		String[] ampsA = null;
		String[] ampsB = null;
		String[] ampsC = null;

		input.put("BpaSide", bpaSide);

		cv.callAdapterMethod(clientId, "getEnvironmentalInfo", input, output);

		// Each of the six readings must come back as a Vector of Strings; it is copied into a
		// String array before being set on the bean.
		voltAB = (String[]) ((Vector) output.get("voltAB")).toArray(new String[0]);
		voltBC = (String[]) ((Vector) output.get("voltBC")).toArray(new String[0]);
		voltCA = (String[]) ((Vector) output.get("voltCA")).toArray(new String[0]);

		ampsA = (String[]) ((Vector) output.get("ampsA")).toArray(new String[0]);
		ampsB = (String[]) ((Vector) output.get("ampsB")).toArray(new String[0]);
		ampsC = (String[]) ((Vector) output.get("ampsC")).toArray(new String[0]);

		bean.setVoltAB(voltAB);
		bean.setVoltBC(voltBC);
		bean.setVoltCA(voltCA);

		bean.setAmpsA(ampsA);
		bean.setAmpsB(ampsB);
		bean.setAmpsC(ampsC);

		return bean;
	}

	/**
	 * Get the CEC environmental info
	 *
	 * @return PICecEnvInfoDataBean[]
	 */
	public PICecEnvInfoDataBean[] getCecEnvironmentalInfo() throws PIHscClientException {
		HashMap output = null;

		ArrayList envInfoDataBeanArrayList = new ArrayList();

		output = new HashMap();

		// This call takes no input map, and the cage info read next comes from a separate
		// GetFrameData call.
		cv.callAdapterMethod(clientId, "getCecEnvironmentalInfo", null, output);

		PICageInfoDataBean[] cageInfoArray = getFrameCageInfo();
		PICageInfoDataBean cageInfo = null;

		Vector envInfoVector = (Vector) output.get("envInfo");
		String status = null;
		int cecNum = 1;

		// Cage names already paired with a status
		Hashtable hashTable = new Hashtable();

		if (!envInfoVector.isEmpty()) {
			// cecNum counts from 1 while the vector is indexed from 0, so envInfo entry k holds
			// the status of CEC k+1.
			for (cecNum = 1; (cecNum - 1) < envInfoVector.size(); cecNum++) {
				status = (String) envInfoVector.elementAt(cecNum - 1);

				// Null, FF and FE statuses are skipped without using up a cage, so a later status
				// can still claim the next free system cage.
				if ((status == null) || status.trim().equals("FF") || status.trim().equals("FE")) {
					continue;
				}

				// FD is replaced by the localized TEMP_UNAVAILABLE text, with "unavailable" as the
				// fallback.
				if (status.trim().equals("FD")) {
					status = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "TEMP_UNAVAILABLE",
							"unavailable");
				}

				if (cageInfoArray.length > 0) {
					for (int i = 0; i < cageInfoArray.length; i++) {
						cageInfo = cageInfoArray[i];

						if (cageInfo == null) {
							continue;
						}

						// Each status goes to the first sys cage not yet used. For example,
						// statuses [01, FF, 02] with sys cages A and B give A=01 and B=02; a
						// further status would find no free cage and add nothing.
						if (cageInfo.getCageTypeString().trim().equals("sys")) {
							// Hashtable.contains tests values, which works here because each cage
							// name is stored as both key and value.
							if (hashTable.contains(cageInfo.getCageName())) {
								continue;
							}

							envInfoDataBeanArrayList.add(new PICecEnvInfoDataBean(cageInfo.getCageName(),
									cageInfo.getCageMtms(), cageInfo.getLocCode(), status));

							hashTable.put(cageInfo.getCageName(), cageInfo.getCageName());

							break;
						}
					}
				}
			}
		}

		// Sort this data.
		try {
			// Sorting uses the beans' natural order; if it throws, the trace is printed and the
			// list is returned in whatever order it then holds.
			Collections.sort(envInfoDataBeanArrayList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return (PICecEnvInfoDataBean[]) envInfoDataBeanArrayList
				.toArray(new PICecEnvInfoDataBean[0]);
	}

	private void debug(Object msg) {
		if (debug) {
			HMCLogger.log(myClassName + ": " + msg);
		}
	}

	private void info(Object msg) {
		if (debug) {
			HMCLogger.log(myClassName + ": " + msg);
		}
	}

}

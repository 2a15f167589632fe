/*
 * Supplies the message-display alert object to the managed-object framework through a lazily
 * created singleton provider. Its inventory methods ask CvObjectAdapter for the alert's object id:
 * getInventory(ClassId) and getInventory(ClassId[]) go through getMyInventory, which wraps the id
 * in a CvMsgDisplayAlert, while getInventoryObjectIds returns the bare id. If the adapter call
 * fails, the failure is logged and an empty set is returned instead of an exception. Property
 * changes are forwarded to the base provider under a private monitor that also records the latest
 * value, and setProperties always throws.
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CvMsgDisplayAlertProvider extends CvObjectProvider {

	/**
	 * Last value passed to firePropertyChange; it is written only while mInfoMonitor is held.
	 */
	private Object mNewMsgDisplayInfo;

	/**
	 * Lock that serializes firePropertyChange calls on this provider.
	 */
	private Object mInfoMonitor = new Object();

	private static CvMsgDisplayAlertProvider sProvider;

	private static ClassId sMyClassId = new ClassId(CvMsgDisplayAlert.class);

	private static String sMsgDisplayAlertProvider = "CvMsgDisplayAlertProvider";

	private static ClassId[] sSupportedClasses = new ClassId[] {
		sMyClassId
	};

	private static final String TRACE_MASKT = "CVMDSPVT";

	private static final String TRACE_MASKF = "CVMDSPVF";

	private static final String TRACE_MASKD = "CVMDSPVD";

	private CvMsgDisplayAlertProvider() {

		super(new ClassId[] {
			sMyClassId
		});
	}

	/**
	 * Synchronized on the class, so concurrent first calls still create only one provider.
	 */
	public synchronized static CvMsgDisplayAlertProvider getInstance() {

		if (sProvider == null) {

			sProvider = new CvMsgDisplayAlertProvider();
		}

		Trace.trace(TRACE_MASKT, "<> CvMsgDisplayAlertProvider.getInstance()");

		return sProvider;
	}

	/**
	 * Builds a new wrapper on every call without checking inventory, so any id is accepted.
	 */
	public HwmcaObject get(ObjectId anId) {
		return new CvMsgDisplayAlert(this, anId);
	}

	public Set getInventory(ClassId aClassId) {

		String methodName = "getInventory";
		trace(TRACE_MASKT, "<> CvMsgDisplayAlertProvider.getInventory(" + aClassId + ")");

		return getInventory(new ClassId[] {
			aClassId
		});
	}

	public Set getInventory(ClassId[] aClassIds) {

		String methodName = "getInventory";
		trace(TRACE_MASKT, "<> CvMsgDisplayAlertProvider.getInventory(" + aClassIds + ")");

		HashSet inventory = new HashSet();
		Exception ex = null;

		// Each class id for which the own class tests as an instance replaces inventory with a
		// fresh result; other ids leave it unchanged. So [own class, other class] yields the alert
		// set, and an empty array yields an empty set.
		for (int i = 0; i < aClassIds.length; i++) {

			String className = aClassIds[i].getFullClassName();

			try {

				if (sMyClassId.isInstanceOf(className)) {

					inventory = getMyInventory();
				}
			} catch (HException exc) {

				// An HException from the class test is logged, and the loop moves on to the next
				// id.
				logException(TRACE_MASKF, methodName, null, "Failed to test the class: " + className, exc);
			}
		}

		return inventory;
	}

	public Set getInventoryObjectIds() {

		return getInventoryObjectIds(sMyClassId);
	}

	public Set getInventoryObjectIds(ClassId aClassId) {

		String methodName = "getInventoryObjectIds";
		trace(TRACE_MASKT, "<> CvMsgDisplayAlertProvider.getInventoryObjectIds(" + aClassId + ")");

		Set inventory = new HashSet();
		Exception ex = null;

		// Uses exact equality rather than getInventory's instance test, so any other class id
		// returns an empty set.
		if (!aClassId.equals(sMyClassId)) {

			return inventory;
		}

		CvObjectAdapter adapter = CvObjectAdapter.getInstance();
		ObjectId oid = null;

		try {

			oid = adapter.getMsgDisplayAlertObjectId();

			inventory.add(oid);

			trace(TRACE_MASKT, "<> CvMsgDisplayAlertProvider.getInventoryObjectIds(" + aClassId + "), add object Id: " + oid);

		} catch (PIHscClientException exc) {

			// A failed adapter call leaves the set empty and returns it; no exception reaches the
			// caller.
			trace(TRACE_MASKF, "<> CvMsgDisplayAlertProvider.getInventoryObjectIds(" + aClassId + "), failed to get the object Id.");
		}

		return inventory;
	}

	/**
	 * Records the new value, then fires with a null old value whatever oldUnused holds. Both steps
	 * run inside the monitor, so two concurrent fires cannot interleave their stored value and
	 * their notification.
	 */
	public void firePropertyChange(ObjectId anObjectId, String aPropertyName, Object oldUnused, Object newMsgDisplayInfo) {

		synchronized (this.mInfoMonitor) {

			this.mNewMsgDisplayInfo = newMsgDisplayInfo;

			super.firePropertyChange(anObjectId, aPropertyName, null, mNewMsgDisplayInfo);
		}
	}

	/**
	 * Always throws: this provider accepts no property writes.
	 */
	public void setProperties(ObjectId anObjectId, Map aPropertyId2Value) {
		throw new UnsupportedOperationException("CvMsgDisplayAlert object does not support setProperties() operation");
	}

	protected LocalizableText getCaption() {
		return new LocalizableText("CvMomBundle", "MsgDisplayAlertCaption");
	}

	protected ClassId getMyClassId() {

		return sMyClassId;
	}

	protected String getMyClassName() {

		return sMsgDisplayAlertProvider;
	}

	/*
	 * Private methods.
	 */
	private HashSet getMyInventory() {

		String methodName = "getMyInventory";
		trace(TRACE_MASKT, "<> CvMsgDisplayAlertProvider.getMyInventory()");

		HashSet inventory = new HashSet();
		ObjectId oid = null;
		Exception ex = null;
		CvObjectAdapter adapter = CvObjectAdapter.getInstance();

		try {

			oid = adapter.getMsgDisplayAlertObjectId();

			logInfo(TRACE_MASKT, methodName, null, "Got the object Id: " + oid + " for the the CvMsgDisplayAler object.");

		} catch (PIHscClientException exc) {

			// On adapter failure, returns the empty set, so callers see no alert rather than an
			// error.
			logException(TRACE_MASKF, methodName, null, "Error: failed to get the object for the CvMsgDisplayAler object.", exc);

			return inventory;
		}

		// Reached only with an id obtained from the adapter, so the returned set then holds
		// exactly one alert object.
		HwmcaObject object = new CvMsgDisplayAlert(this, oid);

		inventory.add(object);

		return inventory;
	}

	private void logInfo(String logMask, String method, String classname, String message) {

		String str = getClass().getName() + "." + method + "() " + message;

		System.out.println(logMask + " :: " + str);
		HMCLogger.info(logMask, str);
	}

	private void logException(String logMask, String method, String classname, String message, Exception exc) {

		String str = getClass().getName() + "." + method + "() " + message;

		System.out.println(logMask + " :: " + str + ", exc: " + exc);
		HMCLogger.info(logMask, str, exc);
	}

	private static void trace(String mask, String traceMsg) {

		Trace.trace(mask, traceMsg);
	}
}

/*
 * Exposes one shared instance that wraps the framework's ManagedObjectManager and forwards
 * inventory, property, listener, provider and permission calls to it, with tracing on a few paths.
 * Callers obtain the instance through getManagedObjectManager and then work through its methods.
 * The wrapped manager sits in a static field fetched once when the class loads. Methods marked
 * synchronized lock on that single instance, so adds, removes, fires and most listener changes
 * made through this wrapper run one at a time; reads, provider calls and property access take no
 * lock. On top of plain delegation, it resolves the console object and its id from inventory, and
 * it maps simple class names to their provider singletons.
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.HwmcaObjectProvider;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ManagedObjectTree;
import com.ibm.hwmca.fw.managed.ManagedObjectTreeListener;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.Trace;

import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CvManagedObjectManager {

	/**
	 * Mask used for this class's trace and log output in the methods below.
	 */
	private static final String TRACE_MASKT = "CVMOMGRT";

	private static final String TRACE_MASKF = "CVMOMGRF";

	private static final String TRACE_MASKD = "CMMOMGRD";

	/**
	 * Created eagerly and returned by getManagedObjectManager; the private constructor keeps other
	 * code from creating more instances.
	 */
	private static CvManagedObjectManager sCvmom = new CvManagedObjectManager();

	/**
	 * Framework manager that nearly every method delegates to; it is fetched once at class load
	 * and shared by all callers.
	 */
	private static ManagedObjectManager sMom = ManagedObjectManager.getManagedObjectManager();

	/**
	 * Only stored here for other code to set and read; the synchronized accessors make a write
	 * visible to later reads on other threads.
	 */
	private boolean sAllProviderAdded = false;

	private CvManagedObjectManager() {
	}

	public synchronized boolean isAllProviderAdded() {
		return sAllProviderAdded;
	}

	public synchronized void setAllProviderAdded(boolean allProviderAdded) {
		this.sAllProviderAdded = allProviderAdded;
	}

	/**
	 * Adds, removes and fires hold this instance's lock while delegating, so such calls made
	 * through this wrapper do not overlap each other.
	 */
	public synchronized void add(HwmcaObject anObject) {
		sMom.add(anObject);
	}

	public synchronized void add(Collection objects) {
		sMom.add(objects);
	}

	/**
	 * Not synchronized: forwards straight to the framework, which may throw the declared
	 * NullPointerException or IllegalStateException.
	 */
	public void addFullAccessMethod(String className, String methodName) throws NullPointerException, IllegalStateException {
		sMom.addFullAccessMethod(className, methodName);
	}

	public void addManagedObjectTreeListener(ClassId[] aClassIds, ManagedObjectTreeListener listener, boolean receiveAddRemoveFlag) {
		sMom.addManagedObjectTreeListener(aClassIds, listener, receiveAddRemoveFlag);
	}

	public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		sMom.addPropertyChangeListener(listener);
	}

	public synchronized void addPropertyChangeListener(PropertyChangeListener listener, boolean receiveAddRemoveFlag) {
		sMom.addPropertyChangeListener(listener, receiveAddRemoveFlag);
	}

	public synchronized void addPropertyChangeListener(PropertyChangeListener listener, boolean receiveAddRemoveFlag, ClassId aClassId) {
		sMom.addPropertyChangeListener(listener, receiveAddRemoveFlag, aClassId);
	}

	public synchronized void addPropertyChangeListener(PropertyChangeListener listener, boolean receiveAddRemoveFlag, ClassId[] aClassIds) {
		sMom.addPropertyChangeListener(listener, receiveAddRemoveFlag, aClassIds);
	}

	public synchronized void addPropertyChangeListener(ObjectId anObjectId, String aPropertyName, PropertyChangeListener listener, boolean incompleteInformationAllowed) {
		sMom.addPropertyChangeListener(anObjectId, aPropertyName, listener, incompleteInformationAllowed);
	}

	public void addProvider(HwmcaObjectProvider provider, ClassId aClassId) {
		sMom.addProvider(provider, aClassId);
	}

	public void addProvider(HwmcaObjectProvider provider, Collection classIds) {
		sMom.addProvider(provider, classIds);
	}

	public void addSkipPermission(ClassId classId) throws NullPointerException, IllegalStateException {
		sMom.addSkipPermission(classId);
	}

	public void dumpInventory() {
		sMom.dumpInventory();
	}

	public synchronized void fireInventoryAdd(ObjectId objectId) {

		String methodName = "fireInventoryAdd";
		// Logs entry with the id before forwarding and exit afterwards; if the framework call
		// throws, the exit line is not written.
		logInfo(TRACE_MASKT, methodName, null, "-> id = " + objectId);

		sMom.fireInventoryAdd(objectId);

		logInfo(TRACE_MASKT, methodName, null, "<-");
	}

	public synchronized void fireInventoryAdd(Collection objectIds) {

		String methodName = "fireInventoryAdd";
		ObjectId objectId = null;
		int idCount = 0;
		// A null collection is still forwarded below; only the per-id logging is skipped, and the
		// count stays 0. Each element is cast to ObjectId, so an element of another type throws
		// ClassCastException before anything is forwarded.
		if (objectIds != null) {
			idCount = objectIds.size();
			Iterator iter = objectIds.iterator();
			while (iter.hasNext()) {
				objectId = (ObjectId) iter.next();
				logInfo(TRACE_MASKT, methodName, null, "-> id = " + objectId);
			}
		}

		// Example: three ids produce three '-> id' lines, then '-> idCount = 3', then the forward,
		// then '<-'.
		logInfo(TRACE_MASKT, methodName, null, "-> idCount = " + idCount);
		sMom.fireInventoryAdd(objectIds);

		logInfo(TRACE_MASKT, methodName, null, "<-");
	}

	public synchronized void fireInventoryRemove(ObjectId objectId) {
		sMom.fireInventoryRemove(objectId);
	}

	public synchronized void fireInventoryRemove(Collection objectIds) {
		sMom.fireInventoryRemove(objectIds);
	}

	public HwmcaObject get(ObjectId objectId) {

		Trace.trace(TRACE_MASKT, " <> CvManagedObjectManager.get(" + objectId + ")");

		// Removes the id's referenced-object entry in the framework first, and only then asks the
		// framework for the object itself.
		sMom.removeReferencedObject(objectId);
		return sMom.get(objectId);
	}

	public CvConsole getConsoleObject() {

		String methodName = "getConsoleObject";

		CvConsole result = null;
		// The console is looked up by its class, and exactly one instance is expected.
		ClassId classId = new ClassId(CvConsole.class);
		Set inventory = getInventory(classId);

		// Zero consoles and several consoles are both treated as errors: the method logs and
		// returns null rather than picking one, so an inventory of two consoles yields null and
		// callers must handle null.
		if (inventory.size() != 1) {
			logException(TRACE_MASKT, methodName, null, "Invalid object count for the class: " + classId, null);
			return result;
		}

		// The set holds exactly one element at this point, so its first element is the console.
		result = (CvConsole) inventory.iterator().next();
		logInfo(TRACE_MASKT, methodName, null, "<- (result=" + result + ")");
		return result;
	}

	public ObjectId getConsoleObjectId() {

		String methodName = "getConsoleObjectId";

		ObjectId result = null;
		ClassId classId = new ClassId(CvConsole.class);
		Set inventoryObjectIds = getInventoryObjectIds(classId);

		// Same rule as getConsoleObject, applied to ids: any count other than one yields null.
		if (inventoryObjectIds.size() != 1) {
			logException(TRACE_MASKT, methodName, null, "Invalid object Id count for the class: " + classId, null);
			return result;
		}

		result = (ObjectId) inventoryObjectIds.iterator().next();
		logInfo(TRACE_MASKT, methodName, null, "<- (result=" + result + ")");
		return result;
	}

	public Set getInventory() {
		return sMom.getInventory();
	}

	public Set getInventory(ClassId aClassId) {
		return sMom.getInventory(aClassId);
	}

	public Set getInventory(ClassId[] aClassIds) {
		return sMom.getInventory(aClassIds);
	}

	public Set getInventoryObjectIds() {
		return sMom.getInventoryObjectIds();
	}

	public Set getInventoryObjectIds(ClassId aClassId) {
		return sMom.getInventoryObjectIds(aClassId);
	}

	public Set getInventoryObjectIds(ClassId[] aClassIds) {
		return sMom.getInventoryObjectIds(aClassIds);
	}

	/**
	 * Entry point for callers; it returns the same instance every time and traces each call.
	 */
	public static CvManagedObjectManager getManagedObjectManager() {
		Trace.trace(TRACE_MASKT, " <> CvManagedObjectManager.getManagedObjectManager()");
		return sCvmom;
	}

	public ManagedObjectTree getManagedObjectTree(ClassId[] aClassIds) {
		return sMom.getManagedObjectTree(aClassIds);
	}

	public ObjectId getObjectId() {
		return sMom.getObjectId();
	}

	public Object getProperty(ObjectId anObjectId, String aPropertyName) {
		return sMom.getProperty(anObjectId, aPropertyName);
	}

	public Map getProperties(ObjectId anObjectId, String[] aPropertyNames) {
		return sMom.getProperties(anObjectId, aPropertyNames);
	}

	public Object[] getProperties(ObjectId anObjectId, String[] aPropertyNames, Object[] toBeFilled) {
		return sMom.getProperties(anObjectId, aPropertyNames, toBeFilled);
	}

	public Map getProperties(List anObjectIdList, String[] aPropertyNames) {
		return sMom.getProperties(anObjectIdList, aPropertyNames);
	}

	/**
	 * Compares the simple class name of aClassId against a fixed list and returns that type's
	 * provider singleton; a null aClassId throws NullPointerException at getClassName.
	 */
	public HwmcaObjectProvider getProvider(ClassId aClassId) {

		String className = aClassId.getClassName();

		if (className.equals("CvFrame")) {
			return CvFrameProvider.getCvFrameProvider();
		}

		else if (className.equals("CvComputerSystem")) {
			return CvComputerSystemProvider.getCvComputerSystemProvider();
		}

		else if (className.equals("CvPartition")) {
			return CvPartitionProvider.getCvPartitionProvider();
		}

		else if (className.equals("CvSystemProfile")) {
			return CvSystemProfileProvider.getCvSystemProfileProvider();
		}

		else if (className.equals("CvLparProfile")) {
			return CvLparProfileProvider.getCvLparProfileProvider();
		}

		else if (className.equals("CvConsole")) {
			return CvConsoleProvider.getCvConsoleProvider();
		}

		else if (className.equals("CvIODrawer")) {
			return CvIODrawerProvider.getCvIODrawerProvider();
		}

		else if (className.equals("CvCage")) {
			return CvCageProvider.getCvCageProvider();
		}

		else if (className.equals("CvFederationSwitches")) {
			return CvFederationSwitchesProvider.getCvFederationSwitchesProvider();
		}

		else {
			// Names outside the list fall through to null, so callers must check the result before
			// using it.
			return null;
		}

	}

	public HwmcaObject getReferencedObject(ObjectId objectId) {
		return sMom.getReferencedObject(objectId);
	}

	public synchronized void remove(ObjectId objectId) {
		sMom.remove(objectId);
	}

	public synchronized void remove(Collection objectIds) {
		sMom.remove(objectIds);
	}

	public void removeFullAccessMethod(String className, String methodName) throws NullPointerException, IllegalStateException {
		sMom.removeFullAccessMethod(className, methodName);
	}

	public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		sMom.removePropertyChangeListener(listener);
	}

	public synchronized void removePropertyChangeListener(ObjectId anObjectId, String aPropertyName, PropertyChangeListener aListener) {
		sMom.removePropertyChangeListener(anObjectId, aPropertyName, aListener);
	}

	public void removeProvider(HwmcaObjectProvider provider) {
		sMom.removeProvider(provider);
	}

	public void removeReferencedObject(ObjectId anObjectId) {
		sMom.removeReferencedObject(anObjectId);
	}

	public void removeReferencedObject(Collection objectIds) {
		sMom.removeReferencedObject(objectIds);
	}

	public void removeSkipPermission(ClassId classId) throws NullPointerException, IllegalStateException {
		sMom.removeSkipPermission(classId);
	}

	public void setProperty(ObjectId anObjectId, String aPropertyName, Object aValue) {

		sMom.setProperty(anObjectId, aPropertyName, aValue);
	}

	public void setProperties(ObjectId anObjectId, Map aPropertyId2Value) {

		sMom.setProperties(anObjectId, aPropertyId2Value);
	}

	/**
	 * Writes each message to standard output and to the HMC logger at info level, prefixed with
	 * the method name.
	 */
	private static void logInfo(String logMask, String method, String classname, String message) {

		String str = method + "() " + message;

		System.out.println(logMask + " :: " + str);
		HMCLogger.info(logMask, str);
	}

	/**
	 * Works like logInfo but also passes the exception; callers in this class pass null, which
	 * prints as 'exc: null'.
	 */
	private static void logException(String logMask, String method, String classname, String message, Exception exc) {

		String str = method + "() " + message;

		System.out.println(logMask + " :: " + str + ", exc: " + exc);
		HMCLogger.info(logMask, str, exc);
	}
}

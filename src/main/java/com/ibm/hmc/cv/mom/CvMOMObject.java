package com.ibm.hmc.cv.mom;

import com.ibm.hwmca.fw.attn.Attention;
import com.ibm.hwmca.fw.attn.AttentionID;
import com.ibm.hwmca.fw.log.FrameworkClassLogInfo;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ManagedObjectManager;
import com.ibm.hwmca.fw.managed.ManagedObjectProperties;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.Trace;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base managed object that keeps its own child list and listener support. Attentions are not
 * supported: add and remove calls throw, and the getters return empty or null.
 */
public abstract class CvMOMObject extends ManagedObject implements
		ManagedObjectProperties, CvCommonInterface {

	static final transient String BUNDLE_NAME = "CvMomBundle";

	private boolean mInitCompleted = false;

	private static final FrameworkClassLogInfo mLogInfo = new FrameworkClassLogInfo(
			(byte) 85, "ParentObject");

	protected CvPropertyChangeSupport mPropertyChangeSupport;

	/**
	 * Guarded by mChildMonitor. Methods that also fire events take the property change monitor
	 * first and then this one, and must keep that order to avoid deadlock.
	 */
	private ArrayList mChildren = null;

	private Object mChildMonitor = new Object();
	
	/**
	 * Names of properties that belong to the framework base object, queried through
	 * isInheritedMOMProperty.
	 */
	private static Set INHERITED_MOM_PROPERTIES = new HashSet();
	
	static {
		INHERITED_MOM_PROPERTIES.add("ObjectId");
		INHERITED_MOM_PROPERTIES.add("Persistent");
		INHERITED_MOM_PROPERTIES.add("AutoPersist");
		INHERITED_MOM_PROPERTIES.add("UpgradeData");
		INHERITED_MOM_PROPERTIES.add("Root");
		INHERITED_MOM_PROPERTIES.add("Children");
		INHERITED_MOM_PROPERTIES
				.add("AcceptableStatus");
		INHERITED_MOM_PROPERTIES.add("Attentions");
		INHERITED_MOM_PROPERTIES
				.add("AttentionTaskObjectId");
		INHERITED_MOM_PROPERTIES
				.add("AttentionsExist");
		INHERITED_MOM_PROPERTIES.add("Busy");
		INHERITED_MOM_PROPERTIES.add("Groupable");
		INHERITED_MOM_PROPERTIES.add("LastTaskName");
		INHERITED_MOM_PROPERTIES.add("LastTaskReport");
		INHERITED_MOM_PROPERTIES.add("Locked");
		INHERITED_MOM_PROPERTIES.add("OpenTaskObjectId");
		INHERITED_MOM_PROPERTIES.add("StatusAcceptable");
		INHERITED_MOM_PROPERTIES.add("SupportedStatus");
		INHERITED_MOM_PROPERTIES.add("TargetId");
		INHERITED_MOM_PROPERTIES.add("UIProperties");

	}

	/**
	 * init() runs here, before any subclass field initializers or constructor bodies, so
	 * subclasses can rely on mChildren and mPropertyChangeSupport already existing.
	 */
	protected CvMOMObject() {
		init();
		Trace.trace("CVMOMROT", "<> CvMOMObject.CvMOMObject()");
	}

	protected CvMOMObject(ObjectId pObjectId) {
		setObjectId(pObjectId);
		init();

		Trace.trace("CVMOMROT", "<> CvMOMObject.CvMOMObject()");
	}

	public void addAttention(Attention attn) {
		Trace.trace("CVMOMROT", "-> CvMOMObject.addAttention(Attention)");
		throw new UnsupportedOperationException(
				"P/I series objects to not support attentions");
	}

	public void addAttentions(Collection attentions) {
		Trace
				.trace("CVMOMROT",
						"->CvMOMObject.addAttentions(Collection)");
		throw new UnsupportedOperationException(
				"P/I series objects to not support attentions");
	}

	/**
	 * Add a new child to this managed object. This is used to build object
	 * hierarchies.
	 * 
	 * @param pChild
	 *            the ObjectId of the child managed object
	 */
	public void addChild(ObjectId pChild) {
		trace("CVMOMROF", "-> CvMOMObject.addChild(child="
				+ pChild + ")");
		
		// The outer monitor keeps the list change and its event together, so listeners see events
		// in the same order as the changes.
		synchronized(getPropertyChangeMonitor()) {
			
			synchronized(mChildMonitor) {
				// Duplicates are not rejected; adding the same id twice keeps both entries.
				mChildren.add(pChild);
			}
			
			fireContainerPropertyAdd("Children", new ObjectId[] {pChild});
		}
		
		autoPersist();
		trace("CVMOMROF", "<- CvMOMObject.addChild()");
	}

	/**
	 * Add a group of child ObjectId instances to this managed object. This is
	 * used to build object hierarchies.
	 * 
	 * @param pChildren
	 *            a Collection of ObjectId instances of the child managed object
	 */
	public void addChildren(Collection pChildren)
	{
		trace("CVMOMROT", "-> CvMOMObject.addChildren(children="
				+ pChildren + ")");

		// A null collection is a no-op. An empty one still fires an event with a zero-length array
		// but skips autoPersist.
		if (pChildren == null) {
			return;
		}
		
		synchronized(getPropertyChangeMonitor()) {
			
			synchronized(mChildMonitor) {
				mChildren.addAll(pChildren);
			}
			
			// Built from the argument, not from the list, so the event reports exactly what the
			// caller passed.
			ObjectId tAddedChildrenIds[] = new ObjectId[pChildren.size()];
			pChildren.toArray(tAddedChildrenIds);
			fireContainerPropertyAdd("Children", tAddedChildrenIds);
		}
		
		if(pChildren.size() != 0) {
			autoPersist();
		}
		
		
		trace("CVMOMROT", "<- CvMOMObject.addChildren()");
	}

	/**
	 * Indicate whether the specified child exists.
	 * 
	 * @param child
	 *            the child to locate.
	 * @return true if the child exists; else false
	 */
	public boolean containsChild(ObjectId child) {
		boolean result;
		synchronized (mChildMonitor) {
			result = mChildren.contains(child);
		}
		trace("CVMOMROT", "<> containsChild(), result is "
				+ result);
		return result;
	}

	/**
	 * Attentions are not supported; returns an empty list.
	 */
	public List getAttentions() {
		Trace
				.trace("CVMOMROT", "<> CvMOMObject.getAttentions()");
		return new ArrayList();
	}

	/**
	 * Add the given property change listener with any property.
	 * 
	 * @param listener
	 *            - The instance of the PropertyChangeListener implementation.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		trace("CVMOMROT",
				"<> CvMOMObject.addPropertyChangeListener(listener="
						+ listener + ")");
		// Listeners are wrapped together with the current UserContext. Removal builds a new
		// wrapper, so it depends on CvListenerInfo equality to match the one added.
		getPropertyChangeSupport().addPropertyChangeListener(
				getListenerInfo(null, listener));
	}

	/**
	 * Add the given named property change listener.
	 * 
	 * @param propertyName
	 *            - The name of the property to listen to.
	 * @param listener
	 *            - The instance of the PropertyChangeListener implementation.
	 */
	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		trace("CVMOMROT",
				"<> CvMOMObject.addPropertyChangeListener(propertyName="
						+ propertyName + ",listener=" + listener + ")");
		CvListenerInfo info = getListenerInfo(propertyName, listener);

		mPropertyChangeSupport.addPropertyChangeListener(info);
	}

	protected void fireContainerPropertyAdd(String pName, Object pValue) {
		trace("CVMOMROD",
				"<> CvMOMObject.fireContainerPropertyAdd(propertyName="
						+ pName + ")");
		// The event source is the ObjectId rather than this object. A null old value with a
		// non-null new value marks an addition; the remove variant swaps the two.
		PropertyChangeEvent event = new PropertyChangeEvent(getObjectId(),
				pName, null, pValue);

		mPropertyChangeSupport.firePropertyChange(event);
	}

	protected void fireContainerPropertyRemove(String pName, Object pValue) {
		trace("CVMOMROD",
				"<> CvMOMObject.fireContainerPropertyRemove(propertyName="
						+ pName + ")");
		PropertyChangeEvent event = new PropertyChangeEvent(getObjectId(),
				pName, pValue, null);

		mPropertyChangeSupport.firePropertyChange(event);
	}

	protected void firePropertyChange(String pName, Object pOldValue,
			Object pNewValue)
	{
		trace("CVMOMROD",
				"<> CvMOMObject.firePropertyChange(propertyName="
						+ pName + ")");
		PropertyChangeEvent event = new PropertyChangeEvent(getObjectId(),
				pName, pOldValue, pNewValue);

		mPropertyChangeSupport.firePropertyChange(event);
	}

	protected void firePropertyChange(String pName, int pOldValue,
			int pNewValue) {
		trace("CVMOMROD",
				"<> CvMOMObject.firePropertyChange(propertyName="
						+ pName + ", oldValue=" + pOldValue + ", newValue="
						+ pNewValue + ")");
		PropertyChangeEvent event = new PropertyChangeEvent(getObjectId(),
				pName, new Integer(pOldValue), new Integer(pNewValue));

		mPropertyChangeSupport.firePropertyChange(event);
	}

	protected void firePropertyChange(String pName, boolean pOldValue,
			boolean pNewValue) {
		trace("CVMOMROD",
				"<> CvMOMObject.firePropertyChange(propertyName="
						+ pName + ", oldValue=" + pOldValue + ", newValue="
						+ pNewValue + ")");
		PropertyChangeEvent event = new PropertyChangeEvent(getObjectId(),
				pName, Boolean.valueOf(pOldValue), Boolean.valueOf(pNewValue));

		mPropertyChangeSupport.firePropertyChange(event);
	}

	/**
	 * Attentions are not supported; always returns null.
	 */
	public Attention getAttention(AttentionID attnId) {
		Trace.trace("CVMOMROT", "-> CvMOMObject.getAttention(" + "Id="
				+ attnId + ")");
		return null;
	}

	/**
	 * Return an List of ObjectId instances referencing all of the children of
	 * this managed object. If there are no children, then the List will be
	 * empty. Changes to this copy of the list are not reflected in the original.
	 * 
	 * @return a List containing each of the ObjectId instances of the children
	 *         of this parent managed object
	 */
	public List getChildren() {
		
		List result;
		
		synchronized(mChildMonitor) {
			// Returns a shallow copy, so callers can iterate it without holding the lock.
			result = (List) mChildren.clone(); 
		}
		
		return result;
	}

	/**
	 * Get the count of number of registered listeners
	 */
	public int getListenerCount() {
		trace("CVMOMROT",
				"-> CvMOMObject.getListenerCount()");

		int result = 0;
		result = getPropertyChangeSupport().getListenerCount();
		trace("CVMOMROT",
				"<- CvMOMObject.getListenerCount(), count = "
						+ result);
		return result;
	}
	
	public static boolean isInheritedMOMProperty(String pName) {
		
		return INHERITED_MOM_PROPERTIES.contains(pName);
	}
	public void removeAllPropertyChangeListeners() {
		trace("CVMOMROT",
				"<> CvMOMObject.removeAllPropertyChangeListeners()");
		mPropertyChangeSupport.removeAllPropertyChangeListeners();
	}

	/**
	 * Attentions are not supported; always throws
	 * UnsupportedOperationException.
	 */
	public boolean removeAttention(Attention pAttn) {
		Trace.trace("CVMOMROT", "-> CvMOMObject.removeAttention(Attention)");
		throw new UnsupportedOperationException(
				"P/I series objects to not support attentions");
	}

	/**
	 * Attentions are not supported; always throws
	 * UnsupportedOperationException.
	 */
	public boolean removeAttentions(Collection pAttentions) {
		Trace
				.trace("CVMOMROT", "-> CvMOMObjects.removeAttentions(Collection)");
		throw new UnsupportedOperationException(
				"P/I series objects to not support attentions");
	}

	/**
	 * Attentions are not supported; always throws
	 * UnsupportedOperationException.
	 */
	public void removeAllAttentions() {
		Trace
				.trace("CVMOMROT", "-> CvMOMObject.removeAllAttentions()");
		throw new UnsupportedOperationException(
				"P/I series objects to not support attentions");
	}

	/**
	 * Remove all children of this managed object.
	 */
	public void removeAllChildren() {
		trace("CVMOMROT", "-> removeAllChildren()");
		
		synchronized(getPropertyChangeMonitor()) {
			// Grab the children's IDs prior to removing to make event
			ObjectId oldChildrenIds[] = null;
			
			// Taking the snapshot and clearing happen under one lock, so the event lists exactly
			// the children that were removed. An empty list still fires the event and persists.
			synchronized(mChildMonitor) {
				oldChildrenIds = new ObjectId[mChildren.size()];
				mChildren.toArray(oldChildrenIds);
				mChildren.clear();
			}
			
			fireContainerPropertyRemove("Children", oldChildrenIds);
		}
		
		autoPersist();
		trace("CVMOMROT", "<- removeAllChildren()");
	}

	/**
	 * Remove a child of this managed object.
	 * 
	 * @param pChild
	 *            the child to remove
	 * @return true if the child exists; else false
	 */
	public boolean removeChild(ObjectId pChild)
	{
		trace("CVMOMROT", "-> CvMOMObject.removeChild(child="
				+ pChild + ")");
		boolean result = false;
		
		
		synchronized(getPropertyChangeMonitor()) {
			
			synchronized(mChildMonitor) {
				result = mChildren.remove(pChild);
			}
			
			if(result) {
				fireContainerPropertyRemove("Children", new ObjectId[] {pChild});
			}
		}
		
		if(result) {
			autoPersist();
		}
		
		trace("CVMOMROT",
				"<- CvMOMObject.removeChild(returns " + result + ")");
		return result;
	}

	/**
	 * Remove the child objects referenced by the specified collection from
	 * this object. If any of the child IDs in the collection are not present as
	 * children of this object, they are ignored.
	 * 
	 * @param pChildren
	 *            - a collection of ObjectId child IDs to remove from this object.
	 * @return true if any child was removed.
	 */
	public boolean removeChildren(Collection pChildren)
	{
		trace("CVMOMROT", "-> CvMOMObject.removeChildren(children="
				+ pChildren + ")");
		boolean result = false;
		
		synchronized(getPropertyChangeMonitor()) {
			ObjectId oldChildrenIds[] = null;

			synchronized(mChildMonitor) {
				// The copy taken before removal is diffed afterwards to find which ids were
				// actually removed, e.g. [a,b,c] minus [b,x] leaves [a,c], so the event reports
				// [b].
				ArrayList temp = (ArrayList) mChildren.clone();
				
				// If pChildren is null, removeAll throws NullPointerException while both monitors
				// are held.
				result = mChildren.removeAll(pChildren);
				
				if(result) {
					// We must compute the list of items removed.
					// This is done by seeing the difference between the original child list, and the new list.
					temp.removeAll(mChildren);
					oldChildrenIds = new ObjectId[temp.size()];
					temp.toArray(oldChildrenIds);
				}

			} //END synchronized(mChildMonitor)
	
			if(result) {	
				fireContainerPropertyRemove("Children", oldChildrenIds);
			}
		} //END synchronized(getPropertyChangeMonitor()
		
		if(result) {
			autoPersist();
		}
		
		trace("CVMOMROT",
				"<- CvMOMObject.removeChildren(returns " + result + ")");

		return result;
	}

	/**
	 * Remove the specified property change listener for any property.
	 * 
	 * @param listener
	 *            - The instance of the PropertyChangeListener implementation.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		trace("CVMOMROT",
				"<> CvMOMObject.removePropertyChangeListener(listener="
						+ listener + ")");
		CvListenerInfo info = getListenerInfo(null, listener);

		mPropertyChangeSupport.removePropertyChangeListener(info);
	}

	/**
	 * Remove the specified property change listener for the specified property.
	 * 
	 * @param propertyName
	 *            - The name of the property to listen to.
	 * @param listener
	 *            - The instance of the PropertyChangeListener implementation.
	 */
	public void removePropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		
		trace("CVMOMROT",
				"<> CvMOMObject.removePropertyChangeListener(propertyName="
						+ propertyName + ",listener=" + listener + ")");
		
		CvListenerInfo info = getListenerInfo(propertyName, listener);

		mPropertyChangeSupport.removePropertyChangeListener(info);
	}

	/**
	 * Removes all the object's current children and adds the new ones. The
	 * event reports the newly added children if there are any, otherwise the
	 * removed ones.
	 */
	public void setChildren(Collection pChildren) {
		trace("CVMOMROF", "-> setChildren(children=" + pChildren
				+ ")");

		synchronized(getPropertyChangeMonitor()) {
			ObjectId oldChildrenIds[] = null;	
			ObjectId newChildrenIds[] = null;
			
			synchronized(mChildMonitor) {
				ArrayList tNewChildren = new ArrayList();
				ArrayList tOldChildren = new ArrayList(mChildren);
				
				// Remove duplicates
				if (pChildren != null) {		
					tNewChildren.addAll(pChildren);
					// Only ids not already present count as new. For example, with current [a,b]
					// and pChildren [b,c], the new ids are [c] and the old ids are [a].
					tNewChildren.removeAll(mChildren);
					newChildrenIds = new ObjectId[tNewChildren.size()];
					tNewChildren.toArray(newChildrenIds);
					
					//This computes "old children" in order to send in the event.
					tOldChildren.removeAll(pChildren);
					
				}
				
				oldChildrenIds = new ObjectId[tOldChildren.size()];
				tOldChildren.toArray(oldChildrenIds);
				
				mChildren.clear();
				if (pChildren != null) {
					mChildren.addAll(pChildren);
				}
					
			} // END synchronized(mChildMonitor)
			
			trace("CVMOMROT", "<> CvMOMObject.firePropertyChange() with oldChildren count = "+oldChildrenIds.length+", newChildren count = "+(newChildrenIds == null ? 0 : newChildrenIds.length));
			// Only one event is fired: additions win. When both adds and removals happen, the
			// removed ids go unreported.
			if (newChildrenIds != null && newChildrenIds.length > 0) {	
				firePropertyChange("Children", null, newChildrenIds);
			} else {
				firePropertyChange("Children", oldChildrenIds, null);
			}
		}
		
		autoPersist();
		trace("CVMOMROF", "<- setChildren()");
	}

	protected CvListenerInfo getListenerInfo(String pPropertyName,
			PropertyChangeListener pListener) {
		trace("CVMOMROT", "<> CvMOMObject.getListenerInfo("
				+ pPropertyName + ", " + pListener + ")");
		UserContext userContext = UserContext.getCurrentUserContext();
		CvListenerInfo info = new CvListenerInfo(pPropertyName, userContext,
				pListener);
		Trace
				.trace("CVMOMROT",
						"<> CvMOMObject.getListenerInfo() returning: "
								+ info);
		return info;

	}

	protected ManagedObjectManager getMOM() {
		return mom;
	}

	protected CvPropertyChangeSupport getPropertyChangeSupport() {
		return mPropertyChangeSupport;
	}

	private void init() {
		mPropertyChangeSupport = new CvPropertyChangeSupport();
		mChildren = new ArrayList();

		setAutoPersist(false);
		setGroupable(true);

	}

	/**
	 * Synchronized so that the flag written during construction is visible to other threads.
	 */
	protected synchronized boolean isInitCompleted() {
		return mInitCompleted;
	}

	protected synchronized void setInitCompleted(boolean pInitCompleted) {
		mInitCompleted = pInitCompleted;
	}

	protected void setObject(ObjectId pObjectId) {
		setObjectId(pObjectId);
	}

	/**
	 * The severityFlag argument is ignored; every message is traced under "CVMOMROT".
	 */
	protected static void trace(String severityFlag, String trc) {
		Trace.trace("CVMOMROT", trc);
	}
}

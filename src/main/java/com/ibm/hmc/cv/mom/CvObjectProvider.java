package com.ibm.hmc.cv.mom;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.HwmcaObject;
import com.ibm.hwmca.fw.managed.HwmcaObjectProviderImpl;
import com.ibm.hwmca.fw.managed.ManagedObjectProperties;
import com.ibm.hwmca.fw.managed.NoSuchObjectIdException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.snia.wbem.cim.UnsignedInt8;

public abstract class CvObjectProvider extends HwmcaObjectProviderImpl implements ManagedObjectProperties, CvCommonInterface
{
    /* -------------------------------------------------------------------
    **  Data Members
    ** -------------------------------------------------------------------
    */
    protected static final Hashtable sObjectHash = new Hashtable();

    private HashMap mPropertyChangeSupportMap = new HashMap();

    private Object mPropertyChangeMonitor = new Object();

    private ClassId[] sSupportedClasses;

    // For Tracing
    private static final String TRACE_MASKT = "CVOBJPVT";
    private static final String TRACE_MASKF = "CVOBJPVF";
    private static final String TRACE_MASKD = "CVOBJPVD";

    // Enables the dump of the cached object table
    public static boolean s_enableCachObjDump = false;

    /* -------------------------------------------------------------------
    **  Constructors
    ** -------------------------------------------------------------------
    */

    protected CvObjectProvider (ClassId[] supportedClasses)
    {
        sSupportedClasses = supportedClasses;

        Trace.trace (TRACE_MASKT, "<> CvObjectProvider(" + supportedClasses + ")");
    }

    // *************************************************************************
    // Notification Methods
    // *************************************************************************

    @Override
    public void addPropertyChangeListener(ObjectId objectId, PropertyChangeListener l)
    {
        // A null property name registers the listener for every property of the object.
        addPropertyChangeListener(objectId, null, l);
    }
    @Override
    public void addPropertyChangeListener(ObjectId objectId, String propertyName, PropertyChangeListener l)
    {
        Trace.trace (TRACE_MASKT, "<> addPropertyChangeListener(id=" + objectId + ", propName=" + propertyName + ", listener=" + l + ")");

        // Creating the per-object support and adding the listener happen under one monitor so two
        // concurrent first registrations for an id share a single support object.
        synchronized (getPropertyChangeMonitor())
        {
            // Listener state is keyed by objectId.toString(), so ids with equal string forms share
            // one support object.
            CvPropertyChangeSupport cvpcs = (CvPropertyChangeSupport) mPropertyChangeSupportMap.get(objectId.toString());

            // Is there already a per object property change support object?
            if (null == cvpcs )
            {
                cvpcs = new CvPropertyChangeSupport(objectId);
                mPropertyChangeSupportMap.put(objectId.toString(), cvpcs);
            }

            // Add the new property change listener to the per object property change support object.
            cvpcs.addPropertyChangeListener( getListenerInfo(propertyName, l) );
        }
    }

    /**
     * Fire an inventory addition for the specified container's property.
     * @param containerObjectId containerOjectId object that contains the added inventory.
     * @param propertyName propertyName that is being changed.
     * @param newValue The added ObjectId.
     */
    @Override
    public void fireContainerPropertyAdd(ObjectId containerObjectId, String propertyName, Object newValue)
    {
        // Get the information for the containerObjectId.

        synchronized (getPropertyChangeMonitor())
        {
            // Nothing is fired when no listener was ever registered for the container; the miss is
            // only traced.
            final CvPropertyChangeSupport cvpcs = (CvPropertyChangeSupport) mPropertyChangeSupportMap.get(containerObjectId.toString());

            if (null == cvpcs)
            {
                Trace.trace(TRACE_MASKF, "A property change support object could not be found for object " + containerObjectId
                                        + ".  An inventory " + "add notification could not be sent for " + "property " + propertyName);
                return;
            }

            // An addition is reported with a null old value and the added id as the new value.
            cvpcs.firePropertyChange(containerObjectId, propertyName, null, newValue);
        }
    }

    @Override
    public void fireContainerPropertyRemove(ObjectId containerObjectId, String propertyName, Object oldValue)
    {
        // Get the information for the containerObjectId.
        synchronized (getPropertyChangeMonitor())
        {
            final CvPropertyChangeSupport cvpcs = (CvPropertyChangeSupport) mPropertyChangeSupportMap.get(containerObjectId.toString());

            if (null == cvpcs)
            {
                Trace.trace(TRACE_MASKF, "A property change support object could not be found for object " + containerObjectId
                        + ".  An inventory " + "remove notification could not be sent for " + "property " + propertyName);
                return;
            }

            // A removal is reported with the removed id as the old value and a null new value.
            cvpcs.firePropertyChange(containerObjectId, propertyName, oldValue, null);
        }
    }

    @Override
    public void firePropertyChange(ObjectId objectId, String propertyName, Object oldValue, Object newValue)
    {
        logInfo(TRACE_MASKT, "firePropertyChange", "with id = " + objectId + ", propertyName = " + propertyName +
                ", oldValue = " + oldValue + ", newValue = " + newValue);

        // Support for RData Push updates of Obj's. Call back to the GUI if the RData cache push updates
        CvPartitionProvider cvProvider = CvPartitionProvider.getCvPartitionProvider();
        
        // A UserDefinedName change is routed through fireUIInfoChange, which fires a UIInfo change
        // itself, so this method returns without firing UserDefinedName to registered listeners.
        if ("UserDefinedName".equals(propertyName))
        {
            // user defined name has changed. Call back to the GUI
            fireUIInfoChange(objectId, (String)oldValue, (String)newValue);
            return;
        }
        else if (("State".equals(propertyName)) || ("State".equals(propertyName)))
        {
            // state propchange event has changed. Call back to the GUI
            fireStatusChange(objectId, oldValue, newValue);
        }
        else if ("PartitionState".equals(propertyName))
        {
            // Only the partition state is known here, so the migration argument is null and no old
            // status is supplied.
            fireStatusChange(objectId, null, cvProvider.convertToStatus(objectId, (UnsignedInt8)newValue, null));
        }
        else if ("MigrationState".equals(propertyName))
        {
            // Mirrors the partition case: only the migration state is passed and the old status is
            // null.
            fireStatusChange(objectId, null, cvProvider.convertToStatus(objectId, null, (UnsignedInt8)newValue));
        }

        // Status handling above happens outside the monitor; the listener fan-out below runs while
        // holding it.
        synchronized (getPropertyChangeMonitor())
        {
            CvPropertyChangeSupport cvpcs = (CvPropertyChangeSupport) mPropertyChangeSupportMap.get(objectId.toString());

            if (null == cvpcs)
            {
                Trace.trace(TRACE_MASKF, "A property change support object could not be found for object " + objectId
                        + ".  A property " + "change notification could not be sent for " + "property " + propertyName);
                return;
            }

            cvpcs.firePropertyChange(objectId, propertyName, oldValue, newValue);
        }
    }

    @Override
    public void firePropertyChange(ObjectId objectId, String propertyName, int oldValue, int newValue)
    {
        synchronized (getPropertyChangeMonitor())
        {
            CvPropertyChangeSupport cvpcs = (CvPropertyChangeSupport) mPropertyChangeSupportMap.get(objectId.toString());

            if (null == cvpcs)
            {
                Trace.trace(TRACE_MASKF, "A property change support object could not be found for object " + objectId
                        + ".  A property " + "change notification could not be sent for " + "property " + propertyName);
                return;
            }

            // Primitive values are boxed so listeners receive the same Object-based events as the
            // generic overload.
            cvpcs.firePropertyChange(objectId, propertyName, new Integer(oldValue), new Integer(newValue));
        }
    }

    @Override
    public void firePropertyChange(ObjectId objectId, String propertyName, boolean oldValue, boolean newValue)
    {
        synchronized (getPropertyChangeMonitor())
        {
            CvPropertyChangeSupport cvpcs = (CvPropertyChangeSupport) mPropertyChangeSupportMap.get(objectId.toString());

            if (null == cvpcs)
            {
                Trace.trace(TRACE_MASKF, "A property change support object could not be found for object " + objectId
                        + ".  A property " + "change notification could not be sent for " + "property " + propertyName);
                return;
            }

            // Unlike the Object overload, this one skips the UIInfo and status handling and only
            // notifies listeners.
            cvpcs.firePropertyChange(objectId, propertyName, Boolean.valueOf(oldValue), Boolean.valueOf(newValue));
        }
    }


    // *************************************************************************
    // HwmcaObjectProvider Methods
    // *************************************************************************

    /**
     * CvObjectProvider: get HwmcaObject from cache or, if not in cache, add to cache the CvMOMObject
     */
    @Override
    public HwmcaObject get(ObjectId objectId)
    {
        final String METHOD_NAME = "get";

        // Writes to standard output on every lookup, in addition to the trace.
        System.out.println("MOM-TEST CvObjectProvider.get() -> id = " + objectId);
        logInfo(TRACE_MASKT, METHOD_NAME, "-> id = " + objectId);

        CvProvidedObject object = getCachedObject(objectId);

        Trace.trace(TRACE_MASKT, "<> CvObjectProvider.get(returns " + object + ")");

        return object;
    }

    public int getListenerCount()
    {
        Trace.trace(TRACE_MASKT, "-> CvObjectProvider.getListenerCount()");

        int listenerCount = 0;

        synchronized (getPropertyChangeMonitor())
        {
            CvPropertyChangeSupport cvpcs = null;

            // Sums over every object's support while holding the monitor, so the count does not
            // change mid-iteration.
            for (Iterator propertyChangesSupports = mPropertyChangeSupportMap.values().iterator(); propertyChangesSupports.hasNext(); )
            {
                cvpcs = (CvPropertyChangeSupport) propertyChangesSupports.next();
                listenerCount += cvpcs.getListenerCount();
            }
        }

        return listenerCount;
    }

    public int getListenerCount(ObjectId id)
    {
        Trace.trace(TRACE_MASKT, "-> CvObjectProvider.getListenerCount(id=" + id);

        int listenerCount = 0;

        synchronized (getPropertyChangeMonitor())
        {
            CvPropertyChangeSupport cvpcs = (CvPropertyChangeSupport) mPropertyChangeSupportMap.get(id.toString());

            if (null == cvpcs)
            {
                Trace.trace(TRACE_MASKF, "A property change support object could not be found for object " + id
                        + ".  No listener " + "has been registered under this id. ");
                // An id with no registered support counts as zero listeners.
                return listenerCount;
            }

            listenerCount = cvpcs.getListenerCount();
        }

        return listenerCount;
    }

    //
    // CvObjectProvider: get properties of CvMOMObjects
    //
    public Map getProperties(ObjectId id, String[] propertyNames)
    {
        // DEBUGGING
        StringBuffer propertyNamesSB = new StringBuffer();

        // propertyNames must not be null here; this loop and the map sizing dereference it before
        // any null check.
        for (int index = 0; index < propertyNames.length; index++)
        {
            propertyNamesSB.append((propertyNames[index] + " "));
        }

        Trace.trace(TRACE_MASKT, "-> CvObjectProvider.getProperties(id=" + id +
            "properties=" + propertyNamesSB.toString() + ")");

        Map retVal = new HashMap(propertyNames.length);

        // Take synchronization path if any of the properties
        // in the propertyNames array are not inherited.
        boolean sync = false;

        // Any single property that needs the synchronized path forces the whole request onto it;
        // the loop stops at the first such name.
        for (int index = 0; index < propertyNames.length; index++)
        {
            // These names are always read through the RClientObject path even if
            // isInheritedMOMProperty reports them as inherited.
            if ("UI-Status".equals(propertyNames[index]) ||
                "UIInfo".equals(propertyNames[index]) ||
                "Children".equals(propertyNames[index]) ||

                 "ActiveProf".equals(propertyNames[index]) ||
                "DefaultProf".equals(propertyNames[index]) ||

                 "ActiveProf".equals(propertyNames[index]) ||
                 "DefaultProf".equals(propertyNames[index]) ||

                 "PermLicensedProcs".equals(propertyNames[index]) ||
                 "PermLicensedMem".equals(propertyNames[index]) ||

                !CvMOMObject.isInheritedMOMProperty(propertyNames[index]))
            {
                sync = true;
                break;
            }
        }

        CvProvidedObject momObject = null;

        // go through the optimal route to get the properties via the cached obj.
        if (!sync)
        {
            String className = id.getClassId().getFullClassName();

            // A throwaway instance is built only to obtain the runtime class name for comparison
            // with the id's class; only these three classes have the direct path, and any other
            // class falls through to the synchronized path.
            if (className.equals(new CvPartition().getClass().getName()))
            {
                momObject = new CvPartition(id);
            }
            else if (className.equals(new CvComputerSystem().getClass().getName()))
            {
                momObject = new CvComputerSystem(id);
            }
            else if (className.equals(new CvFrame().getClass().getName()))
            {
                momObject = new CvFrame(id);
            }

            if (momObject != null)
            {
                // The object built here is a fresh instance made from the id alone, not the cached
                // object, so only values it can produce on its own are read.
                retVal = getInheritedProperties(id, momObject, propertyNames);
             }
        }


        // Get the properties via the non-optimal path -- property value via the rclient obj.
        if (null == momObject)
        {
            // Passing null makes getPropertiesSynchronized use the cached object's own
            // RClientObject; this path throws NoSuchObjectIdException when the id cannot be
            // resolved.
            retVal = getPropertiesSynchronized(id, null, propertyNames);
        }

        Trace.trace(TRACE_MASKT, "<- CvObjectProvider.getProperties()");

        return retVal;
    }

    @Override
    public Object getProperty(ObjectId objId, String propertyName)
    {
        Trace.trace(TRACE_MASKT, "-> CvObjectProvider.getProperty(id=" + objId + ",property=" + propertyName + ")");

        // getProperties never returns null on the paths shown, so a missing or failed property
        // yields null from the map lookup rather than from this check.
        Object propValue = getProperties(objId, new String[] {propertyName});

        if (null != propValue)
        {
            propValue = ((Map) propValue).get(propertyName);
        }

        Trace.trace(TRACE_MASKT, "<- CvObjectProvider.getProperty()");

        return propValue;
    }

    public void setProperties(ObjectId objectId, Map propertyValues)
    {
        Trace.trace(TRACE_MASKT, "-> CvObjectProvider.setProperties(ObjectId=" + objectId +
            "propertyValues=" + propertyValues + ")");

        CvProvidedObject momObject = getCachedObject(objectId);

        // An unknown id is silently ignored; no exception reaches the caller.
        if (momObject == null)
        {
            return;
        }

        try
        {
            momObject.setProperties(propertyValues);
        }
        catch (NoSuchMethodException nsme)
        {
            Trace.trace(TRACE_MASKF, "CvObjectProvider.setProperties(): A property could not be set in object " +
                    objectId);
            Trace.trace(TRACE_MASKF, nsme);
        }
        catch (InvocationTargetException ite)
        {
            Trace.trace(TRACE_MASKF, "CvObjectProvider.setProperties(): A property could not be set in object " +
                    objectId);
            Trace.trace(TRACE_MASKF, ite);
        }


        Trace.trace(TRACE_MASKT, "<- CvObjectProvider.setProperties()");
    }

    public void setProperty(ObjectId objectId, String propertyName, Object value)
    {
        Trace.trace(TRACE_MASKT, "-> CvObjectProvider.setProperty(id=" + objectId + ",property=" + propertyName + ",value=" + value + ")");

        // Wrapped in a one-entry map so single and bulk updates share the same path.
        Map propertyValues = new HashMap(1);

        propertyValues.put(propertyName, value);

        setProperties(objectId, propertyValues);

        Trace.trace(TRACE_MASKT, "<- CvObjectProvider.setProperty()");
    }


    /**
     *
     * @return Set
     * @pre None
     * @post Set.size() >= 0
     */
    public Set getInventoryObjectIds()
    {
        Trace.trace(TRACE_MASKT, "<> " + getMyClassName() + ".getInventoryObjectIds()");

        return getInventoryObjectIds(sSupportedClasses);
    }


    public Set getInventoryObjectIds(ClassId classId)
    {
        Trace.trace(TRACE_MASKT, "<> CvObjectProvider.getInventoryObjectIds(" + classId + ")");
        // This overload always returns an empty set regardless of classId.
        return new HashSet();
    }

    /**
     *
     * @param classIds ClassId[]
     * @return Set
     * @pre None
     * @post Set.size() >= 0
     */
    @Override
    public Set getInventoryObjectIds(ClassId[] classIds)
    {
        Trace.trace(TRACE_MASKT, "-> " + getMyClassName() + ".getInventoryObjectIds()");
        final HashSet objectIds = new HashSet();

        Iterator inventory = null;
        int objectCount = 0;

        boolean iAmSupported = false;

        // Get ObjectIds for objects of the classes supported by this
        // provider.  These should be method router objects of the appropriate classes.
        ClassId[] supportedClassIds = classIds;

        // For each requested class, this provider contributes ids only when its own class is an
        // instance of that class; an HException counts as not supported.
        for (int classCount = 0; classCount < supportedClassIds.length; classCount++)
        {
            {
                // Start with class of this and get all it's valid children.
                iAmSupported = false;
                try
                {
                    iAmSupported = getMyClassId().isInstanceOf(supportedClassIds[classCount].getFullClassName());
                }
                catch (HException he)
                {
                    // not supported
                }

                if (iAmSupported == true)
                {
                    // get all mom class children
                    inventory = null;
                    try
                    {
                        // The ids enumerated are for this provider's own class, not the requested
                        // one, so several matching requested classes add the same ids, which the
                        // set collapses.
                        inventory = getMOMObjectIds(getMyClassId());
                    }
                    catch (PIHscClientException e)
                    {
                        HMCLogger.info(TRACE_MASKD, "PIHscClientException: ", e);
                        Trace.trace(TRACE_MASKT, "-> " + getMyClassName() + ".getInventoryObjectIds() object " +
                               "count = " + objectIds.size());

                        // A router failure stops the scan and returns the ids gathered so far,
                        // possibly none.
                        return objectIds;
                    }

                    while (inventory.hasNext())
                    {
                        objectIds.add( (ObjectId)inventory.next() );
                    }
                }
            }
        }

        Trace.trace(TRACE_MASKT, "-> " + getMyClassName() + ".getInventoryObjectIds() object " +
               "count = " + objectIds.size());

        return objectIds;
    }


    /**
     *
     * @param classId ClassId
     * @return Set
     * @pre None
     * @post Set.size() >= 0
     *           if <= 0 then none
     */
    @Override
    public Set getInventory(ClassId classId)
    {
            Trace.trace(TRACE_MASKT, "<> " + getMyClassName() + ".getInventory(" + classId + ")");

            // Single class delegates to the array form.
            return getInventory(new ClassId[] {classId});
    }

    /**
     *
     * @param classIds ClassId[]
     * @return Set
     * @pre None
     * @post Set.size() >= 0
     *           if <= 0 then none
     */
    @Override
    public Set getInventory(ClassId[] classIds)
    {
        Trace.trace(TRACE_MASKT, "-> " + getMyClassName() + ".getInventory()");

        // Get all of the ObjectIds associated with the classes supported
        // by this provider restricted by the input class ids
        // for an object that has that class as it's class id.
        Set objectIds = getInventoryObjectIds(classIds);
        Trace.trace(TRACE_MASKT, "-> " + getMyClassName() + ".getInventory() object " +
              "count = " + objectIds.size());

        // The ids are resolved through getCachedObject, which may add new entries to the shared
        // cache.
        return getCachedObjects(objectIds);
    }

    public Object getPropertyChangeMonitor()
    {
        return mPropertyChangeMonitor;
    }

    /**
     * Remove all of the listeners for the specified id.
     * @param id id the ObjectId for the registered listeners to be removed.
     */
    public void removePropertyChangeListener(ObjectId id)
    {
        Trace.trace(TRACE_MASKT, "<> removePropertyChangeListener(id=" + id + ")");

        synchronized (getPropertyChangeMonitor())
        {
            // Drops the whole support object, removing every listener of the id, whatever property
            // it was registered for.
            if (null == mPropertyChangeSupportMap.remove(id.toString()))
            {
                Trace.trace(TRACE_MASKF, "A property change support object could not be found for object " + id);
                return;
            }
        }
    }

    @Override
    public void removePropertyChangeListener(ObjectId id, PropertyChangeListener l)
    {
        Trace.trace(TRACE_MASKT, "<> removePropertyChangeListener(id=" + id + ",listener=" + l + ")");

        synchronized (getPropertyChangeMonitor())
        {
            CvPropertyChangeSupport cvpcs = (CvPropertyChangeSupport) mPropertyChangeSupportMap.get(id.toString());

            if (null == cvpcs)
            {
                Trace.trace(TRACE_MASKF, "A property change support object could not be found for object " + id +
                        ".  Listener " + "listener could not be removed");
                return;
            }

            cvpcs.removePropertyChangeListener(l);
        }
    }

    @Override
    public void removePropertyChangeListener(ObjectId id, String propertyName, PropertyChangeListener l)
    {
        Trace.trace(TRACE_MASKT, "<> removePropertyChangeListener(id=" + id + ",propertyName=" + propertyName + ",listener=" + l + ")");

        synchronized (getPropertyChangeMonitor())
        {
            CvPropertyChangeSupport cvpcs = (CvPropertyChangeSupport) mPropertyChangeSupportMap.get(id.toString());

            if (null == cvpcs)
            {
                Trace.trace(TRACE_MASKF, "A property change support object could not be found for object " + id + ".  Listener " +
                        "listener could not be removed for property " + propertyName);
                return;
            }

            cvpcs.removePropertyChangeListener(propertyName, l);
        }
    }

    //
    // Protected Methods
    //

    // Show caption available for this MOM object. 
    protected abstract LocalizableText getCaption();
    
    /**
     * Fires the UIInfoChange() when the object's UserDefinedName property changes
     * @param objectId - OID of the object that had the proprerty change
     * @param oldUserDefName  - Original User Defined Name
     * @param newUserDefName  - New User Defined Name
     */
    protected void fireUIInfoChange(ObjectId objectId, String oldUserDefName, String newUserDefName)
    {
        final String METHOD_NAME = "fireUIInfoChange";

        logInfo(TRACE_MASKT, METHOD_NAME, "<> (id = " + objectId + ", oldUserDefName = " + oldUserDefName 
                                          + ", newUserDefName = " + newUserDefName);

        LocalizableText caption = getCaption();   // callback to the specific MOM object subclass's caption availability

        UIInfo oldValue = new UIInfo(new LocalizableText(oldUserDefName), caption);
        UIInfo newValue = new UIInfo(new LocalizableText(newUserDefName), caption);
        
        System.out.println("GUI-DBG :: ZZZ : fireUIInfoChange() for object = " + objectId + 
                            ", oldValue = " + oldValue + ", newValue = " + newValue);
  
        // get() resolves through getCachedObject, so this updates the shared cache entry, not a
        // detached copy.
        CvProvidedObject provObj = (CvProvidedObject)get(objectId);
        
        System.out.println("GUI-DBG :: ZZZ : fireUIInfoChange(), provObj = " + provObj);
        
        if (provObj != null)
        {
            // Set the new name in the MOM Object.  This will update the MOM Object cache
            provObj.setUIInfo(newValue);
          
            // Remove the object as a referenced object
            CvManagedObjectManager.getManagedObjectManager().removeReferencedObject(objectId);
        }
        
        logInfo(TRACE_MASKT, METHOD_NAME, "firePropertyChange() for object = " + objectId +
                                          ", propName = " + "UIInfo" + ", oldValue = " + oldValue + ", newValue = " + newValue);      

        // Fire a property change for the user defined name
        firePropertyChange(objectId, "UIInfo" , oldValue, newValue);
        
        // fire a property change on the LPARs of a CEC object
        if (provObj != null && provObj instanceof CvComputerSystem)
        {   
            CvComputerSystemProvider.getCvComputerSystemProvider().fireCECPropertyChangeOnLpars(objectId);
        }
    }

    /**
     * Synchronized on this provider instance, while sObjectHash is static and shared by all
     * providers, so this lock does not serialize access from other providers.
     */
    protected synchronized void addCachedObject(ObjectId id, RClientObject rClientObject)    {

        logInfo(TRACE_MASKT, "addCachedObject", "-> oid: " + id);
        HMCLogger.log("robj: " + rClientObject);

        CvProvidedObject cvObj = (CvProvidedObject) sObjectHash.get(id);

        // A new entry is created only on a miss; an existing entry keeps its identity and only has
        // its RClientObject replaced.
        if (null == cvObj) {

            try {
                cvObj = CvObjectAdapter.getInstance().getMOMObject(rClientObject);
                sObjectHash.put(id, cvObj);
            } catch (PIHscClientException e) {
                e.printStackTrace();
            }

        } else {
            cvObj.setRClientObject(rClientObject);
        }

        dumpObjectHash();
        logInfo(TRACE_MASKT, "addCachedObject", "oid: " + id);
    }

    protected static void dumpObjectHash()
    {
        if ( ! s_enableCachObjDump )
            return;

        HMCLogger.log( "+++++++++++++++++  CvMom Object Cache +++++++++++++++++++++++++");
        HMCLogger.log( "CVOBJPVT: dumpObjectHash: cv obj size: " + sObjectHash.size() );

        CvProvidedObject cvObj = null;
        RClientObject robj = null;
        ObjectId oid = null;

        // Every cached object is assumed to hold a non-null RClientObject; a cached entry without
        // one makes this dump throw when it is enabled.
        for(Enumeration eNum = sObjectHash.elements(); eNum.hasMoreElements();)
        {
            cvObj = (CvProvidedObject)eNum.nextElement();

            robj = cvObj.getRClientObject();
            oid  = cvObj.getObjectId();

            HMCLogger.log( "CVOBJPVT: : cvObj: " + cvObj + "  class: " + cvObj.getClass() );
            HMCLogger.log( "CVOBJPVT: : rcObj: " + robj.getObjectId() );
        }

        HMCLogger.log( "+++++++++++++++++  CvMom Object Cache +++++++++++++++++++++++++");
    }

    protected CvProvidedObject getCachedObject(ObjectId id)
    {
        final String METHOD_NAME = "getCachedObject";
        logInfo(TRACE_MASKT, METHOD_NAME, "->");

        CvProvidedObject cachedValue = null;
        CvProvidedObject cachedObj = null;
        CvProvidedObject momObj = null;
        RClientObject rClientObj = null;

        try
        {
            // The method router is asked first, on every call, even when the id is already cached;
            // its result seeds the cache on a miss and refreshes the RClientObject of the cached
            // entry on a hit.
            momObj = CvMethodRouter.getMethodRouter().getInstance(id, 0);
        }
        catch (PIHscClientException exp)
        {
            logInfo(TRACE_MASKT, METHOD_NAME, "Failed to get a CvProvidedObject with the Id: " + id, exp);
            momObj = null;
        }

        // Support for RDATA Cache.
        cachedObj = (CvProvidedObject)sObjectHash.get(id);
        // On a miss the router's object becomes the cached entry; if the router also failed,
        // nothing is stored and null is returned.
        if (cachedObj == null)
        {
            cachedObj =  momObj;

            if (cachedObj != null)
            {
                sObjectHash.put(id, cachedObj);
            }
        }
        else
        {
            logInfo(TRACE_MASKT, METHOD_NAME, "Returning the CvProvidedObject from the cached object table.");
        }

        // When the router returned an object, the cached entry, which may be a different instance
        // from an earlier call, is given a clone of that object's RClientObject, so the cache
        // never shares the router's RClientObject instance.
        if (momObj != null)
        {
            // Update the rclientobject in the cachedobject.
            rClientObj = momObj.getRClientObject();

            if (cachedObj != null && rClientObj != null)
            {
                rClientObj = (RClientObject)rClientObj.clone();
                cachedObj.setRClientObject(rClientObj);
            }
        }

        // Set the return value to cachedValue
        cachedValue = cachedObj;

        logInfo(TRACE_MASKT, METHOD_NAME, "<- (cachedValue=" + cachedValue + ")");
        return cachedValue;
    }

    /**
     * Return the CachObjects for a given set of object ids.
     * @param ids
     * @return a set of cached provided objects
     */
    protected Set getCachedObjects(Set ids)
    {
        final String METHOD_NAME = "getCachedObjects";
        Set cachedObjects = new HashSet();
        Object obj = null;
        ObjectId id = null;

        // Validate the input parameter.
        if (ids == null || ids.size() == 0)
        {
            return cachedObjects;
        }

        // Build the cached object set.
        Iterator it = ids.iterator();

        while (it.hasNext())
        {
            obj = it.next();

            // The set may hold either ids or provided objects; on the first element of any other
            // type the method stops and returns only what was gathered so far.
            if (obj instanceof ObjectId)
            {
                id = (ObjectId)obj;
            }
            else if (obj instanceof CvProvidedObject)
            {
                id = ((CvProvidedObject)obj).getObjectId();
            }
            else
            {
                logInfo(TRACE_MASKT, METHOD_NAME, "Invalid object type: " + obj);
                return cachedObjects;
            }

            // A null from getCachedObject is added as a null element, so the result can contain
            // null.
            cachedObjects.add(getCachedObject(id));
        }

        return cachedObjects;
    }
    
    /**
    * Return the CachObjects for a given set of object ids.
    * @param cls the class id of the provider
    * @param ids
    * @return a set of cached provided objects
    */
    protected static Set getCachedObjects(ClassId cls, Set ids)
    {
        Set cachedObjects = new HashSet();

        // Returns an empty set when no provider is registered for the class; the cast assumes any
        // registered provider is a CvObjectProvider.
        CvObjectProvider provider = (CvObjectProvider) CvManagedObjectManager.getManagedObjectManager().getProvider(cls);

        if (provider == null)
        {
            return cachedObjects;
        }

        return provider.getCachedObjects(ids);
    }


    /**
     * Get a set of MOM objects from the method router
     * @param cvClassId CvClassId object
     * @return a set MOM provided objects
     */
    protected Iterator getMOMObjects(ClassId cvClassId) throws PIHscClientException
    {
        Trace.trace(TRACE_MASKT, "<> CvObjectProvider.getMOMObjects(" + cvClassId + ")");
        Enumeration components = null;

        // The whole enumeration is copied into a set, so later changes in the router do not affect
        // the returned iterator and duplicates collapse.
        components = CvMethodRouter.getMethodRouter().enumInstances(cvClassId, 0);

        HashSet objects = new HashSet();

        CvProvidedObject obj = null;

        while (components.hasMoreElements())
        {
            obj = (CvProvidedObject)components.nextElement();

            objects.add(obj);
        }

        Trace.trace(TRACE_MASKT, "<> CvObjectProvider.getMOMObjects() object count = " + objects.size());

        return objects.iterator();
    }

    /* ---------------------------------------------------------------------------
    **
    **  NAME:       getMOMObjectIds
    **
    **  FUNCTION:   Get an iterator of the cvClassId's mom objects ids that are
    **              available.
    **
    **  OUTPUT:     an iterator of ObjectIds
    **  INPUT:      cvClassId the CvClassId
    **
    ** ---------------------------------------------------------------------------
    */
    protected Iterator getMOMObjectIds(ClassId cvClassId) throws PIHscClientException
    {
        Trace.trace(TRACE_MASKT, "<> CvObjectProvider.getMOMObjectIds(" + cvClassId + ")");
        Enumeration e = null;

        // Get an interator of the objectId's
        e = CvMethodRouter.getMethodRouter().enumInstanceIds(cvClassId, 0);

        HashSet objectIds = new HashSet();

        ObjectId objId = null;

        while (e.hasMoreElements())
        {
            objId = (ObjectId)e.nextElement();

            objectIds.add(objId);
        }

        Trace.trace(TRACE_MASKT, "<> CvObjectProvider.getMOMObjects() object count = " + objectIds.size());

        return objectIds.iterator();
    }

    //
    // Internal Utility Methods
    //

    /**
     * Log method information.
     * @param traceMask The mask to be used.
     * @param debugMethodName method name that will called by all logging calls.
     * @param message the actual message that will printed.
     */
    protected void logInfo(final String traceMask, final String debugMethodName, final String message)
    {
        String debugMessage = this.getClass().getName() + "." + debugMethodName + "() " + message;
        Trace.trace(traceMask, debugMethodName, debugMessage);
        HMCLogger.info(traceMask, debugMessage);
    }

    /**
     * Log stack trace information.
     * @param traceMask The mask to be used.
     * @param debugMethodName method name that will called by all logging calls.
     * @param message the actual message that will printed.
     */
    protected void logInfo(final String traceMask, final String debugMethodName, final String message, final Throwable exp)
    {

        String fullMessage = this.getClass().getName() + "." + debugMethodName + "() " + message;

        String debugMessage =  fullMessage;

        // Unlike the three-argument form, this variant prints to standard output and does not go
        // through Trace.
        System.out.println(debugMessage);

        HMCLogger.info(traceMask, debugMessage, exp);
    }

    protected CvProvidedObject removeCachedObject(ObjectId id)
    {
        final String METHOD_NAME = "removeCachedObject";

        CvProvidedObject momObject = null;
        // Removes from the shared static cache, so the entry disappears for every provider.
        momObject = (CvProvidedObject) sObjectHash.remove(id);

        logInfo(TRACE_MASKT, METHOD_NAME, " <- (cachedObj = " + momObject + ")");
        return momObject;
    }

    private CvListenerInfo getListenerInfo(String propertyName, PropertyChangeListener l)
    {
        Trace.trace(TRACE_MASKT, "<> CvObjectProvider.getListenerInfo(" + propertyName + ", " + l + ")");

        // The listener is tagged with the user context of the registering thread.
        UserContext userContext = UserContext.getCurrentUserContext();

        CvListenerInfo listenerInfo = new CvListenerInfo(propertyName, userContext, l);

        Trace.trace(TRACE_MASKT, "<> CvObjectProvider.getListenerInfo() returning: " + listenerInfo);
        return listenerInfo;
    }

    /**
     * Called by firePropertyChange for State, PartitionState and MigrationState changes; a
     * subclass overrides it to turn these into status events.
     */
    protected void fireStatusChange(ObjectId objectId, Object oldValue, Object newValue)
    {
        // The default implementation does nothing. Subclasses can implement the versions of
        // this method they need to translate status changes into status change events.
        //
    }


    // *************************************************************************
    // Abstract Methods
    // *************************************************************************

    protected abstract ClassId getMyClassId();

    protected abstract String getMyClassName();


    /**
     * @param id object id
     * @param cvObj CvProvidedObject
     * @param propNames properity names
     * @return rMap HashMap
     */
    private Map getInheritedProperties(ObjectId id, CvProvidedObject cvObj, String[] propNames)
    {
        final String METHOD_NAME = "getInheritedProperties";
        String propNamesStr = getPropertyNamesStr(propNames);
        logInfo(TRACE_MASKT, METHOD_NAME, "->  id = " + id + ", propNamesStr = " + propNamesStr);

        int numProperties = getPropertyCount(propNames);
        Map rMap = new HashMap(numProperties);
        Object value = null;
        String propName = null;

        // Automatically send the proper Name and value to their hashtables
        for (int i = 0; i < numProperties; i++)
        {
            propName = propNames[i];

            try
            {
                value = cvObj.getProperty(propName);
            }catch (NoSuchMethodException e){
                HMCLogger.log("Unable to get the property value for the property: " + propName +
                             " with Id: " + id + ", e: " + e);
            }catch (InvocationTargetException e){
                HMCLogger.log("Unable to get the property value for the property: " + propName +
                            " with Id: " + id + ", e: " + e);
            }

            // value carries over between iterations and is not reset, so a property whose getter
            // throws is stored with the previous property's value, and with null only when it is
            // the first.
            rMap.put(propName, value);
        }

        logInfo(TRACE_MASKT, METHOD_NAME, "<- id = " + id);
        return rMap;
    }

    /**
     * Method used to return the property values via the non-optimial path using the RClientObjects cache.
     * @param id the ObjectId
     * @param robj the RClientObject, or null to use the one of the cached object
     * @param propNames property names
     * @return rMap the hashMap of name and value pairs.
     */
    protected Map getPropertiesSynchronized(ObjectId id, RClientObject robj, String[] propNames)
    {
        final String METHOD_NAME = "getPropertiesSynchronized";
        String propNamesStr = getPropertyNamesStr(propNames);

        logInfo(TRACE_MASKT, METHOD_NAME, "->  id = " + id + ", propNamesStr = " + propNamesStr);

        int numProperties = getPropertyCount(propNames);
        // Resolves the object through getCachedObject, which also refreshes the cached entry's
        // RClientObject from the method router; a null result means the id is known to neither and
        // NoSuchObjectIdException is thrown.
        CvProvidedObject cvObj = getCachedObject(id);

        if (cvObj == null)
        {
            final NoSuchObjectIdException exp = new NoSuchObjectIdException();
            throw exp;
        }

        // A caller-supplied RClientObject takes precedence; only when it is null is the cached
        // object's own RClientObject used, and if that is also null the id is treated as unknown.
        if (robj == null)
        {
            // Get the rclientObject.
            robj = cvObj.getRClientObject();

            if (robj == null)
            {
                final NoSuchObjectIdException exp = new NoSuchObjectIdException();
                throw exp;
            }
        }

        Map rMap = new HashMap(numProperties);

        if (cvObj != null)
        {
            Object value = null;
            String propName = null;

            // Automatically send the proper Name and value to their hashtables
            for (int i = 0; i < numProperties; i++)
            {
                propName = propNames[i];

                try
                {
                    // Get the property value synchronously
                    value = getProperty(cvObj, robj, propName);
                } catch (Exception e){
                    System.out.println("Unable to get the property value for the property: " + propName +
                                 " with Id: " + id + ", e: " + e);
                }

                //  Store the returned value in the map
                rMap.put(propName, value);
            }
        }

        logInfo(TRACE_MASKT, METHOD_NAME, "<- id = " + id);
        return rMap;
    }

    // -----------------------------------------------------------------------
    // Method: getProperty
    //
    // FUNCTION: Get the requested CE property via the optimal -- non-luddite
    //  like path -- property value via the cached obj.
    //
    //    INPUT:
    //
    //       cvObj  : the MOM cached object.
    //   propertyName  : the property name
    //
   // -------------------------------------------------------------------
    protected Object getProperty(CvProvidedObject cvObj, RClientObject robj, String propertyName)
    {
        final String METHOD_NAME = "getProperty";
        Object prop = null;

        {
            try
            {
                // robj is not consulted here; the value always comes from the provided object, and
                // any failure yields null after logging.
                prop = cvObj.getProperty(propertyName);
            }
            catch (Exception e)
            {
                // Log to method name, message.
                logInfo(TRACE_MASKT, METHOD_NAME, "Failed to get the value for the property: " + propertyName, e);
            }
        }

        return prop;
    }

    // -----------------------------------------------------------------------
    // Method: getPropertyCount
    //
    // FUNCTION: Determine the number of properties present.
    //
    //    INPUT : names of the requested properties
    //
   // -------------------------------------------------------------------
    private int getPropertyCount(String[] propNames)
    {
        int numProperties = 0;

        // A null name array counts as zero properties instead of failing.
        if (propNames != null)
        {
            numProperties = propNames.length;
        }
        return numProperties;
    }

    // -----------------------------------------------------------------------
    // Method: getPropertyNamesStr
    //
    // FUNCTION: Given an input list of property names, return the requested property names inside
    //                 a single string.
    //
    //    INPUT : names of the requested properties
    //
   // -------------------------------------------------------------------
    private String getPropertyNamesStr(String[] propNames)
    {
        int numProperties = getPropertyCount(propNames);

        StringBuffer propNamesStr = new StringBuffer("propNames=[");

        for (int i = 0; i < numProperties; i++)
        {
            propNamesStr.append(propNames[i]);

            // A separator is added between names only, not after the last; for instance a, b gives
            // "propNames=[a, b]".
            if (i < (numProperties - 1))
            {
                propNamesStr.append(", ");
            }
        }

        propNamesStr.append("]");
        return propNamesStr.toString();
    }


} /* class CvObjectProvider */

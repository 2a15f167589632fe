/*
 * Represents a system plan as a managed object that keeps no property values itself. Its name, UI
 * properties and property-change listeners are all handled by a provider, keyed by this object's
 * id. When the class loads, it fills the supported and acceptable status sets, builds the object
 * id of the task that opens the plan view, and reads the utility-class properties file into a map.
 * Each constructor stores a provider and runs init, which applies the status sets and registers
 * each mapped interface implementation. The fire methods forward change events to the provider for
 * this object's id.
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hsc.ccfw.mom.PICecStatus;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.HwmcaObjectProviderImpl;
import com.ibm.hwmca.fw.managed.ManagedObject;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Status;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.ui.UIProperties;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.PropertiesTool;
import com.ibm.hwmca.fw.util.Trace;

import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Managed object representing a system plan.
 */
public final class CvSystemPlan extends ManagedObject implements CvCommonInterface, CvSystemPlanProperties
{
    static Map sPropertiesMap;

    private static final String sUTILITY_CLASS_PROPERTIES = "ptower.utilclasses.properties";

    private static HwmcaObjectProviderImpl sProvider = CvSystemPlanProvider.getCvSystemPlanProvider();

    static Set sSUPPORTED_STATUS = new HashSet();

    static Set sACCEPTABLE_STATUS = new HashSet();

    /**
     * ObjectId of the task that opens the system plan view
     */
    protected static ObjectId  openTaskObjectId;

    static
    {
        sSUPPORTED_STATUS.add(Status.OPERATING);
        sSUPPORTED_STATUS.add(Status.NOT_COMMUNICATING);
        sSUPPORTED_STATUS.add(Status.NO_POWER);
        sSUPPORTED_STATUS.add(Status.EXCEPTIONS);
        sSUPPORTED_STATUS.add(PICecStatus.INITIALIZING);
        sSUPPORTED_STATUS.add(PICecStatus.ERROR_DUMP_IN_PROCESS);
        sSUPPORTED_STATUS.add(PICecStatus.ERROR_TERMINATED);
        sSUPPORTED_STATUS.add(PICecStatus.CUOD_CTA);
        sSUPPORTED_STATUS.add(PICecStatus.POWER_OFF_IN_PROCESS);
        sSUPPORTED_STATUS.add(PICecStatus.FSP_STATIC_FALLOVER_ERROR);
        sSUPPORTED_STATUS.add(PICecStatus.INCOMPLETE);
        sSUPPORTED_STATUS.add(PICecStatus.RECOVERY);
        sSUPPORTED_STATUS.add(PICecStatus.INCOMPATIBLE);

        // The acceptable set is a four-entry subset of the supported set: operating, no power,
        // initializing and power off in process.
        sACCEPTABLE_STATUS.add(Status.OPERATING);
        sACCEPTABLE_STATUS.add(Status.NO_POWER);
        sACCEPTABLE_STATUS.add(PICecStatus.INITIALIZING);
        sACCEPTABLE_STATUS.add(PICecStatus.POWER_OFF_IN_PROCESS);
	
	/* initialize ObjectId for ViewSystemPlanTask */
	openTaskObjectId = new ObjectId("com.ibm.hmc.cv.mom", "CvTask");
	openTaskObjectId.setKeyProperty("Name", "com.ibm.hmc.ui.sysplan.viewPlan.ViewSystemPlanTask");

        String resolvedPath = null;
        try
        {
            resolvedPath = BaseFileControl.getFilePath(CvSystemPlan.sUTILITY_CLASS_PROPERTIES);
            // The directory prefix gets the file name appended with no separator. If the lookup
            // fails, the bare file name is used as the path.
            resolvedPath += CvSystemPlan.sUTILITY_CLASS_PROPERTIES;
        } catch(HException he)
        {
            Trace.trace("CVMOMROF", he);
            resolvedPath = CvSystemPlan.sUTILITY_CLASS_PROPERTIES;
        }
        CvSystemPlan.sPropertiesMap = PropertiesTool.readCustomProperties(resolvedPath);
    }

    /**
     * Every property read, listener registration and change event goes through this provider, and
     * this class keeps no property store of its own.
     */
    private HwmcaObjectProviderImpl provider = null;

	protected CvSystemPlan()
	{
		this(sProvider);
        Trace.trace("CVMOMROT", "<> CvSystemPlan.CvSystemPlan()");
    }

    public CvSystemPlan(ObjectId objId)
    {
        this(objId, sProvider);
    }

    private CvSystemPlan(ObjectId objId, HwmcaObjectProviderImpl provider)
    {
        setObjectId(objId);
        // A null provider is replaced by the shared instance from CvSystemPlanProvider, so the
        // delegating methods always have a target.
        if(provider == null)
        {
            provider = CvSystemPlanProvider.getCvSystemPlanProvider();
        }
        this.provider = provider;
        init();
        Trace.trace("CVMOMROT", "<> CvSystemPlan.CvSystemPlan()");
    }


    private CvSystemPlan(HwmcaObjectProviderImpl provider)
    {
        // Unlike the ObjectId constructor, this one sets no object id and keeps the provider
        // exactly as given, even if it is null.
        this.provider = provider;
        init();
        Trace.trace("CVMOMROT", "<> CvSystemPlan.CvSystemPlan()");
    }

    private UIInfo mUIInfo = null;

    /**
     * Returns the name for this Managed Object.
     * 
     * @return The name of the object.
     */
    public LocalizableText getDisplayableName()
    {
        // The display name wraps the provider's UserDefinedName, while getName reads the Name key
        // of the object id, so the two values can differ.
        return new LocalizableText(getUserDefinedName());
    }

    /**
     * Returns the unique name for this managed object.
     * 
     * @return The unique name of the object.
     */
    public String getName()
    {
        return (String) this.getObjectId().getKeyProperty("Name");
    }

    /**
     * Returns the UI property group associated with this managed object.
     * 
     * @see com.ibm.hwmca.fw.managed.ManagedObject#getUIProperties()
     */
    public UIProperties getUIProperties()
    {
        String methodName = "getUIProperties";

        ObjectId oid = this.getObjectId();

        // The value is looked up by this object's id on each call and is not cached here. The cast
        // throws ClassCastException if the provider returns another type.
        return (UIProperties) provider.getProperty(oid, "UIProperties");
    }

	protected LocalizableText getCaption()
	{
		return new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "CvSystemPlan.caption");
	}

    public String getUserDefinedName()
    {
        return (String) provider.getProperty(this.getObjectId(), "UserDefinedName");
    }

    /**
     * Returns the UI information for this managed object, created on first use.
     * 
     * @return The UI information.
     */
    public UIInfo getUIInfo()
    {
        // The UIInfo is built once from the user-defined name and caption on the first call and
        // reused afterwards, so later changes to the name do not reach the cached value.
        if(mUIInfo == null)
        {
            String userDefinedName = this.getUserDefinedName();
            LocalizableText captionText = getCaption();
            mUIInfo = new UIInfo(new LocalizableText(userDefinedName), captionText);
        }
        System.out.println("GUI-DBG :: ZZZ : getUIInfo() returns: " + mUIInfo + ", this = " + this);
        return mUIInfo;
    }
    
    private void init()
    {
        // Plans are groupable and not auto-persisted, and init sets no initial status of its own.
        setAutoPersist(false);
        setGroupable(true);
        setSupportedStatus(sSUPPORTED_STATUS);
        setAcceptableStatus(sACCEPTABLE_STATUS);

        if(sPropertiesMap != null)
        {
            Iterator it = sPropertiesMap.keySet().iterator();
            while(it.hasNext())
            {
                // Each key must be a Class or the cast throws ClassCastException. Its value is
                // registered as that interface family's implementation for this class.
                Class familyClass = (Class) it.next();
                Object impl = sPropertiesMap.get(familyClass);
                addClassInterfaceImpl(this.getClass(), familyClass, impl);
            }
        }

    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        Trace.trace("CVMOMROT", "<> PIProvidedObject.addPropertyChangeListener(propertyName=" + propertyName + ",listener=" + listener + ")");
        // Listeners are held by the provider under this object's id, not by this instance, and the
        // remove methods below use the same id to unregister them.
        provider.addPropertyChangeListener(this.getObjectId(), propertyName, listener);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        Trace.trace("CVMOMROT", "<> PIProvidedObject.addPropertyChangeListener(listener=" + listener + ")");
        provider.addPropertyChangeListener(this.getObjectId(), listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
	    Trace.trace("CVMOMROT", "<> PIProvidedObject.removePropertyChangeListener(propertyName=" + propertyName + ",listener=" + listener + ")");
	    provider.removePropertyChangeListener(this.getObjectId(), propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
	    Trace.trace("CVMOMROT", "<> PIProvidedObject.removePropertyChangeListener(listener=" + listener + ")");
	    provider.removePropertyChangeListener(this.getObjectId(), listener);
    }

    protected void firePropertyChange(String property, Object prev, Object newval)
    {
        // Events are fired by the provider for this object's id, so they reach listeners
        // registered on that id.
        provider.firePropertyChange(this.getObjectId(), property, prev, newval);
    }

    protected void firePropertyChange(String property, int prev, int newval)
    {
        // The int and boolean overloads pass primitive values on to the matching provider
        // overloads.
        provider.firePropertyChange(this.getObjectId(), property, prev, newval);
    }

    protected void firePropertyChange(String property, boolean prev, boolean newval)
    {
        provider.firePropertyChange(this.getObjectId(), property, prev, newval);
    }

    protected void fireContainerPropertyAdd(String property, Object newval)
    {
        // Reports one added value for the named property instead of an old and new pair.
        provider.fireContainerPropertyAdd(this.getObjectId(), property, newval);
    }

    protected void fireContainerPropertyRemove(String property, Object newval)
    {
        provider.fireContainerPropertyRemove(this.getObjectId(), property, newval);
    }

		public ObjectId getOpenTaskObjectId()
		{
			// Returns the shared static id, so changes made to the returned object affect every
			// plan.
			return this.openTaskObjectId;
		}

}

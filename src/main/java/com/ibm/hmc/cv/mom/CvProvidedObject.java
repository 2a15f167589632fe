/*
 * Abstract base for managed objects whose data sits behind an RClientObject proxy and whose
 * property reads, listener registration and event firing go to a CvObjectProvider, keyed by this
 * object's id. getProperty routes by name: some names go to the provider, "UIInfo" to a UIInfo
 * built once and cached, inherited MOM properties to the superclass, and any other name to the
 * proxy. setProperty accepts only inherited MOM properties other than ObjectId, which it writes
 * and announces, plus "UIInfo"; any other name throws, and so does every attention method. The
 * property-change events that go through firePropertyChange are dropped until a subclass calls
 * setInitCompleted(true).
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hwmca.fw.attn.Attention;
import com.ibm.hwmca.fw.attn.AttentionID;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ManagedObjectProperties;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.Trace;

import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the caption, the user-defined name and the name; the default UIInfo is built
 * from the first two.
 */
public abstract class CvProvidedObject
    extends CvMOMObject
    implements ManagedObjectProperties, CvCommonInterface
{
    
    /**
     * The BUNDLE used for CAPTION and other resource issues
     */
     final transient static String BUNDLE_NAME = "CvMomBundle"; 
    
    /**
     * Object attached UI information
     */
    private UIInfo mUIInfo;
                
    /**
     * Set by the constructor and used for getProperties, the provider-routed property names,
     * listener add and remove, and every fire method.
     */
    private CvObjectProvider mProvider;

    /**
     * Object performing actual HW access (actually it's a proxy)
     */
    protected RClientObject mObj;
    
    /**
     * Whether the object initialization is complete
     */
    private boolean mInitCompleted;
    
    /**
     * Constructor
     * @param provider
     */
    protected CvProvidedObject(CvObjectProvider provider)
    {
    	// A null mUIInfo means getUIInfo builds it on the first call that finds a proxy.
    	mUIInfo = null;
        mInitCompleted = false;
        // init only sets the persistence and grouping flags, so running it before mProvider is
        // assigned is harmless.
        init();
    	mProvider = provider;
    	Trace.trace("CVMOMROT",
              "<> CvProvidedObject.CvProvidedObject()" );

    }

    /**
     * Constructor which also set the object id
     * @param provider
     * @param objectId
     */
    protected CvProvidedObject(CvObjectProvider provider, ObjectId objectId)
    {
        mUIInfo = null;
        mInitCompleted = false;
        // The override below ignores a null id, so passing null here leaves the id as the
        // superclass set it.
        this.setObjectId(objectId);
        init();
        mProvider = provider;
        Trace.trace("CVMOMROT",
              "<> CvProvidedObject.CvProvidedObject()" );

    }         
    
    /**
     * After the base copy, the clone gets its own clone of the proxy through setRClientObject
     * instead of keeping this object's mObj.
     */
    public Object clone() throws CloneNotSupportedException
    {
        System.out.println("QQQ :: CVMOM : CvProvidedObject.clone() ->");
        // First clone MOM base level things
        CvProvidedObject obj = (CvProvidedObject)super.clone();

        // Now clone down proxy
        RClientObject cloneRclient = (RClientObject)mObj.clone();
        obj.setRClientObject(cloneRclient);
        return obj;
    }

    public Map getProperties(String[] propIds)
        throws NoSuchMethodException, InvocationTargetException
    {
        // The provider reads the properties for this id through the current proxy; both must
        // already be set.
        return mProvider.getPropertiesSynchronized(
            this.getObjectId(), 
            mObj, 
            propIds);
    }

    public UIInfo getUIInfo()
    {
        System.out.println("GUI-CHY :: ZZZ : getUIInfo(), mUIInfo = " + mUIInfo + " mObj = " + mObj + ", this = " + this);

        // When there is no proxy yet, null is returned and nothing is cached, so a call after
        // setObject can still build the UIInfo.
        if (mUIInfo == null)
        {
            if (mObj == null)
            {
                System.out.println("GUI-CHY :: ZZZ : getUIInfo() returns: " + null);
                return null;
            }
            String name = getUserDefinedName();
            LocalizableText caption = getCaption();
            // The user-defined name becomes the display name, and the type name comes from the
            // object's class id.
            mUIInfo = new UIInfo(new LocalizableText(name),caption,
                    "",
                    "",
                    getInheritObjectTypeName());
        }
        System.out.println("GUI-CHY :: ZZZ : getUIInfo() returns: " + mUIInfo + ", this = " + this);
        return mUIInfo;
    }
    
    public void setUIInfo(UIInfo uiInfo)
    {
        System.out.println("GUI-CHY :: ZZZ : setUIInfo() with uiInfo = " + uiInfo);
        if (uiInfo != null)
        {
            // Fall back to the inherited object type name when none is set
            LocalizableText objTypeName = uiInfo.getObjectTypeName();
            // A type name that is blank after trimming, e.g. "  ", counts as missing and is
            // replaced by the class-based one.
            if (objTypeName == null || objTypeName.toString().trim().length() <= 0)
            {
                uiInfo.setObjectTypeName(getInheritObjectTypeName());
            }
        }
        
        // Null is accepted and clears the cache, so the next getUIInfo rebuilds it from the proxy.
        mUIInfo = uiInfo;
    }
    
    private void init()
    {
        setAutoPersist(false);
    	setGroupable(true);
    }
    
    /**
     * The id goes through the null-ignoring setObjectId, while the proxy is always replaced, even
     * by null.
     */
    protected void setObject(ObjectId objectId, RClientObject rClientObj)
    {
        this.setObjectId(objectId);
        mObj = rClientObj;
    }

    /**
     * SYNCHRONIZED helper method to access the value of mInitCompleted
     */
    protected synchronized boolean isInitCompleted()
    {
    	return mInitCompleted;
    }
    /**
     * SYNCHRONIZED helper method to modify the value of mInitCompleted
     */
    protected synchronized void setInitCompleted(boolean init_completed)
    {
    	mInitCompleted = init_completed;
    }
    
    public RClientObject getRClientObject()
    {
        return mObj;
    }

    protected void setRClientObject(RClientObject rClientObj)
    {
        mObj = rClientObj;
    }

    protected abstract LocalizableText getCaption();
    
    public abstract String getUserDefinedName();
    
    public abstract String getName();


    public LocalizableText getInheritObjectTypeName()
    {
        LocalizableText result = null;
        
        // Picks the type name by exact class id, e.g. a CvFrame id gives
        // CvFrame.getObjectTypeName(); any other class gets an empty LocalizableText.
        ClassId classObjectId = getObjectId().getClassId();
        if(classObjectId.equals(new ClassId(CvComputerSystem.class)))
        {
            result = CvComputerSystem.getObjectTypeName();
            
            
        }
        else if(classObjectId.equals(new ClassId(CvFrame.class)))
        {
        	result = CvFrame.getObjectTypeName();
        }
        else if(classObjectId.equals(new ClassId(CvPartition.class)))
        {
        	result = CvPartition.getObjectTypeName();
        } 
        else
        {
        	result = new LocalizableText("");
        }
        
        return result;
    }
    
    public String getIntName()
    {
    	return this.getName();
    }

    public Object getProperty(String propertyName) throws NoSuchMethodException,
            InvocationTargetException
    {
        Object t = null;
        Trace.trace("CVMOMROT",
              "-> CvProvidedObject.getProperty(" + propertyName +")" );
        
        // The order of the checks matters: "UI-Status", "UIInfo" and "Children" are tested before
        // the inherited-property check, so these branches win even if a name is also inherited,
        // while the profile and licence names are only reached after it.
        if ("UI-Status".equals(propertyName))
        {
            t = mProvider.getProperty(this.getObjectId(), propertyName);
        }
        /* Check for UIInfo : */
        else if ("UIInfo".equals(propertyName))
        {
            t = this.getUIInfo();
        }
        else if ("Children".equals(propertyName))
        {
            Trace.trace("CVMOMROT",
                    "-> CvProvidedObject.getProperty CHILDREN_PROPERTY" );

              ObjectId objectId = this.getObjectId();
              ClassId classObjectId = objectId.getClassId();

              Trace.trace("CVMOMROT",
                      "-> CvProvidedObject.getProperty " +
                      "id = " + objectId +
                      " classId = " + classObjectId +
                      " mProvider = " + mProvider);
                      
              // Only computer systems, frames and partitions get their children from the provider;
              // any other class falls back to the superclass value.
              if(classObjectId.equals(new ClassId(CvComputerSystem.class)) ||
                 classObjectId.equals(new ClassId(CvFrame.class)) ||
                 classObjectId.equals(new ClassId(CvPartition.class)) )
              {
	              t = mProvider.getProperty(this.getObjectId(), propertyName);
	              Trace.trace("CVMOMROT",
	                      "-> CvProvidedObject.getProperty t = " + t);
	          }
              else
              {
                  t = super.getProperty(propertyName);                
              }
        }
        /* Check for CvMOMObject properties only: */
        else if(isInheritedMOMProperty(propertyName))
        {
            Trace.trace("CVMOMROT",
            		"<- CvProvidedObject.getProperty()" );
            t = super.getProperty(propertyName);
        }
        else if ("ActiveProf".equals(propertyName)
            || "DefaultProf".equals(propertyName))
        {
            t = mProvider.getProperty(this.getObjectId(), propertyName);
        }
        else if ("PermLicensedProcs".equals(propertyName)
            || "PermLicensedMem".equals(propertyName))
        {
            t = mProvider.getProperty(this.getObjectId(), propertyName);
        }
        else
        {
            // Every name not matched above, such as the R_Client_* properties, is read from the
            // proxy, so mObj must be set by then.
            Trace.trace("CVMOMROT",
            		"<- CvProvidedObject.getProperty()" );
            /* RClientObject property handling for R_Client_* :*/
            t = mObj.getProperty(propertyName);
        }
        return t;
    }

    public void addAttention(Attention attention)
    {
        Trace.trace("CVMOMROT",
                "-> CvProvidedObject.addAttention(Attention)" );
        // Attentions are not supported on these objects: every attention getter and mutator throws
        // the exception built by Util.
        throw Util
                .getUnsupportedGetOperationException("attention");
    }

    public void addAttentions(Collection attentions)
    {
        Trace.trace("CVMOMROT",
        	    "->CvProvidedObject.addAttentions(Collection)" );

        throw Util
                .getUnsupportedGetOperationException("attentions");
    }

    public boolean removeAttention(Attention attention)
    {
        Trace.trace("CVMOMROT",
        	      "-> CvProvidedObject.removeAttention(Attention)" );

        throw Util
                .getUnsupportedGetOperationException("attention");
    }

    public boolean removeAttentions(Collection attentions)
    {
        Trace.trace("CVMOMROT",
          	      "-> CvProvidedObjects.removeAttentions(Collection)" );

        throw Util
                .getUnsupportedGetOperationException("attentions");
    }

    public void removeAllAttentions()
    {
        Trace.trace("CVMOMROT",
        	      "-> CvProvidedObject.removeAllAttentions()" );

        throw Util
                .getUnsupportedGetOperationException("attentions");
    }

    
    public void setObjectId(ObjectId objectId)
    {
        // A null id is ignored so that the id already set is kept.
        if (objectId == null)
        {
            return;
        }

        super.setObjectId(objectId);
    }

    
    public void setProperty(String propertyName, Object propertyValue)
            throws NoSuchMethodException, InvocationTargetException
    {
        logInfo(
            "CVMOMROT", 
            "setProperty", 
            "-> propertyName = " + propertyName + ", newValue = "
            + propertyValue);
        
        System.out.println("GUI-CHY :: ZZZ : setProperty() with propertyName = " + propertyName + ", newValue = " + propertyValue);
        
        Object oldValue = null;
        
        // ObjectId is left out on purpose here and falls through to the final branch, which
        // throws.
        if(isInheritedMOMProperty(propertyName) && 
            !"ObjectId".equals(propertyName))        
        {
            // The old value has to be read before the superclass write, or the event would carry
            // the new value twice and be dropped as unchanged.
            oldValue = getProperty(propertyName);
            
            super.setProperty(propertyName, propertyValue);
            
            // Hook for subclasses, run after the value is stored and before listeners hear of it.
            this.removeWeakReference();
            
            // Notify listeners of the changed value
            this.firePropertyChange(propertyName, oldValue, propertyValue);
        }
        
        // UIInfo has got a separate handling:
        else if("UIInfo".equals(propertyName))
        {
            System.out.println("GUI-CHY :: ZZZ : calling setUIInfo() method now ...");
            // The cast means a value that is not a UIInfo throws ClassCastException; no change
            // event is fired for this property.
            setUIInfo((UIInfo)propertyValue);
        }
        else
        {
        	// Any other name is rejected, so provider-routed and proxy-routed properties are
        	// read-only through this method.
        	throw Util.getUnsupportedSetOperationException(propertyName);
        }
    }

    public List getAttentions()
    {
    	Trace.trace("CVMOMROT",
                "<> CvProvidedObject.getAttentions()" );
        throw Util
                .getUnsupportedGetOperationException("attentions");
    }

    public Attention getAttention(AttentionID attentionID)
    {
    	Trace.trace("CVMOMROT",
                "-> CvProvidedObject.getAttention(Id=" + attentionID + ")" );

        throw Util
                .getUnsupportedGetOperationException("attentions");
    }

    /**
     * Adds the specified listener for a particular property.
     * <p>
     * 
     * @param propertyName
     * @param listener
     */
    public void addPropertyChangeListener(
        String propertyName,
        PropertyChangeListener listener)
    {
    	Trace.trace("CVMOMROT",
                "<> CvProvidedObject.addPropertyChangeListener(propertyName="
                + propertyName + ",listener=" + listener + ")");

        // The registration is stored by the provider under this object's id, not in this object.
        mProvider.addPropertyChangeListener(
            this.getObjectId(), 
            propertyName, 
            listener);
    }

    /**
     * Adds the specified listener for any property.
     * <p>
     * 
     * @param listener
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
    	Trace.trace("CVMOMROT",
                "<> CvProvidedObject.addPropertyChangeListener(listener="
                + listener + ")");

        mProvider.addPropertyChangeListener(this.getObjectId(), listener);
    }

    /**
     * @param propertyName
     * @param listener
     */
    public void removePropertyChangeListener(
        String propertyName,
        PropertyChangeListener listener)
    {
    	Trace.trace("CVMOMROT",
                "<> CvProvidedObject.removePropertyChangeListener(propertyName="
                + propertyName + ",listener=" + listener + ")");

        mProvider.removePropertyChangeListener(
            this.getObjectId(), 
            propertyName, 
            listener);
    }

    /**
     * @param listener
     */
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
    	Trace.trace("CVMOMROT",
                "<> CvProvidedObject.removePropertyChangeListener(listener="
                + listener + ")");

        mProvider.removePropertyChangeListener(this.getObjectId(), listener);
    }

    /**
     * Fires a property change event
     * <p>
     * 
     * @param propertyName
     * @param oldValue
     * @param newValue
     */
    protected void firePropertyChange(
        String propertyName,
        Object oldValue,
        Object newValue)
    {
    	// Until setInitCompleted(true) is called, values set through setProperty change but notify
    	// nobody.
    	if (!isInitCompleted()) return;
    	
        mProvider.firePropertyChange(
            this.getObjectId(), 
            propertyName, 
            oldValue, 
            newValue);
    }

    /**
     * @param propertyName
     * @param oldValue
     * @param newValue
     */
    protected void firePropertyChange(
        String propertyName,
        int oldValue,
        int newValue) 
    {
        if (!isInitCompleted()) 
        {
        	return;
        }
        
        // Same gate as the object version; the int values go to the provider unboxed.
        mProvider.firePropertyChange(
            this.getObjectId(), 
            propertyName, 
            oldValue,
            newValue);
    
    }
    

    protected void firePropertyChange(
            String propertyName,
            boolean oldValue,
            boolean newValue) 
        {    	
            // Same gate as the other variants; this one also skips the call when no provider is
            // set.
            if (!isInitCompleted()) 
            {
            	return;
            }
            
            if(mProvider != null)
            {
                mProvider.firePropertyChange(
                    this.getObjectId(), 
                    propertyName, 
                    oldValue,
                    newValue);
            }                
        }
        
    /**
     * Fire event when new value is added into containerPropertyName property
     * 
     * This is only applicable to the container objects
     * <p>
     * @param containerPropertyName
     * @param value
     */
    protected void fireContainerPropertyAdd(
        String containerPropertyName, 
        Object value)
    {
        // Unlike the property-change variants, container add and remove events are not held back
        // by the init flag.
        mProvider.fireContainerPropertyAdd(
            this.getObjectId(), 
            containerPropertyName, 
            value);
    }

    /**
     * Fire event when some value is removed from containerPropertyName property
     * 
     * This is only applicable to the container objects
     * <p>
     * 
     * @param containerPropertyName
     * @param value
     */
    protected void fireContainerPropertyRemove(
        String containerPropertyName, 
        Object value)
    {
        mProvider.fireContainerPropertyRemove(
            this.getObjectId(), 
            containerPropertyName, 
            value);
    }
    
    /**
     * Builds "<runtime class>.<method>() <message>", e.g. a subclass calling setProperty logs
     * "...CvPartition.setProperty() -> propertyName = ...", and sends the same text to standard
     * output and HMCLogger.
     */
    protected void logInfo(String compID, String method, String message)
    {
        StringBuffer buf = new StringBuffer();

        buf.append(this.getClass().getName());
        buf.append('.').append(method).append("() ");
        buf.append(message);
        System.out.println(buf.toString());

        HMCLogger.info(compID, buf.toString());
    }

    protected void logInfo(
        String compID,
        String method,
        String message,
        Throwable throwable)
    {
        StringBuffer buf = new StringBuffer();

        buf.append(this.getClass().getName());
        buf.append('.').append(method).append("() ");
        buf.append(message);

        System.out.println(buf.toString());
        HMCLogger.info(compID, buf.toString(), throwable);
    }
    
    /**
     * Called by setProperty after an inherited property changes; the base version does nothing.
     */
    protected void removeWeakReference()
    {
        // Do nothing by default
    }
    
    protected UIInfo getUIInfo(RClientObject rClientObj)
    {
        System.out.println("GUI-CHY :: ZZZ : getUIInfo(RClientObject)" + ", mUIInfo = " + mUIInfo + " mObj = " + mObj + ", this = " + this);

        // Shares the cache with getUIInfo(), so whichever getter runs first decides the cached
        // UIInfo. The null check is on mObj, not on the argument.
        if (mUIInfo == null)
        {
            if (mObj == null)
            {
                System.out.println("GUI-CHY :: ZZZ : getUIInfo(RClientObject) returns: " + null);
                return null;
            }
            // Only the name comes from the given proxy; the caption and type name come from this
            // object.
            String name = getUserDefinedName(rClientObj);
            LocalizableText caption = getCaption();
            mUIInfo = new UIInfo(new LocalizableText(name),caption,
                    "",
                    "",
                    getInheritObjectTypeName());
        }
        System.out.println("GUI-CHY :: ZZZ : getUIInfo(RClientObject) returns: " + mUIInfo + ", this = " + this);
        return mUIInfo;
    }
    
    /**
     * Ignores the argument by default; subclasses can override it to read the name from a proxy
     * other than mObj.
     */
    protected String getUserDefinedName(RClientObject rClientObj)
    {
    	return getUserDefinedName();
    }
}

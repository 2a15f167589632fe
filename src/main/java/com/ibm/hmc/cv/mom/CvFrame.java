/*
 * Represents one frame as a managed object that takes nearly all its data from the shared
 * CvFrameProvider singleton. Class loading compiles a pattern for splitting frame names, fills the
 * status sets, builds the ObjectId of the frame-properties task and reads a map of interface
 * implementations from a properties file. Every constructor runs init, which installs the status
 * sets, starts the frame at NO_CONNECTION, registers those implementations and only then marks
 * initialization complete; getStatus depends on that flag. Machine type, model and serial number
 * are parsed from the Name key property, while status, active side, I/O drawers, children and UI
 * properties come from the provider.
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hsc.ccfw.mom.MTMS;
import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Status;
import com.ibm.hwmca.fw.ui.UIProperties;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.PropertiesTool;
import com.ibm.hwmca.fw.util.Trace;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class CvFrame extends CvProvidedObject implements CvCommonInterface, MTMS, CvFrameProperties
{
    static Map sPropertiesMap;
    private static final String sUTILITY_CLASS_PROPERTIES = "ptower.utilclasses.properties";

    private static final LocalizableText sOBJ_TYPE_NAME = new LocalizableText( "com.ibm.hmc.common.bundles.CvUIBundle",
                                                                               "CvFrame.uiinfo.tname" );
    /**
     * Shared by every frame and cast to CvFrameProvider where frame-specific lookups such as
     * status, active side and I/O drawers are needed.
     */
    private static final CvObjectProvider sProvider     = CvFrameProvider.getCvFrameProvider();
    
    static Set sSUPPORTED_STATUS = new HashSet();
    static Set sACCEPTABLE_STATUS = new HashSet();
    
    private static Pattern sPattern = null;
    private static Matcher sMatcher = null;
    /**
     * Matches exactly three runs of letters and digits, each pair separated by one
     * non-alphanumeric character; groups 1, 2 and 3 feed getMachineType, getModel and
     * getSerialNumber.
     */
    private static final String sREG_EXP = "([\\p{Alnum}]*)[^\\p{Alnum}]([\\p{Alnum}]*)[^\\p{Alnum}]([\\p{Alnum}]*)";
    
    protected static ObjectId openTaskObjectId;
    
    static {
        
            try {
                sPattern = Pattern.compile( sREG_EXP );
            }
            catch(PatternSyntaxException pe){
                // On a syntax error the exception is only traced and sPattern keeps its null
                // value.
                Trace.trace( "CVMOMROF", pe );
            }

        sSUPPORTED_STATUS.add( CvFrameStatus.STARTING_UNKNOWN );
        sSUPPORTED_STATUS.add( CvFrameStatus.STANDBY_BOOTING );
        sSUPPORTED_STATUS.add( CvFrameStatus.STANDBY_STANDBY );
        sSUPPORTED_STATUS.add( CvFrameStatus.STANDBY_NOT_AVAILABLE );
        sSUPPORTED_STATUS.add( CvFrameStatus.PENDING_FRAME_NUMBER );
        sSUPPORTED_STATUS.add( CvFrameStatus.INCOMPLETE );
        sSUPPORTED_STATUS.add( CvFrameStatus.VERSION_MISMATCH );
        sSUPPORTED_STATUS.add( CvFrameStatus.NO_CONNECTION );
        sSUPPORTED_STATUS.add( CvFrameStatus.FAILED_AUTH );
        sSUPPORTED_STATUS.add( CvFrameStatus.PENDING_AUTH );
        
        sACCEPTABLE_STATUS.add( CvFrameStatus.STARTING_UNKNOWN );
        sACCEPTABLE_STATUS.add( CvFrameStatus.STANDBY_BOOTING );
        sACCEPTABLE_STATUS.add( CvFrameStatus.STANDBY_STANDBY );
        sACCEPTABLE_STATUS.add( CvFrameStatus.STANDBY_NOT_AVAILABLE );
        sACCEPTABLE_STATUS.add( CvFrameStatus.PENDING_FRAME_NUMBER );
        sACCEPTABLE_STATUS.add( CvFrameStatus.INCOMPLETE );
        sACCEPTABLE_STATUS.add( CvFrameStatus.VERSION_MISMATCH );
        sACCEPTABLE_STATUS.add( CvFrameStatus.NO_CONNECTION );
        sACCEPTABLE_STATUS.add( CvFrameStatus.FAILED_AUTH );
        sACCEPTABLE_STATUS.add( CvFrameStatus.PENDING_AUTH );

        openTaskObjectId = new ObjectId("com.ibm.hmc.cv.mom", "CvTask");
        openTaskObjectId.setKeyProperty("Name", "com.ibm.hmc.ui.frame.properties.FramePropertiesTask");
        
        String configFilePath = null;
        try {
            // Prefers the directory that BaseFileControl reports for the file; if that lookup
            // throws HException, the bare file name is passed on instead.
            configFilePath = BaseFileControl.getFilePath(sUTILITY_CLASS_PROPERTIES) + sUTILITY_CLASS_PROPERTIES;
        }
        catch (HException e)
        {
            configFilePath = sUTILITY_CLASS_PROPERTIES;
        }
        // The result may be null, in which case init skips registering interface implementations.
        sPropertiesMap = PropertiesTool.readCustomProperties(configFilePath);
    }
    
    protected CvFrame()
    {
        super( sProvider );
        init();
    }
    
    protected CvFrame(ObjectId frameId)
    {
        this( sProvider, frameId );
    }

    private CvFrame(CvObjectProvider provider, ObjectId objId)
    {
        super( provider, objId );
        
        init();

        Trace.trace( "CVMOMROT", "<> CvFrame.CvFrame()" );
    }

    public Object getProperty(String name) throws NoSuchMethodException,
                                          InvocationTargetException
    {
            Trace.trace( "CVMOMROT", "-> CvFrame.getProperty(" + name + ")" );
        
          Object result = null;
          
          // Status is answered by getStatus rather than the superclass, so it goes through the
          // provider's state-code mapping, or gives NO_CONNECTION before init completes.
          if("Status".equals(name)) {
              
              result = getStatus();
          }          
          else {
              
              result = super.getProperty( name );
          }

          return result;
    }
    
    public Status getStatus()
    {
        // Until init has set the completion flag, for example while a constructor is still
        // running, the provider is not asked and the frame reports NO_CONNECTION.
        if ( !isInitCompleted() )
        {
            return CvFrameStatus.NO_CONNECTION;
        }
        return ((CvFrameProvider)sProvider).getFrameStatus(getObjectId());
    }
    
    /**
     * Returns true if the active side of the frame is side A.
     * Returns false if the active side of the frame is side B.
     * 
     * @return active side info
     */
    public boolean getActiveSide()
    {
        logInfo( "CVMOMROT", "getActiveSide", "-> MOM-TEST");

        ObjectId frameId = getObjectId();
        
        return ((CvFrameProvider)sProvider).getActiveSide(frameId);
    }
    
    /**
     * Returns children for the current frame.
     * 
     * @return a list of children
     */
    public List getChildren()
    {
        logInfo( "CVMOMROT", "getChildren", "-> MOM-TEST");

        ObjectId frameId = getObjectId();
        
        // The provider routes Children to getFrameChildren, which builds a new empty list.
        return (List)sProvider.getProperty(frameId, "Children");
    }
    
    public Set getIODrawers()
    {
        return ((CvFrameProvider)sProvider).getFrameIODrawers(getObjectId());
    }
    
    public String getName()
    {
        return (String)getObjectId().getKeyProperty("Name");
    }
    
    public UIProperties getUIProperties()
    {
        logInfo( "CVMOMROT", "getUIProperties", "-> MOM-TEST");

        ObjectId frameId = getObjectId();
        
        return (UIProperties)sProvider.getProperty(frameId, "UIProperties");
    }
    
    public String getMachineType()
    {
        String frameName = getName();

        String mType = "";

        // matches requires the whole name to fit the pattern: a name like ABC-123*XY9 gives ABC,
        // while a name with only two parts gives an empty string.
        Matcher pMatcher = sPattern.matcher(frameName);

        if(pMatcher.matches()) {
              mType = pMatcher.group(1);
        }

        return mType;
    }

    public String getModel()
    {
        String frameName = getName();
        
        String modelName="";

        Matcher pMatcher = sPattern.matcher(frameName);
        
        if(pMatcher.matches()) {
            
              // Same parse as getMachineType, taking the second run; ABC-123*XY9 yields 123.
              modelName = pMatcher.group(2);
        }

        return modelName;
    }

    public String getSerialNumber()
    {
        String frameName = getName();
        String serialNumber = "";

        Matcher pMatcher = sPattern.matcher(frameName);
        
        if(pMatcher.matches()) {
        
              // Takes the third run of the same parse; ABC-123*XY9 yields XY9.
              serialNumber = pMatcher.group(3);
        }
        
        return serialNumber;
    }

    public String getUserDefinedName()
    {
        return (String)mObj.getProperty( "UserDefinedName" );
    }

    public boolean isSlaveFSPExists()
    {
        Trace.trace( "CVMOMROT", "<> isSlaveFSPExists()" );

        // The value is unboxed from a Boolean, so the SlaveFSPExists property must be present; a
        // null value would throw NullPointerException.
        return (Boolean)mObj.getProperty( "SlaveFSPExists" );
    }
    
    protected LocalizableText getCaption ( )
    {
        return new LocalizableText( "com.ibm.hmc.common.bundles.CvUIBundle", "CvFrame.uiinfo.tname" );
    }
    
    protected String getUserDefinedName ( RClientObject rClientObject )
    {
        return (String)rClientObject.getProperty( "UserDefinedName" );
    }
    
    public ObjectId getOpenTaskObjectId()
    {
        return openTaskObjectId;
    }
    
    public static LocalizableText getObjectTypeName()
    {
        return sOBJ_TYPE_NAME;
    }
    
    private void init(){
        
        setSupportedStatus( sSUPPORTED_STATUS );
        setAcceptableStatus( sSUPPORTED_STATUS );
        
        // Each frame starts at NO_CONNECTION; its live status is obtained later through getStatus.
        setStatus(CvFrameStatus.NO_CONNECTION);
        
        if (sPropertiesMap != null) {
        
            Set cSet = sPropertiesMap.keySet();
            
        	for (Iterator i = cSet.iterator(); i.hasNext();) {
                
                // Keys of the properties map must be Class objects; any other key type fails this
                // cast with ClassCastException.
                Class pClass = (Class) i.next();
                
                Object iImpl = sPropertiesMap.get(pClass);
                
                // Registers the configured implementation of each interface against this frame's
                // runtime class.
                addClassInterfaceImpl(this.getClass(),
                                          pClass, 
                                          iImpl);
            }
        }
        
        // Set last, so getStatus keeps returning NO_CONNECTION until the status sets and interface
        // implementations are all in place.
        setInitCompleted(true);
    }
}

package com.ibm.hmc.cv.mom;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.PropertiesTool;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A class that represents a IODrawer for a C/V managed system.
 */
public class CvIODrawer extends CvProvidedObject implements CvCommonInterface {

    /** The provider for this object. */
    private static final CvObjectProvider sProvider = CvIODrawerProvider.getCvIODrawerProvider();

    //The name of the properties file for the util class dependencies
    private static final String sUTILITY_CLASS_PROPERTIES = "ptower.utilclasses.properties";
    /**
     * This map is filled once when the class loads and is then shared by every drawer for its init
     * registration. Its keys are expected to be Class objects.
     */
    static Map sPropertiesMap; 

    static {
        String utilPropertiesFilePath;
        try {
            // If the properties directory cannot be resolved, the bare file name is used instead,
            // which resolves against the working directory, and the exception is traced.
            utilPropertiesFilePath = BaseFileControl.getFilePath(sUTILITY_CLASS_PROPERTIES)
                           + sUTILITY_CLASS_PROPERTIES;
        } catch (HException e) {
            utilPropertiesFilePath = sUTILITY_CLASS_PROPERTIES;
            Trace.trace("CVMOMROF", e );        
        }
        
        sPropertiesMap = PropertiesTool.readCustomProperties(utilPropertiesFilePath);
    }
    
    /**
     * Constructor protected default constructor.
     */
    protected CvIODrawer() {
        // call super with the object provider
        super(sProvider);
        // init registers the utility implementations and sets init-complete; both constructors
        // must call it.
        init();
        
        Trace.trace("CVMOMROT", "<> CvIODrawer.CvIODrawer()");
    }
    
    /**
     * Constructor protected constructor.
     * 
     * @param aObjectId
     */
    protected CvIODrawer(ObjectId aObjectId) {
        this( sProvider, aObjectId );
    }
    
    /**
     * Constructor private constructor.
     * 
     * @param aObjectProvider
     * @param aObjectId
     */
    private CvIODrawer(CvObjectProvider aObjectProvider, ObjectId aObjectId) {
        // call super with the object provider
        super(aObjectProvider,aObjectId);
        
        init();
        
        Trace.trace("CVMOMROT", "<> CvIODrawer.CvIODrawer()");        
    }

    /**
     * Retrieve the frame that contains the IO Drawer.
     * 
     * @return the <code>CvFrame</code> object
     */
    public CvFrame getFrame() {
        String methodName = "getFrame";
        // The frame is looked up through the provider on every call and is not cached.
        logInfo("CVMOMROT", methodName, "->");

        // retrieve the objectid
        ObjectId objId = getObjectId();
        
        // call CvIODrawerProvider method to get frame
        CvFrame retFrame = ((CvIODrawerProvider)sProvider).getFrame(objId);

        logInfo("CVMOMROT", methodName, "<- (retFrame = " + retFrame + ")");

        // return the frame object 
        return retFrame;
    }

    
    /**
     * Get the machine type.
     * @return The machine type string.
     */
    public String getMachineType() {
        // machineType of name in the format of <Prefix>*<MachineType>-<Model>*<SerialNumber>
        String machineType = null;
        // The name has the form Prefix*Type-Model*Serial, for example "X*9117-570*10ABCDE" gives
        // type "9117". The result is null when the name is null or lacks '*' or '-'.
        String name = getName();
        if( name == null )
        return machineType;

        // find '*' to get machine type.
        int starPos = name.indexOf('*');
        if( starPos >= 0 ) {
        // strip off the beginning part.
        String tmpName = name.substring(starPos+1);
        // find '-' to machineType
        int dashPos = tmpName.indexOf('-');
        if( dashPos >= 0 ) {
            // find machineType
            machineType = tmpName.substring(0, dashPos);
        }
        }

        // return machineType
        return machineType;
    }

    
    /**
     * Get the model string.
     * @return The model string.
     */
    public String getModel() {
        // model of name in the format of <Prefix>*<MachineType>-<Model>*<SerialNumber>
        String model = null;
        // For "X*9117-570*10ABCDE" the model is "570". A '*' after the dash is required, otherwise
        // the result is null.
        String name = getName();
        if( name == null )
        return model;
                    
        // find '*' to get past the prefix.
        int starPos = name.indexOf('*');
        if( starPos >= 0 ) {
        // strip off beginning part.
        String tmpName = name.substring(starPos+1);

        // find '-' to get past the machine type
        int dashPos = tmpName.indexOf('-');
        if( dashPos >= 0 ) {
            // strip off beginning part.
            String tmp = tmpName.substring(dashPos+1);
                        
            // find '*' to get model.
            int starPos2 = tmp.indexOf('*');
            if( starPos2 >= 0 ) {
            // find model.
            model = tmp.substring(0, starPos2);
            }
        }
        }

        // return model
        return model;
    }

    
    /**
     * Get the serial number string.
     * @return The serial number string.
     */
    public String getSerialNumber() {
        // serial number of name in the format of <Prefix>*<MachineType>-<Model>*<SerialNumber>
        String serial = null;
        // This uses the last '*', so "X*9117-570*10ABCDE" gives "10ABCDE". A name with a single
        // '*' returns the text after that one star.
        String name = getName();
        if( name == null )
            return serial;
                    
        // find last '*' to get SerialNumber.
        int starPos = name.lastIndexOf('*');
        if( starPos >= 0 ) {
            // strip off the begin part.
            serial = name.substring(starPos+1);
        }

        // return serial number
        return serial;
    }
    
    /**
     * Retrieve the Name key property of the IO Drawer.
     * @return Name of the IO Drawer
     */
    public String getName() {
        // return this objects primary property
        return (String) getObjectId().getKeyProperty("Name");
    }

    /**
     * Retrieve the userDefinedName property.
     * @return Always null.
     */
    public String getUserDefinedName() {
        // user defined name is not supported by CV
        return null;
    }
    
    /**
     * Method from <code>ProvidedObject</code> to get the caption.  This method
     * returns a caption (if necessary) that can NOT be achieved through a property on the 
     * object.
     * <p>
     * For CV system, returns always IODrawerCaption.
     * 
     * @return a <code>LocalizableText</code> object that contains the caption for this object.
     */
    protected LocalizableText getCaption() {
        // use the IODrawer caption
        return new LocalizableText("CvMomBundle", "IODrawerCaption" );
        
    }
    
    /**
     * Registers the class/interface implementations read from the utility class properties.
     */
    private void init() {
        if (sPropertiesMap != null ) {
            Set keySet = sPropertiesMap.keySet();
            Iterator it = keySet.iterator();
            while(it.hasNext()){
                // The cast fails with ClassCastException if the properties reader produced
                // non-Class keys. Each mapping is registered against the runtime class of this
                // drawer.
                Class cls = (Class) it.next();
                Object impl = sPropertiesMap.get(cls);
                addClassInterfaceImpl( this.getClass(), cls,
                    impl);
            }
        }
        // Init is marked complete even when the properties map is null, leaving no implementations
        // registered.
        setInitCompleted(true);
    }

}

package com.ibm.hmc.cv.mom;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.PropertiesTool;
import com.ibm.hwmca.fw.util.Trace;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class adds the FederationSwitches management capability to the 
 * ManagedObject framework.
 *
 * Extends CvProvidedObject.
 *
 * Implements CvCommonInterface. 
 *
 */
public class CvFederationSwitches extends CvProvidedObject
                                  implements CvCommonInterface {

    // this map contains the Map information of all classes in mom
    // that implement CvUtilityInterface so we only make a call to
    // read the properties file once and not multiple times
    static Map sPropertiesMap = null;

    // This is the utility classes properties file name as part of the base properties path.
    private static final String sUTILITY_CLASS_PROPERTIES = "ptower.utilclasses.properties";

    /**
     * This is the fixed name of the singleton group and also the value of its "Name" object id
     * key.
     */
    private static final String FEDERATION_SWITCHES = "FederationSwitches";

    // the provider that creates the object
    private static final CvFederationSwitchesProvider sProvider
        = CvFederationSwitchesProvider.getCvFederationSwitchesProvider();

    /**
     * The singleton is built by getInstance, which is synchronized.
     */
    private static CvFederationSwitches sSwitches = null;

    // static code
    static {
      // get a handle to the map of the utility properties file for handling plug-in data
      // get the static map reference
      String filePath = "";
      try {
        // The path is the base directory plus the file name; if the lookup fails, the bare file
        // name is used instead.
        filePath = BaseFileControl.getFilePath(sUTILITY_CLASS_PROPERTIES) + sUTILITY_CLASS_PROPERTIES;
      }
      catch (HException hex) {
        Trace.trace("CVMOMROF", hex);
        filePath = sUTILITY_CLASS_PROPERTIES;
      }

      sPropertiesMap = PropertiesTool.readCustomProperties(filePath);
    } // end static initializer

    /**
     * Constructor of the FederationSwitches group.
     *
     */
    protected CvFederationSwitches () {
        super(sProvider);
        init();
        Trace.trace("CVMOMROT", "<> CvFederationSwitches.CvFederationSwitches()");
    }

    /**
     * Constructor of the FederationSwitches group.
     *
     * @param id FederationSwitches object identifier
     */
    protected CvFederationSwitches (ObjectId id) {
        this(sProvider, id);
    }

    /**
     * Constructor of the internal FederationSwitch Group.
     *
     * @param provider The CvProvidedObject and CvRoutedInterface implementation provider
     * @param id FederationSwitch object identifier
     */
    private CvFederationSwitches (CvObjectProvider provider, ObjectId id) {
        super(provider, id);
        init();
        Trace.trace("CVMOMROT", "<> CvFederationSwitches.CvFederationSwitches()");
    }

    /**
     * Get the frames which contain the federation switches cages.
     *
     * @return a set of frames.
     */
    public Set getAllFederationSwitchFrames() {

        // The work is delegated to the shared provider, which queries the frames and cages on
        // every call.
        return sProvider.getAllFederationSwitchFrames();
    }

    /**
     * Get the name of the FederationSwitches group.
     * @return Name of FederationSwitches group. 
     */
    public String getName() {
        return FEDERATION_SWITCHES;
    }

    /**
     * The user-defined name of the FederationSwitches group is not supported.
     * @return never returns; always throws the unsupported operation exception.
     */
    public String getUserDefinedName() {
        throw Util.getUnsupportedGetOperationException("UserDefinedName");
    }

    /**
     * This method returns a singleton FederationSwitches object.
     */
    synchronized protected static CvFederationSwitches getInstance() {
        if (sSwitches == null) {
            ClassId classId = new ClassId(CvFederationSwitches.class);
            // The object id is built only from the class, plus the fixed name key, so every call
            // describes the same group.
            ObjectId oid = new ObjectId(classId.getPackageName(), classId.getClassName());
            oid.setKeyProperty("Name", FEDERATION_SWITCHES);
            sSwitches = new CvFederationSwitches(oid);
        }

        Trace.trace("CVMOMROT", "<> CvFederationSwitches.getInstance()");
        return sSwitches;
    }

    /**
     * Returns the caption of the FederationSwitches group
     * @return LocalizableText object containing the localized caption of this object
     */
    protected LocalizableText getCaption() {
        return new LocalizableText("com.ibm.hmc.common.bundles.CvUIBundle", "CvFederationSwitches.caption");
    }

    /**
     * Sets the UI info, registers the configured interface implementations, and then marks init as
     * complete.
     */
    private void init() {
        setUIInfo(new UIInfo(new LocalizableText("CvMomBundle", "FederationSwitches"),
                             new LocalizableText("CvMomBundle", "FederationSwitchesCaption")));

        // now dyna load the interface impls corresponding to the interfaces in
        // the properties map we got back from the call to load the mom
        // custom classes property file
        if (sPropertiesMap != null) {

            // for each interface (key set) find the implementation
            Set jClasses = sPropertiesMap.keySet();
            Iterator i = jClasses.iterator();
            while (i.hasNext()) {

                // Keys are cast to Class, so the map must be keyed by interface Class objects.
                Class utInterfaceClass = (Class) i.next();
                Object obj = sPropertiesMap.get(utInterfaceClass);

                addClassInterfaceImpl(this.getClass(), utInterfaceClass, obj);
            } // end while I have elements
        } // end if we got info...

        setInitCompleted(true);
    }
}

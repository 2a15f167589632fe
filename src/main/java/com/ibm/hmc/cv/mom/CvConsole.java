package com.ibm.hmc.cv.mom;

import com.ibm.hwmca.base.util.BaseFileControl;
import com.ibm.hwmca.fw.HException;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.Status;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.PropertiesTool;
import com.ibm.hwmca.fw.util.Trace;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * This class adds the Console management capability to the 
 * ManagedObject framework.
 *
 * Extends CvProvidedObject.
 *
 * Implements CvCommonInterface. 
 *
 */
public final class CvConsole extends CvProvidedObject implements CvCommonInterface {

    // this map contains the Map information of all classes in mom
    // that implement CvUtilityInterface so we only make a call to
    // read the properties file once and not multiple times
    static Map sPropertiesMap = null;

    // This is the utility classes properties file name as part of the base properties path.
    private static final String sUTILITY_CLASS_PROPERTIES = "ptower.utilclasses.properties";

    // the provider that creates the object
    private static final CvObjectProvider sProvider =
        CvConsoleProvider.getCvConsoleProvider();

    // object state
    static Set sSUPPORTED_STATUS = new HashSet();

    // keep variables for using regular expressions at the class level to conserve
    // memory
    private static Pattern sPattern = null;
    /**
     * The matcher field is never assigned in this class.
     */
    private static Matcher sMatcher = null;

    // assume the first string block is alnum and contains the utility class
    // interface package name.  The same goes for the second but for the class name
    private static final String sREG_EXP = "([\\p{Alnum}]*)[^\\p{Alnum}]([\\p{Alnum}]*)[^\\p{Alnum}]([\\p{Alnum}]*)";

    // static code
    static {
      // compile the pattern once to match it multiple times
      try {
        // If compiling fails, the trace is the only record and sPattern stays null.
        sPattern = Pattern.compile(sREG_EXP);
      }
      catch (PatternSyntaxException pse) {
        Trace.trace("CVMOMROF", pse);
      }

      // OPERATING is the only supported status; init uses this set for both the supported and the
      // acceptable status.
      sSUPPORTED_STATUS.add(Status.OPERATING);

      // get a handle to the map of the utility properties file for handling plug-in data
      // get the static map reference
      String filePath = "";
      try {
        // The properties path is the base directory of the file followed by the file name; if the
        // lookup fails, the bare file name is used instead.
        filePath = BaseFileControl.getFilePath(sUTILITY_CLASS_PROPERTIES) + sUTILITY_CLASS_PROPERTIES;
      }
      catch (HException hex) {
        Trace.trace("CVMOMROF", hex);
        filePath = sUTILITY_CLASS_PROPERTIES;
      }

      // The map is read once per class load and shared by every console; it may be null, which
      // init checks before use.
      sPropertiesMap = PropertiesTool.readCustomProperties(filePath);
    } // end static initializer

    /**
     * Constructor of the Console
     */
    protected CvConsole () {
      // Each constructor calls init, so the status and the interface implementations are set up
      // however the object is built.
      super(sProvider);
      init();
      Trace.trace("CVMOMROT", "<> CvConsole.CvConsole()");
    }

    /**
     * Constructor of the Console.
     *
     * @param id Console object identifier
     */
    protected CvConsole (ObjectId id) {
      this(sProvider, id);
    }

    /**
     * Constructor of the Console.
     *
     * @param provider The CvProvidedObject and CvRoutedInterface implementation provider
     * @param id Console object identifier
     */
    private CvConsole (CvObjectProvider provider, ObjectId id) {
      super(provider, id);
      init();
      Trace.trace("CVMOMROT", "<> CvConsole.CvConsole()");
    }

    /**
     * Get the name of the console system.
     * @return Name of this system. 
     */
    public String getName() {
        // The name comes from the "Name" key property of the object id, so it is null when that
        // key is absent.
        return (String) getObjectId().getKeyProperty("Name");
    }

    /**
     * The user-defined name of the console system is not supported.
     * @return never returns; always throws the unsupported operation exception.
     */
    public String getUserDefinedName() {
        throw Util.getUnsupportedGetOperationException("UserDefinedName");
    }

    /*
     * Returns the caption of this console
     * @return LocalizableText object containing the localized caption of this object
     */
    protected LocalizableText getCaption() {
        return new LocalizableText("CvMomBundle", "ConsoleCaption");
    }

    /**
     * Initializes this console object.
     */
    private void init() {
        setSupportedStatus(sSUPPORTED_STATUS);
        setAcceptableStatus(sSUPPORTED_STATUS);
        setStatus(Status.OPERATING);

        // now dyna load the interface impls corresponding to the interfaces in
        // the properties map we got back from the call to load the mom
        // custom classes property file
        if (sPropertiesMap != null) {

          // for each interface (key set) find the implementation
          Set jClasses = sPropertiesMap.keySet();
          Iterator i = jClasses.iterator();
          while (i.hasNext()) {

            // Keys are cast to Class, so the map must be keyed by interface Class objects, not by
            // strings.
            Class utInterfaceClass = (Class) i.next();
            Object obj = sPropertiesMap.get(utInterfaceClass);

            addClassInterfaceImpl(this.getClass(), utInterfaceClass, obj);
          } // end while I have elements
        } // end if we got info...

        // Init is reported complete only after every interface implementation has been registered.
        setInitCompleted(true);
    }
}

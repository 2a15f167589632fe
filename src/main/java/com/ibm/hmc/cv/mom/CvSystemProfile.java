/*
 * Represents a system profile managed object bound to the shared CvSystemProfileProvider. Loading
 * the class compiles a pattern, fixes the supported status to OPERATING and reads a map of
 * interface-to-implementation entries. Each construction then runs init, which applies that status
 * and registers those implementations for this class.
 */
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
 * This class extends <code>CvProvidedObject</code> and represents a system profile
 * managed object.
 */
public final class CvSystemProfile extends CvProvidedObject implements CvCommonInterface {


	static Map sPropertiesMap;

    private final static String  sUTILITY_CLASS_PROPERTIES = "ptower.utilclasses.properties";

    /**
     * Static fields are initialised in textual order, so the provider exists before the static
     * block below runs and before any constructor uses it.
     */
    private static final CvObjectProvider sProvider = CvSystemProfileProvider.getCvSystemProfileProvider();
	static Set sSUPPORTED_STATUS = new HashSet();

	  private static Pattern sPattern;
		private static Matcher sMatcher;
		
		/**
		 * Matches three alphanumeric runs separated by single non-alphanumeric characters. For
		 * example, "ab-12_c" gives the groups "ab", "12" and "c".
		 */
		private static final String sREG_EXP  = 
			"([\\p{Alnum}]*)[^\\p{Alnum}]([\\p{Alnum}]*)[^\\p{Alnum}]([\\p{Alnum}]*)";

	static {
	      try {
	        sPattern = Pattern.compile(sREG_EXP);
	      } catch (PatternSyntaxException pse) {
	    	  Trace.trace("CVMOMROF", pse);
	      }
	    	sSUPPORTED_STATUS.add(Status.OPERATING);
	        String sFullPath;
	    	try {
	    		// The file name is appended to the directory returned by BaseFileControl. If that
	    		// lookup throws, the bare file name is read instead.
	    		sFullPath = BaseFileControl.getFilePath(sUTILITY_CLASS_PROPERTIES) + sUTILITY_CLASS_PROPERTIES;
			} catch (HException he) {
				Trace.trace("CVMOMROF", he);
	    		sFullPath = sUTILITY_CLASS_PROPERTIES;
	    	}
	    	// A null map here makes init skip interface registration for every instance.
	    	sPropertiesMap = PropertiesTool.readCustomProperties(sFullPath);
	}
	  protected CvSystemProfile() {
		    super(sProvider);
		    init();
		    Trace.trace("CVMOMROT", 
		        "<> CvSystemProfile.CvSystemProfile()");
		  }

		  protected CvSystemProfile(ObjectId id) {
		    this(sProvider, id); 
		  }
		 
		  private CvSystemProfile(CvObjectProvider provider, ObjectId id) {
		    super(provider, id); 
		    init();
		    Trace.trace("CVMOMROT", 
		        "<> CvSystemProfile.CvSystemProfile()");
		  }

		  @Override
		  public String getName() {
			    // The name comes from the ObjectId key property, whereas UserDefinedName below is
			    // read from the stored "UserDefinedName" property.
			    return (String)getObjectId().getKeyProperty( "Name" );
			}
		  @Override
		  public String getUserDefinedName() {
			    return (String) mObj.getProperty( "UserDefinedName" );
		  }
		  
		  @Override
		  protected LocalizableText getCaption() {
		    return new LocalizableText("CvMomBundle", "SystemProfileCaption");
		  }
		  
		  
		  	  
	  private void init() {
		  
		  // Supported and acceptable status are the same one-element set, so OPERATING is the only
		  // status this object accepts.
		  setSupportedStatus(sSUPPORTED_STATUS);
	      setAcceptableStatus(sSUPPORTED_STATUS); 
	      setStatus(Status.OPERATING);
	      
		// register an implementation class for each configured interface
		if (sPropertiesMap != null) {
			Iterator iter = sPropertiesMap.keySet().iterator();
			while (iter.hasNext()) {
				// Every key must be a Class object; any other key type throws ClassCastException
				// here during construction.
				Class interfaceClass = (Class)iter.next();
				Object implClass = sPropertiesMap.get(interfaceClass);
		        addClassInterfaceImpl(getClass(), interfaceClass, implClass);

			}
		}
	      // This is set last, so init is marked complete only after the status and all interface
	      // registrations are in place.
	      setInitCompleted(true);
	  }
		  
}

/*
 * Routes operations on managed objects to a CIM provider handle while running as a JAAS Subject.
 * Each outer method packs its arguments into a Vector, wraps them in a CvMethodAction tagged with
 * an action code, and runs it with Subject.doAs. Inside the action, run() unpacks the Vector by
 * position, resolves the object to a CIM path and RClass in the default namespace, gets a provider
 * handle and calls the matching handle operation. The outer methods turn the returned CIM paths or
 * instances into MOM ids or objects through CvObjectAdapter. A checked failure inside the action
 * reaches the outer method as a PrivilegedActionException; its cause is rethrown if it is already
 * a PIHscClientException and is otherwise wrapped with code 251D.
 */
package com.ibm.hmc.cv.mom;

import com.ibm.hmc.common.lpar.LparUtils;
import com.ibm.hmc.logger.LoggingContext;
import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.exceptions.PIHscExceptionUtils;
import com.ibm.hsc.common.util.HscThreadPrintStream;
import com.ibm.hsc.objmgr.console.OmConsoleMgr;
import com.ibm.hsc.rep.RCimUtils;
import com.ibm.hsc.rep.RClass;
import com.ibm.hsc.rep.RException;
import com.ibm.hsc.rep.RMethod;
import com.ibm.hsc.rep.RNameSpace;
import com.ibm.hsc.rep.RObjectId;
import com.ibm.hsc.rep.RParameter;
import com.ibm.hsc.rep.client.RClientObject;
import com.ibm.hsc.rep.client.RClientObjectId;
import com.ibm.hsc.security.HscLoginModule;
import com.ibm.hsc.security.HscPrincipal;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.task.UserContext;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.security.auth.Subject;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMQualifierType;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.client.CIMListener;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider20.EventProvider;
import org.snia.wbem.provider20.IndicationHandler;

/**
 * Route cimxml-based adapter calls to mom objects. MOM objects default implementations are routed
 * through the ACA/RAC layer for dispatch to the class adapter, metadata override, and cim service
 * provider. Objects not routed through the RAC layer are directly routed to the cim service
 * provider. Where necessary, type or structure conversions are performed as part of the routing.
 */
public class CvMethodRouter
{
    /**
     * Action codes passed to CvMethodAction. run() switches on them, and each code fixes the
     * position layout of its parameter Vector, so the packing in an outer method and the unpacking
     * in run() must be changed together.
     */
    private final static int CALLADAPTERMETHOD = 1;
    private final static int GETPROPERTY = 2;
    private final static int SETPROPERTY = 3;
    private final static int ASSOCIATORNAMES = 4;
    private final static int ASSOCIATORS = 5;
    private final static int GETINSTANCE = 6;
    private final static int SETINSTANCE = 7;
    private final static int ENUMINSTANCEIDS = 8;
    private final static int ENUMINSTANCES = 9;

    /**
     * Counter added to renamed thread names in callAdapterMethod. It is static, so every router
     * shares it, and it goes up by one for each rename.
     */
    private static int s_serialId = 0;
	/**
	 * When true, and the method is not listed in sNoLogMethods, callAdapterMethod prints the whole
	 * output Vector to standard out; otherwise it prints only a turned-off marker.
	 */
	private static boolean s_logVector = false;
    /**
     * Built from the role ancestors of the user context that is current at construction. It is
     * used for every action except the methods listed in sInternalMethods.
     */
    private Subject m_subject = null;
    /**
     * Holds a single hmcsuperadmin principal for hscroot. callAdapterMethod uses it instead of
     * m_subject for the supplemental-lock methods.
     */
    private Subject c_subject = null;
    /**
     * The same namespace is used to look up RClass metadata, to build CIM object paths for
     * enumerations and to wrap returned CIMInstances as RClientObjects.
     */
    private static String s_defaultNamespace = "root/ibmhscS1_0";

    /**
     * When the current user id equals this value, addPrincipals builds its principals with hscroot
     * as the user id.
     */
    private static final String USER_CCFW = "ccfw";
    private static final String USER_HSCROOT = "hscroot";
    private static final String ROLE_HMCSUPERADMIN = "hmcsuperadmin";

    /**
     * Opened in append mode by the static initializer, and left null if the file cannot be opened.
     * Debug output from getProperty, setInstance and logInvalidOutputType is written here.
     */
    private static PrintStream sFileLog = null;
    /**
     * Gives the millisecond-precision timestamp that logInvalidOutputType puts at the start of
     * each line.
     */
    private static final SimpleDateFormat sDateFormat = 
    	new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * Method names that callAdapterMethod runs under c_subject instead of the caller's subject,
     * with a console line naming the real user.
     */
    private static final ArrayList<String> sInternalMethods = new ArrayList<String>();
    /**
     * Method names whose input values are printed as XXXXXXXX and whose output vector is not
     * printed, so the values passed to these methods stay out of the console log.
     */
    private static final ArrayList<String> sNoLogMethods  = new ArrayList<String>();

    /**
     * Fills both method-name lists and opens the router log once, when the class is loaded.
     */
    static
    {
        String fileName = "/var/hsc/log/methodrouter.log";
    	
        sInternalMethods.add("QuerySupplementalLock");
        sInternalMethods.add("SetSupplementalLock");
        sInternalMethods.add("ReleaseSupplementalLock");
        
        sNoLogMethods.add("AddManagedSystem");
        sNoLogMethods.add("platformPassword");
        sNoLogMethods.add("setPassword");
        sNoLogMethods.add("SaveSystemCredential");
        sNoLogMethods.add("GetSystemCredential");
        sNoLogMethods.add("SetRmcKey");

        FileOutputStream out = null;

    	try 
    	    {
    		// The true flag appends, so entries from earlier runs are kept in the file.
    		out = new FileOutputStream(fileName, true);    
    		sFileLog = new PrintStream(out);
    	}
    	catch (FileNotFoundException e) 
	    {
    	    // Only a console line is printed on failure, and the class still loads with sFileLog
    	    // null.
    	    System.out.println("CVMRTR: File not found for the file: " + fileName);
	    }
    }
    
    /**
     * Turns on the stack dumps in getProperty and setInstance and the type logging in
     * logInvalidOutputType, all of which write to sFileLog.
     */
    private static boolean s_debugTraceOn = false;

    /**
     * Returns a new router on every call. The subject built in the constructor therefore reflects
     * the user context current at the moment of the call.
     */
    public static CvMethodRouter getMethodRouter()
    {
        return new CvMethodRouter();
    }

    /**
     * Builds both subjects once per router. m_subject depends on
     * UserContext.getCurrentUserContext(), so a router created on one user's thread keeps that
     * user's roles for all its calls.
     */
    private CvMethodRouter()
    {
        m_subject = new Subject();
        addPrincipals(m_subject);

        c_subject = new Subject();
        String userId = USER_HSCROOT;
        String roleId = ROLE_HMCSUPERADMIN;
        String roleName = ROLE_HMCSUPERADMIN;
        // Both role arguments get hmcsuperadmin, and the user is hscroot, whoever calls.
        HscPrincipal p = new HscPrincipal(roleName, roleId, userId);
        c_subject.getPrincipals().add(p);
    }

	/**
	 * Turn on/off debug logging of vector values.
	 */
	public static void setLogFlag(boolean flag)
    {
        s_logVector = flag;
	}
	
    public static void setDebugTraceFlag(boolean logFlag)
    {
        s_debugTraceOn = logFlag;
    }

    /*
     * Add principal set to the subject.
     * 
     * @param subject The subject.
     */
    private void addPrincipals(Subject subject)
    {
        String userId = UserContext.getCurrentUserContext().getUserid();
        String roleId = null;
        String roleName = null;
        HscPrincipal p = null;

        AcaClient aca = HscLoginModule.getAcaClientHandle();
        if (aca == null)
            return;
        
        // A non-null result is read in pairs. The even index goes to roleName and the next index
        // to roleId, so a four-element array gives two principals. The loop relies on the array
        // length being even.
        String[] roles = aca.GetRoleAncestors(userId);
        if (roles == null)
        {
            // no role ancestors: run as hmcsuperadmin
            roleId = ROLE_HMCSUPERADMIN;
            roleName = ROLE_HMCSUPERADMIN;
            p = new HscPrincipal(roleName, roleId, USER_HSCROOT);
            subject.getPrincipals().add(p);
        } 
        else
        {
            for (int i = 0, total = roles.length; i < total; i += 2)
            {
                roleName = roles[i];
                roleId = roles[i + 1];
                // Principals for the ccfw user carry hscroot as their user id; every other user
                // keeps their own id.
                if (userId.equals(USER_CCFW))
                	p = new HscPrincipal(roleId, roleName, USER_HSCROOT);
                else
                	p = new HscPrincipal(roleId, roleName, userId);

                subject.getPrincipals().add(p);
            }
        }
    }

    /**
     * Calls a named extrinsic method on the object and returns the method's return value. inParams
     * must name every input parameter. If outParams is non-null it receives output values: all of
     * them when it arrives empty, otherwise only the keys already in it.
     */
    public Object callAdapterMethod(ObjectId cop, String methodName, 
    		                        Map inParams, Map outParams) 
    	throws PIHscClientException
    {
        // Rename thread to avoid reusing for now.
    	// Be careful to not reset the name to the same string when using thread pools
    	//
        String saveThreadId = null;
        
        Thread ct = Thread.currentThread();
        String oldThreadName = ct.getName();
    	// Threads whose names start with Thread or TID keep their names. Any other name is saved
    	// and replaced by the HscThreadPrintStream thread name, two dashes and the counter. The
    	// counter is read before it is increased, so the first rename ends in --0 and the next in
    	// --1. The finally block puts the saved name back.
    	if (!oldThreadName.startsWith("Thread") && !(oldThreadName.startsWith("TID")))
    	{
            saveThreadId = oldThreadName;
  
            String newThreadId = HscThreadPrintStream.getThreadName() + "--" + s_serialId;
            s_serialId++;
            
            ct.setName(newThreadId);    	    
    	}

       CvMethodAction caction = null;
       Subject subject = m_subject;
       // For the supplemental-lock methods the action runs under c_subject, whatever the caller's
       // roles are. The console line records the real user id, or nullUserContext when no user
       // context exists.
       if (sInternalMethods.contains(methodName))
       {
           subject = c_subject;

           String userId;
           UserContext uc = UserContext.getCurrentUserContext();
           if (uc != null)
           {
            	userId = uc.getUserid();
           }
           else
           {
           	userId = "nullUserContext";
           }
    	   
           System.out.println(" CVMRTR:: [" + userId + "] calls " + methodName + " as [" + USER_HSCROOT+"]." );
       }

       try 
       {
           // Positions 0 to 3 (object id, method name, input map, output map) must match the
           // CALLADAPTERMETHOD case in run().
           Vector params = new Vector();
           params.add(cop);  // cop
           params.add(methodName);  // pname
           params.add(inParams); // inmap
           params.add(outParams); // outmap
           caction = new CvMethodAction(CALLADAPTERMETHOD, params);
           try
           {
        	   // doAs returns whatever run() returns, which here is the invoked method's return
        	   // value.
        	   return Subject.doAs(subject, caction);
           }
           catch(PrivilegedActionException e)
           {
        	   // run() converts CIMException and wraps RuntimeException itself, so the cause is
        	   // normally already a PIHscClientException and is rethrown unchanged. Any other
        	   // cause is wrapped with code 251D.
        	   Throwable cause = e.getCause();
        	   if ( cause instanceof PIHscClientException)
        	   {
        		   throw (PIHscClientException) cause;
        	   }
               throw new PIHscClientException("251D", "HSCCIMExceptionBundle", "251D", null, cause);
           }
       }
       finally
       {           
           // saveThreadId is set only when the thread was renamed above, so pool threads that kept
           // their names are left alone.
           if (saveThreadId != null)
           {
               ct.setName(saveThreadId);
           }
       }
    }

    /**
     * Get a list of source object names based on the passed mom association name.
     * 
     * @param cop The mom object name.
     * @param assocType The mom association type.
     * @param objectType The mom result object type (specific class name or null).
     * @param fromRole The mom calling object role (sourceRole or targetRole).
     * @param toRole The mom result object role (sourceRole or targetRole).
     * @return Enumeration of source mom object names
     * @throws PIHscClientException
     */
    Enumeration associatorNames(ObjectId cop, String assocType,
    		                    String objectType, String fromRole, 
    		                    String toRole) 
    	throws PIHscClientException
    {
        // Runs ASSOCIATORNAMES, then wraps each returned CIMObjectPath in an RClientObjectId and
        // maps it to a MOM ObjectId. The caller gets a new Enumeration over the converted ids, not
        // the handle's own.
        Enumeration retval = null;
        CvMethodAction caction = null;
        Vector params = new Vector();
        params.add(cop);  // cop
        params.add(assocType);  // assocType
        params.add(objectType);  // objectType
        params.add(fromRole); // fromRole
        params.add(toRole); // toRole
        caction = new CvMethodAction(ASSOCIATORNAMES, params);
        Vector result = new Vector();
        try
        {
            retval = (Enumeration) Subject.doAs(m_subject, caction);
            while (retval.hasMoreElements())
            {
                RClientObjectId rcop = null;
                // Each element the handle returns must be a CIMObjectPath, or the cast fails.
                rcop = new RClientObjectId((CIMObjectPath) retval.nextElement());
                result.add(CvObjectAdapter.getInstance().getMOMObjectId(rcop));
            }
        }
        catch(PrivilegedActionException e)
        {
        	Throwable cause = e.getCause();
        	if ( cause instanceof PIHscClientException)
        	{
        		throw (PIHscClientException) cause;
        	}
            throw new PIHscClientException("251D", "HSCCIMExceptionBundle", "251D", null, cause);
        }
        catch(CIMException ce)
        {
            // A CIMException from the id wrapping or mapping outside the action is converted the
            // same way run() converts one inside it.
            throw PIHscExceptionUtils.convert(ce);
        }
        return result.elements();
    }

    Enumeration associators(ObjectId cop, 
    		                String assocType, 
    		                String objectType, 
    		                String fromRole,
                            String toRole, 
                            boolean includeClassOrigin, 
                            boolean includeClassOrigin2, 
                            String[] includeProperties) 
    	throws PIHscClientException
    {
        // Follows the same route as associatorNames, but the handle returns CIMInstances. Each is
        // wrapped as an RClientObject in the default namespace and converted to a MOM object.
        CvMethodAction caction = null;
        Vector params = new Vector();
        params.add(cop); // cop
        params.add(assocType); // assocType
        params.add(objectType); // objectType
        params.add(fromRole); // fromRole
        params.add(toRole); // toRole
        // Position 5 reaches the handle's includeQualifiers argument and position 6 its
        // includeClassOrigin argument, whatever the local parameter names say.
        params.add(new Boolean(includeClassOrigin)); // includeClassOrigin
        params.add(new Boolean(includeClassOrigin2)); // includeClassOrigin2
        params.add(includeProperties); // includeProperties
        caction = new CvMethodAction(ASSOCIATORS, params);
        Vector result = new Vector();
        Enumeration vs = null;
        try
        {
            vs = (Enumeration) Subject.doAs(m_subject, caction);

            while (vs.hasMoreElements())
            {
                RClientObject rclop = null;
                rclop = new RClientObject(s_defaultNamespace, (CIMInstance)vs.nextElement());
                result.add(CvObjectAdapter.getInstance().getMOMObject(rclop));
            }
            return result.elements();
        }
        catch(PrivilegedActionException e)
        {
         	Throwable cause = e.getCause();
         	if ( cause instanceof PIHscClientException)
            {
        	     throw (PIHscClientException) cause;
            }
            throw new PIHscClientException("251D", "HSCCIMExceptionBundle", "251D", null, cause);
        }
    }

    // Returns the RClientObjects themselves instead of converting them
    // to mom objects, for callers that need the unconverted results.
    protected Enumeration associatRClientObjects(ObjectId cop,
    		                                     String assocType,
    		                                     String objectType,
    		                                     String fromRole,
    		                                     String toRole,
    		                                     boolean includeClassOrigin,
    		                                     boolean includeClassOrigin2,
    		                                     String[] includeProperties)
                                 throws PIHscClientException
    {
        CvMethodAction caction = null;
        Vector params = new Vector();
        params.add(cop); // cop
        params.add(assocType); // assocType
        params.add(objectType); // objectType
        params.add(fromRole); // fromRole
        params.add(toRole); // toRole
        params.add(new Boolean(includeClassOrigin)); // includeClassOrigin
        params.add(new Boolean(includeClassOrigin2)); // includeClassOrigin2
        params.add(includeProperties); // includeProperties

        try
        {
            // Uses the same ASSOCIATORS action and Vector layout as associators. The difference
            // starts after the call: each CIMInstance is wrapped in the default namespace and kept
            // as an RClientObject.
            caction = new CvMethodAction(ASSOCIATORS, params);
            Vector result = new Vector();
            Enumeration vs = (Enumeration)Subject.doAs(m_subject, caction);
            while (vs.hasMoreElements())
            {
                RClientObject rclop = null;
                rclop = new RClientObject(s_defaultNamespace, (CIMInstance)vs.nextElement());
                result.add(rclop);
            }
            return result.elements();
        }
        catch(PrivilegedActionException e)
        {
        	Throwable cause = e.getCause();
        	if ( cause instanceof PIHscClientException)
            {
        		throw (PIHscClientException)cause;
            }
            throw new PIHscClientException("251D", "HSCCIMExceptionBundle", "251D", null, cause);
        }
    }

    /**
     * Get a list of source object names based on the passed mom class.
     * 
     * @param cop The mom class id.
     * @param deep The enumeration choice.
     * @return Enumeration of mom object names
     * @throws PIHscClientException
     */
    public Enumeration enumInstanceIds(ClassId cop, int deep) 
    		                           throws PIHscClientException
    {
        // deep is packed as an Integer at position 1. The inner enumInstanceIds asks the handle
        // for a shallow enumeration when it is 0 and a deep one for any other value.
        CvMethodAction caction = null;
        Vector params = new Vector();
        params.add(cop);
        params.add(new Integer(deep));

        caction = new CvMethodAction(ENUMINSTANCEIDS, params);
        Vector result = new Vector();
        Enumeration retval = null;
        try
        {
            retval = (Enumeration)Subject.doAs(m_subject, caction);

            while (retval.hasMoreElements())
            {
                RClientObjectId rcop = null;
                rcop = new RClientObjectId((CIMObjectPath)retval.nextElement());
                // The handle's results are taken as CIMObjectPaths and mapped to MOM ids one by
                // one, as in associatorNames.
                result.add(CvObjectAdapter.getInstance().getMOMObjectId(rcop));
            }
        }
        catch(PrivilegedActionException e)
        {
        	Throwable cause = e.getCause();
        	if ( cause instanceof PIHscClientException)
            {
        	    throw (PIHscClientException) cause;
            }
            throw new PIHscClientException("251D", "HSCCIMExceptionBundle", "251D", null, cause);
        }
        catch(CIMException ce)
        {
            throw PIHscExceptionUtils.convert(ce);
        }
        return result.elements();
    }

    /**
     * Get a list of source objects based on the passed mom class.
     * 
     * @param cop The mom class id.
     * @param deep The enumeration choice.
     * @return Enumeration of mom objects
     * @throws PIHscClientException
     */
    public Enumeration enumInstances(ClassId cop, int deep) 
    		                         throws PIHscClientException
    {
        // deep here is a choice from 0 to 3 that the inner enumInstances turns into two handle
        // flags. 1 sets deep, 2 sets localOnly, 3 sets both, and any other value clears both.
        CvMethodAction caction = null;
        Vector params = new Vector();
        params.add(cop);
        params.add(new Integer(deep));

        caction = new CvMethodAction(ENUMINSTANCES, params);
        Vector result = new Vector();
        Enumeration retval = null;
        try
        {
            retval = (Enumeration)Subject.doAs(m_subject, caction);
            while (retval.hasMoreElements())
            {
                RClientObject rclop = null;
                // Each CIMInstance is wrapped in the default namespace before CvObjectAdapter
                // converts it into a MOM object.
                rclop = new RClientObject(s_defaultNamespace, (CIMInstance)retval.nextElement());

                result.add(CvObjectAdapter.getInstance().getMOMObject(rclop));
            }
        }
        catch(PrivilegedActionException e)
        {
        	Throwable cause = e.getCause();
        	if ( cause instanceof PIHscClientException)
            {
        	    throw (PIHscClientException) cause;
            }
            throw new PIHscClientException("251D", "HSCCIMExceptionBundle", "251D", null, cause);
        }
        return result.elements();
    }

    /**
     * Four classes skip the GETINSTANCE action and are fetched through extrinsic adapter methods.
     * IBMHSC_ComputerSystem and IBMHSC_Partition are looked up by their Name key;
     * IBMHSC_LparProfile and IBMHSC_SystemProfile by the profile's key properties. Every other
     * class goes through the provider handle.
     */
    public CvProvidedObject getInstance(ObjectId cop, int iProps) 
    		                            throws PIHscClientException
    {
        Vector vparams = new Vector();
        vparams.add(cop);
        vparams.add(new Integer(iProps));

        // special handle solve existing definition problem
        RClientObjectId rcop = CvObjectAdapter.getInstance().getRClientObjectId(cop);
        // The class name picks the route below. The comparison is exact and case-sensitive, so a
        // class outside the four names falls through to the handle path.
        String className = rcop.getClassName();

        try
        {
        if (className.equals("IBMHSC_ComputerSystem"))
        {
            String cecName = (String)rcop.getKey("Name");
            return getCecInstance(cecName);
        }
        else if (className.equals("IBMHSC_Partition"))
        {
            String lparName = (String)rcop.getKey("Name");
            return getLparInstance(lparName);
        }
        else if (className.equals("IBMHSC_LparProfile"))
        {
            return getLparProfileInstance(cop);
        }
        else if (className.equals("IBMHSC_SystemProfile"))
        {
            return getSystemProfileInstance(cop);
        }

        CvMethodAction caction = null;
        caction = new CvMethodAction(GETINSTANCE, vparams);
        // The handle result can be a CIMInstance or an RClientObject. Both are turned into an
        // RClientObject before conversion, and a null result gives null, not an exception.
        Object ret = Subject.doAs(m_subject, caction);
        if (null == ret)
            return null;
        RClientObject rclop = null;

        if (ret instanceof CIMInstance)
            rclop = new RClientObject(s_defaultNamespace, (CIMInstance)ret);
        else
            rclop = (RClientObject)ret;
        return CvObjectAdapter.getInstance().getMOMObject(rclop);
        } catch(PrivilegedActionException e)
        {
        	Throwable cause = e.getCause();
        	if ( cause instanceof PIHscClientException)
            {
        	    throw (PIHscClientException) cause;
            }
            throw new PIHscClientException("251D", "HSCCIMExceptionBundle", "251D", null, cause);
        }
    }

    /**
     * Calls GetCECsNonBlocking on the console object with a one-element cecNames vector and
     * isInternalName true. It decodes the first string in the cecRObjects output into an
     * RClientObject and converts that. An empty vector gives null.
     */
    private CvProvidedObject getCecInstance(String cecName) 
    		                                throws PIHscClientException
    {
        HashMap aparams = new HashMap();
        HashMap rparams = new HashMap();
        Vector vtmp = new Vector();
        vtmp.add(cecName);
        aparams.put("cecNames", vtmp);
        aparams.put("isInternalName", new Boolean(true));

        // issue a direct call to obmgr, to bypass the mo lookUp code
        RObjectId rcopConsole = OmConsoleMgr.getConsoleMgr().getObjectId();
        // call obmgr directly
        ObjectId conomlCop = null;
        // The console's RObjectId is mapped to a MOM id because callAdapterMethod takes a MOM id,
        // which its action maps back to a CIM path.
        conomlCop = CvObjectAdapter.getInstance().getMOMObjectId(rcopConsole);

        // rparams starts empty, so every output parameter of the method is copied into it.
        callAdapterMethod(conomlCop, "GetCECsNonBlocking", aparams, rparams);

        Vector vcecs = (Vector)rparams.get("cecRObjects");
        if (vcecs.size() > 0)
        {
            // Only the first encoded object is used, even if the vector holds more than one.
            String so = (String)vcecs.get(0);
            RClientObject rcec = RClientObject.decodeObject(so);
            return CvObjectAdapter.getInstance().getMOMObject(rcec);
        }
        else
            return null;
    }

    /**
     * Gets the CEC name from the partition name through LparUtils and looks up the CEC's MOM id.
     * It then asks that CEC for the partition with GetLPARsRObject, passing IsInternal true, Lock
     * false and a zero Timeout. Null comes back when the CEC is unknown or the LparRObject output
     * is empty.
     */
    private CvProvidedObject getLparInstance(String lparName) 
    		                                 throws PIHscClientException
    {
        String cecName = LparUtils.getPartitionCecName(lparName);

        ObjectId cecCop = CvObjectAdapter.getInstance().getCECObjectId(cecName);

        if (null == cecCop)
            return null;

        HashMap aparams = new HashMap();
        HashMap rparams = new HashMap();
        Vector vtmp = new Vector();
        vtmp.add(lparName);
        aparams.put("LparNames", vtmp);
        aparams.put("IsInternal", new Boolean(true));
        aparams.put("Lock", new Boolean(false));
        aparams.put("Timeout", new UnsignedInt16(0));
        callAdapterMethod(cecCop, "GetLPARsRObject", aparams, rparams);

        Vector vlpars = (Vector)rparams.get("LparRObject");
        if (vlpars.size() > 0)
        {
            String so = (String)vlpars.get(0);
            RClientObject rlpar = RClientObject.decodeObject(so);
            return CvObjectAdapter.getInstance().getMOMObject(rlpar);
        }
        else
            return null;
    }

    /**
     * Reads the profile id's SettingID and PartitionName keys. The partition name gives the CEC
     * name, and the pair gives the partition's MOM id. GetProfileRObjects on that partition
     * returns encoded profiles in ProfRObjects, and the first one is decoded and converted.
     */
    private CvProvidedObject getLparProfileInstance(ObjectId lparProfileCop) 
    		                                        throws PIHscClientException
    {
        String settingId = (String)lparProfileCop.getKeyProperty("SettingID");
        String partitionName = (String)lparProfileCop.getKeyProperty("PartitionName");
        String cecName = LparUtils.getPartitionCecName(partitionName);

        ObjectId lparCop = CvObjectAdapter.getInstance().getPartitionObjectId(cecName, partitionName);

        if (null == lparCop)
            return null;

        HashMap aparams = new HashMap();
        HashMap rparams = new HashMap();
        Vector vtmp = new Vector();
        vtmp.add(settingId);
        aparams.put("ProfileIds", vtmp);
        callAdapterMethod(lparCop, "GetProfileRObjects", aparams, rparams);

        Vector vprofileRObjs = (Vector)rparams.get("ProfRObjects");
        if (vprofileRObjs.size() > 0)
        {
            String so = (String)vprofileRObjs.get(0);
            RClientObject rprofs = RClientObject.decodeObject(so);
            return CvObjectAdapter.getInstance().getMOMObject(rprofs);
        }
        else
            return null;
    }

    /**
     * Reads the profile id's Name and SystemName keys. The system name locates the CEC, whose
     * GetSystemProfileRObjects method returns encoded profiles in SysProfRObjects, and the first
     * one is decoded and converted. Null comes back when the CEC id cannot be found.
     */
    private CvProvidedObject getSystemProfileInstance(ObjectId sysProfileCop) 
    		                                          throws PIHscClientException
    {
        String profileName = (String)sysProfileCop.getKeyProperty("Name");
        String systemName = (String)sysProfileCop.getKeyProperty("SystemName");
        ObjectId cecCop = CvObjectAdapter.getInstance().getCECObjectId(systemName);

        if (null == cecCop)
            return null;

        HashMap aparams = new HashMap();
        HashMap rparams = new HashMap();
        Vector vtmp = new Vector();
        vtmp.add(profileName);
        aparams.put("ProfileNames", vtmp);
        callAdapterMethod(cecCop, "GetSystemProfileRObjects", aparams, rparams);

        Vector vprofileRObjs = (Vector)rparams.get("SysProfRObjects");
        if (vprofileRObjs.size() > 0)
        {
            String so = (String)vprofileRObjs.get(0);
            RClientObject rprofs = RClientObject.decodeObject(so);
            return CvObjectAdapter.getInstance().getMOMObject(rprofs);
        }
        else
            return null;
    }

    /**
     * Get a property of the mom object based on the passed mom object name and property.
     * 
     * @param cop The mom object name.
     * @param pname The property name.
     * @return Value of the property.
     * @throws PIHscClientException
     */
    public Object getProperty(ObjectId cop, String pname) 
    		                 throws PIHscClientException
    {
        // Returns the plain value held in the provider's CIMValue, or null when the provider
        // returns no CIMValue.
        Vector params = new Vector();
        params.add(cop); // cop
        params.add(pname); // pname

        // With debug tracing on, every call writes a marker line to sFileLog and a stack trace of
        // the calling thread to standard error, so the callers of this path can be traced.
        if (s_debugTraceOn)
        {
            sFileLog.println("ALARM: getProperty - fix this");
            Thread tc = Thread.currentThread();
            tc.dumpStack();         
        }

        CvMethodAction caction = null;
        caction = new CvMethodAction(GETPROPERTY, params);
        try
        {
            return Subject.doAs(m_subject, caction);
        }
        catch(PrivilegedActionException e)
        {
        	Throwable cause = e.getCause();
        	if ( cause instanceof PIHscClientException)
            {
        	    throw (PIHscClientException) cause;
            }
            throw new PIHscClientException("251D", "HSCCIMExceptionBundle", "251D", null, cause);
        }
    }

    /**
     * Sends the MOM object to the provider's setInstance. The action converts it to an
     * RClientObject and builds its CIMInstance.
     */
    private void setInstance(ObjectId cop, CvProvidedObject cov) 
    		                 throws PIHscClientException
    {
        Vector params = new Vector();
        params.add(cop); // cop
        params.add(cov); // object

        // The debug trace works the same way as in getProperty: a marker line in sFileLog and a
        // stack trace on standard error.
        if (s_debugTraceOn)
        {
            sFileLog.println("ALARM: setInstance called - fix this");
            Thread tc = Thread.currentThread();
            tc.dumpStack();         
        }

        CvMethodAction caction = null;
        caction = new CvMethodAction(SETINSTANCE, params);
        try
        {
        	Subject.doAs(m_subject, caction);
        }
        catch(PrivilegedActionException e)
        {
        	Throwable cause = e.getCause();
        	if ( cause instanceof PIHscClientException)
            {
        	    throw (PIHscClientException) cause;
            }
            throw new PIHscClientException("251D", "HSCCIMExceptionBundle", "251D", null, cause);
        }
    }

    /**
     * typeId is a CIM data type code. The action wraps val in a CIMValue of that type, so val must
     * fit the type.
     */
    private void setProperty(ObjectId cop, String pname, int typeId, Object val) 
    		                 throws PIHscClientException
    {
        Vector params = new Vector();
        params.add(cop); // cop
        params.add(pname); // pname
        params.add(new Integer(typeId)); // typeid
        params.add(val); // value

        CvMethodAction caction = null;
        caction = new CvMethodAction(SETPROPERTY, params);
        try
        {
        	Subject.doAs(m_subject, caction);
        }
        catch(PrivilegedActionException e)
        {
       		Throwable cause = e.getCause();
        	if ( cause instanceof PIHscClientException)
            {
        	    throw (PIHscClientException) cause;
            }
             throw new PIHscClientException("251D", "HSCCIMExceptionBundle", "251D", null, cause);
        }
    }

    /**
     * Logs the type of an output array element when debug tracing is on.
     * 
     * @param cop The cim object path.
     * @param method The method name.
     * @param parm The output parameter name.
     * @param item The element whose type is logged.
     */
	private void logInvalidOutputType(CIMObjectPath cop, String method, 
			                          String parm, Object item)
	{	
        // Does nothing unless debug tracing is on. callAdapterMethod passes only the first element
        // of each non-empty output array.
        if (!s_debugTraceOn)
		{
			return;
		}
		
        // Each line gives the timestamp, the element's class name, the method, the output
        // parameter and the object path.
        final Date now = new Date(System.currentTimeMillis());
		
		StringBuffer temp = new StringBuffer(sDateFormat.format(now));
		
		temp.append(" CVMRTR :: Got invalid object type: ");
		temp.append(item.getClass().getName()).append(" with methodName = ");
		temp.append(method)
		.append(" propName = ")
		.append(parm)
		.append(" and cop = ")
		.append(cop);			
			
		sFileLog.println(temp.toString());
	}

    /**
     * Holds one action code and its positional arguments. The resolution fields below are filled
     * in during run(). Each outer method creates a fresh instance for each call, so these fields
     * are never shared between calls.
     */
    class CvMethodAction implements PrivilegedExceptionAction
    {
        private int mAction = 0;
        private Vector mParams = null;
        private RClientObjectId mRvalue = null;
        private RClass mRclass = null;
        /**
         * The CIM path handed to every handle call. setup() sets it for instance operations, and
         * the enumeration paths build it from a class name.
         */
        private CIMObjectPath mCop = null;
        /**
         * Chosen by setupPcHandle from mCop, so it is only valid after mCop is set.
         */
        private ProviderCIMOMHandle mPcHandle = null;
        /**
         * The logging context that was current when run() began, put back in finally.
         */
        private LoggingContext mLoggingContext = null;
        
        public CvMethodAction(int action, Vector params)
        {
            mAction = action;
            mParams = params;
        }

        /**
         * Uses the local MyPcHandle when simulation is selected and otherwise asks OmConsoleMgr
         * for a handle for mCop. mCop must be set before this is called.
         */
        private void setupPcHandle()
        {
            if (Simulate_CIMONHandle())
            {
                mPcHandle = new MyPcHandle(mCop);
            }
            else
            {
                mPcHandle = OmConsoleMgr.getConsoleMgr().getCIMOMHandle(mCop);
            }
        }

        /**
         * Maps the MOM id to an RClientObjectId and looks up its RClass in the default namespace.
         * It records the id, the class and the CIM path, then gets the handle. An RException
         * becomes a PIHscClientException with code 2521, and a CIMException is converted.
         */
        private void setup(ObjectId cop) throws PIHscClientException
        {
            RClientObjectId rcop = null;
            try
            {
                rcop = CvObjectAdapter.getInstance().getRClientObjectId(cop);
                String className = rcop.getClassName();
                RNameSpace namespace = RNameSpace.getInstance(s_defaultNamespace);
                RClass rclazz = namespace.getRClass(className);

                mRvalue = rcop;
                mRclass = rclazz;
                mCop = rcop.getCIMObjectPath();
                setupPcHandle();
            }
            catch(RException e)
            {
                throw new PIHscClientException("2521", "HSCCIMExceptionBundle", "2521", null, e);
            }
            catch(CIMException ce)
            {
                throw PIHscExceptionUtils.convert(ce);
            }
        }

        /**
         * Attaches a CIM_SERVER logging context, dispatches on mAction to one of the private
         * methods below, and restores the earlier context in finally. A CIMException is converted.
         * A RuntimeException, including a ClassCastException from a wrongly packed Vector, is
         * printed and wrapped with code 251D. An unknown action code also gives 251D.
         */
        public Object run() throws PIHscClientException
        {
        	registerLoggingContext();
	    	
            try
            {
                switch (mAction)
                {
                case CALLADAPTERMETHOD:
                    // Positions match the Vector built in the outer callAdapterMethod: object id,
                    // method name, input map, output map.
                    ObjectId cop = (ObjectId) mParams.elementAt(0);  // cop
                    String pname = (String) mParams.elementAt(1); // method name
                    Map inmap = (Map) mParams.elementAt(2); // input parameter map
                    Map outmap = (Map) mParams.elementAt(3); // output parameter
                    return callAdapterMethod(cop, pname, inmap, outmap);

                case ASSOCIATORNAMES:
                    cop = (ObjectId) mParams.elementAt(0); // cop
                    String assocType = (String) mParams.elementAt(1); // assocType
                    String objectType = (String) mParams.elementAt(2); // objectType
                    String fromRole = (String) mParams.elementAt(3); // fromRole
                    String toRole = (String) mParams.elementAt(4); // toRole
                    return associatorNames(cop, assocType, objectType, fromRole, toRole);

                case ASSOCIATORS:
                    cop = (ObjectId) mParams.elementAt(0); // cop
                    assocType = (String) mParams.elementAt(1); // assocType
                    objectType = (String) mParams.elementAt(2); // objectType
                    fromRole = (String) mParams.elementAt(3); // fromRole
                    toRole = (String) mParams.elementAt(4); // toRole

                    // Both flags were boxed by the outer method, so they are unboxed here before
                    // reaching the inner associators.
                    Boolean cls = (Boolean) mParams.elementAt(5); // includeQualifiers
                    Boolean clo = (Boolean) mParams.elementAt(6); // includeClassOrigin
                    String[] props = (String[]) mParams.elementAt(7); // properties
                    return associators(cop, assocType, objectType, fromRole, toRole,
                                       cls.booleanValue(), clo.booleanValue(), props);

                case GETPROPERTY:
                    cop = (ObjectId) mParams.elementAt(0); // cop
                    pname = (String) mParams.elementAt(1); // pname
                    return getProperty(cop, pname);

                case SETPROPERTY:
                    cop = (ObjectId) mParams.elementAt(0); // cop
                    pname = (String) mParams.elementAt(1); // pname
                    Integer typeId = (Integer) mParams.elementAt(2); // typeid
                    Object oval = mParams.elementAt(3); // value
                    setProperty(cop, pname, typeId.intValue(), oval);
                    return null;

                // choice is the iProps value from the outer getInstance. The inner getInstance
                // turns it into the handle's boolean flag.
                case GETINSTANCE:
                    cop = (ObjectId) mParams.elementAt(0); // cop
                    Integer choice = (Integer) mParams.elementAt(1); // property choice
                    return getInstance(cop, choice.intValue());

                case SETINSTANCE:
                    cop = (ObjectId) mParams.elementAt(0); // cop
                    CvProvidedObject cov = (CvProvidedObject) mParams.elementAt(1); // object
                    setInstance(cop, cov);
                    return null;

                // ENUMINSTANCEIDS and ENUMINSTANCES carry a ClassId, not an ObjectId, because they
                // act on a class, not on an instance.
                case ENUMINSTANCEIDS:
                    ClassId cid = (ClassId) mParams.elementAt(0); // cop
                    choice = (Integer) mParams.elementAt(1);
                    return enumInstanceIds(cid, choice.intValue());

                case ENUMINSTANCES:
                    cid = (ClassId) mParams.elementAt(0); // cop
                    choice = (Integer) mParams.elementAt(1);
                    return enumInstances(cid, choice.intValue());

                default:
                    throw new PIHscClientException("251D", "HSCCIMExceptionBundle", "251D");
                }
            }
            catch(CIMException ce)
            {
                throw PIHscExceptionUtils.convert(ce);
            }
            catch(RuntimeException re)
            {
                re.printStackTrace();
                throw new PIHscClientException("251D", "HSCCIMExceptionBundle", "251D", null, re);
            }
            finally
            {
            	unregisterLoggingContext();
            }
        }
        
        /**
         * Saves the thread's current logging context. If that context is already in the CIM_SERVER
         * category it is kept, and no new context is attached. Otherwise a new CIM_SERVER context
         * is attached for the length of run().
         */
        private void registerLoggingContext() {
        	mLoggingContext = LoggingContext.getCurrentLoggingContext();
        	
        	if (mLoggingContext != null && 
        	    "CIM_SERVER".equals(mLoggingContext.getCategoryName())) {
        	    return;
        	}
        	
        	LoggingContext lc = new LoggingContext("CIM_SERVER");
        	lc.attachToThread();
        }
        
        /**
         * Undoes registerLoggingContext. With no saved context, whatever context is now current
         * (the one attached during registration) is detached. Otherwise the saved context is
         * attached again, so the caller's category comes back.
         */
        private void unregisterLoggingContext() {
        	
        	if ( mLoggingContext == null ) {
        		// if there was no logging context attached
        		// to the thread, then the current context will 
        	    // be stale, so we should deattach it
        		final LoggingContext lc = LoggingContext.getCurrentLoggingContext();
        		if (lc != null) {
        			lc.deattachToThread();
        		}
        	} else {
        		// re-attach the old context
        		mLoggingContext.attachToThread();
        	}
		}

		private Enumeration associatorNames(ObjectId cop, String assocType,
				                            String objectType, String fromRole,
				                            String toRole) 
    		                                throws CIMException, 
    		                                       PIHscClientException
        {
            // setup must run first so that mCop and mPcHandle refer to this object and not to an
            // earlier call.
            setup(cop);
            return mPcHandle.associatorNames(mCop, assocType, objectType, 
            		                         fromRole, toRole);
        }

        private Enumeration associators(ObjectId cop, String assocType,
        		                        String objectType, String fromRole, String toRole,
                                        boolean cls, boolean clo, String[] props) 
    		                                throws CIMException, 
    		                                       PIHscClientException
        {
            setup(cop);
            return mPcHandle.associators(mCop, assocType, objectType, 
            		                    fromRole, toRole, cls, clo, props);
        }

        private Object getProperty(ObjectId cop, String pname) 
        		                   throws CIMException, 
                                          PIHscClientException
        {
            setup(cop);
            Object obj = null;
            // The plain Java value is taken out of the CIMValue; a null CIMValue gives null.
            CIMValue cval = mPcHandle.getProperty(mCop, pname);

            if (cval == null)
            {
                obj = null;
            }
            else
            {
                obj = cval.getValue();
            }         
            return obj;
        }
        
        private void setProperty(ObjectId cop, String pname, int typeId, 
        		                 Object oval) 
        		                 throws CIMException, 
        		                 PIHscClientException
        {
            setup(cop);
            // The CIMDataType is built from the caller's type code, so the property's declared
            // type is not looked up here.
            CIMValue cval = new CIMValue(oval, new CIMDataType(typeId));
            mPcHandle.setProperty(mCop, pname, cval);
        }

        /**
         * Both branches pass a flag to the handle's getInstance: 0 gives true; other values give
         * true when odd and false when even. So 0 and 1 pass true, 2 passes false and 3 passes
         * true.
         */
        private Object getInstance(ObjectId cop, int choice) 
        		                   throws CIMException, 
        		                          PIHscClientException
        {
            setup(cop);
            switch (choice)
            {
                case 0:
                    return mPcHandle.getInstance(mCop, (choice % 2) == 0);
                default:
                    return mPcHandle.getInstance(mCop, (choice % 2) != 0);
            }
        }

        private void setInstance(ObjectId cop, CvProvidedObject cov) 
        		                 throws CIMException, 
        		                        PIHscClientException
        {
            // The MOM object is converted before setup. Its CIMInstance is then built against a
            // CIMClass made only from its class name.
            RClientObject rvalue = CvObjectAdapter.getInstance().getRClientObject(cov);
            setup(cop);
            mPcHandle.setInstance(mCop, rvalue.getCIMInstance(new CIMClass(rvalue.getClassName())));
        }

        private Enumeration enumInstanceIds(ClassId cid, int deep) 
        		                            throws CIMException, 
        		                                   PIHscClientException
        {
            // No instance exists to set up, so the path is built from the class id's name, mapped
            // by getRClassName, in the default namespace. setupPcHandle is then called directly.
            mCop = new CIMObjectPath(CvObjectAdapter.getInstance()
                                     .getRClassName(cid.getClassName()),
                                     s_defaultNamespace);

            setupPcHandle();
            // The two-argument handle enumInstances is used: 0 passes deep false, anything else
            // deep true.
            switch (deep)
            {
                case 0:
                    return mPcHandle.enumInstances(mCop, false);
                default:
                    return mPcHandle.enumInstances(mCop, true);
            }
        }

    private Enumeration enumInstances(ClassId cid, int deep) 
    		                          throws CIMException, 
                                              PIHscClientException
    {
        // The path is built the same way as in enumInstanceIds, but the three-argument handle call
        // is used.
        mCop = new CIMObjectPath(CvObjectAdapter.getInstance().getRClassName(cid.getClassName()), s_defaultNamespace);

        setupPcHandle();

        // Choice values map to the handle flags deep and localOnly: 1 gives true/false, 2
        // false/true, 3 true/true, and 0 or any other value false/false.
        switch (deep)
        {
        case 1:
            return mPcHandle.enumInstances(mCop, true, false);

        case 2:
            return mPcHandle.enumInstances(mCop, false, true);
            
        case 3:
            return mPcHandle.enumInstances(mCop, true, true);
            
        default:
            return mPcHandle.enumInstances(mCop, false, false);
        }
    }

    /**
     * Checks the call against the RMethod metadata, builds CIM input properties, calls the method
     * through the handle, checks what comes back and copies output values into outmap. The inputs
     * must be exactly the method's input parameters, and the output vector must match the declared
     * output parameters in count and order.
     */
    private Object callAdapterMethod(ObjectId cop, 
    		                         String pname, Map inmap, 
    		                         Map outmap) 
    		                         throws PIHscClientException
    {
       
        try 
        {
        	
            setup(cop);
                        
            // The method is looked up on the RClass that setup() found for the object. An unknown
            // name fails with 251D after being logged.
            RMethod method = mRclass.getMethod(pname);
            System.out.println("CVMRTR: " + method);
            System.out.println("CVMRTR: method: " + pname);     
            
            if (null == method)
            {
                System.out.println("CVMRTR: method not found: " + pname);
                throw new PIHscClientException("251D", "HSCCIMExceptionBundle", "251D");
            }
            
            if (inmap == null)
            {
                // A null input map is treated as empty, so a method that declares input parameters
                // then fails the missing-input check below.
                inmap = new HashMap(); // do not allow null input parameter map
            }

            // Fill up inparm vector
            Vector inparms = new Vector();
            Vector outparms = new Vector();
            Enumeration allparms = method.getParameters();
            HashMap outmapType = new HashMap();
            // Each parameter is checked for input first, so one flagged as both input and output
            // counts only as input here. One with neither flag stops the call. Output types are
            // kept by name so the caller's outmap keys can be checked.
            while(allparms.hasMoreElements())
            {
                RParameter parm = (RParameter) allparms.nextElement();
                if(parm.isInput()) 
                {
                    inparms.add(parm);                    
                }
                else if(parm.isOutput())
                {
                    outparms.add(parm);
                    outmapType.put(parm.getParameterName(), new CIMDataType(parm.getParameterType()));                    
                }
                else
                {
                    System.out.println("CVMRTR: invalid parameter option: " + parm);
                    throw new PIHscClientException("251D", "HSCCIMExceptionBundle", "251D");
                }
            }
            
            // Validate outparms (version for requesting fewer parms than supplied,no extensive checking)
            if(outmap != null)
            {
                // Every key already in outmap must be a declared output parameter. Its current
                // value is passed to validateDataType with that parameter's type before the call
                // is made.
                Iterator ikeys = outmap.keySet().iterator();
                while(ikeys.hasNext())
                {
                    String pname_out = (String) ikeys.next();
                    if(!outmapType.containsKey(pname_out))
                    {
                        System.out.println("CVMRTR: missing output parameter: " + pname_out);
                        throw new PIHscClientException("251D", "HSCCIMExceptionBundle", "251D");
                    }                    
                    
                    RCimUtils.getInstance().validateDataType((CIMDataType)outmapType.get(pname_out), 
                    		                                 outmap.get(pname_out), pname_out); 
                }                
            }            

            // Process each input parameter 
            Vector invals = new Vector();                        
            // Masking is decided by the method name, so every input of a listed method is masked,
            // not only the sensitive ones.
            boolean suppress = false;
            if (sNoLogMethods.contains(pname))
            {
                suppress = true;
            }
            
            Iterator iter = inparms.iterator();
            while(iter.hasNext())
            {                
                RParameter parm = (RParameter)iter.next();               
                String pname2 = parm.getParameterName();
                
                // Input parameters are matched by exact name, and a declared input missing from
                // inmap fails the call before anything is invoked.
                if(inmap.containsKey(pname2) == false)
                {
                    System.out.println("CVMRTR: missing input parameter: " + pname2);
                    throw new PIHscClientException("251D", "HSCCIMExceptionBundle", "251D");
                }
                System.out.println("CVMRTR :: pname: [" + pname2 + "]");
                Object inval = inmap.get(pname2);                
                System.out.println("CVMRTR :: invalue: " + (suppress ? "XXXXXXXX": inval));
                
                int typeId = parm.getParameterType();
                System.out.println("CVMRTR :: typeid: " + typeId);
                
                CIMDataType parmType = new CIMDataType(typeId);
            	RCimUtils.getInstance().validateDataType(parmType, inval, pname2); 
                
                CIMValue cval;
            	// For array types an Object array is copied element by element into a Vector, and
            	// any other value is copied with addAll as a Collection. A String array {a, b} and
            	// a List [a, b] both become the Vector [a, b] inside the CIMValue.
            	if (typeId >= 21 && typeId <=34)   //if parm type is array, typeId will be in this range
            	    {                		
                		Vector vals = new Vector();
                		if (inval.getClass().isArray())
                		    {
        		            	for (int i = 0; i < ((Object[])inval).length; i++)
        					    {
                		            vals.add(((Object[])inval)[i]);
        					    }
                		    }
                		else
                		    {
                		    	vals.addAll((Collection)inval);
                		    }
            		    cval = new CIMValue((Object) vals, parmType); 
            		    }
                else                  
                 	{
                    cval = new CIMValue(inval, parmType);
                	}
            	// Each declared input adds exactly one property. After the loop, a size difference
            	// means inmap holds names the method does not declare: two declared inputs with
            	// three map entries fail with 251D.
            	invals.add(new CIMProperty(pname2, cval));
            }
            
            // If parm list has extra entries then fail
            if(inmap.size() != invals.size())
            {
                System.out.println("CVMRTR: input parameter size error: found: "
                                   + invals.size() + " expected: "
                                   + inmap.size());
                throw new PIHscClientException("251D", "HSCCIMExceptionBundle", "251D");
            }
            
            Vector outvals = new Vector();
            System.out.println("CVMRTR :: methodName called is: [" + pname + "]");
            // The handle fills outvals with CIMProperty entries and returns the method's return
            // value as a CIMValue.
            CIMValue cresult = mPcHandle.invokeMethod(mCop, pname, invals, outvals);         
            if (CvMethodRouter.s_logVector && !suppress)
            {
                System.out.println("CVMRTR :: output vector: " + outvals);
            } 
            else
            {
                System.out.println("CVMRTR :: output vector: turned off");
            }
                
            /*
             * Validate returned value and out parms            
             */
            CIMDataType parmType = new CIMDataType(method.getReturnType());                     
            // The return value is checked against the method's declared return type before the
            // outputs are looked at.
            RCimUtils.getInstance().validateDataType(parmType, cresult.getValue(), new String("method_return_value"));
            
            // The handle must return exactly one property for each declared output parameter.
            if ( outparms.size() != outvals.size())
            {
            	System.out.println("CVMRTR: output parameter size mismatch: actual: " 
                                   + outvals.size() + "  expected: " + outparms.size());
                throw new PIHscClientException("251D", "HSCCIMExceptionBundle", "251D");            	
            }
            
            Iterator miter = outparms.iterator();
            Iterator citer = outvals.iterator();
            
            System.out.println("CVMRTR: out parms");
            // Outputs are compared by position, so they must arrive in declaration order. A name
            // mismatch at any position fails, and only non-null values are checked against the
            // declared type.
            while (miter.hasNext() && citer.hasNext())
            {
                RParameter mparm = (RParameter)miter.next();  
                CIMProperty cparm = (CIMProperty)citer.next();
                System.out.println("CVMRTR :: r name=" + mparm.getParameterName() 
                		           + "  out name=" + cparm.getName());                
             	if (!mparm.getParameterName().equals(cparm.getName()))
            		{
                    System.out.println("CVMRTR :: output parameter order error: found: " + cparm.getName() + " expected: " + mparm.getParameterName());
                    throw new PIHscClientException("251D", "HSCCIMExceptionBundle", "251D");
            		}
            	else if ( cparm != null && cparm.getValue() != null && cparm.getValue().getValue() != null )
            		{
                    parmType = new CIMDataType(mparm.getParameterType());
                    RCimUtils.getInstance().validateDataType(parmType, cparm.getValue().getValue(), mparm.getParameterName());
            	    }  	
            }
            
            // With no outmap the outputs are checked but not copied, and only the return value
            // goes back.
            if(outmap == null)
            {
                return cresult.getValue();
            }
            // Set outputs in outmap
            
            boolean addAll = (outmap.size() == 0);
        	// An empty outmap takes every output; a non-empty one acts as a filter that replaces
        	// only keys already present. For example, an outmap holding just cecRObjects receives
        	// only cecRObjects even if the method returns more.
        	System.out.println("CVMRTR: do out set");
            iter = outvals.iterator();
            while(iter.hasNext())
            {
                CIMProperty prop = (CIMProperty)iter.next();                
                String pname2 = prop.getName();              
                
                Object oval = null;
                
                if ( prop.getValue() == null) 
                {
                    oval = null;
                }
                else
                {
                    oval = prop.getValue().getValue();
                }
                System.out.println("CVMRTR: pname: " + pname2);
                
                // Array outputs become a Vector of the same length. String elements are first
                // passed through decodeNLSMsgs and other elements are added unchanged, so callers
                // get Vectors, not arrays.
                if(oval instanceof Object[])
                {
                    Object[] toarr = (Object[])oval;
                    Vector tivec = new Vector(toarr.length);
                    oval = tivec;
                    
                    if (0 < toarr.length)
                    {
                    	// Only the first element's type is logged, and only when debug tracing is
                    	// on.
                    	logInvalidOutputType(mCop, pname, pname2, toarr[0]);
                    	
                        for (int i = 0; i < toarr.length; i++)
                        {
                            // decode national language messages
                        	if (toarr[i].getClass().getName().equals("java.lang.String"))
                                toarr[i] = HSCResourceBundleUtil.decodeNLSMsgs((String) toarr[i]);
                            tivec.add(toarr[i]); 
                        }
                    }
                }
                else
                {     // decode national language messages
                    // Single String outputs get the same message decoding as String array
                    // elements.
                    if (oval != null && oval.getClass().getName().equals("java.lang.String"))
                        oval = HSCResourceBundleUtil.decodeNLSMsgs((String) oval);
                }
                
                // Decoding above runs for every output, including those skipped here.
                if(!addAll && !outmap.containsKey(pname2))
                {
                    continue;
                }                
                
                System.out.println("CVMRTR: add pname: " + pname2 + "  value class: "
                                   + (oval == null ? "null" : oval.getClass().getName()));                
                
                // Null output values are stored as null, so the key is present even when the
                // provider sent no value.
                outmap.put(pname2, oval);
            }          
            
            System.out.println("CVMRTR: out size: " + outmap.size());
            
            return cresult.getValue();   
            
        } catch(CIMException e) 
            {
            throw PIHscExceptionUtils.convert(e);
            }
        }
    }

    /**
     * setupPcHandle picks MyPcHandle when this returns true, which is only when simulate_pcHandle
     * equals 1.
     */
    private static boolean Simulate_CIMONHandle()
    {
        return (simulate_pcHandle == 1); 
    }

    private static int simulate_pcHandle = 0;
    /**
     * ProviderCIMOMHandle that does no work. Queries return null, false or 0, createInstance hands
     * back the path it was given, and every operation that changes state does nothing.
     * setupPcHandle selects it only when simulation is on.
     */
    class MyPcHandle implements ProviderCIMOMHandle
    {
        private CIMObjectPath _cop = null;
        public MyPcHandle(CIMObjectPath cop)
        {
            _cop = cop;
        }

        public void addCIMListener(CIMListener listener)
        {
        }

        public void close()
        {
        }

        /**
         * With this handle the outer associatorNames gets null in place of an Enumeration.
         */
        public Enumeration associatorNames(CIMObjectPath path, 
        		                           String assocClass, String resultClass, 
        		                           String role,
                                           String resultRole)
        {
            return null;
        }

        public Enumeration associators(CIMObjectPath path, String assocClass, 
        		                       String resultClass, String role, 
        		                       String resultRole, boolean includeQualifiers, 
        		                       boolean includeClassOrigin, String[] propertyList)
        {
            return null;
        }

        public void createClass(CIMObjectPath path, CIMClass cimClass)
        {
        }

        /**
         * Gives back the requested path as though creation succeeded, without storing anything.
         */
        public CIMObjectPath createInstance(CIMObjectPath path, 
        		                            CIMInstance instance)
        {
            return path;
        }

        public void createNameSpace(CIMNameSpace nameSpace)
        {
        }

        public void createQualifierType(CIMObjectPath path, 
        		                        CIMQualifierType qualifierType)
        {
        }

        public String decryptData(String data)
        {
            return null;
        }

        public void deleteClass(CIMObjectPath path)
        {
        }

        public void deleteInstance(CIMObjectPath path)
        {
        }

        public void deleteNameSpace(CIMNameSpace nameSpace)
        {
        }

        public void deleteQualifierType(CIMObjectPath path)
        {
        }

        public void deliverEvent(String nameSpace, CIMInstance instance)
        {
        }

        public String encryptData(String data)
        {
            return null;
        }

        public Enumeration enumClass(CIMObjectPath path, boolean deep)
        {
            return null;
        }

        public Enumeration enumClass(CIMObjectPath path, boolean deep, 
        		                     boolean localOnly)
        {
            return null;
        }

        public Enumeration enumInstances(CIMObjectPath path, boolean deep)
        {
            return null;
        }

        public Enumeration enumInstances(CIMObjectPath path, boolean deep, 
        		                         boolean localOnly)
        {
            return null;
        }

        public Enumeration enumNameSpace(CIMObjectPath path, boolean deep)
        {
            return null;
        }

        public Enumeration enumQualifierTypes(CIMObjectPath path)
        {
            return null;
        }

        public Enumeration execQuery(CIMObjectPath path, String query,
                                     int queryLanguage)
        {
            return null;
        }

        /**
         * A null instance makes the outer getInstance return null for classes outside the four
         * special ones.
         */
        public CIMInstance getInstance(CIMObjectPath path, boolean localOnly)
        {
            return null;
        }

        public CIMClass getClass(CIMObjectPath cop, boolean b)
        {
            return null;
        }

        public int getCurrentAuditId()
        {
            return 0;
        }

        public String getCurrentClientHost()
        {
            return null;
        }

        public String getCurrentRole()
        {
            return null;
        }

        public String getCurrentUser()
        {
            return null;
        }

        /**
         * A null CIMValue makes the outer getProperty return null.
         */
        public CIMValue getProperty(CIMObjectPath cop, String pname)
        {
            return null;
        }

        public CIMQualifierType getQualifierType(CIMObjectPath cop)
        {
            return null;
        }

        /**
         * Returns no CIMValue and leaves outParams untouched, so callAdapterMethod sees an empty
         * output vector.
         */
        public CIMValue invokeMethod(CIMObjectPath path, String methodName,
                                     Vector inParams, Vector outParams)
        {
            return null;
        }

        public void removeCIMListener(CIMListener listener)
        {
        }

        public Enumeration references(CIMObjectPath path, String resultClass, 
        		                      String role, boolean includeQualifiers,
                                      boolean includeClassOrigin, String[] propertyList)
        {
            return null;
        }

        public Enumeration referenceNames(CIMObjectPath path, String resultClass,
                                          String role)
        {
            return null;
        }

        public void setClass(CIMObjectPath path, CIMClass cimClass)
        {
        }

        public void setInstance(CIMObjectPath path, CIMInstance instance)
        {
        }

        public void setProperty(CIMObjectPath path, String propertyName, 
        		                CIMValue value)
        {
        }

        public void setQualifierType(CIMObjectPath path, 
        		                     CIMQualifierType qualifierType)
        {
        }

        public HashSet getChildClassNames(String classPath, String className)
        {
            return null;
        }

        public IndicationHandler getIndicationHandler(String nameSpace, String eventName)
        {
            return null;
        }

        public Hashtable getAllEventProviders(String namespace)
        {
            return null;
        }

        public EventProvider getEventProvider(String namespace, String providername)
        {
            return null;
        }

        public boolean isChildOf(CIMObjectPath childPath, CIMObjectPath parentPath) {
            return false;            
        }

		public InstanceProvider getInternalProvider() {
			return null;
		}
    }
}

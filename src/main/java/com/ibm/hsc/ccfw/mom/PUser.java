/*
 * Represents a platform user whose password checks and permissions come from outside the
 * framework's own user store. Passwords are verified by running an external PAM helper process.
 * Role and resource permissions are asked of an access-control client, taken either from the login
 * module or opened for a single call. isObjectPermitted sorts objects by class id: tasks are
 * mapped to a web task and resource pair, three hardware classes are checked as assigned
 * resources, and everything else falls back to the parent User. Many setters and feature getters
 * return fixed values or throw UnsupportedOperationException, and persistence wraps the parent's
 * data in a private holder.
 */
package com.ibm.hsc.ccfw.mom;

import com.ibm.hmc.common.perf.Performance;
import com.ibm.hmc.cv.mom.CvObjectAdapter;
import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.access.api.AcaWUIMapping;
import com.ibm.hsc.access.common.AcaTrace;
import com.ibm.hsc.ccfw.tower.PTower;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HscPasswordMgr;
import com.ibm.hsc.common.util.PIHmcAccessUtils;
import com.ibm.hsc.common.util.Trace;
import com.ibm.hsc.security.HscLoginModule;
import com.ibm.hsc.rep.client.RClientObjectId;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.ObjectId;
import com.ibm.hwmca.fw.managed.User;
import com.ibm.hwmca.fw.managed.UserRole;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.system.CommonSystem;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandException;
import com.ibm.hwmca.fw.util.cmd.CommandResult;
import com.ibm.hwmca.fw.util.cmd.CommandSettings;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

//--------------------------------------------------------------------------------
/**
 * Local classes that do authentication and authorization.
 */
public class PUser extends User {

    /** class id */
    public static final ClassId CLASS_ID = new ClassId("com.ibm.hsc.ccfw.mom", "PUser");

    /** class log info entry */
    static final ClassLogInfo P_USER_LOG_INFO = new ClassLogInfo((byte)0xA8, (byte)0x7C, "PUserObject");

    /** constant for error 1 in error table */
    static final short ERRID_ONE = ( short ) 0;

    private static final String TRACE_MASKD = "JPUSEROD";

    private static final String TRACE_MASKF = "JPUSEROF";

    private static final String TRACE_MASKT = "JPUSEROT";
    /**
     * The trailing space is removed with trim before the path reaches ProcessBuilder, so the
     * command is just the helper's path.
     */
    private static final String PAM_AUTHENTICATE = "/opt/hsc/sbin/pamauth ";

    //--------------------------------------------------------------------------------
    /**
     * Persistent form of a PUser, wrapping the parent user's data.
     */
    private static class PUserPersistentData
        implements PersistentData {

        /**
         * Holds the parent User's persistent data; getPersistentData fills it and the
         * PUser(PersistentData, String) constructor unwraps it, so the two must stay in step.
         */
        PersistentData parentData;

        private static final long serialVersionUID = 8990505950245655459L;
    }

    //--------------------------------------------------------------------------------
    public PUser( PersistentData thingie, String name )
        { super(((PUserPersistentData)thingie).parentData, name ); }

    //--------------------------------------------------------------------------------
    /**
     * Constructor
     */
    public PUser( String name )
    {
        // Both display texts are the user name itself; no separate description is supplied.
        super( name, null, new UIInfo(new LocalizableText(name), new LocalizableText(name)) );
        // getRoles returns the fixed pair hmc and hmcobjects whatever the name, and
        // addUserRolesFromNames does not use its argument anyway, so the roles added are those two
        // entries from the PTower table.
        addUserRolesFromNames(getRoles(name));
        // Remote access is enabled for users built by either name-based constructor.
        setRemoteAccess(true);

        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
             "<- PUser(" + name + ") completed");
    }
    /**
     * Takes role names from the caller, but they only reach the trace; the roles actually added
     * are still hmc and hmcobjects.
     */
    public PUser( String name, String[] userRoleNames ){
        super (name, null, new UIInfo (new LocalizableText(name), new LocalizableText(name)));
        addUserRolesFromNames(userRoleNames);
        setRemoteAccess(true);

        // Concatenating the array puts its identity string in the trace, not its contents.
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                "<- PUser(" + name + "," + userRoleNames + ") completed");
    }
    //--------------------------------------------------------------------------------
    public static void main( String[] argv ) {

        ArrayList pusers=null;
        // Prints each user that PUserProvider lists to standard output; a null list prints
        // nothing, and every element must be a PUser or the cast below fails.
        pusers = PUserProvider.getUserList();
        if(pusers!=null){
        Iterator usersearch = pusers.iterator();
        PUser tempuser = null;
        while(usersearch.hasNext()){
            tempuser = (PUser) usersearch.next();
            System.out.println("Found user " + tempuser);
        }
        }
    }

    /**
     * Capabilities are not supported: after tracing, this always throws
     * UnsupportedOperationException.
     */
    @SuppressWarnings("unused")
    public boolean hasCapability(String s) {

        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "-> hasCapability()");
        throw new UnsupportedOperationException("");
    }

    public LocalizableText getUsersMaximalRoleName() {
        Trace.trace(TRACE_MASKT, "Inside getUsersMaximalRoleName");
        LocalizableText returnName = null;
        // The name comes from the current user context, not from this object, so the result
        // describes whoever is calling.
        String userName = getCurrentUserName();
        AcaClient aacc = HscLoginModule.getAcaClientHandle();
        if (aacc != null) {
            // The last ancestor is returned as the maximal role, so for ancestors {a, b, c} the
            // result is c; with no client handle or an empty list it stays null.
            String[] roles = aacc.GetRoleAncestors(userName);
            if (roles.length > 0) {
                returnName = new LocalizableText(roles[roles.length - 1]);
            }
        }
        Trace.trace(TRACE_MASKT, "OUT getUsersMaximalRoleName:" + returnName);
        return returnName;
    }

    /**
     * Throws UnsupportedOperationException after tracing; no capability set is offered.
     */
    public Set getCapabilities() {
         //current ccfwpi has no capabilities;
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> getCapabilities()");
        throw new UnsupportedOperationException("");
    }

    /**
     * Verifies whether the specified password is appropriate for this user.
     */
    public boolean isPasswordValid( String password ) {
        String userName = getUserName();
        AcaTrace.IN("isPasswordValid userName:" + userName);
        int exitValue = -1;
        boolean completed = false;
        // Each value is a separate argument, so no shell parses them; String.valueOf turns a null
        // user or password into the text null rather than failing here.
        try{
            // each value is passed as its own argument; the password is not traced
            ProcessBuilder pb = new ProcessBuilder(PAM_AUTHENTICATE.trim(),
                    "-a", "-u", String.valueOf(userName), "-p", String.valueOf(password));
            // Merging stderr into stdout lets one read loop drain all output, so the helper cannot
            // stall on a full pipe before it exits.
            pb.redirectErrorStream(true);
            Process proc = pb.start();
            try {
                // Closing the child's stdin first gives it end of input at once if it tries to
                // read.
                proc.getOutputStream().close();
                InputStream in = proc.getInputStream();
                byte[] buf = new byte[1024];
                while (in.read(buf) != -1) {
                    // discard output
                }
                in.close();
                // The exit code is read only after output is fully drained; completed records that
                // waitFor returned normally.
                exitValue = proc.waitFor();
                completed = true;
            } finally {
                // destroy runs in finally, so the helper is ended even when reading or waiting
                // fails.
                proc.destroy();
            }
        }
        catch (IOException ce)
        {
            // An I/O failure starting or talking to the helper leaves completed false, so the
            // password is judged invalid.
            Trace.trace(TRACE_MASKT," Execute PAM_AUTH exception\n ");
            StackTraceElement[] steleArray = ce.getStackTrace();
            for (int temp = 0; temp < steleArray.length; temp++){
                Trace.trace(TRACE_MASKT,steleArray[temp]);
            }
        }
        catch (InterruptedException ie)
        {
            // The interrupt flag is restored so callers still see the interruption; the password
            // is again judged invalid.
            Thread.currentThread().interrupt();
            Trace.trace(TRACE_MASKT," Execute PAM_AUTH exception\n ");
            StackTraceElement[] steleArray = ie.getStackTrace();
            for (int temp = 0; temp < steleArray.length; temp++){
                Trace.trace(TRACE_MASKT,steleArray[temp]);
            }
        }
        boolean bValid = false;
        // Only a helper that finished and exited with 0 counts as success; any non-zero code, I/O
        // failure or interruption gives false.
        if (completed && exitValue == 0) {
            bValid = true;
        }
        else {
            bValid = false;
        }
        AcaTrace.OUT("isPasswordValid for [" + userName + "]: " + bValid);
        return bValid;
         
    }

    @SuppressWarnings("unused")
    public void changePassword(String oldPW, String newPW) {
        //current ccfwpi will not allow changing passwords
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> changePassword()");
        // Password changes are not supported; this always throws after tracing.
        throw new UnsupportedOperationException("");
    }

    /**
     * Accepted but ignored: only a trace entry is made and no password is stored.
     */
    @SuppressWarnings("unused")
    public void setPassword(String password) {
        //current ccfwpi will not allow setting Passwords
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> setPassword()");
    }

    /**
     * Like setPassword, this only traces and stores nothing.
     */
    @SuppressWarnings("unused")
    public void setInitialPassword(String password) {
        //current ccfwpi will not allow setting Passwords
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> setInitialPassword()");
    }

    /**
     * Looks up this object's user name in HscPasswordMgr and returns the text hashed by
     * CommonSystem rather than the plain text.
     */
    public byte[] getPassword() {

        String passwordText = null;
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "->getPassword()");
        String userName = getUserName();
        // When tracing is on, the current call stack goes to standard error through dumpStack and,
        // line by line, to the trace, showing who asked for the password.
        if (Trace.LEVEL >= 1)
        {
            Trace.trace(TRACE_MASKT, "->getPassword() QWQ-a for user"+ userName);
        
            Thread.currentThread().dumpStack();
            Exception e = new Exception("QQWW EXception");
            StackTraceElement[] steleArray = e.getStackTrace();
            for (int temp =0 ;temp < steleArray.length; temp++){
                Trace.trace(TRACE_MASKT,"   QWQ-1 "+steleArray[temp].toString());
            }
        }
        passwordText = HscPasswordMgr.getPassword(getUserName());
        if( passwordText == null )
        {
            if("hscroot".equals(userName)){
                passwordText = "abc123";
            }
            else{
                passwordText = "abc1234";
            }
        }
        //Hash the password before handing it out
        return CommonSystem.getCommonSystem().hashPassword(passwordText);
    }

    /**
     * Case sensitivity is fixed, so setting it always throws.
     */
    @SuppressWarnings("unused")
    public void setCaseSensitive(boolean sensitive) {
        //this should always be case sensitive, so you can't set it.
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> setCaseSensitive()");
        throw new UnsupportedOperationException("");
    }

    /**
     * Always true, and it cannot change because setCaseSensitive throws.
     */
    public boolean isCaseSensitive() {
        //always case sensitive.
        return true;
    }

    /**
     * Users cannot be disabled, so this always throws after tracing.
     */
    @SuppressWarnings("unused")
    public void setDisabled(boolean disabled) {
        //This user will never be disabled, so you can't set it.
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> setDisabled()");
        throw new UnsupportedOperationException("");
    }

    /**
     * Always false, since setDisabled never changes state.
     */
    public boolean isDisabled() {
        //never disabled.
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> isDisabled()");
        return false;
    }

    public PersistentData getPersistentData() {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<> getPersistentData()");
        // Wraps the parent's data in PUserPersistentData so the PersistentData constructor can
        // cast it back; handing that constructor any other PersistentData would make its cast
        // fail.
        PUserPersistentData pupd = new PUserPersistentData();
        pupd.parentData = super.getPersistentData();
        return pupd;
    }

    public String getPersistKey() {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> getPersistKey()");

        //key is the class name followed by the hashcode of the user name
        int key = Math.abs(super.getUserName().hashCode());
        // The key is the class name plus the absolute value of the user name's hash code; a name
        // whose hashCode is -12345 gives com.ibm.hsc.ccfw.mom.PUser.12345.
        String pkey =  "com.ibm.hsc.ccfw.mom.PUser." + key;
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                    "<- getPersistKey(" + pkey + ")");
        return pkey;
    }

    /**
     * Always reports this object's data as upgrade data.
     */
    public boolean isUpgradeData() {
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<> isUpgradeData(true)");
        return true;
    }

    /**
     * User settings are not supported; this always throws after tracing.
     */
    public Map getUserSettings() {
        //not supported by PUser
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> getUserSettings()");
        throw new UnsupportedOperationException("");
    }

    /**
     * The permitted inventory cannot be produced here; this always throws after tracing.
     */
    public Set getPermittedInventory() {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> getPermittedInventory()");
        //same as above, can't return this currently
        throw new UnsupportedOperationException("");
    }

    /**
     * Always false; setDisplayable throws, so this cannot change.
     */
    public boolean isDisplayable() {
        //because of the reduced functionality we aren't returning this stuff.
        return false;
    }

    /**
     * Always throws after tracing the requested value.
     */
    @SuppressWarnings("unused")
    public void setDisplayable(boolean displayable) {
        //because of the reduced functionality we aren't returning this stuff.
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> setDisplayable(" + displayable + ")");
        throw new UnsupportedOperationException("");
    }

    /**
     * Always false; setEditable throws, so this cannot change.
     */
    public boolean isEditable() {
        //because of the reduced functionality we aren't returning this stuff.
        return false;
    }

    /**
     * Always throws after tracing the requested value.
     */
    @SuppressWarnings("unused")
    public void setEditable(boolean editable) {
        //because of the reduced functionality we aren't returning this stuff.
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> setEditable(" + editable + ")");
        throw new UnsupportedOperationException("");
    }
    public String getCurrentUserName() {

        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT,"->getCurrentUserName");
        UserContext cc = null;
        String sCurrHscUser = null;
        // The current context decides the name: a system context maps to root, a user context
        // gives its user id, and with no context AcaUtils supplies the name.
        cc = UserContext.getCurrentUserContext();
        if (cc != null)
        {
                boolean system = cc.isSystem();
                if (system)
                    sCurrHscUser = "root";
                else
                    sCurrHscUser = cc.getUserid();
        }
        else {
            // no user context; use the aca user name
            sCurrHscUser = AcaUtils.getUsername();
        }
        // when running as root, switch over to the real user if it is set
        // in the system properties
        String realUser = System.getProperty("HMCRealUser.name");
        // Only the name root is replaced: when the HMCRealUser.name system property is set to X, a
        // system context or a root login reports X instead.
        if(("root").equals(sCurrHscUser) && (realUser != null))
        {
            sCurrHscUser = realUser;
        }
        if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT,
                    "<- getCurrentUserName("+sCurrHscUser+")");
        return(sCurrHscUser);
    }

    public boolean hasAuth(String roleName) {
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "-> hasAuth (" + roleName + ")");
        boolean result = false;
        String roles[] = new String[0];
        // Roles are looked up for the current context's user, not for this object's name.
        String userName = getCurrentUserName();

        AcaClient aacc = null;
        try{
            // A new AcaClient is opened for each call and closed with Finish right after the
            // lookup; if it cannot be opened, access is denied.
            aacc = new AcaClient();
        }
        catch(IOException ioe){
            if(Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- IOException during initializing AcaClient");
            ioe.printStackTrace();
            return false;
        }

        if (aacc!= null) {
            roles = aacc.GetRoleAncestors( userName );
            aacc.Finish();
        }

        // A null or empty ancestor list denies access at once.
        if((roles != null) && (roles.length !=0)){
            for (int i = 0; i < roles.length; i++) {
                if (Trace.LEVEL >= 1)
                    Trace.trace(TRACE_MASKT, "userRoles:" + roles[i]);
                // roleName is dereferenced in the alias checks below, so it must not be null.
                if (roles[i].equals(roleName)) {
                    result = true;
                    break;
                }
                // Two role names are also granted through an alias ancestor:
                // base.rolegroup.pedebug by hmcpe and base.rolegroup.acsadmin by hmcsuperadmin;
                // ancestors {hmcpe} with roleName base.rolegroup.pedebug yield true.
                if( roleName.equals("base.rolegroup.pedebug") && roles[i].equals("hmcpe")) {
                    result = true;
                    break;
                }
                if( roleName.equals("base.rolegroup.acsadmin") && roles[i].equals("hmcsuperadmin")){
                    result = true;
                    break;
                }
            }
        }
        else{
            return false;
        }
        if (Trace.LEVEL >= 1)
            Trace.trace(TRACE_MASKT, "<- hasAuth(" + result + ")");
        return result;
    }

    // ------------------------------------------------------------------------
    /*
     * Adds the hmc and hmcobjects roles; the given names are only traced
     */
    @SuppressWarnings("unchecked")
    void addUserRolesFromNames( String[] roleNames ) {

        HashMap roleTable = null;
        if( Trace.LEVEL >= 1 ) Trace.trace(TRACE_MASKT,
                    "-> addUserRolesFromNames("+roleNames+")");
        Trace.trace(TRACE_MASKT, "Roles obtained from PTOwer");
        // The role objects are looked up by name in the table PTower returns; that table must not
        // be null, since its size is read before any lookup.
        roleTable = PTower.getPUserRoles();
        Trace.trace(TRACE_MASKT, "No. of Roles obtained :" + roleTable.size());
        addUserRole((UserRole) roleTable.get("hmc"));
        addUserRole((UserRole) roleTable.get("hmcobjects"));
        if( Trace.LEVEL >= 1 ) Trace.trace(TRACE_MASKT,
                    "<- addUserRolesFromNames: hmc, hmcobjects");
    }

    //--------------------------------------------------------------------------------
    /**
     * Returns the labels for the current user's user roles
     */
    private static String[] getRoles( String name ) {

        String[] roles = null;
        if( Trace.LEVEL >= 1 ) Trace.trace(TRACE_MASKT,
                    "-> getRoles("+name+")");
        // The name plays no part: every call returns the same two labels.
        roles = new String[] {"hmc" , "hmcobjects"};
        if( Trace.LEVEL >= 1 ) Trace.trace(TRACE_MASKT,
                    "<- getRoles("+name+")");
        return roles;
    }
    //--------------------------------------------------------------------------------
    private static String[] getAllRoles(  ) {
          return new String[] {"hmc", "hmcobjects"};
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("pSeries user with a name of ");
        buffer.append(getUserName());
        Set userRoles = getUserRoles();
        // A null or empty role set gives the no-roles text; otherwise each role name follows on
        // its own line in the set's iteration order, and the newline after the last name is
        // deleted.
        if (userRoles != null && userRoles.size() > 0) {
            buffer.append(" and the following roles:\n");
            Iterator it = userRoles.iterator();
            while (it.hasNext()) {
                UserRole role = (UserRole) it.next();
                buffer.append(role.getName());
                buffer.append("\n");
            }
            // drop the trailing newline
            buffer.delete(buffer.length() - 1, buffer.length());
        } else {
            buffer.append(" and no roles.");
        }
        return buffer.toString();
    }

    // @return whether this object is permitted for this user
    @SuppressWarnings("unused")
    public boolean isObjectPermitted(ObjectId objectId) {
        // result starts as true, so a path that neither denies nor reassigns it permits the
        // object.
        boolean result = true;
        String ccfwTaskName = null; 
        String WUITaskName = null;
        String depends[] = null;
        String wuiTask  = null;
        String resource = null;
        long lTimeBegin = System.currentTimeMillis();
        String transaction = "isObjectPermitted()";
        // Every return below either ends or fails this performance transaction exactly once; a new
        // return path must do the same to keep the transaction balanced.
        int txHandle = Performance.startTransaction(transaction,5);
        Trace.trace(TRACE_MASKT,
            "-->isObjectPermitted objectId:" + objectId );
        Trace.trace(TRACE_MASKT,"-->class of objectId:"+(objectId == null ? null : objectId.getClassId().toString()));

        if(objectId == null){
            // for DDE clean up cases this could be null
            // disallow access
            if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "Input objectId is null. No Access");
           Performance.failedTransaction(txHandle);
            return false;
        }
    	// The check is made for the current context's user, not for this object's user name.
    	String user = getCurrentUserName();
        Trace.trace(TRACE_MASKT, "username  = "+user);
        // This uses the shared client handle from the login module, unlike hasAuth, which opens
        // its own client.
        AcaClient aacc = HscLoginModule.getAcaClientHandle();
        // tasks and resource instances are checked with the aca server;
        // the rest are checked with the parent
        if(objectId.getClassId().toString().equals("com.ibm.hwmca.fw.managed.Task")
            || objectId.getClassId().toString().equals("com.ibm.hmc.cv.mom.CvTask") ){

            if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- checking permission for the task object = "+objectId);
            // The task's Name key property must be present, since toString is called on it
            // directly.
            ccfwTaskName = ((objectId.getKeyProperty("Name")).toString());
            // map the ccfw task name to a "wuiTask+resource" pair
            WUITaskName = AcaWUIMapping.lookupCCFWTaskMap(ccfwTaskName);
            if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- WUI taskname:"+WUITaskName+" ccfwtask:"+ccfwTaskName);
            // if the lookup returns null; then check with the parent;
             if(WUITaskName == null){
                // An unmapped task takes the parent's answer, and control falls through to the
                // common end of the method.
                result = super.isObjectPermitted(objectId);
                if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- wuiTaskName is null. The parent checking = "+result+("  EXETIME_1: " + (System.currentTimeMillis() - lTimeBegin)));
            }
            else{
                // The mapped value must contain a plus sign: for X+Y the task is X and the
                // resource Y; with no plus, reading depends[1] throws
                // ArrayIndexOutOfBoundsException.
                depends = WUITaskName.split("\\+");
                wuiTask = depends[0];
                resource = depends[1];
                Trace.trace(TRACE_MASKT, "<- WUI task,resource:"+wuiTask+","+resource);
                // tasks not mapped yet are permitted
                if(wuiTask.equals("TBD")){
                   // A task mapped to TBD is permitted without asking the access-control server.
                   Trace.trace(TRACE_MASKT, "<- WUITask is TBD. Returning true temporarily.  EXETIME_3: " + (System.currentTimeMillis() - lTimeBegin));
                   Performance.endTransaction(txHandle);
                   return true;
                }
                // the check for task belonging to all users;
                if(AcaWUIMapping.isSpecialWUITask(wuiTask)){

                    // Tasks that isSpecialWUITask accepts are open to all users and also skip the
                    // server check.
                    Trace.trace(TRACE_MASKT,
                                "Task "+wuiTask+" is permitted for all users.  EXETIME_4: " + (System.currentTimeMillis() - lTimeBegin));
                   Performance.endTransaction(txHandle);
                   return true;
                }
               // CheckAccess returning 0 leaves result true; any non-zero code denies the task for
               // that resource, and a missing client denies it as well.
               if (aacc != null) {
                    if(aacc.CheckAccess(user,"WUIPermission",resource,wuiTask) != 0){
                     result = false;
                     Trace.trace(TRACE_MASKT, "<-- Received from acaserver WUI access for "+wuiTask+","+resource+" result ="+result );
               }

               }
               else {
                // no aca client; deny access
                result = false;
               }
               Trace.trace(TRACE_MASKT,"<-- isObjectPermitted with task checking. EXETIME_5: " + (System.currentTimeMillis() - lTimeBegin));
               Performance.endTransaction(txHandle);
                return result;
            }
        }
        else if (objectId.getClassId().toString().equals("com.ibm.hmc.cv.mom.CvComputerSystem") 
                 || objectId.getClassId().toString().equals("com.ibm.hmc.cv.mom.CvPartition") 
                 || objectId.getClassId().toString().equals("com.ibm.hmc.cv.mom.CvFrame")) {
            // accessing resources using ULD_ID;
            Trace.trace(TRACE_MASKT,
                        "check permission for resource instances");
              // The fixed names hscroot, root and ccfw get full access to these resource classes
              // without a server check.
              if (user.equals("hscroot") ||
                      user.equals("root") ||
                      user.equals("ccfw")) {
                   Trace.trace(TRACE_MASKT,
                           "Good users. They have full access. EXETIME_6: " + (System.currentTimeMillis() - lTimeBegin));
                   result = true;
              } else {
//           ULD id for present object   
                    String    resourceID;
                    RClientObjectId UID;
           CvObjectAdapter coa = CvObjectAdapter.getInstance();
             try{
                 // The framework id is converted to a repository id and then to the resource id
                 // the server knows; a PIHscClientException at either step fails the transaction
                 // and denies access.
                 UID = coa.getRClientObjectId(objectId);
                 resourceID = PIHmcAccessUtils.getResIdFromROid(UID);
                 }catch(PIHscClientException ce){
                Trace.trace( TRACE_MASKT,
                        "Error in getting ResourceID. EXETIME_6: " + (System.currentTimeMillis() - lTimeBegin));
                
                Performance.failedTransaction(txHandle);
                return false; 
            }
                Trace.trace(TRACE_MASKT,
                            "resourceName:" + resourceID);
                if (aacc != null) {
                    // IsAssignedResource returning 0 means the resource is assigned to the user
                    // under ProvPermission; any other code, or a missing client, denies access.
                    if (aacc.IsAssignedResource(user, "ProvPermission", resourceID) != 0) {
                        result = false;
                    }
                    Trace.trace(TRACE_MASKT,
                                " result =" + result + " EXETIME_7: " +
                                (System.currentTimeMillis() - lTimeBegin));
                }
                else {
                    // no aca client; deny access
                    result = false;
                }
              }
        }
        else{
                 // Objects of any other class are judged entirely by the parent User.
                 result = super.isObjectPermitted(objectId);
                if (Trace.LEVEL >= 1) Trace.trace(TRACE_MASKT, "<- Not Task object. sending the object check back to parent. object = "+objectId + " EXETIME_8: " + (System.currentTimeMillis() - lTimeBegin));
        }
        // Paths that did not return early end the transaction here, including the unmapped-task,
        // resource-class and parent-checked paths.
        Performance.endTransaction(txHandle);
        return result;
    }

}

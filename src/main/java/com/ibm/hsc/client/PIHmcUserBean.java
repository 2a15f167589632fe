package com.ibm.hsc.client;

import com.ibm.hsc.access.api.AcaUtils;

import java.util.Vector;

/**
 * Holds HMC user administration data. Each property is a vector with one
 * entry per user, all sharing the same index.
 */
public class PIHmcUserBean extends PIDataBean
{
    public static final String AUTH_LOCAL = "local";
    public static final String AUTH_KERBEROS = "kerberos";
    public static final String AUTH_LDAP = "ldap";
    public static final String MANAGED_LOCAL = "local";
    public static final String MANAGED_LDAP = "ldap";
    private static final String USR_NAME = "USER_NAME";
    private static final String USR_DESC = "USER_DESCRIPTION";
    private static final String USR_RESOURCES = "USER_RESOURCES";
    private static final String USR_TROLE = "USER_TASK_ROLE";
    private static final String USR_RROLE = "USER_GROUP_ROLE";
    private static final String USR_UID = "USER_UID_NUMBER";
    private static final String USR_GID = "USER_GID_NUMBER";
    private static final String USR_AUTH = "USER_AUTHENT";
    private static final String MANAGED_TYPE = "MANAGED_TYPE";
    private static final String USR_PW_AGE = "USR_PASSWORD_AGE";
    private static final String IS_ALL_RSRCS = "IS_ALL_RESOURCES";
    //following are for ldap usage only
    private static final String LDAP_RC = "Rc";
    private static final String LDAP_MSG = "Messages";
    public static final String[] HMC_USER_PROPERTY =
    {
        USR_NAME,
        USR_DESC,
        USR_TROLE,
        USR_RROLE,
        USR_RESOURCES,
        USR_UID,
        USR_GID,
        USR_AUTH,
        MANAGED_TYPE,
        USR_PW_AGE,
        IS_ALL_RSRCS,
        LDAP_RC,
        LDAP_MSG
    };
    
    public PIHmcUserBean(){
        super(HMC_USER_PROPERTY);
        setProperty(USR_NAME, new Vector());
        setProperty(USR_DESC, new Vector());
        setProperty(USR_TROLE, new Vector());
        setProperty(USR_RROLE, new Vector());
        setProperty(USR_RESOURCES, new Vector());
        setProperty(USR_UID, new Vector());
        setProperty(USR_GID, new Vector());
        setProperty(USR_AUTH, new Vector());
        setProperty(MANAGED_TYPE, new Vector());
        setProperty(USR_PW_AGE, new Vector());
        setProperty(IS_ALL_RSRCS, new Vector());
        setProperty(LDAP_MSG,"");
        setProperty(LDAP_RC, new Integer(0));
    }
    
    /**
     * Add a user to the bean. Use this method to ensure all properties are initialized
     * @param uName user name
     * @param description description
     * @return index the index of this user in the vectors
    */
    public int addUser(String uName, String description){
        // Fills every per-user vector so all stay the same length; the resource role becomes a
        // one-entry vector holding "", the uid is null and the gid is 500.
        return addUser(uName, description, "", "", null, new Integer(0),new Integer(500), "unknown");
    }
    public int addUser(String uName, String description, String taskRole, String rsrcRole,  
        Integer uid, Integer gid, String authenType)
    {
        // Passes null resources, which addAssignedResources turns into an empty vector.
        return addUser(uName, description, taskRole, rsrcRole, null, uid, gid, authenType);
    }
    /**
     * Add a user to the bean with a single resource role.
     * @param uName user name
     * @param description description
     * @param taskRole task role
     * @param rsrcRole resource role for this user
     * @param resources  vector containing assigned resources for this user
     * @param uid user id
     * @param gid group id
     * @param authenType authentication type
     * @return index where this user is added
	*/
    public int addUser(String uName, String description, String taskRole, String rsrcRole,
        Vector resources, Integer uid, Integer gid, String authenType)
    {
        // convert string into a vector
        Vector vrsrcRole = new Vector();
        // A null rsrcRole is still added, so the user gets a one-entry vector holding null;
        // hasRsrcRole reports false for it.
        vrsrcRole.add(rsrcRole);
        return addUser(uName, description, taskRole, vrsrcRole, resources, uid, gid, authenType);
    }
    /**
     * Add a user to the bean.
     * @param uName user name
     * @param description description
     * @param taskRole task role
     * @param vrsrcRole vector of resource roles for this user
     * @param resources  vector containing assigned resources for this user
     * @param uid user id
     * @param gid group id
     * @param authenType authentication type
     * @return index where this user is added
	*/
    public int addUser(String uName, String description, String taskRole, Vector vrsrcRole,
        Vector resources, Integer uid, Integer gid, String authenType)
    {
        TRC("->> PIHmcUserBean.addUser: uName="+uName);
        TRC("user INDEX="+this.getNumUsers());
        TRC("description="+description);
        TRC("taskRole="+taskRole);
        TRC("rsrcRole="+vrsrcRole);
        TRC("resources="+resources);
        TRC("uidNum="+uid);
        TRC("gidNum="+gid);
        TRC("authenticationType="+authenType);
        // The new index is always the current size of the name vector, so each add appends at the
        // end and keeps every per-user vector aligned by index.
        int index = getNumUsers();
        addName(index, uName);
        addDescription(index, description);
        addTaskRole(index, taskRole);
        addRsrcRole(index, vrsrcRole);
        addAssignedResources(index, resources);
        addGidNum(index, gid);
        addUidNum(index, uid);
        // Every new user starts with a password age of 99999; setPasswordAge changes it
        // afterwards.
        addPasswordAge(index, 99999);
        addAuthenticationType(index, authenType);
        // New users are always marked as locally managed; setManagedType must be used to mark one
        // as ldap.
        addManagedType(index,MANAGED_LOCAL);
        // Only predefined users, as judged by AcaUtils, start with access to all resources.
        addAssignedAll(index, 
            AcaUtils.isPredefinedUser(uName)?new Boolean(true):new Boolean(false));
        TRC("<<- addUser: uName="+uName+" index="+index);
        return index;
    }
    /**getter*/
    public int getNumUsers(){
        // The user count is taken from the name vector alone, so every add must also grow the name
        // vector or the indexes drift.
        return ((Vector)getProperty(USR_NAME)).size(); // take it from the main user name vector
    }
    
    /** add the user name in the proper index */
    private void addName(int index, String uName){
        
        ((Vector)getProperty(USR_NAME)).add(index,uName);
    }
    /**get the first user name*/
    public String getName(){
        return getName(0);
    }
    
    /**get the user name given an index*/
    public String getName(int index){
        Vector v = (Vector)getProperty(USR_NAME);
        return (String)v.get(index);
    }
    
    /**add a single task role*/
    private void addTaskRole(int index, String taskRole){
        ((Vector)getProperty(USR_TROLE)).add(index,taskRole);
    }
    public void setTaskRole(int index, String taskRole){
        ((Vector)getProperty(USR_TROLE)).set(index,taskRole);
    }
    /** get the task roles of the first user */
    public Vector getTaskRole(){
        return getTaskRole(0);
    }
    /**get the first task role only*/
    public String getFirstTaskRole(){
        Vector taskRole = getTaskRole(0);
        // Throws if there are no users, because getTaskRole(0) reads index 0 of the task role
        // vector.
        return (String)taskRole.get(0);
    }
    /**get all task roles per index*/
    public Vector getTaskRole(int index){
        // Each user holds one task role, so the returned vector always has exactly one entry,
        // which may be null.
        Vector vData=(Vector)getProperty(USR_TROLE);
        Vector vRet = new Vector(); 
        vRet.add(vData.get(index));
        return vRet;
    }
   
    /**get all task roles as array per index*/
    public String []getTaskRoleArr(int index){
        Vector vData=(Vector)getProperty(USR_TROLE);
        // Always a one-element array, since each user has a single task role.
        String [] sTaskArr = new String[1];
        sTaskArr[0] = (String)vData.get(index);
        return sTaskArr;
    }
    
    /**add rsrc role for this user*/
    public void addRsrcRole(int index, Vector taskRole){
        Vector v = (Vector)getProperty(USR_RROLE);
        // Inserts at index rather than setting it, so the index must equal the current size to
        // keep the vectors aligned.
        v.add(index,taskRole);
    }
    public void setRsrcRole(int index, Vector rsrcRole){
        ((Vector)getProperty(USR_RROLE)).set(index,rsrcRole);
    }
    public void setRsrcRole(int index, String rsrcRole){
        Vector nRole = new Vector(1);
        nRole.add(rsrcRole);
        ((Vector)getProperty(USR_RROLE)).set(index,nRole);
    }
    /**get the resource roles */
    public Vector getRsrcRoles(int index){
        Vector vData = (Vector)getProperty(USR_RROLE);
        // Returns the stored vector itself, so changes made by the caller alter this bean.
        return (Vector)vData.get(index);
    }
    /**get the rsrc roles */
    public String [] getRsrcRolesArr(int index){
        Vector vData = getRsrcRoles( index);
        TRC("vdata="+vData);
        // convert this to an array
        String []sArr = (String[])vData.toArray(new String [0]);
        TRC("ret Array]="+sArr);
        return sArr;
    }
    /**return true if the user has a valid resource role*/
    public boolean hasRsrcRole(int index){
        Vector vData = getRsrcRoles(index);
        if(vData == null || vData.size() == 0){
            return false;
        }
        // Only the first role is checked; if it is blank, later roles are ignored.
        String sRRole = (String)vData.get(0);  // for now only one role
        if(sRRole == null ||sRRole.trim().length() == 0){
            return false;
        }
        return true;
    }
    /**add assigned resources as vector for this user*/
    private void addAssignedResources(int index, Vector resources){
        // A null resource list is stored as an empty vector, so readers never get null for it.
        if(resources == null)
            resources = new Vector();
        Vector v = (Vector)getProperty(USR_RESOURCES);
        v.add(index,resources);
    }
    
    private Vector getAssignedResouces(){
        return getAssignedResouces(0);
    }
    private Vector getAssignedResouces(int index){
        Vector v = (Vector)getProperty(USR_RESOURCES);
        return (Vector)v.get(index);
    }
    
    /**add description per user*/
    private void addDescription(int index, String desc){
        ((Vector)getProperty(USR_DESC)).add(index,desc);
    }
    public void setDescription(int index, String desc){
        ((Vector)getProperty(USR_DESC)).set(index,desc);
    }
    // get description one value
    public String getDescription(){return getDescription(0);}
    public String getDescription(int index){
        return (String)((Vector)getProperty(USR_DESC)).get(index);
    }
    /**add authentication type per user*/
    private void addAuthenticationType(int index, String authen){
        ((Vector)getProperty(USR_AUTH)).add(index,authen);
    }
    public void setAuthenticationType(int index, String authen){
        ((Vector)getProperty(USR_AUTH)).set(index,authen);
    }
    /**get authentication type per user*/
    public String  getAuthentType(){ return getAuthentType(0);}
    public String  getAuthentType(int index){
        return (String)((Vector)getProperty(USR_AUTH)).get(index);
    }
    /**return true if authentication is kerberos*/
    public boolean isKerberos(){ return isKerberos(0);}
    public boolean isKerberos(int index){
        Vector vData = (Vector) getProperty(USR_AUTH);
        // The constructor always sets this vector, so null shows up here only if the property was
        // later replaced.
        if(vData == null){
            TRC("USR_AUTH is null!");
            return false;
        }
        // Throws for an index past the end; a null entry, such as one set through
        // setAuthenticationType, is reported as not kerberos.
        if(vData.get(index) == null){
            TRC("WARNING isKerberos ... null ptr=");
            return false;
        }
        else if ( vData.get(index).equals(AUTH_KERBEROS)){
            return true;
        }
        return false;
    }
    /**add managed type per index*/
    private void addManagedType(int index, String managed){
        ((Vector)getProperty(MANAGED_TYPE)).add(index,managed);
    }
    public void setManagedType(int index, String managed){
        ((Vector)getProperty(MANAGED_TYPE)).set(index,managed);
    }
    
    public String getManagedType(){return getManagedType(0);}
    /**get managed type per index
        types are "ldap" "local"
    */
    public String getManagedType(int index){
        return (String)((Vector)getProperty(MANAGED_TYPE)).get(index);
    }
    
    public boolean isManagedByLdap(){
        // This checks the authentication type of user 0, not the managed type; isLdapManaged
        // checks the managed type instead. Throws when there are no users or the entry is null.
        String val = getAuthentType(0);
        if(val.equals(AUTH_LDAP)){
            return true;
        }
        return false;
    }
    /**return true if managed type is LDAP*/
    public boolean isLdapManaged(int index){
        String val = getManagedType(index);
        // Throws NullPointerException if the managed type at this index was set to null.
        if(val.equals(MANAGED_LDAP)){
            return true;
        }
        return false;
    }
    /**add GID number for this user*/
    private void addGidNum(int index, Integer gid){
        ((Vector)getProperty(USR_GID)).add(index,gid);
    }
    public void setGidNum(int index, Integer gid){
        ((Vector)getProperty(USR_GID)).set(index,gid);
    }
    public Integer getGidNum(){return getGidNum(0);}
    public Integer getGidNum(int index){
        return (Integer)((Vector)getProperty(USR_GID)).get(index);
    }   
    /**add UID number for this user*/
    private void addUidNum(int index, Integer uid){
        ((Vector)getProperty(USR_UID)).add(index,uid);
    }
    public void setUidNum(int index, Integer uid){
        ((Vector)getProperty(USR_UID)).set(index,uid);
    }
    
    public Integer getUidNum(){return getUidNum(0);}
    public Integer getUidNum(int index){
        return (Integer)((Vector)getProperty(USR_UID)).get(index);
    }
    
    /**add all resources for this user*/
    private void addAssignedAll(int index, Boolean assignAll){
        ((Vector)getProperty(IS_ALL_RSRCS)).add(index,assignAll);
    }
    public void setAssignedAll(int index, Boolean assignAll){
        ((Vector)getProperty(IS_ALL_RSRCS)).set(index,assignAll);
    }
    
    private boolean isAssignedAll(){return isAssignedAll(0);}
    public boolean isAssignedAll(int index){
        // Throws NullPointerException if the entry was set to null through setAssignedAll.
        return( (Boolean)((Vector)getProperty(IS_ALL_RSRCS)).get(index)).booleanValue();
    }
    /** set the password age for this user */
    private void addPasswordAge(int index, int age){
        ((Vector)getProperty(USR_PW_AGE)).add(index, new Integer(age));
    }
    public void setPasswordAge(int index, Integer age){
        ((Vector)getProperty(USR_PW_AGE)).set(index, age);
    }
    public void setPasswordAge(int index, int age){
        setPasswordAge(index,new Integer(age));
    }
    public Integer getPasswordAge(int index){
        return (Integer)((Vector)getProperty(USR_PW_AGE)).get(index);
    }
    /**set rc for proxy return code */
    public void setLdapRc(int rc){
        setProperty(LDAP_RC,new Integer(rc));
    }
    public void setLdapRc(Integer rc){
        setProperty(LDAP_RC,rc);
    }
    public int getLdapRc(){
        return ((Integer)getProperty(LDAP_RC)).intValue();
    }
    /**append a message line to the collected messages */
    public void setLdapMsgs(String msg){
        String oldMessages = (String)getProperty(LDAP_MSG);
        // Appends rather than replaces; each call adds msg and a newline to the text collected so
        // far, which starts empty.
        setProperty(LDAP_MSG, oldMessages+msg+"\n");
    }
    public String getLdapMsgs(){
        return (String)getProperty(LDAP_MSG);
    }
    /**
     * helper (local) method to validate the data. Check for few
     * fields like the authentication type, user name and check for
     * null pointer. Throw an exception for fatal errors
     */
    public void validateData() throws Exception{
        Vector vName, vRole, vTRole, vgidnum, vuidnum, vdescription 
            ,vauthen;
            
        vName = (Vector)getProperty(USR_NAME);
        vRole = (Vector)getProperty(USR_RROLE);
        vTRole = (Vector)getProperty(USR_TROLE);
        vgidnum = (Vector)getProperty(USR_GID);
        vuidnum = (Vector)getProperty(USR_UID);
        vdescription = (Vector)getProperty(USR_DESC);
        vauthen = (Vector)getProperty(USR_AUTH);
        
        TRC("V name="+vName);
        TRC("V role="+vRole);
        TRC("V trole="+vTRole);
        TRC("V gid="+vgidnum);
        TRC("V uid="+vuidnum);
        TRC("V description="+vdescription);
        TRC("V authen="+vauthen);
        
        // #entries are the same
        int numEntries = vName.size();
        // The managed type, password age, resources and all-resources vectors are not part of this
        // length check.
        if( (numEntries != vuidnum.size()) || 
            (numEntries != vgidnum.size()) ||
            (numEntries != vRole.size()) ||
            (numEntries != vTRole.size()) ||
            (numEntries != vdescription.size()) ||
            (numEntries != vauthen.size()) ){
                TRC("ERROR: Mismatched data!");
                throw(new Exception("Mismatched data."));
        }
        // check for null pointer for user name
        if(getName() == null || getName().length() == 0){
            throw(new Exception("Bad user name!"));
        }
        if(validAuthenType(getAuthentType()) == false){
            throw(new Exception("Invalid authentication type!"));
        }
    }// end validateData
    
    /**
     * this method is part of the interface of PIDataBean, however, it is not needed by this
     * class
     */
    @Override
    public String toString(String[] keys, boolean filtered, String separator)
    {
        // Always returns an empty string, whatever keys are given.
        return "";
    }
    private boolean validAuthenType(String authenType){
        TRC("->> validAuthenType "+authenType);
		// A null or empty type is rejected before the equals checks.
		if( authenType == null || authenType.length()==0){
			return false;
		}
        if( authenType.equals(AUTH_LOCAL) ||
            authenType.equals(AUTH_KERBEROS) ||
            authenType.equals(AUTH_LDAP))
            return true;
        return false;
    }
    /** trace output; disabled */
    private void TRC(String msg){
    }
} // end PIHmcUserBean

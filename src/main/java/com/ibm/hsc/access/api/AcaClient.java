package com.ibm.hsc.access.api;

import com.ibm.hsc.access.common.AcaTrace;
import com.ibm.hsc.client.PIHmcUserBean;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.HSCLogUtils;
import com.ibm.hwmca.fw.util.cmd.Command;
import com.ibm.hwmca.fw.util.cmd.CommandResult;

import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class implements the Access Control client. It provides APIs required by
 * Access Control services. Requests are packed and unpacked by an
 * AcaProtoClient instance and exchanged with the server through an AcaComm
 * instance.
 */
public class AcaClient
{

    /**
     * Connection to the access control server. Every request and its reply pass through it. It is
     * set only by doInit and becomes null after Finish or FinishNormalAcaClient.
     */
    private AcaComm  m_acaComm           = null;

    /**
     * The trailing space lets callers append an option directly, as in getUserList, where this
     * becomes "/opt/hsc/bin/getUserList -list".
     */
    private static final String CMD_GETUSERLIST				  = "/opt/hsc/bin/getUserList ";
    /*
        The client type of this instance.
     */
    private int m_clientType = 1;

    /**
     * The single shared client of type 0. Only clients of type 0 read and fill AcaCache, and
     * Finish leaves this client's connection open.
     */
    private static AcaClient normalAcaClient = null;
    /**
      * error number produced by the last call to the API
      */
    private int s_errNum;


    static {
        // Runs once when the class loads, so the WUI mapping is in place before CheckAccess
        // consults AcaWUIMapping.isRestrictedTask.
        AcaTrace.IN("Begin load WUI mapping!");
        AcaWUIMapping.loadWUIMapping();
        AcaTrace.OUT("End load WUI mapping!");
    }
    /**
     * This is the destructor for the class.
     */
    @Override
    protected void finalize() throws Throwable
    {
        // Close the connection
        if (m_acaComm != null)
            m_acaComm.Finish();
    }
    
    /**
     * this method is used to create the static normal AcaClient
     */
    public static void initNormalAcaClient() {
        
        // Creates the shared client at most once. While normalAcaClient is non-null, further calls
        // do nothing.
        AcaTrace.IN("Initializing Normal AcaClient");
        
        try {
            if (normalAcaClient == null) {
                // The cache is set up only after the client is built, so a cache never exists
                // without the shared client.
                normalAcaClient = new AcaClient(0);
                // Now that NormalClient is in place, we will initialize the cache
                AcaCache.initAcaCache();
            }
        } catch (IOException ioe) {
            // If creation fails, the client is cleared and any cache is removed. Callers then get
            // null from getNormalAcaClient.
            AcaTrace.ERR("Exception:Normal AcaClient Creation Failure");
            normalAcaClient = null;
            AcaCache.removeAcaCache();
        }
    }
    
    /**
     * this method is used to obtain normalAcaClient
     */
    public static AcaClient getNormalAcaClient() {
        // Returns null until initNormalAcaClient has succeeded, and again after a failed attempt.
        return normalAcaClient;
    }
    
    /**
     * this method is used to do actual work of AcaClient
     */
    private void doInit(int clientType) throws IOException {
        // Any failure while building AcaComm is recorded as error 5 and rethrown as IOException,
        // so constructors only ever throw IOException.
        try {
            m_acaComm = new AcaComm(clientType);
        } catch (Exception e) {
            s_errNum = 5;
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
            throw new IOException("Exception while initializing AcaClient");
        }
    }
    
    /**
     * this method is the default constructor for AcaClient
     */
    public AcaClient() throws IOException {
        AcaTrace.IN("AcaClient!");
        // The connection is opened as type 1 before m_clientType is set. A failure leaves no
        // half-built client behind, because the constructor throws.
        doInit(1);
        m_clientType = 1;
		AcaTrace.OUT("AcaClient!");
	}
    /**
     * The constructor for the Aca client.
     */
    public AcaClient(int clientType) throws IOException
    {
        // Types 0, 1 and 2 are kept as given. Any other value is treated as type 1, so for example
        // 7 becomes 1.
        AcaTrace.IN("AcaClient type=" + clientType);
        // Param types for accepted types.
        // If an unknown type is specified, fall back to type 1
        int workClientType = clientType;
        switch (workClientType) {
            case 0 :
            case 1 :
            case 2 :
                break;
            default:
                workClientType = 1;
                break;
        }

        // The connection is opened with the corrected type, and the instance records the same
        // type. Cache and Finish decisions always match the connection that was made.
        doInit(workClientType);
                
        m_clientType = workClientType;

        AcaTrace.OUT("AcaClient");
    }

    /**
     * Load a policy on the server.
     * 
     * @param policyFileName
     *            the name of the policy to load.
     * @return the return code from running the particular call.
     */
    public int LoadPolicy(String policyFileName)
    {
        AcaTrace.IN("AcaClient:LoadPolicy = " + policyFileName);
        // Each call builds a fresh AcaProtoClient with this connection's key, so request and reply
        // state never leaks between calls.
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());
        String str = null;

        try {
            apc.setInpStr01(policyFileName);
            apc.setOpCode(1);
            apc.packRequest(13);
            String request = apc.getRequestPkg();

            // Send and receive share one lock on this client. A reply on the shared connection is
            // then always read by the thread that sent the matching request.
            synchronized (this) {
                m_acaComm.sendRequest(request);// lock - processed
                str = m_acaComm.getReply();
            }

            // The return code comes from the unpacked reply. If sending fails, the code stays at
            // whatever AcaProtoClient starts with, because this method does not call setFailure.
            apc.unpackReply(str);

        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
        }
        int rc = apc.getReturnCode();
        AcaTrace.OUT("AcaClient:LoadPolicy = " + rc);
        return apc.getReturnCode();
    }

    /**
     * Unload a policy from the server.
     * 
     * @param policyFileName
     *            the name of the policy to unload
     */
    public void UnloadPolicy(String policyFileName)
    {
        AcaTrace.IN("AcaClient:UnloadPolicy=" + policyFileName);
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());
        String str = null;

        try {
            apc.setInpStr01(policyFileName);
            apc.setOpCode(2);
            apc.packRequest(13);
            String request = apc.getRequestPkg();

            synchronized (this) {
                m_acaComm.sendRequest(request);// lock - processed
                str = m_acaComm.getReply();
            }

            apc.unpackReply(str);

        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
        }
        AcaTrace.OUT("AcaClient:UnloadPolicy" + apc.getReturnCode());
    }

    /**
     * Create a role on the server.
     * 
     * @param inputRole
     *            the role to be created.
     * 
     * @return the return code from running the particular call.
     */
    public int CreateRole(AcaRole inputRole)
    {
        // The checks run in order: null role gives 10, missing parent gives 16, and missing name
        // or subsystem gives 15. Only a role that passes all of them is sent.
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());
		String str = null;
        String uName = AcaUtils.getCurrentUserName();
		if (inputRole == null) {
            apc.setReturnCode(10);
        } else {
            // check for required fields
            if ((inputRole.getParent() == null) || (inputRole.getParent().length() <= 0)) {
                apc.setReturnCode(16);
            } else if ((inputRole.getName() == null) || (inputRole.getName().length() <= 0)) {
                apc.setReturnCode(15);
            } else if (inputRole.getSubsystem() == null) {
                apc.setReturnCode(15);
            } else {
                try {
                    apc.setInpStr01(inputRole.getName());
                    apc.setInpStr02(inputRole.getParent());
                    apc.setInpRole(inputRole);
                    apc.packRequest(10);
                    String request = apc.getRequestPkg();

                    synchronized (this) {
                        m_acaComm.sendRequest(request);
                        str = m_acaComm.getReply();
                    }

                    apc.unpackReply(str);
                } catch (Exception e) {
                    e.printStackTrace(AcaTrace.getOutWriter());
                    AcaTrace.WARN("Got Exception: " + e.getMessage());
                    apc.setFailure();
                }
            }
        }

        int rc = apc.getReturnCode();
        // The failure event is logged with a null name when the role is null. The success event
        // below runs only for rc 0, which needs a non-null role.
        AcaUtils.logSysEventIfFailure("CreateRole", (inputRole == null) ? null : inputRole.getName(), rc);
        if (rc == 0) {
            // success!
            HSCLogUtils.logSystemEvent((short) 2302,
                    "UserName " + uName + ": New Role " + inputRole.getName() + "created with " + inputRole.getParent() + " as parent role.",
                    new String[] { inputRole.getName(), inputRole.getParent() }, uName);
        }
        return rc;
    }

    /**
     * Delete a role from the server.
     * 
     * @param roleName
     *            the name of the role to delete.
     * 
     * @return the return code from running the particular call.
     */
    public int DeleteRole(String roleName)
    {
        AcaTrace.IN("AcaClient:DeleteRole " + roleName);
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());
		String str = null;
        String userName = AcaUtils.getCurrentUserName();
		try {
			// A null role name sends nothing. The return code is then whatever AcaProtoClient
			// starts with, and the success branch logs if that is 0.
			if (roleName != null) {
                apc.setInpStr01(roleName);
                apc.packRequest(11);
				String request = apc.getRequestPkg();

				synchronized (this) {
					m_acaComm.sendRequest(request);
					str = m_acaComm.getReply();
				}

				apc.unpackReply(str);
			} 
        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
            apc.setFailure();
        }

        int rc = apc.getReturnCode();
        AcaUtils.logSysEventIfFailure("DeleteRole", roleName, rc);
        if (rc == 0) {
            // success!
            HSCLogUtils.logSystemEvent((short) 2304,
                    "UserName " + userName + " : Role " + roleName + " Deleted",
                    new String[] { roleName }, userName);
        }

        return rc;
    }

    /**
     * This method is used to change an existing the role definitions.
     * 
     * @param inputRole
     *            name of the role to redefine.
     * 
     * @return the return code from running the particular call.
     */

    public int RedefineRole(AcaRole inputRole)
    {
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());
		// A null role returns 0 at once, with no request and no log entry.
		if (inputRole == null) {
			return 0;
		}
        // Failure is preset, so the code is non-zero unless the reply or the default-role branch
        // sets it.
        apc.setFailure();
        String userName = AcaUtils.getCurrentUserName();
		try {
			apc.setInpRole(inputRole);
            // Predefined roles are refused locally with 16 and are never sent to the server.
            if (AcaUtils.isDefaultRole(inputRole.getName())){
                apc.setReturnCode(16);
            }else{
                apc.setInpStr01(inputRole.getName());
                apc.packRequest(12);
                String request = apc.getRequestPkg();
                String str = null;
    
                synchronized (this) {
                    // make the connection and send what we want to do
                    m_acaComm.sendRequest(request);
                    // returns a formated string
                    str = m_acaComm.getReply();
                }
    
                apc.unpackReply(str);
            }
        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
            apc.setFailure();
        }

        int rc = apc.getReturnCode();
        // inputRole is non-null here because null returned early above.
        AcaUtils.logSysEventIfFailure("RedefineRole", inputRole.getName(), rc);
        if (rc == 0) {
            HSCLogUtils.logSystemEvent((short) 2306,
                    "UserName " + userName + " : Role " + inputRole.getName() + " Redefined.",
                    new String[] { inputRole.getName() }, userName);
        }
        return rc;
    }

   
    /**
     * This API returns a vector of users. If no users are found, then
     * an empty list is returned.
     * 
     * @return null if the user list command fails, else the list of users
     */
    public Vector getUserList()
    {
        AcaTrace.IN("AcaClient.getUserList()");
        // Only a type 0 client reads the cache. Other types always run the command.
        Vector usersVt = null;
        AcaCache acaCache = null;
        // check for available data in cache if we can
        if (m_clientType == 0) {
            // Cache is available 
            acaCache = AcaCache.getAcaCache();
            usersVt = acaCache.getUserList();
            // An empty cached list counts as a miss, so the command runs again.
            if ((usersVt != null) && (usersVt.size() > 0)) {
                // cache has UserList available..return from cache...
                AcaTrace.OUT("UserList obtained from cache");
                // return a cloned copy of the user list
                return (Vector)usersVt.clone();
            } 
            AcaTrace.DBG("cache does NOT have data");
        } 
        usersVt = new Vector();
        
        CommandResult cmdRet = null;
        try {
          // Failure to start the command is swallowed. It shows up as a null result below.
          cmdRet = Command.exec(CMD_GETUSERLIST + "-list");
        } catch(Exception ex) {}
        // Null means the command failed or exited non-zero. That is distinct from an empty Vector,
        // which means no users were listed.
        if((cmdRet == null) || (cmdRet.getExitValue() != 0))
            return null;
        if(cmdRet.getStdOut() != null) {
          String listStr = cmdRet.getStdOut();
          // drop the trailing separator
          if(listStr.trim().length() > 0) {
            listStr = listStr.trim();
            // The last character of the trimmed output is removed as the trailing separator. For
            // example "root,admin," becomes "root,admin". Blank output is left as is and yields no
            // tokens.
            listStr = listStr.substring(0, listStr.length() - 1);
          }
          // Empty fields between commas are skipped by StringTokenizer. For example "a,,b" gives
          // two users.
          StringTokenizer st = new StringTokenizer(listStr, ",");
          String tempStr;
          AcaTrace.DBG("New User Length:" + st.countTokens());
          try {
            while( st.hasMoreTokens() ) {
              tempStr = st.nextToken();
              usersVt.addElement(tempStr);
              AcaTrace.DBG("Added User:" + tempStr);
            }
          } catch(Exception ex) {
            AcaTrace.ERR("EXCEPTION !!" + ex.getMessage());
          }
        }
        // Following code is run only if we are running
        // HsdClient. If so, we have a AcaCache in place...
        if (acaCache != null) {                 
            AcaTrace.DBG("Updating cache");
            // Only a successful command reaches this line, so the cache never stores a failed
            // lookup.
            acaCache.setUserList(usersVt);
        } 
        
		return usersVt;
    }
    
    /**
     * Purge resources according to the specified option.
     * 
     * @param purgeOption the option specifies on which resources, the 
     * 		  purge operation will be performed.
     * @param resourceList array whose elements specify the resources which
     *          will be included in the purge operation. 
     * 
     * @return int value where 0 denotes success, else a failure code.
     */
    public int PurgeResources(int purgeOption, String[] resourceList)
    {
        AcaTrace.IN("PurgeResource option = " + purgeOption + " purgeList = "
                + resourceList);

        String userName = AcaUtils.getCurrentUserName();
        // first check for valid option.
       if ((purgeOption != 1)
               && (purgeOption != 2)
               && (purgeOption != 3)) {
            return 18;
        }
        
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());
		String str = null;

		try {
			apc.setInpInt01(purgeOption);
			// The resource array is converted to a list before packing, since the request carries
			// it as a list.
			apc.setInpLst01(apc.arrayToVector(resourceList));
			apc.packRequest(35);
			String request = apc.getRequestPkg();

			synchronized (this) {
				m_acaComm.sendRequest(request);
				str = m_acaComm.getReply();
			}

			apc.unpackReply(str);
        } catch (Exception e) {
			e.printStackTrace(AcaTrace.getOutWriter());
			AcaTrace.WARN("Got Exception: " + e.getMessage());
			apc.setFailure();
		}

        int rc = apc.getReturnCode();
        AcaUtils.logSysEventIfFailure("PurgeResource", rc);
        if (rc == 0) {
            HSCLogUtils.logSystemEvent((short) 2316,
                    "UserName " + userName + " : Purge resources " + "with option " + purgeOption,
                    new String[] { String.valueOf(purgeOption) }, userName);
        }
        AcaTrace.OUT("AcaClient:PurgeResource rc=" + rc);

        return rc;
    }

    /**
     * This API allows a user to create a group and assign users to it in 
     * a single step. The group is always created with the "hmcsuperadmin"
     * role.
     *  
     * @param groupName : The name of the group to be created. This cannot be null
     * @param memoryUsers  : The list of users that needs to be assigned to the 
     * 		  group being created. May be NULL.			  
     * 	  
     * @return int value denoting 0 for success, else a failure code.
     */
    public int CreateGroup(String groupName, String[] memoryUsers)
    {
        AcaTrace.IN("AcaClient:CreateGroup name=" + groupName);
        String userName = AcaUtils.getCurrentUserName();
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());
        // HMC does not support RoleName for a group..Thus dummy addition of 
        // "hmcsuperadmin" role to all the groups.
        String roleName = "hmcsuperadmin";
        try {
            // An empty or null group name gives 10 without a request.
            if ((groupName == null) || (groupName.length() <= 0)) {
                apc.setReturnCode(10);
            } else if ((roleName == null) ||  (roleName.length() <= 0)) {
                apc.setReturnCode(16);
            } else {
                // check group members here
                if(memoryUsers == null)
                    memoryUsers = new String[0];

                apc.setInpStr01(groupName);
                apc.setInpStr02(roleName);
                apc.setInpArr01(memoryUsers);
                apc.packRequest(20);
                String request = apc.getRequestPkg();
                String str = null;

                synchronized (this) {
                    m_acaComm.sendRequest(request);// lock the request
                    str = m_acaComm.getReply(); // processed
                }

                apc.unpackReply(str);
            }
        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
            apc.setFailure();
        }
        int rc = apc.getReturnCode();
        AcaUtils.logSysEventIfFailure("CreateGroup", groupName, rc);
        if (rc == 0) {
            // success!
            HSCLogUtils.logSystemEvent((short) 2314,
                    "UserName " + userName + " : Group " + groupName + " Created.",
                    new String[] { groupName}, userName);
        }
    
        AcaTrace.OUT("AcaClient:CreateGroup");
        return rc;
    }

    /**
     * This method will redefine the group with the given member users.
     * 
     * @param groupName Name of the group which needs to be redefined.
     * @param memoryUsers the member users of the redefined group.
     * @return the return code from running the particular call.	 
     */ 
    public int RedefineGroup(String groupName, String[] memoryUsers)
    {
        AcaTrace.IN("AcaClient:RedefineGroup " + groupName);
        String userName = AcaUtils.getCurrentUserName();
        // Create an instance of the protocol class.	
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());

        String str = null;

        try {
            if ((groupName == null) || (groupName.length() <= 0)) {
                // An empty or null name gives 19. The member array is passed on as given, even
                // when null.
                apc.setReturnCode(19);
            } else {
                apc.setInpStr01(groupName);
        		apc.setInpArr01(memoryUsers);
                apc.packRequest(23);
                String request = apc.getRequestPkg();

                synchronized (this) {
                    m_acaComm.sendRequest(request);
                    str = m_acaComm.getReply();
                }

                apc.unpackReply(str);
            }
        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
            apc.setFailure();
        }

        int rc = apc.getReturnCode();
        AcaUtils.logSysEventIfFailure("RedefineGroup", groupName, rc);
        if (rc == 0) {
            HSCLogUtils.logSystemEvent((short) 2312,
                    "UserName " + userName + " : Group " + groupName + " Redefined.", new String[] { groupName },
                    userName);
        }

        AcaTrace.OUT("AcaClient:RedefineGroup rc=" + rc);
        return rc;
    }

    /**
     * This method will be used to modify an existing group definitions. 
     * Only the passed users will be added to or removed from the group.
     * 
     * @param groupName Name of the group which needs to be modified.
     * @param groupUsers new group users 
     * @param deleteUsers if non-NULL - users to be removed from the group.	 
     * @return the return code from running the particular call.
     */

    public int ModifyGroup(String groupName, String[] groupUsers,
        String[] deleteUsers)
    {
        AcaTrace.IN("AcaClient:ModifyGroup " + groupName);
        // Create an instance of the protocol class.
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());
        String userName = AcaUtils.getCurrentUserName();
        try {
            // Null lists are turned into empty arrays so the length checks below cannot throw.
            if(groupUsers == null)
                groupUsers = new String[0];
            if(deleteUsers == null)
                deleteUsers = new String[0];

            if ((groupName == null) || (groupName.length() <= 0)) {
                apc.setReturnCode(19);
            } else if ((groupUsers.length == 0) && (deleteUsers.length == 0)) {
                apc.setReturnCode(0);
            } else {                
                apc.setInpStr01(groupName);
                apc.setInpArr01(groupUsers);
                apc.setInpArr02(deleteUsers);
                apc.packRequest(22);
                String request = apc.getRequestPkg();
                String str = null;
    
                synchronized (this) {
                    m_acaComm.sendRequest(request);
                    str = m_acaComm.getReply();
                }
    
                apc.unpackReply(str);
            }
        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
            apc.setFailure();
        }

        int rc = apc.getReturnCode();
        AcaUtils.logSysEventIfFailure("ModifyGroup", groupName, rc);
        if (rc == 0) {

            HSCLogUtils.logSystemEvent((short) 2310,
                    "UserName " + userName + " : Group " + groupName + " Modified.",
                    new String[] { groupName }, userName);
        }

        AcaTrace.OUT("AcaClient:ModifyGroup " + groupName);
        return rc;
    }

    /**
     * This API allows a user to delete a group. An empty or null group name
     * is treated as success.
     *  
     * @param groupName 
     * @return int denoting success or failure.
     */
    public int DeleteGroup(String groupName)
    {
        AcaTrace.IN("AcaClient:DeleteGroup " + groupName);
        String userName = AcaUtils.getCurrentUserName();

        // Create an instance of the protocol class.
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());

        // An empty or null name counts as success with no request. The success event is still
        // logged with that name.
        if ((groupName == null) || (groupName.length() <= 0)) {
            apc.setReturnCode(0);
        } else {
            try {
                apc.setInpStr01(groupName);
                apc.packRequest(21);
    			
                String request = apc.getRequestPkg();                
                String str = null;

                synchronized (this) {
                    m_acaComm.sendRequest(request);
                    str = m_acaComm.getReply();
                }

                apc.unpackReply(str);
            } catch (Exception e) {
                e.printStackTrace(AcaTrace.getOutWriter());
                AcaTrace.WARN("Got Exception: " + e.getMessage());
                apc.setFailure();
            }
        }

        int rc = apc.getReturnCode();
        AcaUtils.logSysEventIfFailure("DeleteGroup", groupName, rc);
        if (rc == 0) {
            HSCLogUtils.logSystemEvent((short) 2308, "UserName " + userName + " : Group " + groupName + " Deleted.",
                    new String[] { groupName }, userName);
        }

        AcaTrace.OUT("AcaClient:DeleteGroup rc=" + rc);
        return rc;
    }

    /**
     * Register a user with the given roles.
     * 
     * @param puser
     *            the user who is being registered.
     * 
     * @param proles
     *            the list of roles 
     * 
     * @return the return code from running the particular call.
     */
    public int RegisterUser(String puser, String[] proles)
    {
        AcaTrace.IN("AcaClient:RegisterUser user=" + puser + ", roles="
                + proles);

        // Create an instance of the protocol class.
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());

        try {
            // A null user sends nothing. The code is then whatever AcaProtoClient starts with.
            if (puser != null) {
                apc.setInpStr01(puser);
                apc.setInpLst01(apc.arrayToVector(proles));
                apc.packRequest(30);
                String request = apc.getRequestPkg();
                String str = null;

                synchronized (this) {
                    m_acaComm.sendRequest(request);
                    str = m_acaComm.getReply();
                }

                apc.unpackReply(str);
     	    } 
        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
            apc.setFailure();
        }

        int rc = apc.getReturnCode();
        AcaUtils.logSysEventIfFailure("RegisterUser", rc);
        AcaTrace.OUT("AcaClient:RegisterUser rc=" + rc);
        return rc;
    }

    /**
     * Same request as RegisterLdapUser, differing only in the flag passed as the operation value.
     */
    public PIHmcUserBean GetLdapUserInfo(String puser) throws Exception {
        // Register operation with flag set
        return doRegisterLdapUser(puser, 382);
    }

    public PIHmcUserBean RegisterLdapUser(String puser) throws Exception {
        return doRegisterLdapUser(puser, 381);
    }

    private PIHmcUserBean doRegisterLdapUser(String puser, int opCode) throws Exception
    {
        AcaTrace.IN("AcaClient:RegisterLdapUser " + puser + " op=" + opCode);
        // Create an instance of the protocol class.
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());
        PIHmcUserBean userBean = null;

        try {
            // A null user fails before any request, with the text of message 13.
            if (puser == null) {
                // puser is null
                String msg = GetMessage(13);
                throw new Exception(msg);
            }

            // prepare packet
            apc.setInpStr01(puser);
            // Opcode will be reset flag or register flag
            apc.setInpInt01(opCode);
            // Operation code will be register ldap user
            apc.packRequest(38);
            String request = apc.getRequestPkg();
            String str = null;

            // send request to server and wait for reply
            synchronized (this) {
                // lock - sent, processed
                m_acaComm.sendRequest(request);
                str = m_acaComm.getReply();
            }
            apc.unpackReply(str);
            // Get user bean object.
            AcaTrace.TRC("ubean Str=" + apc.getOutStr01());
            // The bean is decoded from the reply's output string before the return code is
            // checked. A decode failure is rethrown like a send failure.
            userBean = (PIHmcUserBean)PIHmcUserBean.decode(apc.getOutStr01());
            AcaTrace.TRC("ubean=" + userBean);
        } catch (Exception e) {
            AcaTrace.WARN("Got Exception: " + e.getMessage());
            e.printStackTrace(AcaTrace.getOutWriter());
            // Unlike most calls here, errors are rethrown rather than turned into a return code.
            throw e;
        }

        int rc = apc.getReturnCode();
        AcaUtils.logSysEventIfFailure("RegisterLdapUser", rc);
        // Any non-zero server code becomes an Exception carrying the message text for that code.
        // No bean is returned.
        if (rc != 0) {
            // call failed, throw exception
            String msg = GetMessage(rc);
            throw new Exception(msg);
        }
        
        AcaTrace.OUT("AcaClient:RegisterLdapUser rc=" + rc);
        return userBean;
    }
    /**
     * This method will redefine the user according to the specified option.
     * 
     * @param user
     *            the user name which is to be redefined.
     * @param roleList 
     *            the list of roles which needs to be defined to the user.
     *            only the first role is processed as we set only one role at a 
     *            time for a user in HMC.
     * @param option
     *            used to specify which user attributes are to be redefined   
     *            
     * @return an integer denoting success or failure.
     */

    public int RedefineUser(String user, String[] roleList, int option)
    {

        AcaTrace.IN("AcaClient:RedefineUser=" + user);
        int rc;
        String userName = AcaUtils.getCurrentUserName();

        // The checks run in order: empty user or empty role list gives 10, predefined user gives
        // 12, empty first role gives 10, and an option other than 1 or 5 gives 18. None of these
        // sends a request.
        if ((user == null) || (user.length() <= 0) || (roleList == null)
                || (roleList.length <= 0)) {
            return 10;
        }
        // make sure user is not a predefined user.
        if (AcaUtils.isPredefinedUser(user)){
            return 12;
        }

        if ((roleList[0] == null) || (roleList[0].length() <= 0)) {
            return 10;
        }

        if ((option != 5)
                && (option != 1)) {
            return 18;
        }

        // Create an instance of the protocol class.
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());

        try {

            apc.setInpInt01(option);
            apc.setInpStr01(user);// user to be redefined
            // Only the first role is sent. Any further entries in roleList are ignored.
            apc.setInpStr02(roleList[0]);// first role the redefined user is to be assigned
            apc.packRequest(37);
            String request = apc.getRequestPkg();
            String str = null;

            synchronized (this) {
                m_acaComm.sendRequest(request);
                str = m_acaComm.getReply();
            }

            apc.unpackReply(str);
        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
            apc.setFailure();
        }

        rc = apc.getReturnCode();
        AcaUtils.logSysEventIfFailure("RedefineUser", user, rc);
        if (rc == 0) {
            // success!!
            HSCLogUtils.logSystemEvent((short) 2297,
                    "User " + user + " redefined with option " + option + " by user "
                            + userName, new String[] { user, String.valueOf(option) }, userName);
        }

        AcaTrace.OUT("AcaClient:RedefineUser rc=" + rc);
        return rc;
    }
    

    /**
     * This method will unregister the user from the server.
     * 
     * @param user
     *            the user name which is to be unregistered.
     * @return an integer denoting success or failure.
     */

    public int UnregisterUser(String user)
    {
        AcaTrace.IN("AcaClient:UnregisterUser=" + user);

        // Create an instance of the protocol class.
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());
 		int rc = 0;
        
		try {
			// Success is preset, so a null user returns 0 without contacting the server.
			apc.setReturnCode(0);
			if (user != null) {
				apc.setInpStr01(user);
				apc.packRequest(31);
				String request = apc.getRequestPkg();
				String str = null;

				synchronized (this) {
					m_acaComm.sendRequest(request);
					str = m_acaComm.getReply();
				}

				apc.unpackReply(str);
			}
        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
            apc.setFailure();
        }
		rc = apc.getReturnCode();
        AcaUtils.logSysEventIfFailure("UnregisterUser", rc);
        AcaTrace.OUT("AcaClient:UnregisterUser rc=" + rc);
        return rc;
    }

    /**
     * This method will add user assignments.
     * 
     * @param user 
     * 	The USER id for which assignment is to be added
     * @param resources 
     *  An array of resource names.
     * @param roles 
     * 	An array of group names.
     * 
     * @return an integer denoting success or failure.
     */
    public int AddUserAssignment(String user, String[] resources, String[] roles)
    {
        AcaTrace.IN("AcaClient:AddUserAssignment " + user);
        
        int rc;
        String userName = AcaUtils.getCurrentUserName();
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());

        try {
            // Operation 5 marks this as an add. Remove uses 6, redefine uses 7 and replicate uses
            // 8, all through doUserAssignment.
            apc.setOpCode(5);
            doUserAssignment(user, resources, roles, apc);
        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
            apc.setFailure();
        }

        rc = apc.getReturnCode();
        AcaUtils.logSysEventIfFailure("AddUserAssignment", user, rc);
        
        if (rc == 0) {
            // success!!
            HSCLogUtils.logSystemEvent((short) 2296,
                    "UserAssignment" + " for user " + user + " is added by user " + userName,
                    new String[] { user }, userName);
        }

        AcaTrace.OUT("AcaClient:AddUserAssignment rc=" + rc);
        return rc;
    }

    /**
     * This method will reset the resources and groups assigned to the user.
     * 
     * @param user user name whose assignments are to be reset.
     * @param resources new resources
     * @param roles new groups
     * 
     * @return int exit status, 0 on success, else a failure code.
     */
    public int RedefineUserAssignment(String user, String[] resources, String[] roles)
    {
        AcaTrace.IN("AcaClient:RedefineUserAssignment " + user);
        String userName = AcaUtils.getCurrentUserName();
 		AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());
        // The operation is set outside the try block because the catch below reads the return code
        // already in apc.
        apc.setOpCode(7);

        try {
            doUserAssignment(user, resources, roles, apc);
        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
            // A code set before the exception is kept. Only a zero code is turned into 1, so a
            // failure is never reported as success.
            if (apc.getReturnCode() == 0)
                apc.setReturnCode(1);
        }

        int rc = apc.getReturnCode();
        AcaUtils.logSysEventIfFailure("RedefineUserAssignment", user, rc);
        if (rc == 0) {
            HSCLogUtils.logSystemEvent((short) 2298,
                    "User Assignment redefined for User " + user + " by user " + userName,
                    new String[] { user }, userName);
        }

        AcaTrace.OUT("AcaClient:RedefineUserAssignment " + rc);
        return rc;
    }
    public int replicateUserAssignment(String user, String[] targets) {
        AcaTrace.IN("AcaClient:replicateUserAssignment " + user);
        
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());
        apc.setOpCode(8);
        try {
            // Targets travel in the group list with no resources. No system event is logged for
            // this operation.
            doUserAssignment(user, null, targets, apc);
        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.ERR("Exception: " + e.getMessage());
            apc.setFailure();
        }
        int rc = apc.getReturnCode();
        AcaTrace.OUT("AcaClient:replicateUserAssignment " + rc);
        
        return rc;
    }

    /**
     * This method will remove specified resources and groups from a user's 
     * assignments.
     * 
     * @param user 
     * @param resources An array of resource names.
     * @param roles - An array of group names.
     * 
     * @return an integer denoting success or failure.
     */
    public int RemoveUserAssignment(String user, String[] resources, String[] roles)
    {
        AcaTrace.IN("AcaClient:RemoveUserAssignment " + user);

        int rc;
        String userName = AcaUtils.getCurrentUserName();
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());

        try {
            apc.setOpCode(6);
            doUserAssignment(user, resources, roles, apc);
        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
            apc.setFailure();
        }
        rc = apc.getReturnCode();
        AcaUtils.logSysEventIfFailure("RemoveUserAssignment", user, rc);
        if (rc == 0) {
            // success!!
            HSCLogUtils.logSystemEvent((short) 2300,
                    "UserName " + userName + ": User Assignment removed " + "for User " + user,
                    new String[] { user }, userName);
        }
        AcaTrace.OUT("AcaClient:RemoveUserAssignment " + rc);
        return rc;
    }

    /**
     * This function will check for access rights for the subsystem (also known
     * as the application name)
     * 
     * @param user
     *            userName of the user whose access needs to be checked. -
     *            userid.
     * @param subSys
     *            the subSystem in which resource exists.
     * @param rsrc
     *            the rsrc for which access is to be checked.
     * @param task
     *            the subSystemTasks that the subject needs to check for
     * @return an integer denoting success or failure. A
     *         return code of 0 denotes success of the operation.
     */
    public int CheckAccess(String user, String subSys, String rsrc, String task)
    {
        AcaTrace.IN("AcaClient:CheckAccess user:" + user + " rsrcInst:" + rsrc
                + " task:" + task);
        AcaCache acaCache = null;
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());
        // The "unknown" marker for either resource or task denies access with -1 before any other
        // check, including the super user check. A null rsrc or task throws NullPointerException
        // here.
        if(rsrc.equals("unknown") || task.equals("unknown")){
            AcaTrace.OUT("AcaClient.CheckAccess() Unknown tasks");
            return -1;
        }
        // Super users have full access except for restricted tasks.
        if (AcaUtils.isHmcSuperUser(user) && !AcaWUIMapping.isRestrictedTask(task)) {
            AcaTrace.DBG("Good users. They have full access");
            apc.setReturnCode(0);
            return 0;
        }
        if (m_clientType == 0) {
            acaCache = AcaCache.getAcaCache();
            String result = null;
            // First check if the access is available in cache
            String taskArr[] = task.split(",");
            
            // Roles are looked up once and reused for every task check below.
            String[] roleArr = GetRoles(user);
            
            for(int i = 0; i < taskArr.length; i++){
                AcaTrace.DBG("Task:" + taskArr[i]);
                result = acaCache.checkAccess(user, subSys, rsrc, taskArr[i], roleArr);
                // A cached "false" for any task denies the whole request at once.
                if(result != null && result.equals("false"))
                    return -1;
                else if(result == null){
                    AcaTrace.OUT("CheckAccess NOT available in cache");
                    // On the first task not in the cache, the loop stops and the server is asked
                    // about the full task string. Cache results for the earlier tasks are not
                    // used.
                    break;
                }
            }            
            // A non-null result here means every task was cached as allowed. For example "t1,t2"
            // cached true/true returns 0.
            if (result != null) {
                // cache has info for CheckAccess available..return from cache...
                AcaTrace.OUT("CheckAccess available in cache");
                if (result.equals("true"))
                    return 0;
                return -1;
            } 
        } 
        
        // Server results are not written back to the cache by this method.
        try {
            apc.setOpCode(4);
            apc.setInpStr01(user);
            doCheckAccess(subSys, rsrc, task, apc);
        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
            apc.setFailure();
        }
        return apc.getReturnCode();
    }
    
    /**
     * This function will check access rights of the user with the given uid.
     * 
     * @param uid
     *            user id for the system
     * @param subSys
     *            the subSystem in which resource exists.
     * @param rsrc
     *            the rsrc for which access is to be checked.
     * @param task
     *            the subSystemTasks that the subject needs to check for
     * @return an integer denoting success or failure. A
     *         return code of 0 denotes success of the operation.
     */
    public int CheckAccess(int uid, String subSys, String rsrc, String task)
    {
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());
        
        try {
            // Operation 4 identifies the user by name. The uid overload uses 3.
            apc.setOpCode(3);
            apc.setUID(uid);
            doCheckAccess(subSys, rsrc, task, apc);
        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
            apc.setFailure();
        }
        return apc.getReturnCode();
    }
    
    /**
     * This function checks whether the resource is assigned to the user.
     * 
     * @param uid user id
     * @param subSys
     *            the subSystem in which resource exists.
     * @param rsrc
     *            the rsrc for which access is to be checked.
     * @return an integer denoting success or failure. A
     *         return code of 0 denotes success of the operation.
     */
    public int IsAssignedResource(int uid, String subSys, String rsrc){
        // This fixed task string asks only whether the resource is assigned, through the normal
        // access check.
        return CheckAccess(uid, subSys, rsrc, "$$IT01_check_rsrc$$");
    }

    /**
     * This function checks whether the resource is assigned to the user.
     * 
     * @param user user name
     * @param subSys
     *            the subSystem in which resource exists.
     * @param rsrc
     *            the rsrc for which access is to be checked.
     * @return an integer denoting success or failure. A
     *         return code of 0 denotes success of the operation.
     */
    public int IsAssignedResource(String user, String subSys, String rsrc){
        // The name form also passes through the "unknown", super user and cache checks in
        // CheckAccess.
        return CheckAccess(user, subSys, rsrc, "$$IT01_check_rsrc$$");
    }

    /**
     *  This function returns the roles of the given user.
     * 
     * @param user : user name whose roles are requested
     * @return array of the user's roles, null on failure
     */
    public String[] GetRoles(String user)
    {
        String[] roleList = null;
        int rc = 0;
        Vector vtroles = null;
        AcaCache acaCache = null;
        AcaTrace.IN("AcaClient:GetRoles " + user);

        // Create an instance of the protocol class.
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());

        if (m_clientType == 0) {
            acaCache = AcaCache.getAcaCache();
            vtroles = acaCache.getRoles(user);
            // A cached role list counts as a hit only if it has at least 5 entries. Shorter lists
            // are fetched from the server again.
            if ((vtroles != null) && (vtroles.size() >= 5)) {
                AcaTrace.OUT("Roles available in cache:" + vtroles);
                // return a cloned copy of the roles Array
                return apc.vectorToStringArr(vtroles).clone();
            }
            // cache does not have roles available
            AcaTrace.OUT("Roles NOT available in cache");
        }      
        // The input list is cleared so nothing stale is packed into the request.
        apc.setInpLst01(null);
        try {
            apc.setInpStr01(user);
            apc.packRequest(41);

            String request = apc.getRequestPkg();
            String reply = null;

            synchronized (this) {                
                m_acaComm.sendRequest(request);
                reply = m_acaComm.getReply();
            }

            apc.unpackReply(reply);

        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
            apc.setFailure();
        }
        // See if we returned successfully or not
        // If we return with any failure, then it makes sense
        // to return immediately without updating the cache
        // with undersired out parameters
        rc = apc.getReturnCode();
        AcaTrace.OUT("AcaClient:GetRoles rc=" + rc);
        // A failure returns null and leaves the cache untouched, so failed lookups are never
        // cached.
        if (rc != 0) {
            // call failed, update errNum and return
            s_errNum = rc;
            return null;
        }
        vtroles = apc.getOutRoleLst();
        roleList  = apc.vectorToStringArr(vtroles);
        
        // Following code is run only if we are running
        // HsdClient. If so, we have a AcaCache in place...
        if (acaCache != null) {                 
            acaCache.setRoles(user, vtroles);
        } 
        AcaTrace.OUT("AcaClient:GetRoles:" + vtroles);
        return roleList;
    }

    /**
     *  This function is to get the ancestors of a role
     * 
     * @param roleName : name of the role
     * @return array of the role's ancestors, null on failure
     */
    public String[] GetRoleAncestors(String roleName)
    {
        String[] ansList = null;
        int rc = 0;
        Vector vtAncestors = null;
        AcaTrace.IN("AcaClient:GetRoleAncestors " + roleName);
        // For the role "ccfw" a fixed two-entry ancestor list is returned without a cache lookup
        // or a request.
        String [] arrToReturn = new String[]{"hmcsuperadmin","hmcsuperadmin"}; 
        AcaCache acaCache = null;
        
        // A null role name returns null without recording an error number.
        if(roleName == null)
            return null;
        else if(roleName.equals("ccfw")){
            return arrToReturn;
        }

        // Create an instance of the protocol class.
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());
        
        if (m_clientType == 0) {
            acaCache = AcaCache.getAcaCache();
            vtAncestors = acaCache.getRoleAncestors(roleName);
            if (vtAncestors != null) {
                AcaTrace.OUT("Role Ancestors available in cache");
                ansList = apc.vectorToStringArr(vtAncestors);
                // Dump Role Ancestor Info!
                for(int i = 0; i < ansList.length; i++)
                    AcaTrace.DBG("Role Ancestors:" + ansList[i]);
                
                // A clone is returned so callers cannot change the cached ancestors.
                return ansList.clone();
                
            } else {
                // cache does not have ancestors available
                AcaTrace.OUT("Roles Ancestors NOT available in cache");
            }
        }      
        
        apc.setInpLst01(null);
        try {
            apc.setInpStr01(roleName);
            apc.packRequest(50);

            String request = apc.getRequestPkg();
            String reply = null;

            synchronized (this) {               
                m_acaComm.sendRequest(request);
                reply = m_acaComm.getReply();
            }

            apc.unpackReply(reply);

        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
            apc.setFailure();
        }
        // See if we returned successfully or not
        // If we return with any failure, then it makes sense
        // to return immediately without updating the cache
        // with undersired out parameters
        rc = apc.getReturnCode();
        AcaTrace.OUT("AcaClient:GetRoleAncestors rc=" + rc);
        if (rc != 0) {
            // call failed, update errNum and return
            s_errNum = rc;
            return null;
        }
        vtAncestors = apc.getOutRoleLst();
        ansList  = apc.vectorToStringArr(vtAncestors);
        
        // Following code is run only if we are running
        // HsdClient. If so, we have a AcaCache in place...
        if (acaCache != null) {                 
            acaCache.setRoleAncestors(roleName, vtAncestors);
        } 
        AcaTrace.OUT("AcaClient:GetRoleAncestors:" + vtAncestors);        
        return ansList;
    }

    /**
     * Returns an AcaRole object for the given role name.
     * 
     * @param roleName -
     *            Name of the role whose properties are to be fetched.
     * @param option -
     *            the property option sent to the server.
     * 
     * @return 
     *         the AcaRole object of the role, or null if unsuccessful.
     */
    public AcaRole GetRoleProperty(String roleName, int option)
    {
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());
        int rc = 0;
        AcaRole role = null;

        if ((roleName != null) && (roleName.length() > 0)) {
            try {
                apc.setInpStr01(roleName);
                apc.setInpInt01(option);
                apc.packRequest(42);
                String request = apc.getRequestPkg();
                String reply = null;

                synchronized (this) {
                    m_acaComm.sendRequest(request);
                    reply = m_acaComm.getReply();
                }

                apc.unpackReply(reply);
            } catch (Exception e) {
                e.printStackTrace(AcaTrace.getOutWriter());
                AcaTrace.WARN("Got Exception: " + e.getMessage());
                apc.setFailure();
            }
        } else {
            // An empty or null name records error 16 and returns null with no request.
            s_errNum = 16;
            return null;
        }
        rc = apc.getReturnCode();
        if (rc != 0) {
            // call failed, update errNum and return
            s_errNum = rc;
            return null;
        }
        role = apc.getOutRoleProp();
        return role;
    }

    public AcaRole GetRoleProperty(String roleName)
    {
        // Option 1 is the default property option sent to the server.
        return GetRoleProperty(roleName, 1);
    }

    
    public String[] GetUserAssignment(String user, int option)
    {
        int rc;
        Vector userAssignVt = null;
        AcaCache acaCache = null;
        AcaTrace.IN("AcaClient:GetUserAssignment " + user + " opt=" + option);
        
        // Super users get the single entry "ALL:" with no cache lookup, validation or request.
        String[] assignmentArr = {"ALL:"};
        // Super users are assigned all resources.
        if (AcaUtils.isHmcSuperUser(user)) {
            return assignmentArr;
        }

        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());

        // The cache is consulted before option and user are validated, so a cached entry is
        // returned even for an option the server call would reject.
        if (m_clientType == 0) {
            acaCache = AcaCache.getAcaCache();
            userAssignVt = acaCache.getUserAssignment(user, option);
            if (userAssignVt != null) {
                AcaTrace.OUT("userAssignment available in cache");
                return apc.vectorToStringArr(userAssignVt);
            } 
            AcaTrace.OUT("userAssignment NOT available in cache");
        }

        // Only options 2, 4 and 11 reach the server. Any other records 18 and returns null.
        if ((option != 2)
                && (option != 4) 
                && (option != 11)) {
            s_errNum = 18;
            return null;
        }

        // An empty or null user records 13 and returns null.
        if ((user == null) || (user.length() <= 0)) {
            s_errNum = 13;
            return null;
        }
        try {
            apc.setOpCode(option);
            apc.setInpStr01(user);
            apc.packRequest(43);

            String request = apc.getRequestPkg();
            String reply = null;

            synchronized (this) {                
                m_acaComm.sendRequest(request);
                reply = m_acaComm.getReply();
            }

            apc.unpackReply(reply);
        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
            apc.setFailure();
        }
        // see if we returned successfully or not
        // If we return with any failure, then it makes sense
        // to return immediately without updating the cache
        // with undersired out parameters
        rc = apc.getReturnCode();
        if (rc != 0) {
            s_errNum = rc;
            return null;
        }
        userAssignVt = apc.getOutLst01();
          
        if (acaCache != null) {                 
            // Only successful results are cached, keyed by user and option.
            acaCache.setUserAssignment(user, option, userAssignVt);
            } 

        AcaTrace.OUT("AcaClient:GetUserAssignment:" + userAssignVt);
        return apc.vectorToStringArr(userAssignVt);

    }

    /**
     * This method will return the AcaMrGroup object filled with the
     * properties of the group.
     * 
     * @param groupName
     *            the group whose information is needed.
     * 
     * @return the group requested, or null on failure.
     */
    public AcaMrGroup GetGroupProperty(String groupName)
    {
        int rc = 0;
        Vector grpVt = null;
        AcaCache acaCache = null;
        int gid = 0;
        AcaTrace.IN("AcaClient:GetGroupProperty " + groupName);
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());
        
        if (m_clientType == 0) {
            // Cache is available 
            acaCache = AcaCache.getAcaCache();
            grpVt = acaCache.getGroupProperty(groupName);

            if (grpVt != null) {
                AcaTrace.OUT("resources available in cache");
                // A cache hit builds the group object from cached data and skips the name check
                // below.
                return new AcaMrGroup(groupName, grpVt);
            } 
            AcaTrace.OUT("Groups NOT available in cache");
        } 
        // proceed only if cache does not have data..
        // either the client is not Normal or
        // the cache does not have groups info available
        try {
            if ((groupName != null) && (groupName.length() > 0)) {
                apc.setInpStr01(groupName);
                apc.packRequest(45);
                String request = apc.getRequestPkg();
                String reply = null;

                synchronized (this) {                    
                    m_acaComm.sendRequest(request);
                    reply = m_acaComm.getReply();
                }

                apc.unpackReply(reply);

            } else {
                // An empty or null name records 13 and returns null.
                apc.setReturnCode(13);
            }
        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
            apc.setFailure();
        }
        // see if we returned successfully or not
        rc = apc.getReturnCode();
        if (rc != 0) {
            // call failed, update errNum and return
            s_errNum = rc;
            return null;
        }

        AcaTrace.OUT("AcaClient:GetGroupProperty rc=" + apc.getReturnCode());
        return apc.getOutGroupProp();
    }

    /**
     * This method will return the property values of the given resource
     * instance.
     * 
     * @return the resource properties, or null on failure. 
     */
    public String[] GetResourceProperty(String subsistem, String resource, String instance)
    {
        int rc = 0;
        AcaTrace.IN("AcaClient:GetResourceProperty");

        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());

        try {
            apc.setInpStr01(subsistem);
            apc.setInpStr02(resource);
            apc.setInpStr03(instance);
            apc.packRequest(49);
            String request = apc.getRequestPkg();
            String reply = null;

            synchronized (this) {               
                m_acaComm.sendRequest(request);
                reply = m_acaComm.getReply();
            }

            apc.unpackReply(reply);

        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
            apc.setFailure();
        }
        rc = apc.getReturnCode();
        if (rc != 0) {
            // call failed, update errNum and return
            s_errNum = rc;
            return null;
        }
        AcaTrace.OUT("AcaClient:GetResourceProperty");
        // toArray with a one-element array: an empty list yields a single null entry rather than
        // an empty array.
        return (String[])apc.getOutLst01().toArray(new String[1]);
    }

    /**
     * This method will return the group names from the server. If the 
     * user is null or empty all groups are returned, else only the groups
     * of the given user.
     *  
     * @param user 
     * 		  The name of the user whose groups need to be found. 
     * 
     * @return array of group names, null on failure. 
     *
     */
    public String[] GetGroups(String user)
    {
        int rc = 0;
        AcaCache acaCache = null;
        AcaTrace.IN("AcaClient:GetGroups " + user);
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());
        apc.setGroupList(null);

        try {
            // Opcode 5 returns one user's groups. Opcode 10 returns all groups, and the user
            // string is still packed as given.
            if ((user != null) && (user.length() > 0)) {
                apc.setOpCode(5);
            } else // get all groups
            {
                apc.setOpCode(10);
            }
            apc.setInpStr01(user);
            apc.packRequest(44);
            String request = apc.getRequestPkg();
            String reply = null;

            synchronized (this) {               
                m_acaComm.sendRequest(request);
                reply = m_acaComm.getReply();
            }

            apc.unpackReply(reply);
        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
            apc.setFailure();
        }
        // see if we returned successfully or not
        rc = apc.getReturnCode();
        if (rc != 0) {
            // call failed, update errNum and return
            s_errNum = rc;
            return null;
        }

        // Same toArray behaviour as GetResourceProperty: an empty list yields one null entry.
        String[] groups = (String[])apc.getOutLst01().toArray(new String[1]);

        if (acaCache != null) {         
            acaCache.setGroups(user, groups);
        } 
        return groups;
    }


    /**
    This method will return the users for the given option and role.

    @param onlyTarget the option selecting which users are returned.
    @param role is the role that the users belong to.
    @return array of user names, null on failure.
    */
    public String[] GetUsers(final int onlyTarget, String role)
    {
        int rc = 0;
        Vector usersStrVt = null;
        AcaCache acaCache = null;
        AcaTrace.IN("AcaClient:GetUsers opt=" + onlyTarget + " " + role);
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());
        if (m_clientType == 0) {
            // Cache is available 
            acaCache = AcaCache.getAcaCache();
            // The cache key is the option together with the role.
            usersStrVt = acaCache.getRoleUsers(onlyTarget, role);

            if (usersStrVt != null) {
                AcaTrace.OUT("Groups available in cache");
                return apc.vectorToStringArr(usersStrVt);
            } 
            AcaTrace.OUT("Groups NOT available in cache");
        } 
        // proceed only if cache does not have data..
        apc.setUserList(null);
        try {
            apc.setInpInt01(onlyTarget);
            apc.setInpStr01(role);
            apc.packRequest(47);
            String request = apc.getRequestPkg();
            String reply = null;
            
            synchronized (this) {                
                m_acaComm.sendRequest(request);
                reply = m_acaComm.getReply();
            }

            apc.unpackReply(reply);

        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
            apc.setFailure();
        }
        // see if we returned successfully or not
        rc = apc.getReturnCode();
        if (rc != 0) {
            // call failed, update errNum and return
            s_errNum = rc;
            return null;
        }

        AcaTrace.OUT("AcaClient:GetUsers rc=" + rc);
        return apc.vectorToStringArr(apc.getUserList());
    }
      
    /**
     * This method will return the message for the corresponding message number.
     * 
     * @param number
     *            the msg number whose corresponding value is to be fetched.
     * 
     * @return 
     *             the message associated with the int.
     */
    public static String GetMessage(int number)
    {
        AcaTrace.IN("AcaClient:GetMessage code=" + number);
        // The code is first mapped to a message ID. The empty string is the default when no
        // message is found.
        String m = HSCResourceBundleUtil.getMessage("AcaMessages", AcaUtils.getMessageID(number), "");
        AcaTrace.OUT("AcaClient:GetMessage msg=" + m);
        return m;
    }

    /**
     * This method will return the message of the last error number.
     * 
     * @return 
     *             the message associated with the last error number.    
     */

    public String GetMessage()
    {
        // Reports the last failure recorded on this instance, which may come from an earlier call.
        return GetMessage(s_errNum);
    }

    /**
     * This method will return the localized message for the corresponding 
     * message number.
     * 
     * @param number
     *            the msg number whose corresponding value is to be fetched.
     * 
     * @return 
     *             the message associated with the number.
     */
    public String GetMessage(int number, Locale localeValue)
    {
        AcaTrace.IN("AcaClient:GetMessage num=" + number + "locale=" + localeValue);
        String m = HSCResourceBundleUtil.getMessage(localeValue, "AcaMessages", AcaUtils.getMessageID(number),
                "", true);
        AcaTrace.OUT("AcaClient:GetMessage msg=" + m);
        return m;
    }

    /**
     * Event registration is not supported; this method always throws.
     */
    public int RegisterEvents(String svrId, int events, int key) throws Exception
    {
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());

        // No request is sent. The method always ends by throwing.
        apc.setReturnCode(99);
        throw new Exception();
    }

    /**
     * This method will finish the connection of a non-normal client and
     * free any resources used by the connection.
     */
    public void Finish()
    {
        AcaTrace.IN("AcaClient:Finish");

        // The shared type 0 client keeps its connection, because other callers use it. Use
        // FinishNormalAcaClient to close it.
        if(m_clientType == 0)
            return; // dont kill the communications 
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());

        try {
            // Request 99 is sent without waiting for a reply before the connection is closed.
            apc.packRequest(99);
            String request = apc.getRequestPkg();

			synchronized (this) {
				m_acaComm.sendRequest(request); // lock
												// message.
			}

            m_acaComm.Finish();
            // After this the instance has no connection, so it cannot send further requests.
            m_acaComm = null;
        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
        }

        AcaTrace.OUT("AcaClient:Finish");
    }
    
    /**
     * Closes the shared client's connection. Cache cleanup and removal happen before the
     * connection is closed.
     */
    void FinishNormalAcaClient() {
        AcaTrace.IN("NormalAcaClient:Finish");
        // Does nothing for clients that are not type 0.
        if(m_clientType != 0)
            return; // This method is meant to Normal Clients only
        
        // proceed
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());
        try {
            apc.packRequest(99);
            String request = apc.getRequestPkg();

			synchronized (this) {
				m_acaComm.sendRequest(request); // lock
												// message.
			}
            // clean up cache
            AcaCache.getAcaCache().cleanCache();
            // Detach acaCache
            AcaCache.removeAcaCache();
            m_acaComm.Finish();
            m_acaComm = null;
        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("NormalAcaClient Got Exception: " + e.getMessage());
        }

        AcaTrace.OUT("NormalAcaClient:Finish");    	
    }
    /*
     * The following function is used to send a test value to the 
     * SERVER.  The function will return back the result.
     * 	
     * @param testValue The value to send to the server 
     * 
     * @return return code from server
     */
    public int TestProtocol(int testValue)
    {
        AcaTrace.IN("AcaClient:TestProtocol " + testValue);
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());
        int rc = -1;
        String reply = null;
        String request = null;

        try {
            apc.setInpInt01(testValue);
            apc.packRequest(3);
            request = apc.getRequestPkg();

            synchronized (this) {                
				m_acaComm.sendRequest(request); // lock
												// this
				reply = m_acaComm.getReply(); // processed
			}

            apc.unpackReply(reply);
        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
            apc.setFailure();
        }
		rc = apc.getReturnCode();
        AcaTrace.OUT("AcaClient:TestProtocol " + rc);
        return rc;

    }

    /**
     * This method will set the level of trace to be output.
     * 
     * @param trclvl
     *            the trace level of the client API.
     * @param submit
     *            the trace level sent to the server if greater than 0.
     */
    public void SetTraceLevel(int trclvl, int submit)
    {
        AcaTrace.IN("AcaClient:SetDebug api=" + trclvl + "server=" + submit);
        // set the debugging for the Client Api
        AcaTrace.setTraceLevel(trclvl);
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());
        int rc;

        apc.setReturnCode(0);

        // Only a positive submit value is sent to the server. Zero or less changes local tracing
        // only.
        if (submit > 0) {
            try {
                apc.setInpInt01(submit);
                apc.packRequest(4);
                String request = apc.getRequestPkg();
                String str = null;

                synchronized (this) {                    
					m_acaComm.sendRequest(request); // lock
													// this
					str = m_acaComm.getReply(); // processed
				}

                apc.unpackReply(str);
            } catch (Exception e) {
                e.printStackTrace(AcaTrace.getOutWriter());
                AcaTrace.WARN("Got Exception: " + e.getMessage());
                apc.setFailure();
            }
        }

        rc = apc.getReturnCode();
        if (rc != 0) {
            // call failed, update errNum
            s_errNum = rc;
        }

        AcaTrace.OUT("AcaClient:SetDebug rc=" + rc);
    }

    /**
     * This method will return the version of the API.
     * 
     * @return 
     *             the version number of the API
     */
    public String GetVersion()
    {
        // Fixed text. It is not obtained from the server.
        return "# Version: 7  Release: 310.0";
    }

    /**
     * This method will set the default trace level for the client API.
     */
    public void SetTraceLevel()
    {
        // Default level is applied locally only, because submit 0 sends nothing.
        SetTraceLevel(AcaTrace.TR_DEFAULT, 0);
    }        

    public int ReloadUserInfo(String user) {
        AcaTrace.IN("AcaClient:ReloadUserInfo, uname=" + user);
        
        int rc = 0;
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());
        apc.setReturnCode(0);
        String str = null;
        
        try {
            apc.setInpInt01(6001);
            apc.setInpStr01(user);
            // The second input string is sent empty for this operation.
            apc.setInpStr02("");
            apc.packRequest(60);
            String request = apc.getRequestPkg();        
            
            // lock - processed
            synchronized (this) {            
				m_acaComm.sendRequest(request);
				str = m_acaComm.getReply();
			}

            apc.unpackReply(str);
        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
            apc.setFailure();
        }
        rc = apc.getReturnCode();
        if (rc != 0) {
            // call failed, update errNum
            s_errNum = rc;
        }
        AcaTrace.OUT("AcaClient:ReloadUserInfo rc=" + rc);
        return rc;
    }
    
    public String GetUserInfo(int option, String uName) {
        String uInfo = null;
        AcaTrace.IN("AcaClient:GetUserInfo, opt=" + option);
        int rc = 1;
        AcaCache acaCache = null;
        
        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());
        
        if (m_clientType == 0) {
            // Cache is available 
            acaCache = AcaCache.getAcaCache();
            uInfo = acaCache.getUserInfo(option, uName);

            if (uInfo != null) {
                AcaTrace.OUT("UserInfo obtained from Cache:" + uInfo);
                return uInfo;
            }
            // Cache Miss
            AcaTrace.DBG("UserInfo NOT available in Cache");                    
        } 
        apc.setReturnCode(0);
        String str = null;
        
        try {
            // An empty or null name sends nothing and returns null. The null is still written to
            // the cache below for a type 0 client.
            if ((uName != null) && (uName.length() > 0)) {
                apc.setInpInt01(option);
                apc.setInpStr01(uName);
                apc.packRequest(61);
                String request = apc.getRequestPkg();
                
                synchronized (this) {                
    				m_acaComm.sendRequest(request); // lock -
    												// processed
    				str = m_acaComm.getReply();
    			}

                apc.unpackReply(str);
                uInfo = apc.getOutStr01();
                rc = apc.getReturnCode();
                if (rc != 0) {
                    // call failed, update errNum
                    s_errNum = rc;
                    // A failed lookup yields null, and that null is what is cached below.
                    uInfo = null;
                }
            } else {
                apc.setReturnCode(13);
            }
        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
            apc.setFailure();
        }

        // Whatever was obtained, including null, is stored under this option and name.
        if (acaCache != null) {             
            acaCache.setUserInfo(option, uName, uInfo);
        } 
        AcaTrace.OUT("AcaClient:SaveUserInfo rc=" + rc);
        return uInfo;

    }

    public PIHmcUserBean GetUserInfo() throws Exception
    {
        // The empty name is passed to the server unchanged.
        return GetUserInfo("");
    }
    
    public PIHmcUserBean GetUserInfo(String uName) throws PIHscClientException
    {
        int rc = 1;
        AcaTrace.IN("AcaClient:GetUserInfo2 uName=" + uName);
        PIHmcUserBean ubBean = new PIHmcUserBean();
        try {
            AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());
            apc.setInpStr01(uName);
            apc.packRequest(62);
            String request = apc.getRequestPkg();
            String str = null;

            synchronized (this) {
                m_acaComm.sendRequest(request); // lock - processed
				str = m_acaComm.getReply();
			}
            apc.unpackReply(str);
            rc = apc.getReturnCode();
            if (rc == 0) {
                // The bean is decoded only on success. Otherwise the empty bean built above stays
                // in place.
                ubBean = (PIHmcUserBean)PIHmcUserBean.decode(apc.getOutStr01());
            }
        } catch (Throwable th) {
            th.printStackTrace(AcaTrace.getOutWriter());
        }
        // Code 13 becomes a USER_NOT_FOUND exception naming the user. Any other non-zero code
        // gives a generic one.
        if (rc == 13) {
            String[] list = new String[1];
            list[0] = uName;
            throw new PIHscClientException("233E", "PIHscCmdLineBundle", "USER_NOT_FOUND", list, new Throwable());
        } else if (rc != 0) {
            throw new PIHscClientException("Failed with rc=" + rc);
        }
        AcaTrace.OUT("AcaClient:GetUserInfo2");
        return ubBean;
    }

    /**
     * This method will validate the role and return a boolean value
     * indicating the validity of the role.
     * 
     * @param role
     *            the role whose validity is to be checked.
     * 
     * @return the boolean value of validity of the role
     */
    public boolean isValidRole(String role)
    {
        AcaTrace.IN("AcaClient:isValidRole r=" + role);
        boolean toReturn = false;
        if (role == null || role.length() <= 0) {
            toReturn = false;
        } else if (!AcaUtils.isDefaultRole(role)){
            String[] roles = GetRoles("");
            for(int i = 0; roles != null && i < roles.length; i++)
                if(role.equals(roles[i])) {
                    toReturn = true;
                    break;
                }
        } else {
            toReturn = true;
        }
        AcaTrace.OUT("AcaClient:isValidRole =" + toReturn);
        return toReturn;
    }

    /**
     * This method checks whether the role is a predefined role.
     * 
     * @param role
     *            the role to be checked.
     * 
     * @return true if the role is predefined
     */
    public static boolean isPredefinedRole(String role)
    {
        return AcaUtils.isDefaultRole(role);
    }    

    /**
     * This method will validate whether user has super role(hmcsuperadmin)
     * 
     * @param uName
     *            the name of the user whose role needs to be checked.
     * 
     * @return the boolean value of whether user has the role
     */
    public boolean hasSuperRole(String uName)
    {
        AcaTrace.IN("AcaClient:hasSuperRole u=" + uName);
        boolean toReturn = false;

        // An empty or null name is false without a request. A null role list also yields false.
        if ((uName == null) || (uName.length() <= 0)) {
            return false;
        }
        
        String[] roles = GetRoles(uName);
        
        if(roles != null) {
            for(int i = 0; i < roles.length; i++)
            if(roles[i].equals("hmcsuperadmin")){
                toReturn = true;
                break;
            }
        }
        AcaTrace.OUT("AcaClient:hasSuperRole ret=" + toReturn);
        return toReturn;
    }
    
    public String[] getInstances(int option)
    {
        AcaTrace.IN("AcaClient:getInstances, option = " + option);
        // Option 2 asks for the super role's properties with its subsystems and resources.
        final AcaRole role = GetRoleProperty("hmcsuperadmin", 2);
        if(role == null) {
            AcaTrace.DBG("AcaClient:getInstances():AcaRole object is null");
            s_errNum = 1;
            return null;
        }
        Vector vtemp = role.getSubsystem();
        if(vtemp == null) {
            AcaTrace.DBG("AcaClient:getInstances():vtsub is null");
            s_errNum = 1;
            return null;
        }
        Vector vInstance = new Vector();
        String[] subSystemArr = (String[])vtemp.toArray(new String[1]);
        String[] rsrcArr = null;
        String tmp = ""; 
        for(int i = 0; i < subSystemArr.length; i++) {
            vtemp = role.getResources(subSystemArr[i]);
            // Subsystems without resources, or whose loader cannot be created, are skipped.
            if(vtemp == null || ! AcaUtils.createLoader(subSystemArr[i]))
                continue;
            rsrcArr = (String[])vtemp.toArray(new String[1]);
            String[] instanceList = null;
            // Instances are asked for with an empty resource, so all instances of the subsystem
            // are collected.
            instanceList = AcaUtils.getInstances(subSystemArr[i], tmp, option);
            if(instanceList != null && instanceList.length > 0)
            for(int k = 0; k < instanceList.length; k++)
                vInstance.add(instanceList[k]);
        }

        // An empty result is a zero-length array, not null.
        return (String[])vInstance.toArray(new String[0]);
    }
    
    public String[] getInstances(String rsrc, int option)
    {
        AcaTrace.IN("AcaClient:getInstances " + rsrc);
        String[] instanceArr = null;
        String subSystem = "";

        // An empty or null resource records 15, as does a resource that maps to no subsystem.
        if ((rsrc == null) || (rsrc.length() <= 0)) {
            s_errNum = 15;
            return null;
        }
        final AcaRole role = GetRoleProperty("hmcsuperadmin");
        if(role == null) {
            AcaTrace.DBG("AcaClient:getInstances:AcaRole object is null");
            s_errNum = 1;
            return null;
        }

        subSystem = role.getSubsystem(rsrc);
        if((subSystem == null) || (subSystem.length() == 0)) {
            s_errNum = 15;
            return null;
        }
        // If the loader cannot be created, the result is null without an error number.
        if(AcaUtils.createLoader(subSystem)) 
            instanceArr = AcaUtils.getInstances(subSystem, rsrc, option);

        return instanceArr;
    }
   
    /*
    * This function is used by other packages to log Acm Traces. 
    */
    protected void LogAcmTrace(String pusr, String pstr)
    {
        // Entries with no user are skipped without contacting the server.
        if((pusr == null) || (pusr.length() == 0)) {
            AcaTrace.TRC("Skip doLogAcmTrace - null user!");
            return;
        }

        AcaProtoClient apc = new AcaProtoClient(m_acaComm.getClKey());
        apc.setReturnCode(0);

        try {
            // Prepare packet
            apc.setInpInt01(101);
            apc.setInpStr01(pusr);
            apc.setInpStr02(pstr);
            // Sent through request 4 with value 101. The reply is read to keep the connection in
            // step, then discarded.
            apc.packRequest(4);
            String request = apc.getRequestPkg();
            
            synchronized (this) {                
				m_acaComm.sendRequest(request); // lock
												// this
				m_acaComm.getReply(); // processed
			}

        } catch (Exception e) {
            e.printStackTrace(AcaTrace.getOutWriter());
            AcaTrace.WARN("Got Exception: " + e.getMessage());
            apc.setFailure();
        }

        return;    
    }

    // Private internal functions
    
    /*
    Sends a user assignment request with the given resources and groups
    */
    private void doUserAssignment(String user, 
                                         String[] assignments, 
                                         String[] roles,
                                         AcaProtoClient apc)
                                         throws Exception
    {
       AcaTrace.IN("AcaClient:doUserAssignment " + user);

       // Null lists become empty arrays so the length checks cannot throw.
       if(assignments == null)
           assignments = new String[0];
       if(roles == null)
           roles = new String[0];
       
       // The checks run in order: empty user gives 13, predefined user gives 12, and nothing to
       // assign gives 0. None of these sends a request. The opcode set by the caller picks add,
       // remove, redefine or replicate.
       if ((user == null) || (user.length() <= 0))
           apc.setReturnCode(13);
       else if (AcaUtils.isPredefinedUser(user)) {
           apc.setReturnCode(12);
       } else if ((assignments.length <= 0) && (roles.length <= 0)){
           apc.setReturnCode(0);
       } else {
           apc.setInpStr01(user);
           apc.setRsrcList(apc.arrayToVector(assignments));
           apc.setGroupList(apc.arrayToVector(roles));
           apc.packRequest(32);
           String request = apc.getRequestPkg();
           String str = null;

           synchronized (this) {               
               m_acaComm.sendRequest(request);
               str = m_acaComm.getReply();
           }

           apc.unpackReply(str);
        }
    }

    private void doCheckAccess(String subSys, String rsrc, String task, AcaProtoClient apc)
                                throws IOException, Exception
    {
        AcaTrace.DBG("AcaClient:doCheckAccess, subSys=" + subSys + "rsrc="
                + rsrc + "aTask=" + task);
 
        // A resource with no colon gets one appended. For example "lpar1" is sent as "lpar1:".
        if(rsrc.indexOf(":") < 0)
            rsrc = rsrc + ":";
        
        // Prepare the packet
        apc.setInpStr02(subSys);
        apc.setInpStr03(rsrc);
        apc.setInpStr04(task);
        apc.packRequest(48);
        // Send the packet, retrieve reply and unpack
        String request = apc.getRequestPkg();
        String reply = null;
        
        synchronized (this) {                
            m_acaComm.sendRequest(request);
            reply = m_acaComm.getReply();
        }
        apc.unpackReply(reply);
    }
    
    public void clearUserListCache()
    {
        if(m_clientType == 0) {
            // Clearing the cached list makes the next getUserList run the command again. Other
            // client types have no cache to clear.
            AcaCache.getAcaCache().setUserList(null);
        }
    }
}

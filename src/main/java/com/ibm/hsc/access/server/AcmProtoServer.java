package com.ibm.hsc.access.server;

import com.ibm.hsc.access.api.AcaMrLoader;
import com.ibm.hsc.access.api.AcaRoleBean;
import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.access.common.AcaProtocol;
import com.ibm.hsc.access.common.AcaTrace;
import com.ibm.hsc.access.loadMod.AcmPermission;
import com.ibm.hsc.access.loadMod.CMDMrLoader;
import com.ibm.hsc.client.PIHmcUserBean;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Access Control manager - SERVER SIDE PROTOCOL implementation.
 *
 * Requests and replies are transported back and forth
 * as tagged "string fields".
 */
public class AcmProtoServer extends AcaProtocol {

  protected String getKey() { return m_Key; }
  protected void setKey(String k) { m_Key = k; }
  private String m_Key = null;

  // current client package number under process
  private int m_clPkgNum = 0;

  public boolean m_terminate = false;

  // Data of the last processed request, handed out by getEventData()
  private HashMap m_changedData = new HashMap();

  //
  // Packs the new events
  //
  protected void packEvent(int events) throws Exception{
	  AcaTrace.IN("packEvent=" + Integer.toBinaryString(events));
	  m_eventMasks = m_eventMasks | events;

	  // only the lower three event bits are kept
	  m_eventMasks = m_eventMasks & 0x07;

	  if(m_eventMasks!=0){
		m_pkgEvent = "203 ";
		m_pkgEvent = m_pkgEvent + " ;;EV_DATA== " + Integer.toBinaryString(m_eventMasks);
	  }
  }

  //
  // Unpacks the POLICY OPERATION data from the sent string
  //
  private void upkPolicyOpData(String p) throws Exception {
    AcaTrace.IN("upkPolicyOpData=" + p);

    m_opCode = parseTokenInt(" ;;OP_C== ",p); // Opcode of the operation

    m_inpStr01 = parseTokenStr(" ;;POL_NM== ",p); // Policy name
    if (!((m_opCode == 1) || (m_opCode == 2))) {
      // Invalid OpCode
      m_opCode = 10;
      AcaTrace.WARN("Invalid OpCode in upkPolicyOpData");
      throw new Exception("Invalid OpCode in upkPolicyOpData");
    }
    if (m_inpStr01 == null) {
      // No Data
      m_opCode = 10;
      AcaTrace.WARN("Invalid InputString in upkPolicyOpData");
      throw new Exception("Invalid InputString in upkPolicyOpData");
    }
  }

  //
  // Unpacks the received REQUEST
  //
  protected void unpackRequest(String req) throws Exception {
    AcaTrace.IN("unpackRequest req=" + req + " len=" + req.length());

    try{
      // Get data from string
      StringTokenizer st = new StringTokenizer(req);

      Integer.parseInt(st.nextToken()); // First field is the request marker
      int protnum = Integer.parseInt(st.nextToken()); // Second field is protocol

      m_protoNum = protnum;

      m_pkgRequest = req;

	  // Data part
      String d = null;
      int dataidx = m_pkgRequest.indexOf(" ;;DATA== ");
      if (dataidx > 0){
        d = m_pkgRequest.substring(dataidx);
      }

      m_clPkgNum = parseTokenInt(" ;;END_PKG== ",d);

      switch (protnum) {

	  case 1:
		m_opCode = parseTokenInt(" ;;OP_C== ",d);
	    break;

      case 2:
	  	m_Key = parseTokenStr(" ;;CL_KEY== ",d);
	  	if (m_Key == null) { // No Data
		  AcaTrace.WARN("Invalid Client Key in unpackRequest");
		  throw new Exception("Invalid Client Key in unpackRequest");
		}
      	break;

      case 3:
      case 4:
		m_inpInt01 = parseTokenInt(" ;;INT_01== ",d);
		if (m_inpInt01==101) // client trace message
		{
		 m_inpStr01 = parseTokenStr(" ;;STR_01== ", d);
		 m_inpStr02 = parseTokenStr(" ;;STR_02== ", d);
		}
	    break;

      case 10:
	m_inpStr01 = parseTokenStr(" ;;RL_NM== ",d); // New Role Name
	m_inpStr02 = parseTokenStr(" ;;PARENT== ", d); // Parent Role Name
	// the rule sets are kept in the data field
	m_inpStr03 = d;
        break;

	  case 11:
	m_inpStr01 = parseTokenStr(" ;;RL_NM== ",d); // Role Name
	  break;

	  case 12:
	m_inpStr01 = parseTokenStr(" ;;RL_NM== ",d); // Role Name
	// the rule sets are kept in the data field
	m_inpStr03 = d;
	break;

      case 13: // POLICY Operation
		upkPolicyOpData(d);
     break;

      case 20: // GROUP Operation : create
		m_inpStr01 = parseTokenStr(" ;;GR_NM== ",d);  // New Group Id
		m_inpStr02 = parseTokenStr(" ;;RL_NM== ",d); // Role Name
		m_inpLst01 = parseTokenVector(" ;;RS_LST== ",d); // Resource List
		break;

      case 21: // GROUP Operation : remove
	m_inpStr01 = parseTokenStr(" ;;GR_LST== ",d);  // GroupID
		break;

	  case 22: // GROUP Operation : modify
		m_inpStr01 = parseTokenStr(" ;;GR_NM== ",d);  // GroupID
		m_inpLst01 = parseTokenVector(" ;;AD_GR_LST== ",d); // Added resources list
		m_inpLst02 = parseTokenVector(" ;;RM_GR_LST== ",d); // Removed resources list
		break;

      case 23: // GROUP Operation : redefine
		m_inpStr01 = parseTokenStr(" ;;GR_NM== ",d);  // GroupID
		m_inpLst01 = parseTokenVector(" ;;AD_GR_LST== ",d); // Resources list
		break;

	    case 30:
		    m_inpStr01 = parseTokenStr(" ;;U_NM== ",d);  // User name
			m_inpLst01 = parseTokenVector(" ;;RL_LST== ",d);  // Roles list
			break;

	case 31:
			m_inpStr01 = parseTokenStr(" ;;U_NM== ",d);  // UserName
			break;

		case 32:
			m_opCode = parseTokenInt(" ;;OP_C== ",d);
			m_inpStr01 = parseTokenStr(" ;;U_NM== ",d);  // UserName
			m_rsrcLst = parseTokenVector(" ;;RS_LST== ",d);  // ResourceList
			m_groupLst = parseTokenVector(" ;;GR_LST== ",d); //GroupList
			break;

	case 35:
		m_inpInt01 = parseTokenInt(" ;;INT_01== ",d); // option
		m_inpLst01 = parseTokenVector(" ;;PUR_LST== ", d); // purge list
		break;

	case 37:
		m_opCode = parseTokenInt(" ;;OP_C== ",d);
		m_inpStr01 = parseTokenStr(" ;;U_NM== ",d);  // UserName
		m_inpStr02 = parseTokenStr(" ;;D_VAL== ",d);  // New value
		break;

	 case 39:
 	 case 41:
 	 case 50:
			m_inpStr01 = parseTokenStr(" ;;U_NM== ",d);  // UserName
	        break;

      case 42:
	m_inpStr01 = parseTokenStr(" ;;RL_NM== ",d); // Role Name
	m_inpInt01 = parseTokenInt(" ;;OP_C== ",d); // option
	break;

	 case 43:
	 case 44:
 	       m_opCode = parseTokenInt(" ;;OP_C== ",d);
		   m_inpStr01 = parseTokenStr(" ;;U_NM== ",d);  //  User name
	        break;

	 case 45:
		m_inpStr01 = parseTokenStr(" ;;GR_NM== ",d);  //  Group name
	        break;

		case 47:
		m_inpInt01 = parseTokenInt(" ;;INT_01== ",d); // option
		m_inpStr01 = parseTokenStr(" ;;STR_01== ",d); // search str
		break;

	case 48:
	        m_opCode = parseTokenInt(" ;;OP_C== ",d);
		if(m_opCode == 3)
			m_uID = parseTokenInt(" ;;U_NM== ",d);
		else
			m_inpStr01 = parseTokenStr(" ;;U_NM== ",d);  //  UserName
		m_inpStr01 = parseTokenStr(" ;;U_NM== ",d);  //  UserName
		m_inpStr02 = parseTokenStr(" ;;SUB_SYS== ",d); // Sub-System
        m_inpStr03 = parseTokenStr(" ;;RSRC== ",d);     // Resource
		m_inpStr04 = parseTokenStr(" ;;TSK== ",d);     // Task
 	     break;

	case 49:
        m_inpStr01 = parseTokenStr(" ;;U_NM== ",d);  // UserName
	m_inpStr02 = parseTokenStr(" ;;SUB_SYS== ",d); // Sub-System
        m_inpStr03 = parseTokenStr(" ;;RSRC== ",d);     // Resource
 	     break;

			case 60:
		m_inpInt01 = parseTokenInt(" ;;INT_01== ",d);  // Operation code
		m_inpStr01 = parseTokenStr(" ;;U_NM== ",d);  // UserName
		m_inpStr02 = parseTokenLongStr(" ;;STR_02== ",d);  // Info string
		break;

	case 61:
		m_inpInt01 = parseTokenInt(" ;;INT_01== ",d); // option
		m_inpStr01 = parseTokenLongStr(" ;;U_NM== ",d);  // UserName
		break;

	case 62:
		m_inpStr01 = parseTokenStr(" ;;U_NM== ",d);  // UserName
		break;

	  case 99:
	  	m_terminate = true;
		m_outRC = 0;
  		break;

	default:
	  AcaTrace.WARN("Unknown Protocol in unpackRequest");
	  throw new Exception("Unknown Protocol in unpackRequest");
      }
    }
    catch (Exception e) {
      e.printStackTrace(AcaTrace.getOutWriter()); AcaTrace.WARN("Got Exception: "+e.getMessage());
      throw new Exception("Exception occured in unpackRequest");
    }
  }

  //
  // Packs the given marker followed by the VECTOR elements
  //
  protected String packVector(String marker,Vector v) {
    String r = marker;
    if (v != null) {
      for (int i = 0; i < v.size(); i++)
	r += (String)(v.get(i))+" ";
    }
    return r;
  }

  //
  // m_pkgReply : the full reply from SERVER to CLIENT
  //
  protected void packReply() throws Exception {
    AcaTrace.IN("packReply proto="+m_protoNum);
    m_pkgReply = "202 ";

    m_pkgReply+=m_protoNum+" ";

    m_pkgReply+=" ;;DATA== ";

    // Return code is common to all protocols
    m_pkgReply+=" ;;R_C== "+m_outRC;

    // For the sub-protocols superimpose the out data
    switch(m_protoNum){
	case 1:
	    m_pkgReply += " ;;CL_KEY== "+m_Key;
        case 49:
           m_pkgReply+=packVector(" ;;RS_PROP== ",m_outLst01);
		   break;

    case 2:
    case 3:
    case 4:
    case 11:
    case 13:
    case 20:
    case 21:
    case 22:
    case 30:
    case 31:
    case 32:
    case 35:
    case 37:
    case 48:
    case 60:
    case 99:
      break; // Nothing more to pack

    case 10:
    case 12:
    case 23:
    case 41:
    case 50:
      m_pkgReply+=packVector(" ;;RL_LST== ", m_outRoleLst);
      break;

    case 39:
    case 61:
    case 62:
    m_pkgReply+=" ;;STR_01== "+m_outStr01;
      break;

    case 42:
	m_pkgReply += " ;;RL_NM== " + m_outStr01; // Role Name
	m_pkgReply += " ;;PARENT== " + m_outStr02; // Parent Name
	m_pkgReply += m_outStr03;
	break; // Role properties

	case 43:
	m_pkgReply+=packVector(" ;;RS_LST== ",getOutLst01()); // Resource List
 	  break;
	case 44:
	m_pkgReply+=packVector(" ;;GR_LST== ",getOutLst01()); // Group List
 	  break;
	case 45:
	m_pkgReply+=" ;;GR_NM== "+ getOutStr01(); // Group name
	m_pkgReply+=packVector(" ;;RL_NM== ",getOutLst01()); // Role names
	m_pkgReply+=packVector(" ;;RS_LST== ",getOutLst02()); // Resource List
	 break; // Group properties

		case 47:
                m_pkgReply+=packVector(" ;;U_LST== ",m_userLst); // User List
		break;

    default:
	  // UNKNOWN
      AcaTrace.WARN("Unknown reply in packReply = "+m_protoNum);
      throw new Exception("Unknown reply in packReply");
    }

    m_pkgReply += " ;;END_PKG== "+m_clPkgNum;
  }


  // get roles
  protected int procGetRoles(String userName)
  {
	  int retVal = 0;

	  setOutRoleLst(new Vector(1));

	  if(userName == null || userName.length()<=0)
	  	setOutRoleLst(AcmRole.getRoleNames());
	  else
	  {
	  	AcmUser u = AcmUser.getUserByName(userName);
		if(u != null)
			setOutRoleLst(u.getRoleIds());
		else
			retVal = 13;
	  }

	  AcaTrace.OUT("procGetRoles, user = " + userName + ", rList= " + m_inpLst01);

	  return retVal;
  }

  protected int procGetRoleAncestors(String userName)
  {
	  int retVal = 0;

	  setOutRoleLst(new Vector(1));

	  if(userName == null || userName.length()<=0)
	  	setOutRoleLst(AcmRole.getRoleAncestorNames());
	  else
	  {
	  	AcmUser u = AcmUser.getUserByName(userName);
		if(u != null)
			setOutRoleLst(u.getRoleAncestorIds());
		else
			retVal = 13;
	  }

	  AcaTrace.OUT("procGetRoleAncestors, user = " + userName + ", rList= " + m_inpLst01);

	  return retVal;
  }

  protected int procGetUserInfo(int option,String userName)
  {
    AcaTrace.IN("procGetUserInfo user="+userName);
    int rc = 0;

      AcmUser u = AcmUser.getUserByName(userName);
      if (u == null) {
		  rc = 13; // No such user
      } else {
			switch(option) {
				case 1:
					  m_outStr01 = u.getUserInfo(option);
					break;
				default:
			  	AcaTrace.WARN("Unknown opt="+option);
			}
      }
	AcaTrace.OUT("procGetUserInfo rc="+rc+" info="+m_outStr01);
    return rc;
  }

  protected int procSetUserInfo(int option,String userName, String info)
  {
    AcaTrace.IN("procSetUserInfo user="+userName+" info="+info);
    int rc = 0;

    try {
      AcmUser u = AcmUser.getUserByName(userName);
      if (u == null) {
		 rc = 13; // No such user
      } else {
        switch(option) {
        case 6001:
          rc = u.reloadUserInfo();
        break;
        default:
          rc = 18;
        }
	  }
   } catch(Throwable tt) {
        tt.printStackTrace(AcaTrace.getOutWriter());
        AcaTrace.WARN("Getting exception!");
        rc = 1;
    }
    AcaTrace.OUT("procSetUserInfo rc="+rc);
    return rc;
  }

  protected int procGetUserInfo2(int option,String userName)
  {
    AcaTrace.IN("procGetUserInfo2 user="+userName);
	   int rc = 0;
     try {
      PIHmcUserBean uBean = AcmUser.getUsersBean(userName);
      AcaTrace.TRC("uBean="+uBean);
      setOutStr01(uBean.encode());

    } catch (Throwable t) {
      t.printStackTrace(AcaTrace.getOutWriter());
      setOutStr01("");
      rc = 13;
  }
	AcaTrace.OUT("procGetUserInfo2 rc="+rc);

    return rc;
  }



 protected int procGetRoleProp(String rName, int opt)
  {
    int retVal = 0;
    AcaTrace.IN("procGetRoleProp "+rName+" opt="+opt);
    if (!AcmRole.containsRole(rName)) {
      retVal = 16; // THIS ROLE NAME DOESN'T EXIST
    } else {
      AcmRole r = AcmRole.getRole(rName);
      if (r == null) {
	AcaTrace.ERR("Can't find role!");
	retVal = 50;
      } else {
	setOutStr01(rName);
	setOutStr02(r.getParent());
	  setOutStr03("");
	Vector rsMrTaskLst = r.getRuleSetIds();
		if(rsMrTaskLst !=null){
		for (int i = 0; i < rsMrTaskLst.size(); i++) {
			AcmRuleSet rSet = AcmRuleSet.getRuleSet((String)rsMrTaskLst.get(i));
		  	if (opt == 2 && rSet != null){
				// option 2 skips the fixed rule sets
				AcaTrace.DBG("Type="+ rSet.getSysId());
				AcaTrace.DBG("IsFixed="+AcmRegistry.isRsFixed(rSet.getSysId()));
				if (AcmRegistry.isRsFixed(rSet.getSysId()))
					continue;
			}
			if (rSet != null) {
				Vector perms = rSet.getPermissions();
				for (int k = 0; k < perms.size(); k++) {
					AcmPermission p = (AcmPermission)(perms.get(k));
					String tasks = p.getTasks();
					tasks = tasks.replace('\n',' ');
					m_outStr03 += " ;;RL_SET== "+ rSet.getSysId()+ "|"+ p.getMrType() + ":" + tasks;
				}
			}
		}
		}
      }}
    AcaTrace.OUT("procGetRoleProp, roleName = " + rName + ", retVal = " + retVal);
    return retVal;
  }


  public int doCheckPermit(String userName, String subSys, String rsrc, String task, String extra)
  {
    if(userName == null || subSys == null || rsrc == null || task == null )
	  return 10;

    AcmUser u = AcmUser.getUserByName(userName);
    if(u != null)
	  return doCheckPermit(u.getUid().intValue(), subSys, rsrc, task, extra);

    return 13;
  }

  public int doCheckPermit(int uid, String subSys, String rsrc, String task, String extra)
  {
    AcaTrace.IN("doCheckPermit uid=" + uid);
    if(uid == 0)
	{
		return 0;
	}

    if(uid < 0 || subSys == null || rsrc == null || task == null )
	  return 10;

	// the sub-system has to be registered and loaded
	AcmRegistry reg = AcmRegistry.getSubSystem(subSys);
	if(reg == null || reg.getLdStatus()!= 1)
		return 1;

    // access Control objects
    AcmUser u = AcmUser.getUserById(uid);
    if(u == null)
		return 13;
    return u.checkPermit(subSys,rsrc,task,extra);
  }


  protected int procCheckPermit(String subSys, String userName, String rsrc,
							String task, int uID, int opCode)
  {
    AcaTrace.IN("procCheckPermit: subSystem = " + subSys + " opCode = " + opCode + " uName = " + userName
					+ "uID = " + uID + " rsrc = " + rsrc + " Task = " + task);

    try {
      switch(opCode)
	  {
      case 3: // by user id
		return doCheckPermit(uID, subSys, rsrc, task, "");

      case 4: // by user name
		return doCheckPermit(userName, subSys, rsrc, task, "");

      default:
		return 10;
      }
    } catch (Exception e) {
           e.printStackTrace(AcaTrace.getOutWriter()); AcaTrace.WARN("Got Exception: "+e.getMessage());
	  return 1;
    }

  }

  protected int procPurgeResources(int type, Vector purgeList) {
	AcaTrace.IN("procPurgeResources: option = " + type + " purgeList = " + purgeList);

	int retVal = 0;

	if (type == 2) {
		AcmUser user = AcmUser.getUserByName((String)purgeList.get(0));
		if (user == null)
			return 13;

		Vector mrGroups = user.getMrGroups();

		if (!AcaUtils.createLoader("CMDPermission")) {
			AcaTrace.ERR("procPurgeResources: createMrLoader failed for subsys = " + "CMDPermission");
			return 1;
		}
		AcaMrLoader loader = (CMDMrLoader) AcaUtils.getMrLoader("CMDPermission");
		if (loader == null) {
			AcaTrace.ERR("procPurgeResources: MrLoader instance is null for subsys = " + "CMDPermission");
			return 1;
		}
		Vector validMrObjectsInResInstDBFormat = loader.getAllMrObjectsInResInstDBFormat();
    	for (int index = 0;index < mrGroups.size();index++) {
			AcmMrGroup group = AcmMrGroup.getMrGroup((String)mrGroups.get(index));
			Vector checkedMrObjectsList = group.getObjList();
			Vector removeobjList = new Vector();

			// remove the objects that the loader no longer knows
			for (int iIndex = 0; iIndex < checkedMrObjectsList.size(); iIndex++) {
				String resource = (String)checkedMrObjectsList.get(iIndex);
				if (resource != null) {
					if (!(validMrObjectsInResInstDBFormat.contains(resource))) {
						removeobjList.add(resource);
					}
				}
			}
			AcaTrace.TRC("procPurgeResources::removeObjList = " + removeobjList);
			group.removeMrObjects(removeobjList);
		}
		retVal = 0;
	} else {
		AcaTrace.WARN("procPurgeResources: option = " + type + " Not supported in SQ GA1 release");
		retVal = 1;
	}
	return retVal;
	}

protected int procGetUsers(int opt, String str)
{
	if(opt == 0 || str == null || str.length()==0)
	{
		return 10;
	}

	int retVal = 0;
	m_userLst = new Vector(1);

	if(opt == 1)
	{
		// We are looking for users in ROLE
				m_userLst = AcmUser.getRoleUsers(str);
	}
	else if(opt == 2)
	{
	    // We are looking for users in GROUP
		m_userLst = AcmUser.getMrGroupUsers(str);
	}
	else
		retVal = 18;

	AcaTrace.OUT("procGetUsers opt = " + opt + " str = " + str + " retVal = " + retVal);

	return retVal;
}

  protected int procGetGroups(int op, String u) {
	  resetReply();

		int retVal = 0;
		if(op == 5)
		{
		AcmUser user = AcmUser.getUserByName(u);
		if (user!=null)
		  		setOutLst01(user.getMrGroups());
		else
			retVal = 13;
		 }
		 else
			setOutLst01(AcmMrGroup.getUserDefinedMrGroups());

		AcaTrace.OUT("procGetGroups user = " + u + " opt = " + op + " retVal = " + retVal + " " + getOutStr01());
		return retVal;
	}


/**
  * Purpose : Gets the User assignment information for the specified user name
  * Param : user name, Type (resources or Groups)
  * Return : return code, resource/group list in out list
  */
	protected int procGetUserAssignment(int type, String u) {
		Vector mrObjList;
		int retVal = 0;
		AcmUser user = AcmUser.getUserByName(m_inpStr01);
		setOutStr01(null);

		if(user == null)
	  		retVal=13;
		else
		{
	  		switch(type)
	  		{
	  		case 2:
				Vector mrGroups = user.getMrGroups();
				setOutLst01(mrGroups);
				break;

			default:
				mrObjList = user.getMrResources(type);
				setOutLst01(mrObjList);
				break;
	 		}
        }

		AcaTrace.OUT("procGetUserAssignment user = " + u + " op = " + type + " retVal = " + retVal);

		return retVal;
	}

/**
 * Purpose : Allows the admin to modify the mrObjects and groups assigned to a
 * user
 * Input parameters : op code - 5 = modify assignment
 * 6 = remove assignment
 * 7 = assign and replace for single user case
 * 8 = assign and replace for all user case
 * user name
 * resource list for the user
 * group list for the user
 * Output parameters : result code
 */
public int procUserAssignment(int opCode,String userName,Vector rsrcList,
				  Vector grpList){
	AcaTrace.IN("procUserAssignment op = " + opCode + " user = " + userName + " rsrcList = " +
								rsrcList + " grpList = " + grpList);
	int retVal = 0;

	AcmUser user = AcmUser.getUserByName(userName);

	if (user == null)
	{
		return 13;
	}

	if (AcaUtils.isPredefinedUser(userName))
	{
		return 12;
	}

	switch (opCode)
	{
	case 5:
		retVal = user.modifyAssignment(rsrcList,grpList,false);
		break;
	case 6:
		retVal = user.removeAssignment(rsrcList,grpList);
		break;
	case 7:
		// remove all the groups and assign the new ones
		user.removeAssignment(null,(Vector)user.getMrGroups().clone());
		retVal = user.modifyAssignment(rsrcList, grpList,false);
		break;
	case 8:
		AcaTrace.IN("ASSMNT_REP");
		user.removeAssignment(null,(Vector) user.getMrGroups().clone());
		retVal = user.modifyAssignment(rsrcList, grpList, true);
		break;
	default:
		retVal = 18;
	}

	return retVal;
	}

/**
 * Purpose : Gets the resource infomation for the Administrator to use
 * Input parameters : user, resource value
 * Output parameters : result code
 */
protected int procGetRsrcInfo(String userName,String subSys,
				  String resource){
	AcaTrace.IN("procGetRsrcInfo user = " + userName + " subSys = " + subSys
								+ " rsrc = " + resource);
	int retVal = 0;
	Vector tasks = new Vector();

	AcmUser user = AcmUser.getUserByName(userName);

	if (user == null)
		retVal = 13;
	else {
	Vector roles = user.getRoleIds();
	if (roles == null || roles.size() == 0) {
		AcaTrace.WARN("No roles for " + userName+"?");
	} else {
	String taskList = null;
	for ( int i = 0; i < roles.size(); i++ )
	{
		String roleId = (String) roles.get(i);
		AcmRuleSet rSet = AcmRuleSet.getRuleSet(roleId,subSys);
		if (rSet==null){
			AcaTrace.WARN("no ruleset for "+roleId+" ?");
		}
		else {
			AcmPermission p = rSet.getResourcePermission(resource);
			String taskLst = p.getTasks();
			if ((taskLst!=null)&&(taskLst.length()>0)) {
				if (taskList==null) taskList = taskLst;
				else taskList = taskList + "," + taskLst;
			}
		}
	}
	if (taskList==null){
		AcaTrace.WARN("No tasks for for "+userName+"?");
	} else {
	taskList = taskList.replace(',',' ');

	StringTokenizer stk = new StringTokenizer(taskList);
	while (stk.hasMoreTokens()) tasks.add(stk.nextToken());
	}
	}
	}
	tasks.trimToSize();
	setOutLst01(tasks);

		return retVal;
	}

/**
 * Purpose : Registers a new user into the repository and loads
 *      the mr objects assigned to the user
 * Input parameters : user name, list of assigned group names
 * Output parameters : result code (0 success, != 0 failure)
 */
public static int procRegisterUser(String userName,Vector middleReps){
	AcaTrace.IN("procRegisterUser u=" + userName + "roleList=" + middleReps);
	int retVal = 0;

try{
	AcmUser user = AcmUser.getUserByName(userName);
	if (user != null) {
		if ( !(AcaUtils.isPredefinedUser(userName)) ) {
			user.modifyAssignment(middleReps);
		}
	} else if (AcmUser.addUser(userName,middleReps)!=null) {
		retVal = AcmUser.getUserByName(userName).reloadUserInfo();
	} else retVal = 1;
	} catch (Exception e) {
	 e.printStackTrace(AcaTrace.getOutWriter()); AcaTrace.WARN("Got Exception2: "+e.getMessage());
	  retVal = 13;
    }

	return retVal;
	}


protected int procQueryLdapRole(String userName,int option){
  AcaTrace.TRC_LDAP("->> procQueryLdapUser u="+userName+" op="+option);
  int rc = 0;

  try {
	  AcaRoleBean rBean = AcmLdap.queryResourceRole(userName);
	  AcaTrace.TRC_LDAP("rbean="+rBean);
	  setOutStr01(rBean.encode());
  } catch (Exception e) {
  	AcaTrace.ERR("Exception: "+e.getMessage());
  	e.printStackTrace(AcaTrace.getOutWriter());
	AcaRoleBean rBean = new AcaRoleBean();
	rBean.setName(userName);
	rBean.setRc(1);
	rBean.setMessages(rBean.getMessages()+"Exception getting LDAP user info!");
	AcaTrace.TRC_LDAP("rbean="+rBean);
	setOutStr01(rBean.encode());
  	rc = 50;
  }
  AcaTrace.TRC_LDAP("<<- procQueryLdapRolerc="+rc);
  return rc;
}

/**
 * Purpose : Unregisters a user from the repository
 * Input parameters : user name
 * Output parameters : int result code
 */
public static int procUnregisterUser(String userName){
    AcaTrace.IN("procUnregisterUser "+userName);

	try {
	 if(AcmUser.isValidHmcUser(userName)>=0)
	 {
		 AcaTrace.OUT("procUnregisterUser. invalid user");
		 return 13;
	}
	AcmUser u = AcmUser.getUserByName(userName);
	boolean withLdap = u.isRemoteLdapUser();
	Vector mrGroups = u.getAssignedMrGroups();
    AcmUser.removeUser(userName);
	// Try to remove mrgroup generated for remote LDAP user
	if((withLdap) && (mrGroups.size()>0))
	{
		AcaTrace.TRC_LDAP("userRoles="+mrGroups);
		if((AcmUser.getRoleUsers((String)mrGroups.get(0))).size() == 0)
		{
			AcaTrace.TRC_LDAP("Last user. Remove it="+mrGroups);
            AcmMrGroup.removeMrGroup((String) mrGroups.get(0));
		}
	}
	AcaTrace.OUT("procUnregisterUser. good");
	return 0;
	} catch (Exception e) {
           e.printStackTrace(AcaTrace.getOutWriter());
		   AcaTrace.WARN("Got Exception: "+e.getMessage());
		   return 1;
    }
	}

/**
 * Purpose : Create group with given group name as input, role name and
 *           resource list
 * Input parameters : group name, role name and resource list
 * Output parameters : int result code
 */
protected int procCreateGroup(String grpName,String roleName,Vector rsrcLst)
{
	AcaTrace.IN("procCreateGroup nm=" + grpName + " rol=" + roleName);
	AcaTrace.TRC("rslist ="+rsrcLst);
	int retVal = 0;
	Vector roleList = new Vector(1);
	roleList.add(roleName);
	AcmMrGroup mrGroup = AcmMrGroup.addMrGroup(grpName,null,roleList);
	if( mrGroup == null) {
		retVal = 20;
	} else {
		retVal = mrGroup.addMrObjects(rsrcLst);
		if(retVal != 0) {
			AcmMrGroup.removeMrGroup(grpName);
		}
	}
	return retVal;
	}

protected int procModifyGroup(String grpName,Vector newRscLst,
					  Vector removeRscLst)
{
    AcaTrace.IN("procModifyGroup "+grpName);
	int retVal = 0;

	AcmMrGroup grp = AcmMrGroup.getMrGroup(grpName);

	if (grp == null)
		retVal = 19;
	else {
	   grp.removeMrObjects(removeRscLst);
	   retVal = grp.addMrObjects(newRscLst);
	}
    AcaTrace.OUT("procModifyGroup rc="+retVal);
	return retVal;
}

/**
 * Purpose : Redefines multiple resources in an already existing group
 *  Input parameters : groupId	- group name
 *					  rList - Resources
 *  Output parameter : return code
 */

	protected int procRedefineGroup(String grpName,	Vector rList) {
	AcaTrace.IN("procRedefineGroup "+grpName);

	int retVal = 0;

	AcmMrGroup mrGroup = AcmMrGroup.getMrGroup(grpName);

	if (mrGroup == null)
		retVal = 19;
	else {
		if((grpName == null) || (grpName.length() <=0) )
		  {
		retVal = 19;
		}
		else
		{
		// check for the validity of resources
	        if (!(AcmMrGroup.isValidResources(rList)))
                {
                        retVal=15;
                }
                else
                {
           	 // all mr objects are removed and the input list is added
		 Vector objList = mrGroup.getObjList();
		 mrGroup.removeMrObjects((Vector)objList.clone());

		 retVal = mrGroup.addMrObjects(rList);
              }
	  }
	}
    AcaTrace.OUT("procRedefineGroup rc="+retVal);
	return retVal;
	}


  //
  // Get group properties
  //
  protected int procGetGroupProp(String gName)
  {
    AcaTrace.IN("procGetGroupProp "+gName);

    // access Control objects
    AcmMrGroup mrGroup = AcmMrGroup.getMrGroup(gName);
    if (mrGroup != null) {
		setOutStr01(gName);
		setOutLst02(mrGroup.getObjList());
	}
    return 0;
}

protected int procRedefineUser(int opCode, String sName, String dName)
{
    AcaTrace.IN("procRedefineUser op="+opCode+" user="+sName);
	int retVal = 0;

	AcmUser user = AcmUser.getUserByName(sName);

	if (user == null)
		retVal = 13;
	else if( (dName ==null) || (dName.length()<=0)) {
		retVal = 10;
	} else {
		switch(opCode)
		{
		case 5: // rename
               AcmUser user2 = AcmUser.getUserByName(dName);
					if(user2 != null)
                    retVal = 12;
				else
					user.reName(dName);
				break;
	   	case 1: // redefine roles
                String roleIds[] = new String[1];
					roleIds[0] = dName;
					retVal = user.redefineRoles(roleIds);
					if(retVal == 0)
            			AcmUser.writeUpdatedUsersIntoDB();
				break;
	  default: retVal = 18 ;
	  }
	}
    AcaTrace.OUT("procRedefineUser rc="+retVal);
	return retVal;
}

int procCreateRole(String newRole, String pName, String rsets) {
	AcaTrace.IN("procCreateRole "+newRole+ " data = " + rsets);

        int retVal = 0;

	AcmRole rl = null;
	AcmRole pRole = null;

	try{

	if( (newRole == null) || (newRole.length()<=0 ) ) {
		retVal = 10 ;
	} else if( (pName == null) || (pName.length()<=0 ) ) {
		retVal = 16 ;
	} else if( (pRole = AcmRole.getRole(pName)) == null) {
		retVal = 16 ;
	} else if( (rl = AcmRole.getRole(newRole)) != null) { // already exist
		retVal = 20 ;
	} else {
	// set up the rule sets objects
	String permstr = "";

		int more = 1;
		int isrs = rsets.indexOf(" ;;RL_SET== ");
		if(isrs <0)
			more = 0 ;
		else
			permstr = rsets.substring(isrs,rsets.length());

		Vector roleSetLst = new Vector();

		Hashtable rssets = new Hashtable();

		// each rule set entry has the form "sub|resource:tasks"
		while(more!=0)
		{
			permstr = permstr.substring(" ;;RL_SET== ".length(),permstr.length());

			String psets = permstr.substring(0,permstr.indexOf(" ;;"));

			if (psets.indexOf("|") >= 0 && psets.indexOf(":") >= 0 && psets.length() > 4) {

			String sub = psets.substring(0,psets.indexOf("|"));
			String rs = psets.substring(psets.indexOf("|")+1, psets.indexOf(":"));
					String perm = psets.substring(psets.indexOf(":")+1, psets.length());

			if(perm ==null)
			{
				AcaTrace.DBG("tasks are null.");
			 	perm = "NOTASKS_ASSIGNED_AT_PRESENT";
			}
			else if(perm.length()==0)
				perm = "NOTASKS_ASSIGNED_AT_PRESENT";

			AcaTrace.DBG("sub="+sub+" rsrc="+rs+" tasks="+perm);

			String rsmrset = AcmRuleSet.genRSetName(newRole,sub);

			AcaTrace.DBG("rsetId="+rsmrset);

			if(!roleSetLst.contains(rsmrset))
				roleSetLst.add(rsmrset);
		AcmPermission rcPerm2 = AcmUtils.createPermission(sub, rs, perm,"");
		if(rcPerm2 == null)
		AcaTrace.WARN("None existent subsystem "+sub+"?");

			Vector acmperms = null ;
			if( (acmperms = (Vector)rssets.get(sub)) == null )
				acmperms = new Vector();
			acmperms.add(rcPerm2);
			rssets.put(sub,acmperms);
			AcaTrace.TRC("Tasks after createperm2 = " + rcPerm2.getTasks());
			}

			isrs = permstr.indexOf(" ;;RL_SET== ");
			if(isrs <0)
				more = 0 ;
			else {
				more = 1;
				permstr = permstr.substring(isrs,permstr.length());
			}
		}

		for(Enumeration e = rssets.keys(); e.hasMoreElements(); )
		{
			String ss = (String)e.nextElement();
			AcmRuleSet.addRuleSet(newRole,ss,(Vector)rssets.get(ss));
		}

		// Create the fixed rule sets based on
		// Parent role's fixed rule sets
		Vector rolemrsets = pRole.getRuleSetIds();
		for( int i =0; i< rolemrsets.size(); i++) {
		  String ss = AcmUtils.getSysId((String)rolemrsets.get(i));

		  if(AcmRegistry.isRsFixed(ss)) {
		   	if(!roleSetLst.contains(AcmUtils.genRSetKey(newRole, ss)))
				roleSetLst.add(AcmUtils.genRSetKey(newRole, ss));
			  AcmRuleSet.addRuleSet(newRole,ss, AcmRuleSet.getRuleSet((String)rolemrsets.get(i)).getPermissions());
		  }
		}

		rl = AcmRole.createRole(newRole,pName,2, roleSetLst);
	    if( rl == null) {
			AcaTrace.ERR("createRole failed!");
			retVal = 50;
		}
	}
	} catch (Exception e) {
           e.printStackTrace(AcaTrace.getOutWriter()); AcaTrace.WARN("Got Exception: "+e.getMessage());
	  retVal = 50;
	}
	if(rl != null)
	{
		AcaTrace.DBG("new Role="+rl.toString());
	}


	if(retVal == 0)
		AcmRole.writeRemaingRolesIntoDB();
	AcaTrace.OUT("procCreateRole rc="+retVal);

	return retVal;
}

  protected int procRedefineRole(String origRole, String rsets)
  {
    AcaTrace.IN("procRedefineRole "+origRole);

    int retVal = 1; // error is the default

	int tmpRol = 0 ;

    setReturnCode(0);

	// check if the role exists
	// We should check ONLY THE REDEFINE ROLE NAME
	// as there will be a temp role also generated during this processing
	AcmRole orole = AcmRole.getRole(origRole);
    if (orole == null) {
		setReturnCode(16);
		return(getReturnCode());
	}

	String pRole1 = null;
	pRole1 = orole.getParent();

	Random rnd = new Random();
	String tmpRole = "_TEMP_"+rnd.nextInt();

	// create the temp role

	retVal = procCreateRole(tmpRole, pRole1, rsets);
	if(retVal != 0)
	{
		return retVal;
	}

	tmpRol = 1 ;

	try{
	AcmRole rDup = AcmRole.getRole(tmpRole);

    // every resource assigned to a user of the role has to stay valid
    Vector users = AcmUser.getRoleUsers(origRole);
    for (int usersIndex = 0; usersIndex < users.size(); usersIndex++)
	{
	  AcmUser aUser = AcmUser.getUserByName((String)users.get(usersIndex));
	  if(aUser==null)
	  {
		 AcaTrace.WARN("AcmUser object is null for user = " + (String)users.get(usersIndex));
		 continue;
	  }

	  if((aUser.isAssignAll()))
	  	continue;

	  Vector uRsrcList = aUser.getMrResources(11);
      for(int index = 0; index < uRsrcList.size(); ++index)
	  {
		if( !(rDup.isValidAssignment((String)uRsrcList.get(index))))
		{
		  AcaTrace.OUT("procRedefineRole assignment is not Valid.");
		  AcmRole.removeRole(tmpRole);
		  return 15;
		}
	  }
	}

	// do the actual work
	retVal = orole.redefineRole(rDup.getRuleSetIds());
	AcmRole.removeRole(tmpRole);
	tmpRol = 0 ;
	} catch (Throwable e) {
	    e.printStackTrace(AcaTrace.getOutWriter());
    	if(tmpRol != 0)
			AcmRole.removeRole(tmpRole);
		return 1;
	}

	if(retVal == 0)
		AcmRole.writeRemaingRolesIntoDB();

	AcaTrace.OUT("procRedefineRole ret="+retVal);

	setReturnCode(retVal);
	return getReturnCode();
  }


  /////////////////////////////////
  // Server processing on every message
  /////////////////////////////////
  protected void processRequest(){
    AcaTrace.IN("processRequest proto="+getProtoNum()+" "+AcaProtocol.getProtoName(getProtoNum()));
    setReturnCode(0);
    // init the data cache
    AcmCacheData.getInstance();

	// protocol number of a changing operation, 0 if nothing changed
	int event = 0;
	Vector values = null;
    switch(getProtoNum()){
      // Initialize
	case 1: // Initialize this client
		setReturnCode(0);
		if ((m_Key == null)||(m_Key.length() == 0))
		setReturnCode(1); // error
	break;

	case 3: // Genuine check
		m_outRC = m_inpInt01;
		break;

	case 4:
		if (m_inpInt01 == 101) {
			AcaTrace.TRC("CLIENT TRACE: " + m_inpStr01);
			AcaTrace.TRC(m_inpStr02);
			AcaTrace.TRC("---------------------------------");
		} else {
			AcaTrace.setTraceLevel(m_inpInt01);
		}
		m_outRC = 0;
		break;

	  case 10: // Create a new role
		m_outRC = procCreateRole(m_inpStr01, m_inpStr02, m_inpStr03);
		if (m_outRC == 0) { // Operation success. Create event
			AcaTrace.DBG("Successful Create Role Operation");
			values = new Vector();
			values.add(0, m_inpStr01);
			values.add(1, m_inpStr02);
			event = 10;
		}
        break;

	  case 11: // Remove a role
		if (AcmRole.removeRole(getInpStr01()) == null)
		     setReturnCode(16);
		else {
			AcmRole.writeRemaingRolesIntoDB();
		    setReturnCode(0);
		}
		if (m_outRC == 0) {
			AcaTrace.DBG("Successful Delete Role Operation");

			String roleName = getInpStr01();

			values = new Vector();
			values.add(0,roleName);
			event = 11;
		}
		break;

	  case 12: 	// Redefine a ROLE
		m_outRC = procRedefineRole(m_inpStr01, m_inpStr03);
		if (m_outRC == 0) { // Operation success. Create event
			AcaTrace.DBG("Successful Modify Role Operation m_inpStr03:" + m_inpStr03);
			values = new Vector();
			values.add(0, m_inpStr01);
			event = 12;
		}
	break;

    case 13: // ADMIN: reload the access control manager
		setReturnCode(1);
		try {
			if (m_opCode == 1) {
			    if (AcmManager.initAcManager(m_inpStr01)!=null)
					setReturnCode(0);
		    } else if (m_opCode == 2){
				if (AcmManager.initAcManager(m_inpStr01)!=null)
					setReturnCode(0);
		    }
				} catch (Exception e) {
				  e.printStackTrace(AcaTrace.getOutWriter()); AcaTrace.WARN("Got Exception: "+e.getMessage());
				}
	break;

      case 20: // Create group
		m_outRC = procCreateGroup(m_inpStr01, m_inpStr02, m_inpLst01);
		if (m_outRC == 0) { // Operation success. Create event
			AcaTrace.DBG("Successful Create Group Operation name:"+m_inpStr01+" role:"+m_inpStr02);
			values = new Vector();
			for(int i = 0; i < m_inpLst01.size(); i++)
				values.add((String)m_inpLst01.get(i));
			values.add(0, m_inpStr01);
			event = 20;
		}
		break;

		case 21: // Remove group
			if (m_inpStr01 != null && m_inpStr01.length() > 0) {
				Vector grpList = new Vector(1);
				grpList.add(m_inpStr01);
				if (AcmUser.removeMrGroups(grpList))
					setReturnCode(0);
				else
					setReturnCode(19);
			} else {
				setReturnCode(10);
			}
				if (m_outRC == 0) {
					AcaTrace.DBG("Successful Delete Group Operation group:"+m_inpStr01);
					values = new Vector();
					values.add(0,m_inpStr01);
					event = 21;
				}
		break;

	case 22: // Modify the existing group
			m_outRC = procModifyGroup(m_inpStr01, m_inpLst01, m_inpLst02);
			if (m_outRC == 0) { // Operation success. Create event
				AcaTrace.DBG("Successful Modify Group Operation name:"+m_inpStr01);
				values = new Vector();
				values.add(0, m_inpStr01);
				values.add(1, m_inpLst01);
				values.add(2, m_inpLst02);
				event = 22;
			}
         break;

      case 23: // Redefine the existing group
	m_outRC = procRedefineGroup(m_inpStr01, m_inpLst01);
	if (m_outRC == 0) { // Operation success. Create event
			AcaTrace.DBG("Successful Redefine Group Operation name:"+m_inpStr01);
			values = new Vector();
			for (int i = 0; i < m_inpLst01.size(); i++)
				values.add((String)m_inpLst01.get(i));
			values.add(0, m_inpStr01);
			event = 23;
		}
        break;

      case 30: // Register user
		m_outRC = procRegisterUser(m_inpStr01, m_inpLst01);
		if (m_outRC == 0) { // Operation success. Create event
			AcaTrace.DBG("Successful Add User Operation");

			values = new Vector();
			for(int i =0; i< m_inpLst01.size();i++) {
				String rs = (String)m_inpLst01.get(i);
				AcaTrace.DBG("m_inpLst01:"+rs);
				values.add(rs);
			}
			values.add(0,m_inpStr01);
			event = 30;
		}
        break;

      case 31: // Remove user
		m_outRC = procUnregisterUser(m_inpStr01);
 		if (m_outRC == 0) { // Operation success. Create event
			AcaTrace.DBG("Successful Remove User Operation");

			values = new Vector();
			values.add(0,m_inpStr01);
			event = 31;
		}
        break;

      case 32: // Modify assignment
		m_outRC = procUserAssignment(m_opCode, m_inpStr01,
                             m_rsrcLst,m_groupLst);
		if (m_outRC == 0) { // Operation success. Create event
			AcaTrace.DBG("Successful User Assignment");

			values = new Vector();
			values.add(0,String.valueOf(m_opCode));
			values.add(1,m_inpStr01);
			values.add(2, m_rsrcLst);
			values.add(2, m_groupLst);
			event = 32;
		}
		break;

	  case 35: // Purge resources
		  m_outRC = procPurgeResources(m_inpInt01, m_inpLst01);
			if (m_outRC == 0) { // Operation success. Create event
				AcaTrace.DBG("Successful Purge Resources");
				event = 35;
			}
			break;

      case 37: //  Redefine user
	m_outRC = procRedefineUser(m_opCode, m_inpStr01, m_inpStr02);

	if (m_outRC == 0) { // Operation success. Create event
			AcaTrace.DBG("Successful Redefine User Operation m_inpStr02:" + m_inpStr02);
			values = new Vector();
			values.add(0, m_inpStr01);
			values.add(1, m_inpStr02);
			values.add(2,m_opCode);
			event = 37;
		}
	break;

	case 39: // Query Manager protocols
		m_outRC = procQueryLdapRole(m_inpStr01, m_inpInt01);
		break;

	  case 41: // Return the roles
		m_outRC = procGetRoles(m_inpStr01);
		break;

	case 42: // Return the ruleSets of a ROLE
		m_outRC = procGetRoleProp(m_inpStr01, m_inpInt01);
		break;

	case 43:
		m_outRC = procGetUserAssignment(m_opCode, m_inpStr01);
		break;

      case 44: // Return the existing groups
	m_outRC = procGetGroups(m_opCode, m_inpStr01);
        break;

      case 45: // Return group properties
	m_outRC = procGetGroupProp(m_inpStr01);
	break;

    case 47:
		m_outRC = procGetUsers(m_inpInt01, m_inpStr01);
		break;

      case 48: // Call check permit
		m_outRC = procCheckPermit(m_inpStr02, m_inpStr01, m_inpStr03, m_inpStr04, m_uID, m_opCode);
		event = 48;
		break;

    case 49:
		m_outRC = procGetRsrcInfo(m_inpStr01,m_inpStr02,m_inpStr03);
		break;

	case 50: // Return the ancestor roles
		m_outRC = procGetRoleAncestors(m_inpStr01);
		break;

	case 60: { // upd userInfo
		AcmUser xUser = AcmUser.getUserByName(m_inpStr01);
		if (xUser == null) {
			m_outRC = procSetUserInfo(m_inpInt01, m_inpStr01, m_inpStr02);
			break;
		}
		String ssd = xUser.getDescription();
		int agg = xUser.getPasswordAge();

		m_outRC = procSetUserInfo(m_inpInt01, m_inpStr01, m_inpStr02);
		if (m_outRC == 0) { // Operation success. Create event only on a change
			String ssd1 = xUser.getDescription();
			int agg1 = xUser.getPasswordAge();

			if(ssd.equals(ssd1)&&(agg == agg1))
				break;

			AcaTrace.DBG("Successful User Info Change");

			values = new Vector();
			values.add(0,m_inpStr01);
			event = 60;
		}
		break;
	}

	case 61: // Get UserInfo
		m_outRC = procGetUserInfo(m_inpInt01, m_inpStr01);
	    break;

	// to get the complete user's info
	case 62: // Get UserInfo
		m_outRC = procGetUserInfo2(m_inpInt01, m_inpStr01);
		break;

      default:
	AcaTrace.TRC("Invalid protocol in processRequest!");
	m_outRC = 12;
        break;
    }

	 if(event != 0) {
		m_changedData.put("opCode", String.valueOf(event));
		m_changedData.put("values", values);
	 }
	 else
	 {
		m_changedData.put("opCode", "0");
	 }

   AcaTrace.OUT("processRequest rc="+m_outRC);
  }

  HashMap getEventData() {

    return m_changedData;
  }
}

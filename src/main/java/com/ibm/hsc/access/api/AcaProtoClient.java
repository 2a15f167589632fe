/*
 * Builds the text packets sent for each numbered request type and reads the reply and event
 * packets that come back, storing the results in fields inherited from AcaProtocol and in the
 * fields below. A caller fills the input fields, calls packRequest to build m_pkgRequest, and
 * later passes the reply text to unpackReply, whose request number picks which fields are parsed.
 * Packets are strings of " ;;TAG== value" segments: a request reads "201 <type> ;;DATA== ...
 * ;;END_PKG== <seq>", and an event must begin with 203. The client key returned by reply type 1 is
 * stored here and is required before request type 2 can be built.
 */
package com.ibm.hsc.access.api;

import com.ibm.hsc.access.common.AcaProtocol;
import com.ibm.hsc.access.common.AcaTrace;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <br><br>class      : AcaProtoClient
 * <br>purpose       : This object structured as protocol, the maintainace
 * <br>         points are deferent to protocol. It makes it easy
 * <br>         to support the new protocol with no affect to User
 * <br>         IF. This object maintain all input, methods, output
 * <br>         and instion specific to protocol only.
 */
public class AcaProtoClient extends AcaProtocol
{
  /////////////////////////// member variables /////////////////////////////

  // Key value maintain here

  private String m_clKey = null;

  // Global Request Packet sequence number

  private int m_pkgNum = 0;

  /**
   * Group Property Output variable
   */

  protected AcaMrGroup m_outGrpProp;

  /**
   * Role Property Output variable
   */

  protected AcaRole m_outRoleProp;

  /**
   *  Input
   */

  protected AcaRole m_inpRole;


  /////////////////////////// methods ///////////////////////////////////

  /**
   * Getter method for Getting client key.
   * @return String , the client key
   */

  String getClientKey()
  {
    // Null until it is passed to the constructor or set by a type 1 reply; packRequest type 2
    // throws while it is still null.
    return m_clKey;
  } // getClientKey

  /**
   * Getting the role property output
   * @return the role property output
   */

  AcaRole getOutRoleProp()
  {
    return m_outRoleProp;

  } // getOutRoleProp

  /**
   * Getting the group property output
   * @return the group property output
   */

  AcaMrGroup getOutGroupProp()
  {
    return m_outGrpProp;

  } // getOutGroupProp


  /**
   * Setting the input Role
   * @param p_inpRole
   */
  void setInpRole(AcaRole p_inpRole)
  {
    m_inpRole =  p_inpRole;
  } // setInpRole

  /**
   * Getting the input Role
   * @return the input Role
   */
  AcaRole getInpRole()
  {
    return m_inpRole;
  } // getInpRole


  /**
   * Constructor
   */

  AcaProtoClient()
  {

  } // AcaProtoClient

  /**
   * Constructor
   * @param p_client String
   */

  AcaProtoClient(String p_client)
  {
    // Stores the key so that type 2 requests can be built without a type 1 reply first.
    m_clKey = p_client;

  } // AcaProtoClient

  //////////////////////////////////////////////
  /////////////// parseGroupProp ////////////////
  //////////////////////////////////////////////

  private AcaMrGroup parseGroupProperty(String p_data)
  {
    AcaMrGroup grp;

    try
    {
      // The group is built from the name and the RS_LST list only; the RL_NM list is left in
      // m_outLst01 as a side effect.
      m_outStr01 = parseTokenStr(" ;;GR_NM== ",p_data);
      m_outLst01 = parseTokenVector(" ;;RL_NM== ",p_data);
      m_outLst02 = parseTokenVector(" ;;RS_LST== ",p_data);

      grp = new AcaMrGroup(m_outStr01,m_outLst02);
    }
    // got error, return empty group

    catch (Exception e)
    {
      e.printStackTrace(AcaTrace.getOutWriter());
      AcaTrace.WARN("Got Exception: "+e.getMessage());
      // On any parse failure the caller still gets a group object with null name and list, never
      // null.
      grp = new AcaMrGroup(null,null);
    }
    return grp;

  } // parseGroupProperty

  //////////////////////////////////////////////
  /////////////// parseRoleProp ////////////////
  //////////////////////////////////////////////

  AcaRole parseRoleProp(String p_data)
  {

    AcaRole role_prop = null;
    String  role_set = "";
    String   role_name = "";
    String  proplist = "";
    String  parse_str = "";
    boolean  is_data;
    int      data_idx;

    try
    {

      // The return code is set first, so a later failure can still override it with 50 in the
      // catch block.
      setReturnCode(parseTokenInt(" ;;R_C== ",p_data));

      m_outStr01 = parseTokenStr(" ;;RL_NM== ",p_data);
      m_outStr02 = parseTokenStr(" ;;PARENT== ",p_data);

      role_prop = new AcaRole(m_outStr01, m_outStr02);

      // parse_str is still empty here, so this starts as true; the check below clears it when no
      // RL_SET record exists.
      is_data = parse_str.equals("");

      data_idx = 0;

      if (p_data.indexOf(" ;;RL_SET== ") < 0)
      {
         is_data = false;
      }

      else
         {
           // Keeps the text from the first RL_SET tag onward; each pass of the loop strips that
           // tag and reads one record.
           parse_str = p_data.substring(p_data.indexOf(" ;;RL_SET== "),p_data.length());
         }

      while ( is_data )
      {
        // A record runs up to the next " ;;"; when the last record has nothing after it, indexOf
        // gives -1, substring throws, and the catch sets code 50, keeping the sets parsed so far.
        parse_str = parse_str.substring(" ;;RL_SET== ".length(), parse_str.length());
        //Trim upto the first " ;;"
        role_set = parse_str.substring(0,parse_str.indexOf(" ;;"));

        // Records must have a '|' and a ':' and be over four characters; for example
        // "WUI|res1:a,b" gives subsystem "WUI", resource "res1" and task text "a,b". Shorter or
        // malformed records are skipped without error.
        if (role_set.indexOf( "|" ) >= 0 && role_set.indexOf( ":" ) >= 0
          && role_set.length() > 4)
        {
          String subsystem = role_set.substring(0,role_set.indexOf("|"));
          String resource = role_set.substring( role_set.indexOf("|") +1 , role_set.indexOf(":"));
          proplist  = role_set.substring(role_set.indexOf(":") + 1,role_set.length());
          Vector prop  = parseTokenVector(proplist); // convert task list to vector
          role_prop.setSubsystem(subsystem, resource, prop);

        }

        // check for more role set record

        data_idx = parse_str.indexOf(" ;;RL_SET== ");

        // The search starts inside the current record's text, after its tag was removed, so it
        // finds the next RL_SET tag and not the same one.
        if (data_idx < 0)
          is_data = false;

        else
        {
                is_data = true;
                parse_str = parse_str.substring(data_idx, parse_str.length());
         }

      }  // while (is_data)
    } //  try
    catch (Exception e)
    {
      e.printStackTrace(AcaTrace.getOutWriter());
      AcaTrace.WARN("Got Exception: "+e.getMessage());
      // Marks a parse failure; role_prop is still returned, and it is null if the failure came
      // before it was built.
      setReturnCode(50);
    }

    return role_prop;

  } // parseRoleProp

  /////////////////////////////////////////
  ///////////////// setFailure /////////////////
  /////////////////////////////////////////

  void setFailure()
  {

    // Forces a positive failure code only when none is set yet, so an existing server code such as
    // 50 is kept.
    if (getReturnCode() <= 0)
    {
      setReturnCode(1);
    }
  }

  /////////////////////////////////////////
  ///////////////// unpackEvent /////////////////
  /////////////////////////////////////////

  void unpackEvent(String p_event) throws Exception
  {
    AcaTrace.IN("AcaProtoClient:unpackEvent=" + p_event);

    StringTokenizer st = new StringTokenizer(p_event);

    //Check for event package

    int zPkgType = Integer.parseInt(st.nextToken());
    // Only packets whose first token is 203 are events; any other type is rejected before the flag
    // is read.
    if ( zPkgType != 203)
    {
      throw new Exception("AcaProtoClient:Protocol is not of EVENT Type");
    }

    //Read the event type flag

    String zBitMask = p_event.substring(p_event.indexOf(" ;;EV_DATA== "));

    // If the EV_DATA tag is missing, the substring call above already threw, because indexOf
    // returned -1.
    st = new StringTokenizer(zBitMask);

    //Skip the EV_DATA token

    st.nextToken();

    //Read the event type flag

    int zValue = Integer.parseInt(st.nextToken());

    //Keep only the three notification bits

    zValue = zValue & 7;

    // Only the low three bits count, so a flag of 13 becomes 13 & 7 = 5, while a flag of 8 becomes
    // 0 and is rejected.
    if (zValue == 0)
    {
      throw new Exception("AcaProtoClient:Not Valid EVENT Type");
    }

    m_pkgEvent = zBitMask;

    // Bits from successive events are ORed together and never cleared here, so the mask keeps
    // every notification type seen.
    m_eventMasks |= zValue;

    AcaTrace.OUT("AcaProtoClient:unpackEvent=" + zBitMask);

  } //unpackEvent

  /////////////////////////////////////////
  ///////////////// unpackReply /////////////////
  /////////////////////////////////////////

  void unpackReply(String p_reply) throws Exception
  {
    m_pkgReply = p_reply;

    try
    {
      // package data into token, need to check how many fields comes

      StringTokenizer st = new StringTokenizer(p_reply);

      String acaHeader;

      // Without a DATA tag the header is null and passes to parseTokenInt as null.
      if (p_reply.indexOf( " ;;DATA== ") > 0)
      {
        acaHeader = p_reply.substring(p_reply.indexOf(" ;;DATA== "));
      }
      else
      {
        acaHeader = null;
      }

      // The package type is read only to move past it; the second token is the request number the
      // reply answers.
      int pkgType  = Integer.parseInt(st.nextToken());

      int reqType = Integer.parseInt(st.nextToken());

      m_protoNum = reqType;

      // The reply text also replaces the last request packet held in m_pkgRequest.
      m_pkgRequest = p_reply;

      m_outRC = parseTokenInt(" ;;R_C== ",acaHeader);

      switch (reqType)
      {
        // The key from this reply is later sent by request type 2.
        case 1:
            m_clKey = parseTokenStr(" ;;CL_KEY== ",acaHeader);
            break;

        // These request types carry only a return code, so nothing beyond R_C is parsed.
        case 2:
        case 3:
        case 4:
        case 10:
        case 11:
        case 12:
        case 13:
        case 20:
        case 21:
        case 22:
        case 23:
        case 30:
        case 31:
        case 32:
        case 35:
        case 37:
        case 48:
        case 60:
        case 63:
        case 99:
            break;

        case 38:
        case 39:
        case 61:
        case 62:
            m_outStr01 = parseTokenStr(" ;;STR_01== ",acaHeader);
            break;

        case 41:
        case 50:
            m_outRoleLst = parseTokenVector(" ;;RL_LST== ",acaHeader);
            break;

        case 42:
            m_outRoleProp = parseRoleProp(acaHeader);
            break;

        case 43:
            m_outLst01 = parseTokenVector(" ;;RS_LST== ",acaHeader);
            break;

        case 44:
            m_outLst01 = parseTokenVector(" ;;GR_LST== ",acaHeader);
            break;

        case 45:
            m_outGrpProp = parseGroupProperty(acaHeader);
            break;

        case 47:
            m_userLst = parseTokenVector(" ;;U_LST== ",acaHeader);
            break;

        case 49:
            m_outLst01 = parseTokenVector(" ;;RS_PROP== ",acaHeader);
            break;

        default:
          // Any unlisted request number fails; the catch below logs it and rethrows the same
          // exception.
          throw new Exception("AcaProtoClient:unpackReply:Invalid reqType");
      }

    }
    catch (Exception e)
    {
      e.printStackTrace(AcaTrace.getOutWriter());
      AcaTrace.WARN("Got Exception: "+e.getMessage());
      throw e;
    }

    AcaTrace.OUT("AcaProtoClient:unpackReply m_outRC=" + m_outRC);

  } // unpackReply


  //////////////////////////////////////////////
  /////////////// addRoleProp ////////////////
  //////////////////////////////////////////////

  String addRoleProp(AcaRole p_role)
  {
     // Builds RL_SET records in the same "subsystem|resource:tasks" form that parseRoleProp reads
     // back.
     String strVal = "";
     Vector zSubSystemNames = p_role.getSubsystem();
     Vector zResourcesList= null;
     String zSubSytemName = null;
     String zTaskList= null;

    for(int index = 0 ; index < zSubSystemNames.size() ; index++)
    {
        zSubSytemName =  (String)zSubSystemNames.get(index);
        zResourcesList = p_role.getResources(zSubSytemName);

        for(int index2 = 0 ; index2 <  zResourcesList.size() ; index2++)
        {
            // A task Vector prints as "[a, b]"; the brackets are replaced by spaces and the text
            // is trimmed, giving "a, b", so the record becomes " ;;RL_SET== WUI|res1:a, b".
            zTaskList =  p_role.getResourceProperty(zSubSytemName, (String)zResourcesList.get(index2)).toString();
            zTaskList = zTaskList.replace('[',' ');
            zTaskList = zTaskList.replace(']',' ');
            zTaskList = zTaskList.trim();
            strVal = strVal + " ;;RL_SET== " + zSubSytemName +"|" +  zResourcesList.get(index2) +":"  +
            zTaskList;
        }
    }
     AcaTrace.DBG("AcaProtoClient:addRoleProp data=" + strVal);
    return strVal;
  } // addRoleProp

  /////////////////////////////////////////
  ///////////////// packRequest /////////////////
  /////////////////////////////////////////

  void packRequest(int protocol) throws Exception
  {
    AcaTrace.IN("AcaProtoClient:packRequest Protocol=" + protocol);
    boolean missingInput = false;

    // Every request body starts with the DATA tag, which unpackReply also searches for in replies.
    String strVal = " ;;DATA== ";

    try
    {
      // 201 marks a request packet; the header is reset on every call, so a failed call leaves
      // only "201 <type> " here.
      m_pkgRequest = "201" +" ";
      m_pkgRequest += protocol +" ";

      switch (protocol)
      {
        case 1:

          strVal += " ;;OP_C== " + getOpCode();
          break;

        case 2:

          if(m_clKey == null)
          {
            // A type 2 request needs the client key; this bare exception is replaced by the
            // generic one in the catch block.
            throw new Exception();
          }

          strVal += " ;;CL_KEY== " + m_clKey;

          break;

        case 3:
        case 4:
        case 63:
           strVal += " ;;INT_01== " + getInpInt01();
           break;

        case 10:
            strVal += " ;;RL_NM== " + getInpStr01();
            strVal += " ;;PARENT== " + getInpStr02();
            strVal += addRoleProp(getInpRole());
            break;

        case 11:
            strVal += " ;;RL_NM== " + getInpStr01();
            break;

        case 12:
            strVal += " ;;RL_NM== " + getInpStr01();
            strVal += addRoleProp(getInpRole());
            break;

        case 13:
            strVal += " ;;OP_C== " + getOpCode();
            strVal += " ;;POL_NM== " + getInpStr01();
            break;

        case 20:
            strVal += " ;;GR_NM== " + getInpStr01();
            strVal += " ;;RL_NM== " + getInpStr02();
            strVal += " ;;RS_LST== " + arrayToString(getInpArr01());
            break;

        case 21:
            strVal += " ;;GR_LST== " + getInpStr01();
            break;

        case 22:
            strVal += " ;;GR_NM== " + getInpStr01();
            strVal += " ;;AD_GR_LST== " + arrayToString(getInpArr01());
            strVal += " ;;RM_GR_LST== " + arrayToString(getInpArr02());
            break;

        case 23:
            strVal += " ;;GR_NM== " + getInpStr01();
            strVal += " ;;AD_GR_LST== " + arrayToString(getInpArr01());
            break;

        case 30:
            strVal += " ;;U_NM== " + getInpStr01();
            strVal += addTokenVector(" ;;RL_LST== ", getInpLst01());
            break;

        case 31:
            strVal += " ;;U_NM== " + getInpStr01();
            break;

        case 32:
            strVal += " ;;OP_C== " + getOpCode();
            strVal += " ;;U_NM== " + getInpStr01();
            strVal += addTokenVector(" ;;RS_LST== ", m_rsrcLst);
            strVal += addTokenVector(" ;;GR_LST== ", m_groupLst);
            break;

        case 35:
            strVal += " ;;INT_01== " + getInpInt01();
            strVal += addTokenVector(" ;;PUR_LST== ", m_inpLst01);
            break;

        case 37:
            strVal += " ;;OP_C== " + getInpInt01();
            strVal += " ;;U_NM== " + getInpStr01();
            strVal += " ;;D_VAL== " + getInpStr02();
            break;

        case 38:
        case 39:
        case 61:

            // These types need a non-zero integer and a non-empty user name; otherwise nothing is
            // added and the packet fails below.
            if (getInpInt01() != 0 && getInpStr01() != null && getInpStr01().length() > 0)
            {
                strVal += " ;;INT_01== " + getInpInt01();
                strVal += " ;;U_NM== " + getInpStr01();
            }
            // 'not enough' input
            else
              missingInput = true;
            break;

        case 41:
        case 50:
            strVal += " ;;U_NM== " + getInpStr01();
            break;

        case 42:
            strVal += " ;;RL_NM== " + getInpStr01();
            strVal += " ;;OP_C== " + getInpInt01();
            break;

        case 43:
        case 44:
            strVal += " ;;OP_C== " + getOpCode();
            strVal += " ;;U_NM== " + getInpStr01();
            break;

        case 45:
            strVal += " ;;GR_NM== " + getInpStr01();
            break;

        case 47:
            strVal += " ;;INT_01== " + getInpInt01();
            strVal += " ;;STR_01== " + getInpStr01();
           break;

        case 48:
            strVal += " ;;OP_C== " + getOpCode();
            // With op code 3 the user name comes from m_uID rather than the first input string.
            strVal += " ;;U_NM== " +  (m_opCode == 3 ? m_uID :getInpStr01() );
            strVal += " ;;SUB_SYS== " + getInpStr02();
            strVal += " ;;RSRC== " + getInpStr03();
            strVal += " ;;TSK== " + getInpStr04();
          break;

        case 49:
          strVal += " ;;U_NM== " + getInpStr01();
          strVal += " ;;SUB_SYS== " + getInpStr02();
          strVal += " ;;RSRC== " + getInpStr03();
          break;

        case 60:

            // Unlike the check above, empty strings pass here; only zero and null inputs are
            // refused.
            if (getInpInt01() != 0 && getInpStr01() != null && getInpStr02() != null)
            {
                strVal += " ;;INT_01== " + getInpInt01();
                strVal += " ;;U_NM== " + getInpStr01();
                strVal += " ;;STR_02== " + getInpStr02();
            }
            // 'not enough' input
            else
              missingInput = true;
            break;

        case 62:
            strVal += " ;;U_NM== " + getInpStr01();
            break;

        case 99:
            break;

        default:

          AcaTrace.WARN("AcaProtoClient:Unknown Request " + protocol +"!");
          throw new Exception("AcaProtoClient: Unknown Request");

      } // switch

      // Checked after the switch so that the missing-input cases reach the same catch path as the
      // others.
      if (missingInput)
      {
        throw new Exception("AcaProtoClient: Missing input.");
      }

      // The sequence number rises only when a packet is fully built, so failed calls do not use up
      // a number.
      m_pkgRequest = m_pkgRequest + strVal + " ;;END_PKG== " + m_pkgNum++;
    }
    catch (Exception e)
    {
      e.printStackTrace(AcaTrace.getOutWriter());
      AcaTrace.WARN("Got Exception: "+e.getMessage());
      // Every failure, including unknown types and missing input, reaches the caller as this one
      // generic message; details go to the trace only.
      throw new Exception("AcaProtoClient:Exception while packRequest");

    }

    AcaTrace.OUT("AcaProtoClient:packRequest Pkg=" + m_pkgRequest);

  } // packRequest

} // AcaProtoClient

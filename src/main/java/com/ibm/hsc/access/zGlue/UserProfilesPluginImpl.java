package com.ibm.hsc.access.zGlue;

import com.ibm.hsc.access.api.AcaClient;
import com.ibm.hsc.access.api.AcaMrGroup;
import com.ibm.hsc.access.api.AcaRole;
import com.ibm.hsc.access.api.AcaUtils;
import com.ibm.hsc.command.HMCCommandUtils;
import com.ibm.hsc.command.PIHMCUserCreate;
import com.ibm.hsc.command.PIHMCUserDelete;
import com.ibm.hsc.command.PIHMCUserModify;
import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hsc.common.exceptions.PIHscClientException;
import com.ibm.hsc.common.util.PIUserUtils;
import com.ibm.hwmca.base.userprof.RoleItem;
import com.ibm.hwmca.base.userprof.RoleTree;
import com.ibm.hwmca.base.userprof.UserAttributes;
import com.ibm.hwmca.base.userprof.UserProfilesChangeListener;
import com.ibm.hwmca.base.userprof.UserProfilesException;
import com.ibm.hwmca.base.userprof.UserProfilesNoRuleSupport;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

//
//
//  Public Interface 
//
//   addRole(RoleTree roleData)             
//   addUser(UserAttributes userData)           
//   allowMultipleManagedResourceRoles()       
//   allowMultipleTaskRoles()                  
//   buildAcsadminUsers() 
//   checkPassword(String userId, String password)      
//   getBasedOnRoles(int roleType)   
//   getDefaultCaseSensitivity()        
//   getDefaultRemoteAccess()        
//   getDefaultValue(int valueId)   
//   getFullRoles(int roleType)     
//   getRoles(int roleType)      
//   getUser(String userId)      
//   getUsers()            
//   isOwnRole(String roleName)  
//   modifyRole(RoleTree roleData)       
//   modifyUser(UserAttributes userData) 
//   removeRole(RoleTree roleData)  //                Deletes role based on key
//   removeUser(String userid)     
//   validateUserProfilesExists(List roles) 
//   validateUserid(String userid)  
//
//
//   getDefaultValue - returns the maximum password expiration for value 13
//   and true for value 34
//
//
//

/**
*   class to interface to the HWMCA GUI.
*     
*/
public class UserProfilesPluginImpl extends UserProfilesNoRuleSupport {
    //
    // Global parameters
    //
    // boolean if tracing is on
    private boolean       m_trace =false;

    // static all system resources "super role"
    private RoleTree m_allRsrcRole = null;
    /**
     * This name marks the built-in super resource role. removeRole refuses to delete it, and
     * modifyUserTaskRole and addUser treat its presence as an "assign all resources" request.
     */
    public static final String S_ALL_RESOURCES = "AllSystemResources";

    // special value of "all users" used as parm to getUsers()
    private String S_ALL_USERS  = "_ALL";
    // special string to build unique key
    private String S_KEY_DELIM  = "##$$##";

    // string to build unique key
    private int    m_cnt = 0;

    // user's Locale
    private Locale m_uLoc=null;

    // system Locale
    private Locale m_ccfwLoc=null;

    // true if this instance opened the trace file
    private boolean m_traceOwner = false;

    // output stream for tracing
    private static PrintWriter s_trOut=null;
   
    // multi-resource table to go from key to name
    private Hashtable m_rsrcHashTable = new Hashtable();
    
    // plug-in error message
    private String   m_errMsg = null;
    
    // maximum password expiration days
    private int      m_maxSysExpire = 180;
 
    // bit masks used to keep track of user changes to an account
    private int      M_CHANGE_PASSWD = 1;
    /**
     * Each flag is one bit: PASSWD=1, DESC=2, ROLE=4, ASSGMNT=8, ASSGMNT_ALL=16, PASSWD_EXP=32.
     * They are combined with |= and tested with &.
     */
    private int      M_CHANGE_DESC = M_CHANGE_PASSWD << 1;
    private int      M_CHANGE_ROLE = M_CHANGE_DESC << 1;
    private int      M_CHANGE_ASSGMNT = M_CHANGE_ROLE << 1;
    private int      M_CHANGE_ASSGMNT_ALL = M_CHANGE_ASSGMNT << 1;
    private int      M_CHANGE_PASSWD_EXP = M_CHANGE_ASSGMNT_ALL << 1;

	// boolean to indicate whether the remote access field 
	// should be visible on UI.if the field is not visible 
	// the default remote access value will be used.
	private boolean  m_remoteAccessApplies = false;

    /**
     * time delta in ms to pause after user write operations.
     */ 
    private static final long S_timeDelta = 750L;

    
  
    /**
     * Force write to tracefile
     *  
     * @param logStr - String being written to the trace file
     */
    private void Trace( String logStr )
    {
		// All trace helpers do nothing unless the constructor enabled tracing through the debug
		// marker file.
		if( m_trace == false ) return;
        if( s_trOut != null )
        {
            s_trOut.println(logStr);
            s_trOut.flush();
        }
        else
        {
            System.out.println(logStr);
        }
    }

    /**
     * Get exception stack and trace it
     */
    private void prStackTrace(Throwable e)
    {
        // Stack traces go to standard error when the trace file is not open, so exceptions are
        // still visible with tracing off.
        if( m_trace == false || s_trOut == null )
        {
            e.printStackTrace();
            return;
        }
        e.printStackTrace(s_trOut);
    }
   
    /**
     * debug logging
     * @param message debug statement to log
     */
    private void DBG( String message)
    {
        if( m_trace==false ) return;
        Trace( "DBG: " + message );
    }

    /**
     * inbound logging
     * @param message -
     */
    private void IN( String message)
    {
        Trace( ">>> IN:" + message);
    }

    /**
     * outbound logging
     * @param message - exceptional return message
     */
    private void OUT( String  message )
    {
        Trace( "<<< OUT:" + message);
    }

    /**
     * error logging. Just write the error at the right level in the
     * trace.
     * @param message error message to log
     */
    private void ERR( String message )
    {
        Trace( "ERROR: "+message);
    }

    /* 
     * pass on error to user via an exception
     */ 
    private void throwUserProfilesException( String  errMsg) throws UserProfilesException 
    {
        ERR( "Error: "+errMsg);
        // The message is kept so addUser can reuse it when a later exception carries no message of
        // its own.
        m_errMsg = errMsg;
        throw new UserProfilesException(new LocalizableText(errMsg));
    }

   
    /**
     * Pass on throwing a User Modify exception to the user via an exception.
     */
    private void throwUserModifyException () throws UserProfilesException
    {
    	// The message comes from the command-line bundle and is not localized with m_uLoc.
    	String errMsg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "USER_MODIFY_FAILED");

    	throwUserProfilesException(errMsg);
    }   


    /**
     * dump the contents of the RoleTree for debugging purposes
     */
    private void dumpRoleTree( RoleTree tree )
    {
        if( m_trace == false ) return;
        if( tree == null ) return;
 
        DBG("DUMP TreeRole =========================================");
        DBG("\tName         ="+ tree.getName());
        DBG("\tkey          ="+ tree.getKey());
        DBG("\tType         ="+ tree.getType());
        DBG("\tisEditable?  ="+ tree.isEditable());
        DBG("\tcanBeBasedOn?="+ tree.getCanBeBasedOn());
        RoleTree ptree= tree.getBasedOnRole();
        if( ptree!= null) 
        {
            DBG("\tparent name="+ ptree.getName());
            DBG("\tparent key ="+ ptree.getKey());
        }
        DBG("\tchildCount="+ tree.getChildCount());
        int i,j;
        for(i=0;i< tree.getChildCount(); i++)
        {
            RoleItem item = (RoleItem)tree.getChildAt(i);
            DBG("Level "+item.getLevel()+" Item #"+i+" RsrcName="+item.getName());
            DBG("\tRsrcKey="+ item.getKey());
            DBG("\tisPermissionItem="+ item.isPermissionItem());
            for( j=0;j<item.getChildCount();j++)
            {
                RoleItem subitem = (RoleItem)item.getChildAt(j);
                DBG("\tLevel "+subitem.getLevel()+" #"+j+
                    " TaskName="+subitem.getName()+" Key="+subitem.getKey());
                DBG("\tisPermissionItem="+ subitem.isPermissionItem());
            }

        }
        DBG("=======================================================");
        return;
    }

    /**
     * Dump the contents of the UserAttributes object.
     */
    private void dumpUserAttrs( UserAttributes uda )
    {
        if( m_trace == false ) return;
        if( uda == null ) return;
    
        DBG("DUMP UserAttributes ===================================");
        DBG("\tUser            = "+ uda.toString() );
        DBG("\tuser ID         = "+ uda.getUserid() );
        DBG("\tDescription     = "+ uda.getDescription() );
        DBG("\tisEditable      = "+ uda.isEditable() );
        DBG("\tisCaseSensitive = "+ uda.isCaseSensitive() );
        DBG("\tpasswdExpire    = "+ uda.getPasswordExpiration() );
        DBG("\tpasswdEnforced  = "+ uda.isPasswordRulesEnforced() );
        DBG("\ttask roles      = "+ uda.getRoles( 1 ));
        DBG("\tresource roles  = "+ uda.getRoles( 0 ));
        return ;
    }

    /**
     * dump the contents of the acaRole object
     */
    private void dumpAcaRole( AcaRole role )
    {
        if( m_trace == false ) return;
        if( role == null ) return;
        
        DBG(role.getDump());
        
        return ;
    }
    
    /**
     * Dump of information about the ACA group
     */
    private void dumpMrGroup( AcaMrGroup group )
    {
        if( m_trace == false ) return;
        if( group == null ) return;
        
        DBG( "Dump MrGroup " + group.getName()+ "=====================");
        
        String[] rsrcs=  group.getResources();
        if( rsrcs== null) 
        {
             DBG( "The group has no resource. rsrcs=null");
             return;

        }
        int i=0;
        for( i=0;i<rsrcs.length; i++)
           DBG("resource #"+i+" ="+rsrcs[i]);
        return ;
    }

    /**
     * close the acaClient object.
     */
    private void closeAcaClient( AcaClient ac)
    {
        if( ac != null) ac.Finish();
    
    }

    /**
     * Strip the generated "unique id" from the front of the string
     * @param key the unique key with a prepended counter and delimiter
     * @return the original value without the prepended unique id
     */
    private String stripUniqueKey( String key )
    {
     
        // The delimiter is searched from the left, so only the first "##$$##" is removed. A value
        // that itself contains the delimiter keeps its later copies.
        int i= key.indexOf(S_KEY_DELIM);
        // A key with no delimiter is returned unchanged. That lets keys that were never prefixed,
        // such as a role key, pass through.
        if( i< 0 )
        {
            ERR("Invalid key ="+key);
            return key;
        }
        i= i+ S_KEY_DELIM.length();
        return key.substring( i,key.length()); 
    }
  
    /**
     * Add a unique id to the front of the string
     * @param rs the associated role
     * @return the unique key plus the role name
     */
    private String addUniqueKey( String rs )
    {
        // the unique id is a running counter
        m_cnt++;
        // Keys take the form "<counter>##$$##<value>". For example, with m_cnt at 4,
        // addUniqueKey("cec:X") returns "5##$$##cec:X". The counter keeps tree keys distinct when
        // the same resource or task appears more than once.
        return( m_cnt + S_KEY_DELIM + rs);
    }


    /**
     * Convert an ACA role structure into an HWMCA RoleTree structure
     * @param acaRole the ACA role to convert
     * @param ac the ACA client used to look up parent roles
     * @return the equivalent HWMCA RoleTree structure
     */
    private RoleTree roleToRoleTree( AcaRole acaRole , AcaClient ac)
    {
        IN("roleToRoleTree "+acaRole.getName());
    
        String prule= acaRole.getParent();
        RoleTree p=null;
        if( prule != null && prule.length()>0 ) 
        {
            DBG("Getting parent role Name="+prule);
            // "Predefined" is treated as a root marker and gets no parent tree. Any other parent
            // is converted recursively, so a parent chain must not loop back on itself.
            if (!prule.equals( "Predefined" ))
                p= roleToRoleTree( ac.GetRoleProperty(prule) ,ac ); 
        }
        DBG("parent Name="+prule+" parent role="+p);
        RoleTree tree = new RoleTree( acaRole.getName(), new LocalizableText(acaRole.getName()), p );
    
        int i=0,j=0,k=0;
        String taskName=null;
        String taskKey ="";

        tree.setType( 1 );
        tree.setEditable( false);
        tree.setCanBeBasedOn( true );
    
        Vector vec = acaRole.getSubsystem();
 
        for(i=0;i<vec.size();i++)
        {
            String subs = (String)vec.get(i);
            if( subs == null || subs.length()<=0 ) continue;
        
            String subskey = addUniqueKey(subs);
            String name =AcaUtils.getDescriptiveRTypeName( m_uLoc, subs );
            
            // L1 is for subsystems
            RoleItem subs_item = new RoleItem(subskey, new LocalizableText(name) );       

            subs_item.setPermissionItem(false);        
 
            Vector L2_Vec = acaRole.getResources(subs);

            if( L2_Vec == null ) continue;
        
            for( j=0; j< L2_Vec.size(); j++ )
            {
                String rsrc = (String)L2_Vec.get(j);
                if( rsrc == null || rsrc.length()<=0 ) continue;
            
                name = AcaUtils.getDescriptiveRTypeName( m_uLoc, rsrc );
                // L2 is  Resource/RemoteAccess/Permission/
                String sysname = addUniqueKey(rsrc);
                RoleItem sysrsrc_item = new RoleItem(sysname, new LocalizableText(name) );       
                sysrsrc_item.setPermissionItem(false);        

                Vector L3_Vec =acaRole.getResourceProperty(subs, rsrc);
            
                // A resource type with a null task vector is left out of the tree. Note that
                // "continue" skips adding it to subs_item.
                if( L3_Vec == null) { ERR("tasks can't be null!"); continue; }

                if( L3_Vec.size() > 0 )
                {
                    for( k=0;k< L3_Vec.size(); k++)
                    {
                        taskName = (String)L3_Vec.get(k);   
                        taskKey = addUniqueKey(taskName);

                        // This placeholder task name is shown as a blank entry. rTreeToAcaRole
                        // skips it when the tree is converted back.
                        if( taskName.equals("NOTASKS_ASSIGNED_AT_PRESENT"))
                            name  = " " ;
                        else
                            name= AcaUtils.getDescriptiveRTypeName( m_uLoc, taskName );
                        RoleItem task_item = new RoleItem(taskKey, new LocalizableText(name));
                        task_item.setPermissionItem(true);        
                        sysrsrc_item.add(task_item);
                    }
                }
                else
                {
                    // A resource type with an empty task list still gets one blank, non-permission
                    // child so the node is displayed as a branch.
                    String tmpName = " ";
                    taskKey = addUniqueKey(tmpName);
                    RoleItem task_item = new RoleItem(taskKey, new LocalizableText(tmpName));
                    task_item.setPermissionItem(false);        
                    sysrsrc_item.add(task_item);
                }
                subs_item.add( sysrsrc_item );
            }
            tree.add(subs_item);
        }
        dumpRoleTree( tree );
        return( tree );
    }


    /**
     * return if the <cec_id> has the same MTMS as the <lpar_id>
     *
     */
    private boolean isSameCEC( String cec_id, String lpar_id )
    {
        String cec_MTMS, lpar_MTMS;
        IN("isSameCEC");
    
        if( cec_id ==null || lpar_id ==null ) return false;
        cec_MTMS = AcaUtils.parseCecMTMS(cec_id );
        lpar_MTMS= AcaUtils.parseLparMTMS(lpar_id );
        DBG("cec_MTMS="+cec_MTMS+" lpar_MTMS="+lpar_MTMS);
        if( cec_MTMS == null || lpar_MTMS == null ) return false;
        if( cec_MTMS.equals(lpar_MTMS) )
            return true;
        return false;
    }

    /**
     * Determine if the resource roles data has a cec.
     * If it only has an lpar, the lpar's cec is added to the first free pair.
     * @return true if a cec was found
     */
    private boolean validateResourceRoleData( String[] rsrcArr )
    {
        IN("validateResourceRoleData");
        
        // if there is a cec, then just add them with
        // lpar list to be empty
        boolean hasCEC =false;
        boolean hasLPAR=false;
        String first_id = "";
        String first_name="";

        // determine at the "shallowest" level, that is does the role have a 
        // cec or a lpar
        int x;
        for( x=0;x<rsrcArr.length; x+=2)
        {
            first_id = rsrcArr[x];
            first_name= rsrcArr[x+1];
    
            if( first_id == null || first_id.length()<=0 ) continue;
            DBG("Instance key= "+first_id+" name="+first_name);
            String iType= AcaUtils.parseRType( first_id );
            if( iType == null ) continue;
            //
            if( iType.equals( "cec"))
            {
                hasCEC = true;
                break;
            }
            else if( iType.equals( "lpar"))
            {
                hasLPAR = true;
                break;
            }
        }
        DBG("hasCEC="+hasCEC+" hasLPAR="+hasLPAR);
        // add it as the rest have no meaing. we can display
        // but not filter on
        if( hasCEC )
        {
            return hasCEC;
        }
        if( hasLPAR == false ) return hasCEC;
       
        // make a cec and a list of lpars
        String cecID = AcaUtils.getCecResIdFromLparResId(first_id);
        // The CEC name comes from the resource table filled by createSuperResourceRole(ac, true).
        // If that has not run, the name is null.
        String cecName = (String)m_rsrcHashTable.get(cecID);

        // make it the first pair
        for(x=0;x<rsrcArr.length; x+=2)
        {
            // The synthesized CEC goes into the first freed pair. If there is no null slot,
            // nothing is added. This is why groupToRoleTree sizes its array with spare pairs.
            if( rsrcArr[x] == null )
            {
               DBG("add a cecID="+cecID);
               DBG("\tcecname="+cecName);
               rsrcArr[x]= cecID;
               rsrcArr[x+1]= cecName;  
               break;
            }
        }   
        return hasCEC;
    }

  

    /**
     * Build a cec tree item with its matching lpars.
     * The array holds key/name pairs; used pairs are cleared.
     *
     * @return the cec item, or null if no cec is left in the array
     */
    private RoleItem buildACECTree( String[] rsrcArr, boolean allLpar_flag )
    {
        IN("buildACECTree");
        int i=0;
        RoleItem cecItem=null;
        RoleItem lparItem=null;
   
        if( rsrcArr == null || rsrcArr.length <=0 ) return null;

        for( i=0;i<rsrcArr.length; i+=2)
        {
            String id = rsrcArr[i];
            String name= rsrcArr[i+1];
    
            if( id == null || id.length() <=0 ) continue;
            DBG("Instance key= "+id+" name="+name);
            String iType= AcaUtils.parseRType( id );
            if( iType == null ) continue;
            if( iType.equals("cec") )
            {
                DBG("Found a cec "+id);

                // remove it from rsrcArr[]
                rsrcArr[i+1]=null;
                rsrcArr[i] = null;
                String cecName= AcaUtils.getDescriptiveInstName( m_uLoc, name);
                String cecKey = addUniqueKey(id);
                 
                cecItem = new RoleItem( cecKey, new LocalizableText(cecName) );
                cecItem.setPermissionItem(true);
                
                // The extra "all partitions" child reuses the CEC id under a fresh prefix. Its
                // display name comes from the CEC_SELECTION type name.
                if( allLpar_flag == true )
                {
                    String allLparsKey = addUniqueKey(id);
                    String orgName = "CEC_SELECTION";
                    String allLparsName =AcaUtils.getDescriptiveRTypeName( m_uLoc, orgName);
                    RoleItem allLpars = new RoleItem( allLparsKey, new LocalizableText(allLparsName) );
                    allLpars.setPermissionItem(true);
                    cecItem.add(allLpars);
                }
  
                // walk thru the remaining and look for matching lpar
                int y;
                for(y=0;y<rsrcArr.length; y+=2)
                {
                    String key = rsrcArr[y];
                    name= rsrcArr[y+1];
                    if (key == null) continue;
                    String type= AcaUtils.parseRType( key );
                    if( type == null || type.equals( "lpar" ) == false ) continue;
                    DBG("isSameCEC="+isSameCEC( id, key ));
                    if( isSameCEC( id, key ) == true )
                    {
                        name= AcaUtils.getDescriptiveInstName( m_uLoc, name);
                        String lparKey = addUniqueKey(key);
                    
                        lparItem = new RoleItem( lparKey, new LocalizableText(name) );
                        lparItem.setPermissionItem(true);
                        cecItem.add(lparItem);
                        // remove it from the array
                        rsrcArr[y+1] = null;
                        rsrcArr[y] = null;
                    }
                }// end inner for loop
                // Only one CEC is handled per call; the caller loops until this method returns
                // null.
                break;
            }
        }
        OUT("buildACECTree "+ cecItem );
        return cecItem;
    }

    /**
     * Create a super role of all resources known to ACA.
     * If allCEC_LPAR_flag is set, the frames, cecs and lpars are added.
     */
     
    private RoleTree createSuperResourceRole( AcaClient ac, boolean allCEC_LPAR_flag )
    {
        IN("createSuperResourceRole fullRole="+allCEC_LPAR_flag);
        RoleItem cecItem=null;
        int i;
        String key, name;
        Class cls = null;
        // The class object is used as a lock shared by every instance. If it is not found, cls
        // stays null and the synchronized block throws NullPointerException.
        try { cls=Class.forName("com.ibm.hsc.access.zGlue.UserProfilesPluginImpl"); }
        catch( ClassNotFoundException cnfe ) { ERR("Get ClassNotFoundException!");}
    
        RoleTree r;
        // The lock serializes writes to the instance resource table and the unique-key counter
        // when super roles are built.
        synchronized( cls)
        {
    		r = new RoleTree(S_ALL_RESOURCES, new LocalizableText(S_ALL_RESOURCES), (RoleTree)null);
    		r.setType( 0 );
    		r.setEditable( false );
    		r.setBasedOnRole( null);
    		r.setCanBeBasedOn(true);

    		RoleItem ri;
    
            // With the flag false, the super role has no children: it is a named marker only.
            // getRoles and the "ALL:" user assignment use it that way.
            if( allCEC_LPAR_flag == true )
    		{
				// Get the key/name pairs of the managed resources
				String[] resourceArr =ac.getInstances( 3 );

                // build the resource name hash table
            	for( i=0;i<resourceArr.length; i+=2)
            	{
            	    // This lookup table is filled before the frames are cleared below, so
            	    // groupToRoleTree can still find a name for every resource, including frames.
            	    if( resourceArr[i] != null )
            	        m_rsrcHashTable.put(resourceArr[i], resourceArr[i+1] );
            	}
            	DBG("rsrcHashTable="+m_rsrcHashTable);

                // build the first level
                // Need to be unique node names 
                for( i=0; i<resourceArr.length; i+=2)
                {
                    key= resourceArr[i];
                    name= resourceArr[i+1];
                    String name2;
                    // Frames become flat first-level items, and their pairs are cleared so
                    // buildACECTree sees only CECs and LPARs.
                    if( key.startsWith( "frame" ))
                    {
                        name2  = addUniqueKey( key);                
                        ri = new RoleItem( name2, new LocalizableText(name));
                        r.add( ri );
                        
                        // clear the array for the next read 
                        resourceArr[i+1]=null;
                        resourceArr[i] =null;
                    }
                }              

            	// add one cec tree per pass until none is left
            	for(i=0;i<resourceArr.length; i+=2)
            	{
                	cecItem= buildACECTree( resourceArr , true );
                	if( cecItem == null ) break;
                	r.add( cecItem );
            	}
    		}
        }   
        OUT("createSuperResourceRole="+r);
        return r;
    }


    /**
     * Build a HWMCA Group into a RoleTree structure. Fill in
     * default values.  
     *
     * @param group - ACA Group
     * @return ace tree branch
     */
    private RoleTree groupToRoleTree( AcaMrGroup group )
    {
        IN("groupToRoleTree name="+group.getName());
        RoleTree  tree =null;

        tree = new RoleTree( group.getName(), new LocalizableText(group.getName()), (RoleTree)null);
        tree.setType( 0 );
        tree.setBasedOnRole( m_allRsrcRole );
        tree.setCanBeBasedOn(false);
        tree.setEditable( true);
        
        String[] resourceArr=  group.getResources();
        if( resourceArr== null || resourceArr.length <= 0 )  return tree;
    
        int i;
        String rsrcName;
        String rsrcKey;
    
        // key/name pairs of the cecs and lpars
        String[] aceArr = new String[resourceArr.length *2+2 ];
        int ai=0;
    
        for(i=0;i<resourceArr.length;i++)
        {
            if( resourceArr[i] == null || resourceArr[i].length() <=0 ) continue;
            rsrcKey= resourceArr[i];
            
            // need to get the name for the hash
            rsrcName = (String)m_rsrcHashTable.get( rsrcKey );  
            DBG("rsrcHashTable="+m_rsrcHashTable);  

            // A resource missing from the table is still shown, under a descriptive prefix
            // followed by its raw key.
            if( rsrcName == null )
            {
                String msg = "Unavailable Resource: ";
                rsrcName = AcaUtils.getDescriptiveRTypeName( m_uLoc, msg );
                rsrcName += resourceArr[i];
            }
            DBG("rsrcname="+rsrcName);
            DBG("rsrckey ="+rsrcKey);
            if( rsrcKey.startsWith("lpar") ||
                rsrcKey.startsWith("cec")  )
            {
                aceArr[ai] = resourceArr[i];
                aceArr[ai+1] = rsrcName;
                ai +=2;
                continue;
            }

            // must be a frame resource
            String name2 = addUniqueKey(rsrcKey);
            RoleItem resource = new RoleItem( name2, new LocalizableText(rsrcName) );

            tree.add( resource );
        }

        for(i=0;i<aceArr.length; i+=2)
        {
            RoleItem ace_item= buildACECTree( aceArr , true );
            // When no CEC remains but LPARs do, a CEC is synthesized from the first LPAR found and
            // a tree is built for it. A null result here means every pair has been consumed.
            if( ace_item == null )
            {
               // If we have a "foreign lpar", i.e. cec info is not known,
               // then we need to create the cec role data on the fly
               boolean has_cec = validateResourceRoleData( aceArr );
               ace_item= buildACECTree( aceArr , has_cec );
               if( ace_item == null ) break;
            }
                
            tree.add( ace_item );
        }
        OUT("groupToRoleTree");
        return tree;
    }

    /**
     *   Convert tree role back to an ACA "mr_group".
     *
     * @param  tree to translate
     * @return ACA group structure 
     *
     */

    private AcaMrGroup rTreeToMrGroup( RoleTree tree )
    {
        IN("rTreeToMrGroup "+tree.getName().toString());
        Object[] L1_objArr = tree.getChildren().toArray();

        java.util.Vector rsrcVec = new java.util.Vector();
    
        String item_name;      
        String item_key;      
        int x,y;
        x =0;
        y=0;
    
        Object [] L2_objArr=null;
    
        DBG("number of obj="+L1_objArr.length);
                
        for( x=0;x < L1_objArr.length; x++ )
        {
    		RoleItem item = (RoleItem)L1_objArr[x];
    
    		item_name  = item.getName().toString();
    		item_key   = stripUniqueKey( item.getKey().toString() );
    		String inst_type = AcaUtils.parseRType( item_key );

    		DBG("item_name="+item_name);
    		DBG("item_key ="+item_key );

    		// parseRType must return non-null for every first-level key; a null type would throw
    		// here.
    		if( inst_type.equals( "frame" ) )
    		{
    			rsrcVec.add(item_key);
    		}
    		else
    		{
                 
                y=0;
              
    			boolean all_lpar= false;
    			String lpar_key="";
    			String lpar_type="";
    		
    		
    			L2_objArr = item.getChildren().toArray();
    			if( L2_objArr == null || L2_objArr.length <=0 ) continue;
         
    			// get list of lpars if there is one
    			if( inst_type.equals( "cec" ) )
    			{
                    boolean has_cec=false;
                    for( y=0;y<L2_objArr.length;y++)
                    {
                        item      = (RoleItem)L2_objArr[y];
                        lpar_key= item.getKey().toString();
                        // indexOf > 0 rather than >= 0 is correct here because these keys still
                        // carry their "<n>##$$##" prefix, so a match can never be at position 0.
                        if(lpar_key.indexOf("ALL_PARTITIONS") >0) 
                        {
                            rsrcVec.add( stripUniqueKey(lpar_key) );  
                            all_lpar = true;
                        }
                        else if( lpar_key.indexOf("cec:") > 0  )
                        {
                            rsrcVec.add( stripUniqueKey(lpar_key) );  
                            has_cec=true;
                        }
                        if( has_cec == true && all_lpar == true )
                            break;
                    }
                 }
    			
    			DBG("all_lpar="+all_lpar);

    			// The LPARs are listed only when "all partitions" was not selected. When all are
    			// chosen, the single CEC-wide entry covers them.
    			if( all_lpar == false ) 
                {
    	            DBG("l2_objArr.length="+L2_objArr.length);
    				// we have a list of target lpars
    				for( y=0; y< L2_objArr.length; y++ )
    				{
                        item = (RoleItem)L2_objArr[y];
                        lpar_key= item.getKey().toString();
                        lpar_key = stripUniqueKey(lpar_key);
            
                        lpar_type = AcaUtils.parseRType( lpar_key );
                        DBG("Adding type "+lpar_type+" = "+lpar_key);
                        // Only lpars are added
                        if( lpar_type.equals( "lpar" ) )
                             rsrcVec.add( lpar_key );
    				}
                    				
    	        } // end if all lpar false
    	    }
            
    	} // end outer for loop

    	AcaMrGroup mr = new AcaMrGroup( tree.getName().toString() , rsrcVec );
        OUT("rTreeToMrGroup "+mr.toString());
    	return mr;
    }
   

   /**
     * convert the role tree to an aca role.
     * acam is the parent role used to validate the tasks.
     *
     */
     
    private AcaRole rTreeToAcaRole( AcaRole acam, RoleTree tree ) throws UserProfilesException 
    {
        IN("rTreeToAcaRole name="+tree.getName());

        String prule = null;
        RoleTree p = tree.getBasedOnRole();
        if( p != null && p.getName() != null )
            prule =  p.getName().toString();
    
        AcaRole acar= new AcaRole( tree.getName().toString(), prule);
        DBG("rtree's Parent="+acar.getParent());
        
        int i,j,k;
        Object[] L1_objArr = tree.getChildren().toArray();
    
        String subsys=null;
        String rtype =null;
        String task  =null;
    
        for(i=0;i< L1_objArr.length; i++)
        {
            RoleItem subitem = (RoleItem)L1_objArr[i];
        
            Object[] L2_objArr = subitem.getChildren().toArray();
            for(j=0;j< L2_objArr.length; j++)
            {
                RoleItem rsrcitem = (RoleItem)L2_objArr[j];
                rtype = stripUniqueKey( rsrcitem.getKey().toString() );
                
                DBG("rtype="+rtype);
                
                if( rtype == null || rtype.length()<=0 )
                {
                   ERR("Unknown rtype");
                   continue;
                }
                subsys =acam.getSubsystem(rtype);
                DBG("subsys="+subsys);
                if(subsys == null || subsys.length() <= 0 )
                {
                    String msg =AcaClient.GetMessage(15); 
                    ERR(msg+" "+subsys);
                    throw new UserProfilesException(new LocalizableText(msg));
                }
          
                Object L3_objArr[] = rsrcitem.getChildren().toArray();
                Vector taskvt = new Vector();
                for(k=0;k<L3_objArr.length;k++)
                {
                     RoleItem taskitem = (RoleItem)L3_objArr[k];
                     task= stripUniqueKey( taskitem.getKey().toString() );
              
                     if( task == null || task.equals("NOTASKS_ASSIGNED_AT_PRESENT") ) 
                         continue;
                     if( acam.isValidTask( subsys, rtype, task ) !=true )
                     {
                         String msg =AcaClient.GetMessage(14); 
                         ERR("Invalid subsys="+subsys+"/"+
                             rtype+"/"+task);
                         throw new UserProfilesException(new LocalizableText(msg));
                     }
                     DBG("task="+task);
                     taskvt.add(task);
                }
                DBG("setSubsystem sub="+subsys+" rtype="+rtype+" taskvt="+taskvt);
                acar.setSubsystem(subsys,rtype, taskvt);
            }
        }
    
        OUT("rTreeToAcaRole!");
        return acar;
    }

    /**
     *    Called by Add or Modify
     *
     */
    private Object doAddOrModifyResourceRole( RoleTree tree, boolean isAdd ) throws UserProfilesException
    {
        IN("doAddOrModifyResourceRole "+isAdd);

        // A null tree also reaches the second branch, which calls getName() on it. The empty-name
        // test requires getName() to be non-null.
        if( tree == null || tree.getKey()==null || tree.getName().toString().length()<=0 )
        {
            String msg =AcaClient.GetMessage(16); 
            ERR("Invalid RoleTree!");
            if( tree != null )
            {
                DBG("Name="+tree.getName().toString());
                DBG("Key="+tree.getKey().toString());
            }
            throw new UserProfilesException( new LocalizableText( msg ) );
        }
        if( tree.getType() != 0 )
        {
            ERR("Invalid Role Type "+tree.getType());
            String msg =AcaClient.GetMessage(16);
            throw new UserProfilesException( new LocalizableText( msg ) );
        }
        int rc=0;
        // Convert Role to Group and save
        AcaMrGroup group = rTreeToMrGroup( tree );
        // A failure while talking to ACA skips closeAcaClient, and the client is then left open.
        try {
    
    		AcaClient ac = new AcaClient( 1 ); 
    		
			dumpMrGroup( group );
    		
    		if( isAdd ) 
    			rc = ac.CreateGroup(group.getName(), group.getResources());
    		else  // modify
    			rc = ac.RedefineGroup( group.getName(), group.getResources() );
    			
    		closeAcaClient( ac);
		} catch( Exception e)
		{
			prStackTrace(e);
			throwUserProfilesException( e.getMessage() ); 
        } catch( Throwable e)
        {
            prStackTrace(e);
        	throwUserProfilesException( e.getMessage() );
        }
        
        // A nonzero return code from ACA is turned into its ACA message text.
        if( rc !=0  ) 
			throwUserProfilesException( AcaClient.GetMessage(rc) ); 
			
	    OUT("doAddOrModifyResourceRole");
		return group.getName();
    }

    /**
     * Called by Add or Modify
     */
    private Object doAddOrModifyTaskRole( RoleTree tree, boolean isAdd ) throws UserProfilesException
    {
        IN("doAddOrModifyTaskRole "+isAdd);
    	int rc;
    	AcaRole role=null;

        if( tree == null || tree.getKey()==null || tree.getName().toString().length()<=0 )
        {
            String msg =AcaClient.GetMessage(16); 
            ERR("Invalid RoleTree!");
            throw new UserProfilesException( new LocalizableText( msg ) );
        }
        if( tree.getType() != 1 )
        {
            ERR("Invalid Role Type "+tree.getType());
            String msg =AcaClient.GetMessage(16);
            throw new UserProfilesException( new LocalizableText( msg ) );
        }

    	try {

    		AcaClient ac = new AcaClient( 1 ); 
  
            String prule="";
            RoleTree p= tree.getBasedOnRole();
            if( p != null )
                prule=p.getName().toString();
            // A task role with no based-on role defaults to "hmcsuperadmin" as its parent. That
            // parent also supplies the set of valid tasks.
            if( prule==null || prule.length() <=0)          
               prule = "hmcsuperadmin";
			//
			// Need to preserve the parent if the role is already defined.
			//
			AcaRole r = ac.GetRoleProperty(tree.getName().toString() );
			// When the role already exists, its parent must match the requested one, because a
			// role's parent cannot be changed through this path.
			if( r != null )
			{
				String parent= r.getParent();
		
				if( parent.equals(prule) == false)
				{
                	ERR("Invalid Parent Role "+prule);
                	String msg =AcaClient.GetMessage(16); 
                	throw new UserProfilesException( new LocalizableText( msg ) );
				}
			}

    		// Convert the tree to an ACA role and save
    		r = ac.GetRoleProperty(prule );
    		role = rTreeToAcaRole( r, tree );
    		dumpAcaRole(role);

    		if( isAdd ) 
    			rc = ac.CreateRole( role);
    		else  // modify
    			rc = ac.RedefineRole(role);
    			
    		if( rc != 0  )
    		{
                String msg = AcaClient.GetMessage(rc);
                ERR("Failure rc="+rc+" msg="+msg);
            	throw new UserProfilesException( new LocalizableText( msg ) );
        	}
    			
    		closeAcaClient( ac);
		} catch( Exception e)
		{
			prStackTrace(e);
			// A UserProfilesException is rethrown unchanged so its message is kept. Any other
			// exception is wrapped with its own message.
			if( e instanceof UserProfilesException ) throw (UserProfilesException)e;
            String msg = e.getMessage();
            ERR("Getting exception msg="+msg);
            throw new UserProfilesException( new LocalizableText( msg ) );
        } 
        
	    OUT("doAddOrModifyTaskRole" );
        if( role == null ) return null;
		return role.getName(); 
    }

    /**
     * Method used by  getUser(), getUsers()
     * @param uName user's id, or S_ALL_USERS for all users.
     * @return the UserAttributes of the matching users
     * @exception UserProfilesException if any error occurs
     **/
    private UserAttributes [] doGetUsers( String uName ) 
        throws UserProfilesException, IOException
    {
        IN("doGetUsers uName="+uName);
   
        int i;
        Vector hmcUsers;

        String ulist;

        Vector allUserAttrs = new Vector();
        StringTokenizer stk;

        hmcUsers = PIUserUtils.getUserList();
        if( hmcUsers == null)
        {
            throwUserProfilesException( AcaClient.GetMessage(50) );
        }

        AcaClient ac = new AcaClient( 1 );

        Enumeration e = hmcUsers.elements();
        while( e.hasMoreElements() ) 
        {
            String acsUser;


            String udesc="";
            ulist = (String)e.nextElement();
            // Each entry is colon-separated: user id, two skipped fields, then an optional
            // description. An entry with fewer than three fields throws NoSuchElementException.
            stk = new StringTokenizer( ulist , ":");
        
            acsUser =stk.nextToken();
            if(!acsUser.equals(uName) && uName.equals(S_ALL_USERS) == false)
                continue;
        
            // skip the next two fields
            stk.nextToken();
            stk.nextToken();
            if( stk.hasMoreTokens() ) udesc = stk.nextToken();

            Vector t_roles = new Vector();
      
            String[] tr_arr = ac.GetRoles(acsUser);
            if( tr_arr != null && tr_arr.length>0)
                {
                for(i=0;i<tr_arr.length;i++)
                {
                    String rName =tr_arr[i];
                    if( rName ==null || rName.length()<=0)
                        continue;
                
                    AcaRole acam = ac.GetRoleProperty( rName );
                    if( acam == null )
                    {
                        ERR("Invalid role? name="+rName);
                        continue;
                    }
                	t_roles.add(roleToRoleTree( acam,ac));
                }
            }

            //
            //   Retrieve assigned instances
            //
    	    Vector r_roles = new Vector();
            String[] ra_arr;
            boolean isAll=false;

            ra_arr = ac.GetUserAssignment( acsUser, 4 );
            if( ra_arr != null && ra_arr.length>0 )
            {
                for(i=0;i<ra_arr.length;i++)
                {
                    String rName =ra_arr[i];
                    // An "ALL:" assignment replaces the user's group list with a bare super role,
                    // and the group lookup is skipped.
                    if (rName.equals("ALL:")) {
                        r_roles.add(createSuperResourceRole(ac, false));
                        isAll = true;
                        break;
                    }
                }
            }

            if (isAll == false) {
                ra_arr = ac.GetUserAssignment( acsUser, 2 );
                if( ra_arr != null && ra_arr.length>0 )
                {
                    for(i=0;i<ra_arr.length;i++)
                    {
                        String rName =ra_arr[i];
            	        // The user's own "<user>_MRES" group is not reported as a resource role.
            	        if( rName.equals( acsUser+"_MRES" ) ) continue;

                        AcaMrGroup m = ac.GetGroupProperty( rName );
                        if( m != null )
                            r_roles.add(groupToRoleTree( m ));
                    }
                }
            }
            UserAttributes uda = new UserAttributes( acsUser, null,null);
        	uda.setRoles(1, t_roles);
        	uda.setRoles(0, r_roles);
        	
        	// No password is returned; the password field is always set to an empty array.
        	uda.setPassword( new String("").getBytes() );
        	uda.setCaseSensitive( true );
        	int days=PIUserUtils.getPwdExpirationDays(acsUser);
        	// An expiration of 99999 days means expiration is not enforced. The UI is then shown
        	// the system maximum instead.
        	if (days == 99999)
            {
               uda.setPasswordRulesEnforced(false);
               uda.setPasswordExpiration( m_maxSysExpire );
            }
            else
            {
               uda.setPasswordRulesEnforced(true);
               uda.setPasswordExpiration( days );
           }
        
           if( AcaUtils.isPredefinedUser(acsUser) )
           {
              if ( acsUser.equals("hscpe") )
                 uda.setEditable( true );
        		 else
                 uda.setEditable( false );
           }
           else
        		uda.setEditable( true );
 	
        		if( udesc==null || udesc.length()<=0) udesc= "HMC User";
        		if( udesc.length()>0 )
        		uda.setDescription( new LocalizableText( udesc) );
        		
            allUserAttrs.add( uda );
            // In single-user mode the loop stops at the first match, so at most one entry is
            // returned.
            if( acsUser.equals( uName ) ) break;
        }

		UserAttributes [] uda_arr = new UserAttributes[ allUserAttrs.size() ];
        	for(int ji=0;ji<allUserAttrs.size(); ji++)
            uda_arr[ji] = (UserAttributes)allUserAttrs.get(ji);
		
        for( i=0; i<uda_arr.length; i++ )
        {
        	dumpUserAttrs( uda_arr[i] );
		}
        closeAcaClient( ac );
        OUT("doGetUsers");
        return uda_arr;
    }

    /**
     *  The role name must be an English role name.
     *
     */
    private void validateRoleName( String rName ) throws UserProfilesException 
    {
        IN("validateRoleName rName="+rName);
        try 
        {
            // Any exception from the name check is treated as a non-English role name and
            // rejected.
            if( PIUserUtils.isEnglishRolename(rName) ) return;
        }
        catch( Throwable t) { t.printStackTrace();    }
    
        throwUserProfilesException(AcaClient.GetMessage(10));

    }


    /**
     * The only thing we do here is to make sure we close the
     * trace
     */
    protected void finalize() throws Throwable
    {
        IN("finalize m_traceOwner="+m_traceOwner+" trOut="+s_trOut );

        // The first one that closes the trace wins
        if( m_traceOwner && s_trOut != null ) 
        {
            // this does a flush
            s_trOut.close();
            s_trOut = null;
        }
    }

    /**
     *  Constructor
     */
    public UserProfilesPluginImpl() 
    {
        // TRACE STATUS
      
	UserContext task_uContext = UserContext.getCurrentUserContext(); 

	// The current user's locale is used for all descriptive names and CLI messages this instance
	// produces.
	if( UserContext.getCurrentUserContext() != null ) 
	{
		m_uLoc = (UserContext.getCurrentUserContext()).getLocale();
	}
	// The locale falls back to en_US when the user context has none. Because of that, the
	// m_ccfwLoc fallback on the next line never takes effect.
	if( m_uLoc == null)  m_uLoc = new Locale("en", "US" );
	if( m_uLoc == null)  m_uLoc = m_ccfwLoc;
		
	//
	// Get Locale's - these aren't always reliable. It is ok if they are null	
	// 	
        m_ccfwLoc= Locale.getDefault();
	
	// The system maximum password expiration is read whether or not tracing is on.
	m_maxSysExpire= PIUserUtils.getMaxPwdExpirationDays();

	// Tracing is switched on only when this marker file exists. Without it m_trace stays false,
	// and every Trace call returns at once.
	if( (new File( "/var/hsc/log/.DEBUG_ACM")).exists() )
	{
		try {
        	Class cls = Class.forName("com.ibm.hsc.access.zGlue.UserProfilesPluginImpl");

        	// We only allow one plugin trace
        	synchronized( cls)
        	{
        		m_trace = true;

			File traceFile = new File("/var/hsc/log/zGlue.log");

			if( traceFile.exists() )
			{
				// 
				// 1000000 is a reasonable upper limit
				//
				FileInputStream fis = new FileInputStream( traceFile.getAbsolutePath() );
				if( fis != null )
				{
					// available() is used as the file size. A trace over 1000000 bytes is renamed
					// to ".bk", so the new writer below starts a fresh file and keeps at most one
					// backup.
					if( fis.available() > 1000000 )
					{
						File backUpTrc = new File(traceFile.getAbsolutePath()+ ".bk");
						traceFile.renameTo( backUpTrc );
					}
					if( fis!= null ) fis.close();
				}
			}

			traceFile.createNewFile();
			// The writer is opened in append mode, so a trace under the size limit keeps its
			// earlier sessions.
			s_trOut = new PrintWriter(new BufferedWriter(new FileWriter(traceFile.getAbsolutePath(), true)));
		
			// if we get this far, the current owns the trace 
			m_traceOwner = true;
                        Date dt = new Date();
                        Thread t = Thread.currentThread();
                        Trace("------------------------------------------------");
                        Trace("Date:\t\t"+dt.toString());
                        Trace("traceOwner:\t"+m_traceOwner );
						Trace("User Management Code");
                        Trace("Name:\t\t"+t.getName());
                        Trace("User Locale:\t"+m_uLoc);
                        Trace("ccfw Locale:\t"+m_ccfwLoc);
                        Trace("m_maxPwExpire:\t"+m_maxSysExpire);
                        Trace("userContext: \t"+task_uContext);
                        Trace("------------------------------------------------");
                        Trace("\n");
                    	}
                }
                catch( ClassNotFoundException cnfe )
                {
                    ERR("Get ClassNotFoundException!");
                }
                catch( Exception e )
                {
                	e.printStackTrace();
                }
        }

    }

    /**
     * Add a new RoleTree.
     * @param role the new role.
     * @return the name of the newly created role
     */
    public Object addRole(RoleTree role) throws UserProfilesException {
       
        Object o =null; 
        IN("addRole");
        
		dumpRoleTree( role );
		String msg = AcaClient.GetMessage(16);
		
		if( role == null )
		{
			ERR("Invalid/Empty role=");
			throwUserProfilesException(msg); 
		}
        // The naming syntax is done by the person creating the role
        validateRoleName( role.getName().toString() );
		
		if( role.getType() == 0 )
		    o= doAddOrModifyResourceRole( role, true );
		else if( role.getType() == 1 )
		    o= doAddOrModifyTaskRole( role, true );
		else 
		{
		    ERR("Invalid role type="+role.getType());
		    throwUserProfilesException(msg);
		}
		return o;
    }
    
   
    /**
     * Modify an existing and editable RoleTree.
     * @param role the new role.
     */    
    public void modifyRole(RoleTree role) throws UserProfilesException {
        
        IN("modifyRole");
		dumpRoleTree(role);
		
        if( role.getType() == 0 )
	    	doAddOrModifyResourceRole( role, false );
	    else if( role.getType() == 1 )
	    	doAddOrModifyTaskRole( role, false );
	        
		OUT("modifyRole");
    }
    
    /**
     * Remove a RoleTree
     * @param roleTree of the UserProfile.
     */
    public void removeRole(RoleTree roleTree) throws UserProfilesException 
    {
        AcaClient ac=null;
        int rc=0;
        String msg="";
        IN("removeRole");
        
        if( roleTree== null ) return;
        
        String roleName = roleTree.getKey().toString();
        if( roleName== null || roleName.length()<=0)
        	return;
 
        DBG("roleName="+roleName);
          
        int rType = roleTree.getType();
    
		if( rType != 1 &&
		 	rType != 0) 
		{
            msg =AcaClient.GetMessage(16); 
			throw new UserProfilesException(new LocalizableText(msg));
		}

		try 
		{
            if( rType == 1 )
            {
                ac = new AcaClient( 1 );
                // If role is in use than the ACA check catches it
                rc = ac.DeleteRole( roleName );
                if( rc != 0 )
                {
                	msg = AcaClient.GetMessage(rc);
                	ERR(msg);
					closeAcaClient(ac);
					throw new UserProfilesException(new LocalizableText(msg));
				}
 			}	
        
            else if( rType == 0 )
            {
                // The built-in super resource role can never be deleted.
                if( roleName.equals( S_ALL_RESOURCES ))
                	throwUserProfilesException( AcaClient.GetMessage(16) );

				ac = new AcaClient( 1 );	
				rc = ac.DeleteGroup( roleName );
				if( rc != 0 ) 
				{
					msg = ac.GetMessage();
					closeAcaClient(ac);
					throwUserProfilesException( msg );
				}
	
            }
            closeAcaClient(ac);
		} 
		catch( Exception e)
		{
			if( e instanceof UserProfilesException ) throw (UserProfilesException)e;
			// If AcaClient construction itself failed, ac is still null here.
			msg = ac.GetMessage();
			closeAcaClient(ac);
			throwUserProfilesException( msg );
		}
    }
    
    /**
     * Get Roles of the specified roleType.
     * @param roleType the type of roles to get, 0 for resource roles and 1 for task roles.
     * @return List of RoleTrees. It may be an empty list but never null.
     * @exception UserProfilesException if any error occurs.
     */
    public List getFullRoles(int roleType) throws UserProfilesException 
    {
        IN("getFullRoles type="+roleType);
        // The counter is reset on each full role fetch, so keys are unique only within one fetch.
        // Keys from different fetches may collide.
        m_cnt =0;
 
        if( roleType != 1 &&
            roleType != 0) 
        {
            String msg =AcaClient.GetMessage(16); 
            throwUserProfilesException( msg );
        }

        Vector retVec  = new Vector();
        String msg="";
        AcaClient ac=null;
        
        try  {

            ac = new AcaClient( 1 );
	
			switch( roleType )
			{
				case 1:
					String[] names = ac.GetRoles("");
					int i;
					for( i=0; names != null && i<names.length; i++)
					{
						if( names[i] == null || names[i].length()<=0)
							continue;
						RoleTree tr = roleToRoleTree( ac.GetRoleProperty(names[i],2) ,ac);
                        if( tr == null ) continue;
                        if( AcaClient.isPredefinedRole(names[i]) == true )
                            tr.setEditable(false);
                        else
                            tr.setEditable(true);
                        retVec.add(tr);
					}
					break;
            
				case 0:

					// m_allRsrcRole is rebuilt before the groups are converted, so each group tree
					// is based on the current super role.
					String[] rr_arr = ac.GetGroups("");
					int ii=0;
					m_allRsrcRole = createSuperResourceRole( ac, true);
                    
        			for(ii=0;ii<rr_arr.length;ii++)
        			{
						DBG( "Grp name="+rr_arr[ii] );
            			if( rr_arr[ii] == null || rr_arr[ii].length() <=0) continue;
       				    AcaMrGroup mr = ac.GetGroupProperty( rr_arr[ii] );
						if( mr != null )
        				{
            				RoleTree roleTree2 = groupToRoleTree(mr);
							dumpRoleTree( roleTree2 ); 
							retVec.add( roleTree2 );
        				} 
					} 
                    //we need to add in ALL_SYSTEM_RESOURCES 
          			RoleTree roleTreeAllRsrcs = createSuperResourceRole( ac, true);
					dumpRoleTree(roleTreeAllRsrcs); 
					retVec.add( roleTreeAllRsrcs );
        		break;

    		default:
          			break; // should never get a type not 0 || 1
    		}
    
			closeAcaClient(ac);
    	
		} catch( Exception e) 
		{
			prStackTrace(e);
			msg = ac.GetMessage();
			closeAcaClient(ac);
            throwUserProfilesException( msg );
		}
	
		retVec.trimToSize();
        OUT("getFullRoles type="+roleType );

        return retVec;
    }

    /**
     * Get Roles of the specified roleType.
     * @param roleType the type of roles to get, 0 for resource roles and 1 for task roles.
     * @return List of RoleTrees. It may be an empty list but never null.
     * @exception UserProfilesException if any error occurs.
     */
    public List getRoles(int roleType) throws UserProfilesException 
    {
        IN("getRoles type="+roleType);
 
        if( roleType != 1 &&
            roleType != 0) 
        {
            String msg =AcaClient.GetMessage(16); 
            throwUserProfilesException( msg );
        }

        Vector retVec  = new Vector();
        String msg="";
        AcaClient ac=null;
        
        try  {

            ac = new AcaClient( 1 );
	
			switch( roleType )
    		{
        		case 1:
					
					String[] names = ac.GetRoles("");
					int i;
					for( i=0; names != null && i<names.length; i++)
					{
						RoleTree tr = new RoleTree( names[i], new LocalizableText(names[i]),(RoleTree)null);
                        tr.setEditable( true );
                        tr.setType( 1 );
                        if( AcaClient.isPredefinedRole(names[i]) == true )
                            tr.setEditable(false);
                        retVec.add(tr);
					}
					break;
            
				case 0:

					String[] rr_arr = ac.GetGroups("");
					int ii=0;
                    
        			for(ii=0;ii<rr_arr.length;ii++)
        			{
						DBG( "Role name="+rr_arr[ii] );
            			if( rr_arr[ii] == null || rr_arr[ii].length() <=0) continue;
       					RoleTree tree =
       					     new RoleTree( rr_arr[ii], new LocalizableText(rr_arr[ii]), (RoleTree)null );
        				tree.setEditable( true );
        				tree.setType( 0 );
						retVec.add( tree );
					} 
                    //we need to add in ALL_SYSTEM_RESOURCES 
                    retVec.add(createSuperResourceRole( ac , false));
        		break;

    		default:
          			break; // should never get a type not 0 || 1
    		}
    
		closeAcaClient(ac);
    	
		} catch( Exception e) 
		{
			if( e instanceof UserProfilesException ) throw (UserProfilesException)e;
			msg = ac.GetMessage();
			closeAcaClient(ac);
            throwUserProfilesException( msg );
		}
	
		retVec.trimToSize();
        OUT("getRoles type="+roleType+" size="+retVec.size() );
        return retVec;
    }

    /**
     * Get user with the specified login.
     * @param userName the user name
     * @exception UserProfilesException if the user name is empty or some error occurs
     * @return the UserAttributes or null is the user can not be found.
     */
    public UserAttributes getUser(String userName) throws UserProfilesException {
       
        IN("getUser user="+userName);
        
        UserAttributes uda=null;

        if( userName == null || userName.length() <=0 )
            throwUserProfilesException( AcaClient.GetMessage(10) );
        try{
    	    
    	   UserAttributes uda_arr[] = doGetUsers( userName );
  	   if( uda_arr != null && uda_arr.length >0 )
                uda = uda_arr[0];

    	} catch( Exception e)
    	{
			if( e instanceof UserProfilesException ) throw (UserProfilesException)e;
			throwUserProfilesException( e.getMessage() ); 
	
        }
        OUT("getUser");
		return uda;
    }

    /**
     * Get all users
     * @return an array of userAttributes of all users
     * @throws UserProfilesException if the request fails
     */
    public UserAttributes[] getUsers() throws UserProfilesException {

        try {
            return doGetUsers( S_ALL_USERS );
        }
        catch( Exception e) {
           prStackTrace(e);
           if( e instanceof UserProfilesException ) throw (UserProfilesException)e;
           throw new  UserProfilesException(new LocalizableText(e.getMessage()));
        }
        
    }
    
    
    /**
    *	Update the user profile. Unless we fail in the middle, 
	* we return.
    */ 
    public void modifyUser(UserAttributes uda) throws UserProfilesException {
    
        IN("modifyUser");
        String msg="";
        int   chgBits=0;
        String      pwd = null;
        String      localizedDesc=null;
        String      localizedRole=null;
        int       pwdExpire=99999;
        Vector    curResRoles = new Vector(0);

    	//Check not null
		dumpUserAttrs(uda);
		String uname = uda.getUserid();  
		if( uname == null || uname.length() <=0 )
		{
			msg = HSCResourceBundleUtil.getMessage(
						"PIHscCmdLineBundle", "USER_NOT_FOUND" );
			throwUserProfilesException( msg );
		}
        
        // Only the password can be changed for the HMC super user.
        if( PIUserUtils.isHmcSuperUser(uname) )
        {
            if( uda.getPassword() !=null )
            {
                pwd =new String(uda.getPassword());
                if( pwd != null && pwd.length()>0 ) chgBits |= M_CHANGE_PASSWD;
            }
    
        }
        else
        {
            // Use the existing data if unchanged or data is invalid
            UserAttributes olduda = getUser(uda.getUserid());
            // oldpwdExpire stays 0 if olduda is null. The throw above makes that case unreachable.
            int oldpwdExpire=0;
            String oldDesc="";
            RoleTree oldRole=null;
            int newpwdExpire=99999;
            
            if( olduda == null)
            {
                ERR("SHOULD NEVER HAPPEN! Can't get user id.");
                throwUserProfilesException( zGlueUtils.getInvUserMsg( m_uLoc ) );
            }
            else
            {
                oldpwdExpire   = olduda.getPasswordExpiration();
                oldDesc     = (olduda.getDescription() ).toString();
                
                List roleVec = olduda.getRoles( 1 );
                if( roleVec != null && roleVec.size() >0 )
                    oldRole = (RoleTree)roleVec.get(0);
				
				List resVec = olduda.getRoles( 0 );
				int i;
				for( i=0;i<resVec.size(); i++ )
				   curResRoles.add(((RoleTree)resVec.get(i)).getName().toString());
            }
    
            // OK for update password expiration
            if( uda.isPasswordRulesEnforced() )
            {
    
                newpwdExpire =uda.getPasswordExpiration(); 
    
                // The accepted range is 0..99999. Here 99999 means never expires, the same value
                // doGetUsers treats as unenforced.
                if( newpwdExpire <0 || newpwdExpire >99999 )
                {
                    String[] args = new String[1];
                    args[0] = Integer.toString(newpwdExpire);
                    msg = HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "INVALID_PARM_VALUE",null,args);
                    throwUserProfilesException( msg );
                }   
    
                pwdExpire = newpwdExpire;
                chgBits |= M_CHANGE_PASSWD_EXP;
            }
            else   // determine if we need to "reset" 
            {
                  // Turning enforcement off writes 99999 only when the stored value differs, so an
                  // unchanged setting is not rewritten.
                  if( oldpwdExpire != 99999 )
                  {
                     pwdExpire= 99999;
                     chgBits |= M_CHANGE_PASSWD_EXP;
                  }
            }
    
            if( uda.getPassword() != null )
            {
                pwd =new String(uda.getPassword());
                    if( pwd != null && pwd.length()>0 ) chgBits |= M_CHANGE_PASSWD;
                }
    
                // okay to modify
            if( uda.getDescription()!= null ) 
                {
                localizedDesc = (uda.getDescription() ).toString();
                    if( localizedDesc != null && localizedDesc.length()>0 && localizedDesc.equals(oldDesc) ==false )
                    {
                    chgBits |= M_CHANGE_DESC;
                }
            }
    
            List roleVec = uda.getRoles( 1 );
    
            if( roleVec != null && roleVec.size() >0 )
            {
                // The first task role is read as a String, not a RoleTree, because
                // allowMultipleTaskRoles is false. A RoleTree element would throw
                // ClassCastException.
                localizedRole = (String)roleVec.get(0);
    
                    String checkRole = "";
                    if( oldRole != null )
                        checkRole = ((oldRole).getName()).toString();
    
                    DBG("cur TaskRole="+checkRole    );
                    DBG("new TaskRole="+localizedRole);
                    if( localizedRole.equals(checkRole) == false )
                    chgBits |= M_CHANGE_ROLE;
            }

            // The assignment flag is always set for ordinary users. modifyUserTaskRole then
            // decides whether the resource roles actually changed.
            chgBits |= M_CHANGE_ASSGMNT;
    	}
    	
    	// Only the super user can reach here with no change bits, and only when no password was
    	// given.
    	if( chgBits == 0 ) return;
    
    	DBG("Change Masks ="+chgBits);
    
    	DBG("New Role ="+localizedRole);
    	DBG("New Desc ="+localizedDesc);
        try {
                        
            int rc =0;
       
            PIHMCUserModify uObj= new PIHMCUserModify();
			
			String[] args;

       		// The steps run in a fixed order: role, description, assignment, password, expiration.
       		// A failure stops the rest, and earlier changes are not rolled back.
       		if( (chgBits & M_CHANGE_ROLE) >0 ) 
			{
                DBG("modifying role"); 
            	
                args = new String[6];
                args[0] = HMCCommandUtils.USER_NAME_PARAM;
                args[1] = uname;
                args[2] = HMCCommandUtils.TYPE_PARAM;
				args[3] = "taskrole";
                args[4] = HMCCommandUtils.VALUE_PARAM;
                args[5] = localizedRole;

                rc = uObj.modifyUserFromGUI( m_uLoc, args );
                
                if( rc > 0 )
                {
                    throwUserModifyException();
                }
            }

       		if( (chgBits & M_CHANGE_DESC)>0   ) 
			{
                DBG("modifying description"); 
            	
                args = new String[6];
                args[0] = HMCCommandUtils.USER_NAME_PARAM;
                args[1] = uname;
                args[2] = HMCCommandUtils.TYPE_PARAM;
				args[3] = "desc";
                args[4] = HMCCommandUtils.VALUE_PARAM;
                args[5] = localizedDesc;

                rc = uObj.modifyUserFromGUI( m_uLoc, args );
                
                if( rc > 0 )
                {
                    throwUserModifyException();
                }
            }

        	if( (chgBits & M_CHANGE_ASSGMNT) >0 ) 
			{
                modifyUserTaskRole(uda,curResRoles);
	    	}

       		if( (chgBits & M_CHANGE_PASSWD)>0   ) 
			{
                DBG("modifying password"); 
            	
                args = new String[6];
                args[0] = HMCCommandUtils.USER_NAME_PARAM;
                args[1] = uname;
                args[2] = HMCCommandUtils.TYPE_PARAM;
				args[3] = "passwd";
                args[4] = HMCCommandUtils.VALUE_PARAM;
                args[5] = pwd;

                rc = uObj.modifyUserFromGUI( m_uLoc, args );
                
                if( rc > 0 )
                {
                    throwUserProfilesException(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "USER_SET_PASSWORD_ERROR")); 
                }
            }

            if( (chgBits & M_CHANGE_PASSWD_EXP) >0   ) 
            {
                DBG("modifying password age");

                // This is a direct function and does not go thru the CLI     
                String exp = Integer.toString(pwdExpire);
                PIUserUtils.setPasswdExpiration( uda.getUserid(), exp );
            }
        
        } 
        catch( Exception e) 
        {
            prStackTrace(e);
            if( e instanceof UserProfilesException ) throw (UserProfilesException)e;
            throwUserProfilesException( e.getMessage() );
        }
        catch( Throwable e )
        {
            prStackTrace(e);
            throwUserProfilesException( e.getMessage() );
        }

        // Each user write waits 750 ms before returning.
        try { Thread.sleep(S_timeDelta); }
            catch( InterruptedException ie ) {}
    OUT("modifyUser");
    return;
  }
   
   
  
    /*
    *  This routine modifies the user's resource role assignment.
	*  1) if the new list contains AllSystemResources, all resources are assigned
	*  2) otherwise the listed resource roles are assigned if they differ
	*     from curResRoles
	*
    */
    private void modifyUserTaskRole(UserAttributes uda, Vector curResRoles) throws Exception 
    {
		IN("modifyUserTaskRole");
	
        DBG("user="+uda.getUserid()+" taskrole="+uda.getRoles( 0 ));
		String[] args;
        String tmpStr="";
		int changesBits=0;
	    List     resVec;
		PIHMCUserModify uObj;
		int rc=0,i;
		String taskRole="";
		int isAllSysRole=0;
		int diff=0;
		
	    resVec=uda.getRoles( 0 );
		uObj= new PIHMCUserModify();
		if( resVec != null && resVec.size() > 0  )
		{
			if( resVec.size() != curResRoles.size() )
				diff=1;
			Object[] resArr= resVec.toArray();
    		StringBuffer sBuf =new StringBuffer();  
    		for( i=0;i<resArr.length; i++ )
    		{
				// Checking contains() on the whole list means S_ALL_RESOURCES anywhere in it
				// overrides the other entries, even entries already appended.
				if( resVec.contains(S_ALL_RESOURCES) )
				{
					DBG("assign AllSystemResources");
					tmpStr="";
					isAllSysRole=1;
					break; // *** not adding to buf ***
				}
				if( resArr[i]==null ) continue;
				if( curResRoles.contains( (String)resArr[i] ) == false )
					diff =1;
				sBuf.append((String)resArr[i]+" ");
			}
			// Role names are joined with single spaces, so a name containing a space would be
			// split by the CLI.
			taskRole= (new String(sBuf.toString())).trim();
			if( isAllSysRole==1 )
				changesBits |= M_CHANGE_ASSGMNT_ALL;
			else if( taskRole.length() >0 && diff != 0 )
				changesBits |= M_CHANGE_ASSGMNT;
		}
			
       	// An empty new list, or one identical to curResRoles, makes no CLI call. Removing every
       	// resource role therefore has no effect here.
       	if( changesBits >0  ) 
		{
            if( (changesBits & M_CHANGE_ASSGMNT)  > 0)
			{
                    DBG("modifying assignment"); 
            		args = new String[10];
                	args[0] = HMCCommandUtils.USER_NAME_PARAM; 
                	args[1] = uda.getUserid();
                	args[2] = HMCCommandUtils.TYPE_PARAM;
		    		args[3] = "assign";
                	args[4] = "-o";
                	args[5] = "a";
                	args[6] = "-r";
                	args[7] = "resourcerole";
                    args[8] = HMCCommandUtils.VALUE_PARAM;
                	args[9] = taskRole;
            		rc = uObj.modifyUserFromGUI( m_uLoc, args );
            }
			else if( (changesBits & M_CHANGE_ASSGMNT_ALL)  > 0)
			{
    				DBG("modifying assignment ALL ...");
            		args = new String[10];
                	args[0] = HMCCommandUtils.USER_NAME_PARAM; 
                	args[1] = uda.getUserid();
                	args[2] = HMCCommandUtils.TYPE_PARAM;
		    		args[3] = "assign";
                	args[4] = "-o";
                	args[5] = "a";
                	args[6] = "-r";
                	args[7] = "resource";
                    args[8] = HMCCommandUtils.VALUE_PARAM;
                	args[9] = "ALL:"; // *** SPECIAL CLI VALUE ***
					DBG("loc = "+m_uLoc);
            		rc = uObj.modifyUserFromGUI( m_uLoc, args );
			}
		}   
            
        if( rc > 0 )
        {
           throwUserModifyException();
        }

		OUT("modifyUserTaskRole");
		return;
	}
    
 
    
    /**
     * Add the new user.
     * @param uda the UserAttributes that has the user name and attributes.
     * @exception UserProfilesException if any error occurs
     */
    public void addUser(UserAttributes uda) throws UserProfilesException {
       
        int rc,i;
        String msg;
    
        IN("addUser name="+uda.getUserid());
        
        DBG("role="+uda.getRoles( 1 ).toString() );
		DBG( "locale ="+m_uLoc );
        dumpUserAttrs(uda);
    
        if( uda.getUserid() == null || uda.getUserid().length() <=0)
        {
            throwUserProfilesException( AcaClient.GetMessage(13) );
        }
    
        List rList  = uda.getRoles( 1 );
        if( rList == null || rList.size()<=0 )
        {
            msg =HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle", "USER_INVALID_ROLE"); 
            throwUserProfilesException(msg);               
        }
        // Only the first task role is used, because allowMultipleTaskRoles is false.
        Object[] roles= rList.toArray();
        
        // GUI enforces this already
        String pwd= new String(uda.getPassword());
        if( pwd == null ) pwd="";
 
        // Eleven slots cover the user, role, password, "-M" plus its value, and description pairs.
        // Unused slots stay as empty strings.
        int paramCnt=11;
        String[] args = new String[paramCnt];

        for( i=0;i<paramCnt; i++)
           args[i] = "";

        i=0;
        args[i++] = HMCCommandUtils.USER_NAME_PARAM; 
        args[i++] = uda.getUserid();
        
        if( roles != null && roles.length > 0 )
        {
            args[i++] = HMCCommandUtils.ADD_ACCESS_PARAM;
            args[i++] = (String)roles[0];
        }
        
        args[i++] = "--passwd";
        args[i++] = pwd; //
        args[i++] = "-M";
 
        if( uda.isPasswordRulesEnforced() )
        {
           int days = uda.getPasswordExpiration();
            args[i++] = Integer.toString(days);
        }
        else
        {
            // 99999 days is the value used throughout for "never expires".
            args[i++] = "99999"; // Really infinite for all intent
        }

        LocalizableText  loc = uda.getDescription();
                
        args[i++] = HMCCommandUtils.DESCRIPTION_PARAM;
        if( loc != null && loc.toString().length()>0 )
        args[i++] = loc.toString();
        else
        args[i++] = "HMC user";
    
        rc =1;
        try 
        {
    	    
            PIHMCUserCreate uObj= new PIHMCUserCreate();
			DBG("create user m_uLoc="+m_uLoc);
    	    rc = uObj.createUserFromGUI( m_uLoc, args );
        	if( rc != 0 ) 
			{
            	ERR("createUserFromGUI/PIHMCUserCreate fails rc="+rc );
				throwUserProfilesException("Could not create user rc="+rc);
			}
			
			List rvv = uda.getRoles( 0 );
			// Resource roles are assigned in a second command after the user is created. The super
			// role is left out of this step.
			if( rvv != null && rvv.size() >0 && rvv.contains(S_ALL_RESOURCES) == false )
			{
				UserAttributes tmpuda = new UserAttributes( uda.getUserid() ,null,null);
	            tmpuda.setRoles( 0, uda.getRoles( 0 ));
	            try {
					// start from an empty list of current resource roles
	        		modifyUserTaskRole(tmpuda,new Vector(0) );
				} catch( Exception e )
				{
	            	prStackTrace(e);
	            	// If assigning resource roles fails, the newly created user is removed, so a
	            	// failed add does not leave a partly set-up account.
	            	removeUser( uda.getUserid() );
					msg = e.getMessage();
					ERR("Get exception in modifyUser errMsg="+msg);
					// A failure with no message falls back to the last message stored by
					// throwUserProfilesException.
					if( msg==null || msg.length() <=0)
	    	    	msg = m_errMsg;
					throwUserProfilesException( msg );
	           	
				}
			}
    	} 
		catch( Exception e ) 
        {
            prStackTrace(e);
            if( e instanceof UserProfilesException ) throw (UserProfilesException)e;
            msg = e.getMessage();
            ERR("Get exception in addUser errMsg="+msg);
        	// in case we forgot to set.
        	if( msg==null || msg.length() <=0)
        	    msg = m_errMsg;
            throwUserProfilesException( msg );
        }

        try { Thread.sleep(S_timeDelta); }
        catch( InterruptedException ie ) {}

        OUT("addUser");
    }


    /**
     * Deletes the user.
     * @param userName the login of the user to delete.
     * @exception UserProfilesException if the user cannot be deleted or some error occurs
     *
     */
    public void removeUser( String userName ) throws UserProfilesException {
      
        IN("removeUser "+userName);
        String msg="";
    
        try {

            PIHMCUserDelete uObj= new PIHMCUserDelete();
            String [] args = new String[2];
            int rc=0;
            int i=0;
            
            args[i++] = HMCCommandUtils.USER_NAME_PARAM;
            args[i++] = userName;
            
            rc = uObj.removeUser(args);
           
            if( rc != 0  ) 
				throwUserProfilesException(HSCResourceBundleUtil.getMessage("PIHscCmdLineBundle","USER_CANNOT_DELETE"));

        } 
		catch (PIHscClientException pice) 
		{
        	prStackTrace(pice);
			throwUserProfilesException(pice.getMessage());
		} 
		catch( Throwable e )
		{
        	prStackTrace(e);
			throwUserProfilesException(e.getMessage());
		}

        // The pause after delete matches the pause after add and modify.
        try { Thread.sleep(S_timeDelta); }
            catch( InterruptedException ie ) {}
	OUT("removeUser");
        return;
    }
   
    //********************** Cache values and interface methods *************************
  

    /**
    * hardcode this to be true
    */
    public boolean getDefaultCaseSensitivity()
    {
       return(true);
    }

    public boolean allowMultipleManagedResourceRoles()
    {
      return true;
    }
 
    public boolean allowMultipleTaskRoles()
    {
      return( false );
    }


    /**
     * Validate a new password candidate entered by the user.
     * @param password the password to validate.
     * @param passwordExpRulesEnforced true if password expiration rules are enforced.
     * @exception UserProfilesException if the password candidate is not valid.
     */
    public void validatePassword(String password, boolean passwordExpRulesEnforced) throws UserProfilesException
    {
        IN("validatePassword rolesEnforced="+passwordExpRulesEnforced);
        
        try {
        	// rules enforced unused 
            PIUserUtils.validatePasswordInput(password,true);
        }
        catch(PIHscClientException pice)
        { 
            prStackTrace(pice);
            throwUserProfilesException( HSCResourceBundleUtil.getMessage( m_uLoc, pice.getBundleName(), pice.getMsgId(), "", pice.getArgs(), false));
        }
    
    }
   
    
    /**
     * validate the password of the user.
     * @param userId the user id
     * @param password the password to validate 
     * @exception UserProfilesException if the password is not valid for the user.
     */
    public void checkPassword(String userId, String password) throws UserProfilesException 
    {
        try{
            PIUserUtils.validateUserPassword(userId,password);
        } 
        catch(PIHscClientException pice)
        {  
            prStackTrace(pice);
            DBG("m_uLoc="+m_uLoc);
            DBG("BundleName ="+pice.getBundleName());
            DBG("MsgId="+pice.getMsgId());
            throwUserProfilesException( HSCResourceBundleUtil.getMessage( m_uLoc, pice.getBundleName(), pice.getMsgId(), "", pice.getArgs(), false));
        }
    }
  
    /**
     * validate the userid.
     * @param userid the userid of the user being added.
     * @exception UserProfilesException if the userid is not valid.
     */
    public void validateUserid(String userid) throws UserProfilesException {
    
        try{
            PIUserUtils.validateLogin(userid);
        } catch(PIHscClientException pice)
        {  
           prStackTrace(pice);
           throwUserProfilesException( HSCResourceBundleUtil.getMessage( m_uLoc, pice.getBundleName(), pice.getMsgId(), "", pice.getArgs(), false));
        }

    }
    
    /**
     * This method Returns the default remote access value.
     * @return the default remote access value.
     */
    public boolean getDefaultRemoteAccess()
    {
       return( m_remoteAccessApplies );
    } 

    /**
     * Returns the default for the given value id: the maximum password
     * expiration for 13, true for 34, otherwise the inherited default.
     */
    public Object getDefaultValue(int valueId)
    {
        switch( valueId )
        {
            case 13:
                // Value id 13 returns the system maximum expiration loaded by the constructor.
                return new Integer( m_maxSysExpire );
            case 34:
                // Value id 34 always returns true; the value is autoboxed to Boolean.
                return true;
            default:
                return super.getDefaultValue( valueId );
        }
    }
    
    /**
     * Not supported; returns null.
     *
     */

    public List buildAcsadminUsers() throws UserProfilesException
    {
    	return null;
    }

    /**
     * Not supported; returns null.
     * @param roleType the type of roles.
     */
    public List getBasedOnRoles(int roleType) throws UserProfilesException
    {
	    return null;
    }

    /**
     * Always returns false.
     * @param roleName name of the role.
     */
    public boolean isOwnRole(String roleName) throws UserProfilesException
    {
		return false;
    } 
    
    public void addListener(UserProfilesChangeListener listener, int roleType)
    {
    }
    
    public void removeListener(UserProfilesChangeListener listener, int roleType)
    {
    }

    /**
     * Check if all the roles of the list belong to the plugin; does nothing here.
     * @param roles List of RoleTree to be validated.
     */
    public void validateUserProfilesExists(List roles) throws UserProfilesException
    {
    
    }
}

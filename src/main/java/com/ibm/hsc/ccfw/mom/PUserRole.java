package com.ibm.hsc.ccfw.mom;

import com.ibm.hsc.common.util.Trace;
import com.ibm.hwmca.fw.log.ClassLogInfo;
import com.ibm.hwmca.fw.managed.ClassId;
import com.ibm.hwmca.fw.managed.UserRole;
import com.ibm.hwmca.fw.persist.PersistentData;
import com.ibm.hwmca.fw.ui.UIInfo;
import com.ibm.hwmca.fw.util.LocalizableText;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * The "P" User Role. Created with the permitted tasks common to all the
 * "P" User Roles.
 */
public class PUserRole
	extends UserRole 
{
	public static final ClassId CLASS_ID =
		new ClassId("com.ibm.hsc.ccfw.mom", "PUserRole");	
	static final ClassLogInfo PUSER_ROLE_LOG_INFO=new ClassLogInfo((byte)0xa8, (byte)0x7c, "PUserRole");

	static final short ERRID_ONE	= 0;

	private static final String TRACE_MASKT		= "JPUSERRT",
								TRACE_MASKF		= "JPUSERRF",
								TRACE_MASKD		= "JPUSERRD";
	/**
	 * map of user roles
	 */
	private static HashMap allRoles 			= null;

	/**
	 * map of existing user roles used by the "P" user roles
	 */
	private static HashMap allUserRoles 		= null;

	/**
	 * Construct a "P" User Role with the specified name.
	 * 
	 * @param	puserRoleName is the "P" User Role name.
	 */
	private PUserRole(String puserRoleName)
	{
		// The role's name doubles as both localizable texts of its UI info, so the name shown is
		// the role name itself.
		super(puserRoleName, new UIInfo( new LocalizableText(puserRoleName), new LocalizableText(puserRoleName)));
		
		if (Trace.LEVEL>=1)Trace.trace( TRACE_MASKT,  "-> PUserRole("+puserRoleName+")");

		// Not persistent: the role is rebuilt in code on each start and getPersistentData below
		// refuses to export it.
		setPersistent(false);

		setType(1);
		
		// A task that PTask.get cannot supply comes back null and is skipped by
		// addPermittedObject, so a missing task shrinks the role instead of failing construction.
		addPermittedObject(PTask.get("com.ibm.hwmca.base.logd.EventLogSummaryApp"));
	
		addPermittedObject(PTask.get("com.ibm.hsc.websm.launch.hscmgt.ShowLog"));
		addPermittedObject(PTask.get("com.ibm.hwmca.fw.persist.util.PersistenceOperationsTasklet")); 
		addPermittedObject(PTask.get("com.ibm.hwmca.base.trace.ConsoleTraceApp")); 
		addPermittedObject(PTask.get("com.ibm.hwmca.base.vconevnt.ViewConsoleEvents"));

		addPermittedObject(PTask.get("com.ibm.hwmca.base.fmtmedia.FormatMediaApp"));
		addPermittedObject(PTask.get("com.ibm.hwmca.xfw.service.tasklet.ServiceActionDriverTask"));
		addPermittedObject(PTask.get("com.ibm.hwmca.xfw.service.tasklet.RepairAndVerifyTasklet"));
		addPermittedObject(PTask.get("com.ibm.hwmca.p.settings.network.NetworkSettings_P_Task"));

		addPermittedObject(PTask.get("com.ibm.hsc.websm.updates.ChangeInternalCodeApp")); 
		addPermittedObject(PTask.get("com.ibm.hsc.websm.updates.MesUpgradeApp"));
		addPermittedObject(PTask.get("com.ibm.hsc.websm.updates.ReadinessCheckApp")); 
		addPermittedObject(PTask.get("com.ibm.hsc.websm.updates.NonDisruptiveFirmwareUpdateApp")); 
		addPermittedObject(PTask.get("com.ibm.hsc.websm.updates.FlashApp"));

		addPermittedObject(PTask.get("com.ibm.hsc.websm.launch.ucode.UcodeMMTask"));

		addPermittedObject(PTask.get("com.ibm.hsc.websm.sfp.InstallAddRemoveHardwareTask")); 
		addPermittedObject(PTask.get("com.ibm.hsc.websm.sfp.RepairServiceableEventTask")); 
		addPermittedObject(PTask.get("com.ibm.hsc.websm.sfp.ReplacePartsTask")); 
		addPermittedObject(PTask.get("com.ibm.hsc.websm.sfp.ServiceUtilitiesTask")); 
		addPermittedObject(PTask.get("com.ibm.hsc.websm.sfp.ManageServiceableEventsTask")); 

		addPermittedObject(PTask.get("com.ibm.hwmca.fw.schedops.ScheduledOperationsTask"));
		addPermittedObject(PTask.get("com.ibm.hsc.iw.WizardFrameTask"));
		addPermittedObject(PTask.get("com.ibm.hsc.command.HMCCommandsTask"));

		addPermittedObject(PTask.get("com.ibm.hwmca.base.custinfo.CustomerInfoTask"));
		addPermittedObject(PTask.get("com.ibm.hwmca.fw.rcs.outconn.OutboundConnectivityTask"));
		addPermittedObject(PTask.get("com.ibm.hsc.remotesupport.inconn.InboundConnectivityTask"));

		addPermittedObject(PTask.get("com.ibm.hwmca.fw.rsf.managereqs.RsfRequestsTask"));
		addPermittedObject(PTask.get("com.ibm.hwmca.fw.rcs.manageconns.RcsConnectionsTask"));
		addPermittedObject(PTask.get("com.ibm.hsc.remotesupport.service.RsfServiceSettingsTask"));

		addPermittedObject(PTask.get("com.ibm.hwmca.base.userprof.UserProfApp"));
		addPermittedObject(PTask.get("com.ibm.hwmca.base.userrole.UserRoleApp"));
		addPermittedObject(PTask.get("com.ibm.hwmca.base.password.PasswordApp"));

		addPermittedObject(PTask.get("com.ibm.hsc.websm.launch.hscmgt.HMCBackupTask"));
		addPermittedObject(PTask.get("com.ibm.hsc.websm.launch.hscmgt.HMCRestoreTask"));

		addPermittedObject(PTask.get("com.ibm.hwmca.p.sa.AuthorizeTask")); 
		addPermittedObject(PTask.get("com.ibm.hwmca.p.sa.CustomerNotifyTask")); 
		addPermittedObject(PTask.get("com.ibm.hwmca.p.sa.XmitServiceInfoTask")); 
		addPermittedObject(PTask.get("com.ibm.hwmca.p.sa.sacm.SACMTask")); 

    addPermittedObject(PTask.get("com.ibm.hsc.auiml.databeans.ibnm.EnableIBNMTask"));   
    addPermittedObject(PTask.get("com.ibm.hsc.auiml.databeans.ibnm.DisableIBNMTask"));
    addPermittedObject(PTask.get("com.ibm.hsc.auiml.databeans.ibnm.EndPointViewTask"));
    addPermittedObject(PTask.get("com.ibm.hsc.auiml.databeans.ibnm.SwitchViewTask"));
    addPermittedObject(PTask.get("com.ibm.hsc.auiml.databeans.ibnm.LogicalViewTask"));
    addPermittedObject(PTask.get("com.ibm.hsc.auiml.databeans.ibnm.PropertiesTask"));
    addPermittedObject(PTask.get("com.ibm.hsc.auiml.databeans.ibnm.ViewTraceTask")); 
    addPermittedObject(PTask.get("com.ibm.hsc.auiml.databeans.ibnm.UpdateSwitchTask"));  
    
    // toStringDetailed runs only when tracing is on, so its cost is paid only at trace level 1 or
    // above.
    if (Trace.LEVEL>=1)Trace.trace( TRACE_MASKT,  "<- PUserRole("+puserRoleName+") constructed as :" + toStringDetailed());
	}	// end of constructor.

	  public static void main(String[] args)
	{
		 
	}	// end of main

	/**
	 * Adds permitted "P" Task to this "P" User Role. A null task is ignored.
	 */
	public void addPermittedObject(
		PTask pTask )
	{
		// Null tasks are dropped here; the permitted set holds object ids, not PTask instances.
		if( pTask!=null )
		{
			addPermittedObject( pTask.getObjectId());
		}
	}	// end of addPermittedObject
	
	/**
	 * @see com.ibm.hwmca.fw.managed.MomObject#isDisplayable()
	 */
	public boolean isDisplayable() 
	{
		return false;
	}

	/**
	 * can't set this.
	 * @see com.ibm.hwmca.fw.managed.MomObject#setDisplayable(boolean)
	 */
	public void setDisplayable(
		boolean displayable ) 
	{
		if (Trace.LEVEL>=1)Trace.trace( TRACE_MASKT,  "-> setDisplayable("+displayable+")");
		// Display and edit flags are fixed to false by the getters above, so any attempt to change
		// them is rejected rather than ignored.
		throw new UnsupportedOperationException("" );
	}

	/**
	 * @see com.ibm.hwmca.fw.managed.MomObject#isEditable()
	 */
	public boolean isEditable() 
	{
		return false;
	}

	/**
	 * can't set this.
	 * @see com.ibm.hwmca.fw.managed.MomObject#setEditable(boolean)
	 */
	public void setEditable(
		boolean editable ) 
	{
		if (Trace.LEVEL>=1)Trace.trace( TRACE_MASKT,  "-> setEditable("+editable+")");	
		throw new UnsupportedOperationException( "" );
	}

	/**
	 * @see com.ibm.hwmca.fw.managed.MomObject#getPersistentData()
	 */
	public PersistentData getPersistentData() 
	{
		if (Trace.LEVEL>=1)Trace.trace( TRACE_MASKT,  "-> getPersistentData()");	
		// Always throws; callers that persist roles must not be handed a PUserRole.
		throw new UnsupportedOperationException("" );
	}
	
	/**
	 * String representation of this "P" User Role.
	 * 
	 * @return String representation of this "P" User Role.
	 */
	public String toString()
	{
		String NEW_LINE = null;
		String INDENT = null;
		
		StringBuffer cbuff = new StringBuffer();
		
		cbuff.append( "pSeries user role with a name of ");
		cbuff.append( getName());
		
		return cbuff.toString();
		
	}	// end of toString

	/**
	 * Detailed String representation of this "P" User Role.
	 * 
	 * @return detailed String representation of this "P" User Role.
	 */
	public String toStringDetailed()
	{
		String NEW_LINE = null;
		String INDENT = null;
		
		StringBuffer cbuff = new StringBuffer();
		
		cbuff.append( "pSeries user role with a name of ");
		cbuff.append( getName());
		
		cbuff.append( ", a type of " + getType());
		
		Set permittedObjects = getPermittedObjects();
		
		if (( permittedObjects!=null) && ( permittedObjects.size() > 0))
		{
			cbuff.append(" and the following permitted objects:\n ");
            Iterator i = permittedObjects.iterator();
            Object o = null;
			
            while (i.hasNext())
			{
				o = i.next();
				cbuff.append( o );
				cbuff.append( "\n");
			}	// end of while
			
			// drop the trailing newline
			cbuff.delete( cbuff.length()-1, cbuff.length());
		}	// end of if permittedObjects not null.
		
		else
		{
			cbuff.append(" and no permitted objects.");
		}
		
		return cbuff.toString();
		
	}	// end of toStringDetailed

	////
	//	
	//	Static methods
	//
	///
	
	/**
	 * Gets the "P" User Roles.
	 */
	static synchronized HashMap getAllPUserRoles()
	{
		// Lazily builds the shared map once; synchronized so two first callers cannot each build a
		// map.
		if( allRoles==null)
		{
			allRoles = new HashMap();
	
			// Only "hmc" is registered; any other name given to get() yields a fresh, unregistered
			// role.
			addPRole( allRoles, "hmc");
		
		}	// end of if roles not existing...
		
		return allRoles;
		
	}	// end of getAllPUserRoles
	
	/**
	 * Gets the existing User Roles used by the "P" User Roles.
	 */
	static synchronized HashMap getAllUserRoles()
	{
		// Keeps its own map, separate from the one of getAllPUserRoles, holding the existing
		// roles "hmc" and "hmcobjects".
		if( allUserRoles==null)
		{
			allUserRoles = new HashMap();
	
			// Fails with IllegalArgumentException if either role is not yet defined, leaving
			// allUserRoles as a partly filled map that later calls return as is.
			addRole( allUserRoles, "hmc");
			addRole( allUserRoles, "hmcobjects");
		
		}	// end of if roles not existing...
		
		return allUserRoles;
		
	}	// end of getAllUserRoles
	
	
	/**
	 * Creates the "P" User Role of the specified name and
	 * adds it to the hash map of user roles.
	 *
	 * @param	roles is the map to add the User Role to.
	 * @param	name is the name of the User Role.
	 */
	private static void addPRole(
		HashMap roles,
		String name )
	{
		// Replaces any earlier entry of the same name.
		roles.put( name, new PUserRole( name ));
		
	}	// end of addPRole
	
	/**
	 * Looks up the existing User Role of the specified name and
	 * adds it to the hash map of user roles.
	 *
	 * @param	roles is the map to add the User Role to.
	 * @param	name is the name of the User Role.
	 * @throws	IllegalArgumentException if no such User Role exists.
	 */
	public static void addRole(
		HashMap roles,
		String name )
	{
		if (Trace.LEVEL>=1)Trace.trace( TRACE_MASKT,  "-> addRole(..., " + name + ")");
		UserRole role = UserRole.getRole( name );
		if (role != null)
		{
			roles.put(name, role);
		}
		else
		{
			throw new IllegalArgumentException( "role " + name + " not found" ); 
		}
		
	}	// end of addRole

    /**
     * Gets the "P" User Role with the specified name. If not found,
     * a new one is created.
     * 
     * @param	name is the name of the desired "P" User Role.
     */
    static PUserRole get(
        String name )
	{
    	// The map of getAllPUserRoles holds only PUserRole entries.
    	PUserRole puserRole = (PUserRole)getAllPUserRoles().get( name );
    	if( puserRole!=null)
		{
    		return puserRole;
    	}
    	else
    	{
    		// The new role is not added to the map, so repeated calls with an unknown name return
    		// distinct instances.
    		return new PUserRole( name );
    	}
	}	// end of get
    
    
}	// end of PUserRole

package com.ibm.hsc.cim.provider.util;

import com.ibm.hmc.logger.HMCLogger;
import com.ibm.hsc.cim.provider.rs6k.CimomWrapper;
import com.ibm.hsc.common.util.PIHmcAccessUtils;
import com.ibm.hsc.rep.RCimUtils;
import com.ibm.hsc.security.PIAccessImpl;

import java.util.Vector;

import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.client.ProviderCIMOMHandle;

public class Access
{
	private static final String All_Lpar_Tag = "ALL_PARTITIONS*";
	
	/**
	 * Get the lpar instances from given cec path, the lpar list should satisfy:
	 * 1.the lpar must be assigned to me
	 * 2.I should has authentication 'authName' on the lpar 
	 * 3.If want lpar paths, set asPaths = true, else set asPaths = false to get lpar objects.
	 * @param cec the CEC path
	 * @param authName the authority name, mapped to its action name
	 * @param hdl the CIMOM handle
	 * @param asPaths true to get lpar paths, false to get lpar instances
	 * @return the lpar paths or instances
	 */
	public static Vector getLparObjWithAuthFromCec(CIMObjectPath cec, String authName, ProviderCIMOMHandle hdl, boolean asPaths)
	{	
		return getAssignedLparObjOfCec(cec, PIAccessImpl.getActionName(authName), hdl, asPaths);
	}
	
	
	/**
	 * Get the lpar instance list from: what i can access auth of action 'act'; a null cecPtr gives an empty list.
	 * @param cecPtr the CEC path
	 * @param act the action to check permission for
	 * @param hdl the CIMOM handle
	 * @param asPaths true to get lpar paths, false to get lpar instances
	 * @return lpar instances
	 */
	public static Vector getAssignedLparObjOfCec(CIMObjectPath cecPtr, String act, ProviderCIMOMHandle hdl, boolean asPaths )
	{
		Vector rv = new Vector();
		
		if(cecPtr == null)
			return rv;
		
		CIMObjectPath sysPartPath =  new CIMObjectPath("IBMHSC_CompSysPartition", cecPtr.getNameSpace());
		String[] res = PIHmcAccessUtils.getAssignedResourceList(11);
		
		// Print the resources...
		HMCLogger.log(  "res = "+res );
		if ( res != null ) HMCLogger.log( "res.length = "+res.length );
		
		if ( res != null && res.length >0 )  {
			
			if (res[0].equalsIgnoreCase("ALL:") ) {
				HMCLogger.log( "ALL RESOURCES" );
				
				if ( asPaths )
				{
					Vector tmp;
					try {
						tmp = CimomWrapper.associatorsWithoutAccessChk(hdl, // IMBHSC_CompSysPartition
																  sysPartPath, cecPtr,
																  "IBMHSC_Partition",//Assoc Class
																  "GroupComponent",
																  "PartComponent",
																  true, true, null);
						
						if(null == tmp)
							return tmp;
						
						Vector rv2 = new Vector(tmp.size());
						for(int i = 0; i < tmp.size(); i++)
						{
							Object object 	= tmp.get(i);
							CIMObjectPath op = null;
							if ( object instanceof CIMObjectPath )
							{
								op = (CIMObjectPath)object;
							}
							else if ( object instanceof CIMInstance )
							{
								CIMInstance inst = (CIMInstance)object;
								Vector keyVect = inst.getKeyValuePairs();
								String objName = inst.getClassName();
								op = new CIMObjectPath( objName, keyVect );
							}
							rv2.add( op );
						}
						return rv2;
					} catch (Throwable e)
		        	{
			        	e.printStackTrace();
		        	}
		        	return null;
				}
				else 
				{
					try {
						Vector tmp ;
						tmp = CimomWrapper.associatorsWithoutAccessChk(hdl, // IMBHSC_CompSysPartition
																  sysPartPath, cecPtr,
																  "IBMHSC_Partition",//Assoc Class
																  "GroupComponent",
																  "PartComponent",
																  true, true, null);
						HMCLogger.log( "tmp = "+tmp );
						return tmp;
					} catch (Throwable e)
		        	{
			        	e.printStackTrace();
		        	}
		        	return null;
				}
			}
			
			Vector keys;
			
			if ( ( (keys = cecPtr.getKeys()) == null ) )
			{
				// no keys on the CEC path: walk all assigned resources
				
				for ( int i = 0 ; i < res.length ; i++ )
				{
				    Object targetObj = null;
					HMCLogger.log( " res["+i+"] = "+res[i] );
					try {
						if ( res[i].startsWith("lpar") )
						{
							/*     this lpar is in the form:
							 *       lpar-1-3-2-ALL_PARTITIONS*-23
							 *       lpar-1-3-0-lparname-24
							 */
							CIMObjectPath op = PIHmcAccessUtils.getCOPFromInternalResInstId( res[i] );
							HMCLogger.log( "op = "+op );
							
							if ( !PIHmcAccessUtils.checkPermission( res[i], act ) )
							{
								// no permission for the action: the resource is left out
							}
							else if ( res[i].indexOf( All_Lpar_Tag ) > 0 )
							{
								// all partitions of the parent system
								CIMObjectPath sysPath = PIHmcAccessUtils.getParentCIMObjectPath( op, "IBMHSC_ComputerSystem" );
								Vector lparNames = RCimUtils.getInstance().associatorNames(hdl,  // IMBHSC_CompSysPartition
																  sysPartPath,sysPath);
								if ( lparNames != null && lparNames.size() > 0 )
								{
									for ( int j = 0 ; j < lparNames.size() ; j++ )
									{
										CIMObjectPath lparPath = (CIMObjectPath)lparNames.get( j );
										if ( asPaths )
										{
											rv.add( lparPath );
										}
										else 
										{
											CIMInstance Lpar = RCimUtils.getInstance().getInstance(hdl, lparPath );
											rv.add( Lpar );
										}
									}
								}
							}
							else 
							{
								try {
									if ( op != null )
									{
										CIMInstance inst = RCimUtils.getInstance().getInstance(hdl, op );
										if (inst != null)
										{
											if ( asPaths )
											{
												rv.add( op );
											}
											else 
											{
												rv.add( inst );
											}
										}
									}
								}
				        		catch (Throwable e)
				        		{
				        			e.printStackTrace();
				        		}
							}								
						}
					}
		        	catch (Throwable e)
		        	{
		        		e.printStackTrace();	        			
		        	}
				}

			}
			else
			{
				String key = PIHmcAccessUtils.getPropValueFromKeys( keys, "Name" );
				
				if ( key == null )
				{
					return rv;
				}
				else 
				{
					for ( int i = 0 ; i < res.length ; i++ ){
						try {
							if ( res[i].startsWith( "lpar" ) && 
								 res[i].indexOf( key ) > 0 )
							{
								HMCLogger.log( "B res["+i+"] = "+res[i] );
								CIMObjectPath op = PIHmcAccessUtils.getCOPFromInternalResInstId( res[i] );
								HMCLogger.log( "B op = "+op );
								if ( !PIHmcAccessUtils.checkPermission( res[i], act ) )
								{
									// no permission for the action: the resource is left out
								}
								else if ( res[i].indexOf( All_Lpar_Tag ) > 0 )
								{
									CIMObjectPath sysPath = PIHmcAccessUtils.getParentCIMObjectPath( op, "IBMHSC_ComputerSystem" );
									Vector lparNames = RCimUtils.getInstance().associatorNames(hdl, // IMBHSC_CompSysPartition
																	  sysPartPath,sysPath);
									if ( lparNames != null && lparNames.size() > 0 )
									{
										for ( int j = 0 ; j < lparNames.size() ; j++ )
										{
											CIMObjectPath lparPath = (CIMObjectPath)lparNames.get( j );
											if ( asPaths )
											{
												rv.add( lparPath );
											}
											else 
											{
												CIMInstance Lpar = RCimUtils.getInstance().getInstance(hdl ,lparPath);
												rv.add( Lpar );
											}
										}
									}	
								}
								else 
								{
									try {
										if ( op != null )
										{
											CIMInstance inst = RCimUtils.getInstance().getInstance(hdl, op );
											if (inst != null )
											{
												if ( asPaths )
												{
													rv.add( op );
												}
												else 
												{
													rv.add( inst );
												}
											}
										}
										
									}
									catch (Throwable e)
									{
									}
								}								
							}
						}
			        	catch (Throwable e)
			        	{
			        		e.printStackTrace();	        			
			        	}
					}
				}
			}
			
			HMCLogger.log( "RETURNED RV= "+rv );
			return rv;
		}
		return null;
	}


}

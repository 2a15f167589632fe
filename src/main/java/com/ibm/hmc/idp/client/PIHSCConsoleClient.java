/*
 * Declares the console-level operations of an HmcClient. These cover listing and initializing CECs
 * and frames, discovering and adding managed systems between a start and an end address, querying
 * console mode and cluster state, controlling utilization data, resyncing the password and
 * checking capabilities. The factory's createConsoleClient returns IdpConsoleClient.getInstance()
 * as this type.
 */
package com.ibm.hmc.idp.client;

import com.ibm.hmc.client.discovery.DiscoverManagedSystems;
import com.ibm.hmc.propertybean.console.ManagedSystemBean;
import com.ibm.hsc.client.UtilizationConfigBean;
import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.net.InetAddress;
import java.util.AbstractList;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt8;

public interface PIHSCConsoleClient extends HmcClient{

    /**
     * This method, addManagedSystems and getVpd declare no PIHscClientException. Implementations
     * therefore cannot throw that checked exception from them, and callers need no handler.
     */
    public Vector getCECs() ;

    public Vector getCecDataBeans(AbstractList cecobjpaths, String[] searchproper) throws PIHscClientException;

	public String[] initializeFrames() throws PIHscClientException ;
	public String[] initializeFrames(String[] searchproper) throws PIHscClientException;
    
	
	public void rebuildConsole() throws PIHscClientException ;
	
    public long getHmcMode() throws PIHscClientException;
  
    public boolean isHmcInCluster() throws PIHscClientException;

    public void addManagedSystem(String ipAddress, short accessType, String password) throws PIHscClientException;
    
    /**
     * discoverFrames and discoverCecs share the start and end address signature and both return a
     * DiscoverManagedSystems. addManagedSystems does not accept that type; it takes a
     * ManagedSystemBean instead.
     */
    public DiscoverManagedSystems discoverFrames(InetAddress startAddress, InetAddress endAddress) throws PIHscClientException;

    public DiscoverManagedSystems discoverCecs(InetAddress startAddress, InetAddress endAddress) throws PIHscClientException;

    public void addManagedSystems(ManagedSystemBean managedSystems);

	public boolean deleteOrResetCec(String cecname, String password, short userType) throws PIHscClientException;
    
     
    public int resyncPassword(String password)  throws PIHscClientException;

	/**
	 * The Utilization methods take serial numbers or a CEC address as plain strings and the
	 * collection interval as a short. These method names begin with an upper-case letter, so
	 * reflection or other name-based lookups must match that casing.
	 */
	public void CollectUtilData(short collectionInterval) throws PIHscClientException;

	public void UtilizationChange(int comp_id, String appr_serialNum) throws PIHscClientException;

	public void UtilizationRemove(String appr_serialNum) throws PIHscClientException;

	public UtilizationConfigBean UtilizationQueryConfig(String appr_serialNum) throws PIHscClientException;

	public void UtilizationPurge(String cec_saddress) throws PIHscClientException;

	public void UtilizationHmcEvent(short osLevel, long rmcVersion, long hmcVersion) throws PIHscClientException;
	
	public boolean supportBsr() throws PIHscClientException;

	public boolean supportLparMigration() throws PIHscClientException;
	
	public  void disableSurveillance() throws PIHscClientException;
	
	public String getVpd();
	

	public void setCecPowerSavingMode(AbstractList cecobjpaths,UnsignedInt8 powerSavingMode)throws PIHscClientException;
	
	
	
}

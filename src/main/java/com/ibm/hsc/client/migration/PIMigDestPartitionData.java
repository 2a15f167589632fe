/*
 * Holds the settings chosen for one destination partition as key/value pairs in a single
 * Hashtable, under the public KEY_ constants. Constructors fill the ID, name, shared processor
 * pool ID and profile name. The shared-memory entries and the pool name are added later through
 * setters. Every write goes through setPropHash, which drops nulls. So a getter returns null for a
 * missing String and -1 for a missing int, and toString shows exactly those defaults.
 */
package com.ibm.hsc.client.migration;

import java.io.Serializable;
import java.util.Hashtable;

public class PIMigDestPartitionData implements Serializable
{
    /**
     * Backing store for every property; the class keeps no other state, so this table alone is
     * what gets serialized.
     */
    private Hashtable mLparHash;

    // keys
    public static final String KEY_PARTITION_ID = "PartitionID";
    public static final String KEY_PARTITION_NAME = "UserDefinedName";
    public static final String KEY_SHARED_PROC_POOL_ID = "SharedProcPoolId";
    public static final String KEY_SHARED_PROC_POOL_NAME = "SharedProcPoolName";
    public static final String KEY_PROFILE_NAME = "LparProfileName";
    public static final String KEY_SHARED_MEM_POOL_ID = "SharedMemPoolId";
    /**
     * These shared-memory keys have no constructor parameter; they stay absent until the matching
     * setter is called with a non-null value.
     */
    public static final String KEY_SHARED_MEM_REDUNDANT_PG_VIOS = "SharedMemRedundantPgVios";
    public static final String KEY_SHARED_MEM_PRIMARY_PG_VIOS_ID = "SharedMemPrimaryPgViosId";
    public static final String KEY_SHARED_MEM_PRIMARY_PG_VIOS_NAME = "SharedMemPrimaryPgViosName";
    public static final String KEY_SHARED_MEM_PAGING_DEVICE_NAME = "SharedMemPagingDeviceName";

    /**
     * Keeps the caller's table itself rather than a new one, so later setters write into that same
     * table and the caller sees the changes; any keys already in it are read as they are.
     */
    public PIMigDestPartitionData (Hashtable _lparHash) {
        mLparHash = _lparHash;
    } // PIMigDestPartitionData
    
    /**
     * Delegates with -1 as the pool ID and a null profile; the null profile is dropped by
     * setPropHash, so getProfileName returns null.
     */
    public PIMigDestPartitionData (int _partitionID, String _partitionName)
    {
        this(_partitionID, _partitionName, -1, null);
    } // PIMigDestPartitionData
    
    public PIMigDestPartitionData (int _partitionID, String _partitionName, int _sharedProcPoolID)
    {
        this(_partitionID, _partitionName, _sharedProcPoolID, null);
    } // PIMigDestPartitionData
    
    public PIMigDestPartitionData (int _partitionID, String _partitionName, String _profileName)
    {
        this(_partitionID, _partitionName, -1, _profileName);
    } // PIMigDestPartitionData
    
    /**
     * Every other ID/name constructor funnels here, so this is the one place that builds a fresh
     * table.
     */
    public PIMigDestPartitionData (int _partitionID, String _partitionName, int _sharedProcPoolID, 
            String _profileName)
    {
        mLparHash = new Hashtable();
        
        setPropHash(mLparHash, KEY_PARTITION_ID, new Integer(_partitionID));
        setPropHash(mLparHash, KEY_PARTITION_NAME, _partitionName);
        // The pool ID is always stored, even as -1, so getSharedProcPoolId returns -1 both when no
        // pool was given and when -1 was passed.
        setPropHash(mLparHash, KEY_SHARED_PROC_POOL_ID, new Integer(_sharedProcPoolID));
        setPropHash(mLparHash, KEY_PROFILE_NAME, _profileName);
    } // PIMigDestPartitionData
    
    /**
     * A missing key gives -1. A value stored under this key that is not an Integer, for example
     * through the Hashtable constructor, throws ClassCastException here.
     */
    public int getPartitionId() {
        Object partIdObj = mLparHash.get(KEY_PARTITION_ID);
        return ( partIdObj == null ? -1 : ((Integer) partIdObj).intValue() );
    } // getPartitionID
    
    public String getPartitionName() {
        return ( (String) mLparHash.get(KEY_PARTITION_NAME) );
    } // getPartitionName
    
    public String getProfileName() {
        return ( (String) mLparHash.get(KEY_PROFILE_NAME) );
    } // getProfileName
    
    public int getSharedProcPoolId() {
        Object sharedProcPoolIdObj = mLparHash.get(KEY_SHARED_PROC_POOL_ID);
        return ( sharedProcPoolIdObj == null ? -1 : ((Integer) sharedProcPoolIdObj).intValue() );
    } // getSharedProcPoolId
    
    public String getSharedProcPoolName() {
        return ( (String) mLparHash.get(KEY_SHARED_PROC_POOL_NAME) ); 
    } // getSharedProcPoolName
    
    /**
     * Passing null leaves any earlier name in place, because setPropHash skips null values; these
     * setters can add or replace an entry but never remove one.
     */
    public void setSharedProcPoolName( String _procPoolName ) {
        setPropHash(mLparHash, KEY_SHARED_PROC_POOL_NAME, _procPoolName); 
    } // setSharedProcPoolName

    public int getSharedMemPoolId() {
        Object sharedMemPoolIdObj = mLparHash.get(KEY_SHARED_MEM_POOL_ID);
        return ( sharedMemPoolIdObj == null ? -1 : ((Integer) sharedMemPoolIdObj).intValue() );
    } // getSharedMemPoolId
    
    /**
     * The int is boxed so the -1 defaults in the getters can be told apart from a missing key
     * inside the table; storing -1 explicitly reads back the same as never setting it.
     */
    public void setSharedMemPoolId ( int _memPoolId ) {
        setPropHash(mLparHash, KEY_SHARED_MEM_POOL_ID, new Integer(_memPoolId) ); 
    } // setSharedMemPoolId
    
    public int getSharedMemPrimaryPgViosId() {
        Object sharedMemPrimaryPagingViosId = mLparHash.get(KEY_SHARED_MEM_PRIMARY_PG_VIOS_ID);
        return ( sharedMemPrimaryPagingViosId == null ? -1 : ((Integer) sharedMemPrimaryPagingViosId).intValue() );
    } // getSharedMemPrimaryPagingViosId
    
    public void setSharedMemPrimaryPgViosId( int _primaryPgViosId ) {
        setPropHash(mLparHash, KEY_SHARED_MEM_PRIMARY_PG_VIOS_ID, new Integer(_primaryPgViosId) ); 
    } // setSharedMemPrimaryPgViosId
    
    public String getSharedMemPrimaryPgViosName() {
        return ( (String) mLparHash.get(KEY_SHARED_MEM_PRIMARY_PG_VIOS_NAME) );
    } // getSharedMemPrimaryPgViosName
    
    public void setSharedMemPrimaryPgViosName( String _primaryPagingViosName ) {
        setPropHash(mLparHash, KEY_SHARED_MEM_PRIMARY_PG_VIOS_NAME, _primaryPagingViosName ); 
    } // setSharedMemPrimaryPgViosName
    
    public String getSharedMemRedundantPgViosChoice() {
        return ( (String) mLparHash.get(KEY_SHARED_MEM_REDUNDANT_PG_VIOS) );
    } // getSharedMemRedundantPgViosChoice
    
    public void setSharedMemRedundantPgViosChoice( String _userAnswer ) {
        setPropHash(mLparHash, KEY_SHARED_MEM_REDUNDANT_PG_VIOS, _userAnswer);
    } // setSharedMemRedundantPgViosChoice
    
    public String getSharedMemPagingDeviceName() {
        return ( (String) mLparHash.get(KEY_SHARED_MEM_PAGING_DEVICE_NAME) );
    }
    
    public void setSharedMemPagingDeviceName( String _pagingDeviceName ) {
        setPropHash(mLparHash, KEY_SHARED_MEM_PAGING_DEVICE_NAME, _pagingDeviceName);
    }
    
    /**
     * Example: built with (3, "lp3"), this prints PartitionId 3, PartitionName lp3, ProfileName
     * null, and -1 for each pool and VIOS ID. The pool name is not included.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("PIMigDestPartitionData:\n");
        sb.append("PartitionId: " + getPartitionId()).append("\n");
        sb.append("PartitionName: " + getPartitionName()).append("\n");
        sb.append("ProfileName: " + getProfileName()).append("\n");
        sb.append("SharedProcPoolId: " + getSharedProcPoolId()).append("\n");
        sb.append("SharedMemPoolId: " + getSharedMemPoolId()).append("\n");
        sb.append("SharedMemPrimaryPgViosId: " + getSharedMemPrimaryPgViosId()).append("\n");
        sb.append("SharedMemPrimaryPgViosName: " + getSharedMemPrimaryPgViosName()).append("\n");
        sb.append("SharedMemPagingDeviceName: " + getSharedMemPagingDeviceName()).append("\n");
        sb.append("SharedMemRedundantPgViosChoice: " + getSharedMemRedundantPgViosChoice());
        
        return ( sb.toString() );
    } // toString
    
    /**
     * Hashtable.put throws NullPointerException on a null value, so this guard is what lets the
     * constructors and setters accept null arguments.
     */
    private void setPropHash (Hashtable _propHash, String _key, Object _value) {
        // null values are not stored
        if (_value != null) {
            _propHash.put(_key, _value);        	
        } // if (_value != null)

    } // setPropHash

    
} // PIMigDestPartitionData

package com.ibm.hmc.idp.client;

import com.ibm.hsc.common.exceptions.PIHscClientException;

import java.util.HashMap;
import java.util.Vector;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * Flag constants share byte values across groups, so a value only has meaning together with the
 * method parameter it is passed to.
 */
public interface VNetwork {
    /*
     * used to indicate that the request is in it's INITIAL state, where the caller only wants to discover how many
     * resources are affected by a request, but does not actually want to change anything.
     */
    static final byte INITIAL_REQUEST = 1;

    /*
     * used to build and return a list of vlans on a specific vswitch
     */
    static final byte VLAN_LIST = 2;

    /*
     * used to build and return a list of vswitches
     */
    static final byte VSWITCH_LIST = 4;

    /*
     * used to build and return details about a vlan
     */
    static final byte VLAN_DETAILS = 8;

    /*
     * used to indicate that the data should be from the perspective of vlans and lpars.
     */
    static final byte VLAN_LPAR_DETAILS = 16;

    /*
     * used to indicate that the data should be from the perspective of vlans and shared ethernet adapters.
     */
    static final byte VLAN_SHARED_ETHERNET_ADAPTER_DETAILS = 32;

    /*
     * Delete goes ahead and deletes the specified resource. In some cases, when other references to this resource
     * exist, the delete will not happen. The HMC should prevent an action that will cause a resource to be deleted if
     * it is in use by someone else. Some classes allow this option to be used to force the delete to happen even though
     * it is referenced by someone else.
     */
    static final byte DELETE = 1;
    /**
     * Equals VLAN_LIST's value of 2; these delete flags belong to the flags parameters of the
     * delete methods.
     */
    static final byte DELETE_FORCE = 2;
    /* 
     * Used to indicate that a vlan should be removed from a tagged list or untagged network, if it is currently 
     * referenced by an active lpar. The INITIAL_REQUEST should be set in the request flags to decide if a referencing
     * lpar is active or offline.
     */
    static final byte REMOVE_VSWITCH_ACTIVE_LPARS = 0x01;
    
    /* 
     * Used to indicate that a vlan should be removed from a tagged list or untagged network, if it is currently 
     * referenced by an offline lpar. In some cases, when other references to this resource
     * exist, the delete will not happen. The HMC should prevent an action that will cause a resource to be deleted if
     * it is in use by someone else.
     */
    static final byte REMOVE_VSWITCH_INACTIVE_REFERENCES = 0x02;
    
    /* 
     * Used to indicate that a vlan should be removed even if it is currently 
     * referenced by an active lpar. The INITIAL_REQUEST should be set in the request flags to decide if a referencing
     * lpar is active or offline.
     */
    static final byte REMOVE_VLAN_ACTIVE_LPARS = 0x04;
    
    /* 
     * Used to indicate that a vlan should be removed even if it is currently 
     * referenced by an offline lpar. In some cases, when other references to this resource
     * exist, the delete will not happen. The HMC should prevent an action that will cause a resource to be deleted if
     * it is in use by someone else.
     */
    static final byte REMOVE_VLAN_INACTIVE_REFERENCES = 0x08;
    
    /* 
     * Used to indicate that of the inuse vlans that are part of a request, only those that 
     * are part of an inactive lpar should be removed from that request.
     */
    final static byte REMOVE_INACTIVE_LPARS = 22;
    
    /* 
     * Used to indicate that the vlans should be removed from all related profiles
     */
    final static byte REMOVE_PROFILES = 50;
    
    /*
     * This is used in cases where there are partitions that have a VLAN as a member but they apply in 
     * an incactive state. Typically this would be when due to Remote restart operations, some partitions are created
     * as part of the remote restart operations.
     */
    static final byte VLAN_PARTITION_DETAILS = 100;

    /**
     * Creates a virtual switch by name and returns nothing.
     */
    public void createVSwitch(String name) throws PIHscClientException;

    /**
     * flags takes DELETE or DELETE_FORCE. The returned HashMap carries the result, for example
     * which resources were affected.
     */
    public HashMap deleteVSwitch(String name, byte flags) throws PIHscClientException;

    /**
     * Renames a switch from oldName to newName.
     */
    public void setVSwitchName(String oldName, String newName) throws PIHscClientException;

    /**
     * Returns the VLANs of one switch, keyed in a HashMap.
     */
    public HashMap getVLans(String vswitchName) throws PIHscClientException;

    /**
     * dataFlags may combine the power-of-two detail bits, for example
     * VLAN_LPAR_DETAILS|INITIAL_REQUEST = 17.
     */
    public HashMap getVLanViewModel(String[] lparNames, UnsignedInt16[] vids, byte dataFlags) throws PIHscClientException;

    /**
     * vid is an unsigned 16-bit CIM value. flags uses the delete or REMOVE_* values, depending on
     * whether references are allowed to block the delete.
     */
    public HashMap deleteVLan(String vswitchName, UnsignedInt16 vid, byte flags) throws PIHscClientException;

    /**
     * Returns switch information as a HashMap.
     */
    public HashMap getVirtualSwitchInfo() throws PIHscClientException;

    /**
     * The last argument is a byte data flag such as VLAN_LPAR_DETAILS.
     */
    public Vector getVSwitchList(String[] profid, UnsignedInt16[] vlanids,byte vlanLparDetails) throws PIHscClientException;
}

/*
 * Stores a list of extended IP address entries in a PropertyBean, one index per entry, under three
 * keys: address config type, prefix length and address. Each getter reads one key at a given
 * index, and the no-argument getters read index 0.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.PropertyBean;

import org.snia.wbem.cim.UnsignedInt8;

public class ExtendedIPaddressBean extends PropertyBean
{
	private static final String ADDR_CONFIG_TYPE  = "ADDR_CONFIG_TYPE";
	private static final String PREFIX_LENGTH = "PREFIX_LENGTH";
	private static final String IP_ADDRESS = "IP_ADDRESS";

	private static final String[] defaultKeys = { ADDR_CONFIG_TYPE, PREFIX_LENGTH, IP_ADDRESS };

	public ExtendedIPaddressBean()
	{
	    super(defaultKeys);
	}
    
	/**
	* Appends one Extended IP Address entry.
	*/
	public void setExtendedIPaddressInfo(UnsignedInt8 value1, String value2, String value3)
	{
		// All three values go to the same index, the current size, so an entry's fields stay
		// aligned; with two entries stored, the new one lands at index 2.
		int sz = size();
		setProperty(ADDR_CONFIG_TYPE, value1, sz);
		setProperty(PREFIX_LENGTH, value2, sz);
		setProperty(IP_ADDRESS, value3, sz);
	}

	public UnsignedInt8 getAddressConfigType()
	{
		return getAddressConfigType(0);
	}

	public UnsignedInt8 getAddressConfigType(int partitionNumber)
	{
		return (UnsignedInt8)getProperty(ADDR_CONFIG_TYPE, partitionNumber);
	}

	public String getPrefixLength()
	{
		return getPrefixLength(0);
	}

	public String getPrefixLength(int partitionNumber)
	{
		return (String)getProperty(PREFIX_LENGTH, partitionNumber);
	}

	public String getIPAddress()
	{
		return getIPAddress(0);
	}

	public String getIPAddress(int partitionNumber)
	{
		return (String)getProperty(IP_ADDRESS, partitionNumber);
	}

	public String toString()
	{
		String s = "\n";
		int len = size();
		// With no entries the result is just a newline and the dashed line.
		for(int i=0; i < len; i++)
		 {
		   s += "Extended IP Address info " + i + ":" + "\n";
                   s += "Address Config Type : " + getAddressConfigType(i) + "\n";
		   s += "Prefix Length : " + getPrefixLength(i) + "\n";
		   s += "IP Address : " + getIPAddress(i) + "\n";
		 }
		 s += "--------------------";
		 return s;
	}




}

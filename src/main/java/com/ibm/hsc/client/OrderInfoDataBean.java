/*
 * Defines the common fields of an order information record, all held as strings in the inherited
 * property store, and turns a chosen list of them into CSV text. A subclass passes its own key
 * list through the keyed constructor or uses the default list. toString visits the requested keys
 * in order and hands each one to appendCsvRecord. Because appendCsvRecord is protected and not
 * final, a subclass can override it to add keys.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.CSVRecord;

public abstract class OrderInfoDataBean extends PIDataBean 
{
	
	protected final static String KEY_SYS_TYPE = "sys_type";
	protected final static String KEY_SYS_SERIAL_NUM = "sys_serial_num";
	protected final static String KEY_ANCHOR_CARD_CCIN = "anchor_card_ccin";
	protected final static String KEY_ANCHOR_CARD_SERIAL_NUM = "anchor_card_serial_num";
	protected final static String KEY_ANCHOR_CARD_ID = "anchor_card_unique_id";
	protected final static String KEY_RESOURCE_ID = "resource_id";
	protected final static String KEY_ACTIVATED_RESOURCES = "activated_resources";
	protected final static String KEY_SEQUENCE_NUM = "sequence_num";
	protected final static String KEY_ENTRY_CHECK = "entry_check";
	
	private final static String[] s_defaultKeys = { KEY_SYS_TYPE, KEY_SYS_SERIAL_NUM, KEY_ANCHOR_CARD_CCIN, KEY_ANCHOR_CARD_SERIAL_NUM, KEY_ANCHOR_CARD_ID, KEY_RESOURCE_ID, KEY_ACTIVATED_RESOURCES, KEY_SEQUENCE_NUM, KEY_ENTRY_CHECK };
	
	public OrderInfoDataBean()
	{
		// The no-argument form registers exactly the nine default keys with the base class.
		this( s_defaultKeys );
	}

	public OrderInfoDataBean( String[] keys )
	{
		super(keys);
	}
	
	public static String[] getDefaultKeys()
	{
		// Returns a copy, so callers cannot change the shared static array.
		return s_defaultKeys.clone();
	}

	/**
	 * Each getter casts to String, so a non-String value stored under one of these keys throws
	 * ClassCastException on read.
	 */
	public String getSysType() { return (String)getProperty(KEY_SYS_TYPE); }
	public String getSysSerialNum() { return (String)getProperty(KEY_SYS_SERIAL_NUM); }
	public String getAnchorCardCcin() { return (String)getProperty(KEY_ANCHOR_CARD_CCIN); }
	public String getAnchorCardId() { return (String)getProperty(KEY_ANCHOR_CARD_ID); }
	public String getAnchorCardSerialNum() { return (String)getProperty(KEY_ANCHOR_CARD_SERIAL_NUM); }
	public String getResourceId() { return (String)getProperty(KEY_RESOURCE_ID); }
	public String getActivatedResources() { return (String)getProperty(KEY_ACTIVATED_RESOURCES); }
	public String getEntryCheck() { return (String)getProperty(KEY_ENTRY_CHECK); }
	public String getSequenceNumber() { return (String)getProperty(KEY_SEQUENCE_NUM); }

	public void setSysType( String value ) { setProperty(KEY_SYS_TYPE, value); }
	public void setSysSerialNum( String value) { setProperty(KEY_SYS_SERIAL_NUM, value ); }
	public void setAnchorCardCcin( String value ) { setProperty(KEY_ANCHOR_CARD_CCIN, value ); }
	public void setAnchorCardId( String value ) { setProperty(KEY_ANCHOR_CARD_ID, value ); }
	public void setAnchorCardSerialNum( String value ) { setProperty(KEY_ANCHOR_CARD_SERIAL_NUM, value ); }
	public void setResourceId( String value ) { setProperty(KEY_RESOURCE_ID, value ); }
	public void setActivatedResources( String value ) { setProperty( KEY_ACTIVATED_RESOURCES, value ); }
	public void setEntryCheck( String value ) { setProperty(KEY_ENTRY_CHECK, value); }
	public void setSequenceNumber( String value ) { setProperty(KEY_SEQUENCE_NUM, value); }
	
	// appends the value for the given key; returns false if the key is not handled here
	protected boolean appendCsvRecord( CSVRecord recordCSV, final String key, final boolean quoteStrings )
	{
		// Each matched key is appended with its value even when that value is null; nothing here
		// filters out unset fields.
		if(KEY_SYS_TYPE.equals(key)) {
			CSVRecord.append(recordCSV, key, getProperty(KEY_SYS_TYPE), quoteStrings);				
		} else if(KEY_SYS_SERIAL_NUM.equals(key)) {
			CSVRecord.append(recordCSV, key, getProperty(KEY_SYS_SERIAL_NUM), quoteStrings);				
		} else if(KEY_ANCHOR_CARD_CCIN.equals(key)) {
			CSVRecord.append(recordCSV, key, getProperty( KEY_ANCHOR_CARD_CCIN), quoteStrings);				
		} else if(KEY_ANCHOR_CARD_ID.equals(key)) {
			CSVRecord.append(recordCSV, key, getProperty( KEY_ANCHOR_CARD_ID), quoteStrings);				
		} else if(KEY_ANCHOR_CARD_SERIAL_NUM.equals(key)) {
			CSVRecord.append(recordCSV, key, getProperty( KEY_ANCHOR_CARD_SERIAL_NUM), quoteStrings);				
		} else if(KEY_RESOURCE_ID.equals(key)) {
			CSVRecord.append(recordCSV, key, getProperty(KEY_RESOURCE_ID), quoteStrings);				
		} else if(KEY_ACTIVATED_RESOURCES.equals(key)) {
			CSVRecord.append(recordCSV, key, getProperty(KEY_ACTIVATED_RESOURCES), quoteStrings);				
		} else if(KEY_ENTRY_CHECK.equals(key)) {
			CSVRecord.append(recordCSV, key, getProperty(KEY_ENTRY_CHECK), quoteStrings);				
		} else if(KEY_SEQUENCE_NUM.equals(key)) {
			CSVRecord.append(recordCSV, key, getProperty(KEY_SEQUENCE_NUM), quoteStrings);				
		} else {
			// Returning false tells an overriding method that this level did not handle the key.
			// toString below ignores the result, so an unmatched key adds nothing to the output.
			return false;
		}
		return true;
	}
	
	@Override
	public String toString(String[] keys, boolean quoteStrings,
			String recordSeparator) 
	{
		CSVRecord recordCSV = new CSVRecord(true, recordSeparator);
		final String[] bundleKeys = keys;
		// Columns follow the order of the keys argument, not the default list; a repeated key is
		// written again each time.
		for(int i=0; i<bundleKeys.length; i++)
		{
			final String key = bundleKeys[i];
			appendCsvRecord( recordCSV, key, quoteStrings);
		}
		return recordCSV.toString();
	}
}

/*
 * Builds a migration-status event from raw RMC text. The base constructor gets the raw text, then
 * each value is read from its own tagged token. Any failure is rethrown as PIHscServerException
 * carrying the raw data, which processEvent passes up to run(). Afterwards the values are only
 * read through the getters and toString.
 */
package com.ibm.hsc.client.rmc;

import com.ibm.hsc.common.exceptions.PIHscServerException;

public class PIRmcMigStatEvent extends PIRmcData{
	private int    m_cmdRc;
	
	private String m_MTMS="";
	private String m_LparID="";
	private String m_streamId;

	private long   m_mspRemainBytes;
	private long   m_mspTotalBytes;
	private long   m_mspBytesSent;
	private long   m_mspBytesReceived;
	private int    m_mspAtiveMigrations;
	private int    m_mspMaxMigrations;
	private int    m_mspMaxReceivedPools;
	private String m_mspMigrationState;
		
	public PIRmcMigStatEvent(String evRawdata) throws PIHscServerException{
		super(evRawdata);
		// Catching Throwable means any failure in the token parsers, number format or otherwise,
		// becomes the same exception.
		try{
				m_cmdRc = parseTokenInt ("#;=CmdRc==");
				m_mspRemainBytes    = parseTokenLong("#;=RemainBytes==");
				m_mspBytesSent      = parseTokenLong("#;=BytesSent==");
				m_mspBytesReceived  = parseTokenLong("#;=BytesReceived==");
				m_mspTotalBytes     = parseTokenLong("#;=TotalBytes==");
				m_mspAtiveMigrations = parseTokenInt("#;=ActiveMigs==");
				m_mspMaxMigrations   = parseTokenInt("#;=MaxMigs==");
				m_mspMaxReceivedPools= parseTokenInt("#;=MaxRecvPools==");
				m_mspMigrationState = parseTokenStr("#;=MigState==");	
				// This stream id is what getStreamId returns, so PIRmcEventMgr.addEvent uses it in
				// the dispatch key.
				m_streamId = parseTokenStr("#;=StreamID==");	
				
		}catch(Throwable t){
			t.printStackTrace(System.out);
			throw new PIHscServerException("Can't parse data "+evRawdata);
		}
	}	
	public String getStreamId(){
		return m_streamId;
	}
	public long getMspRemainBytes(){  return m_mspRemainBytes;   }
	public long getMspTotalBytes(){   return m_mspTotalBytes; }
	public long getMspBytesSent(){    return m_mspBytesSent; }
	public long getMspBytesReceived(){return m_mspBytesReceived;}
	
	public int getMspActiveMigrations(){ return m_mspAtiveMigrations;}
	public int getMspMaxMigrations(){	 return m_mspMaxMigrations; }
	public int getMspMaxReceivedPools(){ return m_mspMaxReceivedPools;}
	public String getMspMigState(){      return m_mspMigrationState;}
	
	/**
	 * The MTMS from the base class forms the other half of the dispatch key.
	 */
	public String getLparMTMS(){ return super.getLparMTMS();}
	public String getLparID(){ return m_LparID; }
	public String getMTMS() {return m_MTMS ;}
	public void printEvent(){		
		super.printEvent();
		System.out.println(toString());
	}
	
	/**
	 * Appends one name=value line per migration field after the base text, each line ending in a
	 * newline.
	 */
	public String toString(){
		String str = super.toString()+"\n";		
		str +="remainBytes="+m_mspRemainBytes+"\n";
		str +="totalBytes="+m_mspTotalBytes+"\n";	
		str +="bytesSent="+m_mspBytesSent+"\n";
		str +="bytesReceived="+m_mspBytesReceived+"\n";		
		
		str +="activeMig="+m_mspAtiveMigrations+"\n";
		str +="maxMigration="+m_mspMaxMigrations+"\n";
		str +="maxReceivedPools="+m_mspMaxReceivedPools+"\n";		
		str +="migrationState="+m_mspMigrationState+"\n";		
		return str;
	}
}

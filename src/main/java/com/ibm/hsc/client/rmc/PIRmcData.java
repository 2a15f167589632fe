/*
 * Parses an indication message made of tags in the form #;=Name==value. The constructor reads the
 * opcode, machine type, serial and partition id and joins them into an LparID*MT*MS key.
 * Subclasses can call the protected parsers to pull further tags from the same stored text. Any
 * failure during construction is rethrown as a PIHscServerException that names the data.
 */
package com.ibm.hsc.client.rmc;

import com.ibm.hsc.common.exceptions.PIHscServerException;

import java.util.StringTokenizer;

/**
 * This is a base class contains methods to parse Indication RMC data stream.
 */
public class PIRmcData {

	private String m_data = "";
	private int m_type; // Event Type 


	private String m_MT = "";
	private String m_MS ="";
	private String m_LparID ="";
	private String m_LparMTMS = "";  // cec parition

	private String m_streamId = null;

	/**
	 * Each value is the first whitespace-separated word after its tag; for "#;=Opcode==5
	 * #;=CecMT==M1 #;=CecMS==S1 #;=LparID==3" the type is 5 and the key is 3*M1*S1. A missing
	 * Opcode tag throws, while a missing LparID only gives null*M1*S1.
	 */
	public PIRmcData(String data) 
		throws PIHscServerException {

			TRC("------- "+data);

			try {
				m_data = data;
				m_type = parseTokenInt("#;=Opcode==");

				m_MT = parseTokenStr("#;=CecMT==");
				m_MS = parseTokenStr("#;=CecMS==");

				m_LparID = parseTokenStr("#;=LparID==");
				
				m_LparMTMS = m_LparID +"*"+m_MT+"*"+m_MS;
								
			} 
			catch (Throwable t) {
				t.printStackTrace(System.out);
				throw new PIHscServerException("Can't parse data "+data);
			}
	}

	public String getLparMTMS() {
		return m_LparMTMS;
	}

	public String getMTMS(){
		return m_MT+"*"+m_MS;
	}

	public String getMT() {
		return m_MT;
	}

	public String getMS() {
		return m_MS;
	}

	public String getLparID() {
		return m_LparID;
	}

	public int getEventType() {
		return m_type;
	}

	public String getStreamId() {
		return m_streamId;				
	}

	public void printEvent() {
		System.out.println("Type/Opcode=" + m_type );
		System.out.println("LparID MTMS=" + this.getLparMTMS());
	}

	public String toString() {
		String out ="";
		out +="Type/Opcode=" + m_type +" ";
		out +="LparID MTMS=" + getLparMTMS() +" ";
		out +="LparID MTMS=" + getLparMTMS() +" ";
		out +="StreamId=" + this.getStreamId();
		return out;
	}

	/**
	 *  Parse 
	 *  #;=TokenName==paramValues
	 *  
	 * @param token
	 * @return
	 * @throws Exception
	 */
	protected String parseTokenLongStr(String token) 
		throws Exception {

			// Unlike parseTokenStr, this keeps everything up to the next #;= tag, so values with
			// spaces survive; if no later tag follows, the rest of the text is returned untrimmed.
			if (m_data.indexOf(token) < 0){
				WARN("Can't find tag "+ token +" in data stream.");
				return null;
			}
	
			String str = m_data.substring(m_data.indexOf(token) + token.length());

			int notused = str.indexOf("#;=");
			// An index of 0, where the next tag follows at once, also takes the untrimmed branch.
			if(notused > 0){
				str = str.substring(0,notused).trim();
			}
			else {
			    WARN("Missing end tag in real time message!");
			}
	
			return str;
		}

	/**
	 * Parse string  for this object data.
	 * @param key
	 */
	protected String parseTokenStr(String key) {
		return parseTokenStr(key, m_data);
	}

	/**
	 * @param token
	 * @param str
	 */
	protected static String parseTokenStr(String token, String str) {
		
	        if ((str == null) || str.length() == 0){
	            return null;
	        }
	        
		if (str.indexOf(token) < 0){
			WARN("Can't find tag "+ token +" in data stream.");
			return null;
		}
			
		str = str.substring(str.indexOf(token) + token.length());
		TRC("str: "+str);
		// StringTokenizer splits on whitespace; an empty or blank remainder makes nextToken throw
		// NoSuchElementException.
		StringTokenizer tokenizer = new StringTokenizer(str);
		str = tokenizer.nextToken().trim();
		
		TRC("parseTokenStr tag="+token+" value="+str);
				
		return str;
		}

	/**
	 * Parse int token
	 * @param token
	 */
	protected int parseTokenInt(String token) {
		return parseTokenInt( token, m_data);
	}

	/**
	 * Parse out an integer token
	 * @param key
	 * @param s
	 */
	protected static int parseTokenInt(String key, String s) {
		
		String tok;
		tok = parseTokenStr(key,s);
		
		TRC("tok="+tok);

		// A null token from a missing tag makes parseInt throw NumberFormatException.
		return Integer.parseInt(tok);		
	}
	
	protected long parseTokenLong(String token) {
		String tok = parseTokenStr(token);
		return Long.parseLong(tok);	
	}

	
	private static void TRC(String s) {
	}

	private static void WARN(String s) {
		System.out.println("WARN: " + s);
	}


}

/*
 * Builds a realtime-message event from raw RMC text. The base constructor gets the text, then the
 * return code and the message are read from tagged tokens, the message through parseTokenLongStr.
 * Any Exception becomes PIHscServerException with the cause's text.
 */
package com.ibm.hsc.client.rmc;

import com.ibm.hsc.common.exceptions.PIHscServerException;

public class PIRmcRTimeMsgEvent extends PIRmcData{
	private int    m_cmdRc;
	private String m_rtimeMsg;

	public PIRmcRTimeMsgEvent(String evRawdata) throws PIHscServerException{
		super(evRawdata);
		try{
			m_cmdRc = super.parseTokenInt ("#;=CmdRc==");
			m_rtimeMsg = super.parseTokenLongStr("#;=CmdMsg==");			
		}catch(Exception e){
			throw new PIHscServerException(e.toString());
		}		
	}

	public String getMT() { return super.getMT() ;}	
	public String getMS() { return super.getMS() ;}	
	public String getMTMS() { return super.getMTMS() ;}	
	public String getLparID() { return super.getLparID() ;}
	public String getRTimeMsg() { return m_rtimeMsg ;}
	
	public void printEvent(){		
		super.printEvent();
		System.out.println("CmdRc="+m_cmdRc);
		System.out.println("RealtimeMsg="+m_rtimeMsg);
	}
}

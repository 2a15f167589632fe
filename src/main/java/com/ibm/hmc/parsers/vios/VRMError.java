/*
 * Holds one error from a VIOS reply: a return code and a stream value, both kept as text. It can
 * render itself back to XML using the element helpers of VRMResponseParser.
 */
package com.ibm.hmc.parsers.vios;

public class VRMError {		
	private String m_errorCode;
	private String m_stream;
	
	/**
	 * These return codes are ints, while m_errorCode holds a String, so comparing the two means
	 * converting one side first.
	 */
	public static int VIOS_INVALID_ARG = 80;
	public static int VIOS_MISSING_ARG = 81;
	public static int VIOS_DATA_BAS_FAIL = 82;
	public static int VIOS_NO_DEVICE = 83;
	public static int VIOS_DEVICE_BUSY = 84;
	public static int VIOS_INVALID_STREAM = 85;
	public static int VIOS_BLOCK_DEVICE_FAILED = 86;
	public static int VIOS_RESOURCE = 87;	
	public static int VIOS_STREAM_FAIL = 88;
	public static int VIOS_INCOMPATIBLE_ARG = 89;
	public static int VIOS_NOT_SUPPORTED = 90;
	
	public VRMError() {
		//do nothing
	}
	
	public void setErrorCode(String errorCode) {
		m_errorCode = errorCode;
	}
	
	public void setStream(String stream) {
		m_stream = stream;
	}
	
	public String getErrorCode() {
		return m_errorCode;
	}
	
	public String getStream() {
		return m_stream;
	}
	
	/**
	 * Builds the error start tag and a CRLF, then <rc>code</rc> and <stream>value</stream>, then
	 * the end tag, each end tag followed by CRLF. For code 82 and stream 0x1F the result is
	 * "<error>\r\n<rc>82</rc>\r\n<stream>0x1F</stream>\r\n</error>\r\n". A null field is written
	 * as the text "null" by StringBuffer.
	 */
	public String toXML() {		
		StringBuffer xml = new StringBuffer();
		
		//<error>
		xml.append(VRMResponseParser.makeStartElement(VRMResponseParser.ErrorHeader));
		xml.append(VRMResponseParser.NewLine);
		
		//		<rc>
		xml.append(VRMResponseParser.makeStartElement(VRMResponseParser.ErrorCodeHeader));
		xml.append(getErrorCode());
		xml.append(VRMResponseParser.makeEndElement(VRMResponseParser.ErrorCodeHeader));
		
		//      <stream>
		xml.append(VRMResponseParser.makeStartElement(VRMResponseParser.ErrorStreamIdentifierHeader));
		xml.append(getStream());
		xml.append(VRMResponseParser.makeEndElement(VRMResponseParser.ErrorStreamIdentifierHeader));
		
		//</error>
		xml.append(VRMResponseParser.makeEndElement(VRMResponseParser.ErrorHeader));
		
		return xml.toString();
	}
}

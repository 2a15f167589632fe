/*
 * Builds binary command packets from a properties file that maps each command name to a
 * comma-separated spec. A packet starts as a copy of PIFSPMessageConstants.DEFAULT_MESSAGE,
 * optionally with four caller bytes at offsets 8 to 11. buildCommand then writes the command code
 * and flag bytes from the spec into fixed offsets and appends the caller's parameters in the order
 * and encoding the spec lists. It pads the packet to at least 40 bytes and finally stamps the
 * total length and pad count into the header. The properties are loaded once in a static
 * initializer and shared by all calls.
 */
package com.ibm.hsc.common.util;

import com.ibm.hmc.logger.HMCLogger;

import java.math.BigInteger;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class PIBuildCommandPacket 
{
	private static java.util.Properties m_configValuesPropObj = null; 

	/**
	 * If loading fails, the exception is logged and m_configValuesPropObj stays null.
	 */
	static
	{
		try
		{
			m_configValuesPropObj = PropertiesLoader.openPropFile("/opt/hsc/data/PIHSCCommandPropFile");
		}catch( Exception exObj )
		{
			HMCLogger.info("acomutlL", ">>>>>>>>>>>>>>>>>> Error opening /opt/hsc/data/PIHSCCommandPropFile", exObj);
			HSCLogUtils.serverLog(exObj,HSCLogUtils._HSCClassLogInfo);
		}
	}

    public static Vector getDefaultCommandPacket()
    {
    	return getDefaultCommandPacket(null); 
    }
		
    /**
     * Copies DEFAULT_MESSAGE as Byte objects, replacing entries 8 to 11 with
     * command_data_string[0..3] when that array is given. The array therefore needs at least four
     * bytes whenever DEFAULT_MESSAGE reaches past index 11. The capacity of 40 matches the minimum
     * size buildCommand pads to.
     */
    public static Vector getDefaultCommandPacket(byte[] command_data_string)
    {
    	Vector cmdpktObj = new Vector(40);
    	
    	for(int i=0; i < PIFSPMessageConstants.DEFAULT_MESSAGE.length; i++)
    	{
    		if((command_data_string != null) && (i > 7 && i < 12))
    			cmdpktObj.addElement( new Byte(command_data_string[i-8]) );
    		else    		
    			cmdpktObj.addElement( new Byte(PIFSPMessageConstants.DEFAULT_MESSAGE[i]) );
    	}
    	
    	return cmdpktObj;
    }

    
	public static byte[] buildCommand(String sCommandName, String [] aParams) throws Exception 
	{
		 return buildCommand(sCommandName, aParams, null);
	}

    public static byte[] buildCommand(String sCommandName, String [] aParams, byte[] command_data_string) throws Exception
    {
    	Vector vCommand = null;
        StringTokenizer stringTokenizer = null;
        String sCommandString = null;
        int nTokens = 0;
        byte numPadBytes = 0;
        // The spec has the form lo1,lo2,hi1,hi2,flags[,types], where the first five tokens are hex
        // bytes and types is a +-separated list such as BYTE+PAD2+CHAR. A null or empty name, an
        // unknown name, or a spec with no tokens is rejected with an Exception.
        if( ((sCommandName != null) && !( sCommandName.equals( "" )  )) ){
            sCommandString = (String)m_configValuesPropObj.get( sCommandName );
            if( sCommandString != null ){
                vCommand = getDefaultCommandPacket(command_data_string);
                stringTokenizer = new StringTokenizer(sCommandString, ",");    
                nTokens = stringTokenizer.countTokens();
            }else{
                String sErrMsg = " Invalid CommandName : " + sCommandName;
                Exception exInvalidCmd = new Exception( sErrMsg );
                throw exInvalidCmd;
            }
        }else{
            Exception exInvalidCmdParams = new Exception( " CommandName can not be null" );
            throw exInvalidCmdParams;
        }
        
        if (nTokens == 0) {
            StringBuffer errString = new StringBuffer()
                    .append(aParams.length)
                    .append(" parameters were specified, but no parameters were ")
                    .append("found in command string: ")
                    .append(sCommandName)
                    .append(" = ")
                    .append(sCommandString);                    

            throw new Exception(errString.toString());
        }
        
        
            // Set command low 
        for(int i = 0; i < 2; i++){
            // The first five tokens are always read, so a shorter spec makes nextToken throw
            // NoSuchElementException. Hex values are narrowed to a byte, so FF becomes -1 and
            // larger values keep only their low 8 bits. These set calls need the default packet to
            // hold at least 22 bytes.
            byte value = (byte)Integer.valueOf(stringTokenizer.nextToken().trim(), 16).intValue();
            vCommand.set(12+i, new Byte(value));
        }
    
            // Set command High
        for(int i = 0; i < 2; i++){
            byte value = (byte)Integer.valueOf(stringTokenizer.nextToken().trim(), 16).intValue();
            vCommand.set(20+i, new Byte(value));
        }

        // Set the user flags 
        byte value = (byte)Integer.valueOf(stringTokenizer.nextToken().trim(), 16).intValue();
        vCommand.set(14, new Byte(value));

            // Proceed with parameters.
        if( aParams != null ){
            int k = 0;
            // Read only when aParams is non-null, so the spec must then have a sixth token. Types
            // are matched case-insensitively. Each non-PAD type consumes the next element of
            // aParams, so the array needs one entry per non-PAD type.
            String sParamString = stringTokenizer.nextToken();
            StringTokenizer stringParamsTokenizer = new StringTokenizer(sParamString, "+");
            int nParamTokens = stringParamsTokenizer.countTokens();
            while( stringParamsTokenizer.hasMoreTokens() ){
                String sParamType = stringParamsTokenizer.nextToken().trim().toUpperCase();
                // PAD appends one zero byte and PADn appends n of them, so PAD3 gives three zeros.
                if( sParamType.startsWith("PAD") ){
                    /////// Pad parameters            
                    String sCount = sParamType.substring(3);
                    int nCount = 1;
                    if( sCount.length() > 0 ){
                        nCount = Integer.parseInt( sCount );
                    }
                    for (int i = 0; i < nCount; i++) {
                        vCommand.addElement(new Byte((byte)0));
                    }
                }else{
                    /////// Non pad parameters
                    String sParam = aParams[k++];
                    String sParamOrig = sParam;
                    sParam = sParam.trim();
                    // BYTE is parsed as decimal and cast to a byte, so 300 is stored as 44.
                    if( sParamType.equals("BYTE") == true ){
                        /////// BYTE parameter
                        byte b = (byte)Integer.valueOf(sParam, 10).intValue();
                        vCommand.addElement(new Byte(b));
                    }else if( sParamType.equals("CHAR") == true || sParamType.equals("DATA") == true ){
                        /////// CHAR and DATA parameters
                        byte [] aBytes = null;
                        // DATA is a hex string decoded by ByteUtilities and added without a
                        // terminator. CHAR uses the platform default charset and is followed by a
                        // zero byte.
                        if( sParamType.equals("DATA")== true ) {
                            aBytes = ByteUtilities.hexStringToByteArray(sParam);
                        }else{
                            aBytes = sParam.getBytes();
                        }
                        for (int i = 0; i < aBytes.length; i++) {                        
                            vCommand.addElement(new Byte(aBytes[i]));
                        }
                        if( sParamType.equals("CHAR") ){
                            vCommand.addElement(new Byte((byte)0)); // terminating null char
                        }                        
                    }else if( sParamType.equals("SHORT") == true ){
                        //////// SHORT parameter
                        int iValue = Integer.parseInt(sParam);
                        
                        for( int i = 0; i < 2; i++) {
                            // SHORT writes the low 16 bits big-endian, so 258 gives 01 02.
                            byte bParamValue = (byte)(( iValue >> ((1-i)*8) )&0xff);
                            vCommand.addElement(new Byte(bParamValue));
                        }
                    }else if( sParamType.equals("INT") == true ){
                        /////// INT parameter
                        long lValue = Long.parseLong(sParam);
                        for( int i = 0; i < 4; i++) {
                            // INT parses a long and writes its low 32 bits big-endian, so
                            // 4294967295 gives FF FF FF FF.
                            byte bParamValue = (byte)(( lValue >> ((3-i)*8) )&0xffL);
                            vCommand.addElement(new Byte(bParamValue));
                        }
                    }else if(sParamType.equals("LONG") == true){
                        /////// LONG parameter
                        BigInteger biValue = new BigInteger(sParam);
                        // LONG goes through BigInteger, whose longValue keeps the low 64 bits, so
                        // unsigned values up to 2^64-1 fit in the eight big-endian bytes.
                        long lVal = biValue.longValue();
                        for( int i = 0; i < 8; i++) {
                            byte bParamValue = (byte)(( lVal >> ((7-i)*8) )&0xffL);
                            vCommand.addElement(new Byte(bParamValue));
                        }
                    }else{
                        //////// Unknown parameter type.
                        throw new Exception("Unsupported parameter type: " + sParamType 
                                + ", in command string: " + sCommandName 
                                + " = " + sCommandString);
                    }
                }
            }
        }
        
            // Padding 
        numPadBytes=0;
        // A packet shorter than 40 bytes is zero-filled to 40, with numPadBytes counting the added
        // bytes. A longer packet gets no padding, and the count stays 0.
        while (vCommand.size() < 40) 
        {
             numPadBytes++;
            // Add padd byte to Packet
            vCommand.addElement(new Byte((byte)0));
        }

            // Update Message Length 
        int cmdVectorSize = vCommand.size();
        byte[] aCommandBytes = new byte[cmdVectorSize];
        for (int i = 0; i < aCommandBytes.length; i++) {
            aCommandBytes[i] = ((Byte)vCommand.elementAt(i)).byteValue();
        }
        // The total size, padding included, is written big-endian into bytes 4 to 7, and the pad
        // count into byte 15. For example, a 34-byte packet padded to 40 gets 00 00 00 28 and 6.
        for(int i = 0; i < 4; i++){
            byte b = (byte)((cmdVectorSize >> ((3-i)*8) )&0xff);
            aCommandBytes[4+i] = b;
        }
        aCommandBytes[15] = numPadBytes;

        return aCommandBytes;
    }
    
   
}

package com.ibm.hsc.common.util;

/**
 * CmdExtendedError provides an access mechanism for extended error information.
 */

public class CmdExtendedError {
	
    // Remote error information
	private byte [] m_errorData;

    // Sizes of the length prefix and the modifier
    private static final int LENGTH_SIZE   = 2;
    private static final int MODIFIER_SIZE = 2;

    // Sizes
    private static final int ERROR_CODE_SIZE = 4;

    // Offsets
    private static final int ERROR_CODE_OFFSET   = LENGTH_SIZE + 0;
    private static final int ERROR_PARMS_OFFSET  = MODIFIER_SIZE + ERROR_CODE_SIZE;
    
    // Boundary
    private static final int BOUNDARY = 4;
    
    /**
     * Creates an empty extended error.
     */
    public CmdExtendedError () {
        m_errorData = new byte [ERROR_PARMS_OFFSET];
    }

    /**
     * Creates an ExtendedError POJO with byte array containing a valid
     * Extended Error Structure.
     */
    public CmdExtendedError (byte [] errorData) {
        setErrorData(errorData);
    }

    /**
     * Gets the error code.
     *
     * @return the error code
     */
    public final long extractErrorCode () {
        long errorCode = 0;
        long mask      = 0xFFFFFFFF;
        
        for (int index=0; index < ERROR_CODE_SIZE; index++)
            errorCode |= (m_errorData[index + ERROR_CODE_OFFSET] << (8 * (ERROR_CODE_SIZE - 1 - index))) &
                         (mask >>> 32 + index * 8);
        
        return errorCode;
    }
    
    /**
     * Gets the modifier.
     *
     * @return the modifier.
     */
    public final int extractModifier () {
        int modifier = 0;
        int mask     = 0xFFFFFFFF;
        
        for (int index=0; index < MODIFIER_SIZE; index++)
            modifier |= (m_errorData[index] << (8 * (MODIFIER_SIZE - 1 - index))) &
                        (mask >>> 16 + index * 8);
        
        return modifier;
    }
    
    /**
     * Gets the byte array containing the error data for an exception.
     *
     * @return a byte array containing the error data for an exception.
     */
    public final byte [] getError () {
        int totalLength   = LENGTH_SIZE + m_errorData.length;
        int lengthInBytes = totalLength;
        byte [] error = new byte [totalLength];
        
        // Add length information.
        for (int index=0; index < LENGTH_SIZE; index++)
            error[index] = (byte)((lengthInBytes >> (8 * (LENGTH_SIZE - 1 - index))) & 0xFF);
        
        // Add the error.
        byte [] res = ByteUtilities.byteCopy(error, LENGTH_SIZE, m_errorData,
                                             0, m_errorData.length);                                                   
            
        return res;
    }
    
    /**
     * Gets the byte array containing the exception error data.
     *
     * @return a byte array containing the exception error data.
     */
    public final byte [] getErrorData () {
        return m_errorData;
    }
    
    /**
     * Gets the byte array containing the error parameters.
     *
     * @return a byte array containing the error parameters.
     */
    public final byte [] getErrorParms () {
        int length = m_errorData.length - LENGTH_SIZE - ERROR_CODE_SIZE;
        
        return ByteUtilities.byteCopy(new byte[0], 0, m_errorData,
                                      ERROR_PARMS_OFFSET, length);
    }
    
    /**
     * Gets the overall length of the error. This includes the 2-byte length
     * plus the size of the error.
     *
     * @return the length of this error.
     */
    public final int getLength () {
        return LENGTH_SIZE + m_errorData.length;
    }
    
    /**
     * Sets the error code. The ERROR_CODE_SIZE bytes at offset ERROR_CODE_OFFSET
     * of the internal error array are reserved for the error code.
     *
     * @param errorCode the error code.
     */
    public final void setErrorCode (long errorCode) {
        byte [] bytes = new byte [ERROR_CODE_SIZE];
        
        // Default values of byte array are 0, just set the utilized
        // bytes in this error-code.
        for (int index=0; index < ERROR_CODE_SIZE; index++)
            bytes[index] = (byte)((errorCode >> (8 * (ERROR_CODE_SIZE - 1 - index))) & 0xFF);

        // Copy the extracted bytes into the part of the
        // internal array that is reserved for the error code.
        m_errorData = ByteUtilities.byteCopy(m_errorData, ERROR_CODE_OFFSET, bytes,
                                             0, ERROR_CODE_SIZE);
    }

    /**
     * Sets the error data.
     *
     * @param errorData the data for this error.
     */
    public final void setErrorData (byte [] errorData) {
        // Valid byte array at this point?
        if (errorData == null)
            errorData = new byte [0];
        
        // Does byte array have the minimum required? Copy what we can.
        if (errorData.length < ERROR_PARMS_OFFSET) {
            byte [] result = new byte [ERROR_PARMS_OFFSET];
            
            m_errorData = ByteUtilities.byteCopy(result, 0, errorData, 0,
                                                 errorData.length);                                       
        } else {
            m_errorData = errorData.clone();
        }
    
        // Add extra bytes if the buffer is not boundary-aligned.
        int extra = (m_errorData.length - LENGTH_SIZE) % BOUNDARY;
        if (extra > 0)
            m_errorData = ByteUtilities.byteCat(m_errorData, new byte [extra]);
    }

    /**
     * Sets the error parameters. The parameter byte array is placed after the
     * error code position.
     *
     * @param errorParms the error parameters field data for this exception
     */
    public final void setErrorParms (byte [] errorParms) {
        // Append the error parms to the current Extended Error Structure.
        m_errorData = ByteUtilities.byteCopyAndTrim(m_errorData, ERROR_PARMS_OFFSET, errorParms,
                                                    0, errorParms.length);
        
        // Add extra bytes if the parms are not boundary-aligned.
        int extra = errorParms.length % BOUNDARY;
        if (extra > 0)
            m_errorData = ByteUtilities.byteCat(m_errorData, new byte [extra]);
    }
    
    /**
     * Sets the modifier. The MODIFIER_SIZE bytes at the start of the internal
     * error array are reserved for the modifier.
     *
     * @param modifier modifier for this error.
     */
    public final void setModifier (int modifier) {
        byte    [] bytes = new byte [MODIFIER_SIZE];
        
        for (int index=0; index < MODIFIER_SIZE; index++)
            bytes[index] = (byte)((modifier >> (8 * (MODIFIER_SIZE - 1 - index))) & 0xFF);

        m_errorData = ByteUtilities.byteCopy(m_errorData, 0, bytes,
                                             0, MODIFIER_SIZE);
    }
}

/*
 * Holds per-item results in an indexed PropertyBean. For each item index it keeps a frame side
 * string, an UnsignedInt8 return code, an UnsignedInt8 return data value and an exception message.
 * Every getter and setter passes its key and itemindex to the inherited indexed getProperty or
 * setProperty, so a value is read back with the same index it was set under.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.PropertyBean;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Holds the frame side, return code, return data and exception message
 * for each item.
 */

public class PIFrameReturnBean extends PropertyBean
{

	public static int LOCATION_CODE_ERROR = 0x27;
	private static final String FRAME_SIDE = "FRAME_SIDE";
	private static final String RETURN_CODE = "RETURN_CODE";
	private static final String RETURN_DATA = "RETURN_DATA";
	private static final String EXCEPTION_MESSAGE = "Exception";
	
        private static final String[] frameReturnKeys =
        {
                FRAME_SIDE,
                RETURN_CODE,
                RETURN_DATA,
                EXCEPTION_MESSAGE,
        };

	/**
	 * Registers the four keys with the superclass; the accessors below use only these keys.
	 */
	public PIFrameReturnBean()
        {
                super(frameReturnKeys);
        }

        public String getFrameSide(int itemindex)
        {
                return (String)getProperty(FRAME_SIDE, itemindex);
	}
        /**
         * Return code and return data are both UnsignedInt8 but sit under separate keys, so
         * setting one leaves the other unchanged.
         */
        public UnsignedInt8 getReturnCode(int itemindex)
        {
                return (UnsignedInt8)getProperty(RETURN_CODE, itemindex);
        }
        public UnsignedInt8 getReturnData(int itemindex)
        {
                return (UnsignedInt8)getProperty(RETURN_DATA, itemindex);
        }

        public void setFrameSide(String value, int itemindex)
        {
                setProperty(FRAME_SIDE, value, itemindex);
        }
        public void setReturnCode(UnsignedInt8 value, int itemindex)
        {
                setProperty(RETURN_CODE, value, itemindex);
        }
        public void setReturnData(UnsignedInt8 value, int itemindex)
        {
                setProperty(RETURN_DATA, value, itemindex);
        }

        public void setExceptionMessage(String value, int itemindex)
        {
                setProperty(EXCEPTION_MESSAGE, value, itemindex);
        }
	public String getExceptionMessage(int itemindex)
        {
                return (String)getProperty(EXCEPTION_MESSAGE, itemindex);
        }
}

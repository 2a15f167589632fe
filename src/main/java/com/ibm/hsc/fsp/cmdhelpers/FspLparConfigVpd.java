package com.ibm.hsc.fsp.cmdhelpers;

import com.ibm.hsc.common.exceptions.PIHscCmdMgrException;
import com.ibm.hsc.common.util.ByteUtilities;
import com.ibm.hsc.fsp.FSPCmdMgr;

import java.util.Hashtable;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class represents the configuration vpd of an LPAR. It can be built 
 * from given vpd data or initialized with a call to 
 * <code>getLparConfigVpdCmd</code>.
 */
public class FspLparConfigVpd {
    /**
     * Null until the constructor with data or getLparConfigVpdCmd has run; toString prints an
     * empty value for it in that case.
     */
    private String mLogicalSerial;
    /**
     * The OS fields default to zero, so a vpd shorter than 8 bytes leaves them all at zero.
     */
    private UnsignedInt16 mOsProduct = new UnsignedInt16(0); 
    private UnsignedInt8 mOsVersion = new UnsignedInt8((short) 0);
    private UnsignedInt8 mOsRelease = new UnsignedInt8((short) 0);
    private UnsignedInt8 mOsModLevel = new UnsignedInt8((short) 0); 
    private UnsignedInt16 mOsDriver = new UnsignedInt16(0);
    private UnsignedInt16 mOsFixLevel = new UnsignedInt16(0);
    
    // PHYP command and parameter names.
    private static final String GET_LPAR_CONFIG_VPD = "GET_LPAR_CONFIG_VPD";
    private static final String SERIAL_NUMBER = "SERIAL_NUMBER";
    private static final String VERSION = "VERSION";
    
    public String toString()
    {   
        String s = "logicalSerial="; 
        if (mLogicalSerial != null)
            s += mLogicalSerial;
        StringBuffer sb = new StringBuffer("osProduct=");
        sb.append(mOsProduct.toString()).append(";"); 
        sb.append("osVersion=").append(mOsVersion.toString()).append(";"); 
        sb.append("osRelease=").append(mOsRelease.toString()).append(";");
        sb.append("osModLevel=").append(mOsModLevel.toString()).append(";");
        sb.append("osDriver=").append(mOsDriver.toString()).append(";");
        sb.append("osFixLevel=").append(mOsFixLevel.toString());
        return s + "; " + sb.toString();
    }
    
    /**
     * Default constructor.
     */
    FspLparConfigVpd() { }
    
    /**
     * Constructor from already retrieved vpd data.
     * 
     * @param vpd   the contents of the VERSION field
     * @param serialNumber    the contents of the SERIAL_NUMBER field
     */
    FspLparConfigVpd(byte[] vpd, String serialNumber)
    {
        setInstValues(vpd, serialNumber);
    }
    
    /**
     * Decodes the 8-byte version layout: bytes 0-1 product, 2 version, 3 release, high nibble of 4
     * mod level, low 12 bits of 4-5 driver, 6-7 fix level. Example: bytes 4-5 of 0x35 0x12 give
     * mod level 3 and driver 0x0512.
     */
    private void setInstValues(byte[] vpd, String logicalSerial)
    {
        this.mLogicalSerial = logicalSerial;
        // Shorter arrays are ignored without error and keep the previous OS values; a null vpd
        // throws NullPointerException.
        if (vpd.length >= 8 )
        {
            mOsProduct = new UnsignedInt16((short)(ByteUtilities.byteArrayToShort(vpd, 0) & 0xffff)); 
            mOsVersion = new UnsignedInt8((short)(vpd[2] & 0xff));
            mOsRelease = new UnsignedInt8((short)(vpd[3] & 0xff));
            mOsModLevel = new UnsignedInt8((short)((vpd[4] & 0xff) >> 4));
            // the high nibble of byte 4 is the mod level; only the low nibble belongs to the driver
            vpd[4] &=  0x0F;
            mOsDriver = new UnsignedInt16((short)(ByteUtilities.byteArrayToShort(vpd, 4) & 0xffff));
            mOsFixLevel = new UnsignedInt16((short)(ByteUtilities.byteArrayToShort(vpd, 6) & 0xffff));
        }
    }
    
    /**
     * Calls the phyp interface and sets the instance class variables.
     * @param cmd
     * @param parId
     * @return Reference of this object
     * @throws PIHscCmdMgrException 
     */
    FspLparConfigVpd getLparConfigVpdCmd(FSPCmdMgr cmd, UnsignedInt16 parId)
        throws PIHscCmdMgrException {
        Hashtable ht = cmd.doPhypCommand(GET_LPAR_CONFIG_VPD, 
            new String[] { parId.toString() });
        byte[] vpd = (byte[]) ht.get(VERSION);
        // trim() throws NullPointerException if the reply holds no SERIAL_NUMBER entry.
        String logicalSerial = ((String) ht.get(SERIAL_NUMBER)).trim();
        setInstValues(vpd, logicalSerial);
        return this;
    }
    

    /**
     * @return The logical serial number of the LPAR
     */
    public String getLogicalSerialNum() { return mLogicalSerial; }
    public UnsignedInt16 getOsProduct()   { return mOsProduct; }
    public UnsignedInt8 getOsVersion()   { return mOsVersion; }
    public UnsignedInt8 getOsRelease()   { return mOsRelease; }
    public UnsignedInt8 getOsModLevel()   { return mOsModLevel; }
    public UnsignedInt16 getOsDriver()   { return mOsDriver; }
    public UnsignedInt16 getOsFixLevel()   { return mOsFixLevel; }
}

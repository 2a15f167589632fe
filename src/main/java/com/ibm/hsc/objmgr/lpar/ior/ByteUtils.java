package com.ibm.hsc.objmgr.lpar.ior;

import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * This class provides utilities to convert between 
 * bytes arrays and UnsignedInt numbers
 */
public class ByteUtils {
    
    /**
     * Gets a byte[] representing a UnsignedInt64 object
     * @param ui
     * @return byte[8]
     */
    public static byte[] getBytesUint64(UnsignedInt64 ui) {

        // Little-endian layout: index 0 holds the least significant byte, index 7 the most
        // significant. For example, 0x0102 becomes {0x02, 0x01, 0, 0, 0, 0, 0, 0}.
        final byte [] packed = new byte [8];
        final long l = ui.longValue();
        packed [7] = (byte) ((l >> 0x38L) & 0xFFL);
        packed [6] = (byte) ((l >> 0x30L) & 0xFFL);
        packed [5] = (byte) ((l >> 0x28L) & 0xFFL);
        packed [4] = (byte) ((l >> 0x20L) & 0xFFL);
        packed [3] = (byte) ((l >> 0x18L) & 0xFFL);
        packed [2] = (byte) ((l >> 0x10L) & 0xFFL);
        packed [1] = (byte) ((l >> 0x08L) & 0xFFL);        
        packed [0] = (byte) ((l >> 0x00L) & 0xFFL);

        return packed;
    }
    
    /**
     * Gets a UnsignedInt64 object from a byte[8]
     * @param packed
     * @return UnsignedInt64
     */
    public static UnsignedInt64 getUint64(byte [] packed) {

        long l = 0;
        // Each byte is masked with 0xFF so a negative byte does not sign-extend. The upper four
        // bytes are widened to long before shifting, because an int shift past 31 bits would wrap.
        l = ((long) (packed [7] & 0xFF) << 0x38L) |
            ((long) (packed [6] & 0xFF) << 0x30L) |
            ((long) (packed [5] & 0xFF) << 0x28L) |
            ((long) (packed [4] & 0xFF) << 0x20L) |
            ((long) (packed [3] & 0xFF) << 0x18L) |
            ((packed [2] & 0xFF) << 0x10L) |
            ((packed [1] & 0xFF) << 0x08L) |
            ((packed [0] & 0xFF) << 0x00L);
        
        // The caller must pass at least 8 bytes, in the same little-endian order that
        // getBytesUint64 writes.
        return new UnsignedInt64(String.valueOf(l));
    }
    
    /**
     * Gets a byte[] representing a UnsignedInt32 object
     * @param ui
     * @return bytes[4]
     */
    public static byte[] getBytesUint32(UnsignedInt32 ui) {
        
        final byte [] packed = new byte [4];
        final long l = ui.longValue();
        // Only the low 32 bits of the value are kept, least significant byte first. For example,
        // 0x0A0B0C0D becomes {0x0D, 0x0C, 0x0B, 0x0A}.
        packed [3] = (byte) ((l >> 0x18L) & 0xFF);
        packed [2] = (byte) ((l >> 0x10L) & 0xFF);
        packed [1] = (byte) ((l >> 0x08L) & 0xFF);        
        packed [0] = (byte) ((l >> 0x00L) & 0xFF);

        return packed;
    }
    
    /**
     * Gets a UnsignedInt32 object from a byte[4]
     * @param packed
     * @return UnsignedInt32
     */
    public static UnsignedInt32 getUint32(byte [] packed) {
        
        // Byte 3 is widened to long before the shift. Shifting an int left by 24 would make the
        // result negative whenever that byte is 0x80 or higher.
        long l = ((long) (packed [3] & 0xFF) << 0x18L) |
                 ((packed [2] & 0xFF) << 0x10L) |
                 ((packed [1] & 0xFF) << 0x08L) |
                 ((packed [0] & 0xFF) << 0x00L);
             
        return new UnsignedInt32(l);
    }

    /**
     * Gets a byte[] representing a UnsignedInt16 object
     * @param ui
     * @return bytes[2]
     */
    public static byte[] getBytesUint16(UnsignedInt16 ui) {
        
        final byte [] packed = new byte [2];
        final int i = ui.intValue();
        // Only the low 16 bits are kept. For example, 0x1234 becomes {0x34, 0x12}.
        packed [1] = (byte) ((i >> 0x08) & 0xFF);        
        packed [0] = (byte) ((i >> 0x00) & 0xFF);

        return packed;
    }
    
    /**
     * Gets a UnsignedInt16 object from a byte[2]
     * @param packed
     * @return UnsignedInt16
     */
    public static UnsignedInt16 getUint16(byte [] packed) {
        
        // Both bytes are masked with 0xFF, so the result is always in the range 0..65535.
        int l = ((packed [1] & 0xFF) << 0x08) |
                ((packed [0] & 0xFF) << 0x00);
                 
        return new UnsignedInt16(l);
    }

    /**
     * Gets a byte[] representing a UnsignedInt8 object
     * @param ui
     * @return bytes[1]
     */
    public static byte[] getBytesUint8(UnsignedInt8 ui) {
        
        final byte [] packed = new byte [1];
        packed [0] = (byte) (ui.intValue() & 0xFF);

        return packed;
    }
    
    /**
     * Gets a UnsignedInt8 object from a byte[1]
     * @param packed
     * @return UnsignedInt8
     */
    public static UnsignedInt8 getUint8(byte [] packed) {
        
        // Masking with 0xFF maps a signed byte such as -1 to 255.
        short l = (short) (packed [0] & 0xFF);
                 
        return new UnsignedInt8(l);
    }

}

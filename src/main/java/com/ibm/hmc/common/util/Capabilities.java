/*
 * Turns an array of capability bytes into bits, reading each byte from its most significant bit
 * down, so byte i supplies bits 8*i through 8*i+7. Both constructors and both reset methods clear
 * the set, refill it and log the result. Subclasses read the flags through the inherited BitSet
 * methods.
 */
package com.ibm.hmc.common.util;

import com.ibm.hmc.logger.HMCLogger;

import java.util.BitSet;

import org.snia.wbem.cim.UnsignedInt8;

/**
 * Bit set of capabilities, filled from bytes with the most significant bit
 * of the first byte as bit 0.
 */
public abstract class Capabilities extends BitSet
{
    protected static final UnsignedInt8[] EMPTY_CAPABILITIES = new UnsignedInt8[0];
    
    /**
     * Set only by the UnsignedInt8 constructor: it stays null after the byte constructor, and
     * neither reset method changes it, so getUnsignedInt8Array can differ from the current bits.
     */
    private UnsignedInt8[] cap = null;
    
    public Capabilities(UnsignedInt8[] cap)
    {
        this.cap = cap;
        convertToBitSet(cap);
    }

    public Capabilities(byte[] cap)
    {
        convertBytesToBitSet(cap);
    }

    public UnsignedInt8[] getUnsignedInt8Array() {
        return cap;
    }
    
    public void reset(UnsignedInt8[] cap) {
        convertToBitSet(cap);
    }
    
    public void reset(byte[] cap) {
        convertBytesToBitSet(cap);
    }
    
    protected void convertToBitSet(UnsignedInt8[] cap)
    {
        this.clear();
        if (null == cap) return;
        
        int index = 0;
        for (int i = 0; i < cap.length; i++)
        {
            // Example: the values 0xA0 then 0x01 set bits 0, 2 and 15; the 0xFF mask keeps only
            // the low eight bits of each value.
            int value = cap[i].intValue() & 0xFF;
            int mask = 0x80;
            for (; mask > 0; mask >>= 1, index++)
            {
                if (0 < (value & mask))
                {
                    this.set(index);
                }
            }
        }
        HMCLogger.log("capabilities: "+toString());
    }

    protected void convertBytesToBitSet(byte[] cap)
    {
        // Old bits are cleared first; unlike convertToBitSet this does not accept null, so a
        // null array throws.
        this.clear();
        int index = 0;
        for (int i = 0; i < cap.length; i++)
        {
            int value = (int)cap[i] & 0xFF;
            int mask = 0x80;
            for (; mask > 0; mask >>= 1, index++)
            {
                if (0 < (value & mask))
                {
                    this.set(index);
                }
            }
        }
        HMCLogger.log("capabilities: "+toString());
    }
}

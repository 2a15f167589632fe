package com.ibm.hmc.propertybean.cec;

import com.ibm.hsc.common.util.PropertyBean;
import com.ibm.hsc.rep.client.RClientObject;

import org.snia.wbem.cim.UnsignedInt16;

/**
 * Represent an available number of increments to be used for COD in this
 * server.
 *
 */
public class CodActivationIncrementBean extends PropertyBean 
{
	/**
     * Key used to access the processor onoff increment value.
     */
    private static final String KEY_PROC_ONOFF = "OnoffProcKey";

    /**
     * Key used to access the processor metered increment key.
     */
    private static final String KEY_PROC_METERED = "MeteredProcKey";
    
    /**
     * Key used to access the memory onoff increment key.
     */
    private static final String KEY_MEMORY_ONOFF = "OnoffMemoryKey";
    
    /**
     * Key used to access the memory metered increment key.
     */
    private static final String KEY_MEMORY_METERED = "MeteredMemoryKey";
    
	/**
	 * The keys for the PropertyBean
	 */
	private static final String[] BEAN_KEYS = {KEY_PROC_ONOFF, KEY_PROC_METERED, KEY_MEMORY_ONOFF, KEY_MEMORY_METERED};	
    
	/**
     * Constructor which calls the super class and sets all of the fields
     * to the values passed to the constructor.
     * 
     * @param onOffProc UnsignedInt16 The number of available onOff processor increments
     * @param meteredProc UnsignedInt16 The number of available metered processor increments
     * @param onOffMemory UnsignedInt16 The number of available onOff memory increments
     * @param meteredMemory UnsignedInt16 The number of available metered memory increments
     */
    public CodActivationIncrementBean(UnsignedInt16 onOffProc, UnsignedInt16 meteredProc,
									   UnsignedInt16 onOffMemory, UnsignedInt16 meteredMemory) 
    {
        // The key list has to be handed to the superclass before any setProperty call.
        super(BEAN_KEYS);
        
        setProperty(KEY_PROC_ONOFF,onOffProc);
        setProperty(KEY_PROC_METERED,meteredProc);
        setProperty(KEY_MEMORY_ONOFF,onOffMemory);
        setProperty(KEY_MEMORY_METERED,meteredMemory);
        
    }
	
    /**
     * Constructor which reads the increments from a client object. The
     * metered memory increment is left unset.
     * 
     * @param codIncrements2 client object holding the COD increments
     */
    public CodActivationIncrementBean(RClientObject codIncrements2) 
    {
    	// Always passes null for the metered memory increment, so getMeteredMemoryIncrement
    	// returns null for beans built this way. A missing property in the client object also
    	// becomes null here, and a value of another type fails the cast.
    	this((UnsignedInt16)codIncrements2.getProperty("OnoffCodProcIncrement"), 
    		 (UnsignedInt16)codIncrements2.getProperty("MeteredCodProcIncrement"),
    		 (UnsignedInt16)codIncrements2.getProperty("OnoffCodMemIncrement"),
    		 null);
        
    }
    
	/**
     * Get the processor on/off increment from the bean.
     * 
     * @return Processor on off increment as UnsignedInt16
     */
    public UnsignedInt16 getOnOffProcIncrement() 
    {
    	return (UnsignedInt16)getProperty(KEY_PROC_ONOFF);
    }
    
    /**
     * Get the processor metered increment from the bean.
     * 
     * @return processor metered increment
     */
    public UnsignedInt16 getMeteredProcIncrement() 
    {
    	return (UnsignedInt16)getProperty(KEY_PROC_METERED);
    }
    
    /**
     * Get the memory on/off increment from the bean.
     *
     * @return memory on/off increment
     */
    public UnsignedInt16 getOnOffMemoryIncrement()
    {    	
    	return (UnsignedInt16)getProperty(KEY_MEMORY_ONOFF);
    }
    
    /**
     * Get the memory metered increment from the bean.
     *
     * @return memory metered increment
     */
    public UnsignedInt16 getMeteredMemoryIncrement()
    {    
    	// Callers should expect null when the bean was built from an RClientObject.
    	return (UnsignedInt16)getProperty(KEY_MEMORY_METERED);
    }
}

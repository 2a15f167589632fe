/*
 * Carries the data for releasing partition memory, all stored in the inherited property bean under
 * four private keys. That data is a set of indexed partition beans, the total memory that can be
 * released, the memory required and a memory type code.
 */
package com.ibm.hsc.client;

import com.ibm.hsc.common.util.PropertyBean;

import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt8;

/**
 * <P>Used for passing information about a partition and it's memory
 * allocation from the Hardware Service Console.</P>
 */
public class ReleasePartitionBean extends PropertyBean {    
    
    // Key values into the array
    public final static short MEMORY_TYPE_ENTITLED = 0;
    /**
     * Memory type codes for setMemoryType: 0 means entitled and 1 means physical.
     */
    public final static short MEMORY_TYPE_PHYSICAL = 1;
    
    private final static String LPAR_DATA_BEAN = "LPAR_DATA_BEAN";
    private final static String TOTAL_MEMORY_CAN_BE_RELEASED = "TOTAL_MEMORY_CAN_BE_RELEASED";
    private final static String MEMORY_REQUIRED = "MEMORY_REQUIRED";
    private final static String MEMORY_TYPE = "MEMORY_TYPE";
    
    private static final String[] ReleasePartitionKeys = {
        LPAR_DATA_BEAN,
        TOTAL_MEMORY_CAN_BE_RELEASED,
        MEMORY_REQUIRED,
        MEMORY_TYPE
        };
        
    public ReleasePartitionBean() {
        super(ReleasePartitionKeys);    
    }
    
    /**
     * Partition beans are stored per index under one key, so the index passed here must match the
     * one used in setLparDataBean.
     */
    public PILPARDataBean getLparDataBean(int index){
        return (PILPARDataBean)getProperty(LPAR_DATA_BEAN, index);
    }
    public UnsignedInt32 getTotalMemoryCanBeReleased(){
        return (UnsignedInt32)getProperty(TOTAL_MEMORY_CAN_BE_RELEASED);
    }    
    
    public UnsignedInt32 getMemoryRequired(){
        return (UnsignedInt32)getProperty(MEMORY_REQUIRED);
    }
    
    public void setLparDataBean(PILPARDataBean lparDataBean, int index){
        setProperty(LPAR_DATA_BEAN, lparDataBean, index);
    }
    
    public void setTotalMemoryCanBeReleased(UnsignedInt32 mem){
        setProperty(TOTAL_MEMORY_CAN_BE_RELEASED, mem);
    }
    
    public void setMemoryRequired(UnsignedInt32 mem){
        setProperty(MEMORY_REQUIRED, mem);
    }
    
    /**
     * Takes the code as an UnsignedInt8, so callers wrap MEMORY_TYPE_ENTITLED or
     * MEMORY_TYPE_PHYSICAL before storing it.
     */
    public void setMemoryType(UnsignedInt8 memType){
        setProperty(MEMORY_TYPE, memType);
    }
    
    public UnsignedInt8 getMemoryType(){
        return (UnsignedInt8)getProperty(MEMORY_TYPE);
    }
}

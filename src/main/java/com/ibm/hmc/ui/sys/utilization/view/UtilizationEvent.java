package com.ibm.hmc.ui.sys.utilization.view;

import java.util.Objects;

/**
 * <br>
 * This class is being used as value object for panels utilization event list.
 * Each instance of this class will represent an event that occured on CEC
 * 
 */
public final class UtilizationEvent {
    // task constants
    public static final String SAMPLING_TASK = "sample";
    /**
     * Task names identify the event kind. UtilizationEventsBean passes one of these as the task of
     * every event it puts in its item map.
     */
    public static final String SYSTEM_STATE_CHANGE_TASK = "systemstatechange";
    public static final String HMC_STATE_CHANGE_TASK = "hmcstatechange";
    public static final String LPAR_STATE_CHANGE_TASK = "lparstatechange";
    public static final String SYSTEM_CONFIG_CHANGE_TASK = "systemconfigchange";
    public static final String HMC_CONFIG_CHANGE_TASK = "hmcconfigchange";
    public static final String LPAR_CONFIG_CHANGE_TASK = "lparconfigchange";
	public static final String SPP_CONFIG_CHANGE_TASK = "sppconfigchange";
	public static final String UTILITY_COD_PROCESSOR_USAGE = "utilitycodprocessorusage";
	public static final String MEMORY_POOL_CONFIG_CHANGE_TASK = "memorypoolconfigchange";
    // event descriptor
    private String m_task;
    private Object m_bean;
    
    /**
     * Constructor. Will set the task and the data bean of the event
     * 
     * @param task
     *            task this event belongs to
     * @param bean
     *            data bean describing the event
     */
    public UtilizationEvent(String task, Object bean) {
        // Both values are stored as given. A null task or bean is not rejected here.
        m_task = task;
        m_bean = bean;
    }
    
    public Object getBean() {
        return m_bean;
    }
        
    public String getTask() {
        return m_task;
    }

    /**
     * This is decided by the bean's class, not by the task string. An event built with
     * SAMPLING_TASK and some other bean type reports false.
     */
    public boolean isSample() {
        return (m_bean instanceof SampleUtilEventDataBean);
    }
    
    /**
     * The bean must be non-null here, because its toString() is called directly.
     */
    public String toString() {
        return "UtilizationEvent: Task: " + m_task + "  Bean: "
                + m_bean.toString();
    }
    
    public boolean equals(Object obj) {
        
        if (obj == this) {
            return true;
        }
        
        if (obj instanceof UtilizationEvent) {
            UtilizationEvent anotherEvent = (UtilizationEvent) obj;
            if (Objects.equals(m_task, anotherEvent.getTask()) && Objects.equals(m_bean, anotherEvent.getBean())) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    
    public int hashCode() {
        int hashcode = 0;
        hashcode = 31 * hashcode + (null == m_task ? 0 : m_task.hashCode());
        hashcode = 31 * hashcode + (null == m_bean ? 0 : m_bean.hashCode());
        return 7 * 31 + hashcode;
    }
    
}

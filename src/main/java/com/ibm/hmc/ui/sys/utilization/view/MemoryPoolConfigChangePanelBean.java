/*
 * Holds the memory pool size and maximum pool size strings for a memory pool configuration change
 * panel, alongside the MTMS and date-time labels from the base bean.
 */
package com.ibm.hmc.ui.sys.utilization.view;

public class MemoryPoolConfigChangePanelBean extends UtilizationDetailPanelBean {
 
    private String m_memoryPoolSize;
    private String m_maxPoolSize;
    
    public MemoryPoolConfigChangePanelBean() {
        super();
    }
    
    public String getMemoryPoolSize() {
        return m_memoryPoolSize;
    }
    
    public void setMemoryPoolSize(String memoryPoolSize) {
        m_memoryPoolSize = memoryPoolSize;
    }
    
    public String getMaxPoolSize() {
        return m_maxPoolSize;
    }
    
    public void setMaxPoolSize(String maxPoolSize) {
        m_maxPoolSize = maxPoolSize;
    }
    
 
}

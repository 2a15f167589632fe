/*
 * Keeps the virtual and HSL OptiConnect pool values as shorts. The constructor calls init to load
 * them from the profile bean, and save writes them back. The double setters round to the nearest
 * whole number, the boolean setters store 1 or 0, and the is-methods treat any nonzero value as
 * enabled. save writes the pools only for OS400 profiles and clears both to null otherwise.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hsc.client.PILPARProfileDataBean;
import com.ibm.ui.framework.IllegalUserDataException;

import org.snia.wbem.cim.UnsignedInt8;

public final class ProfileOptiConnectPanelBean extends ProfAbstractPanelBean {

    /**
     * Zero means the pool is not in use; it stays 0 when the profile bean holds no value.
     */
    private short m_virtualOptiConnectPool = 0;
    private short m_HSLOptiConnectPool = 0;

    public ProfileOptiConnectPanelBean(PILPARProfileDataBean profBean) {
        super(profBean);
        setBeanName("ProfileOptiConnectPanelBean");
        init();
    }

    public void setVirtualOptiConnectPool(double number) throws IllegalUserDataException {
        // Math.rint rounds halves to the even neighbour, so 2.5 stores 2 and 3.5 stores 4.
        m_virtualOptiConnectPool = (short) Math.rint(number);
    }

    public double getVirtualOptiConnectPool() {
        return m_virtualOptiConnectPool;
    }

    public void setHSLOptiConnectPool(double number) throws IllegalUserDataException {
        m_HSLOptiConnectPool = (short) Math.rint(number);
    }

    public double getHSLOptiConnectPool() {
        return m_HSLOptiConnectPool;
    }

    /**
     * Any nonzero value counts as in use, not only 1.
     */
    public boolean isHSLOptiConnect() {
        if (m_HSLOptiConnectPool != 0) {
            return true;
        }
        return false;
    }

    public boolean isVirtualOptiConnect() {
        if (m_virtualOptiConnectPool != 0) {
            return true;
        }
        return false;
    }

    /**
     * True stores exactly 1, which replaces any larger pool value that was loaded or set before.
     */
    public void setHSLOptiConnect(boolean useHSLOptiConnect) throws IllegalUserDataException {
        if (useHSLOptiConnect)
            m_HSLOptiConnectPool = 1;
        else
            m_HSLOptiConnectPool = 0;
    }

    public void setVirtualOptiConnect(boolean useOptiConnect) throws IllegalUserDataException {
        if (useOptiConnect)
            m_virtualOptiConnectPool = 1;
        else
            m_virtualOptiConnectPool = 0;
    }
    
    /**
     * A null pool from the bean leaves the matching field at its default 0.
     */
    protected void init() {
        log("-> init");
        
        UnsignedInt8 pool = m_newProfileBean.getVirtualOptiConnectPool();
        if (null != pool) {
            m_virtualOptiConnectPool = pool.shortValue();
        }

        pool = m_newProfileBean.getHslOptiConnectPool();
        if (null != pool) {
            m_HSLOptiConnectPool = pool.shortValue();
        }
    }

    public void save() {
        log("-> save");
        // The superclass save runs before the pool values are written.
        super.save();

        if (m_newProfileBean.isOS400Prof()) {
            m_newProfileBean.setVirtualOptiConnectPool(new UnsignedInt8(m_virtualOptiConnectPool));
            m_newProfileBean.setHslOptiConnectPool(new UnsignedInt8(m_HSLOptiConnectPool));
        } else {
            m_newProfileBean.setVirtualOptiConnectPool(null);
            m_newProfileBean.setHslOptiConnectPool(null);
        }
    }
}

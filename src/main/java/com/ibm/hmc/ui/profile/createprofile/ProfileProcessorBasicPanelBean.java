/*
 * Lets the user pick dedicated or shared processors and keeps the profile bean's processor type
 * and the linked memory panel in step. No selection is stored here: getProcModeGroupSelection
 * rebuilds it from the bean, and setProcModeGroupSelection writes 0xFF for dedicated or 0 for
 * shared, then tells the memory panel whether shared memory is allowed. prepare re-applies the
 * bean's current mode through init, then disables the shared button and forces dedicated when
 * shared processors are not supported.
 */
package com.ibm.hmc.ui.profile.createprofile;

import com.ibm.hsc.client.PILPARProfileDataBean;

import org.snia.wbem.cim.UnsignedInt8;

public final class ProfileProcessorBasicPanelBean extends ProfAbstractPanelBean {

    private static final String SHAREDBUTTON_S = "SharedProcsButton";
    private static final String DEDICATEDBUTTON_S = "DedicatedProcsButton";

    /**
     * Fixed at construction; prepare uses it to enable the shared button and to force dedicated
     * mode.
     */
    private final boolean m_isSharedProcCapable;

    /**
     * Optional; while null, mode changes skip the memory panel, so it must be set before prepare
     * for init's re-apply to reach it.
     */
    private ProfileMemoryBasicPanelBean m_memoryBean;

    public ProfileProcessorBasicPanelBean(PILPARProfileDataBean profBean, boolean isSharedProcCapable) {
        super(profBean);
        m_isSharedProcCapable = isSharedProcCapable;
        setBeanName("ProfileProcessorBasicPanelBean");
    }

    public void prepare() {
        log("-> prepare");
        super.prepare();
        
        init();

        // Disabling the button alone would leave a shared selection in place, so the next step
        // also resets the mode.
        userTaskManager.setEnabled(getMountPrefix() + SHAREDBUTTON_S, m_isSharedProcCapable);
        if (!m_isSharedProcCapable) {
            // force to use dedicated proc type if shared proc type is not allowed
            setDedicated();
        }

        log("<- prepare");
    }

    /**
     * With the bean dedicated and a prefix "p.", this returns {"p.DedicatedProcsButton"}.
     */
    public String[] getProcModeGroupSelection() {
        String[] selection = null;
        if (m_newProfileBean.isProcModeDedicated()) {
            selection = new String[] { getMountPrefix() + DEDICATEDBUTTON_S };
        } else {
            selection = new String[] { getMountPrefix() + SHAREDBUTTON_S };
        }
        return selection;
    }

    /**
     * Ignored unless there is exactly one element, and unmatched names change nothing. Dedicated
     * makes the memory panel switch to dedicated memory and hide its mode group; shared makes it
     * select shared memory and show the group.
     */
    public void setProcModeGroupSelection(String[] selection) {
        if (null != selection && selection.length == 1) {
            if (selection[0].endsWith(DEDICATEDBUTTON_S)) {
                m_newProfileBean.setProcType(new UnsignedInt8((short) 0XFF));
                if (null != m_memoryBean) {
                    m_memoryBean.setSharedMemoryModeAllowed(false);
                }
            } else if (selection[0].endsWith(SHAREDBUTTON_S)) {
                m_newProfileBean.setProcType(new UnsignedInt8((short) 0X0));
                if (null != m_memoryBean) {
                    m_memoryBean.setSharedMemoryModeAllowed(true);
                }
            }
        }
    }
    
    /**
     * Only logs, because setProcModeGroupSelection already wrote the processor type.
     */
    public void save() {
        log("<> save Proc Mode: " + (m_newProfileBean.isProcModeDedicated() ? "Dedicated" : "Shared"));
    }

    /**
     * Re-applying the bean's mode through the setter also sends the matching shared-memory
     * permission to the memory panel.
     */
    protected void init() {
        log("-> init is Proc Mode dedicated? " + m_newProfileBean.isProcModeDedicated());
        // note: reset current ui selection according to proc type value in bean in prepare process
        if (m_newProfileBean.isProcModeDedicated()) {
            setDedicated();
        } else {
            setShared();
        }
    }

    private void setDedicated() {
        setProcModeGroupSelection(new String[] { getMountPrefix() + DEDICATEDBUTTON_S });
    }

    private void setShared() {
        setProcModeGroupSelection(new String[] { getMountPrefix() + SHAREDBUTTON_S });
    }

    public ProfileMemoryBasicPanelBean getMemoryBean() {
        return m_memoryBean;
    }

    public void setMemoryBean(ProfileMemoryBasicPanelBean memoryBean) {
        m_memoryBean = memoryBean;
    }

}

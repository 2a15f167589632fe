package com.ibm.hmc.ui.sys.systemprofile;

import com.ibm.hsc.common.bundles.HSCResourceBundleUtil;
import com.ibm.hwmca.fw.tasklet.PanelTaskletRequest;

import java.util.Map;

/**
 * MVC bean that drives the Create System Profile panel.
 */
public final class CreateSysProfsBean extends CreateModifySystemProfileAbstractBean
{
    // ////////////////////////////////////////////
    // CreateSysProfs
    // ////////////////////////////////////////////
    /**
     * Create an object for creating system profiles.
     * 
     * @param cecName name of the target cec.
     * @param profileMap contents of the defined profiles on the system.
     */
    public CreateSysProfsBean(String cecName, Map profileMap)
    {
        super(cecName, profileMap, null);
    }

    /**
     * Send the create profile command.
     * 
     * @param request object to get back to the panel.
     */
    @Override
    protected void handlePost(PanelTaskletRequest request)
    {
        // Reached only when the table has rows; the tasklet acts on SpecialCommand.
        log("   panelAction() OK Button.");
        request.setData("SpecialCommand", CREATE_SYSTEM_PROFILE_COMMAND);
        log("Sending command: " + CREATE_SYSTEM_PROFILE_COMMAND);
    }

    /**
     * Prepare the panel data.
     */
    @Override
    public void prepare()
    {
        // The parent prepare runs first so userTaskManager is set up before captions are written.
        super.prepare();
        
        userTaskManager.setCaptionText(PANEL_TITLE, HSCResourceBundleUtil.getMessage(
            "ProfileBundle", "CREATE_SYSTEM_PROFILE", "",
            new String[]{ m_cecName } ));

        userTaskManager.setValue(
            LEADIN_TEXT,
            HSCResourceBundleUtil
                .getMessage("ProfileBundle", "CREATE_SYS_PROFILE"));

        // Sets the remove buttons to match the table, which starts empty for a new profile.
        super.refresh();
    }
}

package com.ibm.hsc.common.util;

import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;

/*
 * Error message data bean
 */
public class HSCErrorMessage implements DataBean
{

    private String m_sErrorDialog;
    private String m_sErrorCaption;  

    /**
     * Return the error caption
     *
     * @return                      the error caption
     */
    public String getErrorCaption()
    {
        return( m_sErrorCaption );
    }

    /**
     * Error caption mutator
     *
     * @param sError     the new error caption
     */
    public void setErrorCaption( final String sError )
    {
        m_sErrorCaption = sError;
    }



    /**
     * Return the error dialog text
     *
     * @return                      the error dialog text
     */
    public String getErrorDialog()
    {
        return( m_sErrorDialog );
    }

    /**
     * Error dialog text mutator
     *
     * @param sError     the new error dialog text
     */
    public void setErrorDialog( final String sError )
    {
        m_sErrorDialog = sError;
    }


    public Capabilities getCapabilities()
    {
        return(null);
    }


    public void verifyChanges()
    {

    }

    /**
     * Save bean
     */
    public void save()
    {
    }

    /**
     * Load bean
     */
    public void load()
    {
        // The dialog text defaults to an empty string when none was set. The caption is left
        // unchanged.
        if( m_sErrorDialog == null )
            m_sErrorDialog     = "";
        
    }
}

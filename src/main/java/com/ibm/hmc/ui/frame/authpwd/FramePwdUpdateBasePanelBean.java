package com.ibm.hmc.ui.frame.authpwd;

import com.ibm.hmc.ui.frame.FrameBasePanelBean;
import com.ibm.hmc.ui.frame.FrameTaskConstants;
import com.ibm.hsc.client.PIFrameDataBean;
import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.ui.framework.IllegalUserDataException;

// @formatter:on

/**
 * This class provides the capability of Frame Password Update Base implementation. As of now, 
 * this class provides the capability for Platform Password Update and Cancel.
 */
public abstract class FramePwdUpdateBasePanelBean extends FrameBasePanelBean implements FrameTaskConstants
{
	// Trace variables
	private final static String TRACE_MASKT     = "AGFRAUBT";
	private final static String TRACE_MASKF     = "AGFRAUBF";
	private final static String TRACE_MASKD     = "AGFRAUBD";

	// Frame bean from which data to be retrieved
	protected PIFrameDataBean m_frameBean       = null;
	
	/**
	 * Limits are in characters: double-byte locales get roughly half the single-byte range, 2 to
	 * 31 versus 4 to 63.
	 */
	protected static final int MAX_DOUBLE_BYTE_PW_LEN = 31;
	protected static final int MIN_DOUBLE_BYTE_PW_LEN = 2;
	protected static final int MAX_SINGLE_BYTE_PW_LEN = 63;
	protected static final int MIN_SINGLE_BYTE_PW_LEN = 4;

	// These strings are used in the message args for L10N
    protected static final String MAX_DOUBLE_BYTE_PW_LEN_STR = "" + MAX_DOUBLE_BYTE_PW_LEN;
    protected static final String MIN_DOUBLE_BYTE_PW_LEN_STR = "" + MIN_DOUBLE_BYTE_PW_LEN;
    protected static final String MAX_SINGLE_BYTE_PW_LEN_STR = "" + MAX_SINGLE_BYTE_PW_LEN;
    protected static final String MIN_SINGLE_BYTE_PW_LEN_STR = "" + MIN_SINGLE_BYTE_PW_LEN;

	// Currently selected managed system name
    protected String m_name              = null;
	
	// PUBLIC METHODS ---------------------------------------------------------------------------------------------------- 
	protected FramePwdUpdateBasePanelBean(PIFrameDataBean frameBean)
	{
	  m_frameBean = frameBean;
	}
    
    // OVERRIDE
    public void prepare()
    {
      super.prepare();
    }
    
    public String getManagedSysName()
    {
      return m_name;
    }
    
    public void setManagedSysName(String name) throws IllegalUserDataException
    {
      m_name = name;
    }
    
    // STATIC METHODS ---------------------------------------------------------------------------------------------------
    protected static String [] getNLSMessageArgs()
    {
        String [] msgArgs = null;
        
        if (isLocaleDBCS())
        {
            msgArgs = new String[]{MIN_DOUBLE_BYTE_PW_LEN_STR, MAX_DOUBLE_BYTE_PW_LEN_STR};
        }
        else
        {
            msgArgs = new String[]{MIN_SINGLE_BYTE_PW_LEN_STR, MAX_SINGLE_BYTE_PW_LEN_STR};
        }

        return msgArgs;
    }
    
    // PROTECTED METHODS ---------------------------------------------------------------------------------------------------
    protected void init()
    {
      // Without a frame bean the managed system name keeps its earlier value, null by default.
      if (m_frameBean != null)
      {
        m_name = m_frameBean.getUserDefinedName();
      }
    }
    
	/**
	 * Only these four exact locale strings count; for example "ja" alone or "zh_HK" falls back to
	 * the single-byte limits.
	 */
	protected static boolean isLocaleDBCS()
	{
	    String localeString = UserContext.getCurrentUserContext().getLocale().toString();
	    if (localeString.equals("ja_JP") ||
	        localeString.equals("ko_KR") ||
	        localeString.equals("zh_CN") ||
	        localeString.equals("zh_TW"))
            return true;
	    else 
            return false;
	}
    
    /**
     * User should provide a minimum of 4 characters and maximum of 63 characters. For zh_CN, zh_TW, ja, and ko,
     * because they are DBCS, we define the number of characters to half.
     * @param password
     * @return true if the password length is within the allowed range
     */
    protected static boolean isPasswordLengthOK(String password)
    {
        int maxLength = 0;
        int minLength = 0;
        
        int pwdLength = 0;
        
        // A null password counts as length 0, which is below both minimums, so null is always
        // rejected.
        if (password != null) 
        {
            pwdLength = password.length();
        }
        
        if (isLocaleDBCS())
        {
            // for DBCS languages
            maxLength = MAX_DOUBLE_BYTE_PW_LEN;
            minLength = MIN_DOUBLE_BYTE_PW_LEN;
        }
        else
        {
            // for SBCS languages
            maxLength = MAX_SINGLE_BYTE_PW_LEN;
            minLength = MIN_SINGLE_BYTE_PW_LEN;
        }
        
        // Both bounds are inclusive: in a single-byte locale lengths 4 and 63 pass, 3 and 64 fail.
        if ((pwdLength <= maxLength) && (pwdLength >= minLength))
        {
            return true;
        }
        
        return false;
    }

}
// @formatter:off

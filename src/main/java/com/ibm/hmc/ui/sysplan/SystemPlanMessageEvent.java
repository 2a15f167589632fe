package com.ibm.hmc.ui.sysplan;

import com.ibm.hwmca.fw.util.MsgType;

/**
 * The class includes the messageCode/messsageArgs and the type of the message
 */
public class SystemPlanMessageEvent {
	public static final String MSG_EVENT_BEAN = "SystemPlanMessageEvent"; //$NON-NLS-1$
	private String m_msgTitleKey;
    private String m_msgKey;
    private String[] m_msgArgs;
    private MsgType m_msgType;


    /**
    *
    *@param msgTitleKey     The Key of the Message-Title
    *@param msgKey   	    The Key of the message
    *@param msgArgs         Arguments of the messages (can be null)
    *@param msgType         The type of the message
    */
    public SystemPlanMessageEvent(
        String msgTitleKey,
        String msgKey,
        String[] msgArgs,
        MsgType msgType)
        {
        // A null or empty title key falls back to TITLE_GENERIC_MSG, so getMsgTitleKey never
        // returns null or empty; the other fields are stored as given.
        if (msgTitleKey == null || msgTitleKey.length() == 0)
            m_msgTitleKey = "TITLE_GENERIC_MSG"; //$NON-NLS-1$
        else
            m_msgTitleKey = msgTitleKey;
            
        m_msgKey = msgKey;

        // The array is kept by reference and may be null.
        m_msgArgs = msgArgs;
        m_msgType = msgType;

    }
	

    /** Method getMsgArgs.
	 * @return String[]
	 */
	public String[] getMsgArgs() {
		return m_msgArgs;
	}
	
    /** Method setMsgArgs.
	 * @param args String[]
	 */
	public void setMsgArgs(String[] args) {
		m_msgArgs = args;
	}
	
    /** Method getMsgKey.
	 * @return String
	 */
	public String getMsgKey() {
		return m_msgKey;
	}
	
    /** Method setMsgKey.
	 * @param key String
	 */
	public void setMsgKey(String key) {
		m_msgKey = key;
	}
	
    /** Method getMsgTitleKey.
	 * @return String
	 */
    public String getMsgTitleKey()
    {
        return m_msgTitleKey;
    }
	
    /** Method getMsgType.
	 * @return MsgType
	 */
	public MsgType getMsgType() {
		return m_msgType;
	}
	
    /** Method setMsgType.
	 * @param errorType MsgType
	 */
	public void setMsgType(MsgType errorType) {
		m_msgType = errorType;
	}	
}

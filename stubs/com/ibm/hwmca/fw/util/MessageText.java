/*
 * Stand-in for the console framework's message: a LocalizableText with a message kind (MsgType)
 * and a message id. Its shown text is getMsgText() (in the user's locale, through
 * getMsgText(Locale)), which a message of the console's own may answer from its own bundles.
 */
package com.ibm.hwmca.fw.util;

public class MessageText extends LocalizableText
{
    private MsgType type;
    private String msgId;

    public MessageText(String bundleName, String key)
    {
        super(bundleName, key);
    }

    public MessageText(String bundleName, String key, Object[] subst)
    {
        super(bundleName, key, subst);
    }

    public MessageText(String bundleName, String key, Object[] subst, MsgType type, String msgId)
    {
        super(bundleName, key, subst);
        this.type = type;
        this.msgId = msgId;
    }

    public MsgType getType() { return type; }

    public String getMsgId() { return msgId; }

    /** The localized text of the message. */
    public String getMsgText()
    {
        return getMsgText(currentLocale());
    }

    /** The text of the message in the locale. */
    public String getMsgText(java.util.Locale locale)
    {
        return toString(locale);
    }
}

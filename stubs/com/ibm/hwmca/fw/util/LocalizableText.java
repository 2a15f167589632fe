/*
 * Stand-in for the console framework's localizable text: either a plain text, or a key of a
 * resource bundle, with substitution values ({0}, {1} ... of the text or of the bundle's message
 * filled by MessageFormat, a substitution that is itself a LocalizableText is localized first). toString() gives the text in the locale
 * of the current user context, or the default locale. A text made for a user's preferences has no key of its own: it shows its
 * substitution values, and toString() uses the locale kept in those preferences (a language tag under "locale") when one is set.
 */
package com.ibm.hwmca.fw.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class LocalizableText implements Localizable, Cloneable, java.io.Serializable
{
    private String bundleName;
    private String key;
    private Object[] subst;
    private transient java.util.prefs.Preferences prefs;

    /** Bundle and key are set afterwards. */
    public LocalizableText()
    {
    }

    /** A plain text, shown as it is. */
    public LocalizableText(String text)
    {
        this(null, text, null);
    }

    /** A text for the user with these preferences; its value is set by setSubst. */
    public LocalizableText(java.util.prefs.Preferences userPreferences)
    {
        this.prefs = userPreferences;
    }

    public LocalizableText(String bundleName, String key)
    {
        this(bundleName, key, null);
    }

    public LocalizableText(String bundleName, String key, Object[] subst)
    {
        this.bundleName = bundleName;
        this.key = key;
        this.subst = subst;
    }

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }

    public String getResourceBundleName() { return bundleName; }
    public String getBundleName() { return bundleName; }
    public void setBundleName(String bundleName) { this.bundleName = bundleName; }

    public Object[] getSubstitutionData() { return subst; }
    public void setSubst(Object[] subst) { this.subst = subst; }

    Locale currentLocale()
    {
        if (prefs != null)
        {
            String tag = prefs.get("locale", null);
            if (tag != null && tag.length() > 0)
                return Locale.forLanguageTag(tag);
        }
        try
        {
            Locale l = com.ibm.hwmca.fw.task.UserContext.getCurrentUserContext().getLocale();
            if (l != null)
                return l;
        }
        catch (RuntimeException e)
        {
        }
        return Locale.getDefault();
    }

    /** The text in the given locale; a missing bundle or key throws MissingResourceException. */
    public String toString(Locale locale)
    {
        String pattern;
        if (bundleName == null && key == null && subst != null)
        {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < subst.length; i++)
                sb.append(i > 0 ? " {" : "{").append(i).append('}');
            pattern = sb.toString();
        }
        else if (bundleName == null)
            pattern = key;
        else
            pattern = ResourceBundle.getBundle(bundleName.replace('/', '.'), locale).getString(key);
        if (subst == null || pattern == null)
            return pattern;
        Object[] args = new Object[subst.length];
        for (int i = 0; i < subst.length; i++)
            args[i] = subst[i] instanceof LocalizableText ? ((LocalizableText) subst[i]).toString(locale) : subst[i];
        return MessageFormat.format(pattern, args);
    }

    public String toString()
    {
        return toString(currentLocale());
    }

    /** The bundle, key and substitutions as they are, without looking anything up. */
    public String toUnlocalizedString()
    {
        StringBuilder sb = new StringBuilder();
        if (bundleName != null)
            sb.append(bundleName).append(':');
        if (key != null || subst == null)
            sb.append(key);
        if (subst != null)
        {
            sb.append(" [");
            for (int i = 0; i < subst.length; i++)
            {
                if (i > 0)
                    sb.append(", ");
                sb.append(subst[i] instanceof LocalizableText ? ((LocalizableText) subst[i]).toUnlocalizedString() : String.valueOf(subst[i]));
            }
            sb.append(']');
        }
        return sb.toString();
    }

    public Object clone()
    {
        try
        {
            LocalizableText t = (LocalizableText) super.clone();
            if (subst != null)
                t.subst = subst.clone();
            return t;
        }
        catch (CloneNotSupportedException e)
        {
            throw new InternalError(e.toString());
        }
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof LocalizableText))
            return false;
        LocalizableText t = (LocalizableText) o;
        return java.util.Objects.equals(bundleName, t.bundleName) && java.util.Objects.equals(key, t.key)
            && java.util.Arrays.equals(subst, t.subst);
    }

    public int hashCode()
    {
        return java.util.Objects.hash(bundleName, key);
    }
}

package com.ibm.hsc.common.util;

import java.util.Comparator;

/**
 * Describes one selectable locale; it also serves as a Comparator ordering beans by locale name.
 */
public class  LocaleDataBean  implements Comparator
{
    /**
     * The locale name when setting locale
     * at the GUI followd by the locale HSC will
     * use.  In the case of zh, locale names are
     * spelled out (e.g., zh_HK, zh_TW) and correspond
     * to their locale specifier.
     */
    private String _languageName = null;

    /**
     * The locale name (e.g., en, fr, zh, zh_TW).
     */
    private String _localeName   = null;

    /**
     * A laguage description tring that represents
     * this locale.
     */
    private String _description  = null;
    
    /**
     * A flag that determines if this locale is part of
     * the current set of GUI-seletable locales.
     */
    private boolean _guiDisplay    = false;

    public LocaleDataBean(String language, String name, String description, boolean isGUI)
    {
        _languageName  = language;
        _localeName    = name;
        _description   = description;
        _guiDisplay    = isGUI;
    }

    /**
     * Get the locale name for use in the GUI's., e.g, in the order
     * of languages (English, French, Traditional Chinese (HK - Hong Kong),
     * Traditional Chinese(TW - Taiwan), etc.
     * @return
     */
    public String getLanguageName()
    {
        return _languageName;
    }
    
    /**
     * The locale identifing string that represents the locale.
     * 
     * @return
     */
    public String getLocaleName()
    {
        return _localeName;
    }

    /**
     * The language description string that represents the locale.
     * @return
     */
    public String getDescription()
    {
        return _description;
    }

    public boolean selectableFromGui()
    {
        return _guiDisplay;
    }
    
    
    /* Check for equality between this and obj.  Two beans
     * are equal when their locale names match; a null
     * obj is never equal.
     * @param obj -- the comparison LocaleDataBean
     */
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        
        // Throws ClassCastException when obj is not a LocaleDataBean, and NullPointerException
        // when its locale name is null.
        if (((LocaleDataBean) obj).getLocaleName().equals(_localeName))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Compare two LocaleDataBean objects, o1 and o2, by locale name.
     * @param o1 the first object to be compared.
     * @param o2 the second object to be compared.
     * 
     * @return a negative integer, zero, or a positive integer as the
     * first argument is less than, equal to, or greater than the second;
     * -1 if either argument is null.
     */
    public int compare(Object o1, Object o2)
    {

        // Any null argument gives -1, so compare(a, null) and compare(null, a) both say "less",
        // which breaks the symmetry that sorting expects.
        if (o1 == null || o2 == null)
            return -1;

        return ((LocaleDataBean) o1).getLocaleName().compareTo(
                ((LocaleDataBean) o2).getLocaleName());       
    }
    
    /**
     * Just a cheap little toString for debugging.
     */
    public String toString()
    {
        return "_languageName = " + _languageName + " _localeName = " +
        _localeName + " _description = "+ _description +
        " _guiDisplay = "+ _guiDisplay;
    }
}

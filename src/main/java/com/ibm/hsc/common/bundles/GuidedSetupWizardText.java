package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;

/**
 * Base (fallback) bundle of the guided setup wizard's texts: the English texts of
 * GuidedSetupWizardText_en, found for any locale that has no bundle of its own.
 */
public class GuidedSetupWizardText extends ListResourceBundle
{
    /**
     * The fully qualified bundle name, the base name ResourceBundle.getBundle takes.
     */
    public static final String myName = "com.ibm.hsc.common.bundles.GuidedSetupWizardText";

    public Object[][] getContents()
    {
        return GuidedSetupWizardText_en._contents;
    }

    public static String getName()
    {
        return myName;
    }
}

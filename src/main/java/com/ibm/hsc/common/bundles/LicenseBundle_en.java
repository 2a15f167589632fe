/*
 * Supplies the English texts shown around the console license agreement, such as the
 * managed-system capacity terms, the separately licensed code notice, the accept and decline
 * prompts and the "do not show again" label, as a Java resource bundle. String key constants name
 * each entry, and the static _contents table pairs each key with its text. The ResourceBundle
 * machinery reads that table through getContents the first time a key is looked up. getName gives
 * callers the bundle's fully qualified name so they can load it.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Because this extends ListResourceBundle, getString and getObject on an instance resolve keys by
 * searching the pairs returned from getContents, and a key absent from _contents makes those
 * lookups throw MissingResourceException.
 */
public class LicenseBundle_en extends ListResourceBundle
{
    
    /**
     * Holds the fully qualified class name, the same text getName returns as a separate literal,
     * so a rename of the class or package has to be made in both places.
     */
    public static final String myName = "com.ibm.hsc.common.bundles.LicenseBundle_en";  // $NON-NLS-1$
    /**
     * Each key constant's value is identical to its own identifier, and it must also appear as the
     * first element of exactly one row in _contents, or a lookup with it will not find the text;
     * the trailing NLS markers are tooling comments telling Eclipse externalization checks not to
     * treat the key string as translatable text.
     */
    public static final String MANAGED_SYSTEM_LICENSE_WARN = "MANAGED_SYSTEM_LICENSE_WARN";  // $NON-NLS-1$
    public static final String MACHINE_CODE_LICENSE_TEXT = "MACHINE_CODE_LICENSE_TEXT";  // $NON-NLS-1$
    public static final String THIRD_PARTY_LICENSE_TEXT = "THIRD_PARTY_LICENSE_TEXT";  // $NON-NLS-1$
    public static final String HMC_LICENSE_TEXT = "HMC_LICENSE_TEXT"; // $NON_NLS-1$
    public static final String DONOTSHOW_LICENSE = "DONOTSHOW_LICENSE"; //$NON_NLS-1$
    public static final String DONOT_ACCEPT_TERMINATE = "DONOT_ACCEPT_TERMINATE"; //$NON-NLS-1$
    public static final String LICENSE_ACCEPT_INFO = "LICENSE_ACCEPT_INFO"; //$NON_NLS-1$
    public static final String MORE_LICENSE_TEXT = "MORE_LICENSE_TEXT"; //$NON-NLS-1$
    
/**
 * Returns the shared static table itself rather than a fresh array; ListResourceBundle builds its
 * internal key map from these rows once, on first lookup, so edits to the table after that are not
 * seen by an already loaded bundle.
 */
public Object[][] getContents() {

    return _contents;
}

/**
 * Every row is a two-element pair of key constant then text, and ListResourceBundle rejects a row
 * whose key or value is null with a NullPointerException. Most texts open with one or two newlines
 * so they stand apart when appended to other text. The capacity warning and the separately
 * licensed code notice keep each paragraph on one line, so the display must wrap them. The
 * machine-code and console texts carry their own line breaks, and the accept prompts are
 * tab-indented for console output. The last entry points readers to the translated license
 * agreement and has no leading newline.
 */
static final Object[][] _contents = 
    {
        { 
            MANAGED_SYSTEM_LICENSE_WARN, 
            "\n" +                                  // $NON_NLS-1$
            "This Hardware Management Console manages a Machine which includes built-in computing resources such as processors, memory, storage, processing capacity identified as interactive processing capacity or 5250 OLTP capacity, workload specific resources (such as resources dedicated to a specific operating system, programming language or application) and/or other computing resources that are to remain inactive until purchased or whose use is restricted (\"Built-in-Capacity\").  This Built-in-Capacity is protected by certain technological measures.  You agree to implementation of such technological measures, including without limitation, that the Machine may automatically deactivate or reclaim unauthorized Built-in-Capacity.  You agree not to circumvent such technological measures, or use a third party or third party product to circumvent such technological measures, or to use unauthorized Built-in-Capacity.  You agree that in the event IBM determines that changes are necessary to the technological measures designed to protect Built-in-Capacity to purchased levels and/or authorized uses, IBM may provide you with changes to such technological measures and, at IBM's option, you agree to apply such changes or permit IBM to apply such changes.\n" +
            "\n" +
            "In the event you use the Built-in-Capacity known as On/Off CoD, you need to be aware that before the days you requested have passed, you must make the temporarily activated capacity available by removing the temporarily activated capacity from partitions so that it can be reclaimed by the system.  In the event you fail to make such capacity available to be reclaimed, the system will continue to account for unreturned resource days, and you will be billed for those unreturned resource days, pursuant to the terms and conditions of the agreement for On/Off Capacity on Demand (CoD).\n" +
            "\n" +
            "In the event you use the Built-in-Capacity known as Trial CoD, you need to be aware that before the trial days have passed, you must either enter a CUoD activation code to permanently activate the temporarily activated capacity, or make the temporarily activated capacity available by removing it from partitions so that it can be reclaimed by the system.  In the event you fail to permanently activate such capacity or make such capacity available to be reclaimed, per your entitlement for Trial CoD capacity,  the system will reclaim this capacity on the next system IPL.  This may result in partitions that were running prior to the system IPL not being restarted.\n" +
            "\n" +
            "You agree that the terms and conditions set forth in the License Agreement for Machine Code accompanying this machine, apply to all machines connected to or managed by this machine, whether connected directly by You or indirectly through a machine management or similar installation, configuration or management program."                                
        },  
        { 
            MACHINE_CODE_LICENSE_TEXT, 
            "\n" +                                  
            "All code, except Separately Licensed Code, installed on this Hardware\n" +
            "Management Console is considered Machine Code and is subject to the IBM\n" +
            "License Agreement for Machine Code. Documentation and system screens may\n" +
            "refer to License Internal Code (\"LIC\") or Machine Code. All such code, whether\n" +
            "referred to or marked as Machine Code, License Internal Code or LIC is subject\n" +
            "to the IBM License Agreement for Machine Code which is shown below.\n\n"
        },
        { 
            THIRD_PARTY_LICENSE_TEXT, 
            "\n" +                                  
            "Some third party code (\"Separately Licensed Code\") is provided to you under the specific terms of different license agreements. Such license agreements and any notices or information associated with them may be found in a README file titled \"/opt/hsc/data/browser/en_US/hsc_license_readme.html\".   Future updates or fixpacks may also contain such code components.  Your use of each listed third party component is subject solely to the terms and conditions of such other license agreement.  By using or not uninstalling such third party code you acknowledge and agree to all such license agreements, notices and information, including those provided only in the English language.  IBM provides the Separately Licensed Code on an \"AS IS\" basis.  IBM AND THIRD PARTIES DISCLAIM ANY AND ALL EXPRESS AND IMPLIED WARRANTIES AND CONDITIONS.\n" 
        },
        { 
            HMC_LICENSE_TEXT, 
            "\n" +
            "This Hardware Management Console manages logical partitions on a Machine\n" +
            "(\"Managed System\"). The Managed System contains Machine Code which is subject\n" +
            "to the IBM License Agreement for Machine Code shown below.\n"
        },
        {
            DONOTSHOW_LICENSE,      
            "\n"+
            "Do Not Show License Agreement again.\n\n"
        },
        {
            DONOT_ACCEPT_TERMINATE, 
            "\n\n" +
            "\tUsage of the Hardware Management Console is subject to the terms and conditions \n" +
            "\tof the following license agreement.\n\n"
        },
        {
            LICENSE_ACCEPT_INFO,    
            "\n\n" +
            "\tIf you accept the terms of this license agreement, select 'Accept.'  \n" +
            "\tOtherwise, select 'Do Not Accept.'  If you do not accept \n" +
            "\tthe terms of this license agreement, the current task will terminate.\n\n"
        },
        {
            MORE_LICENSE_TEXT,          
            "To view the IBM License Agreement for Machine Code in various languages,\n"+
            "go to http://www-1.vendor.example/servers/support/machine_warranties/machine_code.html"
        }
    };

private static ResourceBundle _myResourceBundle = null;

/**
 * Returns the fully qualified name of this bundle.
 * 
 * @return the bundle name
 */
public static String getName() {
    // The name returned ends in the _en suffix, so handing it to ResourceBundle.getBundle treats
    // this English class as the base bundle. Other language variants of the plain base name are
    // not chosen by locale that way.
    return "com.ibm.hsc.common.bundles.LicenseBundle_en";
}
        
}

/*
 * Turns a power saving mode code into localized display text. Each mode has an int constant and an
 * UnsignedInt8 copy of the same value. getPowerSavingModeString picks a bundle and key by the int.
 * The UnsignedInt8 variant unwraps its argument, or gives an unavailable text on null, and the
 * last method renders the result in the current user's locale.
 */
package com.ibm.hmc.common.cec;

import com.ibm.hwmca.fw.task.UserContext;
import com.ibm.hwmca.fw.util.LocalizableText;

import org.snia.wbem.cim.UnsignedInt8;

public final class CecModes {
    public static final int POWER_SAVING_MODE_DISABLED = 1;
    /**
     * The int constant is cast to short before wrapping, so the int and UnsignedInt8 forms always
     * carry the same number (1, 5 or 255).
     */
    public static final UnsignedInt8 UINT8_POWER_SAVING_MODE_DISABLED = new UnsignedInt8(
            (short) POWER_SAVING_MODE_DISABLED);

    public static final int POWER_SAVING_MODE_ENABLED = 5;
    public static final UnsignedInt8 UINT8_POWER_SAVING_MODE_ENABLED = new UnsignedInt8(
            (short) POWER_SAVING_MODE_ENABLED);

    public static final int POWER_SAVING_MODE_TRANSITIONING = 255;
    public static final UnsignedInt8 UINT8_POWER_SAVING_MODE_TRANSITIONING = new UnsignedInt8(
            (short) POWER_SAVING_MODE_TRANSITIONING);

    public static LocalizableText getPowerSavingModeString(int powerSavingMode) {
        LocalizableText value;
        switch (powerSavingMode) {
            case POWER_SAVING_MODE_DISABLED:
                value = new LocalizableText("com.ibm.hmc.ui.sys.powermgmt.res.PowerMgmt",
                        "Main.Value1.VALUE");
                break;
            case POWER_SAVING_MODE_ENABLED:
                value = new LocalizableText("com.ibm.hmc.ui.sys.powermgmt.res.PowerMgmt",
                        "Main.Value2.VALUE");
                break;
            case POWER_SAVING_MODE_TRANSITIONING:
                value = new LocalizableText("com.ibm.hmc.common.bundles.SysAttributes",
                        "power_saving_mode_transitioning");
                break;
            // Any code other than 1, 5 or 255 shows the same text as disabled (Main.Value1.VALUE);
            // for example, 3 displays as disabled.
            default:
                value = new LocalizableText("com.ibm.hmc.ui.sys.powermgmt.res.PowerMgmt",
                        "Main.Value1.VALUE");
                break;
        }

        return value;
    }

    public static LocalizableText getPowerSavingModeStringFromUint8(
            UnsignedInt8 psm) {
        LocalizableText value;
        // A null value yields TEMP_UNAVAILABLE from a separate bundle rather than the disabled
        // text, so "no value" and "disabled" stay apart.
        if (psm != null) {
            value = getPowerSavingModeString(psm.intValue());
        } else {
            value = new LocalizableText(
                    "com.ibm.hsc.common.bundles.PIHscCmdLineBundle",
                    "TEMP_UNAVAILABLE");
        }
        return value;
    }

    public static String getPowerSavingModeStrFromUint8InUserLocale(
            UnsignedInt8 powerSavingMode) {
        // Needs a current user context at call time; the locale is read from it on every call and
        // is not cached.
        return getPowerSavingModeStringFromUint8(powerSavingMode).toString(
                UserContext.getCurrentUserContext().getLocale());
    }

}

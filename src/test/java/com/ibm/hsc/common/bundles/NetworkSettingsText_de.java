package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;

/**
 * German titles of the network settings' media speeds, for a console whose user works in German;
 * the other texts come from the English bundle.
 */
public class NetworkSettingsText_de extends ListResourceBundle {

	protected Object[][] getContents() {
		return new Object[][] {
			{NetworkSettingsText.NETWORKSETTINGS_25BEAN_SPEED_VD_1, "Automatische Erkennung"},
			{NetworkSettingsText.NETWORKSETTINGS_25BEAN_SPEED_VD_2, "10 Mbit/s Halbduplex"},
			{NetworkSettingsText.NETWORKSETTINGS_25BEAN_SPEED_VD_3, "10 Mbit/s Vollduplex"},
			{NetworkSettingsText.NETWORKSETTINGS_25BEAN_SPEED_VD_4, "100 Mbit/s Halbduplex"},
			{NetworkSettingsText.NETWORKSETTINGS_25BEAN_SPEED_VD_5, "100 Mbit/s Vollduplex"},
			{NetworkSettingsText.NETWORKSETTINGS_25BEAN_SPEED_VD_6, "1000 Mbit/s Halbduplex"},
			{NetworkSettingsText.NETWORKSETTINGS_25BEAN_SPEED_VD_7, "1000 Mbit/s Vollduplex"},
		};
	}
}

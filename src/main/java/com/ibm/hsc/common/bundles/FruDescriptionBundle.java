/*
 * Supplies the default English description for each location key of an HPS Switch, as a
 * java.util.ListResourceBundle. Public string constants hold the keys, and _contents pairs each
 * key with its display text. getContents hands that table to ListResourceBundle, which builds its
 * lookup map from it on the first lookup. Callers read the text through ResourceBundle.getBundle
 * and getString, using the base name that getName returns. As the base of its bundle family, this
 * class is also the parent of locale variants such as FruDescriptionBundle_en, so a key missing
 * from a variant is looked up here.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * ResourceBundle.getBundle creates this class by reflection through the public no-argument
 * constructor that Java supplies. Renaming the class or moving its package therefore breaks every
 * lookup that uses the base name stored in myName.
 */
public class FruDescriptionBundle extends ListResourceBundle {

	// Utility variables
	public static final String myName = "com.ibm.hsc.common.bundles.FruDescriptionBundle"; //$NON-NLS-1$

	/**
	 * Each key's value is spelled exactly like its field name, so callers can use the field and a
	 * misspelt key fails at compile time. If a value here is changed without changing the matching
	 * FruDescriptionBundle_en constant, lookups under English locales miss in the variant and fall
	 * through to this table.
	 */
	public static final String U7045_SW4_3456789 = "U7045_SW4_3456789"; //$NON-NLS-1$
	/**
	 * E1 and E2 map to the same text, "HPS Switch DCA", so the shown description alone cannot tell
	 * the two apart; code that must tell them apart has to keep the key itself.
	 */
	public static final String U7045_SW4_3456789_E1 = "U7045_SW4_3456789_E1"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_E2 = "U7045_SW4_3456789_E2"; //$NON-NLS-1$
	/**
	 * A1 under E1 and A2 under E2 likewise share one description, "HPS Switch AMD".
	 */
	public static final String U7045_SW4_3456789_E1_A1 = "U7045_SW4_3456789_E1_A1"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_E2_A2 = "U7045_SW4_3456789_E2_A2"; //$NON-NLS-1$

	// 16 Switch Port (C) with 2 Ports each
	public static final String U7045_SW4_3456789_P1_C1 = "U7045_SW4_3456789_P1_C1"; //$NON-NLS-1$
	/**
	 * T1 and T2 of every card share the text "HPS Switch Port Connection Card Port", and every
	 * card key C1 to C16 maps to "HPS Switch Port Connection Card". For example,
	 * U7045_SW4_3456789_P1_C3_T2 resolves to the port text.
	 */
	public static final String U7045_SW4_3456789_P1_C1_T1 = "U7045_SW4_3456789_P1_C1_T1"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C1_T2 = "U7045_SW4_3456789_P1_C1_T2"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C2 = "U7045_SW4_3456789_P1_C2"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C2_T1 = "U7045_SW4_3456789_P1_C2_T1"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C2_T2 = "U7045_SW4_3456789_P1_C2_T2"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C3 = "U7045_SW4_3456789_P1_C3"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C3_T1 = "U7045_SW4_3456789_P1_C3_T1"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C3_T2 = "U7045_SW4_3456789_P1_C3_T2"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C4 = "U7045_SW4_3456789_P1_C4"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C4_T1 = "U7045_SW4_3456789_P1_C4_T1"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C4_T2 = "U7045_SW4_3456789_P1_C4_T2"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C5 = "U7045_SW4_3456789_P1_C5"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C5_T1 = "U7045_SW4_3456789_P1_C5_T1"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C5_T2 = "U7045_SW4_3456789_P1_C5_T2"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C6 = "U7045_SW4_3456789_P1_C6"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C6_T1 = "U7045_SW4_3456789_P1_C6_T1"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C6_T2 = "U7045_SW4_3456789_P1_C6_T2"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C7 = "U7045_SW4_3456789_P1_C7"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C7_T1 = "U7045_SW4_3456789_P1_C7_T1"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C7_T2 = "U7045_SW4_3456789_P1_C7_T2"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C8 = "U7045_SW4_3456789_P1_C8"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C8_T1 = "U7045_SW4_3456789_P1_C8_T1"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C8_T2 = "U7045_SW4_3456789_P1_C8_T2"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C9 = "U7045_SW4_3456789_P1_C9"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C9_T1 = "U7045_SW4_3456789_P1_C9_T1"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C9_T2 = "U7045_SW4_3456789_P1_C9_T2"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C10 = "U7045_SW4_3456789_P1_C10"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C10_T1 = "U7045_SW4_3456789_P1_C10_T1"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C10_T2 = "U7045_SW4_3456789_P1_C10_T2"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C11 = "U7045_SW4_3456789_P1_C11"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C11_T1 = "U7045_SW4_3456789_P1_C11_T1"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C11_T2 = "U7045_SW4_3456789_P1_C11_T2"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C12 = "U7045_SW4_3456789_P1_C12"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C12_T1 = "U7045_SW4_3456789_P1_C12_T1"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C12_T2 = "U7045_SW4_3456789_P1_C12_T2"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C13 = "U7045_SW4_3456789_P1_C13"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C13_T1 = "U7045_SW4_3456789_P1_C13_T1"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C13_T2 = "U7045_SW4_3456789_P1_C13_T2"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C14 = "U7045_SW4_3456789_P1_C14"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C14_T1 = "U7045_SW4_3456789_P1_C14_T1"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C14_T2 = "U7045_SW4_3456789_P1_C14_T2"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C15 = "U7045_SW4_3456789_P1_C15"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C15_T1 = "U7045_SW4_3456789_P1_C15_T1"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C15_T2 = "U7045_SW4_3456789_P1_C15_T2"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C16 = "U7045_SW4_3456789_P1_C16"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_P1_C16_T1 = "U7045_SW4_3456789_P1_C16_T1"; //$NON-NLS-1$
	/**
	 * The last card key completes the set: 16 cards with 3 keys each give 48 keys, and with the 5
	 * keys above that makes 53. This equals the 53 rows in _contents, one per key constant.
	 */
	public static final String U7045_SW4_3456789_P1_C16_T2 = "U7045_SW4_3456789_P1_C16_T2"; //$NON-NLS-1$

	/**
	 * Each row is {String key, value}. ListResourceBundle throws NullPointerException for a null
	 * key or value when it builds its map, and ClassCastException for a key that is not a String.
	 * If a key appears twice, the later row overwrites the earlier one in the map. getString on a
	 * key that no bundle in the parent chain holds throws MissingResourceException.
	 */
	static final Object[][] _contents = {
			// English Locale as default
			{ U7045_SW4_3456789, "HPS Switch" },
			{ U7045_SW4_3456789_E1, "HPS Switch DCA" },
			{ U7045_SW4_3456789_E2, "HPS Switch DCA" },
			{ U7045_SW4_3456789_E1_A1, "HPS Switch AMD" },
			{ U7045_SW4_3456789_E2_A2, "HPS Switch AMD" },
			{ U7045_SW4_3456789_P1_C1, "HPS Switch Port Connection Card" },
			{ U7045_SW4_3456789_P1_C1_T1, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C1_T2, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C2, "HPS Switch Port Connection Card" },
			{ U7045_SW4_3456789_P1_C2_T1, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C2_T2, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C3, "HPS Switch Port Connection Card" },
			{ U7045_SW4_3456789_P1_C3_T1, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C3_T2, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C4, "HPS Switch Port Connection Card" },
			{ U7045_SW4_3456789_P1_C4_T1, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C4_T2, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C5, "HPS Switch Port Connection Card" },
			{ U7045_SW4_3456789_P1_C5_T1, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C5_T2, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C6, "HPS Switch Port Connection Card" },
			{ U7045_SW4_3456789_P1_C6_T1, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C6_T2, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C7, "HPS Switch Port Connection Card" },
			{ U7045_SW4_3456789_P1_C7_T1, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C7_T2, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C8, "HPS Switch Port Connection Card" },
			{ U7045_SW4_3456789_P1_C8_T1, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C8_T2, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C9, "HPS Switch Port Connection Card" },
			{ U7045_SW4_3456789_P1_C9_T1, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C9_T2, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C10, "HPS Switch Port Connection Card" },
			{ U7045_SW4_3456789_P1_C10_T1, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C10_T2, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C11, "HPS Switch Port Connection Card" },
			{ U7045_SW4_3456789_P1_C11_T1, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C11_T2, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C12, "HPS Switch Port Connection Card" },
			{ U7045_SW4_3456789_P1_C12_T1, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C12_T2, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C13, "HPS Switch Port Connection Card" },
			{ U7045_SW4_3456789_P1_C13_T1, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C13_T2, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C14, "HPS Switch Port Connection Card" },
			{ U7045_SW4_3456789_P1_C14_T1, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C14_T2, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C15, "HPS Switch Port Connection Card" },
			{ U7045_SW4_3456789_P1_C15_T1, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C15_T2, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C16, "HPS Switch Port Connection Card" },
			{ U7045_SW4_3456789_P1_C16_T1, "HPS Switch Port Connection Card Port" },
			{ U7045_SW4_3456789_P1_C16_T2, "HPS Switch Port Connection Card Port" },
	};

	private static ResourceBundle _myResourceBundle = null;
	

	/**
	 * ListResourceBundle calls this method itself rather than application code calling it. It
	 * returns the static array itself, not a copy, and reads it once to fill its lookup map.
	 * Changes made to the array after the first lookup therefore do not reach an instance that has
	 * already been used.
	 */
	public Object[][] getContents() {
		return _contents;
	}

	/**
	 * Because this is static, the base name can be read without creating a bundle. myName equals
	 * this class's fully qualified name with no locale suffix, which is the form
	 * ResourceBundle.getBundle expects as a base name.
	 */
	public static String getName() {
		return myName;
	}
}

/*
 * Holds the English-locale variant of the HPS Switch location descriptions, with the same key
 * constants and the same 53 key-to-text rows as FruDescriptionBundle. When
 * ResourceBundle.getBundle is given the family's base name and a locale whose language is English,
 * such as Locale.ENGLISH, it picks this class ahead of the base class. The base bundle becomes
 * this bundle's parent, so a lookup that misses here continues there before
 * MissingResourceException is thrown. The two tables are kept identical row for row, so changing a
 * text in only one of them makes the displayed description depend on the locale.
 */
package com.ibm.hsc.common.bundles;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * getBundle finds this class by appending "_en" to the base name. The suffix and package must stay
 * in step with FruDescriptionBundle, or English locales fall back to the base class without any
 * error.
 */
public class FruDescriptionBundle_en extends ListResourceBundle {

	// Utility variables
	public static final String myName = "com.ibm.hsc.common.bundles.FruDescriptionBundle_en"; //$NON-NLS-1$

	/**
	 * Each key's value must stay identical to the matching constant in FruDescriptionBundle.
	 * Otherwise the parent-chain fallback would look up a different string in each bundle and
	 * return text for the wrong key, or throw MissingResourceException.
	 */
	public static final String U7045_SW4_3456789 = "U7045_SW4_3456789"; //$NON-NLS-1$
	/**
	 * E1 and E2 resolve to the same "HPS Switch DCA" text here as in the base bundle, so only the
	 * key tells the two apart.
	 */
	public static final String U7045_SW4_3456789_E1 = "U7045_SW4_3456789_E1"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_E2 = "U7045_SW4_3456789_E2"; //$NON-NLS-1$
	/**
	 * The A1 and A2 keys nest under E1 and E2 by name only; the lookup treats every key as a flat
	 * string with no hierarchy.
	 */
	public static final String U7045_SW4_3456789_E1_A1 = "U7045_SW4_3456789_E1_A1"; //$NON-NLS-1$
	public static final String U7045_SW4_3456789_E2_A2 = "U7045_SW4_3456789_E2_A2"; //$NON-NLS-1$

	// 16 Switch Port (C) with 2 Ports each
	public static final String U7045_SW4_3456789_P1_C1 = "U7045_SW4_3456789_P1_C1"; //$NON-NLS-1$
	/**
	 * The card pattern repeats for C1 to C16: the card key maps to the card text, and its T1 and
	 * T2 keys map to the port text. For example, U7045_SW4_3456789_P1_C16_T1 gives "HPS Switch
	 * Port Connection Card Port".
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
	 * This is the last of the 53 key constants (5 plus 16 cards times 3), one for each row in
	 * _contents below.
	 */
	public static final String U7045_SW4_3456789_P1_C16_T2 = "U7045_SW4_3456789_P1_C16_T2"; //$NON-NLS-1$

	/**
	 * Rows follow the same {String key, value} layout and null, type and duplicate rules that
	 * ListResourceBundle applies to the base table. Any row left out here is served from the
	 * parent FruDescriptionBundle instead, so an omission goes unnoticed while the base still
	 * holds the key.
	 */
	static final Object[][] _contents = {
			// English Locale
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
	 * ListResourceBundle calls this method when it first builds its lookup map. It gets the shared
	 * static array rather than a copy, and it reads the table only once for each bundle instance.
	 */
	public Object[][] getContents() {
		return _contents;
	}

	/**
	 * myName here ends in "_en", so unlike the base class's getName it names this locale-specific
	 * class rather than the bundle family's base name.
	 */
	public static String getName() {
		return myName;
	}
}

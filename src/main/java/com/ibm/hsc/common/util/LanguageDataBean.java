/*
 * Groups the LocaleDataBean entries of one language, keeping them sorted, along with a sorted
 * subset the GUI may offer and the position of the default locale. Each LocaleDataBean also serves
 * as the Comparator for arrays of its own kind, so every sort and binary search here passes a
 * member of the array as the ordering. Lookups therefore rely on that ordering being the same
 * whichever instance supplies it. LanguageDataBean itself compares and equates instances by
 * language name.
 */
package com.ibm.hsc.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/*
 ********************************************************************************
 * XD File Name : LanguageDataBean.java
 *
 * Description :
 *
 * Helper class to hold a Language(Language-Script-Country combination)specific data.
 *******************************************************************************
 */

public class LanguageDataBean implements Comparator {
	private String _languageName = null;
	private LocaleDataBean[] _sortedLocales = null;
	private int _defaultLocaleIndex = -1;
	private LocaleDataBean[] _sortedGuiDisplayableLocales;

	public LanguageDataBean(String languageName, LocaleDataBean[] localeDataBean, LocaleDataBean defaulLocaleDataBean) {
		_languageName = languageName;
		// The caller's array is sorted in place and kept, not copied, so later changes to it show
		// through getSortedLocales.
		Arrays.sort(localeDataBean, defaulLocaleDataBean);
		_sortedLocales = localeDataBean;

		//create a sorted array of 'GUI selectable' Locales
		HashSet guiLocales = new HashSet();
		for (int i = 0; i < _sortedLocales.length; i++) {
			if (_sortedLocales[i].selectableFromGui())
				guiLocales.add(_sortedLocales[i]);
		}

		// When no locale is GUI-selectable the array stays null, so getDefaultGUILocales returns
		// null and getGUISelectableList fails on it.
		if (guiLocales.size() > 0) {
			LocaleDataBean[] guiDislplayableLocaleArray = new LocaleDataBean[guiLocales.size()];

			guiDislplayableLocaleArray = (LocaleDataBean[]) guiLocales.toArray(guiDislplayableLocaleArray);
			Arrays.sort(guiDislplayableLocaleArray, guiDislplayableLocaleArray[0]);
			_sortedGuiDisplayableLocales = guiDislplayableLocaleArray;
		}

		if (_sortedLocales.length == 1) { // Only one member in the list
			_defaultLocaleIndex = 0;
		}
		else { // Multiple members in the list
			// binarySearch returns a negative value when the default is not in the array, and
			// getDefaultLocale then throws; a one-element array skips the search and takes index
			// 0.
			int index = Arrays.binarySearch(_sortedLocales, defaulLocaleDataBean, defaulLocaleDataBean);
			_defaultLocaleIndex = index;
		}

	}

	public String getLanguageName() {
		return _languageName;
	}

	public LocaleDataBean[] getSortedLocales() {
		return _sortedLocales;
	}

	public int getDefaultLocaleIndex() {
		return _defaultLocaleIndex;
	}

	public LocaleDataBean getDefaultLocale() {
		return _sortedLocales[_defaultLocaleIndex];
	}

	public LocaleDataBean[] getDefaultGUILocales() {
		return _sortedGuiDisplayableLocales;
	}

	public LocaleDataBean[] getGUISelectableList(String NLSLanguage) {
		// Finds the locale for NLSLanguage with a probe bean; when no entry matches, the index is
		// negative and the next line throws.
		int index = Arrays.binarySearch(_sortedLocales, new LocaleDataBean("", NLSLanguage, "", false), _sortedLocales[0]);
		LocaleDataBean defaLocaleDataBean = _sortedLocales[index];

		List tempList = new ArrayList(Arrays.asList(_sortedGuiDisplayableLocales));
		// The match is added even if it is already GUI-selectable, so it can appear twice in the
		// result.
		tempList.add(defaLocaleDataBean);

		LocaleDataBean[] guiDisplayableLocales = (LocaleDataBean[]) tempList.toArray(new LocaleDataBean[tempList.size()]);

		Arrays.sort(guiDisplayableLocales, guiDisplayableLocales[0]);

		return guiDisplayableLocales;
	}

	public static int getIndex(LocaleDataBean[] listSource, LocaleDataBean localeDataBean) {
		return Arrays.binarySearch(listSource, localeDataBean, localeDataBean);
	}

	public static int getIndex(LocaleDataBean[] listSource, String NLSLanguage) {
		return Arrays.binarySearch(listSource, new LocaleDataBean("", NLSLanguage, "", false), listSource[0]);
	}

	public boolean equals(Object o) {

		if (o == null)
			return false;

		// An argument that is not a LanguageDataBean throws ClassCastException rather than giving
		// false.
		if ( ((LanguageDataBean) o).getLanguageName().equals(this._languageName) )
			return true;
		else
			return false;
	}

	public int compare(Object A, Object B) {

		// A null on either side yields -1, so null has no consistent place in a sort.
		if (A == null || B == null)
			return -1;

		return ( ( (LanguageDataBean) A).getLanguageName().compareTo( ( (LanguageDataBean) B).getLanguageName()));
	}

	public String toString() {
		String sortedLocalesStr = " _sortedLocales :\n";
		String sortedGuiDisplayableLocales = " _sortedGuiDisplayableLocales :\n";

		if(_sortedLocales != null ){
		    for(int i=0; i<_sortedLocales.length; i++){
			sortedLocalesStr += "[" + i + "] = " + _sortedLocales[i]+"\n";
		    }
		}

		if(_sortedGuiDisplayableLocales != null ){
		    for(int i=0; i<_sortedGuiDisplayableLocales.length; i++){
			sortedGuiDisplayableLocales += "[" + i + "] = " + _sortedGuiDisplayableLocales[i]+"\n";
		    }
		}

		return "_languageName = "  + _languageName +"\n" + sortedLocalesStr + " _defaultLocaleIndex = " + _defaultLocaleIndex + "\n" +sortedGuiDisplayableLocales;
	}

}

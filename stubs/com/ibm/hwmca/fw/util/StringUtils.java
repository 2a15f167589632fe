/*
 * Stand-in for the console framework's string utilities: whether a text holds only characters
 * of a given set.
 */
package com.ibm.hwmca.fw.util;

public class StringUtils
{
    public static boolean isValid(String text, String validCharacters)
    {
        for (int i = 0; i < text.length(); i++) {
            if (validCharacters.indexOf(text.charAt(i)) < 0) {
                return false;
            }
        }
        return true;
    }
}

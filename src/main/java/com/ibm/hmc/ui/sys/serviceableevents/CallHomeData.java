/*
 * Keeps key-value pairs in one text buffer, each written as key, the `<==>` delimiter, the value,
 * then the terminator. setProperty appends a pair, and by default it keeps any older pairs for the
 * same key. getProperty reads the value of the first matching pair, and toString exposes the raw
 * buffer.
 */
package com.ibm.hmc.ui.sys.serviceableevents;

import java.io.Serializable;

/**
 * Helper class for storing and retrieving key-value pairs in a string.
 * 
 */
public class CallHomeData implements Serializable {

    private static final String KEY_VALUE_PAIRS_DELIMITER = "<==>";
    private static final String KEY_VALUE_PAIRS_TERMINATOR = "<=;=>\n";
    
    private StringBuffer buff = new StringBuffer();	
    
    public void setProperty(String key, String value) {
    	
    	setProperty(key, value, false);
    }
    
    /**
     * With overwrite false, pairs pile up. After set a=1 and then set a=2, the buffer is
     * `a<==>1<=;=>\na<==>2<=;=>\n` and getProperty(a) still gives 1. With overwrite true, the old
     * pair is deleted first, so getProperty(a) gives 2.
     */
    public void setProperty(String key, String value, boolean overwrite) {
    
    	if (overwrite) {
    		String collected = toString();
    		String keyAndDelimiter = key + KEY_VALUE_PAIRS_DELIMITER;
    		int index = collected.indexOf(keyAndDelimiter,0);
    		// After a deletion, index stays put and the rebuilt text is searched from there,
    		// because the next pair has shifted into the removed range. A match with no terminator
    		// after it is stepped past one character at a time, so the loop ends.
    		while (index > -1) {
    			int end = collected.indexOf(KEY_VALUE_PAIRS_TERMINATOR, index + keyAndDelimiter.length());
    			if (end > -1) {
    				buff.delete(index, end + KEY_VALUE_PAIRS_TERMINATOR.length());
    				collected = toString();
    			}
    			else {
    				index++;
    			}
    			index = collected.indexOf(keyAndDelimiter, index);
    		}
    	}
    	buff.append(key);
    	buff.append(KEY_VALUE_PAIRS_DELIMITER);
    	buff.append(value);
    	buff.append(KEY_VALUE_PAIRS_TERMINATOR);
    	
    }
    
    public String getProperty(String key) {
    	String result = null;
    	
    	String collected = toString();
    	String keyAndDelimiter = key + KEY_VALUE_PAIRS_DELIMITER;
    	int index = collected.indexOf(keyAndDelimiter);
    	
    	if (index > -1) {
    		int posn = index + keyAndDelimiter.length();
    		int end = collected.indexOf(KEY_VALUE_PAIRS_TERMINATOR, posn);
    		// If the value holds the terminator text, only the part before it is returned. A
    		// missing key or a missing terminator gives null.
    		if (end >= posn) {
    			result = collected.substring(posn, end);
    		}    		
    	}
    	return result;
    }
    
    public String toString() {
    	return buff.toString();
    }
    
    
}

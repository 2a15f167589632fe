package com.ibm.hsc.common.util;

import java.awt.FontMetrics;
import java.text.BreakIterator;
import java.util.Locale;

import javax.swing.JLabel;

/**
 * A label that shows its text broken into lines no wider than a given number of pixels,
 * breaking between words as the locale breaks lines.
 */
public class MultiLineTextLabel extends JLabel {

    private final int mWidth;

    private final Locale mLocale;

    /**
     * @param width the widest a line may be, in pixels
     * @param locale the locale whose line breaking rules apply
     */
    public MultiLineTextLabel(int width, Locale locale) {
        mWidth = width;
        mLocale = locale == null ? Locale.getDefault() : locale;
    }

    /**
     * Show the text, broken into lines.
     */
    public void setText(String text) {
        if (text == null || mLocale == null) {
            // JLabel's constructor sets the text before this label is set up
            super.setText(text);
            return;
        }

        FontMetrics fm = getFontMetrics(getFont());
        BreakIterator bi = BreakIterator.getLineInstance(mLocale);
        bi.setText(text);

        StringBuffer html = new StringBuffer("<html>");
        StringBuffer line = new StringBuffer();
        int start = bi.first();
        for (int end = bi.next(); end != BreakIterator.DONE; start = end, end = bi.next()) {
            String word = text.substring(start, end);
            if (line.length() > 0 && fm.stringWidth(line.toString() + word.trim()) > mWidth) {
                html.append(escape(line.toString().trim())).append("<br>");
                line.setLength(0);
            }
            line.append(word);
        }
        html.append(escape(line.toString().trim())).append("</html>");

        super.setText(html.toString());
    }

    private static String escape(String s) {
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '<') {
                sb.append("&lt;");
            } else if (c == '>') {
                sb.append("&gt;");
            } else if (c == '&') {
                sb.append("&amp;");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}

package com.ibm.p2v.viewer.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the pieces of the plain text report: section headers, tables with '|' separated columns
 * of fixed width, and wrapped text. Cell values may carry the HTML of the pages (comments used as
 * sort keys, line breaks, entities); toText turns that into plain text.
 */
public class TextTableUtil
{
	public static final int LINE_WIDTH = 80;

	public static String createSectionHeader(String title)
	{
		String line = repeat('=', LINE_WIDTH);
		return "\n" + line + "\n" + title + "\n" + line;
	}

	public static String createSubsectionHeader(String title)
	{
		return "\n" + title + "\n" + repeat('-', Math.min(Math.max(title.length(), 1), LINE_WIDTH));
	}

	public static String createHeader(String title)
	{
		return title + "\n" + repeat('=', Math.min(Math.max(title.length(), 1), LINE_WIDTH));
	}

	/**
	 * The title (when not null), then the column headers between separator lines; a header longer
	 * than its column wraps onto further lines.
	 */
	public static String createTableHeader(String title, String[] headers, int[] lens)
	{
		StringBuffer sb = new StringBuffer();
		if (title != null)
			sb.append(title).append('\n');
		String sep = separator(lens);
		sb.append(sep).append('\n');
		sb.append(createTableRow(headers, lens, 1, false));
		sb.append(sep).append('\n');
		return sb.toString();
	}

	/**
	 * One table row: each cell is wrapped to its column width, and wrapped lines after the first
	 * start at position lineStart of the cell (1 is the cell's first character). A cell value
	 * holding '\n' (a property list) keeps its lines.
	 */
	public static String createTableRow(Object[] data, int[] lens, int lineStart)
	{
		return createTableRow(data, lens, lineStart, true);
	}

	private static String createTableRow(Object[] data, int[] lens, int lineStart, boolean rule)
	{
		List[] cells = new List[data.length];
		int height = 1;
		for (int i = 0; i < data.length; i++) {
			cells[i] = new ArrayList();
			String text = (data[i] == null) ? "" : toText(data[i].toString());
			String[] parts = text.split("\n");
			for (int p = 0; p < parts.length; p++) {
				List wrapped = wrap(parts[p], lens[i]);
				for (int w = 0; w < wrapped.size(); w++) {
					String piece = (String) wrapped.get(w);
					// Continuation lines are indented, so a wrapped value reads apart from the
					// next value in the same cell.
					if (w > 0 && lineStart > 1 && lens[i] > lineStart) {
						List rewrapped = wrap(piece, lens[i] - (lineStart - 1));
						for (int r = 0; r < rewrapped.size(); r++)
							cells[i].add(repeat(' ', lineStart - 1) + rewrapped.get(r));
					}
					else
						cells[i].add(piece);
				}
			}
			height = Math.max(height, cells[i].size());
		}
		StringBuffer sb = new StringBuffer();
		for (int line = 0; line < height; line++) {
			sb.append('|');
			for (int i = 0; i < data.length; i++) {
				String piece = (line < cells[i].size()) ? (String) cells[i].get(line) : "";
				sb.append(pad(piece, lens[i])).append('|');
			}
			sb.append('\n');
		}
		if (rule)
			sb.append(separator(lens)).append('\n');
		return sb.toString();
	}

	/**
	 * The comments of a row, each starting with "*", wrapped to the width of the table.
	 */
	public static String createCommentRow(Collection comments, int[] lens)
	{
		int width = 1;
		for (int i = 0; i < lens.length; i++)
			width += lens[i] + 1;
		StringBuffer sb = new StringBuffer();
		for (Iterator it = comments.iterator(); it.hasNext(); ) {
			List lines = wrap("* " + toText(String.valueOf(it.next())), width - 2);
			for (int i = 0; i < lines.size(); i++)
				sb.append("  ").append(lines.get(i)).append('\n');
		}
		sb.append(separator(lens)).append('\n');
		return sb.toString();
	}

	/**
	 * text wrapped at word boundaries to lines of at most width characters.
	 */
	public static String writeFullRowsOutsideTable(String text, int width)
	{
		List lines = wrap(toText(text), width);
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < lines.size(); i++) {
			if (i > 0)
				sb.append('\n');
			sb.append(lines.get(i));
		}
		return sb.toString();
	}

	/**
	 * The plain text of a value written for the HTML pages: comments are dropped, line breaks
	 * become '\n', other tags are dropped and the common entities are decoded.
	 */
	public static String toText(String html)
	{
		if (html == null)
			return "";
		String s = html.replaceAll("(?s)<!--.*?-->", "");
		s = s.replaceAll("(?i)<br\\s*/?>", "\n");
		s = s.replaceAll("<[^>]*>", "");
		s = s.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
		return s;
	}

	/**
	 * text split into lines of at most width characters, breaking at spaces where it can; always
	 * at least one line.
	 */
	public static List wrap(String text, int width)
	{
		List lines = new ArrayList();
		if (width < 1)
			width = 1;
		String rest = (text == null) ? "" : text;
		while (rest.length() > width) {
			int cut = rest.lastIndexOf(' ', width);
			if (cut <= 0)
				cut = width;
			lines.add(rest.substring(0, cut).trim());
			rest = rest.substring(cut).trim();
		}
		lines.add(rest);
		return lines;
	}

	public static String pad(String s, int width)
	{
		StringBuffer sb = new StringBuffer(s);
		while (sb.length() < width)
			sb.append(' ');
		return sb.toString();
	}

	public static String repeat(char c, int n)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < n; i++)
			sb.append(c);
		return sb.toString();
	}

	private static String separator(int[] lens)
	{
		StringBuffer sb = new StringBuffer("+");
		for (int i = 0; i < lens.length; i++)
			sb.append(repeat('-', lens[i])).append('+');
		return sb.toString();
	}
}

package com.ibm.p2v.viewer.tag;

import com.ibm.p2v.viewer.log.Logging;
import com.ibm.p2v.viewer.propertydata.Properties;
import com.ibm.p2v.viewer.util.TextTableUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Writes lists of property blocks into the text report.
 */
public class PropertyTag
{
	/**
	 * Writes the Properties of the list side by side, gap spaces apart, each as wide as its text
	 * width; a block that would pass the 80 character line starts a new band below.
	 */
	public static void createTextProperty(HttpServletRequest request, HttpServletResponse response, List properties, int gap)
	{
		if (Logging.isLoggable(2))
			Logging.entry(PropertyTag.class, "createTextProperty", new Object[] { request, response, properties, new Integer(gap) }, 2);
		try {
			PrintWriter out = response.getWriter();
			List band = new ArrayList();
			int bandWidth = 0;
			for (int i = 0; properties != null && i < properties.size(); i++) {
				Properties props = (Properties) properties.get(i);
				if (props == null || props.getPropertiesCount() == 0)
					continue;
				List lines = props.getTextLines();
				int width = 0;
				for (int j = 0; j < lines.size(); j++)
					width = Math.max(width, ((String) lines.get(j)).length());
				if (!band.isEmpty() && bandWidth + gap + width > TextTableUtil.LINE_WIDTH) {
					writeBand(out, band, gap);
					band.clear();
					bandWidth = 0;
				}
				bandWidth += (band.isEmpty() ? 0 : gap) + width;
				band.add(new Object[] { lines, new Integer(width) });
			}
			if (!band.isEmpty())
				writeBand(out, band, gap);
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
		}
		if (Logging.isLoggable(2))
			Logging.exit(PropertyTag.class, "createTextProperty", null, 2);
	}

	private static void writeBand(PrintWriter out, List band, int gap)
	{
		int height = 0;
		for (int i = 0; i < band.size(); i++)
			height = Math.max(height, ((List) ((Object[]) band.get(i))[0]).size());
		for (int line = 0; line < height; line++) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < band.size(); i++) {
				List lines = (List) ((Object[]) band.get(i))[0];
				int width = ((Integer) ((Object[]) band.get(i))[1]).intValue();
				if (i > 0)
					sb.append(TextTableUtil.repeat(' ', gap));
				String text = (line < lines.size()) ? (String) lines.get(line) : "";
				sb.append(i < band.size() - 1 ? TextTableUtil.pad(text, width) : text);
			}
			out.println(sb.toString());
		}
		out.println();
	}
}

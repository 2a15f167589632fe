package com.ibm.p2v.viewer.propertydata;

import com.ibm.p2v.viewer.util.TextTableUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of properties shown as one block, with an optional header. In a text report the
 * block is at most its text max width (setTextMaxWidth) characters wide.
 */
public class Properties
{
	private List _props = new ArrayList();
	private String _header = null;
	private int _textMaxWidth = TextTableUtil.LINE_WIDTH;

	public void addProperty(Property property)
	{
		_props.add(property);
	}

	public int getPropertiesCount()
	{
		return _props.size();
	}

	public void setHeader(String header)
	{
		_header = header;
	}

	public void setTextMaxWidth(int width)
	{
		_textMaxWidth = width;
	}

	/**
	 * The properties as text lines "label: value", one property a line, for a text table cell;
	 * lines are separated by '\n'.
	 */
	public String getTextReportProps()
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < _props.size(); i++) {
			Property p = (Property) _props.get(i);
			if (i > 0)
				sb.append('\n');
			String label = p.getLabel();
			if (label.length() > 0)
				sb.append(label).append(": ");
			sb.append(TextTableUtil.toText(p.getValueText()));
		}
		return sb.toString();
	}

	/**
	 * The block as text lines no wider than the text max width: the header underlined, then the
	 * properties with their values aligned after the longest label.
	 */
	public List getTextLines()
	{
		List lines = new ArrayList();
		if (_header != null) {
			lines.add(_header);
			lines.add(TextTableUtil.repeat('-', Math.min(_header.length(), _textMaxWidth)));
		}
		int labelLen = 0;
		for (int i = 0; i < _props.size(); i++) {
			Property p = (Property) _props.get(i);
			labelLen = Math.max(labelLen, p.getLabel().length());
		}
		// A label column of more than half the block leaves too little room for the values, so
		// long labels then wrap with their values instead.
		boolean aligned = labelLen + 2 <= _textMaxWidth / 2;
		for (int i = 0; i < _props.size(); i++) {
			Property p = (Property) _props.get(i);
			String label = p.getLabel();
			String value = TextTableUtil.toText(p.getValueText());
			if (aligned) {
				String lead = (label.length() > 0) ? label + ":" : "";
				lead = TextTableUtil.pad(lead, labelLen + 2);
				List wrapped = TextTableUtil.wrap(value, _textMaxWidth - lead.length());
				for (int j = 0; j < wrapped.size(); j++)
					lines.add((j == 0 ? lead : TextTableUtil.repeat(' ', lead.length())) + wrapped.get(j));
			}
			else {
				String text = (label.length() > 0) ? label + ": " + value : value;
				lines.addAll(TextTableUtil.wrap(text, _textMaxWidth));
			}
		}
		return lines;
	}

	/**
	 * The block as an HTML table of label and value cells.
	 */
	public String getHTMLProps()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("<TABLE class=\"propertyTable\" border=\"0\" cellpadding=\"1\" cellspacing=\"0\">");
		if (_header != null)
			sb.append("<TR><TD colspan=\"2\" class=\"propertyHeader\"><B>").append(_header).append("</B></TD></TR>");
		for (int i = 0; i < _props.size(); i++) {
			Property p = (Property) _props.get(i);
			String label = p.getLabel();
			sb.append("<TR><TD class=\"propertyName\" valign=\"top\">");
			sb.append(label.length() > 0 ? label + ":" : "&nbsp;");
			sb.append("</TD><TD class=\"propertyValue\">");
			sb.append(p.getValueText().length() > 0 ? p.getValueText() : "&nbsp;");
			sb.append("</TD></TR>");
		}
		sb.append("</TABLE>");
		return sb.toString();
	}
}

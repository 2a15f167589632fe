package com.ibm.p2v.viewer.propertydata;

/**
 * One labelled value of a property list. A special mark (such as "*" for a footnote) follows the
 * name; a property without a name shows only its value, under the property before it.
 */
public class Property
{
	private String _name;
	private Object _value;
	private String _special = null;
	private boolean _noName = false;

	public Property(String name, Object value)
	{
		_name = name;
		_value = value;
	}

	public void setPropertySpecial(String special)
	{
		_special = special;
	}

	public void setNoName(boolean noName)
	{
		_noName = noName;
	}

	/**
	 * The label as shown: empty for a property without a name, else the name and its special mark.
	 */
	public String getLabel()
	{
		if (_noName || _name == null)
			return "";
		return (_special != null) ? _name + _special : _name;
	}

	/**
	 * The value as text; a missing value is an empty string.
	 */
	public String getValueText()
	{
		return (_value == null) ? "" : _value.toString();
	}
}

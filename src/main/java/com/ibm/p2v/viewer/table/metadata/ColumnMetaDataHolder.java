package com.ibm.p2v.viewer.table.metadata;

/**
 * What is known of one column: its display name, data type (0 text, 1 number, 2 date), whether it
 * is sortable, and its name and width in the text report.
 */
public class ColumnMetaDataHolder
{
	/** Text report width of a column added without one. */
	public static final int DEFAULT_TEXT_LEN = 10;

	private String _name;
	private int _dataType;
	private boolean _sortable;
	private String _textName = null;
	private int _textLen = DEFAULT_TEXT_LEN;

	public ColumnMetaDataHolder(String name, int dataType, boolean sortable)
	{
		_name = name;
		_dataType = dataType;
		_sortable = sortable;
	}

	public ColumnMetaDataHolder(String name, int dataType, boolean sortable, int textLen)
	{
		this(name, dataType, sortable);
		_textLen = textLen;
	}

	public ColumnMetaDataHolder(String name, int dataType, boolean sortable, String textName, int textLen)
	{
		this(name, dataType, sortable, textLen);
		_textName = textName;
	}

	public String get_name()
	{
		return _name;
	}

	public int get_dataType()
	{
		return _dataType;
	}

	public boolean get_sortable()
	{
		return _sortable;
	}

	public String get_textName()
	{
		return _textName;
	}

	public int get_textLen()
	{
		return _textLen;
	}
}

package com.ibm.p2v.csdml.data;

/**
 * The element categories of the CSDML object model. Each root bean takes its CATEGORY from the
 * index of its category name here; the index is also how SystemObject, DataStore and the parser
 * tell the categories apart.
 */
public class ElementTypes
{
	private static final String[] NAMES = {
		"System", "Hardware", "VirtualEntity", "LogicalEntity", "Software", "Product", "Part", "Annotation"
	};

	private static final ElementTypes _instance = new ElementTypes();

	private ElementTypes() {}

	public static ElementTypes getInstance()
	{
		return _instance;
	}

	/**
	 * @return the index of the category name, or -1 when it names no category.
	 */
	public int getIndexOf( String name )
	{
		for( int i = 0; i < NAMES.length; i++ )
		{
			if( NAMES[i].equals( name ) ) return i;
		}
		return -1;
	}

	/**
	 * @return the category name at the index, or null when the index names no category.
	 */
	public String getName( int index )
	{
		if( index < 0 || index >= NAMES.length ) return null;
		return NAMES[index];
	}

	/** @return the number of categories. */
	public int size()
	{
		return NAMES.length;
	}
}

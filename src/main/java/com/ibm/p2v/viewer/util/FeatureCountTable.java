package com.ibm.p2v.viewer.util;

/**
 * The ordered, existing and switchable counts of one feature code of a product, with its
 * description.
 */
class FeatureCountTable
{
	private String _featureCode = null;
	private String _description = null;
	private int _orderable = 0;
	private int _exists = 0;
	private int _switchable = 0;

	public void setFeatureCode(String featureCode)
	{
		_featureCode = featureCode;
	}

	public void setDescription(String description)
	{
		_description = description;
	}

	public String getDescription()
	{
		return _description;
	}

	public void incrementOrderableCount()
	{
		_orderable++;
	}

	public void incrementExistsCount()
	{
		_exists++;
	}

	public void incrementSwitchableCount()
	{
		_switchable++;
	}

	public int getOrderableCount()
	{
		return _orderable;
	}

	public int getExistsCount()
	{
		return _exists;
	}

	public int getSwitchableCount()
	{
		return _switchable;
	}
}

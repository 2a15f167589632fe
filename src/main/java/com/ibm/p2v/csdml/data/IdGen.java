package com.ibm.p2v.csdml.data;

/**
 * Hands out the ids of new objects of one DataStore: decimal numbers counting up, skipping any id
 * the store already holds (ids read from a plan keep their own values).
 */
public class IdGen
{
	private final DataStore _dataStore;
	private long _next = 1;

	IdGen( DataStore dataStore )
	{
		_dataStore = dataStore;
	}

	/**
	 * @return an id that no object of the store carries.
	 */
	public synchronized String getNextId()
	{
		String id;
		do
		{
			id = Long.toString( _next++ );
		}
		while( _dataStore.getSystemObject( id ) != null );
		return id;
	}

	/**
	 * @return the next id that is in use neither in this store nor in the other one.
	 */
	synchronized String getNextId( DataStore other )
	{
		String id;
		do
		{
			id = getNextId();
		}
		while( other.getSystemObject( id ) != null );
		return id;
	}
}

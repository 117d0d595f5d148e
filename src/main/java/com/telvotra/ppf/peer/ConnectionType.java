package com.telvotra.ppf.peer;

/**
 * ConnectionType enumerates the potential ways of establishing a
 * connection to a specific peer.
 *
 */
public final class ConnectionType 
{
	/**
	 * Counts the instances created; DIRECT takes ordinal 0 and PROXY takes 1, in declaration
	 * order.
	 */
	private static int nextOrdinal = 0;
	
	/**
	 * Direct connection.
	 */
	public static final ConnectionType DIRECT = new ConnectionType("Direct connection.");
	
	/**
	 * Proxy connection.
	 */
	public static final ConnectionType PROXY = new ConnectionType("Proxy connection.");
	
	/**
	 * enum ordinal
	 */
	private int ordinal;
	private String description;

	/**
	 * ctr.
	 * @param str
	 */
	private ConnectionType(String str)
	{
		// The description is returned unchanged by toString, so it must be non-empty.
		if(str == null || str.equals(""))
			throw new IllegalArgumentException("The name is undefined.");
		
		ordinal = nextOrdinal++;
		description = str;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean equals(final Object obj)
	{
		boolean result;
		if(this == obj)
		{
			result = true;
		}
		else if(obj == null)
		{
			result = false;
		}
		else if (this.getClass() != obj.getClass())
		{
			result = false;
		}
		else
		{
			final ConnectionType conn = (ConnectionType) obj;
			// Equality and hashCode rest on the ordinal alone; the description is ignored.
			result = ordinal == conn.ordinal;			
		}
		
		return result;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int hashCode()
	{
		return 31 + ordinal; 
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String toString()
	{
		return description;
	}
}

/*
 * Parses an "id/version" string into its id and version parts, while keeping the full string for
 * getFullId. Equality and hashing use only the id part, so two AppIds that differ only in version
 * are equal and share a hash of 31 plus the id's hash.
 */
package com.telvotra.ppf.peer;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;

/**
 * Application identifier given as "id/version".
 * 
 */
public final class AppId 
{	
	/** 
	 * Ctr.
	 * Sets application id and version.
	 * @param fullAppId String
	 */
	public AppId(String fullAppId)
	{		
		this.fullId = fullAppId;
		// For "chat/2/beta" the split gives three parts, and only "chat" and "2" are kept. A
		// trailing slash, as in "chat/", yields one part because split drops trailing empty
		// strings, so that input takes the error branch.
		String[] str = fullAppId.split("/");
		if(str.length >= 2)
		{
			this.appId = str[0];
			this.appVersion = str[1];		
		}
		else
		{
			// Input without a usable slash is logged as an error and kept whole as the id, with
			// the version defaulting to "1".
			String descr = "Bad application id format:" + fullAppId;
			AndroidLogger.getInstance().error(ServiceType.SYSTEM, descr);
			this.appId = fullAppId;
			this.appVersion = "1";					
		}
	}
	
	/**
	 * Returns the application id.
	 * @return id
	 */
	public final String getFullId()
	{	
		return this.fullId;
	}	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean equals(Object obj)
	{
		boolean equal;
		if(this == obj)
		{
			equal = true;
		}
		else if(obj == null)
		{
			equal = false;
		}
		else if(this.getClass() != obj.getClass())
		{
			equal = false;
		}
		else
		{
			AppId appIdo = (AppId)obj;
			if(this.appId == null)
			{
				if(appIdo.appId != null)
				{
					return false;				
				}
			}
			else if(!this.appId.equals(appIdo.appId))
			{
				return false;								
			}
			equal = true;
		}
		return equal;
	}

	@Override
	public final int hashCode()
	{
		int hashCode = 31;
		int result;

		if(this.appId == null)
		{
			result = 0;
		}
		else
		{
			result = this.appId.hashCode();			
		}
		
		result = hashCode + result;
		
		return result;
	}
	
	@Override
	public final String toString()
	{
		StringBuilder objName = new StringBuilder();
		objName.append("AppId [");		
		objName.append("m_appId").append("=").append(this.appId).append(", ");
		objName.append("m_appVersion=").append(this.appVersion).append("]");
		
		return objName.toString();
	}	
	
	private final String appId;
	private final String appVersion;
	private final String fullId;
}

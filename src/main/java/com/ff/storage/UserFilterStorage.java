/*
 * Holds a LicenseStore, a StoredFile named "userFilters.bin" backed by it, and a Monitor.
 */
package com.ff.storage;

import com.core.storage.file.StoredFile;
import com.core.storage.LicenseStore;
import com.common.util.ErrorReporter;
import com.core.util.Monitor;

public final class UserFilterStorage
{
	private final LicenseStore storage;
	
	private final StoredFile filterStore;
	
	private final Monitor helper = new Monitor();
	
	public UserFilterStorage(LicenseStore storage)
	{
		// The store is checked for null before it backs the filter file.
		ErrorReporter.checkNotNull(storage, "File storage");
		
		this.storage = storage;
		this.filterStore = new StoredFile("userFilters.bin", storage);
	}
}

/*
 * Collects ContentProviderOperations and applies them all in one applyBatch call against the
 * contacts provider authority, turning each failure into an IOException.
 */
package com.ff.contacts.storage;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.provider.ContactsContract;

import java.io.IOException;
import java.util.ArrayList;

final class OperationBatch {
    private final ArrayList operations = new ArrayList();
    private final ContentResolver resolver;

    public OperationBatch(final ContentResolver resolver) {
        super();
        this.resolver = resolver;
    }

    @SuppressWarnings("unused")
    public final void clear() {
        this.operations.clear();
    }

    @SuppressWarnings("unchecked")
    public final void add(final ContentProviderOperation operation) {
        this.operations.add(operation);
    }

    /**
     * An empty list makes no provider call. The list is not cleared after applying, so calling
     * apply again resubmits the same operations.
     */
    public final void apply() throws IOException {
        if (this.operations.size() > 0) {
            try {
                this.resolver.applyBatch(ContactsContract.AUTHORITY, this.operations);
            } catch (final RemoteException x) {
                // Only the message is kept, and the original exception is not attached as the
                // cause.
                throw new IOException(x.getMessage());
            } catch (final OperationApplicationException x) {
                throw new IOException(x.getMessage());
            } catch (final RuntimeException x) {
                throw new IOException(x.getMessage());
            }
        }
    }
}

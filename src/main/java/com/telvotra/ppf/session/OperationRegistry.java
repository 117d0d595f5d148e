package com.telvotra.ppf.session;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Hash-map of operations.
 */
public final class OperationRegistry {

    /**
     * Maps Integer ids to operations, one per id; put with an existing id replaces the earlier
     * operation. All access is synchronized on the registry.
     */
    private HashMap operations = new HashMap();

    /**
     * Default constructor.
     */
    public OperationRegistry() {
        // Do nothing
    }

    /**
     * Removes an operation from the registry.
     *
     * @param id
     *            the ID of the operation to remove.
     *
     * @return the removed operation.
     */
    public synchronized Operation remove(int id) {
        // Returns null when no operation has this id.
        return (Operation) operations.remove(new Integer(id));
    }

    /**
     * Clears all operation elements.
     */
    public synchronized void clear() {
        operations.clear();
    }

    /**
     * Adds an operation to the registry.
     *
     * @param id
     *            the ID of the operation.
     * @param operation
     *            the operation.
     */
    public synchronized void put(int id, Operation operation) {
        operations.put(new Integer(id), operation);
    }

    /**
     * Returns the operation with the given ID.
     *
     * @param id
     *            the ID of the operation.
     *
     * @return the operation.
     */
    public synchronized Operation get(int id) {
        // Returns null when no operation has this id.
        return (Operation) operations.get(new Integer(id));
    }

    /**
     * Returns an array of all currently registered operation IDs.
     *
     * @return the operation IDs.
     */
    public synchronized int[] keys() {
        // Returns a new array, so callers can remove entries while walking the ids, as
        // TimeoutCheckTask does.
        int[] ids = new int[operations.size()];
        Set keys = operations.keySet();
        Iterator keyIterator = keys.iterator();

        for (int t = 0; t < ids.length; t++) {
            ids[t] = ((Integer) keyIterator.next()).intValue();
        }

        return ids;
    }

    /**
     * Returns whether the given ID is contained in the registry.
     *
     * @param id
     *            the ID to check.
     *
     * @return <code>true</code> if the ID is contained.
     */
    public synchronized boolean contains(int id) {
        return operations.containsKey(new Integer(id));
    }

    /**
     * Returns a list of all operations that are currently registered.
     *
     * @return all operations.
     */
    public synchronized Operation[] values() {
        int sIdx = 0;
        // Also a snapshot; later changes to the registry do not affect the returned array.
        Operation[] ops = new Operation[operations.size()];
        Iterator values = operations.values().iterator();

        while (values.hasNext()) {
            ops[sIdx++] = (Operation) values.next();
        }

        return ops;
    }
}

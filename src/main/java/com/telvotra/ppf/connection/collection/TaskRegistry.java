/*
 * A RemovableMap subtype with no added members, used here only as a named type.
 */
package com.telvotra.ppf.connection.collection;

import com.telvotra.ppf.util.RemovableMap;

public final class TaskRegistry extends RemovableMap {}

/*
 * Binds values to a compiled SQLite statement in call order, so calls can be chained, for example
 * bind(a).bind(b).
 */
package com.ff.contacts.storage;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;

final class StatementBinder {
    private final SQLiteStatement statement;
    /**
     * SQLite parameter indexes start at 1, so the first bind fills position 1, the second fills
     * position 2, and so on.
     */
    private int index;
    private DatabaseHelper owner;

    public StatementBinder(DatabaseHelper owner, SQLiteStatement statement) {
        this.owner = owner;
        this.index = 1;
        this.statement = statement;
    }

    final public StatementBinder bind(Object arg) {
        DatabaseUtils.bindObjectToProgram(statement, index++, arg);
        return this;
    }
}

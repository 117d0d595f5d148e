/*
 * Callback taking one log message string; SyncSessionActivity implements it.
 */
package com.telvotra.ppftestapp;

public interface Logger {
    
    public abstract void log(String string);

}

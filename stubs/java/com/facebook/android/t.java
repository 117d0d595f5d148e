/*
 * Stand-in for the Facebook Android SDK (its obfuscated classes next to FacebookActivity), which
 * cannot be had. There is no sign-in service here: a session is valid only once an authorization
 * result carrying an access token has been handed in, so sign-in and Graph requests report errors.
 */
package com.facebook.android;

/** A sign-out listener; it has no callbacks of its own. */
public interface t {
}

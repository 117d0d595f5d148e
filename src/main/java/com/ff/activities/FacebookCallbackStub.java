/*
 * Empty implementation of t that declares no members of its own.
 */
package com.ff.activities;

import com.facebook.android.t;

public final class FacebookCallbackStub implements t {

}

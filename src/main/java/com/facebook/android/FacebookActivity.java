/*
 * Shows the page named by the launching intent's "url" extra in a JavaScript-enabled WebView and
 * finishes with RESULT_CANCELED on cancel or error. The web client survives configuration changes
 * through onRetainNonConfigurationInstance and is reused by onCreate. Listeners are attached to it
 * in onResume and detached in onPause. The WebView's own state goes through the instance-state
 * bundle.
 */
package com.facebook.android;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;

public class FacebookActivity extends Activity {

	/**
	 * Web view displaying the requested page
	 */
	private WebView webView;
	/**
	 * Login and session listeners
	 */
	private final v loginListener = new d(this);
	private final v sessionListener = new e(this);
	private j webClient;

	/**
	 * Returns null when the intent has no "url" extra, which onCreate turns into an error result.
	 */
	private String getUrlFromIntent() {
		return getIntent().getStringExtra("url");
	}

	/**
	 * Finishes the activity with a cancelled result.
	 */
	final void cancel() {
		Log.v("FacebookActivity", "Cancel");
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	/**
	 * Adds the exception's simple class name and message to the result intent, so the caller can
	 * tell this result from a plain cancel(), which uses the same result code.
	 */
	final void showError(Exception error) {
		Log.v("FacebookActivity", "Finisi with error: " + error.getMessage());
		setResult(Activity.RESULT_CANCELED, new Intent().putExtra(
				"error_type", error.getClass().getSimpleName())
				.putExtra("error", error.getMessage()));

		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Non-null only after a configuration change, when it holds the client returned by
		// onRetainNonConfigurationInstance.
		Object storedClient = getLastNonConfigurationInstance();
		if (storedClient instanceof j) {
			webClient = (j) storedClient;
			Log.v("FacebookActivity", "Restored WEB client");
		} else {
			webClient = new j();
			Log.v("FacebookActivity", "Created WEB client");
		}

		/* initialize WEB view */
		webView = new WebView(this);
		webView.setId(3764023);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setWebViewClient(webClient);
		webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webView);

		// Loads the URL only on a fresh start; after recreation, onRestoreInstanceState restores
		// the state and reloads it.
		if (savedInstanceState == null) {
			String url = getUrlFromIntent();

			if (url == null) {
				showError(new IllegalArgumentException("No URL specified"));
			} else {
				webView.loadUrl(url);
			}
		}
	}

	/**
	 * @see android.app.Activity#onCreateDialog(int)
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

		// Any other id falls through to the default Activity behaviour.
		if (id == 125899845) {
			Log.v("FacebookActivity", "Create wait dialog");

			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog
					.setOnCancelListener(new f(this));
			progressDialog.setMessage("Loading...");

			dialog = progressDialog;
		} else {
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	@Override
	protected void onPause() {
		Log.v("FacebookActivity", "onPause");

		super.onPause();
		// Passes null in place of the listeners set in onResume for as long as the activity is
		// paused.
		webClient.a.a((v) null);
		webClient.b.a((v) null);
	}

	/**
	 * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		webView.restoreState(savedInstanceState);
		webView.loadUrl(getUrlFromIntent());

		super.onRestoreInstanceState(savedInstanceState);
		Log.v("FacebookActivity", "onRestoreInstanceState");
	}

	@Override
	protected void onResume() {
		Log.v("FacebookActivity", "onResume");

		super.onResume();
		// Each listener is handed to a member of the web client and that member is handed back to
		// it.
		webClient.a.a(loginListener);
		loginListener.a(webClient.a);
		webClient.b.a(sessionListener);
		sessionListener.a(webClient.b);
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		return webClient;
	}

	/**
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Puts the WebView state into the bundle that onRestoreInstanceState later passes to
		// restoreState.
		webView.saveState(outState);
		Log.v("FacebookActivity", "onSaveInstanceState");
	}
}

/*
 * Shows a EULA dialog on first use and then routes to the next screen. If the license checker
 * reports the EULA as accepted, or fails with an IOException, the dialog is skipped. Its link
 * spans are rewrapped as EulaClickableSpan, and its buttons and cancel action are wired to
 * separate listener classes given this activity. The next screen is the main tabs when the own
 * contact validates, otherwise the setup wizard.
 */
package com.ff.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.widget.TextView;

import com.zentarel.R;
import com.a.log.Logger;
import com.ff.utils.ProfileQuickAccess;

import java.io.IOException;

public class CheckLicenseActivity extends Activity {
	private final DialogInterface.OnClickListener agreeListener = new LicenseAcceptDialogListener(this);

	final DialogInterface.OnClickListener disagreeListener = new LicenseExitDialogListener(this);

	/**
	 * Our checker.
	 */
	LicenseChecker licenseChecker;
	

	/**
	 * Once the EULA is confirmed, we launch the next screen.
	 */
	final void launchNextScreen() {
		// An IllegalStateException while finding or validating the own contact counts as not
		// validated, so the wizard is shown.
		boolean isSelfValidated = false;
		try {
			isSelfValidated = ContactUtils.validateContact(this, ProfileQuickAccess.findSelfContact());
		} catch (IllegalStateException e) {
			// treated as not validated
		}
		if (isSelfValidated) {
			startActivity(new Intent(this, MainTabsActivity.class));
		} else {
			startActivity(new Intent(this, WizardActivity.class));
		}
		// Finishing removes this screen, so Back does not return to it.
		finish();
	}

	/**
	 * Replaces the clickable spans of the text with EULA spans.
	 */
	private void wrapLinkSpans(SpannableString text) {
		ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);

		for (ClickableSpan urlSpan : spans) {
			int spanStart = text.getSpanStart(urlSpan);
			int spanEnd = text.getSpanEnd(urlSpan);
			int spanFlags = text.getSpanFlags(urlSpan);

			text.removeSpan(urlSpan);

			text.setSpan(new EulaClickableSpan(this, urlSpan), spanStart, spanEnd, spanFlags);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			licenseChecker = new LicenseChecker(this);
			if (licenseChecker.isEulaAccepted()) {
				launchNextScreen();
			} else {
				// 8 density-independent pixels in pixels, e.g. 16 at density 2.0.
				int pad = (int) (8 * getResources().getDisplayMetrics().density);
				SpannableString eula = new SpannableString(getString(R.string.textReferenceToEula));
				Linkify.addLinks(eula, Linkify.WEB_URLS);
				wrapLinkSpans(eula);


				final TextView licenseView = new TextView(this);

				licenseView.setPadding(pad, pad, pad, pad);
				licenseView.setText(eula);

				final TypedValue disabledColor = new TypedValue();
				getTheme().resolveAttribute(android.R.attr.textColorSecondary, disabledColor, true);

				licenseView.setTextColor(getResources().getColor(disabledColor.resourceId));
				// Without a link movement method, the clickable spans would not react to taps.
				licenseView.setMovementMethod(LinkMovementMethod.getInstance());

				AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(getString(R.string.license_dialog_title))
				.setCancelable(true)
				.setPositiveButton(getString(R.string.license_dialog_agree), agreeListener)
				.setNegativeButton(getString(R.string.license_dialog_disagree), disagreeListener)
				.setView(licenseView).create();
				dialog.setOnCancelListener(new LicenseCancelListener(this));
				dialog.show();
			}
		} catch (IOException e) {
			Logger.log("CheckLicenseActivity", 2, e);
			launchNextScreen();
		}
	}
}

/*
 * Wraps an inflated editor row (an edit box, a caption, a checkbox with its own caption, and a
 * separator) into one view configured from XML. The constructor inflates the layout, finds the
 * child views, then passes styled and framework attributes through the public setters, each of
 * which forwards to a single child. Callers read the entered text and the checkbox state back
 * through getText and isChecked.
 */
package com.ff.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentarel.R;

public class ContactEditorField extends RelativeLayout {

	private EditText editText;
	private TextView captionView;
	private TextView shareCaptionView;
	private CheckBox checkBox;
	private View separatorView;

	public ContactEditorField(Context context, AttributeSet attrs) {
		super(context, attrs);

		final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflating into this view must come before the findViewById calls, which search only the
		// inflated children.
		layoutInflater.inflate(R.layout.editor_field, this);
		editText = (EditText) findViewById(R.id.edit);
		captionView = (TextView) findViewById(R.id.caption);
		checkBox = (CheckBox) findViewById(R.id.checkbox);
		separatorView = findViewById(R.id.separator);
		shareCaptionView = (TextView) findViewById(R.id.captionShare);

		final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ContactEditorField);

		// Attribute indices: 3 caption, 4 hint, 5 has check box, 6 has separator
		String text = attributes.getString(3);
		if (text != null)
			setCaption(text);

		text = attributes.getString(4);
		if (text != null)
			setHint(text);

		// Both default to true, so the checkbox and separator show unless the XML turns them off.
		setHasCheckBox(attributes.getBoolean(5, true));
		setHasSeparator(attributes.getBoolean(6, true));

		attributes.recycle();

		// Read straight from the raw attribute set: an absent singleLine means single line, and an
		// absent checked means unchecked.
		setSingleLine(attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "singleLine", true));
		setChecked(attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "checked", false));

		try {
			// inputType arrives as a hex string such as "0x00000001"
			text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "inputType");
			// A missing value, or one of two characters or fewer, leaves the layout's input type
			// untouched; for "0x00000001" the prefix is cut and "00000001" parses in base 16 to 1.
			if (text != null && text.length() > 2)
				setInputType(Integer.parseInt(text.substring(2), 16));
		} catch (final NumberFormatException e) {
			// Anything after the first two characters that is not hex falls back to plain text
			// input.
			setInputType(InputType.TYPE_CLASS_TEXT);
		}
	}

	public final Editable getText() {
		return editText.getText();
	}

	public final boolean isChecked() {
		return checkBox.isChecked();
	}

	public void setCaption(CharSequence text) {
		captionView.setText(text);
	}

	public void setChecked(boolean checked) {
		checkBox.setChecked(checked);
	}

	public void setHasCheckBox(boolean hasCheckBox) {
		if (hasCheckBox) {
			shareCaptionView.setVisibility(VISIBLE);
			checkBox.setVisibility(VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the space of the checkbox and its caption, so the
			// row's width is the same either way.
			shareCaptionView.setVisibility(INVISIBLE);
			checkBox.setVisibility(INVISIBLE);
		}
	}

	public void setHasSeparator(boolean hasSeparator) {
		if (hasSeparator) {
			separatorView.setVisibility(VISIBLE);
		} else {
			// Unlike the checkbox, the separator is removed from layout entirely.
			separatorView.setVisibility(GONE);
		}
	}

	public void setHint(CharSequence text) {
		editText.setHint(text);
	}

	public void setInputType(int type) {
		editText.setInputType(type);
	}

	public void setSingleLine(boolean singleLine) {
		editText.setSingleLine(singleLine);
	}

	public void setText(CharSequence text) {
		editText.setText(text);
	}
}

/*
 * Progress dialog whose title text comes from the text field and is read once, when the dialog is
 * first created, so setText must run before the first show to take effect. Both showing and
 * dismissing cast the context to an Activity and do nothing while that activity is finishing.
 */
package com.alvelix.happylife.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.alvelix.happylife.R;

public class MyProgressBar extends ProgressDialog {
	Context context;

	public MyProgressBar(Context context) {
		super(context);
		this.context = context;
	}

	private String text;

	public MyProgressBar(Context context, String string) {
		super(context);
		this.context = context;
		text = string;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progressdialog);
		TextView title = (TextView) this.findViewById(R.id.oaprogresstitle);
		title.setText(text);
		// Only touches outside the dialog are blocked from closing it; the back key keeps the
		// ProgressDialog default.
		this.setCanceledOnTouchOutside(false);
	}

	public void showDialog() {
		if (context != null) {
			Activity activity = (Activity) context;
			if (activity != null) {
				if (!activity.isFinishing()) {
					show();
				}
			}
		}
	}

	@Override
	public void dismiss() {
		if (context != null) {
			Activity activity = (Activity) context;
			if (activity != null) {
				if (!activity.isFinishing()) {
					super.dismiss();
				}
			}
		}

	}
}

/*
 * A two-button confirmation dialog that callers configure with chained setters and then show. The
 * setters only store strings and listeners. show() copies them onto the views bound in create(),
 * hides the title when it is empty, and leaves the layout's own text for empty labels or message.
 * By default both buttons just dismiss; a listener passed in replaces that, so it must dismiss the
 * dialog itself if needed.
 */
package com.alvelix.happylife.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvelix.happylife.R;

public class NormalAlertDialog extends Dialog implements View.OnClickListener {

	private String titleStr;

	private String contentStr;

	private String cannelStr;

	private String confirmStr;

	private Button cannel, confirm;

	private TextView title;

	private TextView alert_msg;

	private View.OnClickListener newcannelListener;

	private View.OnClickListener newconfirmListener;

	public NormalAlertDialog setonConfirmListener(
			View.OnClickListener newconfirmListener) {
		this.newconfirmListener = newconfirmListener;
		return this;
	}

	public NormalAlertDialog setonCannelListener(
			View.OnClickListener newcannelListener) {
		this.newcannelListener = newcannelListener;
		return this;
	}

	public NormalAlertDialog setTitle(String title) {
		titleStr = title;
		return this;
	}

	public NormalAlertDialog setMsg(String msg) {
		contentStr = msg;
		return this;
	}

	public NormalAlertDialog setCannel(String cannel) {
		cannelStr = cannel;
		return this;
	}

	public NormalAlertDialog setConfirm(String confirm) {
		confirmStr = confirm;
		return this;
	}

	/**
	 * Calls create(), so the button and text fields exist before show(). show()
	 * depends on them.
	 */
	public NormalAlertDialog(Context context, int theme) {
		super(context, theme);
		this.create();
	}

	/**
	 * Uses the custom_dialog style; create() runs here as it does in the other constructor.
	 */
	public NormalAlertDialog(Context context) {
		super(context, R.style.custom_dialog);
		this.create();
	}

	@Override
	public void show() {
		// Values are applied again on every show, so changes made between shows take effect. A
		// listener, once set, stays in place.
		if (!TextUtils.isEmpty(cannelStr)) {
			cannel.setText(cannelStr);
		}

		if (!TextUtils.isEmpty(confirmStr)) {
			confirm.setText(confirmStr);
		}

		if (TextUtils.isEmpty(titleStr)) {
			title.setVisibility(View.GONE);
		} else {
			title.setVisibility(View.VISIBLE);
			title.setText(titleStr);
		}

		if (null != newconfirmListener) {
			// setOnClickListener replaces this dialog as the handler, so the default dismiss no
			// longer runs for this button.
			confirm.setOnClickListener(newconfirmListener);
		}

		if (null != newcannelListener) {
			cannel.setOnClickListener(newcannelListener);
		}
		if (!TextUtils.isEmpty(contentStr)) {
			alert_msg.setText(contentStr);
		}
		super.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("Override")
	public void create() {

		setContentView(R.layout.report_dialog_view);

		// Only touches outside the window are ignored; the back key still cancels the dialog by
		// default.
		setCanceledOnTouchOutside(false);

		cannel = (Button) findViewById(R.id.report_cannel);
		cannel.setOnClickListener(this);

		confirm = (Button) findViewById(R.id.report_confirm);
		confirm.setOnClickListener(this);

		alert_msg = (TextView) findViewById(R.id.report_tv);
		alert_msg.setVisibility(View.VISIBLE);

		title = (TextView) findViewById(R.id.dialog_title);
	}

	@Override
	public void onClick(View view) {
		// Reached only while the buttons still have this dialog as their listener; both ids simply
		// close it.
		switch (view.getId()) {
		case R.id.report_cannel:
			this.dismiss();
			break;
		case R.id.report_confirm:
			this.dismiss();
			break;
		default:
			break;
		}
	}
	
}

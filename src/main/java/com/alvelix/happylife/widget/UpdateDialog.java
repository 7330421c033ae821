/*
 * App update prompt that shows a description and, when the user confirms, starts a download
 * through UpdateManager, showing its progress bar and text in the dialog. The manager calls back
 * through downloadSate, which sets isUpdate, and downLoadSuccess, which resets the buttons and
 * closes the dialog. While isUpdate is false, the confirm button starts a download; once it is
 * true, the same button just closes the dialog and leaves the download running in the background.
 */
package com.alvelix.happylife.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alvelix.happylife.R;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.UpdateManager;

import java.net.MalformedURLException;
import java.net.URL;

public class UpdateDialog extends Dialog implements View.OnClickListener,
		UpdateManager.DownLoadListener {
	private Context context;
	private TextView tvOk, tvCancle;
	private ProgressBar pb;
	private TextView tvContent;
	private String strDes;
	private String apkUrl;
	private boolean isUpdate = false;
	private TextView tvProgress;
	private ImageView ivClose;

	public UpdateDialog(Context context, String strUrl, String strDes) {
		super(context, R.style.basedialog);
		this.context = context;
		this.apkUrl = strUrl;
		this.strDes = strDes;
	}

	public boolean isUpdate() {
		return isUpdate;
	}

	public void setUpdate(boolean isUpdate) {
		this.isUpdate = isUpdate;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.update_dialog, null);
		setContentView(view);
		tvProgress = (TextView) view.findViewById(R.id.tvProgress);
		pb = (ProgressBar) view.findViewById(R.id.pb);
		tvOk = (TextView) findViewById(R.id.tvOk);
		tvCancle = (TextView) findViewById(R.id.tvCancle);
		ivClose = (ImageView) findViewById(R.id.ivClose);
		tvContent = (TextView) findViewById(R.id.tvContent);
		tvOk.setOnClickListener(this);
		tvCancle.setOnClickListener(this);
		ivClose.setOnClickListener(this);
		// The description line is added only when matchString accepts the string; otherwise the
		// layout's own text stays.
		if (AllUtil.matchString(strDes)) {
			tvContent.setText("更新简介:\r\n" + strDes);
		}
		// Back presses cannot close the dialog, so it closes only through its buttons or a
		// finished download.
		setCancelable(false);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvOk:
			// The first confirm starts the download and relabels the buttons to "background
			// update" and "close"; whether the next confirm closes the dialog depends on isUpdate
			// set by the manager callback.
			if (!isUpdate) {
				tvProgress.setVisibility(View.VISIBLE);
				pb.setVisibility(View.VISIBLE);
				updateAction(apkUrl);
				tvOk.setText("后台更新");
				tvCancle.setText("关闭");
			} else {
				dismiss();
			}
			break;

		// The cancel text and the close icon both fall through to here and just dismiss the
		// dialog.
		default:
			dismiss();
			break;
		}
	}
	void updateAction(String strUrl) {
		URL url = null;
		try {
			// A URL that fails matchString does nothing. A malformed URL is logged, the progress
			// is hidden and the user is told the download failed.
			if (AllUtil.matchString(strUrl)) {
				url = new URL(strUrl);
				UpdateManager mUpdateManager = new UpdateManager(context, url,
						pb, tvProgress, this);
				mUpdateManager.checkUpdateInfo();
			}
		} catch (MalformedURLException e) {
			AllUtil.printMsg("下载失败 ");
			e.printStackTrace();
			tvProgress.setVisibility(View.INVISIBLE);
			pb.setVisibility(View.INVISIBLE);
			Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 下载完成后复位界面并关闭对话框
	 */
	@Override
	public void downLoadSuccess() {
		tvProgress.setVisibility(View.INVISIBLE);
		pb.setVisibility(View.INVISIBLE);
		tvOk.setText("更新");
		tvCancle.setText("取消");
		dismiss();
	}

	/**
	 * 记录下载状态
	 */
	@Override
	public void downloadSate(boolean isUp) {
		// Reported by the download manager; while true, the confirm button only closes the dialog.
		isUpdate = isUp;
		
	}

}

/*
 * Edits a free-text description passed in as the "describe" extra and returns it as the result
 * once the text is at least ten characters long. On back, the text is compared with the original.
 * Empty or unchanged text closes the screen at once; otherwise a dialog asks before leaving
 * without a result. The clear and complete buttons are handled in onBtClick.
 */
package com.alvelix.happylife.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;

public class PublishDescActivity extends ModelActiviy {
    @BindView(R.id.ll_clear)
    LinearLayout ll_clear;
    @BindView(R.id.et_pub_describe)
    EditText et_pub_describe;
    @BindView(R.id.im_clear)
    ImageView im_clear;
    @BindView(R.id.btn_complete)
    Button btn_complete;
    @BindView(R.id.RelativeLayout1)
    RelativeLayout RelativeLayout1;
    private String describe;

    @Override
    public int getContentViewId() {
        return R.layout.page_publish_desc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate so the layout exists for findViewById, and stores the
        // original text that onBack compares against.
        initComponent();
    }

    @Override
    public void initView(Bundle bundle) {
    }

    public void onBtClick(View view) {
        if (view.getId() == R.id.ll_clear) {
            // Clearing only empties the field. The screen closes only through complete or back.
            et_pub_describe.setText(null);
        } else if (view.getId() == R.id.btn_complete) {
            toFinish();
        }
    }

    private void onBack() {
        // Empty text closes the screen without a prompt and without a result.
        if (TextUtils.isEmpty(et_pub_describe.getText())) {
            finish();
        } else {
            // Unchanged text closes silently. For example, original "abc" with text "abc"
            // finishes, while "abcd" shows the prompt.
            if (et_pub_describe.getText().toString().equals(describe)) {
                finish();
            } else {
                ShowDialog();
            }
        }
    }

    private void ShowDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.notice).setMessage(R.string.desc_msg)
                .setPositiveButton(R.string.leave, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Leave finishes without setResult, so the caller receives no data.
                        finish();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    public void postData(int what) {
    }

    /**
     * 初始化显示
     */
    protected void initComponent() {
        describe = getIntent().getStringExtra("describe");
        // Looks up the field again by id before filling it with the original text.
        et_pub_describe = (EditText) findViewById(R.id.et_pub_describe);
        et_pub_describe.setText(describe);
    }

    /**
     * 还回数据
     */
    protected void toFinish() {
        if (TextUtils.isEmpty(et_pub_describe.getText())) {
            Toast.makeText(this, R.string.error_gos_description, Toast.LENGTH_LONG).show();
        } else {
            // Nine characters or fewer show the same toast as empty text. Ten or more are returned
            // with RESULT_OK.
            if (et_pub_describe.getText().toString().length() >= 10) {
                Intent intent = new Intent();
                intent.putExtra("describe", et_pub_describe.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Toast.makeText(this, R.string.error_gos_description, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here so that onBack decides whether to leave.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Nickname edit dialog with an EditText prefilled from setContentText and two buttons. Each button
 * reports to BaseDialog's listener with Tag and then closes the dialog. The setters can be called
 * before show: they store the value, and onCreate applies it. After creation they write straight
 * to the views. The listener reads the typed name through getNickNameText.
 */
package com.alvelix.happylife.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.utils.AllUtil;

public class NickNameDialog extends BaseDialog implements View.OnClickListener {

    private TextView tvContent, tvLeft, tvRight;
    private EditText etName;

    private String strContent, strLeft, strRight;

    public NickNameDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.view_nickname_dialog, null));
        tvContent = (TextView) findViewById(R.id.tvContent);
        etName = (EditText) findViewById(R.id.etName);
        // Before creation, strContent goes through AllUtil.getSelfValue; after creation,
        // setContentText writes it to the field directly.
        etName.setText(AllUtil.getSelfValue(strContent));
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvRight = (TextView) findViewById(R.id.tvRight);

        // The layout's default label stays unless AllUtil.matchString accepts the stored text.
        if (AllUtil.matchString(strLeft)) {
            tvLeft.setText(strLeft);
        }
        if (AllUtil.matchString(strRight)) {
            tvRight.setText(strRight);
        }
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                // The callback runs before dismiss, so calling getNickNameText inside it still
                // returns the field's text.
                if (AllUtil.isNotNull(listener)) {
                    listener.onLeftClick(Tag);
                } else {
                    AllUtil.printMsg("listener is null");
                }
                dismiss();
                break;
            case R.id.tvRight:
                if (AllUtil.isNotNull(listener)) {
                    listener.onRightClick(Tag);
                } else {
                    AllUtil.printMsg("listener is null");
                }
                dismiss();
                break;
        }
    }

    /**
     * etName is null until onCreate, so an early call only stores the value for onCreate to apply.
     */
    public void setContentText(String strContent) {
        this.strContent = strContent;
        if (etName != null) {
            etName.setText(this.strContent);
        }
    }

    public void setLeftBtnText(String strLeft) {
        this.strLeft = strLeft;
        if (tvLeft != null) {
            tvLeft.setText(this.strLeft);
        }
    }

    public void setRightBtnText(String strRight) {
        this.strRight = strRight;
        if (tvRight != null) {
            tvRight.setText(this.strRight);
        }
    }

    /**
     * Returns the empty string until onCreate has bound etName.
     */
    public String getNickNameText() {
        if (etName != null) {
            return etName.getText().toString();
        }
        return "";
    }
}

/*
 * Shows a two-button dialog with an editable text field. Callers set the field text and the button
 * labels through setters: before the dialog is built the values are only stored, and onCreate
 * applies them; after that they go straight into the views. Either button reports the Tag to the
 * listener held by BaseDialog and then closes the dialog. getRecomandText reads whatever the field
 * currently holds.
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

public class RecomandDialog extends BaseDialog implements View.OnClickListener {
    private TextView tvContent;
    private EditText etName;
    private TextView tvLeft;
    private TextView tvRight;
    private String strContent;
    private String strLeft;
    private String strRight;


    public RecomandDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = LayoutInflater.from(context).inflate(R.layout.view_recomand_dialog, null);
        setContentView(v);
        tvContent = (TextView) findViewById(R.id.tvContent);
        etName = (EditText) findViewById(R.id.etName);
        // Text stored before creation is applied here through AllUtil.getSelfValue, while
        // setContentText after creation writes the value to the field directly.
        etName.setText(AllUtil.getSelfValue(strContent));
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvRight = (TextView) findViewById(R.id.tvRight);

        // A label replaces the layout's own button text only when AllUtil.matchString accepts it,
        // so otherwise the layout's text stays.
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
                if (AllUtil.isNotNull(listener)) {
                    listener.onLeftClick(Tag);
                } else {
                    AllUtil.printMsg("listener is null");
                }
                // The dialog closes whether or not a listener was set.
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

    public void setContentText(String value) {
        strContent = value;
        // Before onCreate the views are null, so the value is only stored here and is applied when
        // the dialog is built.
        if (etName != null) {
            etName.setText(strContent);
        }
    }

    public void setLeftBtnText(String value) {
        strLeft = value;
        if (tvLeft != null) {
            tvLeft.setText(strLeft);
        }
    }

    public void setRightBtnText(String value) {
        strRight = value;
        if (tvRight != null) {
            tvRight.setText(strRight);
        }
    }

    public String getRecomandText() {
        // Returns an empty string when called before the dialog has been created.
        if (etName != null) {
            return etName.getText().toString();
        }
        return "";
    }
}

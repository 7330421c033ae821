/*
 * Shows a message with a single button. Text set before showing is rendered as HTML when the
 * dialog is built. The button label replaces the layout's text only if AllUtil.matchString accepts
 * it. Pressing the button reports the Tag to the single-button listener held by BaseDialog and
 * then closes the dialog.
 */
package com.alvelix.happylife.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.utils.AllUtil;

public class SingleDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Starts as an empty string, so Html.fromHtml in onCreate gets a value even when no text was
     * set.
     */
    private String strContent = "";
    private TextView btn;
    private String strBtn;
    private TextView tvContent;

    public SingleDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = LayoutInflater.from(context).inflate(R.layout.view_single_dialog, null);
        setContentView(v);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvContent.setText(Html.fromHtml(strContent));
        btn = (TextView) findViewById(R.id.btn);
        if (AllUtil.matchString(strBtn)) {
            btn.setText(strBtn);
        }
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (AllUtil.isNotNull(singleListener)) {
            singleListener.onSingleOk(Tag);
        } else {
            AllUtil.printMsg("listener is null");
        }
        // Closes even when no listener was set.
        dismiss();
    }

    public void setContentText(String value) {
        strContent = value;
        // After onCreate the text is set as given, without the HTML rendering that onCreate
        // applies to text set earlier.
        if (tvContent != null) {
            tvContent.setText(strContent);
        }
    }


    public void setBtnText(String value) {
        strBtn = value;
        // Before onCreate only the label is stored, and onCreate applies it if AllUtil.matchString
        // accepts it.
        if (btn != null) {
            btn.setText(strBtn);
        }
    }


}

/*
 * Shows a two-button dialog that cannot be closed by touching outside it. The left button calls
 * the listener with (null, 0, 0) and closes the dialog. The right button opens a SetPayPwDialog
 * bound to the number from setTel, with this dialog as its action listener. When that child
 * reports type 0, this dialog forwards the same (null, 0, 0) call to its own listener and closes,
 * so both buttons end in the same callback.
 */
package com.alvelix.happylife.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.i.ItemActionListener;
import com.alvelix.happylife.utils.AllUtil;

public class RegistSuccessDialog extends BaseDialog implements View.OnClickListener,
        ItemActionListener {
    private TextView tvLeft, tvRight;
    private ItemActionListener itemActionListener;
    private String strTel;
    /**
     * Created on the first right-button press and reused afterwards, so its bound number is the
     * one set at that moment.
     */
    SetPayPwDialog payPwDialog;

    public RegistSuccessDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.view_regist_success, null);
        setContentView(v);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                if (AllUtil.isNotNull(itemActionListener)) {
                    itemActionListener.itemActionListener(null, 0, 0);
                }
                dismiss();
                break;

            case R.id.tvRight:
                // Without a number that AllUtil.matchString accepts, the right button does nothing
                // and the dialog stays open.
                if (AllUtil.matchString(strTel)) {
                    if (!AllUtil.isNotNull(payPwDialog)) {
                        payPwDialog = new SetPayPwDialog(context);
                        payPwDialog.setBindTel(strTel);
                        payPwDialog.setActionListener(this);
                    }
                    // Stops the same child dialog from being shown twice when the button is
                    // pressed again.
                    if (!payPwDialog.isShowing()) {
                        payPwDialog.show();
                    }
                }
                break;

        }
    }

    @Override
    public void itemActionListener(Object data, int position, int type) {
        // Only type 0 is handled, and SetPayPwDialog sends type 0 after a successful save.
        if (type == 0) {
            if (AllUtil.isNotNull(itemActionListener)) {
                itemActionListener.itemActionListener(null, 0, 0);
            }
            dismiss();
        }
    }

    public void setItemActionListener(ItemActionListener listener) {
        this.itemActionListener = listener;
    }


    public void setTel(String tel){
        this.strTel = tel;
    }
}

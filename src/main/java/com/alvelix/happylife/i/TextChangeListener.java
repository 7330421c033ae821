package com.alvelix.happylife.i;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.alvelix.happylife.model.CheckOrderModel;

/**
 * 店铺留言输入框的监听：每次输入后把留言内容存入对应的 CheckOrderModel。
 * listener 只保存不回调（type 0 在确认订单页表示选择抵用券）。
 */
public class TextChangeListener implements TextWatcher {

    private CheckOrderModel model;
    private EditText editText;
    private ItemActionListener listener;

    public TextChangeListener(CheckOrderModel model, EditText editText, ItemActionListener listener) {
        this.model = model;
        this.editText = editText;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (model != null) {
            model.setLeaveMsg(s.toString());
        }
    }
}

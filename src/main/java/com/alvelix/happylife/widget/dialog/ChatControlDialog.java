/*
 * Bottom sheet offering clear-unread, remove-conversation and cancel actions for a chat entry.
 * onCreate inflates the layout and routes all three text views to this class's onClick. It then
 * stretches the window to full width and pins it to the bottom. onClick reports the choice to the
 * ItemActionListener given at construction and then closes the sheet.
 */
package com.alvelix.happylife.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.i.ItemActionListener;
import com.alvelix.happylife.utils.AllUtil;

public class ChatControlDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private TextView tvRemoveContack, tvClearUnread, tvCancle;
    private int viewType;

    private ItemActionListener listener;

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public ChatControlDialog(Activity context, int viewType, ItemActionListener listener) {
        super(context, R.style.dialog_pop_frombottom);
        activity = context;
        this.viewType = viewType;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so the root's layout params are ignored and the window size
        // is set explicitly below.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_control_chat, null);
        setContentView(view);
        tvRemoveContack = (TextView) view.findViewById(R.id.tvRemoveContack);
        tvClearUnread = (TextView) view.findViewById(R.id.tvClearUnread);
        tvCancle = (TextView) view.findViewById(R.id.tvCancle);

        tvClearUnread.setOnClickListener(this);
        tvRemoveContack.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        // Set after setContentView so the window fills the width and is only as tall as the three
        // actions. With BOTTOM gravity the sheet rests on the screen's lower edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private void setViewContentType(int type) {
        switch (type) {
            case 0:
                break;
            case 1:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The listener is called only when AllUtil.isNotNull(listener) returns true. Action
        // code 1 means clear unread and 0 means remove the conversation. The position is always 0
        // and the item is null. tvCancle has no case and only reaches dismiss.
        switch (v.getId()) {
            case R.id.tvClearUnread:
                // 清除未读消息
                if (AllUtil.isNotNull(listener)) {
                    listener.itemActionListener(null, 0, 1);
                }
                break;
            case R.id.tvRemoveContack:
                // 删除会话
                if (AllUtil.isNotNull(listener)) {
                    listener.itemActionListener(null, 0, 0);
                }
                break;
        }
        // Placed after the switch so the sheet closes only after any listener call has returned.
        dismiss();
    }
}

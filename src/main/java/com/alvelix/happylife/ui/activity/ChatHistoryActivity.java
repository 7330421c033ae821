/*
 * Lists the stored messages of one NIM session, named by the account and session type in the
 * starting intent. start packs both values, and initView reads them back and takes the history
 * from NimStore. Each message is shown in a two-line row, with the sender above the content.
 */
package com.alvelix.happylife.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;

import java.util.List;

/**
 * 聊天记录：一个云信会话的历史消息，按时间先后列出。
 */
public class ChatHistoryActivity extends ModelActiviy {

    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_TYPE = "type";

    /**
     * The session type travels as a Serializable extra, which every enum is.
     */
    public static void start(Context context, String account, SessionTypeEnum type) {
        Intent intent = new Intent(context, ChatHistoryActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.page_chat_recent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("聊天记录");
        String account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        SessionTypeEnum type = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_TYPE);
        // Falls back to a one-to-one session when the type extra is missing.
        if (type == null) {
            type = SessionTypeEnum.P2P;
        }
        final SessionTypeEnum sessionType = type;
        List<IMMessage> messages = NimStore.INSTANCE.history(account, sessionType);
        ListView lvMain = (ListView) findViewById(R.id.lvMain);
        // ArrayAdapter would put each message's toString into text1. getView overwrites both
        // lines, so that default text is never seen.
        lvMain.setAdapter(new ArrayAdapter<IMMessage>(this, android.R.layout.simple_list_item_2, android.R.id.text1, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                IMMessage message = getItem(position);
                // The current user's own messages are labelled 我; messages from others get that
                // sender's display title for this session type.
                String from = message.getFromAccount();
                ((TextView) view.findViewById(android.R.id.text1)).setText(TextUtils.equals(from, NimUIKit.getAccount())
                        ? "我" : UserInfoHelper.getUserTitleName(from, sessionType));
                ((TextView) view.findViewById(android.R.id.text2)).setText(message.getContent());
                return view;
            }
        });
        if (messages.isEmpty()) {
            showTip("暂无聊天记录");
        } else {
            // Scrolls to the last row so that the end of the history is in view when the page
            // opens.
            lvMain.setSelection(messages.size() - 1);
        }
    }

    @Override
    public void postData(int loadingType) {

    }
}

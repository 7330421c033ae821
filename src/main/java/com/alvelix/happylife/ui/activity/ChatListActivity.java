package com.alvelix.happylife.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.ChatListAdapter;
import com.alvelix.happylife.api.Api;
import com.alvelix.happylife.i.GetDataListener;
import com.alvelix.happylife.i.ItemActionListener;
import com.alvelix.happylife.ui.baseactivity.ModelActiviy;
import com.alvelix.happylife.utils.AllUtil;
import com.alvelix.happylife.utils.SoundUtil;
import com.alvelix.happylife.widget.dialog.ChatControlDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>最近对话</p>
 * <br/>
 */
public class ChatListActivity extends ModelActiviy implements
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, GetDataListener, ItemActionListener {
    @BindView(R.id.lvMain)
    ListView lvMain;
    private List<RecentContact> datalist;
    private ChatListAdapter adapter;
    private ChatControlDialog controlDialog;
    private int actionPosition;

    @Override
    public int getContentViewId() {
        return R.layout.page_chat_recent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setPageTitle("最近对话");
        // The dialog reports the chosen option back through itemActionListener.
        controlDialog = new ChatControlDialog(this, 0, this);
        datalist = new ArrayList<>();
        adapter = new ChatListAdapter(context, datalist);
        lvMain.setAdapter(adapter);
        lvMain.setOnItemClickListener(this);
        lvMain.setOnItemLongClickListener(this);

        //监听最近联系人的变化
        Observer<List<RecentContact>> messageObserver = new Observer<List<RecentContact>>() {
            @Override
            public void onEvent(List<RecentContact> recentContacts) {
                onRecentContactChanged(recentContacts);
            }
        };
        // Passing true registers the observer, and the same call with false removes it.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, true);

        //收到新消息时播放提示音
        Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> messages) {
                AllUtil.printMsg(getClass().getName() + "=收到消息监听==" + messages.size());
                SoundUtil.start(context);
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
    }

    @Override
    public void getNoData(JSONObject data, String tag) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void postData(int position) {

    }

    @Override
    public void dataSuccess(JSONObject data, String tag) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecentContact recentContact = datalist.get(position);
        postCheckMsg(recentContact.getFromAccount());
        page.goChatActivity(context, recentContact.getContactId());
    }

    /**
     * <p>根据新进的消息，及时更新顶部列表</p>
     * <br/>
     */
    private void onRecentContactChanged(List<RecentContact> recentContacts) {
        // Each changed contact moves to the top of the list. Contacts later in the batch end up
        // above earlier ones, so a list of A, B, C with a change of C, D becomes D, C, A, B.
        for (RecentContact recent : recentContacts) {
            int index = -1;
            for (int i = 0; i < datalist.size(); i++) {
                // A row matches only when both contact id and session type agree, so the same id
                // under another session type stays a separate row.
                if (recent.getContactId().equals(datalist.get(i).getContactId()) && recent.getSessionType() == (datalist.get(i).getSessionType())) {
                    index = i;
                    break;
                }
            }

            // Removing the old row first keeps each contact in the list only once.
            if (index >= 0) {
                datalist.remove(index);
            }

            datalist.add(0, recent);
        }
        adapter.updateList(datalist);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        // Only a 200 result replaces the list, and any other code leaves the
                        // current rows shown. After this, datalist is the list the SDK returned,
                        // so later edits change that list.
                        if (code == 200) {
                            datalist = recents;
                            adapter.updateList(datalist);
                        }
                    }
                });
    }

    /**
     * <p>进入聊天，更新是否有效</p>
     *
     * @param otheraid 对方id
     */
    public void postCheckMsg(String otheraid) {
        Api.getApi().checkChatMsg(context, AllUtil.getSelfValue(otheraid), this);
    }

    /**
     * 删除最近联系人
     */
    public void deleteContactor(RecentContact recentContact) {
        NIMClient.getService(MsgService.class).deleteRecentContact2(recentContact.getFromAccount(),
                SessionTypeEnum.P2P);
    }

    @Override
    public void itemActionListener(Object obj, int position, int what) {
        // Option 0 deletes the row saved by the last long press, not the row given by the position
        // argument.
        if (what == 0) {
            String contactId = datalist.get(actionPosition).getContactId();
            NIMClient.getService(MsgService.class).deleteRecentContact2(contactId, SessionTypeEnum.P2P);
            datalist.remove(actionPosition);
            adapter.updateList(datalist);
        }
        // Option 1 clears the unread count of every listed contact that has unread messages, not
        // only the pressed row.
        if (what == 1) {
            for (RecentContact recentContact : datalist) {
                if (recentContact.getUnreadCount() > 0) {
                    NIMClient.getService(MsgService.class).clearUnreadCount(recentContact
                            .getContactId(), recentContact
                            .getSessionType());
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Kept so the dialog's chosen action applies to this row.
        actionPosition = position;
        controlDialog.show();
        return false;
    }

}

/*
 * Adapter for the recent-conversation list, built on the NIM SDK's RecentContact records held by
 * the base adapter. getView fills a recycled row with the contact's avatar and title, the last
 * message text and its time, an online-state label, and an unread badge that can be dragged
 * through DropManager. Private helpers work out the badge text and visibility, the online state
 * and the message labels. A separate switch maps each message type to a short Chinese digest.
 */
package com.alvelix.happylife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.drop.DropFake;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.session.helper.TeamNotificationHelper;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.alvelix.happylife.R;
import com.alvelix.happylife.adapter.baseadapter.ModelAdapter;
import com.alvelix.happylife.utils.AllUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends ModelAdapter<RecentContact> {

    public ChatListAdapter(Context c, List list) {
        super(c, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chatlist, null);
            holder = new ViewHolder();
            holder.imgHead = (HeadImageView) convertView.findViewById(R.id.imgHead);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvState = (TextView) convertView.findViewById(R.id.tvState);
            holder.tvMsg = (TextView) convertView.findViewById(R.id.tvMsg);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.tvUnread = (DropFake) convertView.findViewById(R.id.tvUnread);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RecentContact model = list.get(position);
        holder.imgHead.loadBuddyAvatar(model.getContactId());
        String name = UserInfoHelper.getUserTitleName(model.getContactId(), model.getSessionType());
        holder.tvName.setText(AllUtil.getSelfValue(name));
        updateMsgLabel(holder.tvMsg,holder.tvTime, model);
        // Empty unless this is a one-to-one chat with online state enabled. The value is logged
        // before it is shown.
        String connectionState = getOnlineState(model);
        AllUtil.printMsg(connectionState);
        holder.tvState.setText(AllUtil.getSelfValue(connectionState));
        updateNewIndicator(holder.tvUnread, model);
        // A final copy lets the anonymous listener below reach this row's badge.
        final ViewHolder cacheView = holder;
        // A new listener is set on every bind, so a recycled badge always drags the contact now
        // shown in this row, not the one it showed before.
        holder.tvUnread.setTouchListener(new DropFake.ITouchListener() {
            @Override
            public void onDown() {
                // 保存当前ID
                DropManager.getInstance().setCurrentId(model);

                // Starting the drag hands DropManager the badge view and its current count text,
                // ahead of any move or up event.
                DropManager.getInstance().down(cacheView.tvUnread, cacheView.tvUnread.getText());
            }

            @Override
            public void onMove(float curX, float curY) {
                DropManager.getInstance().move(curX, curY);
            }

            @Override
            public void onUp() {
                DropManager.getInstance().up();
            }
        });

        return convertView;
    }

    private final class ViewHolder {
        public HeadImageView imgHead;
        public TextView tvName;
        public TextView tvState;
        public TextView tvMsg;
        public TextView tvTime;
        public DropFake tvUnread;
    }

    private void updateNewIndicator(DropFake dropFake, RecentContact recent) {
        int count = recent.getUnreadCount();
        // The badge is hidden when nothing is unread; otherwise it shows the capped count.
        dropFake.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        dropFake.setText(unreadCountShowRule(count));
    }

    protected String unreadCountShowRule(int unread) {
        // Counts above 99 show as 99, so 150 unread reads "99" and 7 reads "7".
        return String.valueOf(Math.min(unread, 99));
    }

    private String getOnlineState(RecentContact recent) {
        String onlineState = "";
        // Only single-chat sessions get a per-contact online state, and only when the kit has
        // online state enabled.
        if (recent.getSessionType() == SessionTypeEnum.P2P && NimUIKit.enableOnlineState()) {
            onlineState = NimUIKit.getOnlineStateContentProvider().getSimpleDisplay(recent.getContactId());
        }
        return onlineState;
    }

    private void updateMsgLabel(TextView tvMsg,TextView tvTime, final RecentContact recent) {
        // Renders the recent content into tvMsg with emoji and tag recognition from MoonUtil.
        MoonUtil.identifyRecentVHFaceExpressionAndTags(context, tvMsg,recent.getContent(),-1,0.45f);

        recent.getMsgStatus();

        // The time label comes from the contact's last-message time, in TimeUtil's display form.
        tvTime.setText(TimeUtil.getTimeShowString(recent.getTime(), true));
    }


    /**
     * Builds a one-line digest for the last message. Text is shown as is, media and files become
     * bracketed labels, team notifications are worded by TeamNotificationHelper, and unknown types
     * fall back to a custom-message label.
     */
    private String getDefaultDigest(MsgAttachment attachment, RecentContact recentContact) {
        switch (recentContact.getMsgType()) {
            case text:
                return recentContact.getContent();
            case image:
                return "[图片]";
            case video:
                return "[视频]";
            case audio:
                return "[语音消息]";
            case location:
                return "[位置]";
            case notification:
                return TeamNotificationHelper.getTeamNotificationText(recentContact.getContactId(), recentContact.getFromAccount(), (NotificationAttachment) recentContact.getAttachment());
            case file:
                return "[文件]";
            case avchat:
                // Uses the attachment argument rather than the contact's own attachment, so for
                // avchat messages it must be an AVChatAttachment.
                AVChatAttachment avChatAttachment = (AVChatAttachment) attachment;
                // A missed call from another account reads as a missed video or audio call. A
                // successful call adds its duration formatted by TimeUtil.secToTime. Any other
                // state shows the call type alone.
                if (avChatAttachment.getState() == AVChatRecordState.Missed && !recentContact.getFromAccount().equals(NimUIKit.getAccount())) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("[未接");
                    if (avChatAttachment.getType() == AVChatType.VIDEO) {
                        sb.append("视频电话]");
                    } else {
                        sb.append("音频电话]");
                    }
                    return sb.toString();
                } else if (avChatAttachment.getState() == AVChatRecordState.Success) {
                    StringBuilder sb = new StringBuilder();
                    if (avChatAttachment.getType() == AVChatType.VIDEO) {
                        sb.append("[视频电话]: ");
                    } else {
                        sb.append("[音频电话]: ");
                    }
                    sb.append(TimeUtil.secToTime(avChatAttachment.getDuration()));
                    return sb.toString();
                } else {
                    if (avChatAttachment.getType() == AVChatType.VIDEO) {
                        return "[视频电话]";
                    } else {
                        return "[音频电话]";
                    }
                }
            case tip:
                List<String> uuids = new ArrayList<String>();
                uuids.add(recentContact.getRecentMessageId());
                // The tip message is looked up by its uuid with a blocking query and its content
                // is shown; if it is not found, a generic notice label is used.
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                if (msgs != null && msgs.size() > 0) {
                    return msgs.get(0).getContent();
                } else {
                    return "[通知提醒]";
                }
            case robot:
                return "[机器人消息]";
            default:
                return "[自定义消息] ";
        }
    }

}

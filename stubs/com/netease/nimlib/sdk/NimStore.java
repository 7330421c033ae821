// Stand-in for the NetEase IM cloud: an in-memory store of the logged-in account and its messages behind AuthService, MsgService and MsgServiceObserve.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Messages belong to the account that was logged in when they were stored, and recent contacts
 * are built from them, newest first. Answers and observers run on the main looper. There is no
 * peer, so only the user's own sent messages are ever stored.
 */
public final class NimStore implements AuthService, MsgService, MsgServiceObserve {
    public static final NimStore INSTANCE = new NimStore();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Message> messages = new ArrayList<>();
    /** Conversations removed by deleteRecentContact2 until their next message. */
    private final Set<String> hidden = new HashSet<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new ArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    private String account;

    private NimStore() {
    }

    /** The logged-in account, or null. */
    public String account() {
        return account;
    }

    /** Stores text the user sends in a conversation and tells the recent-contact observers. */
    public IMMessage send(String sessionId, SessionTypeEnum type, String text) {
        Message m = new Message(account, account, sessionId, type, text);
        messages.add(m);
        hidden.remove(m.key());
        notifyRecent(m.key());
        return m;
    }

    /** The conversation's messages of the logged-in account, oldest first. */
    public List<IMMessage> history(String sessionId, SessionTypeEnum type) {
        List<IMMessage> list = new ArrayList<>();
        for (Message m : messages) {
            if (TextUtils.equals(m.owner, account) && m.key().equals(key(type, sessionId))) {
                list.add(m);
            }
        }
        return list;
    }

    @Override
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        boolean ok = info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken());
        if (ok) {
            account = info.getAccount();
        }
        return answer(ok ? 200 : 302, info);
    }

    @Override
    public void logout() {
        account = null;
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return answer(200, recents(null));
    }

    @Override
    public void deleteRecentContact2(String contactId, SessionTypeEnum type) {
        hidden.add(key(type, contactId));
    }

    @Override
    public void clearUnreadCount(String contactId, SessionTypeEnum type) {
        String key = key(type, contactId);
        for (Message m : messages) {
            if (m.key().equals(key)) {
                m.unread = false;
            }
        }
        notifyRecent(key);
    }

    @Override
    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> list = new ArrayList<>();
        for (Message m : messages) {
            if (uuids != null && uuids.contains(m.uuid)) {
                list.add(m);
            }
        }
        return list;
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        recentObservers.remove(observer);
        if (register) {
            recentObservers.add(observer);
        }
    }

    /** Kept for the callers; nothing is ever received from a peer locally. */
    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        receiveObservers.remove(observer);
        if (register) {
            receiveObservers.add(observer);
        }
    }

    private static String key(SessionTypeEnum type, String sessionId) {
        return type + "/" + sessionId;
    }

    /** One contact per conversation (or only the given one), newest first, hidden ones left out. */
    private List<RecentContact> recents(String onlyKey) {
        Map<String, Contact> map = new LinkedHashMap<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if (!TextUtils.equals(m.owner, account) || hidden.contains(m.key()) || (onlyKey != null && !onlyKey.equals(m.key()))) {
                continue;
            }
            Contact c = map.get(m.key());
            if (c == null) {
                c = new Contact(m);
                map.put(m.key(), c);
            }
            if (m.unread) {
                c.unread++;
            }
        }
        return new ArrayList<RecentContact>(map.values());
    }

    private void notifyRecent(String key) {
        final List<RecentContact> changed = recents(key);
        if (changed.isEmpty()) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                for (Observer<List<RecentContact>> o : new ArrayList<>(recentObservers)) {
                    o.onEvent(changed);
                }
            }
        });
    }

    private <T> InvocationFuture<T> answer(final int code, final T result) {
        return new InvocationFuture<T>() {
            @Override
            public void setCallback(final RequestCallback<T> callback) {
                if (callback == null) {
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailed(code);
                        }
                    }
                });
            }
        };
    }

    private static final class Message implements IMMessage {
        final String uuid = UUID.randomUUID().toString();
        final String owner;
        final String from;
        final String sessionId;
        final SessionTypeEnum type;
        final String content;
        final long time = System.currentTimeMillis();
        /** Only messages from a peer start unread. */
        boolean unread;

        Message(String owner, String from, String sessionId, SessionTypeEnum type, String content) {
            this.owner = owner;
            this.from = from;
            this.sessionId = sessionId;
            this.type = type;
            this.content = content;
            unread = !TextUtils.equals(owner, from);
        }

        String key() {
            return NimStore.key(type, sessionId);
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return type;
        }

        @Override
        public String getFromAccount() {
            return from;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public String getContent() {
            return content;
        }
    }

    private static final class Contact implements RecentContact {
        private final Message last;
        int unread;

        Contact(Message last) {
            this.last = last;
        }

        @Override
        public String getContactId() {
            return last.sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return last.type;
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }

        @Override
        public String getContent() {
            return last.content;
        }

        @Override
        public MsgStatusEnum getMsgStatus() {
            return MsgStatusEnum.success;
        }

        @Override
        public long getTime() {
            return last.time;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return MsgTypeEnum.text;
        }

        @Override
        public String getFromAccount() {
            return last.from;
        }

        @Override
        public MsgAttachment getAttachment() {
            return null;
        }

        @Override
        public String getRecentMessageId() {
            return last.uuid;
        }
    }
}

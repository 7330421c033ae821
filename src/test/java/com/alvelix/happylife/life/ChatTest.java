/*
 * Covers a chat with a shop's seller and the recent-chats list, then the support hotline on the
 * Mine tab. The chat test depends on the order of its steps. The message sent in the chat screen
 * is what the recent list later shows for the contact. That contact is then removed through the
 * long-press dialog and checked again in a newly opened list.
 */
package com.alvelix.happylife.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alvelix.happylife.R;
import com.alvelix.happylife.ui.activity.AStoreActivity;
import com.alvelix.happylife.ui.activity.ChatListActivity;
import com.alvelix.happylife.ui.activity.MainActivity;
import com.alvelix.happylife.ui.fragment.MineFragment;
import com.netease.nim.uikit.session.ChatActivity;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Chat with a seller through the IM stand-in, the recent-chats list, and the support hotline. */
public class ChatTest extends Helpers {

    @Test
    public void chatWithASellerThenManageTheRecentChat() throws Exception {
        signIn();
        AStoreActivity shop = open(AStoreActivity.class, new Intent(app(), AStoreActivity.class).putExtra("storeId", "1"));
        waitFor(() -> shows(shop.getWindow().getDecorView(), "闽味优选旗舰店"));
        tap(shop.findViewById(R.id.ll_call_seller));
        Intent toChat = startedScreen(shop, ChatActivity.class);
        // The seller's chat account is "store" followed by the storeId given to the shop, so
        // storeId 1 gives store1.
        assertEquals("store1", toChat.getStringExtra("account"));
        ChatActivity chat = open(ChatActivity.class, toChat);
        View chatRoot = chat.getWindow().getDecorView();
        // The first EditText in the chat's view tree is used as the input box, since it is found
        // by type rather than id.
        all(chatRoot, EditText.class, new ArrayList<EditText>()).get(0).setText("请问今天能发货吗");
        tap(text(chatRoot, "发送"));
        waitFor(() -> shows(chatRoot, "请问今天能发货吗"));

        ChatListActivity recent = open(ChatListActivity.class, new Intent(app(), ChatListActivity.class));
        View root = recent.getWindow().getDecorView();
        ListView list = recent.findViewById(R.id.lvMain);
        waitFor(() -> shows(root, "store1"));
        assertTrue(shows(root, "请问今天能发货吗"));
        tapRow(list, "store1");
        // Tapping the recent row reopens the chat with the same account.
        assertEquals("store1", startedScreen(recent, ChatActivity.class).getStringExtra("account"));

        View row = row(list, "store1");
        int pos = list.getPositionForView(row);
        // Calls the long-click listener directly, passing the row's position as both position and
        // id.
        list.getOnItemLongClickListener().onItemLongClick(list, row, pos, pos);
        Dialog actions = ShadowDialog.getLatestDialog();
        tap(actions.findViewById(R.id.tvRemoveContack));
        waitFor(() -> !shows(root, "store1"));
        // A new list instance must lack the contact too, so the removal outlasts the first list's
        // view.
        ChatListActivity again = open(ChatListActivity.class, new Intent(app(), ChatListActivity.class));
        idle();
        ListView rows = again.findViewById(R.id.lvMain);
        // Checks every adapter item by contact id, not only the text on screen.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            assertFalse("store1".equals(((RecentContact) rows.getAdapter().getItem(i)).getContactId()));
        }
    }

    @Test
    public void mineOffersTheSupportHotline() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.llMine));
        View mine = fragment(main, MineFragment.class).getView();
        tap(mine.findViewById(R.id.tvKefu));
        Dialog hotline = ShadowDialog.getLatestDialog();
        assertTrue(shows(hotline.getWindow().getDecorView(), "客服热线：400-000-0000"));
        tap(hotline.findViewById(R.id.tvRight));
        // started skips other intents until the dial action, and the dialled number must match the
        // one shown in the dialog.
        assertEquals("tel:400-000-0000", started(main, Intent.ACTION_DIAL).getDataString());
        // Confirming the call also dismisses the dialog.
        assertFalse(hotline.isShowing());
    }
}

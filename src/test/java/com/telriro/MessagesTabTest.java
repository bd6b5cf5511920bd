/*
 * Checks the messages tab of MainActivity against a TestBackend started under "wallet". It covers
 * the administrators' message list and the revenue notices, the texts of their rows, the screens
 * their rows open, and a reload after a MessageSelectEvent is posted. The static, package-visible
 * helpers store a login, switch tabs and force a row to be bound before reading its text.
 */
package com.telriro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.google.gson.JsonObject;
import com.telriro.util.event.MessageSelectEvent;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.telriro.view.find.MechanismMessagesDetailsActivity;
import com.telriro.view.personal.WalletOrderDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The messages tab of MainActivity: the mechanism's messages and revenue notices. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {

    /**
     * commit writes synchronously, so token, uid and device_number are stored before MainActivity
     * is created and it starts logged in.
     */
    static MainActivity loggedInMain() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
                .putString("token", "tok9").putString("uid", "9").putString("device_number", "dev").commit();
        return Robolectric.setupActivity(MainActivity.class);
    }

    static void openTab(MainActivity main, int index) {
        ((ViewGroup) main.getTabb().getChildAt(index)).getChildAt(0).performClick();
        // Idling runs the work posted by the tab switch before the caller looks at the tab's
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric gives the list no real size, so it is scrolled, measured at exactly 480 by 2000
     * and laid out to bind the wanted position. findViewHolderForAdapterPosition returns null for
     * a position that is not laid out, which would throw here.
     */
    static View row(RefreshRecyclerView list, int position) {
        RecyclerView rv = list.mRecyclerView;
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void messagesShowInTheirRowStylesAndReloadOnAMessageEvent() throws Exception {
        Backend backend = TestBackend.start("wallet");
        MainActivity main = loggedInMain();
        openTab(main, 2);
        RefreshRecyclerView administrators = main.findViewById(R.id.id_rrv_administrators_news_mmf);
        RefreshRecyclerView profits = main.findViewById(R.id.id_rrv_profit_news_mmf);
        // Waits for the two stored messages, since the tab loads them asynchronously.
        TestBackend.waitFor(() -> administrators.mRecyclerView.getAdapter().getItemCount() == 2);

        assertEquals("课程已更新", text(row(administrators, 0), R.id.id_tv_content_msn));
        assertEquals("系统通知", text(row(administrators, 0), R.id.id_tv_news_type_msn));
        // The second message's row shows a different content text from the first.
        assertEquals("点击查看更多", text(row(administrators, 1), R.id.id_tv_content_msn));
        row(administrators, 0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MechanismMessagesDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The message id is passed as a string extra.
        assertEquals("31", detail.getStringExtra("information_id"));

        // Tapping the profit header makes the revenue list visible.
        main.findViewById(R.id.id_tv_profit_news_mmf).performClick();
        assertEquals(View.VISIBLE, profits.getVisibility());
        View notice = row(profits, 0);
        assertEquals("收益通知", text(notice, R.id.id_tv_revenue_tip));
        assertEquals("12.50", text(notice, R.id.id_tv_revenue_price));
        assertEquals("您获得分销收益", text(notice, R.id.id_tv_revenue_content));
        notice.performClick();
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(WalletOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // The first notice opens its order with id "2"; the second opens nothing and only shows a
        // toast.
        assertEquals("2", order.getStringExtra("id"));
        row(profits, 1).performClick();
        assertEquals("暂无详情", ShadowToast.getTextOfLatestToast());

        // Appends an unread message for user 9 straight into the backend's data. Posting the event
        // then makes the tab refetch, raising the count from 2 to 3.
        JsonObject message = new JsonObject();
        message.addProperty("id", "6");
        message.addProperty("uid", "9");
        message.addProperty("read", false);
        message.addProperty("type", 1);
        message.addProperty("title", "新消息");
        backend.array("messages").add(message);
        EventBus.getDefault().post(new MessageSelectEvent("消息已读"));
        TestBackend.waitFor(() -> administrators.mRecyclerView.getAdapter().getItemCount() == 3);
        assertEquals("新消息", text(row(administrators, 2), R.id.id_tv_news_type_msn));
    }
}

/*
 * Tests the package purchase screen. Three packages load, and clicking the second opens a channel
 * dialog whose negative button chooses the "wx" channel. The charge handed to the Ping++
 * PaymentActivity is checked; that activity finishes at once, and its result is fed back and
 * reported as cancelled. The share button must then start a chooser carrying the share text.
 */
package com.torbetix.brickie.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pingplusplus.android.PaymentActivity;
import com.torbetix.brickie.AppTest;
import com.torbetix.brickie.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BuyActivityTest extends AppTest {

    @Test
    public void packageOrderedPaymentLeftUnpaidAndShared() throws Exception {
        signedIn();
        final BuyActivity buy = Robolectric.setupActivity(BuyActivity.class);
        final RecyclerView rc = (RecyclerView) buy.findViewById(R.id.rc);
        waitFor(() -> rc.getAdapter().getItemCount() == 3 && rc.findViewHolderForAdapterPosition(2) != null);
        assertEquals("一年", cell(rc, 2, R.id.tv_name));
        // The displayed ￥ 268.00 becomes an amount of 26800 in the charge, i.e. in hundredths.
        assertEquals("￥ 268.00", cell(rc, 1, R.id.tv_price));

        rc.findViewHolderForAdapterPosition(1).itemView.performClick();
        AlertDialog channels = (AlertDialog) ShadowDialog.getLatestDialog();
        channels.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The payment screen starts only once the charge is ready, so the test waits for it.
        waitFor(() -> shadowOf(buy).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadowOf(buy).getNextStartedActivityForResult();
        JSONObject charge = JSON.parseObject(pay.intent.getStringExtra(PaymentActivity.EXTRA_CHARGE));
        assertEquals("wx", charge.getString("channel"));
        assertEquals(26800, charge.getIntValue("amount"));
        assertEquals("三个月", charge.getString("subject"));
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay.intent).setup().get();
        // The payment activity finishes by itself here, and its result intent goes back to the buy
        // screen as the result.
        assertTrue(payment.isFinishing());
        shadowOf(buy).receiveResult(pay.intent, Activity.RESULT_OK, shadowOf(payment).getResultIntent());
        waitForToast("支付已取消");

        buy.findViewById(R.id.iv_wechatmoments).performClick();
        Intent chooser = shadowOf(buy).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享到WechatMoments", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the actual send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("泥瓦匠，装修施工管理神器"));
    }
}

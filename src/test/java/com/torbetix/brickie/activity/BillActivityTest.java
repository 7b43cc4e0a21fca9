/*
 * Tests the bill list and the withdrawal form. One withdrawal is made directly on the backend with
 * an SMS code, and a second goes through WithdrawActivity after a wrong code is refused. The bill
 * list reloads when the withdraw screen's result returns, and the newer entry comes first with its
 * month tag. The second test shows the form checks phone, code, name and amount in that order.
 */
package com.torbetix.brickie.activity;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torbetix.brickie.AppTest;
import com.torbetix.brickie.R;
import com.torbetix.brickie.bean.UserInfo;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BillActivityTest extends AppTest {

    /**
     * Fills code, name and an amount of 800.5 and confirms; the caller has already set the phone.
     */
    private static void withdraw(WithdrawActivity withdraw, String code) {
        ((EditText) withdraw.findViewById(R.id.edt_code)).setText(code);
        ((EditText) withdraw.findViewById(R.id.edt_name)).setText("王五");
        ((EditText) withdraw.findViewById(R.id.edt_num)).setText("800.5");
        withdraw.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void withdrawalShowsInBillsUnderItsMonth() throws Exception {
        UserInfo.ResultBean me = signedIn();
        // Asking for an SMS makes the server keep a code that lastCode reads back, and that code
        // authorises the first 1000 withdrawal.
        call("/niwaj/sendMsg/sendMessage?telephone=" + me.getLoginAccount(), null);
        call("/niwaj/account/withdraw?userId=" + me.getId(), "{\"telephone\":\"" + me.getLoginAccount() + "\",\"code\":\""
                + server.lastCode(me.getLoginAccount()) + "\",\"name\":\"王五\",\"amount\":\"1000\"}");
        BillActivity bills = Robolectric.setupActivity(BillActivity.class);
        assertEquals("财务账单", ((TextView) bills.findViewById(R.id.tv_titlebar)).getText().toString());
        final RecyclerView rc = (RecyclerView) bills.findViewById(R.id.rc);
        waitFor(() -> rc.getAdapter().getItemCount() == 1 && rc.findViewHolderForAdapterPosition(0) != null);

        bills.findViewById(R.id.tv_titlebar_right).performClick();
        // The same IntentForResult is used both to build the withdraw screen and to deliver its
        // result back to the bills screen.
        ShadowActivity.IntentForResult open = shadowOf(bills).getNextStartedActivityForResult();
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, open.intent).setup().get();
        ((EditText) withdraw.findViewById(R.id.edt_phone)).setText(me.getLoginAccount());
        withdraw.findViewById(R.id.btn_send).performClick();
        waitForToast("短信发送成功");
        String code = server.lastCode(me.getLoginAccount());
        // Any code other than the real one will do: 111111 when the real one is 000000, otherwise
        // 000000.
        withdraw(withdraw, code.equals("000000") ? "111111" : "000000");
        waitForToast("验证码错误");
        assertFalse(withdraw.isFinishing());
        // Runs the main looper so the confirm button takes the next click.
        shadowOf(Looper.getMainLooper()).idle();
        withdraw(withdraw, code);
        waitForToast("提现申请已提交");
        assertTrue(withdraw.isFinishing());

        // Even a cancelled result with no data makes the list reload to two entries.
        shadowOf(bills).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> rc.getAdapter().getItemCount() == 2 && rc.findViewHolderForAdapterPosition(1) != null);
        // The first seven characters of an ISO date, e.g. "2024-03-15" gives "2024-03".
        String month = LocalDate.now().toString().substring(0, 7);
        assertEquals("800.5", cell(rc, 0, R.id.tv_price));
        assertEquals(month, cell(rc, 0, R.id.tv_tag));
        // Both entries fall in the same month, so only the first row shows the month tag.
        assertEquals(View.GONE, rc.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_tag).getVisibility());
        assertEquals("1000", cell(rc, 1, R.id.tv_price));
    }

    @Test
    public void withdrawChecksItsFieldsInOrder() throws Exception {
        WithdrawActivity withdraw = Robolectric.setupActivity(WithdrawActivity.class);
        ((EditText) withdraw.findViewById(R.id.edt_phone)).setText("1380013800");
        withdraw.findViewById(R.id.btn_send).performClick();
        waitForToast("手机号码不正确~~");
        // Clears the earlier toast, so the next wait needs confirm to show the same text again.
        ShadowToast.reset();
        withdraw.findViewById(R.id.btn_confirm).performClick();
        waitForToast("手机号码不正确~~");
        ((EditText) withdraw.findViewById(R.id.edt_phone)).setText("13800138000");
        withdraw.findViewById(R.id.btn_confirm).performClick();
        waitForToast("验证码不能为空~~");
        ((EditText) withdraw.findViewById(R.id.edt_code)).setText("123456");
        withdraw.findViewById(R.id.btn_confirm).performClick();
        waitForToast("姓名不能为空~~");
        ((EditText) withdraw.findViewById(R.id.edt_name)).setText("王五");
        withdraw.findViewById(R.id.btn_confirm).performClick();
        waitForToast("提现金额不能为空~~");
        assertFalse(withdraw.isFinishing());
    }
}

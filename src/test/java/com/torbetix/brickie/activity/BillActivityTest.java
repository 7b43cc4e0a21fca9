package com.torbetix.brickie.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torbetix.brickie.AppTest;
import com.torbetix.brickie.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class BillActivityTest extends AppTest {

    @Test
    public void billsAreGroupedByMonth() throws Exception {
        BillActivity bills = Robolectric.setupActivity(BillActivity.class);
        assertEquals("财务账单", ((TextView) bills.findViewById(R.id.tv_titlebar)).getText().toString());
        final RecyclerView rc = (RecyclerView) bills.findViewById(R.id.rc);
        String[] tags = new String[rc.getAdapter().getItemCount()];
        for (int row = 0; row < tags.length; row++) {
            rc.scrollToPosition(row);
            final int shown = row;
            waitFor(() -> rc.findViewHolderForAdapterPosition(shown) != null);
            TextView tag = (TextView) rc.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_tag);
            tags[row] = tag.getVisibility() == View.VISIBLE ? tag.getText().toString() : "";
        }
        assertEquals(12, tags.length);
        assertEquals("2017-09,,,2017-10,,,,2017-11,,,,", String.join(",", tags));
    }

    @Test
    public void withdrawChecksItsFieldsInOrder() throws Exception {
        WithdrawActivity withdraw = Robolectric.setupActivity(WithdrawActivity.class);
        ((EditText) withdraw.findViewById(R.id.edt_phone)).setText("1380013800");
        withdraw.findViewById(R.id.btn_send).performClick();
        waitForToast("手机号码不正确~~");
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

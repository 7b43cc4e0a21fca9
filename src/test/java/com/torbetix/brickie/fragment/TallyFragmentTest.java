/*
 * Tests for the tally tab, whose expense (billType 0) and income (billType 1) pages are child
 * fragments of TallyFragment. openPage waits until the sticky ProjectEvent names the project and
 * then finds the page by its "billType" argument. The first test enters a bill with a category
 * from SortActivity, a date from DatePickerDialog, an amount and a remark. It checks the total,
 * the category rows and the pie colour, and then the paged list in TallyBillActivity, including a
 * failed page load that is retried. The second test checks that an incomplete income bill is
 * refused and nothing is stored.
 */
package com.torbetix.brickie.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.torbetix.brickie.AppConfig;
import com.torbetix.brickie.AppTest;
import com.torbetix.brickie.R;
import com.torbetix.brickie.activity.MainActivity;
import com.torbetix.brickie.activity.SortActivity;
import com.torbetix.brickie.activity.TallyBillActivity;
import com.torbetix.brickie.bean.event.ProjectEvent;
import com.torbetix.brickie.util.UserPrefs;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TallyFragmentTest extends AppTest {

    /** The expense or income page of the Tally tab, once the drawer has picked the project. */
    private static View openPage(MainActivity main, int billType, final String projectId) throws Exception {
        // The tab opens first, then the test waits for the sticky ProjectEvent on EventBus to
        // carry this project, so the pages show its data.
        main.findViewById(R.id.rb_tally).performClick();
        waitFor(() -> {
            ProjectEvent shown = EventBus.getDefault().getStickyEvent(ProjectEvent.class);
            return shown != null && projectId.equals(shown.getProject().getId());
        });
        // Pages are TallyFragment's child fragments, matched by their "billType" argument.
        for (Fragment page : MenuFragmentTest.fragment(main, TallyFragment.class).getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt("billType") == billType) return page.getView();
        }
        throw new AssertionError("no tally page " + billType);
    }

    private static int pieColor(View chart) {
        // The chart must be laid out, since a zero width or height makes createBitmap throw. The
        // sampled pixel is at the horizontal centre, one third down.
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        return bitmap.getPixel(chart.getWidth() / 2, chart.getHeight() / 3);
    }

    @Test
    public void newBillShowsInTotalPieCategoriesAndPagedList() throws Exception {
        String projectId = MenuFragmentTest.createProject(signedIn(), "Villa", UserPrefs.getPhone(), null);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        final View page = openPage(main, 0, projectId);
        // A new project's expense total starts at "￥ 0".
        waitFor(() -> "￥ 0".equals(text(page, R.id.tv_total)));
        assertEquals("总支出： ", text(page, R.id.tv_type));

        page.findViewById(R.id.tv_sort).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        final SortActivity sort = Robolectric.buildActivity(SortActivity.class, pick.intent).setup().get();
        final RecyclerView kinds = (RecyclerView) sort.findViewById(R.id.rc_sort);
        final RecyclerView subs = (RecyclerView) sort.findViewById(R.id.rc);
        // The default category shows four subcategories; clicking category 2 switches to seven,
        // with 瓷砖 first.
        waitFor(() -> subs.getAdapter().getItemCount() == 4 && subs.findViewHolderForAdapterPosition(0) != null);
        kinds.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> subs.getAdapter().getItemCount() == 7 && "瓷砖".equals(cell(subs, 0, R.id.tv)));
        subs.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(sort.isFinishing());
        // SortActivity's result intent is handed to main by hand, since Robolectric does not pass
        // results between activities.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(sort).getResultIntent());
        assertEquals("主材/瓷砖", text(page, R.id.tv_sort));

        page.findViewById(R.id.tv_time).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (2024, 2, 5) is 5 March 2024 and shows as
        // "2024-03-05".
        date.updateDate(2024, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks posted by the dialog before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(page, R.id.tv_time).startsWith("2024-03-05 "));

        ((EditText) page.findViewById(R.id.edt_num)).setText("1234.5");
        ((EditText) page.findViewById(R.id.edt_remarks)).setText("客厅");
        // Colour of the empty chart, kept to prove that the later red is new.
        int placeholder = pieColor(page.findViewById(R.id.pieChart));
        // Twenty bills of 10 each in 软装/灯具, dated 2023-01-01 to 2023-01-20; i < 10 is zero-padded,
        // e.g. 5 becomes "05".
        for (int i = 1; i <= 20; i++) {
            call("/niwaj/project/bill/save?projectId=" + projectId + "&currentUserId=" + UserPrefs.getUserId(),
                    "{\"category\":\"软装\",\"subCategory\":\"灯具\",\"amount\":\"10\",\"billType\":0,"
                            + "\"billTime\":\"2023-01-" + (i < 10 ? "0" + i : i) + " 10:00\"}");
        }
        // Saving now makes the page reload with all 21 bills.
        page.findViewById(R.id.btn_confirm).performClick();
        // 1234.5 + 20 × 10 = 1434.5, shown with grouping and no fraction as "￥ 1,434".
        waitFor(() -> "￥ 1,434".equals(text(page, R.id.tv_total)));
        RecyclerView categories = (RecyclerView) page.findViewById(R.id.rc);
        assertEquals("主材：", cell(categories, 0, R.id.tv_name));
        // 1234.5 is shown as "￥ 1234" in the category row.
        assertEquals("￥ 1234", cell(categories, 0, R.id.tv_tally));
        assertEquals("￥ 200", cell(categories, 1, R.id.tv_tally)); // every category row laid out below the pie
        assertTrue(placeholder != Color.RED);
        assertEquals(Color.RED, pieColor(page.findViewById(R.id.pieChart))); // the first category's colour
        // The category field is cleared after a save.
        assertEquals("", text(page, R.id.tv_sort));

        // Clicking the pie opens the bill list, built from the captured intent.
        page.findViewById(R.id.pieChart).performClick();
        TallyBillActivity bills = Robolectric.buildActivity(TallyBillActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final RecyclerView list = (RecyclerView) bills.findViewById(R.id.rc);
        // The first page holds 20 of the 21 bills. Row 0 is the newest bill, the one entered
        // through the form.
        waitFor(() -> list.getAdapter().getItemCount() == 20 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("￥ 1,434", text(bills.getWindow().getDecorView(), R.id.tv_total));
        assertEquals("瓷砖", cell(list, 0, R.id.tv_title)); // the sub-category alone
        assertEquals("￥ 1234.5", cell(list, 0, R.id.tv_price));
        assertEquals("客厅", cell(list, 0, R.id.tv_remark));
        // Port 1 on the loopback address refuses connections, so the next page load fails.
        AppConfig.HOST = "http://127.0.0.1:1"; // the second page fails, then is asked for again
        list.scrollToPosition(19);
        waitFor(() -> "".equals(ShadowToast.getTextOfLatestToast()));
        // Restores the test server so that the retry succeeds.
        AppConfig.HOST = server.url();
        for (int row : new int[]{0, 10}) { // the last row scrolls off and is shown anew
            list.scrollToPosition(row);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.scrollToPosition(19);
        // The retried second page adds the 21st bill.
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        list.scrollToPosition(20);
        shadowOf(Looper.getMainLooper()).idle();
        // The last row is the oldest bill, 2023-01-01.
        assertEquals("2023-01-01 10:00", cell(list, 20, R.id.tv_time));
    }

    @Test
    public void incompleteBillIsRefusedAndNothingStored() throws Exception {
        String projectId = MenuFragmentTest.createProject(signedIn(), "Villa", UserPrefs.getPhone(), null);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // billType 1 is the income page.
        final View page = openPage(main, 1, projectId);
        waitFor(() -> "￥ 0".equals(text(page, R.id.tv_total)));
        assertEquals("总收入： ", text(page, R.id.tv_type));
        ((EditText) page.findViewById(R.id.edt_num)).setText("500");
        page.findViewById(R.id.btn_confirm).performClick();
        waitForToast("记账信息填写不完整");
        // The backend's count of income bills for the project must still be zero.
        String count = call("/niwaj/project/bill/count", "{\"projectId\":\"" + projectId + "\",\"billType\":1}");
        assertEquals(0, JSON.parseObject(count).getJSONObject("result").getIntValue("total"));
    }
}

/*
 * Drives WXEntryActivity through its base WechatHandlerActivity, whose onCreate reads the request
 * from the starting Intent's extras, and checks what the entry page does with each request. A
 * content request opens LeadActivity, a shown message appears as a toast and starts nothing, and a
 * missing request starts nothing. The content and no-request cases are also checked to finish the
 * page.
 */
package com.torbetix.brickie.wxapi;

import android.content.Intent;

import com.torbetix.brickie.AppTest;
import com.torbetix.brickie.activity.LeadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WXEntryActivityTest extends AppTest {

    private static WXEntryActivity entry(Intent intent) {
        // setup() runs create, start and resume, so the request has already been handled when the
        // activity is returned.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    private static Intent request() {
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
    }

    @Test
    public void weChatAskingForContentOpensTheApp() {
        // EXTRA_GET set to true makes the base class call onGetMessageFromWXReq with a message
        // that has no media.
        WXEntryActivity activity = entry(request().putExtra(WechatHandlerActivity.EXTRA_GET, true));
        Intent started = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the launch from the shadow's queue, so this one call sees
        // the single started activity.
        assertEquals(LeadActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appExtendMessageIsShownAndNoRequestOpensNothing() {
        WXEntryActivity shown = entry(request().putExtra(WechatHandlerActivity.EXTRA_SHOW, "项目邀请"));
        // EXTRA_SHOW is wrapped as the extInfo of a WXAppExtendObject, and the toast must show
        // that text unchanged.
        assertEquals("项目邀请", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(shown).getNextStartedActivity());

        // No extras leads to onGetMessageFromWXReq(null): nothing is launched, yet the page still
        // finishes.
        WXEntryActivity back = entry(request());
        assertNull(shadowOf(back).getNextStartedActivity());
        assertTrue(back.isFinishing());
    }
}

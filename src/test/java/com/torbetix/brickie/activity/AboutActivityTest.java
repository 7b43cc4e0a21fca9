/*
 * Checks the about page's version text and its download QR code, then the invite page's QR code
 * and its copy button. Codes are read back with a zxing QR reader from the image view's bitmap.
 * The invite flow signs up a fresh account at the backend and opens the invite page from the menu
 * fragment. It then compares the shown code with the backend's account detail and checks the
 * clipboard after copying.
 */
package com.torbetix.brickie.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jude.utils.JUtils;
import com.torbetix.brickie.AppTest;
import com.torbetix.brickie.R;
import com.torbetix.brickie.bean.UserInfo;
import com.torbetix.brickie.fragment.MenuFragmentTest;
import com.torbetix.brickie.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * About (version, download QR code) and the invite page (its QR code, copying the code). Native
 * graphics: the legacy canvas ignores the scale that shrinks the logo laid over the code.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutActivityTest extends AppTest {

    /** What a phone scanning the page's QR code reads: its light modules are clear, on the white page. */
    private static String scan(ImageView iv) throws Exception {
        // Assumes the view holds a BitmapDrawable; any other drawable would fail the cast.
        Bitmap bitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // RGBLuminanceSource reads only the colour channels, so a fully transparent pixel
            // stored with zero colour would count as dark. Turning it white matches how it looks
            // on the white page.
            if (Color.alpha(pixels[i]) == 0) {
                pixels[i] = Color.WHITE;
            }
        }
        // TRY_HARDER lets the reader cope with the logo drawn over the middle of the code.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.TRY_HARDER, (Object) Boolean.TRUE)).getText();
    }

    @Test
    public void aboutShowsVersionAndDownloadCode() throws Exception {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tv_titlebar)).getText().toString());
        assertEquals("1.0版", ((TextView) about.findViewById(R.id.tv)).getText().toString());
        ImageView iv = (ImageView) about.findViewById(R.id.iv);
        // The image's own width must equal 250 dp converted to pixels, which shows the bitmap is
        // made at that size rather than scaled by the view.
        assertEquals(JUtils.dip2px(250), iv.getDrawable().getIntrinsicWidth());
        assertEquals("https://www.pgyer.com/brickie", scan(iv));
    }

    @Test
    public void inviteShowsCodeAndCopiesIt() throws Exception {
        UserInfo.ResultBean me = signedIn();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The click in the menu fragment only records an intent. It is taken back with
        // getNextStartedActivity and used to build the invite activity by hand.
        MenuFragmentTest.fragment(main, MyFragment.class).getView().findViewById(R.id.ll_code).performClick();
        CodeActivity invite = Robolectric.buildActivity(CodeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("邀请好友", ((TextView) invite.findViewById(R.id.tv_titlebar)).getText().toString());
        assertEquals("泥瓦匠", scan((ImageView) invite.findViewById(R.id.iv)));
        String code = ((TextView) invite.findViewById(R.id.tv_code)).getText().toString();
        // Checks the shown code against the backend's stored invite code for this user, rather
        // than against a fixed value.
        assertEquals(JSON.parseObject(call("/niwaj/account/detail?userId=" + me.getId(), null))
                .getJSONObject("result").getString("inviteCode"), code);
        // Without this check, an empty code on both sides would pass the equality check above.
        assertFalse(code.isEmpty());
        invite.findViewById(R.id.tv_copy).performClick();
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item's text must be exactly the code the page shows.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}

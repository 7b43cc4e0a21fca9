// Plain stand-in for the Ping++ payment SDK. No payment channel exists here, so nothing is ever paid:
// createPayment starts PaymentActivity (a tiny stand-in page) for result, and it returns to the
// caller's onActivityResult with REQUEST_CODE_PAYMENT, RESULT_OK and the extra "pay_result":
// "cancel" for a charge that is a JSON object, "fail" for any other. A test may set testResult to
// have another answer returned instead (null = the above).
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 0x1111;

    /** Set only by a test's own call: the pay_result to return instead of the unpaid answer. */
    public static String testResult;

    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}

// Plain stand-in for Ping++'s payment page: no layout, no channel. It reads the charge, sets the
// result Pingpp describes (unpaid unless Pingpp.testResult says otherwise) and finishes.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends Activity {
    public static final String EXTRA_CHARGE = "charge";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String charge = getIntent().getStringExtra(EXTRA_CHARGE);
        String result;
        try {
            new JSONObject(charge == null ? "" : charge);
            result = "cancel";
        } catch (JSONException e) {
            result = "fail";
        }
        if (Pingpp.testResult != null) {
            result = Pingpp.testResult;
        }
        setResult(RESULT_OK, new Intent().putExtra("pay_result", result));
        finish();
    }
}

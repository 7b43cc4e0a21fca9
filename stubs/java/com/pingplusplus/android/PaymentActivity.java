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
        Intent data = new Intent();
        String result;
        try {
            JSONObject object = new JSONObject(charge == null ? "" : charge);
            result = "cancel";
            data.putExtra("extra_msg", object.optString("channel"));
        } catch (JSONException e) {
            result = "fail";
            data.putExtra("error_msg", "invalid_charge");
        }
        if (Pingpp.testResult != null) {
            result = Pingpp.testResult;
        }
        data.putExtra("pay_result", result);
        setResult(RESULT_OK, data);
        finish();
    }
}

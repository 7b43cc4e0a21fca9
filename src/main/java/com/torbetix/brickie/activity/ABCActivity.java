/*
 * Shows a screen with only a title bar: it sets the title text and closes itself when the left
 * title-bar icon is tapped.
 */
package com.torbetix.brickie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetix.brickie.R;

public class ABCActivity extends BaseActivity {

    @BindView(R.id.tv_titlebar)
    TextView tv_titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the inherited context field before any later step can use it.
        context = this;
        setContentView(R.layout.activity_abc);
        ButterKnife.bind(this);
        tv_titlebar.setText("模版");
    }

    @OnClick({R.id.iv_titlebar_left})
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
        }
    }

}

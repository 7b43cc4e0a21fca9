/*
 * Shows the second guide page, reusing the first page's layout with a different image.
 */
package com.torbetix.brickie.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torbetix.brickie.R;

/**
 * @Description: 第二个引导页
 */
public class LeadSecondFragment extends BaseFragment {

    @BindView(R.id.iv)
    ImageView iv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and binds only on the first call; later calls return the cached rootView, so
        // the image is set only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_lead, container, false);
            ButterKnife.bind(this, rootView);

            iv.setImageResource(R.mipmap.lead_page_second);
        }
        return rootView;
    }
}

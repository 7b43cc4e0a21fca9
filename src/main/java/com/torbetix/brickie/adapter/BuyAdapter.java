/*
 * Shows each package's name and price in an item_buy row.
 */
package com.torbetix.brickie.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torbetix.brickie.R;
import com.torbetix.brickie.bean.Buy;

import java.util.List;

/**
 * 套餐适配器
 */
public class BuyAdapter extends BaseQuickAdapter<Buy.ResultBean, BaseViewHolder> {

    public BuyAdapter(List<Buy.ResultBean> data) {
        super(R.layout.item_buy, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Buy.ResultBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // The price string gets a yuan sign and a space in front, e.g. "98" is shown as "￥ 98".
        helper.setText(R.id.tv_price, "￥ " + item.getPrice());
    }
}

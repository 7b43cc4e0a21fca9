/*
 * Fills each row of the bill list from one bill entry, showing its subcategory, time, amount and
 * remark in the item_tally_bill layout.
 */
package com.torbetix.brickie.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torbetix.brickie.R;
import com.torbetix.brickie.bean.TallyBill;

import java.util.List;

/**
 * 记账流水适配器
 */
public class BillAdapter extends BaseQuickAdapter<TallyBill.ResultBean.BillVoPageBean.ContentBean, BaseViewHolder> {

    public BillAdapter(List<TallyBill.ResultBean.BillVoPageBean.ContentBean> data) {
        super(R.layout.item_tally_bill, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TallyBill.ResultBean.BillVoPageBean.ContentBean item) {
        helper.setText(R.id.tv_title, item.getSubCategory());
        helper.setText(R.id.tv_time, item.getBillTime());
        // The amount follows a yuan sign and a space, e.g. amount 25 is shown as "￥ 25".
        helper.setText(R.id.tv_price, "￥ " + item.getAmount());
        helper.setText(R.id.tv_remark, item.getRemark());
    }
}

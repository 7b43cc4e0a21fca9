/*
 * Loads one image per list item into the ImageView with id iv, inside a row layout chosen by the
 * caller.
 */
package com.torbetix.brickie.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torbetix.brickie.AppConfig;
import com.torbetix.brickie.R;

import java.io.File;
import java.util.List;

/**
 * 进度图片适配器, 条目是图片key或本地路径
 */
public class PhotoLogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PhotoLogAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv = helper.getView(R.id.iv);
        // An item that starts with a slash is loaded as a local file; any other item is treated as
        // a key and fetched from the download endpoint, e.g. key abc loads AppConfig.HOST plus the
        // download path ending fileOssKey=abc. Both paths center-crop and cross-fade.
        if (item.startsWith("/")) {
            Glide.with(mContext).load(new File(item)).centerCrop().crossFade().into(iv);
        } else {
            Glide.with(mContext)
                    .load(AppConfig.HOST + "/app/fileController/downloadFile?fileOssKey=" + item)
                    .centerCrop()
                    .crossFade()
                    .into(iv);
        }
    }
}

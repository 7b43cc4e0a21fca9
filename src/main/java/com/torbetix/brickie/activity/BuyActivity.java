/*
 * Lists purchasable upgrade packages fetched from the server. Tapping one asks for Alipay or
 * WeChat, creates a charge order, and hands the returned charge to Pingpp, which runs the payment.
 * The payment outcome comes back through onActivityResult under Pingpp.REQUEST_CODE_PAYMENT and is
 * shown as a toast. The title-bar icons share a fixed download link through OnekeyShare to WeChat,
 * WeChat Moments or QQ, or close the screen.
 */
package com.torbetix.brickie.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torbetix.brickie.AppConfig;
import com.torbetix.brickie.R;
import com.torbetix.brickie.adapter.BuyAdapter;
import com.torbetix.brickie.bean.Buy;
import com.torbetix.brickie.bean.Pay;
import com.torbetix.brickie.callback.HttpStringCallback;
import com.torbetix.brickie.util.LoadingDialog;
import com.torbetix.brickie.util.LogUtils;
import com.torbetix.brickie.util.UserPrefs;
import com.pingplusplus.android.Pingpp;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;

public class BuyActivity extends BaseActivity {
    @BindView(R.id.tv_titlebar)
    TextView tv_titlebar;
    @BindView(R.id.rc)
    RecyclerView rc;
    /**
     * Shared with the adapter by reference; rows are added to this list and the adapter is then
     * notified.
     */
    private List<Buy.ResultBean> packages;
    private BuyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        ButterKnife.bind(this);

        context = this;
        tv_titlebar.setText("购买升级");
        rc.setLayoutManager(new LinearLayoutManager(this));

        packages = new ArrayList<Buy.ResultBean>();
        adapter = new BuyAdapter(packages);
        adapter.openLoadAnimation();
        adapter.setEmptyView(View.inflate(this, R.layout.layout_empty, null));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Captured as final so the dialog's button callbacks can use it after this method
                // returns.
                final String itemId = packages.get(position).getId();
                // The positive button sends channel "alipay" and the negative button sends "wx";
                // these strings go to the server unchanged.
                new AlertDialog.Builder(context)
                        .setTitle("请选择支付方式：")
                        .setPositiveButton("支付宝", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                //支付宝支付
                                createOrder("alipay", itemId);
                            }
                        })
                        .setNegativeButton("微信", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                //微信支付
                                createOrder("wx", itemId);
                            }
                        }).show();
            }
        });
        rc.setAdapter(adapter);
        loadPackages();
    }

    /**
     * 创建充值订单
     */
    private void createOrder(String channel, String packageId) {
        // The JSON body carries channel, packageId, companyId and mobile, while userId travels as
        // a query parameter on the URL.
        Map<String, String> params = new HashMap<>();
        params.put("channel", channel);
        params.put("packageId", packageId);
        params.put("companyId", UserPrefs.getCompanyId());
        params.put("mobile", UserPrefs.getPhone());
        String json = JSON.toJSONString(params);
        OkHttpUtils.postString().content(json)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .url(AppConfig.HOST + "/app/charge/order?userId=" + UserPrefs.getUserId())
                .build()
                .execute(new HttpStringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The loading dialog opens before the request and is dismissed in
                        // logResponse below.
                        LoadingDialog.showLoading(context);
                    }

                    @Override
                    public void logResponse(String string, int id) {
                        super.logResponse(string, id);
                        LoadingDialog.dismissLoading();
                        Pay pay = null;
                        try {
                            pay = JSON.parseObject(string, Pay.class);
                        } catch (Exception e) {
                            LogUtils.debug(e.toString());
                        }
                        if (pay != null) {
                            if (pay.getStatus() == 0) {
                                // The result object is turned back into a JSON string, because
                                // Pingpp.createPayment takes the charge as a string. Pingpp then
                                // starts its own payment screen from this activity.
                                String str_charge = JSON.toJSONString(pay.getResult());
                                Pingpp.createPayment((Activity) context, str_charge);
                            } else {
                                // A non-zero status shows the server message if there is one; a
                                // parse failure shows nothing.
                                final String msg = pay.getMessage();
                                if (msg != null) {
                                    LoadingDialog.showToast(msg);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 获取支持的套餐
     */
    private void loadPackages() {
        // Loaded once from onCreate, with no parameters and no loading dialog.
        OkHttpUtils.get()
                .url(AppConfig.HOST + "/app/package/list")
                .build()
                .execute(new HttpStringCallback() {

                    @Override
                    public void logResponse(String string, int id) {
                        super.logResponse(string, id);
                        Buy buy = null;
                        try {
                            buy = JSON.parseObject(string, Buy.class);
                        } catch (Exception e) {
                            LogUtils.debug(e.toString());
                        }
                        if (buy != null) {
                            if (buy.getStatus() == 0) {
                                List<Buy.ResultBean> list = buy.getResult();
                                if (list != null && list.size() != 0) {
                                    // Appends to the list without clearing it, which is correct
                                    // because this runs only once per activity instance.
                                    packages.addAll(list);
                                }
                                // The adapter is notified even when the list is empty, so the
                                // empty view is displayed.
                                adapter.notifyDataSetChanged();
                            } else {
                                final String msg = buy.getMessage();
                                if (msg != null) {
                                    LoadingDialog.showToast(msg);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 绑定点击事件
     */
    @OnClick({R.id.iv_titlebar_left, R.id.iv_wechat, R.id.iv_wechatmoments, R.id.iv_qq})
    public void widgetClick(View view) {
        // The three share icons each pick a platform name; the back icon finishes the activity.
        switch (view.getId()) {
            case R.id.iv_wechat:
                shareTo(Wechat.NAME);
                break;
            case R.id.iv_wechatmoments:
                shareTo(WechatMoments.NAME);
                break;
            case R.id.iv_qq:
                shareTo(QQ.NAME);
                break;
            case R.id.iv_titlebar_left:
                finish();
                break;
            default:
                break;
        }
    }

    private void shareTo(String name) {
        // Each share sends the same fixed title, text and link to the one platform chosen.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setPlatform(name);
        oks.setTitle("泥瓦匠，装修施工管理神器");
        oks.setText("泥瓦匠，装修施工管理神器");
        oks.setUrl("https://app.example/download");
        oks.show(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            //获取支付状态
            String result = data.getExtras().getString("pay_result");
            /* 处理返回值
             * "success" - 支付成功
             * "fail"    - 支付失败
             * "cancel"  - 取消支付
             * "invalid" - 支付插件未安装
             * "unknown" - app进程异常被杀死
             */
            String resultStr = "";
            // Maps Pingpp's result codes to messages. A null or unrecognized code keeps resultStr
            // empty.
            if (result != null) {
                switch (result) {
                    case "success":
                        resultStr = "支付成功";
                        break;
                    case "fail":
                        resultStr = "支付失败";
                        break;
                    case "cancel":
                        resultStr = "支付已取消";
                        break;
                    case "invalid":
                        resultStr = "支付插件未安装";
                        break;
                    case "unknown":
                        resultStr = "app进程异常被杀死";
                        break;
                    default:
                        break;
                }
            }
            // The toast is shown for every payment result, so an unrecognized code produces an
            // empty toast.
            LoadingDialog.showToast(resultStr);
        }
    }
}

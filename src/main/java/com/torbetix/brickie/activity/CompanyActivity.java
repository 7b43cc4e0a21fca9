/*
 * Shows and edits the user's company record. onCreate binds the views, makes every field read-only
 * and hides save unless the stored role id is "1", then fetches the company detail and fills the
 * fields. Save checks the input and posts all fields as JSON; when the status is 0 it stores the
 * new name and short name in UserPrefs and closes. The address can be picked in
 * GetAddressActivity, which returns it through onActivityResult under request code 0. The logo URL
 * cannot be edited here: it is kept from the loaded record and sent back unchanged.
 */
package com.torbetix.brickie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.torbetix.brickie.AppConfig;
import com.torbetix.brickie.R;
import com.torbetix.brickie.bean.Company;
import com.torbetix.brickie.bean.Result;
import com.torbetix.brickie.callback.HttpStringCallback;
import com.torbetix.brickie.util.CommonUtils;
import com.torbetix.brickie.util.LoadingDialog;
import com.torbetix.brickie.util.LogUtils;
import com.torbetix.brickie.util.UserPrefs;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;

public class CompanyActivity extends BaseActivity {
    @BindView(R.id.tv_titlebar)
    TextView tv_titlebar;
    @BindView(R.id.edt_company)
    EditText edt_company;
    @BindView(R.id.edt_short_name)
    EditText edt_short_name;
    @BindView(R.id.edt_address)
    EditText edt_address;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_email)
    EditText edt_email;
    @BindView(R.id.btn_save)
    Button btn_save;

    /**
     * Starts empty, so a save made before the detail has loaded, or after it failed to parse,
     * sends an empty logoUrl.
     */
    private String logoUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        ButterKnife.bind(this);
        // Set before loadCompanyInfo, whose callback passes context to the loading dialog.
        context = this;

        tv_titlebar.setText("公司管理");
        // Calling equals on the literal is safe when the role id is null; any value other than
        // "1", null included, gives the read-only view.
        if (!"1".equals(UserPrefs.getRoleId())) {
            edt_company.setEnabled(false);
            edt_short_name.setEnabled(false);
            edt_address.setEnabled(false);
            edt_name.setEnabled(false);
            edt_phone.setEnabled(false);
            edt_email.setEnabled(false);
            btn_save.setVisibility(View.GONE);
        }
        // Runs for every role, so read-only users still see the company data.
        loadCompanyInfo();
    }

    @OnClick({R.id.btn_save, R.id.iv_to_map, R.id.iv_titlebar_left})
    public void widgetClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;

            case R.id.iv_to_map:
                // Request code 0 is the only case handled in onActivityResult.
                startActivityForResult(new Intent(this, GetAddressActivity.class), 0);
                break;

            case R.id.btn_save:
                // Appending an empty string converts each Editable to a String.
                String companyName = edt_company.getText() + "";
                String shortName = edt_short_name.getText() + "";
                String address = edt_address.getText() + "";
                String name = edt_name.getText() + "";
                String phone = edt_phone.getText() + "";
                String email = edt_email.getText() + "";

                // Email is left out of this empty check and is checked only by
                // CommonUtils.isEmailAddress below.
                if (TextUtils.isEmpty(companyName)
                        || TextUtils.isEmpty(shortName)
                        || TextUtils.isEmpty(address)
                        || TextUtils.isEmpty(name)
                        || TextUtils.isEmpty(phone)) {
                    LoadingDialog.showToast("每一栏都必须填写哦~~");
                    return;
                }

                if (!CommonUtils.isEmailAddress(email)) {
                    LoadingDialog.showToast("邮箱地址格式不正确~~");
                    return;
                }

                saveCompany(companyName, shortName, address, name, phone, email);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without an Intent leaves the address field as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        switch (requestCode) {
            case 0:
                String address = data.getStringExtra("address");
                // A missing "address" extra keeps the current text instead of clearing it.
                if (address != null) {
                    edt_address.setText(address);
                }
                break;
        }
    }

    /**
     * 加载公司信息.
     */
    private void loadCompanyInfo() {
        // The company id from UserPrefs ends the path, and the projectId extra from the starting
        // Intent is sent as a query parameter.
        OkHttpUtils.get()
                .url(AppConfig.HOST + "/niwaj/company/detail/" + UserPrefs.getCompanyId())
                .addParams("projectId", getIntent().getStringExtra("projectId"))
                .build()
                .execute(new HttpStringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The loading dialog shown here is dismissed in logResponse below.
                        LoadingDialog.showLoading(context);
                    }

                    @Override
                    public void logResponse(String response, int id) {
                        super.logResponse(response, id);
                        LoadingDialog.dismissLoading();

                        Company company = null;

                        // A parse failure is only logged and then handled like an empty response,
                        // leaving the fields unchanged.
                        try {
                            company = JSON.parseObject(response, Company.class);
                        } catch (Exception e) {
                            LogUtils.debug(e.toString());
                        }

                        if (company == null) {
                            return;
                        }

                        Company.ResultBean bean = company.getResult();
                        if (bean == null) {
                            return;
                        }

                        // Kept in the field so that saveCompany can send the existing logo back,
                        // since this screen has no logo input.
                        logoUrl = bean.getLogoUrl();
                        String companyName = bean.getName();
                        String shortName = bean.getShortName();
                        String address = bean.getAddress();
                        String name = bean.getContact();
                        String phone = bean.getTelephone();
                        String email = bean.getEmail();

                        edt_company.setText(companyName);
                        edt_short_name.setText(shortName);
                        edt_address.setText(address);
                        edt_name.setText(name);
                        edt_phone.setText(phone);
                        edt_email.setText(email);
                    }
                });
    }

    /**
     * 保存或修改公司.
     *
     * @param companyName 公司名称
     * @param shortName   简称
     * @param address     地址
     * @param name        公司联系人
     * @param phone       手机号
     * @param email       邮箱地址
     */
    private void saveCompany(final String companyName,
                             final String shortName,
                             String address,
                             String name,
                             String phone,
                             String email) {
        // Keys are the server's field names: the contact person goes under "contact" and the phone
        // under "telephone", and the id ties the update to the stored company.
        Map<String, String> params = new HashMap<>();
        params.put("id", UserPrefs.getCompanyId());
        params.put("name", companyName);
        params.put("shortName", shortName);
        params.put("logoUrl", logoUrl);
        params.put("address", address);
        params.put("contact", name);
        params.put("telephone", phone);
        params.put("email", email);

        String body = JSON.toJSONString(params);

        // Sent as a raw JSON request body with a UTF-8 JSON content type, not as form parameters.
        OkHttpUtils.postString()
                .url(AppConfig.HOST + "/niwaj/company/update")
                .content(body)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new HttpStringCallback() {
                    @Override
                    public void logResponse(String response, int id) {
                        super.logResponse(response, id);

                        Result result = null;
                        try {
                            result = JSON.parseObject(response, Result.class);
                        } catch (Exception e) {
                            LogUtils.debug(e.toString());
                        }

                        // When the response does not parse, nothing is shown and the screen stays
                        // open.
                        if (result != null) {
                            if (result.getStatus() == 0) {// 保存或修改成功.
                                // Only the name and short name are cached locally; the other
                                // fields live only on the server.
                                UserPrefs.setCompanyName(companyName);
                                UserPrefs.setShortName(shortName);
                                finish();

                            } else {// 保存或修改失败.
                                String message = result.getMessage();
                                // An empty server message shows no toast, so the failure is
                                // silent.
                                if (!TextUtils.isEmpty(message)) {
                                    LoadingDialog.showToast(message);
                                }
                            }
                        }
                    }
                });
    }
}

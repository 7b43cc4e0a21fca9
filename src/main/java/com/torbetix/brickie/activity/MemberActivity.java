/*
 * Shows a company's members in a letter-indexed, sorted list, lets the user call a member or send
 * an invitation SMS, and lets role "1" users add and delete members. onCreate wires the list, its
 * adapter and the side bar; onResume and pull-to-refresh fetch members from the server. Each
 * fetched member gets an index letter from assignLetters, the list is sorted, and the adapter
 * redraws from that same list instance. Calls and SMS pass through a runtime-permission check
 * whose answer returns in onRequestPermissionsResult under request codes 200 and 201. The
 * phoneNumber field carries the chosen number from the call button through confirmation and the
 * permission round trip to dial.
 */
package com.torbetix.brickie.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.torbetix.brickie.AppConfig;
import com.torbetix.brickie.R;
import com.torbetix.brickie.bean.Member;
import com.torbetix.brickie.bean.Result;
import com.torbetix.brickie.callback.HttpStringCallback;
import com.torbetix.brickie.util.CommonUtils;
import com.torbetix.brickie.util.DialogUtils;
import com.torbetix.brickie.util.LoadingDialog;
import com.torbetix.brickie.util.LogUtils;
import com.torbetix.brickie.util.UserPrefs;
import com.torbetix.brickie.widget.CharacterParser;
import com.torbetix.brickie.widget.MemberPinComparator;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class MemberActivity extends BaseActivity {
    @BindView(R.id.iv_titlebar_right)
    ImageView iv_titlebar_right;
    @BindView(R.id.rc)
    RecyclerView rc;
    @BindView(R.id.tv_titlebar)
    TextView tv_titlebar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.sideBar)
    WaveSideBar sideBar;

    /**
     * Same list instance the adapter reads from. loadMembers and deleteMember change it in place
     * and then call notifyDataSetChanged, so assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<Member.ResultBean> members;
    private MemberAdapter adapter;
    /**
     * Read once in onCreate; only loadMembers uses this field, while deleteMember reads the
     * company id from UserPrefs again.
     */
    private String companyId = "";
    private LinearLayoutManager layoutManager;
    private CharacterParser characterParser;
    private MemberPinComparator pinComparator;
    /**
     * Set when a row's call icon is tapped and read later by confirmCall and dial, including after
     * the permission dialog returns.
     */
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_member);
        ButterKnife.bind(this);
        tv_titlebar.setText("成员管理");

        companyId = UserPrefs.getCompanyId();
        String roleId = UserPrefs.getRoleId();
        // Role "1" is the only role that gets the add button here and the long-press delete
        // listener below.
        if("1".equals(roleId)) {
            iv_titlebar_right.setVisibility(View.VISIBLE);
        }

        iv_titlebar_right.setBackgroundResource(R.mipmap.add_member);

        layoutManager = new LinearLayoutManager(context);
        rc.setLayoutManager(layoutManager);
        members = new ArrayList<>();
        adapter = new MemberAdapter(context, members);
        adapter.openLoadAnimation();
        adapter.setEmptyView(View.inflate(context, R.layout.layout_empty, null));
        // Fires for the call icon because bindItem registers R.id.iv_call with addOnClickListener;
        // returning false leaves the click unconsumed.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_call :
                        phoneNumber = members.get(position).getMobile();
                        confirmCall();
                        break;
                }
                return false;
            }
        });
        if("1".equals(roleId)) {
            adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                    // The delete runs only after the user confirms the dialog.
                    new DialogUtils().showMessageDialog(context, "确定删除该成员吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The row is looked up when the user confirms, not when the long press
                            // happens; deleteMember later removes the member by id, so a reload in
                            // between does not remove the wrong row.
                            Member.ResultBean bean = members.get(position);
                            String id = bean.getUserId();
                            deleteMember(id, position);
                        }
                    });
                    return true;
                }
            });
        }
        rc.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMembers();
            }
        });
        // Must run before the first loadMembers, because assignLetters uses characterParser and
        // the sort uses pinComparator; onResume comes after onCreate, so this order holds.
        initSideBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so a member added in AddMemberActivity appears once the user
        // comes back.
        loadMembers();
    }

    private class MemberAdapter extends BaseQuickAdapter<Member.ResultBean, BaseViewHolder> {
        private List<Member.ResultBean> members;
        private Context context;

        @Override
        protected void convert(BaseViewHolder helper, Member.ResultBean item) {
            bindItem(helper, item);
        }

        private MemberAdapter(Context context, List<Member.ResultBean> members) {
            super(R.layout.item_manage_member, members);
            this.members = members;
            this.context = context;
        }

        /**
         * Fills one row: the avatar, name, role and call icon, plus a letter header on the first
         * row of each letter group.
         */
        protected void bindItem(BaseViewHolder helper, Member.ResultBean bean) {
            int position = helper.getLayoutPosition();
            AvatarImageView iv = helper.getView(R.id.iv);
            String imgKey = bean.getAvatarUrl();
            String name = bean.getName();
            // A non-empty avatar key is passed as the fileOssKey query parameter of the server's
            // download endpoint; otherwise a text avatar is built from the tail of the name, with
            // its colour seeded by the mobile number.
            if(!TextUtils.isEmpty(imgKey)) {
                Glide.with(context)
                        .load(AppConfig.HOST + "/niwaj/fileController/downloadFile?fileOssKey=" + imgKey)
                        .centerCrop()
                        .crossFade()
                        .into(iv);
            } else {
                iv.setTextAndColorSeed(CommonUtils.takeTail(name), bean.getMobile());
            }
            helper.setText(R.id.tv_name, name);
            helper.setText(R.id.tv_role, bean.getRoleName());
            helper.addOnClickListener(R.id.iv_call);
            int section = getSection(position);
            TextView tv = helper.getView(R.id.tv_letter);
            // Example: letters A, A, B give headers at positions 0 and 2 only. Position 1 maps to
            // 'A', whose first index is 0, so its header is hidden.
            if (position == getPositionForSection(section)) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(bean.getLetter());
            } else {
                tv.setVisibility(View.GONE);
            }
        }

        private int getSection(int position) {
            // Returns the letter's char code, for example 'B' gives 66. assignLetters stores
            // letters already upper-cased or "#", so this code compares directly with the
            // upper-cased scan below.
            return members.get(position).getLetter().charAt(0);
        }
        /**
         * Linear scan for the first row whose letter starts with the section character; returns -1
         * when no row has it. Both bindItem and the side bar use this.
         */
        private int getPositionForSection(int section) {
            for (int i = 0; i < members.size(); i++) {
                String sortStr = members.get(i).getLetter().toUpperCase();
                char firstChar = sortStr.charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Gives each member an index letter taken from the first character of the name's spelling from
     * CharacterParser. It mutates and returns the same bean objects, so the caller's beans change
     * as well.
     */
    private List<Member.ResultBean> assignLetters(List<Member.ResultBean> list) {
        List<Member.ResultBean> newList = new ArrayList<>();
        for(int i = 0; i < list.size(); i++) {
            Member.ResultBean bean = list.get(i);
            String name = list.get(i).getName();
            bean.setName(name);
            String spelling = characterParser.getSpelling(list.get(i).getName());
            String sortString = spelling.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                bean.setLetter(sortString.toUpperCase());
            } else {
                bean.setLetter("#");
            }
            newList.add(bean);
        }
        return newList;
    }

    @OnClick({R.id.iv_titlebar_left, R.id.iv_titlebar_right, R.id.ll_message})
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left :
                finish();
                break;
            case R.id.iv_titlebar_right :
                startActivity(new Intent(this, AddMemberActivity.class));
                break;
            case R.id.ll_message :
                // The SMS path uses request code 201. When the permission is already granted,
                // sendSms runs at once.
                String permission = Manifest.permission.SEND_SMS;
                if (!CommonUtils.hasPermission(context, permission)) {
                    // Below API 23 without the permission, nothing is requested and nothing
                    // happens.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String[] permissions = new String[]{permission};
                        requestPermissions(permissions, 201);
                    }
                } else {
                    sendSms();
                }
                break;
        }
    }

    private void sendSms() {
        String message = "我已为你注册了泥瓦匠账号，账户名是你的手机号，默认密码是123456。请点击以下的链接进行下载：" +
                "https://www.pgyer.com/brickie";
        // An empty "smsto:" target opens the messaging app with the invitation body prefilled and
        // no recipient, so the user chooses whom to send it to.
        Uri smsUri = Uri.parse("smsto:");
        Intent sendIntent= new Intent(Intent.ACTION_SENDTO,smsUri);
        sendIntent.putExtra("sms_body", message);
        startActivity(sendIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // an interrupted request delivers an empty result array
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // The codes match the requests: 200 comes from confirmCall, for a phone call, and 201
        // comes from widgetClick, for SMS.
        switch (requestCode) {
            case 200: {
                if (granted) {
                    dial();
                } else {
                    String msg = "你已拒绝获取拨打电话权限，" +
                            "为保证你能直接拨打手机号码，请开启该权限。";
                    showPermissionDialog(msg);
                }
                break;
            }
            case 201: {
                if (granted) {
                    sendSms();
                } else {
                    String msg = "你已拒绝获取发送短信权限，" +
                            "为保证你能直接给他人发短信，请开启该权限。";
                    showPermissionDialog(msg);
                }
                break;
            }
        }
    }

    /**
     * Explains a refused permission. The dialog cannot be dismissed by tapping outside; "取消" only
     * closes it, and "去授权" opens this app's system settings page so the user can grant the
     * permission by hand.
     */
    private void showPermissionDialog(String msg) {
        SpannableStringBuilder style = new SpannableStringBuilder(msg);
        // Colours fixed character ranges of msg: black, then the primary colour, then black up to
        // just before the last character.
        style.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.BLACK), 11, msg.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false).setTitle("权限申请").setMessage(style)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton("去授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                startActivity(intent);
            }
        }).show();
    }


    /**
     * Fetches the member list for companyId, with the projectId intent extra as a query parameter.
     * On success it replaces the list's contents.
     */
    private void loadMembers() {
        String url = AppConfig.HOST + "/niwaj/company/member/list/"
                + companyId;
        OkHttpUtils.get().url(url)
                .addParams("projectId", getIntent().getStringExtra("projectId"))
                .build()
                .execute(new HttpStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Both the error and the response path stop the refresh spinner, so it never stays
                // on after a request finishes.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void logResponse(String response, int id) {
                super.logResponse(response, id);
                swipeRefreshLayout.setRefreshing(false);
                // If parsing fails, member stays null and the list is left as it was.
                Member member = null;
                try {
                    member = JSON.parseObject(response, Member.class);
                } catch (Exception e) {
                    LogUtils.debug(e.toString());
                }
                if(member != null) {
                    if(member.getStatus() == 0) {
                        List<Member.ResultBean> result = member.getResult();
                        // The list is cleared before the empty check, so a successful response
                        // with no members empties the screen and shows the empty view.
                        members.clear();
                        if(result != null && result.size() != 0) {
                            List<Member.ResultBean> newList = assignLetters(result);
                            members.addAll(newList);
                            // bindItem shows a header only on the first row of each letter, so the
                            // headers read correctly only when this sort keeps equal letters
                            // together.
                            Collections.sort(members, pinComparator);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        String msg = member.getMessage();
                        // A non-zero status shows the server's message as a toast, if it sent one.
                        if(msg != null)
                            LoadingDialog.showToast(msg);
                    }
                }
            }
        });

    }

    /**
     * Sends a removal request for one user id and, on status 0, drops every row with that id from
     * the list.
     */
    private void deleteMember(String id, final int position) {
        // The body is a JSON array holding the single id, for example ["17"].
        final String[] array = new String[] {id};
        String json = JSON.toJSONString(array);
        String url = AppConfig.HOST + "/niwaj/company/member/remove/" +
                UserPrefs.getCompanyId();
        OkHttpUtils.postString().url(url)
                .content(json)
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
                if(result != null) {
                    if(result.getStatus() == 0) {
                        // The list may have reloaded since, so the member is found by id.
                        for (int i = members.size() - 1; i >= 0; i--) {
                            if (array[0].equals(members.get(i).getUserId())) members.remove(i);
                        }
                        adapter.notifyDataSetChanged();
                        LoadingDialog.showToast("删除成功");
                    } else {
                        String msg = result.getMessage();
                        if(!TextUtils.isEmpty(msg))
                            LoadingDialog.showToast(msg);
                    }
                }
            }
        });
    }

    /**
     * Sets up the pinyin parser, the comparator and the side bar; onCreate calls it before any
     * data loads.
     */
    private void initSideBar() {
        characterParser = CharacterParser.getInstance();
        pinComparator = new MemberPinComparator();
        // The index items match every letter assignLetters can produce: A to Z, plus "#".
        sideBar.setIndexItems("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(index.charAt(0));
                // Letters with no members return -1 and leave the scroll position unchanged.
                if (position != -1) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rc.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    /**
     * 首先确认是否要拨打电话
     */
    private void confirmCall() {
        // The confirmation text shows the number, and only confirming leads to the permission
        // check, which uses request code 200.
        new DialogUtils().showMessageDialog(context, "即将拨打手机号：" + phoneNumber, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String permission = Manifest.permission.CALL_PHONE;
                if (!CommonUtils.hasPermission(context, permission)) {
                    // Below API 23 without the permission, no request is made and no call starts.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String[] permissions = new String[]{permission};
                        requestPermissions(permissions, 200);
                    }
                } else {
                    dial();
                }
            }
        });
    }

    /**
     * 拨打电话
     */
    private void dial() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        // Checks again because ACTION_CALL needs CALL_PHONE. Without it, dial returns without a
        // message.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }
}

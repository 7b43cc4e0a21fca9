/*
 * Lists the device's contacts, grouped by initial letter, and adds a tapped contact to the current
 * company as a member on the server. onCreate sets up the list, its adapter and an A–Z/# side bar.
 * It then loads contacts at once if READ_CONTACTS is already held, or requests it under code 202
 * and loads them from onRequestPermissionsResult once granted. loadPersons refills the persons
 * list, which the adapter displays and which the side bar and the letter headers both search. A
 * tap asks for confirmation, then posts the contact's name and phone as JSON and closes the screen
 * when the server reports status 0.
 */
package com.torbetix.brickie.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.torbetix.brickie.AppConfig;
import com.torbetix.brickie.R;
import com.torbetix.brickie.bean.Person;
import com.torbetix.brickie.bean.Result;
import com.torbetix.brickie.bean.TelBook;
import com.torbetix.brickie.callback.HttpStringCallback;
import com.torbetix.brickie.util.CommonUtils;
import com.torbetix.brickie.util.LoadingDialog;
import com.torbetix.brickie.util.LogUtils;
import com.torbetix.brickie.util.UserPrefs;
import com.torbetix.brickie.widget.CharacterParser;
import com.torbetix.brickie.widget.PersonPinComparator;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;

/**
 * 从通讯录添加成员
 */

public class AddMemberActivity extends BaseActivity {

    @BindView(R.id.tv_titlebar)
    TextView tv_titlebar;
    @BindView(R.id.rc)
    RecyclerView rc;
    @BindView(R.id.sideBar)
    WaveSideBar sideBar;

    private List<Person> persons;
    private PersonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout manager, empty view and dialogs below use context.
        context = this;
        setContentView(R.layout.activity_add_member);
        ButterKnife.bind(this);
        tv_titlebar.setText("添加成员");

        rc.setLayoutManager(new LinearLayoutManager(context));
        persons = new ArrayList<>();
        // The adapter wraps this same list instance, so loadPersons can clear and refill it and
        // only needs to notify afterwards.
        adapter = new PersonAdapter(persons);
        adapter.openLoadAnimation();
        // Shown while persons is empty, for example when permission is refused or no contacts were
        // read.
        adapter.setEmptyView(View.inflate(context, R.layout.layout_empty, null));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is used directly as an index into persons, the list the
                // adapter shows.
                confirmAdd(persons.get(position));
            }
        });
        rc.setAdapter(adapter);

        // 27 index entries; "#" matches the letter loadPersons gives to names whose spelling does
        // not start with A–Z.
        sideBar.setIndexItems("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Finds the first row with that letter. With letters [A, A, B, C], tapping "C"
                // gives 3, while a letter with no contacts gives -1 and no scroll happens.
                int position = adapter.getPositionForSection(index.charAt(0));
                if (position != -1) {
                    ((LinearLayoutManager) rc.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }
            }
        });

        String permission = Manifest.permission.READ_CONTACTS;
        if (!CommonUtils.hasPermission(context, permission)) {
            // Runtime requests exist only from Android M on; below it, a missing permission means
            // nothing is loaded and the empty view stays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 202 must match the check in onRequestPermissionsResult.
                requestPermissions(new String[]{permission}, 202);
            }
        } else {
            loadPersons();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 202) {
            // grantResults can be empty if the request was interrupted, so the length is checked
            // before index 0 is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadPersons();
            } else {
                LoadingDialog.showToast("你已拒绝读取通讯录权限");
            }
        }
    }

    @OnClick(R.id.iv_titlebar_left)
    public void back() {
        finish();
    }

    /**
     * 读取通讯录，按首字母排序
     */
    private void loadPersons() {
        List<TelBook> telBooks = CommonUtils.loadContacts(context);
        // A null contact list leaves the current list and view unchanged.
        if (telBooks == null) return;
        CharacterParser parser = CharacterParser.getInstance();
        // Cleared first so a repeated load does not duplicate entries.
        persons.clear();
        for (TelBook telBook : telBooks) {
            Person person = new Person();
            person.setName(telBook.getName());
            person.setMobile(telBook.getMobile());
            // Takes the first character of the parser's spelling for the name and upper-cases it.
            // A spelling starting with "z" yields "Z", while one starting with "1" fails the [A-Z]
            // test below and is filed under "#".
            String letter = parser.getSpelling(telBook.getName()).substring(0, 1).toUpperCase();
            if (letter.matches("[A-Z]")) {
                person.setLetter(letter);
            } else {
                person.setLetter("#");
            }
            persons.add(person);
        }
        // The letter headers in convert and the side-bar jump both take the first row with a
        // letter as the start of its group, so this order must keep each letter's entries
        // together.
        Collections.sort(persons, new PersonPinComparator());
        // Needed because the list was changed in place behind the adapter.
        adapter.notifyDataSetChanged();
    }

    private void confirmAdd(final Person person) {
        // The negative button only closes the dialog; no request is made.
        new AlertDialog.Builder(context)
                .setMessage("确定添加" + person.getName() + "为成员吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addMember(person);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * 添加成员
     */
    private void addMember(Person person) {
        // The body carries the contact as {"name", "phone"}, and the company id from UserPrefs is
        // appended to the path.
        Map<String, Object> map = new HashMap<>();
        map.put("name", person.getName());
        map.put("phone", person.getMobile());
        String json = JSON.toJSONString(map);
        OkHttpUtils.postString().url(AppConfig.HOST + "/niwaj/company/member/add/" + UserPrefs.getCompanyId())
                .content(json)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new HttpStringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Shown before the request goes out and dismissed first thing in
                        // logResponse.
                        LoadingDialog.showLoading(AddMemberActivity.this);
                    }

                    @Override
                    public void logResponse(String response, int id) {
                        super.logResponse(response, id);
                        LoadingDialog.dismissLoading();
                        // If the body fails to parse, result stays null: the error is only logged
                        // and the user gets no toast.
                        Result result = null;
                        try {
                            result = JSON.parseObject(response, Result.class);
                        } catch (Exception e) {
                            LogUtils.debug(e.toString());
                        }
                        if (result != null) {
                            // Status 0 means the member was added and the screen closes; any other
                            // status shows the server's message when it has one.
                            if (result.getStatus() == 0) {
                                LoadingDialog.showToast("添加成功");
                                finish();
                            } else {
                                String msg = result.getMessage();
                                if (msg != null)
                                    LoadingDialog.showToast(msg);
                            }
                        }
                    }
                });
    }

    /**
     * Inner, non-static adapter, so it reads the activity's persons list directly when looking up
     * group starts.
     */
    private class PersonAdapter extends BaseQuickAdapter<Person, BaseViewHolder> {

        private PersonAdapter(List<Person> data) {
            super(R.layout.item_contact, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Person item) {
            int position = helper.getLayoutPosition();
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_phone, item.getMobile());
            TextView tv = helper.getView(R.id.tv_letter);
            // The letter label is shown only on the first row of each group. With letters [A, A,
            // B], row 0 shows "A", row 1 hides it and row 2 shows "B". The else branch is required
            // because recycled rows keep their old visibility.
            if (position == getPositionForSection(item.getLetter().charAt(0))) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(item.getLetter());
            } else {
                tv.setVisibility(View.GONE);
            }
        }

        /* 首字母第一次出现的位置，没有则返回-1 */
        private int getPositionForSection(int section) {
            // Linear scan from the top, run once per bound row; returns -1 when no entry has that
            // letter.
            for (int i = 0; i < persons.size(); i++) {
                if (persons.get(i).getLetter().charAt(0) == section) {
                    return i;
                }
            }
            return -1;
        }
    }
}

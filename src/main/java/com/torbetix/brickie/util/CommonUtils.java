/*
 * Static helpers: shortening names, inserting thousands separators into amount strings, and
 * copying a picked contact's name and phone into a text field or a project bean. It also encodes
 * bitmaps as PNG bytes, checks runtime permissions, validates phone and email text, and lists
 * every phone entry in the address book. The contact helpers follow one order: query a contact
 * URI, read the display name and _ID, then query the phone table filtered by that contact id. No
 * method keeps state between calls.
 */
package com.torbetix.brickie.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.EditText;

import com.torbetix.brickie.bean.ProjectItem;
import com.torbetix.brickie.bean.TelBook;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 通用工具类
 */
public class CommonUtils {

    /**
     * 截取字符串末尾几位
     */
    public static String takeTail(String name) {
        // name must not be null. More than 10 characters keeps the last 3, 2 to 10 keeps the last
        // 2, and 0 or 1 is returned unchanged; "abcdefghijk" gives "ijk" and "abcd" gives "cd".
        int length = name.length();
        if (length > 10) {
            return name.substring(length - 3);
        } else if (length > 1) {
            return name.substring(length - 2);
        } else {
            return name;
        }
    }

    /**
     * 格式化金额
     *
     * @param money 金额
     * @return 结果
     */
    public static String formatAmount(String money) {
        // Null or empty input returns the empty string.
        String s = "";
        if (!TextUtils.isEmpty(money)) {
            int integerLimit = 10; //整数位的长度
            int decimalLimit = 2; //小数位的长度
            // Existing commas are stripped first, so already formatted text can be passed in
            // again. The fraction keeps its dot and is cut, not rounded, to two digits: "1234.567"
            // keeps ".56".
            String info = money.replace(",", "");
            String decimal = "";
            int index = info.indexOf('.');
            if (index != -1) {
                decimal = info.substring(index);
                info = info.substring(0, index);
                if (decimal.length() > decimalLimit + 1) {
                    decimal = decimal.substring(0, decimalLimit + 1);
                }
            }
            // Integer digits past the first ten are dropped.
            if (info.length() > integerLimit) {
                info = info.substring(0, integerLimit);
            }

            String res = "";
            // Each loop step emits mode digits, a comma, then 3 - mode more digits, consuming 3
            // characters. For "1234567" (mode 1, num 2) it emits "1,23", then "4,56", then the
            // leftover "7", giving "1,234,567".
            int num = info.length() / 3; // 需要添加逗号的次数
            if (info.length() >= 0) {
                int mode = info.length() % 3;
                // When the length is a multiple of 3 the first group is a full triple and one
                // fewer comma is needed: "123456" gives "123," then "456". An empty integer part,
                // as in ".5", makes num -1, so the loop is skipped.
                if (mode == 0) { // 长度为3的倍数
                    num = info.length() / 3 - 1;
                    mode = 3;
                }
                for (int i = 0; i < num; i++) {
                    res += info.substring(0, mode) + ",";
                    res += info.substring(mode, 3);
                    info = info.substring(3, info.length());
                }
                res += info;

                // The decimal part is re-attached only when the input had a dot, so "12." stays
                // "12.".
                if (index != -1) {
                    s = res + decimal;
                } else {
                    s = res;
                }
            }
        }

        return s;
    }

    /**
     * 填充联系人信息
     *
     * @param intent 数据
     */
    public static void fillContactInfo(Context context, Intent intent, EditText nameEdt, EditText phoneEdt) {
        ContentResolver cr = context.getContentResolver();
        // intent.getData() must point at a contact row, since DISPLAY_NAME and _ID are read from
        // it. Nothing is written if there is no cursor or no row.
        Cursor cursor = cr.query(intent.getData(), null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // 获取联系人姓名
                String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                nameEdt.setText(contactName);
                // 获取联系人ID
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // The contact cursor is closed before the phone query, since only the id is still
                // needed.
                cursor.close();
                // 获取该联系人电话信息
                Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                String mobile = "";
                if (phones != null) {
                    // Each number overwrites the previous one, so only the last, with spaces
                    // removed, is kept. A contact without numbers leaves the phone field empty.
                    while (phones.moveToNext()) {
                        mobile = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ", "");
                    }
                    phones.close();
                }
                phoneEdt.setText(mobile);
            } else {
                cursor.close();
            }
        }
    }

    /**
     * 填充联系人信息
     *
     * @param intent 数据
     */
    public static void fillContactHead(Context context, Intent intent, ProjectItem.ResultBean project) {
        // Same lookup as fillContactInfo, but the name and number go into the project bean's head
        // and head mobile fields.
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(intent.getData(), null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // 获取联系人姓名
                String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                project.setHead(contactName);
                // 获取联系人ID
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                cursor.close();
                // 获取该联系人电话信息
                Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                String mobile = "";
                if (phones != null) {
                    while (phones.moveToNext()) {
                        mobile = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ", "");
                    }
                    phones.close();
                }
                project.setHeadMobile(mobile);
            } else {
                cursor.close();
            }
        }
    }

    /**
     * Bitmap转字节数组
     *
     * @param bitmap Bitmap
     * @return 字节数组
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        //创建一个字节数组输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //将bitmap压缩输出到字节数组输出流
        bitmap.compress(Bitmap.CompressFormat.PNG, 20, baos);
        //将流转换成字节数组
        byte[] result = baos.toByteArray();
        //关闭字节数组输出流
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断权限
     *
     * @param permission permission
     * @return true表示有授权 false表示无授权，但Build版本小于23则返回true；
     * Build版本大于等于23和动态判断权限才有效
     */
    public static boolean hasPermission(Context context, String permission) {
        // Before API 23 permissions are granted at install time, so true is returned without
        // checking. From API 23 on, the runtime grant state decides.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (PackageManager.PERMISSION_GRANTED ==
                context.checkSelfPermission(permission));
    }

    /**
     * 判断手机号码
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        // Pattern.matches needs the whole string to match: 11 digits, a leading 1 and a second
        // digit from 3 to 9. "13812345678" passes, while a "+86" prefix or spaces fail.
        String regex = "1[3-9]\\d{9}";

        return Pattern.matches(regex, phoneNumber);
    }

    /**
     * 判断邮箱地址
     */
    public static boolean isEmailAddress(String emailAddress) {
        String regex = "[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}";

        return Pattern.matches(regex, emailAddress);
    }

    /**
     * 读取系统通讯录
     *
     * @param context 上下文
     * @return 通讯录列表
     */
    public static List<TelBook> loadContacts(Context context) {
        // Stays null when the contacts query returns no cursor, so callers must handle null as
        // well as an empty list.
        List<TelBook> telBookList = null;
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            telBookList = new ArrayList<>();
            while (cursor.moveToNext()) {
                // 获取联系人ID
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // 获取联系人姓名
                String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                // 获取该联系人电话信息
                Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                // One TelBook is added per phone number. A contact with two numbers appears twice
                // under the same name, and a contact without numbers does not appear.
                if (phones != null) {
                    while (phones.moveToNext()) {
                        String phoneInfo = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                        phoneInfo = phoneInfo.replace(" ", "");
                        TelBook telephone = new TelBook();
                        telephone.setName(contactName);
                        telephone.setMobile(phoneInfo);
                        telBookList.add(telephone);
                    }
                    phones.close();
                }
            }
            cursor.close();
        }

        return telBookList;
    }
}

/*
 * Stores the logged-in user's profile and first company, plus app-wide flags, in two
 * SharedPreferences files. clearUser wipes "user", while "app" keeps the login phone and the
 * first-launch flag. Both files are fetched once, when the class is first used. Writers use
 * apply(), so getters see new values at once while the disk write happens in the background.
 * Getters return fixed defaults when nothing is saved.
 */
package com.torbetix.brickie.util;

import android.content.SharedPreferences;

import com.jude.utils.JUtils;
import com.torbetix.brickie.bean.UserInfo;

import java.util.List;

/**
 * 用户配置
 */

public class UserPrefs {
    private static SharedPreferences userPrefs = JUtils.getSharedPreference("user"); //用户设置
    private static SharedPreferences appPrefs = JUtils.getSharedPreference("app"); //应用设置

    //region 登录设置

    /**
     * 清除用户设置
     */
    public static void clearUser() {
        // Only the user file is cleared; the phone and first-launch flag survive.
        userPrefs.edit().clear().apply();
    }

    /**
     * 保存用户, 只保存第一个公司信息
     *
     * @param user user
     */
    public static void saveUser(UserInfo.ResultBean user) {
        // Profile fields and company fields go into two separate edits of the user file, and the
        // login account goes into the app file.
        String avatarUrl = user.getAvatarUrl();
        userPrefs.edit().putString("userId", user.getId())
                .putString("userName", user.getName())
                .putString("avatarUrl", avatarUrl)
                .putString("inviteCode", user.getInviteCode())
                .apply();
        List<UserInfo.ResultBean.UserCompanyListBean> companyList = user.getUserCompanyList();
        // With an empty company list the company keys are left untouched, so earlier values remain
        // unless clearUser ran first.
        if (companyList.size() > 0) {
            UserInfo.ResultBean.UserCompanyListBean company = companyList.get(0);
            String companyId = company.getCompanyId();
            String roleId = company.getRoleId();
            // roleId starts as the first entry's role and becomes "1" if any entry with the same
            // company id has role "1". For entries (A, "3"), (B, "1"), (A, "1"), company A is
            // saved with role "1", while the role name still comes from the first entry.
            for (UserInfo.ResultBean.UserCompanyListBean userCompany : companyList) {
                if (companyId.equals(userCompany.getCompanyId())) {
                    String userRoleId = userCompany.getRoleId();
                    if ("1".equals(userRoleId)) {
                        roleId = userRoleId;
                    }
                }
            }
            // The effective-days int shares its key with getEffDays, so the two must change
            // together.
            userPrefs.edit().putString("companyId", companyId)
                    .putString("companyName", company.getName())
                    .putString("shortName", company.getShortName())
                    .putString("roleId", roleId)
                    .putString("roleName", company.getRoleName())
                    .putInt("", company.getEffDays())
                    .putString("expDate", company.getExpDate())
                    .apply();
        }

        appPrefs.edit().putString("phone", user.getLoginAccount()).apply();
    }

    /**
     * 获取手机号
     *
     * @return 手机号
     */
    public static String getPhone() {
        return appPrefs.getString("phone", "");
    }

    /**
     * 获取用户id
     *
     * @return 用户id
     */
    public static String getUserId() {
        return userPrefs.getString("userId", "");
    }

    /**
     * 获取用户名
     *
     * @return 用户名
     */
    public static String getUserName() {
        return userPrefs.getString("userName", "");
    }

    /**
     * 设置用户名
     *
     * @param userName 用户名
     */
    public static void setUserName(String userName) {
        userPrefs.edit().putString("userName", userName).apply();
    }

    /**
     * 获取公司id
     *
     * @return 公司id
     */
    public static String getCompanyId() {
        // Returns "-1" when no company has been saved.
        return userPrefs.getString("companyId", "-1");
    }

    /**
     * 获取有效天数
     *
     * @return 有效天数
     */
    public static int getEffDays() {
        // Reads the key written by saveUser, or 0 when it is absent.
        return userPrefs.getInt("", 0);
    }

    /**
     * 获取到期日期
     *
     * @return 到期日期
     */
    public static String getExpDate() {
        return userPrefs.getString("expDate", "");
    }

    /**
     * 获取公司名字
     *
     * @return 名字
     */
    public static String getCompanyName() {
        return userPrefs.getString("companyName", "");
    }

    /**
     * 设置公司名
     *
     * @param companyName 公司名
     */
    public static void setCompanyName(String companyName) {
        userPrefs.edit().putString("companyName", companyName).apply();
    }

    /**
     * 获取公司简称
     *
     * @return 名字
     */
    public static String getShortName() {
        return userPrefs.getString("shortName", "");
    }

    /**
     * 设置公司简称
     *
     * @param shortName 简称
     */
    public static void setShortName(String shortName) {
        userPrefs.edit().putString("shortName", shortName).apply();
    }

    /**
     * 获取角色id
     *
     * @return 角色
     */
    public static String getRoleId() {
        // Returns "5" when no role has been saved.
        return userPrefs.getString("roleId", "5");
    }

    /**
     * 获取头像
     *
     * @return 头像
     */
    public static String getAvatarUrl() {
        return userPrefs.getString("avatarUrl", "");
    }

    /**
     * 设置头像
     *
     * @param avatarUrl 头像
     */
    public static void setAvatarUrl(String avatarUrl) {
        userPrefs.edit().putString("avatarUrl", avatarUrl).apply();
    }

    /**
     * 获取邀请码
     *
     * @return 邀请码
     */
    public static String getInviteCode() {
        return userPrefs.getString("inviteCode", "");
    }
    //endregion

    //region App设置

    /**
     * 是否为首次安装启动
     *
     * @return 是，否
     */
    public static boolean isFirst() {
        // True until setFirst(false) has been stored.
        return appPrefs.getBoolean("isFirst", true);
    }

    /**
     * 设置是否首次启动
     *
     * @param isFirst 是，否
     */
    public static void setFirst(boolean isFirst) {
        appPrefs.edit().putBoolean("isFirst", isFirst).apply();
    }
    //endregion
}

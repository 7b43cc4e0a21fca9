/*
 * Holds the company member list response: status, message and a list of members, each with an id,
 * name, phone, avatar url and role. The letter field holds a first letter set on the device for
 * sorting; the parser fills it only if the response has a letter key.
 */
package com.torbetix.brickie.bean;

import java.util.List;

/**
 * 公司成员
 */

public class Member {
    private int status; //状态, 0成功
    private String message; //消息
    private List<ResultBean> result;

    public Member() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * 成员
     */
    public static class ResultBean {
        /**
         * roleId and roleName describe the same role: one as an id, one as the text to show.
         */
        private String userId;
        private String name;
        private String mobile;
        private String avatarUrl;
        private String roleId;
        private String roleName;
        /**
         * Null after parsing unless the response has a letter key, so code that sorts by it must
         * set it first or handle null.
         */
        private String letter; //首字母, 本地排序用

        public ResultBean() {
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getRoleId() {
            return roleId;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }
    }
}

/*
 * Holds the user-info answer, which the test base parses from the login response before saving the
 * result as the current user. The result has identity fields, an avatar, the login phone number,
 * an invite code, the user's companies and roles, and projects still awaiting a score. Every class
 * is a property bean with a no-argument constructor, so the mapper fills it by name. Both nested
 * lists stay null if the answer omits them.
 */
package com.torbetix.brickie.bean;

import java.util.List;

/**
 * 用户信息
 */

public class UserInfo {
    private int status; //状态, 0成功
    private String message; //消息
    /**
     * Null on a failed answer, so read status before the result.
     */
    private ResultBean result;

    public UserInfo() {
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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * 用户
     */
    public static class ResultBean {
        private String id;
        private String name;
        private String avatarUrl; //头像
        /**
         * The same phone number the test base logs in with as the user name.
         */
        private String loginAccount; //登录账号, 手机号
        /**
         * The invite page shows this value, and the test checks it against the account-detail
         * answer.
         */
        private String inviteCode; //邀请码
        /**
         * One entry per company the user belongs to, each with its own role. A user can therefore
         * hold different roles in different companies.
         */
        private List<UserCompanyListBean> userCompanyList; //所在公司
        /**
         * Projects the user has not scored yet; empty or null when there are none.
         */
        private List<NotScoreProjectListBean> notScoreProjectList; //未评分项目

        public ResultBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getLoginAccount() {
            return loginAccount;
        }

        public void setLoginAccount(String loginAccount) {
            this.loginAccount = loginAccount;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public List<UserCompanyListBean> getUserCompanyList() {
            return userCompanyList;
        }

        public void setUserCompanyList(List<UserCompanyListBean> userCompanyList) {
            this.userCompanyList = userCompanyList;
        }

        public List<NotScoreProjectListBean> getNotScoreProjectList() {
            return notScoreProjectList;
        }

        public void setNotScoreProjectList(List<NotScoreProjectListBean> notScoreProjectList) {
            this.notScoreProjectList = notScoreProjectList;
        }

        /**
         * 用户所在公司及角色
         */
        public static class UserCompanyListBean {
            private String companyId;
            private String name; //公司名
            private String shortName; //公司简称
            /**
             * Kept as a string, like the member role id in project details.
             */
            private String roleId; //角色id
            private String roleName; //角色名
            /**
             * A count of days, while the expiry next to it is a date string. The two are delivered
             * separately and never derived from each other here.
             */
            private int effDays; //有效天数
            private String expDate; //到期日期

            public UserCompanyListBean() {
            }

            public String getCompanyId() {
                return companyId;
            }

            public void setCompanyId(String companyId) {
                this.companyId = companyId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getShortName() {
                return shortName;
            }

            public void setShortName(String shortName) {
                this.shortName = shortName;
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

            public int getEffDays() {
                return effDays;
            }

            public void setEffDays(int effDays) {
                this.effDays = effDays;
            }

            public String getExpDate() {
                return expDate;
            }

            public void setExpDate(String expDate) {
                this.expDate = expDate;
            }
        }

        /**
         * 未评分项目
         */
        public static class NotScoreProjectListBean {
            private String projectId;
            private String projectName;

            public NotScoreProjectListBean() {
            }

            public String getProjectId() {
                return projectId;
            }

            public void setProjectId(String projectId) {
                this.projectId = projectId;
            }

            public String getProjectName() {
                return projectName;
            }

            public void setProjectName(String projectName) {
                this.projectName = projectName;
            }
        }
    }
}

/*
 * Holds the server's answer for one project's details. The result carries the project's state, its
 * progress, its site address, which stage is current, and three lists: members, stages and the
 * current stage's log entries. Three separate status fields are in play. The outer one is the
 * answer's success code, the result's one is the project state, and each stage has its own
 * progress state. All classes are plain property beans with no-argument constructors.
 */
package com.torbetix.brickie.bean;

import java.util.List;

/**
 * 项目详情
 */

public class ProjectDetails {
    /**
     * Answer-level code, not the project state held in the nested result.
     */
    private int status; //状态, 0成功
    private String message; //消息
    /**
     * A single object rather than a list, unlike the project-list answer.
     */
    private ResultBean result;

    public ProjectDetails() {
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
     * 详情
     */
    public static class ResultBean {
        /**
         * Project state; a different value from the outer answer status with the same name.
         */
        private int status; //项目状态, 1进行中 2 3暂停
        /**
         * Kept as a string, so any arithmetic on progress needs parsing first.
         */
        private String rate; //进度
        private String constructAddress; //施工地址
        private String currentItemId; //当前施工阶段id
        private List<UserListBean> userList; //项目成员
        private List<ItemListBean> itemList; //施工阶段
        /**
         * Reuses the entry type of the item-log answer, so log rows from both sources share one
         * shape and one adapter can show either.
         */
        private List<ItemLogs.ResultBean.ContentBean> currentPlanItemLogList; //当前阶段的记录

        public ResultBean() {
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getConstructAddress() {
            return constructAddress;
        }

        public void setConstructAddress(String constructAddress) {
            this.constructAddress = constructAddress;
        }

        public String getCurrentItemId() {
            return currentItemId;
        }

        public void setCurrentItemId(String currentItemId) {
            this.currentItemId = currentItemId;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public void setUserList(List<UserListBean> userList) {
            this.userList = userList;
        }

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        public void setItemList(List<ItemListBean> itemList) {
            this.itemList = itemList;
        }

        public List<ItemLogs.ResultBean.ContentBean> getCurrentPlanItemLogList() {
            return currentPlanItemLogList;
        }

        public void setCurrentPlanItemLogList(List<ItemLogs.ResultBean.ContentBean> currentPlanItemLogList) {
            this.currentPlanItemLogList = currentPlanItemLogList;
        }

        /**
         * 项目成员
         */
        public static class UserListBean {
            /**
             * Role ids are strings here and in the user-info company list, so compare them with
             * equals, not by number.
             */
            private String roleId;
            private String userName;
            private String mobile;

            public UserListBean() {
            }

            public String getRoleId() {
                return roleId;
            }

            public void setRoleId(String roleId) {
                this.roleId = roleId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }

        /**
         * 施工阶段
         */
        public static class ItemListBean {
            private String itemId;
            private String itemName;
            /**
             * Stage progress, separate from the project state above; an int field that was never
             * set reads as 0.
             */
            private int status; //0未开始 1进行中 2完成
            private String startDate;
            private String endDate;

            public ItemListBean() {
            }

            public String getItemId() {
                return itemId;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }
        }
    }
}

/*
 * Holds the parsed acceptance response: a status code and a result listing the images and users
 * involved. Images and users each carry a needSign flag, and each user also has a finished flag
 * for a signature already given. Only the image type is Serializable, so a single image can go
 * into an Intent or Bundle as a Serializable extra; the result and user types are not
 * Serializable.
 */
package com.torbetix.brickie.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 验收
 */

public class Accept {
    /**
     * 0 means success; being an int, it stays 0 when the response omits the field.
     */
    private int status; //状态, 0成功
    /**
     * Null until parsing or setResult fills it.
     */
    private ResultBean result;

    public Accept() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * 验收详情
     */
    public static class ResultBean {
        /**
         * Either list stays null when the response omits it, so callers must check before
         * iterating.
         */
        private List<ImagesBean> images;
        private List<UsersBean> users;

        public ResultBean() {
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public void setImages(List<ImagesBean> images) {
            this.images = images;
        }

        public List<UsersBean> getUsers() {
            return users;
        }

        public void setUsers(List<UsersBean> users) {
            this.users = users;
        }

        /**
         * 验收图片
         */
        public static class ImagesBean implements Serializable {
            private String imageId;
            private String imageUrl;
            private boolean needSign; //需要签名

            public ImagesBean() {
            }

            /**
             * Leaves imageId null; only the url and the signing flag are set.
             */
            public ImagesBean(String imageUrl, boolean needSign) {
                this.imageUrl = imageUrl;
                this.needSign = needSign;
            }

            public String getImageId() {
                return imageId;
            }

            public void setImageId(String imageId) {
                this.imageId = imageId;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public boolean isNeedSign() {
                return needSign;
            }

            public void setNeedSign(boolean needSign) {
                this.needSign = needSign;
            }
        }

        /**
         * 验收人员
         */
        public static class UsersBean {
            private String userId;
            private String userName;
            private String roleId;
            private String roleName;
            private boolean needSign; //需要签名
            /**
             * Nothing in this class ties finished to needSign; each is set on its own.
             */
            private boolean finished; //已签名

            public UsersBean() {
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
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

            public boolean isNeedSign() {
                return needSign;
            }

            public void setNeedSign(boolean needSign) {
                this.needSign = needSign;
            }

            public boolean isFinished() {
                return finished;
            }

            public void setFinished(boolean finished) {
                this.finished = finished;
            }
        }
    }
}

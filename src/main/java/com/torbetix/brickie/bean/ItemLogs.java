/*
 * Holds the construction log response: status, message and a result wrapping a page of log
 * entries. Only the entry list is kept from the page; other paging fields in the response are not
 * kept. Each entry holds the text, creation date, the publisher's name, avatar and phone, and a
 * list of photo strings.
 */
package com.torbetix.brickie.bean;

import java.util.List;

/**
 * 施工记录
 */

public class ItemLogs {
    private int status; //状态, 0成功
    private String message; //消息
    private ResultBean result;

    public ItemLogs() {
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
     * 记录分页
     */
    public static class ResultBean {
        /**
         * Named content like the text field inside each entry; the two are different fields on
         * different types.
         */
        private List<ContentBean> content;

        public ResultBean() {
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        /**
         * 记录
         */
        public static class ContentBean {
            private String content;
            /**
             * Kept as the raw string received; no date parsing happens here.
             */
            private String createDate;
            private String creator; //发布人
            private String creatorHead; //发布人头像
            private String mobile; //发布人电话
            /**
             * Null when the response omits it, so callers must check before iterating.
             */
            private List<String> photoList; //图片

            public ContentBean() {
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getCreator() {
                return creator;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public String getCreatorHead() {
                return creatorHead;
            }

            public void setCreatorHead(String creatorHead) {
                this.creatorHead = creatorHead;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public List<String> getPhotoList() {
                return photoList;
            }

            public void setPhotoList(List<String> photoList) {
                this.photoList = photoList;
            }
        }
    }
}

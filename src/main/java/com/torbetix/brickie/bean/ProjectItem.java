/*
 * Holds a list of construction stages, each with a name, start and end dates, a person in charge
 * and that person's phone. Unlike the other answers it has no message field. Stages can come from
 * the server through the setters or be built on the device through the five-argument constructor.
 */
package com.torbetix.brickie.bean;

import java.util.List;

/**
 * 生成的施工阶段
 */

public class ProjectItem {
    /**
     * Without a message field, a failure can only be told by this code.
     */
    private int status; //状态, 0成功
    private List<ResultBean> result;

    public ProjectItem() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * 施工阶段
     */
    public static class ResultBean {
        private String name;
        private String startDate;
        private String endDate;
        private String head; //负责人
        private String headMobile; //负责人电话

        public ResultBean() {
        }

        /**
         * All five arguments are strings, so passing them in the wrong order still compiles. The
         * order is name, start date, end date, person in charge, then that person's phone.
         */
        public ResultBean(String name, String startDate, String endDate, String head, String headMobile) {
            this.name = name;
            this.startDate = startDate;
            this.endDate = endDate;
            this.head = head;
            this.headMobile = headMobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getHeadMobile() {
            return headMobile;
        }

        public void setHeadMobile(String headMobile) {
            this.headMobile = headMobile;
        }
    }
}

/*
 * Holds the category statistics response: status, message and a result with an overall total and a
 * list of per-category totals. The color on each category entry is set locally for the chart
 * rather than by the response, so it stays 0 until code assigns it. Totals are ints, so only whole
 * amounts are held.
 */
package com.torbetix.brickie.bean;

import java.util.List;

/**
 * 分类统计
 */

public class Category {
    private int status; //状态, 0成功
    private String message; //消息
    private ResultBean result;

    public Category() {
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
     * 统计
     */
    public static class ResultBean {
        /**
         * This class does not check that the totals in voList add up to this value; the two are
         * separate fields.
         */
        private int total; //总金额
        private List<VoListBean> voList;

        public ResultBean() {
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<VoListBean> getVoList() {
            return voList;
        }

        public void setVoList(List<VoListBean> voList) {
            this.voList = voList;
        }

        /**
         * 分类金额
         */
        public static class VoListBean {
            private String category;
            private int total;
            /**
             * An Android color int for the chart slice of this category, 0 until set.
             */
            private int color; //图表颜色, 本地设置

            public VoListBean() {
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public int getColor() {
                return color;
            }

            public void setColor(int color) {
                this.color = color;
            }
        }
    }
}

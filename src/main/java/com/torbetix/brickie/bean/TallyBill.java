/*
 * Holds one page of the bookkeeping ledger from the server. The result pairs a total amount with a
 * page object. That page holds the entries and a flag marking the last page. Each entry has a
 * subcategory, an amount, a time and a remark, all strings. Paging works by asking again until the
 * flag is true.
 */
package com.torbetix.brickie.bean;

import java.util.List;

/**
 * 记账流水
 */

public class TallyBill {
    private int status; //状态, 0成功
    private String message; //消息
    private ResultBean result;

    public TallyBill() {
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
     * 流水
     */
    public static class ResultBean {
        /**
         * An int, while each entry's amount is a string. Totals with a fraction cannot fit, and
         * adding entries on the client needs parsing.
         */
        private int total; //总金额
        private BillVoPageBean billVoPage;

        public ResultBean() {
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public BillVoPageBean getBillVoPage() {
            return billVoPage;
        }

        public void setBillVoPage(BillVoPageBean billVoPage) {
            this.billVoPage = billVoPage;
        }

        /**
         * 流水分页
         */
        public static class BillVoPageBean {
            private List<ContentBean> content;
            /**
             * Tells the caller that no further page follows, so the next request can be skipped. A
             * field that was never set reads as false.
             */
            private boolean lastPage; //最后一页

            public BillVoPageBean() {
            }

            public List<ContentBean> getContent() {
                return content;
            }

            public void setContent(List<ContentBean> content) {
                this.content = content;
            }

            public boolean isLastPage() {
                return lastPage;
            }

            public void setLastPage(boolean lastPage) {
                this.lastPage = lastPage;
            }

            /**
             * 一笔账
             */
            public static class ContentBean {
                private String subCategory;
                /**
                 * A string, so the value is shown as received; parse it before doing any sums.
                 */
                private String amount;
                /**
                 * Time kept as text; sorting it as a string is only correct if the format has
                 * fixed width.
                 */
                private String billTime;
                private String remark;

                public ContentBean() {
                }

                public String getSubCategory() {
                    return subCategory;
                }

                public void setSubCategory(String subCategory) {
                    this.subCategory = subCategory;
                }

                public String getAmount() {
                    return amount;
                }

                public void setAmount(String amount) {
                    this.amount = amount;
                }

                public String getBillTime() {
                    return billTime;
                }

                public void setBillTime(String billTime) {
                    this.billTime = billTime;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }
            }
        }
    }
}

/*
 * Holds the company information response. It declares only result, with no status or message, so
 * only the result is kept from a parsed response. The result carries the name, short name, logo
 * url, address and contact details, all as strings that stay null when the response lacks them.
 */
package com.torbetix.brickie.bean;

/**
 * 公司
 */

public class Company {
    private ResultBean result;

    public Company() {
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * 公司信息
     */
    public static class ResultBean {
        private String name;
        private String shortName;
        /**
         * Kept as received; this class does no url checks.
         */
        private String logoUrl;
        private String address;
        private String contact; //联系人
        private String telephone;
        private String email;

        public ResultBean() {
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

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}

/*
 * Holds one project member built on the device. Only the constructor sets the role id, name and
 * phone, so an instance never changes afterwards.
 */
package com.torbetix.brickie.bean;

/**
 * 项目成员
 */

public class Users {
    private String roleId;
    private String name;
    private String mobile;

    /**
     * All three arguments are strings in the order role id, name, phone. Swapping them still
     * compiles.
     */
    public Users(String roleId, String name, String mobile) {
        this.roleId = roleId;
        this.name = name;
        this.mobile = mobile;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}

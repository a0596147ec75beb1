/*
 * Holds just the description text of one role, and it stays null if the answer lacks it.
 */
package com.example.main.entity;

/**
 * Answer of GET role/{roleId}.
 */
public class Id2RoleEntity {

    private String roleDesc;

    public String getRoleDesc() {
        return roleDesc;
    }

    public void setRoleDesc(String roleDesc) {
        this.roleDesc = roleDesc;
    }
}

package com.example.main.entity;

import java.util.List;

/**
 * Answer of GET permission: the permission codes of the current user.
 */
public class MyPermissionEntity {

    private List<String> permission;

    public List<String> getPermission() {
        return permission;
    }

    public void setPermission(List<String> permission) {
        this.permission = permission;
    }
}

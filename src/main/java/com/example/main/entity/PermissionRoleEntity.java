package com.example.main.entity;

/**
 * Answer of GET permission/{pid}/role. No screen reads a member of it.
 */
public class PermissionRoleEntity {
}

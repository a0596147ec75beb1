package com.example.main.entity;

/**
 * Answer of GET role/{userId}/permission. No screen reads a member of it.
 */
public class RolePermissionEntity {
}

package com.example.main.entity;

/**
 * Answer of GET danger/type. No screen reads a member of it.
 */
public class DangerTypeEntity {
}

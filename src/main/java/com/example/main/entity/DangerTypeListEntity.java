package com.example.main.entity;

/**
 * Answer of GET danger/type/list. No screen reads a member of it.
 */
public class DangerTypeListEntity {
}

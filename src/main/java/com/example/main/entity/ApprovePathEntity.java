package com.example.main.entity;

/**
 * Answer of GET approve/path/{userId}. No screen reads a member of it.
 */
public class ApprovePathEntity {
}

package com.example.main.entity;

/**
 * Answer of GET danger/typeCode. No screen reads a member of it.
 */
public class DangerTypeCodeEntity {
}

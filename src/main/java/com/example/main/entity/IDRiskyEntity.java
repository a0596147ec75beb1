package com.example.main.entity;

/**
 * Answer of PUT risky. No screen reads a member of it.
 */
public class IDRiskyEntity {
}

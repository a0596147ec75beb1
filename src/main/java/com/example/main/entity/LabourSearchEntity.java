package com.example.main.entity;

/**
 * Answer of POST labour/search. No screen reads a member of it.
 */
public class LabourSearchEntity {
}

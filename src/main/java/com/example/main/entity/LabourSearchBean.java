package com.example.main.entity;

/**
 * Body of POST labour/search. No screen sets a member of it.
 */
public class LabourSearchBean {
}

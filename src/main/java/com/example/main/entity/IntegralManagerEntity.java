package com.example.main.entity;

/**
 * Answer of POST integral/manager. No screen reads a member of it.
 */
public class IntegralManagerEntity {
}

package com.example.main.entity;

/**
 * Answer of POST approve/mode/search/{name}/{no}/{size}. No screen reads a member of it.
 */
public class ModeSearchEntity {
}

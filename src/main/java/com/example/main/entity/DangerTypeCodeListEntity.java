/*
 * Carries only the display name of one hazard class; it stays null when the answer lacks that key.
 */
package com.example.main.entity;

/**
 * One hazard class of GET danger/type/code/list.
 */
public class DangerTypeCodeListEntity {

    private String dangerTypeName;

    public String getDangerTypeName() {
        return dangerTypeName;
    }

    public void setDangerTypeName(String dangerTypeName) {
        this.dangerTypeName = dangerTypeName;
    }
}

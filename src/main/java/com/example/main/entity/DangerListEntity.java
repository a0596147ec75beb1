package com.example.main.entity;

import java.util.List;

/**
 * One page of hazards (GET danger/await, POST danger/list).
 */
public class DangerListEntity {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One hazard row; the row fields are those of DangerAwaiwListEntity.
     */
    public static class RecordsBean extends DangerAwaiwListEntity {
    }
}

/*
 * Row model for a multi-type list adapter: the stored code, one of the seven constants from EDIT
 * (0) to PROCESS_LIST (6), is reported as the item type that picks each row's layout.
 */
package com.example.main.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ApprovalAdapterEntity implements MultiItemEntity {

    /**
     * 输入框
     */
    public static final int EDIT = 0;
    /**
     * 多行输入框
     */
    public static final int EDIT_MORE = 1;
    /**
     * 单选框
     */
    public static final int SELECT = 2;
    /**
     * 多选框
     */
    public static final int SELECT_MORE = 3;
    /**
     * 日期选择器
     */
    public static final int DATEPICKER = 4;
    /**
     * 文件上传
     */
    public static final int UPLOAD = 5;
    /**
     * 审批流程
     */
    public static final int PROCESS_LIST = 6;

    /**
     * 自定义类型
     */
    private int fieldType;

    /**
     * Until this is called the field stays 0, so the row is treated as EDIT; no range check is
     * made.
     */
    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    @Override
    public int getItemType() {
        return fieldType;
    }
}

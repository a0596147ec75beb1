/*
 * Holds string keys for permissions, grouped into hidden-trouble screens and their actions and
 * into app entries. Each value is dash-separated and starts with its parent's value, so
 * "HiddenTrouble-all-edit" extends "HiddenTrouble-all", which extends "HiddenTrouble".
 */
package com.example.common.utils;

public class UserPermissions {

    /**
     * Root key; every HIDDENTROUBLE_* value below begins with this text followed by a dash.
     */
    public static final String HIDDENTROUBLE="HiddenTrouble";//隐患
    public static final String HIDDENTROUBLE_REPORT="HiddenTrouble-report";//隐患-上报巡检隐患
    public static final String HIDDENTROUBLE_ALL="HiddenTrouble-all";//隐患-所有隐患

    /**
     * The three keys from here extend HIDDENTROUBLE_ALL with one more dash-separated part: edit,
     * check or delete.
     */
    public static final String HIDDENTROUBLE_ALL_EDIT="HiddenTrouble-all-edit";//隐患-所有隐患-编辑
    public static final String HIDDENTROUBLE_ALL_CHECK="HiddenTrouble-all-check";//隐患-所有隐患-校验隐患
    public static final String HIDDENTROUBLE_ALL_DELETE="HiddenTrouble-all-delete";//隐患-所有隐患-删除悬赏

    public static final String HIDDENTROUBLE_PROCESSING="HiddenTrouble-processing";//隐患-进行中隐患

    /**
     * Same pattern as the "all" group: HIDDENTROUBLE_PROCESSED gets check and delete child keys.
     */
    public static final String HIDDENTROUBLE_PROCESSED="HiddenTrouble-processed";//隐患-已处理隐患
    public static final String HIDDENTROUBLE_PROCESSED_CHECK="HiddenTrouble-processed-check";//隐患-已处理隐患-校验隐 报告  详情
    public static final String HIDDENTROUBLE_PROCESSED_DELETE="HiddenTrouble-processed-delete";//隐患-已处理隐患-删除悬赏

    /**
     * App-level keys share the "App-" prefix and have no child keys here.
     */
    public static final String APP_ANNOUNCEMENT="App-announcement";//公告
    public static final String APP_DISPOSEAPPROVAL="App-disposeApproval";//待办审批
    public static final String APP_RIGHTS="App-rights";//占道施工
    public static final String APP_EDUCATION="App-education";//在线学习

    public static final String APP_ARCHIVES="App-archives";//档案
    public static final String APP_INTEGRAL="App-integral";//我的积分

    /**
     * The value follows the "App-" prefix like its neighbours, even though the constant name is
     * spelled differently.
     */
    public static final String AAPP_HIDDEN_DEAL="App-hidden-deal";//外部审批 通道

    public static final String APP_HIDDEN_REPORT="App-hidden-report";//上报隐患

    public static final String APP_SIGN_OUT="App-sign-out";//退出登录

    public static final String APP_SECURITY_DATA="App-security-data";//安全资料

    /**
     * Twenty-one action keys under HIDDENTROUBLE_PROCESSING. The numbers are zero-padded to two
     * digits, so every value has the same length and they sort in numeric order, for example "-09"
     * before "-10".
     */
    public static final String HIDDENTROUBLE_PROCESSING_01="HiddenTrouble-processing-01";//公布悬赏
    public static final String HIDDENTROUBLE_PROCESSING_02="HiddenTrouble-processing-02";//领取悬赏
    public static final String HIDDENTROUBLE_PROCESSING_03="HiddenTrouble-processing-03";//提交报告
    public static final String HIDDENTROUBLE_PROCESSING_04="HiddenTrouble-processing-04";//转投诉
    public static final String HIDDENTROUBLE_PROCESSING_05="HiddenTrouble-processing-05";//指定领取
    public static final String HIDDENTROUBLE_PROCESSING_06="HiddenTrouble-processing-06";//存档
    public static final String HIDDENTROUBLE_PROCESSING_07="HiddenTrouble-processing-07";//通过
    public static final String HIDDENTROUBLE_PROCESSING_08="HiddenTrouble-processing-08";//算工
    public static final String HIDDENTROUBLE_PROCESSING_09="HiddenTrouble-processing-09";//不通过
    public static final String HIDDENTROUBLE_PROCESSING_10="HiddenTrouble-processing-10";//审核
    public static final String HIDDENTROUBLE_PROCESSING_11="HiddenTrouble-processing-11";//修改验收
    public static final String HIDDENTROUBLE_PROCESSING_12="HiddenTrouble-processing-12";//修改报告
    public static final String HIDDENTROUBLE_PROCESSING_13="HiddenTrouble-processing-13";//修改隐患
    public static final String HIDDENTROUBLE_PROCESSING_14="HiddenTrouble-processing-14";//上报
    public static final String HIDDENTROUBLE_PROCESSING_15="HiddenTrouble-processing-15";//删除
    public static final String HIDDENTROUBLE_PROCESSING_16="HiddenTrouble-processing-16";//查看隐患
    public static final String HIDDENTROUBLE_PROCESSING_17="HiddenTrouble-processing-17";//查看验收
    public static final String HIDDENTROUBLE_PROCESSING_18="HiddenTrouble-processing-18";//查看整改
    public static final String HIDDENTROUBLE_PROCESSING_19="HiddenTrouble-processing-19";//查看评价
    public static final String HIDDENTROUBLE_PROCESSING_20="HiddenTrouble-processing-20";//管理员查看报告
    public static final String HIDDENTROUBLE_PROCESSING_21="HiddenTrouble-processing-21";//维修人员查看报告


}

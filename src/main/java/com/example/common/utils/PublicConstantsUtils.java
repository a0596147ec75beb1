package com.example.common.utils;

/**
 * Unread message counters per kind, summed into the launcher badge.
 */
public class PublicConstantsUtils {
    /** 公告 */
    public static int MESSAGE_PUBILC_NUM = 0;
    /** 隐患 */
    public static int MESSAGE_DANGER_NUM = 0;
    /** 审批 */
    public static int MESSAGE_RISKY_OR_LABOUR_NUM = 0;
    /** 首页 */
    public static int MESSAGE_PROJECT_NUM = 0;
}

package com.example.common.param;

/** 全局常量  */
public class GlobalConstant {

    /** 无网络提示  */
    public static final String TOAST_NO_NET = "好像断网咯，请检查网络连接";
}

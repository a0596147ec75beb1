package com.example.common.param;

/** 程序编译配置类  */
public class GlobalBuildConfig {
    /**
     * 1：正式服务地址，
     * 2：测试服务地址地址 ，
     * 3 开发服务地址 。
     */
    static int TYPE_URL = 1;
    /**是否为正式环境*/
    public static boolean IS_OFFICAL=true;
    /**logger 开关*/
    public static boolean LOGGER_ENABLE=true;
}

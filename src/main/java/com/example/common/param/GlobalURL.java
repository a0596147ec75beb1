/*
 * Picks four shared addresses, a basic API and an H5 page base for each of two editions, once at
 * class initialization, based on GlobalBuildConfig.TYPE_URL. It also writes
 * GlobalBuildConfig.IS_OFFICAL as a side effect. A non-null oa.server system property then
 * replaces all four. The public fields are mutable statics that other code reads after this class
 * loads.
 */
package com.example.common.param;

/** 接口地址信息  */
public final class GlobalURL {

    /** 测试URL  */
    private static String DEBUG_URL = "https://alpha-test.example/api/";
    /** 教育版： 测试URL  */
    private static String EDUCATION_DEBUG_URL = "https://beta-test.example/api/";
    /** 教育版： 数据采集  */
    private static String EDUCATION_RELEASE_URL = "https://beta.example/api/";
    /** 数据采集  */
    private static String RELEASE_URL = "https://alpha.example/api/";

    /** 安检版：h5测试URL  */
    private static String SAFETY_DEBUG_URL = "https://alpha-test.example/#/";

    /** 教育版：h5测试URL  */
    private static String H5_DEBUG_URL = "https://beta-test.example/#/";
    /** 教育版：h5数据采集  */
    private static String H5_RELEASE_URL = "https://beta.example/#/";

    /** 安检版：h5数据采集  */
    private static String SAFETY_RELEASE_URL = "https://alpha.example/#/";

    /** 开发URL  */
    private static String URL_LM = "http://alpha-dev.example/api/";
    /** 教育版： 开发URL  */
    private static String EDUCATION_URL_LM = "http://beta-dev.example/api/";

    /** 安检版：h5开发URL  */
    private static String SAFETY_URL_LM = "http://alpha-dev.example/#/";

    /** 教育版：h5开发URL  */
    private static String H5_URL_LM = "http://beta-dev.example/#/";

    /** 服务器地址-Retrofit模式  */
    public static String SERVICE_URL_RETROFIT = "";
    /** 教育版： 服务器地址-Retrofit模式  */
    public static String EDUCATION_SERVICE_URL_RETROFIT = "";
    /** 安检版：h5服务器地址-Retrofit模式  */
    public static String SAFETY_SERVICE_URL_RETROFIT = "";

    /** 教育版：h5服务器地址-Retrofit模式  */
    public static String H5_SERVICE_URL_RETROFIT = "";

    static {
        // TYPE_URL is read only when this class initializes, so changing it later has no effect;
        // until then, IS_OFFICAL keeps its declared initial value.
        switch (GlobalBuildConfig.TYPE_URL) {
            // 1：正式服务地址
            case 1:
                // Each case sets IS_OFFICAL, so after loading it follows the chosen environment
                // rather than its declared initial value.
                GlobalBuildConfig.IS_OFFICAL=true;
                //安检版：基本API
                SERVICE_URL_RETROFIT = RELEASE_URL;
                //安检版：H5 api
                SAFETY_SERVICE_URL_RETROFIT = SAFETY_RELEASE_URL;

                //教育版：基本API
                EDUCATION_SERVICE_URL_RETROFIT = EDUCATION_RELEASE_URL;
                //教育版：H5api
                H5_SERVICE_URL_RETROFIT = H5_RELEASE_URL;
                break;
            // 测试服务地址
            case 2:
                GlobalBuildConfig.IS_OFFICAL=false;
                //安检版：基本API
                SERVICE_URL_RETROFIT = DEBUG_URL;
                //安检版：H5 api
                SAFETY_SERVICE_URL_RETROFIT = SAFETY_DEBUG_URL;
                //教育版：基本API
                EDUCATION_SERVICE_URL_RETROFIT = EDUCATION_DEBUG_URL;
                //教育版：H5api
                H5_SERVICE_URL_RETROFIT = H5_DEBUG_URL;
                break;
            // 开发服务地址
            case 3:
                GlobalBuildConfig.IS_OFFICAL=false;
                //安检版：基本API
                SERVICE_URL_RETROFIT = URL_LM;
                //安检版：H5 api
                SAFETY_SERVICE_URL_RETROFIT = SAFETY_URL_LM;
                //教育版：基本API
                EDUCATION_SERVICE_URL_RETROFIT = EDUCATION_URL_LM;
                //教育版：H5api
                H5_SERVICE_URL_RETROFIT = H5_URL_LM;
                break;
            // Any other TYPE_URL, such as 0, leaves all four addresses as empty strings and
            // IS_OFFICAL unchanged, unless oa.server is set.
            default:
                break;
        }
        // oa.server (e.g. http://127.0.0.1:18080/) points every address at that server
        String server = System.getProperty("oa.server");
        // This override runs after the switch for every TYPE_URL and leaves IS_OFFICAL alone. The
        // property value is concatenated as-is, so it needs a trailing slash; without one, paths
        // such as edu/api/ join straight onto the last segment.
        if (server != null) {
            SERVICE_URL_RETROFIT = server + "api/";
            EDUCATION_SERVICE_URL_RETROFIT = server + "edu/api/";
            SAFETY_SERVICE_URL_RETROFIT = server + "safety/#/";
            H5_SERVICE_URL_RETROFIT = server + "edu/#/";
        }
    }
}

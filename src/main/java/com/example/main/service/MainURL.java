/*
 * Holds the relative paths that IServiceApi's verb annotations, and callers building @Url targets,
 * draw on. Each value is a compile-time constant, which Java requires of an annotation attribute
 * such as @GET(MainURL.GET_DANGER). Paths carry no leading slash, so Retrofit appends them to the
 * base URL's own path rather than to the host root. Several names share one value: GET_DANGER and
 * POST_DANGER are both danger, and GET_ROLE and GET_ROLE_PERMISSION are both role/. The verb in
 * the IServiceApi annotation decides the request, not the name's prefix; POST_DANGER_AWAIT, for
 * example, is used with @GET.
 */
package com.example.main.service;

/**
 * Values ending in a slash, such as organization/ or approve/mode/, are prefixes: a value appended
 * to them becomes the last path segment, e.g. organization/ plus 12 gives organization/12. The GET
 * and post grouping comments do not match every verb, since PUT_USER_PASSWORD and
 * PUT_NOTICE_QUERYCOMMONNOTICE sit under post.
 */
public final class MainURL {

    /***************************** GET ****************************************/
    /**
     *  当前活动id查询审批模式
     */
    public final static String GET_APPROVE_MODE="approve/mode/";
    /**
     * 当前活动id查询审批路径
     */
    public final static String GET_APPROVE_PATH="approve/path/";
    /**
     * 查询该项目所有模式类型
     */
    public final static String GET_APPROVE_MODETYPE="approve/modeType/search";

    /**
     * ext回显路径
     */
    public final static String GET_APPROV_SEARCH_MODE="approve/mode/search/";

    /**
     *  根据角色id查询所属角色
     */
    public final static String GET_ROLE="role/";

    /**
     * 人员id查询所属机构
     */
    public final static String GET_ORGANIZATION_ID="organization/";
    /**
     *  根据人员id查询所属一、二级机构
     */
    public final static String GET_ORGANIZATION_1STAND2ND_ID="organization/1stAnd2nd/";

    /**
     *  获取当前角色有哪些权限
     */
    public final static String GET_ROLE_PERMISSION="role/";
    /**
     *  根据角色查询人员、区域、设备类型、分公司
     */
    public final static String GET_PERMISSION_ROLE="permission/";

    /**
     * 文件下载
     */
    public final static String GET_V1_FILE_DOWNLOAD="v1/file/download/";

    /**
     * 获取当前用户有哪些权限
     */
    public final static String GET_PERMISSION="permission";
    /**
     * 隐患详情
     */
    public final static String GET_DANGER="danger";
    /**
     *  隐患上报查询隐患分类
     */
    public final static String GET_DANGER_TYPECODE="danger/typeCode";
    /**隐患代码分类
     */
    public final static String GET_DANGER_TYPE_CODE_LIST="danger/type/code/list";
    /**
     * 根据隐患类型id获得隐患类型信息
     */
    public final static String GET_DANGER_TYPE="danger/type";
    /**
     * 获取机构树
     */
    public final static String GET_ORGANIZATION = "organization";

    /**
     * 隐患列表菜单类型
     */
    public final static String GET_DANGER_TYPE_LIST="danger/type/list";

    /**
     * 立即查询通知
     */
    public final static String GET_NOTICE_IMMEDIATENOTICE="notice/immediateNotice";
    /**
     * 查询用户签名
     */
    public final static String GET_USET_SIGNATURE="user/";

    /**
     * 获取用户自身操作列表
     */
    public final static String GET_USER_SAFETY_OPERATOR_LIST="user/safety/operator/list";

    /**
     * 根据机构id查询下级机构
     */
    public final static String GET_ORGANIZATION_ID_CHILDREN="organization/";

    /**
     * 根据用户ID查询用户信息
     */
    public final static String GET_USET_INFO="user";

    /**
     * 举报查询自身
     */
    public final static String GET_INTEGRAL_MANAGER_ONE="integral/manager/one";
    /**
     * 获取用户操作列表
     */
    public final static String GET_USER_OPERATOR_LIST="user/operator/list";


    /**************************** post **************************************/
    /**
     * 隐患查询
     */
    public final static String POST_RISKY_SEARCH="risky/search";
    /**
     * 举报管理查询
     */
    public final static String POST_INTEGRAL_MANAGER="integral/manager";
    /**
     * 违章上报
     */
    public final static String POST_ID_RISKY="risky";
    /**
     * 根据项目反馈id查询该项目所有模式
     */
    public final static String POST_MODE_SEARCH="approve/mode/search/";

    /**
     * 新增隐患
     */
    public final static String POST_RISKY="risky";

    /**
     * icon所需数据
     */
    public final static String POST_ORGANIZATION_COMPANYDEPT="organization/companyDept";

    /**
     * 隐患上报
     */
    public final static String POST_DANGER="danger";

    /**
     * 我的隐患列表信息查询
     */
    public final static String POST_DANGER_LIST="danger/list";

    /**
     * 劳动安全查询
     */
    public final static String POST_LABOUR_SEARCH="labour/search";

    /**
     * 上报举报信息
     */
    public final static String POST_INTEGRAL="integral";

    /**
     * 人脸采集
     */
    public final static String PUT_FACE_COLLECT="face/collect";

    /**
     * 人脸识别
     */
    public final static String PUT_FACE_RECOGNITION="face/recognition";
    /**
     *  文件上传
     */
    public final static String POST_V1_FILE_UPLOAD="v1/file/upload";

    /**
     * 获取待办列表
     */
    public final static String POST_DANGER_AWAIT="danger/await";

    /**
     * 修改密码
     */
    public final static String PUT_USER_PASSWORD="user/password";

    /**
     * h5免登录token
     */
    public final static String PUT_H5_LOGIN_TOKEN="user/";

    /**
     * 通知查询
     */
    public final static String PUT_NOTICE_QUERYCOMMONNOTICE="notice/queryCommonNotice";

    /**
     * 获取报告详情
     */
    public final static String GET_OCCUPATIONAL_REPORT="occupational/report";
}

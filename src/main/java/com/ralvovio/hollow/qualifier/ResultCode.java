package com.ralvovio.hollow.qualifier;

/**
 * 网络请求的状态码
 */
public @interface ResultCode {
    /**
     * 成功
     */
    int OK = 0;
    /**
     * 未知
     */
    int UNKNOWN = -1;
    /**
     * 权限不够
     */
    int LIMITED_PERMISSION = 20;
    /**
     * 客户端自定义错误
     */
    int CUSTOM_ERR = -2;
    /**
     * 数据不存在
     */
    int DATA_NOT_EXIST = 100;
    /**
     * 数据被删除
     */
    int DATA_HAS_BEEN_DELETED = 113;
    /**
     * 网络错误
     */
    int NETWORK = 1000;
    /**
     * 其他 HTTP 错误
     */
    int HTTP = 1001;
    /**
     * SSL 加密错误
     */
    int SSL_ERROR = 1002;

    /**
     * 身份验证错误
     */
    int IDENTITY_VERIFICATION_FAILURE = 102;
    /**
     * 服务器错误
     */
    int SERVER_ERROR = 103;
    /**
     * 限制登录
     */
    int LOGIN_LIMIT = 108;
    /**
     * 密码不一致
     */
    int INCONSISTENCY_OF_CIPHERS = 191;
    /**
     * 昵称已经存在
     */
    int NICK_NAME_ALREADY_EXISTS = 111;
    /**
     * 参数校验失败
     */
    int PARAM_VALIDATE_FAILED = 105;
    /**
     * 参数不正确
     */
    int PARAM_NOT_CORRECT = 104;
    /**
     * 参数丢失
     */
    int PARAM_LOST = 101;
    /**
     * 密码过于简单
     */
    int PASSWORD_IS_TO_SIMPLE = 190;
    /**
     * TOKEN 过期了
     */
    int TOKEN_OVERDUE = 110;
    /**
     * 参数不能为 NULL
     */
    int PARAM_CANNT_BE_NULL = 501;
    /**
     * 转换错误
     */
    int CONVERSION = 999;
    /**
     * 未知的错误
     */
    int UNEXPECTED = 998;
    /**
     * 参数的正则匹配失败
     */
    int PARAM_REGULAR_MATCH_FAILED = 506;
    /**
     * 银联支付失败
     */
    int UNION_PAY_ERR = -3;
    /**
     * 用户已经存在了
     */
    int USER_ALREADY_EXISTS = 107;
    /**
     * 验证码错误
     */
    int VERIFY_CODE_NOT_CORRECT = 106;
    /**
     * 操作失败
     */
    int OPERATE_FAILED = 109;
    /**
     * 实名验证
     */
    int REAL_VERIFY = 112;
    /**
     * 手机号已经存在
     */
    int PHONE_ALREADY_EXISTS = 114;

}

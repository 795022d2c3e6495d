package com.ralvovio.hollow.qualifier;

/**
 * 举报的原因、审核的结果和举报的类型
 */
public @interface ReportType {
    /**
     * 昵称违规
     */
    String REPORT_NICK_NAME = "昵称违规";

    /**
     * 欺诈内容
     */
    String REPORT_FRAUD = "欺诈内容";

    /**
     * 低俗色情
     */
    String REPORT_VULGAR = "低俗色情";


    /**
     * 侮辱骚扰
     */
    String REPORT_MOLEST = "侮辱骚扰";

    /**
     * 其他行为
     */
    String REPORT_OTHER = "其他行为";

    /**
     * 头像违规
     */
    String REPORT_PORTRAIT = "头像违规";

    /**
     * 背景图违规
     */
    String REPORT_PROFILE = "背景图违规";

    // 以下是审核的结果

    /**
     * 通过
     */
    String REPORT_REVIEW_PASS = "1";

    /**
     * 忽略
     */
    String REPORT_REVIEW_IGNORE = "2";

    /**
     * 封号通过
     */
    String REPORT_REVIEW_BANNED = "3";

    /**
     * 删除通过了
     */
    String REPORT_REVIEW_DEL = "4";
    /**
     * 封设备通过
     */
    String REPORT_REVIEW_BANNED_DEVICE = "5";

    /**
     * 未通过
     */
    String BUSINESS_REVIEW_REFUSE = "0";

    /**
     * 审核通过
     */
    String BUSINESS_REVIEW_PASS = "1";

    // 以下是举报的类型
    /**
     * 故事圈
     */
    int REPORT_TYPE_SECRET = 1;

    /**
     * 评论
     */
    int REPORT_TYPE_comment = 2;

    /**
     * 私聊
     */
    int REPORT_TYPE_msg = 3;


}

/*
 * Names the outcome events of the app's requests and actions as plain constants with no fields or
 * methods. Most areas come as a SUCCESS and FAIL pair, and a few add other outcomes such as a
 * missing authorisation, a repeat, a refusal, an empty result or no further page. Since only the
 * names and their order exist, reordering changes ordinal() values and renaming changes what
 * name() and valueOf() see.
 */
package com.bellerel.bystage.enums;

public enum Event {
    /**
     * 绑定用户
     */
    EVENT_BIND_USER_SUCCESS,
    EVENT_BIND_USER_FAIL,

    /**
     * 登陆
     */
    EVENT_LOGIN_SUCCESS,
    EVENT_LOGIN_FAIL,
    /**
     * A third login outcome, separate from the plain failure, so the two can be handled
     * differently.
     */
    EVENT_LOGIN_FAIL_NO_AUTH,

    /**
     * 注销
     */
    EVENT_LOGIN_OUT_SUCCESS,
    EVENT_LOGIN_OUT_FAIL,

    /**
     * 注册
     */
    EVENT_REGIST_SUCCESS,
    EVENT_REGIST_FAIL,
    /**
     * 获取验证码
     */
    EVENT_PHONE_CODE_SUCCESS,
    EVENT_PHONE_CODE_FAIL,
    EVENT_PHONE_RESEND_CODE_SUCCESS,
    /**
     * 邀请人手机号校验
     */
    EVENT_REFERRER_PHONE_EXIST_SUCCESS,
    EVENT_REFERRER_PHONE_EXIST_FAIL,
    /**
     * 意见反馈
     */
    EVENT_UPLOAD_FEEDBACK_SUCCESS,
    EVENT_UPLOAD_FEEDBACK_FAIL,
    /**
     * 修改密码、找回密码
     */
    EVENT_CHANGE_PWD_SUCCESS,
    EVENT_CHANGE_PWD_FAIL,
    EVENT_RESET_PWD_SUCCESS,
    EVENT_RESET_PWD_FAIL,
    /**
     * 消息中心（分页）
     */
    EVENT_MESSAGE_CENTER_SUCCESS,
    EVENT_MESSAGE_CENTER_FAIL,
    /**
     * 运营商数据授权
     */
    EVENT_JXL_TOKEN_SUCCESS,
    EVENT_JXL_TOKEN_FAIL,
    EVENT_JXL_SUBMIT_PWD_SUCCESS,
    /**
     * A third outcome of the password submit alongside its success and fail; the enum carries no
     * data beyond this name.
     */
    EVENT_JXL_SUBMIT_PWD_CODE,
    EVENT_JXL_SUBMIT_PWD_FAIL,
    EVENT_JXL_PWD_SUCCESS,
    EVENT_JXL_PWD_FAIL,
    EVENT_JXL_SEND_SMS_SUCCESS,
    EVENT_JXL_SEND_SMS_FAIL,
    EVENT_JXL_SUBMIT_SMS_SUCCESS,
    EVENT_JXL_SUBMIT_SMS_FAIL,

    /**
     * 获取简历
     */

    EVENT_AUTH_SUCCESS,
    EVENT_AUTH_FAIL,
    /**
     * 获取简历基本信息
     */

    EVENT_AUTH_BASE_SUCCESS,
    EVENT_AUTH_BASE_FAIL,
    /**
     * 获取简历基本信息
     */

    EVENT_GET_BASE_SUCCESS,
    EVENT_GET_BASE_FAIL,

    /**
     * 获取简历共同的信息
     */
    EVENT_AUTH_ALLCITY_SUCCESS,
    EVENT_AUTH_ALLCITY_FAIL,

    /**
     * 首页数据
     */
    EVENT_HOME_PAGE_SUCCESS,
    EVENT_HOME_PAGE_FAIL,

    /**
     * 商品选择页面数据
     */
    EVENT_SELECT_GOODS_PAGE_SUCCESS,
    EVENT_SELECT_GOODS_PAGE_FAIL,

    /**
     * 商品详情页面
     */
    EVENT_GOODS_DETAILS_PAGE_SUCCESS,
    EVENT_GOODS_DETAILS_PAGE_FAIL,
    /**
     * 商品详情页更多数据
     */
    EVENT_GOODS_MORE_PAGE_SUCCESS,
    EVENT_GOODS_MORE_PAGE_FAIL,
    /**
     * Kept apart from the fail constant so an exhausted list can be told from an error.
     */
    EVENT_GOODS_NO_MORE_PAGE,
    /**
     * 商品详情页热卖商品
     */

    EVENT_GOODS_MORE_HOT_SUCCESS,
    EVENT_GOODS_MORE_HOT_FAIL,

    /**
     * 商品详情页分期费率
     */

    EVENT_GOODS_FENQIRATE_SUCCESS,
    EVENT_GOODS_FENQIRATE_FAIL,


    /**
     * 我的模块数据
     */
    EVENT_MINE_INFO_SUCCESS,
    EVENT_MINE_INFO_FAIL,

    /**
     * 我的模块状态数据
     */
    EVENT_MINE_PROVE_SUCCESS,
    EVENT_MINE_PROVE_FAIL,
    /**
     * An extra outcome of the status request besides success and fail.
     */
    EVENT_MINE_PROVE_NO_USERNAME,

    /***
     * 消息模块数据
     */
    EVENT_MESSAGE_INFO_SUCCESS,
    EVENT_MESSAGE_INFO_FAIL,
    /***
     * 消息模块状态
     */
    EVENT_MESSAGE_STATE_INFO_SUCCESS,
    EVENT_MESSAGE_STATE_INFO_FAIL,

    /**
     * 授信
     */
    EVENT_CONFIRMATION_SUCCESS,
    EVENT_CONFIRMATION_FAIL,
    /**
     * The confirmation step has four outcomes in all: success, fail, this one and refuse.
     */
    EVENT_CONFIRMATION_NO_AUTHO_FAIL,
    EVENT_CONFIRMATION_REFUSE,

    /**
     *满减最优方案
     */

    EVENT_WHITE_MONTH_BANK_SUCCESS,
    EVENT_WHITE_MONTH_BANK_FAIL,


    /**
     *个人主页订单
     */

    EVENT_ALL_ORDER_SUCCESS,
    EVENT_ALL_ORDER_FAIL,
    /**
     * An empty order list gets its own constant instead of being reported as success or fail.
     */
    EVENT_NO_ORDER,

    /**
     * 提交通讯录
     */

    EVENT_ALL_CONTACT_SUCCESS,
    EVENT_ALL_CONTACT_FAIL,
    /**
     * 上传认证成功
     */
    EVENT_UPLOAD_PROVE_SUCCESS,
    EVENT_UPLOAD_PROVE_FAIL,

    /**
     * 删除认证成功
     */
    EVENT_DELETE_PROVE_SUCCESS,
    EVENT_DELETE_PROVE_FAIL,
    /**
     * 上传学生证认证
     */
    EVENT_SCHOOL_APPLY_SUCCESS,
    EVENT_SCHOOL_APPLY_FAIL,
    /**
     * A repeated school application is kept apart from the plain fail.
     */
    EVENT_SCHOOL_APPLY_REPEAT,
    /**
     * 更新联系人
     */
    EVENT_UPDATE_LINKMAN_SUCCESS,
    EVENT_UPDATE_LINKMAN_FAIL,
    /**
     * 选择联系人
     */
    EVENT_SELECT_LINKMAN_SUCCESS,
    EVENT_SELECT_LINKMAN_FAIL,


    /**
     * 账户总览
     */
    EVENT_MINE_ACCOUNT_SUCCESS,
    EVENT_MINE_ACCOUNT_FAIL,
    /**
     * 账户总览
     */
    EVENT_MINE_ACCOUNT_NEEDREPAY_SUCCESS,
    EVENT_MINE_NEEDREPAY_ACCOUNT_FAIL,
    /**
     * 账户历史还款
     */
    EVENT_MINE_ACCOUNT_REPAYMENT_SUCCESS,
    EVENT_MINE_ACCOUNT_REPAYMENT_FAIL,
    /**
     * 商品详情页
     */
    EVENT_GOODS_DETAILS_SUCCESS,
    EVENT_GOODS_DETAILS_FAIL,
    /**
     * 取消订单
     */
    EVENT_CANCEL_ORDER_SUCCESS,
    EVENT_CANCEL_ORDER_FAIL,
    /**
     * 还款候还款接口
     */
    EVENT_REPAYMENT_CONFIRMA_SUCCESS,
    EVENT_REPAYMENT_CONFIRMA_FAIL,

    /**
     * 省市区学校信息
     */
    EVENT_AUTH_PROVINCE_SUCCESS,
    EVENT_AUTH_PROVINCE_FAIL,
    EVENT_AUTH_CITY_SUCCESS,
    EVENT_AUTH_CITY_FAIL,
    EVENT_AUTH_AREA_SUCCESS,
    EVENT_AUTH_AREA_FAIL,
    EVENT_AUTH_SCHOOL_SUCCESS,
    EVENT_AUTH_SCHOOL_FAIL,
    /**
     * 获取用户详细信息
     */
    EVENT_ALL_USERINFO_SUCCESS,
    EVENT_ALL_USERINFO_FAIL,
    /**
     * 获取法大大参数
     */
    EVENT_GET_FADADA_PARAMS_SUCCESS,
    EVENT_GET_FADADA_PARAMS_FAIL,
    /**
     * 获取法大大认证地址接口
     */
    EVENT_GET_FADADA_SUCCESS,
    EVENT_GET_FADADA_FAIL,
    /**
     * 检查是否提交通讯录
     */
    EVENT_CHECK_CONTACT_SUCCESS,
    EVENT_CHECK_CONTACT_FAIL,

    /**
     * 获取CA信息
     */
    EVENT_GET_CA_SUCCESS,
    EVENT_GET_CA_FAIL,
    /**
     * 修改基本信息
     */
    EVENT_MODIFY_USERINFO_SUCCESS,
    EVENT_MODIFY_USERINFO_FAIL,

    /**
     * These modify pairs have no heading comment; each is one SUCCESS and FAIL pair for a separate
     * update.
     */
    EVENT_MODIFY_BANKID_SUCCESS,
    EVENT_MODIFY_BANKID_FAIL,

    EVENT_MODIFY_ID_SUCCESS,
    EVENT_MODIFY_ID_FAIL,

    EVENT_MODIFY_CHSIINFO_SUCCESS,
    EVENT_MODIFY_CHSIINFO_FAIL,

    EVENT_MODIFY_STUDENTID_SUCCESS,
    EVENT_MODIFY_STUDENTID_FAIL,

    EVENT_MODIFY_SCHOOLROLL_SUCCESS,
    EVENT_MODIFY_SCHOOLROLL_FAIL,

    EVENT_SAVE_CONTACT_SUCCESS,
    EVENT_SAVE_CONTACT_FAIL,

    /**
     * 麦券列表、使用麦券
     */
    EVENT_GET_COUPON_SUCCESS,
    EVENT_GET_COUPON_FAIL,
    EVENT_USE_COUPON_SUCCESS,
    EVENT_USE_COUPON_FAIL,
    /**
     * 账单还款记录、连连支付确认
     */
    EVENT_GET_ACCOUNT_REPAY_SUCCESS,
    EVENT_GET_ACCOUNT_REPAY_FAIL,
    /**
     * Name lookups must use this exact spelling, with the EVNET prefix, for this pair.
     */
    EVNET_LLPAY_SUCCESS_SUCCESS,
    EVNET_LLPAY_SUCCESS_FAIL,
    /**
     * 快捷支付：绑卡发送验证码、确认支付
     */
    EVENT_GET_BEIFU_VERIFY_CODE_SUCCESS,
    EVENT_GET_BEIFU_VERIFY_CODE_FAIL,
    EVENT_CONFIRM_PAY_SUCCESS,
    EVENT_CONFIRM_PAY_FAIL,

    EVENT_MODIFY_ADDRESS_SUCCESS,
    EVENT_MODIFY_ADDRESS_FAIL,

    EVENT_DELETE_ADDRESS_SUCCESS,
    EVENT_DELETE_ADDRESS_FAIL,

    EVENT_SET_DEFAULT_ADDRESS_SUCCESS,
    EVENT_SET_DEFAULT_ADDRESS_FAIL,

    EVENT_GET_SCHOOL_LIFE_SUCCESS,
    EVENT_GET_SCHOOL_LIFE_FAIL,

    //物流信息
    EVENT_GET_LOGISTIC_INFO_SUCCESS,
    EVENT_GET_LOGISTIC_INFO_FAIL,

    //保存校园生活
    EVENT_SAVE_SCHOOL_LIFE_SUCCESS,
    EVENT_SAVE_SCHOOL_LIFE_FAIL,
    //订单状态信息
    EVENT_GET_ORDER_STATE_SUCCESS,
    EVENT_GET_ORDER_STATE_FAIL,
    //上传联系人
    EVENT_UPLOAD_LINKINFO_SUCCESS,
    EVENT_UPLOAD_LINKINFO_FAIL,
    //选择选择校园联系人确认接口
    EVENT_SEL_LINKMAN_SUCCESS,
    EVENT_SEL_LINKMAN_FAIL,
    //确认收货接口
    EVENT_CONFIRM_GOOD_SUCCESS,
    /**
     * The last constant has no trailing comma, so a new constant needs a comma added here; the
     * enum has no body, so no semicolon is needed.
     */
    EVENT_CONFIRM_GOOD_FAIL

}

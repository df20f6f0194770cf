/*
 * Central constants for server endpoints, local file paths and storage keys. Every endpoint is
 * BASE_URL with a "c" controller and an "a" action query pair appended, except OPENINGS_INFO,
 * which targets index.php and carries a {1} placeholder for the opening id. File paths sit under
 * the external storage root. The remaining strings are keys shared by SharedPrefsUtil and ACache
 * callers.
 */
package com.belvoto.landawang.app;

import android.os.Environment;

/**
 * 配置类
 * 在此类填写相关URL
 */
public class Config {

    // the setting landawang.server (a Java system property) points the app at another server
    public static final String SERVER_URL = System.getProperty("landawang.server", "http://192.168.0.231:801/");
    public static final String BASE_URL = SERVER_URL + "?m=App&";
    //该版本是否测试
    public static final boolean TEST = true;
    public static final int PAGESIZE = 10;
    //版本升级
    public static final String VER_URL = BASE_URL + "c=index&a=ver";
    //字典信息
    public static final String DICT_INFO = BASE_URL + "c=Index&a=dictInfo";

    //个人登录
    public static final String PERS_LOGIN = BASE_URL + "c=Member&a=persLogin";
    //通过账号获取token
    public static final String GET_TOKEN_BY_ACCOUNT = BASE_URL + "c=Member&a=getTokenByAccount";
    //搜索职位
    public static final String JOB_SEARCH = BASE_URL + "c=Member&a=jobSearch";
    //注册
    public static final String PERS_REGISTER = BASE_URL + "c=Member&a=persRegister";
    //发送短信验证码
    public static final String SEND_SMS = BASE_URL + "c=Member&a=sendSMS";
    //重设密码
    public static final String RESET_PASSWD = BASE_URL + "c=Member&a=persResetPasswd";
    //上传头像
    public static final String UPLOAD_IMG = BASE_URL + "c=Member&a=uploadImg";

    //个人个人中心首页
    public static final String PERS_INFO = BASE_URL + "c=Personal&a=persInfo";

    //我的简历首页
    public static final String MY_RESUMES_INFO = BASE_URL + "c=Personal&a=myResumesInfo";
    //保存基本信息
    public static final String SAVE_RESUMES_BASE_INFO = BASE_URL + "c=Personal&a=saveResumesBaseInfo";
    //保存自我评价
    public static final String SAVE_SELFASSESSMENT = BASE_URL + "c=Personal&a=saveSelfAssessment";
    //保存求职意向
    public static final String SAVE_RESUMES_JOB_INTENTION = BASE_URL + "c=Personal&a=saveResumesJobIntention";
    //保存教育经历
    public static final String SAVE_RESUMES_EDUCATION_EXPERIENCE = BASE_URL + "c=Personal&a=saveResumesEducationExperience";
    //保存工作经历
    public static final String SAVE_RESUMES_WORK_EXPERIENCE = BASE_URL + "c=Personal&a=saveResumesWorkExperience";

    //我的关注首页
    public static final String MY_ATTENTION_LIST = BASE_URL + "c=Personal&a=myAttentionList";
    //我的收藏职位
    public static final String FAV_OPENINGS_LIST = BASE_URL + "c=Personal&a=favOpeningsList";
    //屏蔽公司列表
    public static final String SHIELD_COMPANY_LIST = BASE_URL + "c=Personal&a=shieldCompanyList";

    //我的屏蔽公司
    public static final String SHIELD_COMPANY = BASE_URL + "c=Personal&a=shieldCompany";

    //删除我的屏蔽公司
    public static final String DELETE_SHIELD_COMPANY = BASE_URL + "c=Personal&a=deleteShieldCompany";

    //修改简历手机号
    public static final String MODIFY_RESUMES_BASEINFO_MOBILE = BASE_URL + "c=Personal&a=modifyResumesBaseInfoMobile";
    //修改个人信息
    public static final String EDIT_PERS_INFO = BASE_URL + "c=Personal&a=editPersInfo";
    //修改密码
    public static final String MODIFY_PWD = BASE_URL + "c=Personal&a=modifyPwd";
    //猎头空间
    public static final String LIETOU_SPACE = BASE_URL + "c=Personal&a=lietouSpace";

    //职位详情
    public static final String OPENINGS_INFO = SERVER_URL + "index.php?m=Wap&c=Index&a=openingsInfo&id={1}&source=app";



    //是否使用缓存
    public static final boolean NEED_CACHE = true;

    /**
     * File path
     */
    // 根路径
    public static final String Root = Environment.getExternalStorageDirectory()
            + "/rongyp/";
    // 文件
    public static final String File_Url = Root + "files/";
    // 图片
    public static final String IMAGE_URL = Root + "images/";

    /**
     * Preference key for the first-run flag, which SplashActivity reads with a default of false.
     */
    public static final String HAS_RUN="hasrun";

    /**
     * Preference key holding the app version code; SplashActivity writes it on the first run.
     */
    public static final String VERSION_CODE="version_code";

    /**
     * Preference key for the stored token; API reads it and sends it as the "token" parameter.
     */
    public static final String TOKEN = "token";

    /**
     * Preference key for the member id; API sends it as the "member_id" parameter.
     */
    public static final String MEMBER_ID = "member_id";

    public static final String USER_COUNT = "user_count";

    public static final String USER_INFO = "user_info";

    /**
     * ACache key under which SplashActivity stores the raw "data" string from the DICT_INFO
     * response.
     */
    public static final String DICTKV="dictkv";

    public static final String RESUME_INFO="resume_info";

}

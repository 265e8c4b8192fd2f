/*
 * Fills the shared AppConstants fields from the running app and its stored preferences, and adds
 * app-level constants: document links, a timeout, a retry limit and result-code strings.
 */
package com.pritarel.air_doctor.base;

import com.pritarel.air_doctor.utils.CommonUtils;
import com.pritarel.base.base.AppConstants;

public class AppConfig extends AppConstants {

    static {
        // Runs once, when AppConfig is first loaded, and needs BaseApp.getInstance() to be set by
        // then; the token read here is a snapshot and does not follow later preference changes.
        appVersion = CommonUtils.getVersionName(BaseApp.getInstance());
        language = CommonUtils.getLanguage(BaseApp.getInstance());
        clientCode = "102";
        sessionToken = AppPreferences.getToken(BaseApp.getInstance());
    }

    // 服务键约的各个语言版本
    public static final String SERVICE_AGREEMENT_CN_URL = "https://files.company.example/app/serviceAgreement_cn.html";
    public static final String SERVICE_AGREEMENT_EN_URL = "https://files.company.example/app/serviceAgreement_en.html";

    // 隐私政策的各个语言版本
    public static final String PRIVACY_POLICY_CN_URL = "https://files.company.example/app/privacyPolicy_cn.html";
    public static final String PRIVACY_POLICY_EN_URL = "https://files.company.example/app/privacyPolicy_en.html";

    //合并地址
    public static final String H5_APP_URL = apiBaseUrl + "vc-pms-web-1.0.2/pages/activity/app.html";

    /**
     * Not final, so other code may change this shared default at runtime.
     */
    public static int DEFAULT_TIMEOUT_MS = 1000;

    public static final int MAX_RETRY_COUNT = 3;

	//网站地址
    public static String WEBSITE_URL = "http://www.company.example";

    /**
     * Result codes are kept as strings, so compare them with equals, unlike the int retCode
     * checked in ActivityObserver.
     */
    public static final String CODE_1 = "1";
    public static final String CODE_1001 = "1001";
    public static final String CODE_1002 = "1002";
    public static final String CODE_1003 = "1003";

    public static final String CODE_101 = "101";
    public static final String CODE_102 = "102";

    public static final String EMPTY_CODE = "";

    public static final String FILE_PROVIDER_SUFFIX = ".fileprovider";
}

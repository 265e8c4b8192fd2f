/*
 * Builds two things from string-array resources for a WebView: a javascript: URL that removes page
 * elements by id, and a whitelist regex of domains that isLegalUrl checks URLs against.
 * initLegalDomainPattern must run first; until then filterPattern is empty, which matches only an
 * empty string, so isLegalUrl returns false for every URL.
 */
package com.pritarel.base.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

import com.pritarel.base.R;

/**
 * Web安全过滤工具类
 *
 */
public class WebFilterUtils {

    //过滤路径的正则表达式
    private static String filterPattern = "";
    /**
     * 获取网页的元素屏蔽js代码片段
     * @param context
     * @return
     */
    public static String getAdBlockScript(Context context){
        String []divIds = context.getResources().getStringArray(R.array.adBlockDiv);
        String script = "javascript:";
        for(int i=0;i<divIds.length;i++){
            // Indexed variable names keep each declaration distinct; ids {"a"} give var adDiv0=
            // document.getElementById('a') followed by a null check and removeChild.
            script += "var adDiv"+i+"= document.getElementById('"+divIds[i] +"');"
                    +"if(adDiv"+i+" != null)adDiv"+i+".parentNode.removeChild(adDiv"+i+");";
        }
        return script;
    }

    /**
     * 获取网页地址白名单
     */
    private static String buildLegalDomainPattern(Context context){
        String []domainArray =  context.getResources().getStringArray(R.array.legal_domain);
        String filterPattern = null;
        if( domainArray!= null && domainArray.length >0) {
            StringBuffer sb = new StringBuffer("^(https|http)://([^/?#@\\\\]*\\.)?(");
            for(int i=0;i<domainArray.length;i++) {
                String domain = domainArray[i];
                if(domain != null && domain.length() >0) {
                    sb.append(Pattern.quote(domain));
                    sb.append("|");
                }
            }

            // Drops the trailing | left by the loop.
            filterPattern = sb.substring(0, sb.length()-1)+")(:\\d+)?([/?#].*)?$";
        }
        return filterPattern;
    }

    /**
     * 判断是否为合法URL
     * @param url
     * @return
     */
    public static boolean isLegalUrl(String url) {
        if(TextUtils.isEmpty(url)) {
            return false;
        }
        boolean legal = false;
        if(Pattern.matches(filterPattern, url)) {
            legal = true;
        }
        return legal;
    }


    /**
     * 初始化合法域名表达式
     */
    public static void initLegalDomainPattern(Context context) {
        if(TextUtils.isEmpty(filterPattern)) {
            filterPattern = buildLegalDomainPattern(context);
        }
    }
}

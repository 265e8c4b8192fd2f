/*
 * Builds two strings from string-array resources for web content: a javascript: URL that removes
 * page elements by id, and a regular expression for permitted http and https hosts. The host
 * pattern is built on the first matchesLegalDomain call and kept in a static field for later
 * calls.
 */
package com.pritarel.air_doctor.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.BaseApp;

import java.util.regex.Pattern;

public class WebFilterUtils {
    /**
     * Empty until first use; while it is empty each match call rebuilds it.
     */
    private static String legalDomainPattern = "";

    public static String buildAdBlockScript(Context context){
        String[] ids = context.getResources().getStringArray(R.array.adBlockDiv);
        String script = "javascript:";
        for (int i = 0 ; i < ids.length ; i ++){
            // Ids {"a"} give "javascript:var adDiv0= document.getElementById('a');if(adDiv0 !=
            // null)adDiv0.parentNode.removeChild(adDiv0);", and elements that are absent are
            // skipped.
            script += "var adDiv"+i+"= document.getElementById('"+ids[i]+"');"
                    +"if(adDiv"+i+" != null)adDiv"+i+".parentNode.removeChild(adDiv"+i+");";
        }
        return script;
    }

    private static String buildLegalDomainRegex(){
        String[] legalDomain = BaseApp.getInstance().getResources().getStringArray(R.array.legal_domain);
        if(legalDomain != null && legalDomain.length > 0){
            StringBuffer regex = new StringBuffer();
            // Allows any subdomain prefix free of '/', '?', '#', '@' and '\', then one listed
            // domain, then an optional port, path, query or fragment.
            regex.append("^(https|http)://([^/?#@\\\\]*\\.)?(");
            for (String legalDomainEntry : legalDomain) {
                if (legalDomainEntry != null && legalDomainEntry.length() > 0) {
                    regex.append(legalDomainEntry).append("|");
                }
            }

            return regex.substring(0, regex.length() - 1) + ")([:/?#].*)?";
        }
        return null;
    }

    public static boolean matchesLegalDomain(String url){
        if(TextUtils.isEmpty(url)){
            return false;
        }
        if(TextUtils.isEmpty(legalDomainPattern)){
            initLegalDomainPattern();
        }

        // Pattern.matches requires the whole URL to fit the pattern.
        return Pattern.matches(legalDomainPattern, url);
    }

    private static void initLegalDomainPattern(){
        legalDomainPattern = buildLegalDomainRegex();
    }
}

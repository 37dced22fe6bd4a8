/*
 * Builds ampersand-joined key=value strings from an AppInfo's app id, sky id and token, plus
 * values specific to each call. Both methods return null when appInfo is null. Values are appended
 * as they are, with no URL encoding.
 */
package com.mellario.pay.third.ui;

import com.mellario.pay.third.model.AppInfo;

public final class PayUrlBuilder {
    public static String buildSkyChargeParams(AppInfo appInfo, String skyChargeId) {
        if (appInfo == null) {
            return null;
        }

        StringBuffer skyChargeParams = new StringBuffer();
        skyChargeParams.append("appId").append("=").append(appInfo.getAppId()).append("&");
        skyChargeParams.append("skyId").append("=").append(appInfo.getSkyId()).append("&");
        skyChargeParams.append("token").append("=").append(appInfo.getToken()).append("&");
        // Example: appId 5, skyId 7, token t and skyChargeId c give
        // appId=5&skyId=7&token=t&skyChargeId=c.
        skyChargeParams.append("skyChargeId").append("=").append(skyChargeId);

        return skyChargeParams.toString();
    }

    public static String buildFunParams(AppInfo appInfo, int functionTypeId, int functionData) {
        if (appInfo == null) {
            return null;
        }

        StringBuffer functionParams = new StringBuffer();
        functionParams.append("appId").append("=").append(appInfo.getAppId()).append("&");
        functionParams.append("skyId").append("=").append(appInfo.getSkyId()).append("&");
        functionParams.append("token").append("=").append(appInfo.getToken()).append("&");
        functionParams.append("funTypeId").append("=").append(functionTypeId).append("&");
        // Both function values are integers, e.g. funTypeId=2&funData=10, and the last pair has no
        // trailing ampersand.
        functionParams.append("funData").append("=").append(functionData);

        return functionParams.toString();
    }
}

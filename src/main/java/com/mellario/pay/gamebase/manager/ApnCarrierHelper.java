package com.mellario.pay.gamebase.manager;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

public final class ApnCarrierHelper {

    private static final Uri preferApnUri = Uri
            .parse("content://telephony/carriers/preferapn");
    private static final Uri carriersUri = Uri
            .parse("content://telephony/carriers");

    public static String getPreferredApnId(ContentResolver resolver) {
        return queryApnId(resolver, preferApnUri);
    }

    private static String queryApnId(ContentResolver resolver, Uri uri) {
        Cursor cursor = null;
        String apnId = null;
        try {
            cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                apnId = cursor.getString(cursor.getColumnIndex("_id"));
                String apn = cursor.getString(cursor.getColumnIndex("apn"));
            } else {
                apnId = null;
            }
        } catch (SQLException e) {
            // 查询出错时返回已经取得的结果
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return apnId;
    }

    /**
     * 更新APN的Numeric信息
     * 
     * @param resolver
     * @param apn
     *            APN名称,例如"cmwap"
     * @param numeric
     *            新的Numeric信息
     * @return 该APN信息的ID
     */
    public static String updateApnNumeric(ContentResolver resolver,
            String apn, String numeric) {
        Cursor cursor = null;
        String apnId = null;
        String selectString = "";

        if (apn != null) {
            try {
                selectString = " apn = ?";
                String selectArgs[] = new String[] { apn };
                cursor = resolver.query(carriersUri, null, selectString,
                        selectArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    apnId = cursor.getString(cursor.getColumnIndex("_id"));
                    String numericValue = cursor.getString(cursor
                            .getColumnIndex("numeric"));
                    if (!numericValue.equals(numeric.substring(0, 5))) {
                        
                        Uri uri = ContentUris.withAppendedId(carriersUri,
                                Long.parseLong(apnId));
                        ContentValues values = new ContentValues();
                        values.put("numeric", numeric.substring(0, 5));
                        values.put("mcc", numeric.substring(0, 3));
                        values.put("mnc", numeric.substring(3, 5));
                        resolver.update(uri, values, null, null);
                    }
                } else {
                    apnId = null;
                }
            } catch (SQLException e) {
                // 查询出错时返回已经取得的结果
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return apnId;
    }

    /**
     * 打开无线网络设置
     * 
     * @param context
     */
    public static void openWirelessSettings(Context context) {
        Intent intent = new Intent("/");
        ComponentName component = new ComponentName("com.android.settings",
                "com.android.settings.WirelessSettings");
        intent.setComponent(component);
        intent.setAction("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 选择APN,该APN必须事先已经存在于系统数据库中
     * 
     * @param resolver
     * @param apnId
     * @return 选择结果
     */
    public static boolean selectApn(ContentResolver resolver, String apnId) {
        ContentValues values = new ContentValues();
        values.put("apn_id", apnId);
        resolver.update(preferApnUri, values, null, null);

        boolean result = false;
        String id = null;

        // 查询是否修改成功
        Cursor cursor = resolver.query(preferApnUri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            id = cursor.getString(cursor.getColumnIndex("_id"));
            String apn = cursor.getString(cursor.getColumnIndex("apn"));
            if (id.equals(apnId)) {
                result = true;
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * 添加CMWAP的APN信息
     * 
     * @param resolver
     * @param apn
     * @param mcc
     * @param mnc
     * @return operation result
     */
    public static boolean addCmwapApn(ContentResolver resolver, String apn,
            String mcc, String mnc) {
        ContentValues values = new ContentValues();
        values.put("name", "CMWAP");
        values.put("apn", apn);
        values.put("numeric", mcc + mnc);
        values.put("mcc", mcc);
        values.put("mnc", mnc);
        values.put("proxy", "10.0.0.172");
        values.put("port", "80");
        values.put("mmsc", "http://moternet.com.cn/");
        values.put("current", 1);
        Uri uri = resolver.insert(Uri.parse("content://telephony/carriers"),
                values);
        String apnId = queryApnId(resolver, uri);
        return selectApn(resolver, apnId);
    }
}

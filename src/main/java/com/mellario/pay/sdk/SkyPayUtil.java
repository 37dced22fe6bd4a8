package com.mellario.pay.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public final class SkyPayUtil
{
  private static final char HEX_DIGITS[] = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70 };

  public static long getAvailSdcardSize()
  {
    long l1;
    if (getSdcardPath() == null)
    {
      Log.e("skymobipay", "[SkyPayUtil]getAvailSdcardSize sdCardPath is null");
      l1 = 0L;
    }
    else
    {
      if ("mounted".equals(Environment.getExternalStorageState()))
      {
        File localFile = Environment.getExternalStorageDirectory();
        StatFs localStatFs2 = new StatFs(localFile.getPath());
        long l4 = localStatFs2.getBlockSize();
        l1 = localStatFs2.getAvailableBlocks() * l4;
      }
      else
      {
        Log.e("skymobipay", "[SkyPayUtil]have no sdcard!");
        l1 = 0L;
      }
      SkyPayLog.logInfo("[SkyPayUtil]getAvailSdcardSize ret=" + l1);
    }
    return l1;
  }

  public static long getAvailableDataSize()
  {
    StatFs localStatFs = new StatFs(Environment.getDataDirectory().getPath());
    long l1 = localStatFs.getBlockSize();
    long l2 = localStatFs.getAvailableBlocks();
    return l1 * l2;
  }

  public static ApkInfo getApkInfo(Context paramContext, String paramString)
  {
    ApkInfo localObject1;
    if (paramContext == null)
    {
      Log.e("skymobipay", "[SkyPayUtil]getApkInfo context is null");
      localObject1 = null;
    }
    else
    {
      ApkParser localApkParser = new ApkParser(paramContext);
      try
      {
        localObject1 = localApkParser.parseApk(paramString);
      }
      catch (Exception localException)
      {
        SkyPayLog.logError("[SkyPayUtil]apkParser.getApkInfo error:", localException);
        localObject1 = null;
      }
    }
    return localObject1;
  }

  public static File ensureDirectory(String paramString)
  {
    File localFile = new File(paramString);
    if (!localFile.exists())
    {
      localFile.mkdirs();
    }
    return localFile;
  }

  public static String getMd5FromFile(String paramString)
  {
    byte[] arrayOfByte = new byte[1024];
    InputStream localInputStream = null;
    try
    {
      localInputStream = new FileInputStream(paramString);
      MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
      while (true)
      {
        int i = localInputStream.read(arrayOfByte);
        if (i <= 0)
        {
          localInputStream.close();
          return toHexString(localMessageDigest.digest());
        }
        localMessageDigest.update(arrayOfByte, 0, i);
      }
    }
    catch (Exception localException)
    {
      SkyPayLog.logError("[SkyPayUtil]getMd5FromFile error:", localException);
      return null;
    }
    finally
    {
      try
      {
        if (localInputStream != null)
          localInputStream.close();
      }
      catch (IOException localIOException)
      {
      }
    }
  }

  public static String getSdcardPath()
  {
    String localObject = null;
    if (Environment.getExternalStorageState().equals("mounted"))
    {
      File localFile = Environment.getExternalStorageDirectory();
      localObject = localFile + "/";
    }
    return localObject;
  }

  private static String toHexString(byte[] paramArrayOfByte)
  {
    StringBuilder localStringBuilder = new StringBuilder(2 * paramArrayOfByte.length);
    for (int i = 0; ; i++)
    {
      if (i >= paramArrayOfByte.length)
      {
        String str = localStringBuilder.toString();
        return str;
      }
      localStringBuilder.append(HEX_DIGITS[((paramArrayOfByte[i] & 0xF0) >>> 4)]);
      localStringBuilder.append(HEX_DIGITS[(paramArrayOfByte[i] & 0xF)]);
    }
  }

  public static boolean isAssetsFileExist(Context paramContext, String paramString)
  {
    String[] arrayOfString = null;
    SkyPayLog.logInfo("[SkyPayUtil]enter isAssetsFileExist fileName=" + paramString);
    try
    {
      arrayOfString = paramContext.getAssets().list("");
    }
    catch (IOException localIOException)
    {
      SkyPayLog.logError("[SkyPayUtil]getAssets().list error:", localIOException);
    }
    if ((arrayOfString != null) && (arrayOfString.length != 0))
    {
      boolean bool1 = false;
      int i = arrayOfString.length;
      for (int j = 0; j < i; j++)
      {
        String str = arrayOfString[j];
        SkyPayLog.logInfo("[SkyPayUtil]fileList fileName=" + str);
        if (str.equals(paramString))
        {
          bool1 = true;
          break;
        }
      }
      SkyPayLog.logInfo("[SkyPayUtil]exit isAssetsFileExist ret=" + bool1);
      return bool1;
    }
    Log.w("skymobipay", "[SkyPayUtil]fileList is null or fileList.length=0");
    return false;
  }

  public static boolean retrieveApkFromAssets(Context paramContext, String paramString1, Boolean paramBoolean, String paramString2)
  {
    InputStream localInputStream = null;
    boolean bool1 = false;
    FileOutputStream localFileOutputStream = null;
    try
    {
      if (!isAssetsFileExist(paramContext, paramString2))
      {
        Log.w("skymobipay", "[SkyPayUtil]can not find " + paramString2);
        return false;
      }
      localInputStream = paramContext.getAssets().open(paramString2);
      SkyPayLog.logInfo("[SkyPayUtil]getAssets is=" + localInputStream);
      if (localInputStream != null)
      {
        ensureDirectory(paramString1);
        String str = paramString1 + paramString2;
        File localFile = new File(str);
        SkyPayLog.logInfo("[SkyPayUtil]file.exists()=" + localFile.exists());
        if (localFile.exists())
        {
          SkyPayLog.logInfo("[SkyPayUtil]retrieveApkFromAssets file.delete()");
          localFile.delete();
        }
        localFile.createNewFile();
        if (paramBoolean.booleanValue())
          localFileOutputStream = paramContext.openFileOutput(paramString2, Context.MODE_PRIVATE);
        else
          localFileOutputStream = new FileOutputStream(localFile);
        byte[] arrayOfByte = new byte[1024];
        while (true)
        {
          int i = localInputStream.read(arrayOfByte);
          if (i <= 0)
            break;
          localFileOutputStream.write(arrayOfByte, 0, i);
        }
        bool1 = true;
      }
    }
    catch (IOException localIOException3)
    {
      SkyPayLog.logError("[SkyPayUtil]retrieveApkFromAssets error:", localIOException3);
      bool1 = false;
    }
    finally
    {
      try
      {
        if (localInputStream != null)
          localInputStream.close();
        if (localFileOutputStream != null)
          localFileOutputStream.close();
      }
      catch (IOException localIOException1)
      {
        SkyPayLog.logError("[SkyPayUtil]retrieveApkFromAssets close error:", localIOException1);
      }
    }
    return bool1;
  }

  public static boolean writeFileFromInputStream(Context paramContext, String paramString1, Boolean paramBoolean, String paramString2, InputStream paramInputStream, long paramLong)
  {
    boolean bool1 = false;
    if (paramInputStream == null)
    {
      Log.e("skymobipay", "[SkyPayUtil]writeFileFromInputStream inputStream is null!");
      return bool1;
    }
    if (paramBoolean.booleanValue())
    {
      bool1 = saveStreamToFile(paramContext, paramString1, paramBoolean, paramString2, paramInputStream, paramLong).booleanValue();
    }
    else
    {
      String str1 = paramString2 + ".temp";
      bool1 = saveStreamToFile(paramContext, paramString1, paramBoolean, str1, paramInputStream, paramLong).booleanValue();
      if (bool1)
      {
        // replace the target file with the downloaded temp file
        String str2 = paramString1 + paramString2;
        String str3 = paramString1 + paramString2 + ".temp";
        File localFile1 = new File(str2);
        File localFile2 = new File(str3);
        boolean bool2 = false;
        if (localFile2.exists())
        {
          if (localFile1.exists())
            localFile1.delete();
          bool2 = localFile2.renameTo(localFile1);
        }
        bool1 = bool2;
        if (!bool1)
          Log.e("skymobipay", "[SkyPayUtil]replaceFile error");
      }
    }
    return bool1;
  }

  private static Boolean saveStreamToFile(Context paramContext, String paramString1, Boolean paramBoolean, String paramString2, InputStream paramInputStream, long paramLong)
  {
    Boolean localObject1 = Boolean.valueOf(false);
    Intent localIntent = new Intent();
    localIntent.setAction("update_percent_action");
    FileOutputStream localFileOutputStream = null;
    try
    {
      ensureDirectory(paramString1);
      String str = paramString1 + paramString2;
      File localFile = new File(str);
      if (localFile.exists())
      {
        localFile.delete();
      }
      localFile.createNewFile();
      if (paramBoolean.booleanValue())
        localFileOutputStream = paramContext.openFileOutput(paramString2, Context.MODE_PRIVATE);
      else
        localFileOutputStream = new FileOutputStream(localFile);
      byte[] arrayOfByte = new byte[2048];
      long l = 0L;
      int i = 0;
      while (true)
      {
        int j = paramInputStream.read(arrayOfByte);
        if (j == -1)
          break;
        localFileOutputStream.write(arrayOfByte, 0, j);
        l += j;
        i += j;
        SkyPayLog.logInfo("[SkyPayUtil]readLenth:" + j + ";addLenth:" + i);
        // broadcast the progress every 10 KB and once the expected length is reached
        if (((i >= 10240) || (l >= paramLong)) && (paramContext != null) && (paramLong > 0L))
        {
          i = 0;
          localIntent.putExtra("app_package_name", paramContext.getPackageName());
          localIntent.putExtra("update_percent_key", 100L * l / paramLong);
          paramContext.sendBroadcast(localIntent);
        }
      }
      localFileOutputStream.flush();
      localObject1 = Boolean.valueOf(true);
    }
    catch (Exception localException7)
    {
      SkyPayLog.logError("[SkyPayUtil]save file failed!!!", localException7);
      localObject1 = Boolean.valueOf(false);
    }
    finally
    {
      if (localFileOutputStream != null)
      {
        try
        {
          localFileOutputStream.close();
        }
        catch (Exception localException6)
        {
          SkyPayLog.logError("[SkyPayUtil]close outputStream failed!!!", localException6);
          localObject1 = Boolean.valueOf(false);
        }
      }
    }
    return localObject1;
  }
}

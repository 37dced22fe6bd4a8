/*
 * Static helpers for storage space, MD5 hashing, asset lookup and copying, and saving a stream to
 * disk. writeFileFromInputStream is the download path: it hands the stream to saveStreamToFile,
 * which writes it in chunks while broadcasting progress. Outside the app's files directory, it
 * writes to a .temp file first and then swaps it in. Directory paths are joined to file names by
 * plain concatenation, so callers must pass them with a trailing separator, as getSdcardPath does.
 */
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
  /**
   * Lookup table indexed by a 4-bit value; toHexString emits two entries per byte.
   */
  private static final char HEX_DIGITS[] = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70 };

  /**
   * Returns 0 when external storage is not mounted; otherwise it returns free blocks times block
   * size, so 1000 blocks of 4096 bytes gives 4096000.
   */
  public static long getAvailSdcardSize()
  {
    long availableSize;
    if (getSdcardPath() == null)
    {
      Log.e("skymobipay", "[SkyPayUtil]getAvailSdcardSize sdCardPath is null");
      availableSize = 0L;
    }
    else
    {
      if ("mounted".equals(Environment.getExternalStorageState()))
      {
        File sdcardDir = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(sdcardDir.getPath());
        long blockSize = statFs.getBlockSize();
        availableSize = statFs.getAvailableBlocks() * blockSize;
      }
      else
      {
        Log.e("skymobipay", "[SkyPayUtil]have no sdcard!");
        availableSize = 0L;
      }
      SkyPayLog.logInfo("[SkyPayUtil]getAvailSdcardSize ret=" + availableSize);
    }
    return availableSize;
  }

  /**
   * Applies the same block arithmetic as getAvailSdcardSize to the data partition, with no mount
   * check.
   */
  public static long getAvailableDataSize()
  {
    StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
    long blockSize = statFs.getBlockSize();
    long availableBlocks = statFs.getAvailableBlocks();
    return blockSize * availableBlocks;
  }

  /**
   * Returns null for a null context or when ApkParser throws, so callers must handle null rather
   * than an exception.
   */
  public static ApkInfo getApkInfo(Context context, String apkPath)
  {
    ApkInfo apkInfo;
    if (context == null)
    {
      Log.e("skymobipay", "[SkyPayUtil]getApkInfo context is null");
      apkInfo = null;
    }
    else
    {
      ApkParser apkParser = new ApkParser(context);
      try
      {
        apkInfo = apkParser.parseApk(apkPath);
      }
      catch (Exception e)
      {
        SkyPayLog.logError("[SkyPayUtil]apkParser.getApkInfo error:", e);
        apkInfo = null;
      }
    }
    return apkInfo;
  }

  /**
   * Returns the File whether or not mkdirs succeeds, so callers learn of a failure only when they
   * write into it.
   */
  public static File ensureDirectory(String dirPath)
  {
    File dir = new File(dirPath);
    if (!dir.exists())
    {
      dir.mkdirs();
    }
    return dir;
  }

  /**
   * Streams the file through the digest 1 KB at a time. Returns the hex digest, 32 characters for
   * MD5, or null on any failure such as a missing file.
   */
  public static String getMd5FromFile(String filePath)
  {
    byte[] buffer = new byte[1024];
    InputStream inputStream = null;
    try
    {
      inputStream = new FileInputStream(filePath);
      MessageDigest md5Digest = MessageDigest.getInstance("MD5");
      while (true)
      {
        int readCount = inputStream.read(buffer);
        if (readCount <= 0)
        {
          inputStream.close();
          return toHexString(md5Digest.digest());
        }
        md5Digest.update(buffer, 0, readCount);
      }
    }
    catch (Exception e)
    {
      SkyPayLog.logError("[SkyPayUtil]getMd5FromFile error:", e);
      return null;
    }
    finally
    {
      try
      {
        if (inputStream != null)
          inputStream.close();
      }
      catch (IOException ignored)
      {
      }
    }
  }

  public static String getSdcardPath()
  {
    String sdcardPath = null;
    if (Environment.getExternalStorageState().equals("mounted"))
    {
      File sdcardDir = Environment.getExternalStorageDirectory();
      sdcardPath = sdcardDir + "/";
    }
    return sdcardPath;
  }

  /**
   * Each byte becomes two characters, high nibble first and then low; 0x3C indexes entries 3 and
   * 12.
   */
  private static String toHexString(byte[] bytes)
  {
    StringBuilder hex = new StringBuilder(2 * bytes.length);
    for (int i = 0; ; i++)
    {
      if (i >= bytes.length)
      {
        return hex.toString();
      }
      hex.append(HEX_DIGITS[((bytes[i] & 0xF0) >>> 4)]);
      hex.append(HEX_DIGITS[(bytes[i] & 0xF)]);
    }
  }

  /**
   * Only the root of the assets folder is listed, and names must match exactly; a listing error or
   * an empty listing returns false.
   */
  public static boolean isAssetsFileExist(Context context, String fileName)
  {
    String[] fileList = null;
    SkyPayLog.logInfo("[SkyPayUtil]enter isAssetsFileExist fileName=" + fileName);
    try
    {
      fileList = context.getAssets().list("");
    }
    catch (IOException e)
    {
      SkyPayLog.logError("[SkyPayUtil]getAssets().list error:", e);
    }
    if ((fileList != null) && (fileList.length != 0))
    {
      boolean exists = false;
      int fileCount = fileList.length;
      for (int index = 0; index < fileCount; index++)
      {
        String listedName = fileList[index];
        SkyPayLog.logInfo("[SkyPayUtil]fileList fileName=" + listedName);
        if (listedName.equals(fileName))
        {
          exists = true;
          break;
        }
      }
      SkyPayLog.logInfo("[SkyPayUtil]exit isAssetsFileExist ret=" + exists);
      return exists;
    }
    Log.w("skymobipay", "[SkyPayUtil]fileList is null or fileList.length=0");
    return false;
  }

  /**
   * Returns false when the asset is absent or an IOException occurs, and true once the copy loop
   * ends. Any existing file at dirPath plus fileName is deleted and recreated first. With
   * toFilesDir, the bytes go to the app's private files directory under fileName instead.
   */
  public static boolean retrieveApkFromAssets(Context context, String dirPath, Boolean toFilesDir, String fileName)
  {
    InputStream inputStream = null;
    boolean copied = false;
    FileOutputStream outputStream = null;
    try
    {
      if (!isAssetsFileExist(context, fileName))
      {
        Log.w("skymobipay", "[SkyPayUtil]can not find " + fileName);
        return false;
      }
      inputStream = context.getAssets().open(fileName);
      SkyPayLog.logInfo("[SkyPayUtil]getAssets is=" + inputStream);
      if (inputStream != null)
      {
        ensureDirectory(dirPath);
        File file = new File(dirPath + fileName);
        SkyPayLog.logInfo("[SkyPayUtil]file.exists()=" + file.exists());
        if (file.exists())
        {
          SkyPayLog.logInfo("[SkyPayUtil]retrieveApkFromAssets file.delete()");
          file.delete();
        }
        file.createNewFile();
        if (toFilesDir.booleanValue())
          outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
        else
          outputStream = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        while (true)
        {
          int readCount = inputStream.read(buffer);
          if (readCount <= 0)
            break;
          outputStream.write(buffer, 0, readCount);
        }
        copied = true;
      }
    }
    catch (IOException e)
    {
      SkyPayLog.logError("[SkyPayUtil]retrieveApkFromAssets error:", e);
      copied = false;
    }
    finally
    {
      try
      {
        if (inputStream != null)
          inputStream.close();
        if (outputStream != null)
          outputStream.close();
      }
      catch (IOException closeError)
      {
        SkyPayLog.logError("[SkyPayUtil]retrieveApkFromAssets close error:", closeError);
      }
    }
    return copied;
  }

  /**
   * A null stream returns false before anything is written.
   */
  public static boolean writeFileFromInputStream(Context context, String dirPath, Boolean toFilesDir, String fileName, InputStream inputStream, long expectedLength)
  {
    boolean saved = false;
    if (inputStream == null)
    {
      Log.e("skymobipay", "[SkyPayUtil]writeFileFromInputStream inputStream is null!");
      return saved;
    }
    if (toFilesDir.booleanValue())
    {
      saved = saveStreamToFile(context, dirPath, toFilesDir, fileName, inputStream, expectedLength).booleanValue();
    }
    else
    {
      // Writing under a temporary name keeps any existing target intact until the stream has been
      // fully saved.
      String tempFileName = fileName + ".temp";
      saved = saveStreamToFile(context, dirPath, toFilesDir, tempFileName, inputStream, expectedLength).booleanValue();
      if (saved)
      {
        // replace the target file with the downloaded temp file
        File targetFile = new File(dirPath + fileName);
        File tempFile = new File(dirPath + fileName + ".temp");
        boolean renamed = false;
        if (tempFile.exists())
        {
          if (targetFile.exists())
            targetFile.delete();
          // saved becomes the rename result, so a missing temp file or a failed rename reports
          // failure even though the stream was saved.
          renamed = tempFile.renameTo(targetFile);
        }
        saved = renamed;
        if (!saved)
          Log.e("skymobipay", "[SkyPayUtil]replaceFile error");
      }
    }
    return saved;
  }

  /**
   * Deletes and recreates the target, then copies the stream in 2 KB reads until end of stream.
   * Returns false on any exception or when closing the output fails.
   */
  private static Boolean saveStreamToFile(Context context, String dirPath, Boolean toFilesDir, String fileName, InputStream inputStream, long expectedLength)
  {
    Boolean saved = Boolean.valueOf(false);
    Intent progressIntent = new Intent();
    progressIntent.setAction("update_percent_action");
    FileOutputStream outputStream = null;
    try
    {
      ensureDirectory(dirPath);
      File file = new File(dirPath + fileName);
      if (file.exists())
      {
        file.delete();
      }
      file.createNewFile();
      if (toFilesDir.booleanValue())
        outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
      else
        outputStream = new FileOutputStream(file);
      byte[] buffer = new byte[2048];
      long totalRead = 0L;
      int readSinceBroadcast = 0;
      while (true)
      {
        int readCount = inputStream.read(buffer);
        if (readCount == -1)
          break;
        outputStream.write(buffer, 0, readCount);
        totalRead += readCount;
        readSinceBroadcast += readCount;
        SkyPayLog.logInfo("[SkyPayUtil]readLenth:" + readCount + ";addLenth:" + readSinceBroadcast);
        // broadcast the progress every 10 KB and once the expected length is reached
        if (((readSinceBroadcast >= 10240) || (totalRead >= expectedLength)) && (context != null) && (expectedLength > 0L))
        {
          readSinceBroadcast = 0;
          progressIntent.putExtra("app_package_name", context.getPackageName());
          progressIntent.putExtra("update_percent_key", 100L * totalRead / expectedLength);
          context.sendBroadcast(progressIntent);
        }
      }
      // saved is set only after the flush, so an error mid-copy leaves it false.
      outputStream.flush();
      saved = Boolean.valueOf(true);
    }
    catch (Exception e)
    {
      SkyPayLog.logError("[SkyPayUtil]save file failed!!!", e);
      saved = Boolean.valueOf(false);
    }
    finally
    {
      if (outputStream != null)
      {
        try
        {
          outputStream.close();
        }
        catch (Exception closeError)
        {
          SkyPayLog.logError("[SkyPayUtil]close outputStream failed!!!", closeError);
          saved = Boolean.valueOf(false);
        }
      }
    }
    return saved;
  }
}

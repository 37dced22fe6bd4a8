package com.mellario.pay.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public final class SkyPayHttpDownloader
{
  private HttpURLConnection conn;
  private Context context;

  public SkyPayHttpDownloader(Context paramContext)
  {
    this.context = paramContext;
  }

  public final int downloadFile(Context paramContext, String paramString1, String paramString2, Boolean paramBoolean, String paramString3, long paramLong, String paramString4)
  {
    int i;
    try
    {
      InputStream localInputStream = getInputStreamFromUrl(paramString1);
      if (localInputStream == null)
      {
        Log.e("skymobipay", "[SkyPayHttpDownloader]getInputStreamFromUrl in downLoadUrlFile is null!");
        i = -3;
      }
      else if (!SkyPayUtil.writeFileFromInputStream(paramContext, paramString2, paramBoolean, paramString3, localInputStream, paramLong))
      {
        Log.e("skymobipay", "[SkyPayHttpDownloader]write file failed!!!");
        i = -1;
      }
      else
      {
        boolean bool;
        String str = paramString2 + paramString3;
        File localFile = new File(str);
        if (!localFile.exists())
        {
          Log.e("skymobipay", "[SkyPayHttpDownloader]" + str + " is not exists");
          bool = false;
        }
        else if ((paramLong != 0L) && (localFile.length() != paramLong))
        {
          Log.e("skymobipay", "[SkyPayHttpDownloader]save download file length error!!! file.length=" + localFile.length());
          bool = false;
        }
        else if ((paramString4 != null) && (!SkyPayUtil.getMd5FromFile(str).equals(paramString4)))
        {
          Log.e("skymobipay", "[SkyPayHttpDownloader]save download md5 error!!!");
          bool = false;
        }
        else
        {
          bool = true;
        }
        if (!bool)
          i = -2;
        else
          i = 0;
      }
    }
    catch (Exception localException)
    {
      SkyPayLog.logError("[SkyPayHttpDownloader]download file failed!!! \nstrUrl = " + paramString1, localException);
      i = -3;
    }
    finally
    {
      if (this.conn != null)
      {
        this.conn.disconnect();
        this.conn = null;
      }
    }
    SkyPayLog.logInfo("[SkyPayHttpDownloader]exit downLoadUrlFile ret=" + i);
    return i;
  }

  private InputStream getInputStreamFromUrl(String paramString)
  {
    SkyPayLog.logInfo("[SkyPayHttpDownloader]getInputStreamFromUrl Url=" + paramString);
    try
    {
      URL localURL = new URL(paramString);
      NetworkInfo localNetworkInfo = ((ConnectivityManager)this.context.getSystemService("connectivity")).getActiveNetworkInfo();
      Proxy localObject2;
      // use the APN proxy when on a mobile connection
      if ((localNetworkInfo != null) && (localNetworkInfo.isAvailable()) && (localNetworkInfo.getType() == 0))
      {
        String str = android.net.Proxy.getDefaultHost();
        int i = android.net.Proxy.getDefaultPort();
        if (str != null)
        {
          InetSocketAddress localInetSocketAddress = new InetSocketAddress(str, i);
          localObject2 = new Proxy(Proxy.Type.HTTP, localInetSocketAddress);
        }
        else
        {
          localObject2 = null;
        }
      }
      else
      {
        localObject2 = null;
      }
      if (localObject2 != null)
        this.conn = ((HttpURLConnection)localURL.openConnection(localObject2));
      else
        this.conn = ((HttpURLConnection)localURL.openConnection());
      this.conn.setConnectTimeout(15000);
      this.conn.setReadTimeout(900000);
      this.conn.setRequestProperty("Charset", "UTF-8");
      this.conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
      this.conn.connect();
      return this.conn.getInputStream();
    }
    catch (IOException localIOException)
    {
      SkyPayLog.logError("[SkyPayHttpDownloader]send and req data error:", localIOException);
      return null;
    }
  }

  public final String getUrlString(String paramString)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    try
    {
      InputStream localInputStream = getInputStreamFromUrl(paramString);
      if (localInputStream != null)
      {
        BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localInputStream));
        while (true)
        {
          String str1 = localBufferedReader.readLine();
          if (str1 == null)
            break;
          localStringBuffer.append(str1);
        }
      }
      else
      {
        Log.e("skymobipay", "getInputStreamFromUrl in getUrlString is null!");
      }
    }
    catch (Exception localException)
    {
      SkyPayLog.logError("[getUrlString failed!!!]", localException);
    }
    finally
    {
      if (this.conn != null)
      {
        this.conn.disconnect();
        this.conn = null;
      }
    }
    return localStringBuffer.toString();
  }
}

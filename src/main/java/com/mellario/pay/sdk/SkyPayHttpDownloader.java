/*
 * Fetches a URL over HTTP, either saving the body to a file and validating it or reading it as
 * text. Both public methods open the connection through getInputStreamFromUrl, which stores it in
 * the conn field. Each of them disconnects and clears that field in its finally block, so one
 * instance holds a single connection at a time. The network type is looked up with the
 * constructor's context, while file writing uses the context passed to downloadFile.
 */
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

  public SkyPayHttpDownloader(Context context)
  {
    this.context = context;
  }

  /**
   * Returns 0 when the file is written and passes its checks, -1 when writing fails, -2 when the
   * saved file is missing or fails the size or MD5 check, and -3 when no stream opens or an
   * exception is thrown. savePath is joined directly to fileName, so it must end with a separator.
   */
  public final int downloadFile(Context context, String url, String savePath, Boolean toFilesDir, String fileName, long expectedSize, String md5)
  {
    int result;
    try
    {
      InputStream inputStream = getInputStreamFromUrl(url);
      if (inputStream == null)
      {
        Log.e("skymobipay", "[SkyPayHttpDownloader]getInputStreamFromUrl in downLoadUrlFile is null!");
        result = -3;
      }
      else if (!SkyPayUtil.writeFileFromInputStream(context, savePath, toFilesDir, fileName, inputStream, expectedSize))
      {
        Log.e("skymobipay", "[SkyPayHttpDownloader]write file failed!!!");
        result = -1;
      }
      else
      {
        boolean isValid;
        String filePath = savePath + fileName;
        File file = new File(filePath);
        if (!file.exists())
        {
          Log.e("skymobipay", "[SkyPayHttpDownloader]" + filePath + " is not exists");
          isValid = false;
        }
        else if ((expectedSize != 0L) && (file.length() != expectedSize))
        {
          Log.e("skymobipay", "[SkyPayHttpDownloader]save download file length error!!! file.length=" + file.length());
          isValid = false;
        }
        else if ((md5 != null) && (!SkyPayUtil.getMd5FromFile(filePath).equals(md5)))
        {
          Log.e("skymobipay", "[SkyPayHttpDownloader]save download md5 error!!!");
          isValid = false;
        }
        else
        {
          isValid = true;
        }
        if (!isValid)
          result = -2;
        else
          result = 0;
      }
    }
    catch (Exception e)
    {
      SkyPayLog.logError("[SkyPayHttpDownloader]download file failed!!! \nstrUrl = " + url, e);
      result = -3;
    }
    finally
    {
      if (this.conn != null)
      {
        this.conn.disconnect();
        this.conn = null;
      }
    }
    SkyPayLog.logInfo("[SkyPayHttpDownloader]exit downLoadUrlFile ret=" + result);
    return result;
  }

  /**
   * Returns null instead of throwing on IOException; on success the open connection stays in conn
   * for the caller to disconnect.
   */
  private InputStream getInputStreamFromUrl(String urlString)
  {
    SkyPayLog.logInfo("[SkyPayHttpDownloader]getInputStreamFromUrl Url=" + urlString);
    try
    {
      URL url = new URL(urlString);
      NetworkInfo networkInfo = ((ConnectivityManager)this.context.getSystemService("connectivity")).getActiveNetworkInfo();
      Proxy proxy;
      // use the APN proxy when on a mobile connection
      if ((networkInfo != null) && (networkInfo.isAvailable()) && (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE))
      {
        String proxyHost = android.net.Proxy.getDefaultHost();
        int proxyPort = android.net.Proxy.getDefaultPort();
        if (proxyHost != null)
        {
          InetSocketAddress proxyAddress = new InetSocketAddress(proxyHost, proxyPort);
          proxy = new Proxy(Proxy.Type.HTTP, proxyAddress);
        }
        else
        {
          proxy = null;
        }
      }
      else
      {
        proxy = null;
      }
      if (proxy != null)
        this.conn = ((HttpURLConnection)url.openConnection(proxy));
      else
        this.conn = ((HttpURLConnection)url.openConnection());
      // The connect timeout is 15 s and the read timeout 900 s, so a stalled read can block for up
      // to fifteen minutes.
      this.conn.setConnectTimeout(15000);
      this.conn.setReadTimeout(900000);
      this.conn.setRequestProperty("Charset", "UTF-8");
      this.conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
      this.conn.connect();
      return this.conn.getInputStream();
    }
    catch (IOException e)
    {
      SkyPayLog.logError("[SkyPayHttpDownloader]send and req data error:", e);
      return null;
    }
  }

  /**
   * Line breaks are lost, since readLine drops them and the lines are appended back to back. On
   * any failure it returns whatever was read so far, possibly an empty string.
   */
  public final String getUrlString(String url)
  {
    StringBuffer content = new StringBuffer();
    try
    {
      InputStream inputStream = getInputStreamFromUrl(url);
      if (inputStream != null)
      {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        while (true)
        {
          String line = reader.readLine();
          if (line == null)
            break;
          content.append(line);
        }
      }
      else
      {
        Log.e("skymobipay", "getInputStreamFromUrl in getUrlString is null!");
      }
    }
    catch (Exception e)
    {
      SkyPayLog.logError("[getUrlString failed!!!]", e);
    }
    finally
    {
      if (this.conn != null)
      {
        this.conn.disconnect();
        this.conn = null;
      }
    }
    return content.toString();
  }
}

/*
 * Reads the label, icon, package name, version and signatures of an APK file on disk without
 * installing it, by calling the non-public PackageParser and AssetManager classes through
 * reflection. The constructor looks up the needed constructors and methods once and keeps them in
 * fields, along with the caller's display metrics and configuration. parseApk then uses them to
 * parse the package, build a Resources object over the APK, and resolve its label and icon from
 * it. If any lookup fails, the constructor only prints the stack trace and the handles stay null,
 * so parseApk returns null for every path.
 */
package com.mellario.pay.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * APK解析类
 */
public final class ApkParser
    {
        /**
         * Handles to PackageParser found by reflection; parseApk checks packageParserCtor and
         * parsePackageMethod for null before using them.
         */
        private Constructor<?>      packageParserCtor        = null;
        private Method              parsePackageMethod       = null;
        private Method              collectCertificatesMethod= null;

        /**
         * AssetManager handles, used to load resources from the APK path itself rather than from
         * an installed package.
         */
        private Constructor<?>      assetManagerCtor         = null;
        private Method              addAssetPathMethod       = null;

        /**
         * Constructor Resources(AssetManager, DisplayMetrics, Configuration), used to build a
         * Resources object over the APK's assets.
         */
        private Constructor<?>      resourcesCtor            = null;

        /**
         * Taken from the caller's context, so the APK's strings and drawables resolve for the
         * current screen and locale.
         */
        private DisplayMetrics      displayMetrics           = null;
        private Configuration       configuration            = null;

        /**
         * APK解析器构造函数
         * @param context
         */
        public ApkParser(Context context)
            {
                try
                    {
                        // All lookups share one try block, so the first failure leaves that handle
                        // and every later one null.
                        Class<?> clazPkgPsr = Class.forName("android.content.pm.PackageParser");
                        packageParserCtor = clazPkgPsr.getConstructor(String.class);
                        parsePackageMethod = clazPkgPsr.getDeclaredMethod("parsePackage", File.class, String.class, DisplayMetrics.class, int.class);
                        Class<?> clazPkgPsrPkg = Class.forName("android.content.pm.PackageParser$Package");
                        // The nested Package class is looked up only as the parameter type of
                        // collectCertificates.
                        collectCertificatesMethod = clazPkgPsr.getDeclaredMethod("collectCertificates", clazPkgPsrPkg, int.class);

                        Class<?> clazAssMgr = Class.forName("android.content.res.AssetManager");
                        // A null parameter array selects the no-argument constructor.
                        assetManagerCtor = clazAssMgr.getConstructor((Class<?>[])null);
                        addAssetPathMethod = clazAssMgr.getDeclaredMethod("addAssetPath", String.class);

                        Resources res = context.getResources();
                        displayMetrics = res.getDisplayMetrics();
                        configuration = res.getConfiguration();
                        // Parameter types come from the runtime classes of the metrics and
                        // configuration objects; if either is a subclass, getConstructor finds no
                        // match and throws.
                        resourcesCtor = Resources.class.getConstructor(clazAssMgr, displayMetrics.getClass(), configuration.getClass());
                    }
                catch (Exception e)
                    {
                        e.printStackTrace();
                    }
            }

        /**
         * 解析APK
         * @param path APK路径
         * @return APK信息；路径为空或解析器未初始化时返回null
         */
        public final ApkInfo parseApk(String path)
            {
                try
                    {
                        // Any missing handle means the constructor failed, so nothing can be
                        // parsed; a null path also returns null instead of throwing.
                        if (path == null
                                    || packageParserCtor == null
                                    || parsePackageMethod == null
                                    || assetManagerCtor == null
                                    || addAssetPathMethod == null
                                    || resourcesCtor == null)
                            {
                                return null;
                            }
                        // A missing file leaves as FileNotFoundException, passed through
                        // rethrowUnchecked even though the method declares no checked exceptions.
                        if(!new File(path).exists())
                            {
                                throw new FileNotFoundException();
                            }
                        ApkInfo apkInfo = null;
                        try
                            {
                                apkInfo = new ApkInfo();
                                // The same path is given to the parser's constructor and again to
                                // parsePackage as both the File and the path string.
                                Object packageParser = packageParserCtor.newInstance(path);
                                DisplayMetrics metrics = new DisplayMetrics();
                                // Fresh default metrics are used for parsing; the stored
                                // displayMetrics are used only for building Resources below.
                                metrics.setToDefaults();
                                // pkg is the parsed package object; its fields are read by name
                                // below, and getDeclaredField throws NoSuchFieldException for any
                                // name that is absent.
                                Object pkg = parsePackageMethod.invoke(packageParser, new File(path), path, metrics, 0);
                                ApplicationInfo info = (ApplicationInfo) pkg.getClass().getDeclaredField("applicationInfo").get(pkg);

                                // An empty AssetManager gets the APK as its only asset path, so
                                // ids from the parsed ApplicationInfo resolve inside the APK.
                                Object assetMg = assetManagerCtor.newInstance((Object[])null);
                                addAssetPathMethod.invoke(assetMg, path);
                                Resources res = (Resources) resourcesCtor.newInstance(assetMg, displayMetrics, configuration);

                                // Label order: a literal label wins, then the labelRes string
                                // trimmed, then info.name, then the package name; for example,
                                // labelRes set but resolving to null with no name gives the
                                // package name.
                                if (info.nonLocalizedLabel != null)
                                    {
                                        apkInfo.label = info.nonLocalizedLabel.toString();
                                    }
                                else if (info.labelRes != 0)
                                    {
                                        CharSequence charSequence = res.getText(info.labelRes);
                                        if (charSequence != null)
                                            {
                                                apkInfo.label = charSequence.toString().trim();
                                            }
                                        else if (info.name != null)
                                            {
                                                apkInfo.label = info.name;
                                            }
                                        else
                                            {
                                                apkInfo.label = info.packageName;
                                            }
                                    }
                                else if(info.name != null)
                                    {
                                        apkInfo.label = info.name;
                                    }
                                else
                                    {
                                        apkInfo.label = info.packageName;
                                    }

                                // An icon id of 0 means the APK declares no icon, so the
                                // platform's default app icon is loaded instead.
                                if (info.icon != 0)
                                    {
                                        apkInfo.icon = res.getDrawable(info.icon);
                                    }
                                else
                                    {
                                        apkInfo.icon = res.getDrawable(android.R.drawable.sym_def_app_icon);
                                    }

                                apkInfo.packageName = info.packageName;
                                apkInfo.versionName = (String) pkg.getClass().getDeclaredField("mVersionName").get(pkg);
                                apkInfo.versionCode = (Integer) pkg.getClass().getDeclaredField("mVersionCode").get(pkg);

                                // mSignatures is read only after collectCertificates has run on
                                // the same package object, so these two steps must keep their
                                // order.
                                collectCertificatesMethod.invoke(packageParser, pkg, PackageManager.GET_SIGNATURES);

                                apkInfo.signatures = (Signature[]) pkg.getClass().getDeclaredField("mSignatures").get(pkg);
                            }
                        catch (Exception e)
                            {
                                throw e;
                            }

                        return apkInfo;
                    }
                catch (Throwable t)
                    {
                        // Every throwable, checked ones from reflection included, leaves through
                        // rethrowUnchecked unchanged and unwrapped.
                        throw rethrowUnchecked(t);
                    }
            }

        /**
         * 不声明受检异常而原样抛出
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown)
            throws T
            {
                // The cast to T is unchecked and erased, so the original throwable is thrown as
                // is; the RuntimeException return type only lets callers write throw, and nothing
                // is ever returned.
                throw (T) thrown;
            }
    }

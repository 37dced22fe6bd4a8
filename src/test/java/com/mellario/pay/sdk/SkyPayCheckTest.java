package com.mellario.pay.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.mellario.pay.stub.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Jobs 19 and 20: the plug-in APK check against StubServer's update part, and the stored status. */
@RunWith(RobolectricTestRunner.class)
public class SkyPayCheckTest {
    private static final String PLUGINS = "Android/data/com.mellario.pay.app/plugins/";

    private Application app;
    private StubServer stub;
    private byte[] apk;
    private File sd;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        sd = Environment.getExternalStorageDirectory();
        room(100, 100);
        stub = StubServer.start(0);
        stub.useAsProxy();
        apk = new byte[30000];
        new Random(7).nextBytes(apk);
        File file = new File(app.getCacheDir(), "plugin.apk");
        Files.write(file.toPath(), apk);
        stub.setApk(file);
    }

    @After
    public void tearDown() {
        if (stub != null) {
            stub.stop();
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** free blocks (4 KB each) on the SD card and in the data folder */
    private void room(int sdBlocks, int dataBlocks) {
        ShadowStatFs.registerStats(sd, sdBlocks, sdBlocks, sdBlocks);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), dataBlocks, dataBlocks, dataBlocks);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** a connectivity change reaches the manifest's receiver; the service it starts runs to its end */
    private ServiceController<SkyPayCheckService> check() throws Exception {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SkyPayCheckService.class.getName(), started.getComponent().getClassName());
        ServiceController<SkyPayCheckService> service = Robolectric.buildService(SkyPayCheckService.class, started)
                .create().startCommand(0, 1);
        for (int i = 0; i < 400 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("check ended", shadowOf(service.get()).isStoppedBySelf());
        idle();
        return service;
    }

    private List<Long> extras(String action, String key) {
        List<Long> values = new ArrayList<Long>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                values.add(((Number) intent.getExtras().get(key)).longValue());
            }
        }
        return values;
    }

    private List<Long> statuses() {
        return extras("set_apk_status", "apk_status_key");
    }

    private File lock() {
        return new File(sd, PLUGINS + "check.lock");
    }

    @Test
    public void job19_downloadsToSdCardThenStopsForToday() throws Exception {
        check();
        assertEquals(Arrays.asList(1L, 4L, 6L), statuses());
        assertArrayEquals(apk, Files.readAllBytes(new File(sd, PLUGINS + "skymobipay.apk").toPath()));
        List<Long> percents = extras("update_percent_action", "update_percent_key");
        assertEquals(Long.valueOf(100), percents.get(percents.size() - 1));
        assertFalse(lock().exists());
        assertEquals(6, SkyPayChecker.getApkStatus(app));

        check(); // today's status 6: nothing more
        assertEquals(3, statuses().size());
    }

    @Test
    public void job19_cardTooSmall_downloadsToFilesDir() throws Exception {
        room(1, 100);
        check();
        assertEquals(Arrays.asList(1L, 4L, 6L), statuses());
        assertArrayEquals(apk, Files.readAllBytes(new File(app.getFilesDir(), "skymobipay.apk").toPath()));
    }

    @Test
    public void job19_noAnswer_status2() throws Exception {
        stub.stop();
        stub = null;
        check();
        assertEquals(Arrays.asList(1L, 2L), statuses());
        assertFalse(lock().exists());
    }

    @Test
    public void job19_wrongMd5_status5() throws Exception {
        // StubServer reads its file anew for check.do and for the download: this one reads
        // differently each time (same size), so check.do's MD5 does not fit the download
        stub.setApk(new File("/proc/sys/kernel/random/uuid"));
        check();
        assertEquals(Arrays.asList(1L, 4L, 5L), statuses());
        assertFalse(lock().exists());
    }

    @Test
    public void job19_noRoom_status3() throws Exception {
        room(1, 1);
        check();
        assertEquals(Arrays.asList(1L, 3L), statuses());
        assertFalse(lock().exists());
    }

    @Test
    public void job19_lockHeld_stopsAtOnce() throws Exception {
        assertTrue(SkyPayChecker.createCheckLockFile());
        check();
        assertEquals(0, statuses().size());
        assertTrue(lock().exists());
    }

    @Test
    public void job19_networkLost_removesLockAndStopsCheck() {
        SkyPayCheckService service = Robolectric.buildService(SkyPayCheckService.class).create().get();
        assertTrue(SkyPayChecker.createCheckLockFile());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(lock().exists());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void job20_statusStoredForToday() {
        SkyPayChecker.sendApkStatusBroadcast(app, 4);
        idle();
        assertEquals(4, SkyPayChecker.getApkStatus(app));

        Intent other = new Intent("set_apk_status").putExtra("apk_status_key", 5).putExtra("app_package_name", "other.app");
        app.sendBroadcast(other);
        idle();
        assertEquals(4, SkyPayChecker.getApkStatus(app)); // another package, no lock file
        SkyPayChecker.createCheckLockFile();
        app.sendBroadcast(other);
        idle();
        assertEquals(5, SkyPayChecker.getApkStatus(app)); // while the lock file exists

        app.getSharedPreferences("skypayapkchecker", 0).edit().putString("date", "2000.01.01").commit();
        assertEquals(0, SkyPayChecker.getApkStatus(app));
    }
}

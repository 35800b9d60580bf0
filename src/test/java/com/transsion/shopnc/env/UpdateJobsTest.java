/*
 * Runs the app through login to Home, checks that the update banner shows version 4.5.7, then taps
 * the update button and waits for exactly one outgoing intent. That intent must be a view action
 * on a content URI from the app's file provider, carry the package MIME type and grant read
 * access. The test then fetches the download endpoint directly and compares those bytes with the
 * file stored at DownLoadService.getApkPath. Finally it registers an installer activity with the
 * shadow package manager, opens the version row in Settings, and expects the update button to be
 * there with no second intent.
 */
package com.transsion.shopnc.env;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.tools.Host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 32: Home finds the server's newer version, downloads it and hands it to the installer; Settings won't install one not signed as the app. */
@RunWith(Host.Runner.class)
@Config(application = Host.App.class)
public class UpdateJobsTest {
    /**
     * The Robolectric application, used both to grant permissions and to reach the shadow package
     * manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Copies the stream in 8192-byte chunks until read returns zero or less, then closes it, so
     * the served and saved files can be compared byte for byte.
     */
    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void theNewerVersionIsDownloadedAndHandedToTheInstallerThroughTheFileProvider() throws Exception {
        // Both storage permissions are granted before the app launches, ahead of the download
        // step.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Host host = new Host();
        host.launch();
        assertTrue(host.screen(), host.waitFor("GuideActivity", 10000));
        host.tap("rl_skip");
        host.type("editText#1", "demo");
        host.type("editText#2", "demo123");
        host.tap("join");
        assertTrue(host.screen(), host.waitFor("HomeActivity", 10000));
        host.waitMs(1000);
        // The coupon window appears only for some logins; backing out of it leaves Home on top
        // before the screen text is read.
        if ("HomeCouponWindow".equals(host.topName())) {
            host.back();
        }
        String screen = host.screen();
        assertTrue(screen, screen.contains("V 4.5.7") && screen.contains("A newer version is ready."));

        host.tap("bt_newupdate");
        // Polls at most 1000 times with 10 ms waits, about 10 s in all, and stops as soon as
        // host.outside holds an entry.
        for (int i = 0; i < 1000 && host.outside.isEmpty(); i++) {
            host.waitMs(10);
        }
        assertEquals(host.screen(), 1, host.outside.size());
        Intent install = host.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(ApiUrl.fileProvider, install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Fetches the download URL directly, so the comparison below holds whatever the endpoint
        // serves.
        byte[] served = read(new URL(ApiUrl.docUrl + "/mobile/index.php?act=version&op=download").openStream());
        File apk = new File(DownLoadService.getApkPath("ug_egatee4.5.7.apk"));
        // The URI's last path segment must equal the stored file's name, here
        // "ug_egatee4.5.7.apk".
        assertEquals(apk.getName(), install.getData().getLastPathSegment());
        assertArrayEquals(served, read(new FileInputStream(apk)));

        // The device's installer takes the package, so only the signature check can refuse it.
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("application/vnd.android.package-archive");
        // With this activity and filter registered, a view intent for the package MIME type now
        // resolves on the shadow device.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, filter);
        ((HomeActivity) host.top()).tabByPos(9);
        host.waitMs(300);
        assertEquals(host.screen(), "SettingActivity", host.topName());
        host.tap("rl_setting_version");
        assertNotNull(host.screen(), host.find("bt_newupdate"));
        // The count stays at 1, so opening the version row in Settings sends no further intent,
        // even though an installer now resolves.
        assertEquals(1, host.outside.size());
    }
}

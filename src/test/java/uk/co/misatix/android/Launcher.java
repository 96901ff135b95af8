package uk.co.misatix.android;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the backend stand-in and the app in its host (Robolectric creates
 * HoopApplication from the manifest and launches the launcher activity), follows the screens
 * that the app opens and prints the one it reaches. An argument is opened as a link.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("hoop.link", args[0]);
        }
        AppHost.startBackend();
        Result result = new JUnitCore().run(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        AppHost.stopBackend();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        String link = System.getProperty("hoop.link");
        Intent intent = link == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        System.out.println(AppHost.describe(AppHost.launch(intent)));
    }
}

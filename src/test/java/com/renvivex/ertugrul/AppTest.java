/*
 * Sets every test up with the API replacement and default settings. It also gives tests shared
 * steps: pumping the main looper until a condition holds, starting Home, opening activities and
 * reading started intents. Further steps tap rows, serve a fixed answer and fake an installed
 * YouTube app.
 */
package com.renvivex.ertugrul;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivex.util.Constant;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * What every test needs: the API replacement on 127.0.0.1, Picasso's provider (the host's part),
 * and the app-wide settings as they are before the start loads them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void setUpApp() {
        String base = ApiServer.start(0);
        Constant.API_URL = base + "api.php";
        Constant.YOUTUBE_API_URL = base + "youtube/v3/";
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The statics go back to the defaults Constant declares, so startHome's wait on
        // arrayListKey shows that the keys came from this test's start.
        Constant.arrayListKey.clear();
        Constant.SAVE_ADS_FULL_ON_OFF = "false";
        Constant.SAVE_ADS_BANNER_ON_OFF = "false";
        Constant.AD_COUNT = 0;
    }

    /**
     * Runs the main looper, a frame at a time, until the condition holds, while AsyncTasks run on
     * their threads.
     */
    static void waitUntil(BooleanSupplier condition) {
        // At most 1000 rounds, each advancing the looper's clock by 20 ms and sleeping 10 ms of
        // real time. That gives about 10 seconds of sleep and 20 seconds of looper time before
        // giving up. A condition that already holds returns at once.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            // The looper runs posted work such as onPostExecute, while the sleep gives the
            // AsyncTask threads real time to finish their requests.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The condition is read once more, so a timeout fails the test with the message "timed
        // out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** MainActivityHome started as the launcher, with the settings and the Home page loaded. */
    static MainActivityHome startHome() {
        MainActivityHome activity = Robolectric.buildActivity(MainActivityHome.class).setup().get();
        RecyclerView channels = activity.findViewById(R.id.rv_channel);
        // Waits on both the settings request and the Home page's channel row.
        waitUntil(() -> !Constant.arrayListKey.isEmpty() && channels.getAdapter() != null && channels.getChildCount() > 0);
        return activity;
    }

    /** The Home page's view; the main pager and the slider share the id viewPager. */
    static View home(MainActivityHome activity) {
        return activity.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** A server on 127.0.0.1 that gives every request the same answer; the test stops it. */
    static HttpServer serve(String answer) throws IOException {
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, and the caller reads it from the returned
        // server.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The length is sent up front, so the body is exactly these bytes.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static Intent nextStarted() {
        // Takes the oldest recorded intent off the queue, or null when none was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A list once the answer has filled it. */
    static RecyclerView loaded(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    static void tapRow(RecyclerView list, int position) {
        // The row must already be laid out, since the view holder is looked up by adapter
        // position.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rootLayout).performClick();
    }

    static void installYouTubeApp() {
        // Registers only a package entry named for the YouTube app, which is enough for code that
        // asks whether it is installed.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.youtube";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(View view) {
        // INVISIBLE and GONE both count as not shown.
        return view.getVisibility() == View.VISIBLE;
    }
}

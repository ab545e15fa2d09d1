/*
 * Runs the app once against a local API replacement and prints what the screens show. The API and
 * YouTube addresses are redirected before MainActivityHome is built, and the test waits for the
 * channel row and the keys to load. It then lays the window out at a fixed size to print its texts
 * and save a PNG. Last, it taps the first channel and waits for that screen's view counts before
 * printing its rows.
 */
package com.renvivex.ertugrul;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivex.util.Constant;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.stream.IntStream;

import apiserver.ApiServer;

/**
 * The start: the API replacement on 127.0.0.1, then MainActivityHome in Robolectric until the Home
 * page has loaded; prints the texts the screen shows and saves target/home.png; then opens the
 * Home page's first channel and prints its video rows with their view counts.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String base = ApiServer.start(0);
        // Both addresses must change before the activity is built, because its pages read them
        // when they send.
        Constant.API_URL = base + "api.php";
        Constant.YOUTUBE_API_URL = base + "youtube/v3/";
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivityHome activity = Robolectric.buildActivity(MainActivityHome.class).setup().get();
        RecyclerView channels = activity.findViewById(R.id.rv_channel);
        // The keys come from the settings answer, so this waits for both that request and the Home
        // page's channel row.
        AppTest.waitUntil(() -> channels.getAdapter() != null && channels.getChildCount() > 0 && !Constant.arrayListKey.isEmpty());
        View root = activity.getWindow().getDecorView();
        // The tree is measured and laid out at exactly 1080 by 2400, the bitmap's size, so every
        // view is drawn at known bounds.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
        System.out.println("=== MainActivityHome: " + activity.getSupportActionBar().getTitle() + ", page "
                + MainActivityHome.viewPager.getAdapter().getPageTitle(MainActivityHome.viewPager.getCurrentItem()) + " ===");
        // Fragment 0 is the Home page, so only its texts are printed here, after the action bar
        // title and page name above.
        print(activity.getSupportFragmentManager().getFragments().get(0).getView());
        Bitmap bitmap = Bitmap.createBitmap(1080, 2400, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== saved target/home.png ===");

        // The first channel of the Home page's row, once each video row shows its view count.
        channels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rootLayout).performClick();
        // The click only records the intent, and the channel screen is built from it here.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChannelListActivity channel = Robolectric.buildActivity(ChannelListActivity.class, intent).setup().get();
        RecyclerView videos = channel.findViewById(R.id.rv_video);
        // Rows without a text_view count as ready. The rest must show a view count, which arrives
        // after the list itself.
        AppTest.waitUntil(() -> videos.getChildCount() > 1 && IntStream.range(0, videos.getChildCount()).allMatch(i -> {
            TextView views = videos.getChildAt(i).findViewById(R.id.text_view);
            return views == null || views.getText().length() > 0;
        }));
        System.out.println("=== ChannelListActivity: " + channel.getSupportActionBar().getTitle() + " ===");
        print(videos);
    }

    private static void print(View view) {
        // Hidden and gone views are skipped together with their whole subtree, and the rest are
        // walked depth first.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

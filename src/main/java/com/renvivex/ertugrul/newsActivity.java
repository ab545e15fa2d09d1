/*
 * Shows four text fields whose contents come live from four paths of a Firebase realtime database,
 * along with a banner ad and a link that opens a chat invite. onCreate wires the views and then
 * attaches one value listener per path, and each listener writes the received string into its own
 * TextView. The listeners are kept in fields so that onDestroy can detach each one from the
 * reference that registered it. Read errors are ignored, so the text keeps its last value.
 */
package com.renvivex.ertugrul;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renvivex.util.BannerAds;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;

public class newsActivity extends AppCompatActivity {
    private Button button;
    Toolbar toolbar;
    /**
     * Each reference pairs by position with a listener field on the next line; onDestroy relies on
     * that pairing.
     */
    private Firebase mRef,mRef1,MustReadTilte,NotificationFire;
    private ValueEventListener mRefListener,mRef1Listener,MustReadTilteListener,NotificationFireListener;
    TextView joingroup;
    /**
     * Latest values received from each path; the screen shows them through the TextViews.
     */
    String mustRead,newnews,mustReadTitle,Notification;
    LinearLayout mAdViewLayout;
    TextView mustread,news,mustreadtitle,NotificationTitle;
    private InterstitialAd interstitialAd1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news);
        joingroup = findViewById(R.id.joinGroup);
        joingroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                join();
            }
        });
        mAdViewLayout = findViewById(R.id.adView);
        // The banner is built with the application context.
        BannerAds.showBannerAds(getApplicationContext(),mAdViewLayout);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Updates");

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        mustread= findViewById(R.id.textwala);
        news=findViewById(R.id.textwala1);
        mustreadtitle = findViewById(R.id.must_read);
        NotificationTitle = findViewById(R.id.notificationTitle);

        // The default app is initialized before FirebaseDatabase.getInstance, which needs it to
        // exist.
        FirebaseApp.initializeApp(this);
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        database.getReference("message");

        mRef = new Firebase("https://news-app-rtdb.example/fixedissues");
        mRef1 = new Firebase("https://news-app-rtdb.example/newnews");
        MustReadTilte = new Firebase("https://news-app-rtdb.example/newstitle");
        NotificationFire = new Firebase("https://news-app-rtdb.example/notification");

        // Each listener fires once with the current value and again on every later change to its
        // path, until the screen is destroyed.
        mRefListener = mRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Runs on the initial read and again on each change, overwriting the shown text.
                mustRead = dataSnapshot.getValue(String.class);
                mustread.setText(mustRead);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        mRef1Listener = mRef1.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Same pattern for the second path: store the value, then show it.
                newnews = dataSnapshot.getValue(String.class);
                news.setText(newnews);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        MustReadTilteListener = MustReadTilte.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Same pattern for the title path.
                mustReadTitle = dataSnapshot.getValue(String.class);
                mustreadtitle.setText(mustReadTitle);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        NotificationFireListener = NotificationFire.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Same pattern for the notification path.
                Notification = dataSnapshot.getValue(String.class);
                NotificationTitle.setText(Notification);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops callbacks from writing into the views of a destroyed activity. Each
        // listener must be removed from the same reference it was added to.
        mRef.removeEventListener(mRefListener);
        mRef1.removeEventListener(mRef1Listener);
        MustReadTilte.removeEventListener(MustReadTilteListener);
        NotificationFire.removeEventListener(NotificationFireListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the invite link in whichever app handles ACTION_VIEW for it. If no app can,
     * startActivity throws ActivityNotFoundException.
     */
    public void join(){
        Uri uri = Uri.parse("https://chat.example/invite-placeholder");
        Intent it = new Intent(Intent.ACTION_VIEW,uri);
        startActivity(it);
    }
}

/*
 * Shows a single channel video built only from launch-intent extras, with no network call: C_NAME
 * as toolbar title and text, C_IMAGE loaded by Picasso, and C_DESC as the description. The play
 * button passes C_V_ID on to ChannelPlayActivity under the lowercase key "id". The toolbar's up
 * arrow acts as back.
 */
package com.renvivex.ertugrul;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.renvivex.player.ChannelPlayActivity;
import com.squareup.picasso.Picasso;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * One channel video from the C_V_ID, C_NAME, C_IMAGE and C_DESC extras; play opens the player.
 */
public class ActivityChannelDetails extends AppCompatActivity {

    Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump before the activity uses it, as every screen here
        // does, so view inflation goes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_details);
        // Final so the click listener can read C_V_ID from it at tap time.
        final Intent intent = getIntent();
        toolbar = findViewById(R.id.toolbar);
        // The title is set before setSupportActionBar so the action bar takes it over when
        // attached.
        toolbar.setTitle(intent.getStringExtra("C_NAME"));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setTitleTextAppearance(this, R.style.RobotoBoldTextAppearance);

        Picasso.get().load(intent.getStringExtra("C_IMAGE")).into((ImageView) findViewById(R.id.image));
        ((TextView) findViewById(R.id.text)).setText(intent.getStringExtra("C_NAME"));
        ((TextView) findViewById(R.id.text_desc)).setText(intent.getStringExtra("C_DESC"));
        Button play = findViewById(R.id.btn_play);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ActivityChannelDetails.this, ChannelPlayActivity.class);
                i.putExtra("id", intent.getStringExtra("C_V_ID"));
                startActivity(i);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like the back button; other items go to the default handling.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

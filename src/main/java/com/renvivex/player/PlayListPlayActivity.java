/*
 * Plays a YouTube playlist from a given start index and adds swipe controls. A vertical drag on
 * the right half of the screen changes the music volume and on the left half the window
 * brightness, each echoed in its own progress view, while a seek bar also drives the music volume.
 * onCreate reads the playlist id and index, starts player setup and preloads a WebView. If setup
 * fails, a dialog and a button swap the layout to that WebView. Back first leaves player
 * fullscreen.
 */
package com.renvivex.player;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.airbnb.lottie.LottieAnimationView;
import com.renvivex.ertugrul.MainActivityHome;
import com.renvivex.ertugrul.R;
import com.renvivex.util.BannerAds;
import com.renvivex.util.Constant;
import com.cj.videoprogressview.LightProgressView;
import com.cj.videoprogressview.VolumeProgressView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogCallback;

public class PlayListPlayActivity extends YouTubeFailureRecoveryActivity {

    /**
     * Playlist id from the "PId" extra, handed to loadPlaylist once the player is ready.
     */
    private String PId;

    AudioManager mAudio;
    YouTubePlayer player;
    /**
     * Start index within the playlist, from the "position" extra. getInt yields 0 when the key is
     * absent.
     */
    private int position;
    GestureDetector mGestureDetector;
    /**
     * Music volume captured at the start of each gesture. The swipe math adds to this base, not to
     * the live level.
     */
    protected int mStreamVolume;
    LightProgressView mLightProgressView;
    LinearLayout mainrel;
    VolumeProgressView mVolumeProgressView;
    /**
     * Window brightness captured at gesture start, in the range 0 to 1, or
     * BRIGHTNESS_OVERRIDE_NONE while the window follows the system setting.
     */
    protected float mBrightness;
    AudioManager mAudioManager;
    Animation rotate;
    Button watchViaWeb;
    LottieAnimationView close;
    private WebView webViewWeb;
    Animation top, bottom;
    ImageView imageView;
    LinearLayout mAdViewLayout;

    private YouTubePlayer youTubePlayer;
    /**
     * Set only by the fullscreen listener registered next to the youTubePlayer assignment, so when
     * it is true youTubePlayer is non-null.
     */
    public boolean isYouTubePlayerFullScreen;
    boolean isFromNotification;
    Intent intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yt_play);




        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor only shows while the window draws system bar backgrounds, so the
            // flag is added first. Both need API 21.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(this.getResources().getColor(R.color.background));
        }


        mAdViewLayout = findViewById(R.id.adView);
        BannerAds.showBannerAds(getApplicationContext(), mAdViewLayout);

        final Bundle extras = getIntent().getExtras();
        // The launcher must pass extras, since getExtras() returns null for an intent without any.
        PId = extras.getString("PId");
        position = extras.getInt("position");


        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_view);
        // Setup is asynchronous, and the result arrives in onInitializationSuccess or
        // onInitializationFailure. Constant.arrayListKey must not be empty here.
        youTubePlayerView.initialize(Constant.arrayListKey.get(0).getKeyName(), this);
        mAudio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        SeekBar sbMusic = findViewById(R.id.music);
        // The seek bar is bound to the same music stream that the volume swipes change.
        initControls(sbMusic, AudioManager.STREAM_MUSIC);
        initView();




        close = findViewById(R.id.closeActivity);
        webViewWeb = findViewById(R.id.webView);
        mainrel = findViewById(R.id.mainRel);
        watchViaWeb = findViewById(R.id.watch_via_web);
        // A WebViewClient keeps page navigation inside this WebView instead of handing links to
        // another app.
        webViewWeb.setWebViewClient(new WebViewClient());
        webViewWeb.getSettings().setJavaScriptEnabled(true);
        // The page starts loading now, before the user switches to the web view.
        webViewWeb.loadUrl("http://pilot.example/");

        watchViaWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hiding mainrel and showing the WebView and close control swaps the screen to web
                // playback. The error dialog runs the same three steps.
                mainrel.setVisibility(View.INVISIBLE);
                webViewWeb.setVisibility(View.VISIBLE);
                close.setVisibility(View.VISIBLE);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayListPlayActivity.this.finish();
            }
        });
    }

    private void initView() {
        mLightProgressView = findViewById(R.id.lpv);
        mVolumeProgressView = findViewById(R.id.vpv);
        mBrightness = PlayerUtils.scanForActivity(this).getWindow().getAttributes().screenBrightness;
        mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        mGestureDetector = new GestureDetector(this, new MyGestureListener());
        // Seeding mStreamVolume here gives the zero slide below a base before any onDown has run.
        mStreamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mBrightness = getWindow().getAttributes().screenBrightness;
        // A zero slide pushes the current levels into both progress views. The window keeps the
        // system brightness until the user swipes.
        if (mBrightness != WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
            slideToChangeBrightness(0);
        }
        slideToChangeVolume(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed. The detector's result
        // is ignored, so the default handling still runs.
        mGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {

        // When isFromNotification is set, back returns to MainActivityHome instead of the normal back step.
        // In both branches, leaving fullscreen comes first.
        if (!isFromNotification) {
            // While fullscreen, a back press only leaves fullscreen and the activity stays.
            if (isYouTubePlayerFullScreen) {
                youTubePlayer.setFullscreen(false);
            } else {
                super.onBackPressed();
            }
        } else {

            if (isYouTubePlayerFullScreen) {
                youTubePlayer.setFullscreen(false);
            } else {
                Intent newIntent = new Intent(PlayListPlayActivity.this, MainActivityHome.class);
                // CLEAR_TOP reuses an existing MainActivityHome in the task and finishes the
                // activities above it.
                newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(newIntent);
                finish();
            }

        }
    }


    /**
     * Chooses each gesture's mode once, on its first scroll, and then maps the total vertical drag
     * since the down event to a brightness or volume level.
     */
    protected class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * mFirstTouch is true from onDown until the first scroll. The two mode flags exclude each
         * other and are reset on every down.
         */
        private boolean mFirstTouch;
        private boolean mChangeVolume;
        private boolean mChangeBrightness;

        @Override
        public boolean onDown(MotionEvent e) {
            // Capturing the base levels at the down event makes each scroll absolute from the
            // gesture start, so repeated onScroll calls do not compound.
            mStreamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mBrightness = getWindow().getAttributes().screenBrightness;
            mFirstTouch = true;
            mChangeBrightness = false;
            mChangeVolume = false;
            // Returning true here lets the detector go on to report the later scroll events of
            // this gesture.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // The detector can pass a null start event, in which case the scroll is ignored.
            if (e1 == null || e2 == null) return false;
            float mOldY = e1.getY();
            float y = e2.getY();
            float mNewX = e2.getX();
            // slop is the total vertical drag since the down event and is negative when moving up.
            // The calls below flip its sign so that an upward drag raises the level.
            float slop = y - mOldY;

            // A vertical swipe on the right half changes volume, on the left half brightness
            if (mFirstTouch) {
                // If the first step is mostly horizontal, neither flag is set and the rest of the
                // gesture changes nothing.
                if (Math.abs(distanceX) < Math.abs(distanceY)) {
                    if (mNewX > PlayerUtils.getScreenWidth(PlayListPlayActivity.this, true) / 2) {
                        mChangeVolume = true;
                    } else {
                        mChangeBrightness = true;
                    }
                }
                mFirstTouch = false;
            }

            if (mChangeBrightness) {
                slideToChangeBrightness(slop * -1.0f);
            } else if (mChangeVolume) {
                slideToChangeVolume(slop * -1.0f);
            }

            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Double taps are consumed with no action.
            return true;
        }
    }

    /**
     * A drag of half the screen height shifts brightness by 1.0 from the level captured at onDown.
     * For example, with height 2000 and base 0.3, an upward drag of 500 px gives 1000/2000 = 0.5,
     * so brightness becomes 0.8.
     */
    protected void slideToChangeBrightness(float slop) {
        Window window = PlayerUtils.scanForActivity(this).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int height = PlayerUtils.getScreenHeight(getApplicationContext(), false);
        // No override means the window follows the system brightness, so the swipe starts from
        // the midpoint.
        if (mBrightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) mBrightness = 0.5f;
        float percent = (2 * slop) / height + mBrightness;
        // Clamping keeps the value in the 0 to 1 range that the window and the progress view
        // expect, and a long drag pins at an end.
        if (percent < 0) {
            percent = 0;
        } else if (percent > 1.0f) {
            percent = 1.0f;
        }
        mLightProgressView.setProgress(percent);
        lp.screenBrightness = percent;
        // The new brightness applies only once the changed attributes are set back on the window.
        window.setAttributes(lp);
    }

    /**
     * Uses the same scale as brightness, with half the screen height spanning the full range. For
     * example, with max 15, base 5 and height 2000, a 500 px upward drag gives 5 + 0.5 × 15 =
     * 12.5, shown as 12.5/15 and applied as 12 because the cast truncates.
     */
    protected void slideToChangeVolume(float slop) {
        int streamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float height = PlayerUtils.getScreenHeight(getApplicationContext(), false);
        float percent = (2 * slop) / height;
        float volume = mStreamVolume + percent * streamMaxVolume;
        if (volume > streamMaxVolume) {
            volume = streamMaxVolume;
        }
        if (volume < 0) {
            volume = 0;
        }
        mVolumeProgressView.setProgress(volume / streamMaxVolume);
        // Flags of 0 change the volume without the system volume panel or a sound.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volume, 0);
    }


    /**
     * Binds a seek bar to one audio stream. The range runs from 0 to the stream maximum, it starts
     * at the current level, and each progress change sets the stream with a sound cue.
     */
    private void initControls(SeekBar seekBar, final int stream) {
        seekBar.setMax(mAudio.getStreamMaxVolume(stream));
        seekBar.setProgress(mAudio.getStreamVolume(stream));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so programmatic setProgress calls also change the
                // volume.
                mAudio.setStreamVolume(stream, progress, AudioManager.FLAG_PLAY_SOUND);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {

        // On a restored player nothing is assigned, no listener is set and nothing is loaded, so
        // isYouTubePlayerFullScreen stays false.
        if (!wasRestored) {
            player = youTubePlayer;
            this.youTubePlayer = youTubePlayer;
            player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                @Override
                public void onFullscreen(boolean fullscreen) {
                    isYouTubePlayerFullScreen = fullscreen;
                }
            });
            // Starts the playlist at index position, from time 0 ms.
            player.loadPlaylist(PId, position, 0);
        }

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

        // The failure reason is only logged, and the dialog is the same whatever the reason.
        String errorMessage = youTubeInitializationResult.toString();
        Log.d("errorMessage:", errorMessage);
        playerErrorDialog();
        // The button stays as a route to the WebView even when the dialog is skipped or dismissed.
        watchViaWeb.setVisibility(View.VISIBLE);
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }

    /**
     * Shows the dialog only when Constant.GET_SUCCESS_MSG is 0, and any other value skips it.
     */
    public void playerErrorDialog() {


        if (Constant.GET_SUCCESS_MSG == 0) {

            PrettyDialog dialog = new PrettyDialog(this);
            dialog.setTitle(getString(R.string.no_youtube_installed)).setTitleColor(R.color.dialog_text).setMessage("It's looks like you haven't installed or updated YouTube App. Kindly Install or update YouTube app. If you already updated YouTube app So, Click at Watch Via Web Page Button and watch Full HD Video without updating YouTube, It's better way").setMessageColor(R.color.dialog_text).setAnimationEnabled(true).setIcon(R.drawable.pdlg_icon_close, R.color.dialog_color, new PrettyDialogCallback() {
                @Override
                public void onClick() {
                    // The close icon dismisses the dialog and leaves the layout as it is.
                    dialog.dismiss();
                }
            }).addButton(
                    "Update YouTube",
                    R.color.dialog_white_text,
                    R.color.dialog_color,
                    new PrettyDialogCallback() {
                        @Override
                        public void onClick() {
                            dialog.dismiss();
                            // Reuses the intent field. ACTION_VIEW lets the system pick an app for
                            // the address, and this activity stays beneath it.
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.youtube"));
                            startActivity(intent);

                        }
                    })
                    .addButton(
                            "Watch Via Web Page",
                            R.color.dialog_white_text,
                            R.color.dialog_color,
                            new PrettyDialogCallback() {
                                @Override
                                public void onClick() {
                                    // Makes the same swap to the WebView as the watch-via-web
                                    // button, then closes the dialog.
                                    mainrel.setVisibility(View.INVISIBLE);
                                    webViewWeb.setVisibility(View.VISIBLE);
                                    close.setVisibility(View.VISIBLE);

                                    dialog.dismiss();
                                }
                            });
            // A cancelable dialog closes on back or an outside tap with no further action.
            dialog.setCancelable(true);
            dialog.show();
        }
    }


}

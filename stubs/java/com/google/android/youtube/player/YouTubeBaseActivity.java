// Stand-in for the YouTube Android player API: the plain Activity that player screens extend.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}

/*
 * Stand-in for Unity's main activity, the privacy screen's default target. Unity is the host
 * program and is not rebuilt here: this plain activity only becomes the live Unity activity.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}

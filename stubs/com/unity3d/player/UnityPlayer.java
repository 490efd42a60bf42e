/*
 * Stand-in for the Unity engine's player class. Unity is the host program and is not rebuilt
 * here: this holds only the live Unity activity that the plug-ins read.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}

package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the cocos2d-x engine's activity: a plain Activity, so that the game activity's
 * lifecycle runs. No engine, GL view or renderer is here.
 */
public class Cocos2dxActivity extends Activity {
}

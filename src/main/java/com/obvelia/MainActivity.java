/*
 * Hosts the cocos2d-x game: it keeps the screen on, routes volume keys to music, and sets up
 * billing, the Java bridge and analytics in that order, then forwards pause and resume to
 * analytics.
 */
package com.obvelia;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;

import com.obvelia.jni.NativeCallJava;
import com.umeng.analytics.game.UMGameAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MainActivity extends Cocos2dxActivity {

	public static final String PKG_NAME = "com.obvelia.cf2.";
	public static final String ACTION_TOAST = PKG_NAME + "ACTION_TOAST";

	static {
        // Loads the native game library when the class loads, before onCreate runs.
        System.loadLibrary("game");
	}
	
	// ======================== for Activity lifecircle

    @Override
    protected void onCreate(Bundle savedInstanceState){
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

    	// Must come before NativeCallJava.init, which reads the billing SDK's music setting.
    	GameInterface.initializeApp(this);
		
        NativeCallJava.init(this);
        
        UMGameAgent.setDebugMode(false);
        UMGameAgent.init(this);
    }
    
	public void onPause() {
		super.onPause();
		UMGameAgent.onPause(this);
	}
	
	public void onResume() {
        super.onResume();
        UMGameAgent.onResume(this);
    }
}

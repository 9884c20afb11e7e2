/*
 * Screen with no title bar or layout that stops the ringing music through MediaService and
 * finishes itself at once.
 */
package com.renlafen.chinesecal.activity.remind;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.renlafen.chinesecal.service.MediaService;

/**
 * 关闭铃声的页面
 */
public class MeidaClose extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MediaService.stopMusic();
	    finish();
	}
}

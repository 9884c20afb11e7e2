/*
 * Shows a social page in a WebView with JavaScript enabled. It picks the Weibo page when the
 * default locale's country is CN or TW, and the Twitter page otherwise. Pausing the screen applies
 * the slide-right animation.
 */
package com.renlafen.chinesecal.activity.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.renlafen.chinesecal.R;

import java.util.Locale;

public class Sinaweibo extends Activity {
	private WebView webView;
	/**
	 * Read once when the activity is constructed, so a locale change while it is open does not
	 * change the page choice.
	 */
	private Locale locale = Locale.getDefault();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 不显示标题
		setContentView(R.layout.sinazhichi);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		if (locale.getCountry().equals("CN") || locale.getCountry().equals("TW")) {
			webView.loadUrl("http://www.weibo.com/calendarapp");
		} else
			webView.loadUrl("http://twitter.com/calendarapp");
		webView.setWebViewClient(new MoreWebViewClient(this, (byte) 0));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause, including when another activity covers this one, not only when
		// leaving.
		overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
	}

}

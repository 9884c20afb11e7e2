/*
 * Tool box page with a four-column grid of tool entries and a web view whose downloads go to
 * ToolDownloadListener. onCreate builds the tool name list and hands it to ToolDetailAdapter. It
 * then wires grid clicks to ToolItemClickListener and the back button to ToolFinishClickListener.
 * checkPackageInstalled records in packageInstalled whether a package could be found, for code
 * that reads the flag afterwards.
 */
package com.renlafen.chinesecal.activity.tool;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.activity.CalendarUtil;
import com.renlafen.chinesecal.adapter.ToolDetailAdapter;

/*
 * 工具箱对应的页面
 */
public class ToolBox extends Activity {
    WebView webView;
    /**
     * Result of the last checkPackageInstalled call; it stays true until a check fails.
     */
    boolean packageInstalled = true;
    private String[] toolNames;
    private GridView gridView;
    private ToolDetailAdapter adapter;
    private Button backButton;

    private int screenWidth = 0;

    /**
     * Sets packageInstalled to false when the package manager throws NameNotFoundException and
     * leaves info null, and to true otherwise. Each call overwrites the previous result.
     */
    public final void checkPackageInstalled(String packageName) {
        PackageInfo info = null;

        try {
            info = getPackageManager().getPackageInfo(packageName, 0);
        } catch (NameNotFoundException e1) {
            e1.printStackTrace();
        }

        if (info == null) {
            packageInstalled = false;
        } else {
            packageInstalled = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature request after the content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Display width in pixels, used below for the column width.
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        // These four entries become the grid cells in this order, so any click handling by
        // position depends on it.
        toolNames = new String[] { getString(R.string.tool_office), getString(R.string.app_clock), getString(R.string.system_info), getString(R.string.sym_speed) };

        setContentView(R.layout.toolbox);

        gridView = (GridView) findViewById(R.id.tool_cal_btu);
        adapter = new ToolDetailAdapter(this, toolNames);
        webView = (WebView) findViewById(R.id.web);
        webView.setDownloadListener(new ToolDownloadListener(this));

        backButton = (Button) findViewById(R.id.tool_back);

        gridView.setAdapter(adapter);
        // A quarter of the screen width minus what CalendarUtil.dipToPx returns for 30; for
        // example, 720 px gives 180 px before the subtraction.
        gridView.setColumnWidth(screenWidth / 4 - CalendarUtil.dipToPx(this, 30.0F));

        gridView.setOnItemClickListener(new ToolItemClickListener(this));
        backButton.setOnClickListener(new ToolFinishClickListener(this));

    }

    /**
     * Back finishes the page with the slide-out animation; other keys keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            super.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
            // Returning true consumes Back, so the default handling is skipped.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

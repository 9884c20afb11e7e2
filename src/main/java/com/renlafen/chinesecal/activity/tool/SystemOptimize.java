/*
 * Memory cleanup page built around an arc progress bar. onCreate starts a MemoryMonitorTask thread
 * that refreshes the usage display every second while running is true. The optimize button kills
 * background apps; if enough memory came back, it clears running and starts OptimizeProgressTask
 * to animate the drop. That task then messages resultHandler, which sets running again and starts
 * a new monitor. tickCount, freedPercent and freedMemory carry the countdown, the animation start
 * and the freed amount between these classes.
 */
package com.renlafen.chinesecal.activity.tool;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.widget.ArcProgressBar;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/*
 * 更多中的系统优化，主要功能为清理后台运行程序
 */
public class SystemOptimize extends Activity {

    ArcProgressBar progressBar;
    TextView detailText;
    private Button optimizeButton, backButton;
    /**
     * Loop condition of the monitor thread; back, destroy and a successful cleanup all clear it.
     */
    boolean running = true;
    /**
     * 0 means idle, a click sets -1, and positive values count monitor ticks until the detail text
     * is blanked.
     */
    int tickCount = 0;
    /**
     * Used percent measured just before killBackgroundApps, which is where the animation starts.
     */
    float freedPercent = 0;
    long freedMemory = 0;
    private Thread workerThread;
    long totalMemory; //总内存
    TextView memoryUsedText, memoryFreeText;
    /**
     * Created along with the activity, so its messages are handled on the main thread.
     */
    Handler resultHandler = new OptimizeResultHandler(this);

    /**
     * 获取可用内存
     * 
     * @return 返回的单位是Mb
     */
    long getAvailableMemoryMb() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

        activityManager.getMemoryInfo(memoryInfo);

        return memoryInfo.availMem / (1024 * 1024);
    }

    /**
     * Reads MemTotal from /proc/meminfo in kB, shifts it to bytes and divides down to MB, so
     * 2048000 kB gives 2000. It returns 0 if the file cannot be read.
     */
    static long getTotalMemory() {
        long totalMem = 0;
        String str = null;

        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader reader = new BufferedReader(fileReader, 8192);
            str = reader.readLine();
            str = str.split("\\s+")[1];
            totalMem = (long) Integer.valueOf(str).intValue() << 10;
            reader.close();
        } catch (IOException e) {
        }

        long result = (long) (totalMem / (1024 * 1024));
        return result;
    }

    //清理后以动画显示内存占用的变化
    final void animateProgress() {
        // Runs off the UI thread because the animation sleeps 200 ms per step.
        Thread animThread = new Thread(new OptimizeProgressTask(this));
        animThread.start();
    }

    final void startMonitor() {
        // Each call starts a new thread, which only loops while running is true, so callers set
        // the flag first.
        workerThread = new Thread(new MemoryMonitorTask(this));
        workerThread.start();
    }

    final void killBackgroundApps() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcs = activityManager.getRunningAppProcesses();
        // When getRunningAppProcesses returns null, the cleanup is skipped.
        if (appProcs != null) {
            String[] pkgs = null;
            for (int ix = 0; ix < appProcs.size(); ix++) {
                RunningAppProcessInfo appProcInfo = appProcs.get(ix);

                // Processes whose names contain any of these three substrings are left running,
                // including this app's own.
                if (appProcInfo.processName.indexOf("chinesecal") >= 0) continue;

                if (appProcInfo.processName.indexOf("com.renlafen.alarmclock") >= 0) continue;

                if (appProcInfo.processName.indexOf("com.renlafen.officeassistant") >= 0) continue;

                pkgs = appProcInfo.pkgList;
                // Requests a background kill for every package hosted in the process.
                for (int pkgx = 0; pkgx < pkgs.length; pkgx++) {
                    activityManager.killBackgroundProcesses(pkgs[pkgx]);
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.more_systemoptimize);

        findViewById(R.id.mem_title);
        progressBar = (ArcProgressBar) findViewById(R.id.circleProgressbar);
        detailText = (TextView) findViewById(R.id.detaildel);
        memoryUsedText = (TextView) findViewById(R.id.memoryuse);
        memoryFreeText = (TextView) findViewById(R.id.memoryfree);
        optimizeButton = (Button) findViewById(R.id.btn_systemoptimize);
        backButton = (Button) findViewById(R.id.mem_back);

        // Starts with a blank detail line, where the optimize result is written later.
        detailText.setText(" ");
        optimizeButton.setOnClickListener(new OptimizeClickListener(this));
        backButton.setOnClickListener(new OptimizeBackListener(this));
        // Monitoring begins as soon as the page is created.
        startMonitor();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the monitor loop, and the interrupt cuts its current sleep short.
        running = false;
        if (workerThread != null) {
            workerThread.interrupt();
            workerThread = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back also stops the monitor before finishing, and the event still reaches the
            // default handling.
            running = false;
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        super.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}

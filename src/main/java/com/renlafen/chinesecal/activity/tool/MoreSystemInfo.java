/*
 * Shows live CPU, memory, storage and network figures. onCreate binds the views and starts a
 * thread running SystemInfoUpdater, which posts a SystemInfoRefresher to the UI thread every
 * second. The refresher calls the static readers and instance helpers here and writes into the
 * package-visible view and value fields. updateDiskInfo and updatePercentages leave their results
 * in fields that the refresher reads right after calling them, and readCpuUsage publishes its
 * result through the static cpuUsage field. The updating flag is the loop's stop signal: onDestroy
 * clears it and interrupts the thread so that the current sleep ends at once.
 */
package com.renlafen.chinesecal.activity.tool;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlafen.chinesecal.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.NumberFormat;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

/*
* 更多中的系统信息,主要用于显示手机内cpu,内存,硬件等基本信息
*/
public class MoreSystemInfo extends Activity {

    /**
     * Loop condition of SystemInfoUpdater; it is read on the worker thread and cleared in
     * onDestroy.
     */
    boolean updating = true;
    private Button backButton;
    private RelativeLayout ramLayout, netLayout;
    TextView cpuUsedText, cpuFreeText,  macText;
    ProgressBar cpuUsedBar, cpuFreeBar;
    private Thread updateThread;
    /**
     * Busy percentage from the last readCpuUsage call, from 0 to 100. It is static, so every
     * instance shares it, and SystemInfoRefresher reads this field instead of the method's return
     * value.
     */
    static int cpuUsage;

    private ConnectivityManager connectivityManager = null;
    /**
     * Captured once in onCreate, so later network changes do not update it; the refresher only
     * checks it for null when deciding whether to show a mobile address.
     */
    NetworkInfo activeNetwork = null;
    TextView wifiIpText, mobileIpText;
    TextView memoryFreeText, memoryUsedText;
    ProgressBar memoryUsedBar, memoryFreeBar;
    TextView diskFreeText, diskUsedText;
    ProgressBar diskUsedBar, diskFreeBar;
    /**
     * Byte counts for the data partition, filled in by updateDiskInfo.
     */
    long diskTotal, diskUsedBytes, diskFreeBytes;
    String diskUsedSize, diskFreeSize;
    /**
     * Formatted by updatePercentages with at most one fractional digit.
     */
    String diskUsedPercent, diskFreePercent;
    String memoryUsedPercent, memoryFreePercent;

    /**
     * Walks the network interfaces in enumeration order and returns the first non-loopback IPv4
     * address as text. It returns null when there is no such address or when the interfaces cannot
     * be listed.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    
                    if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) { return inetAddress.getHostAddress().toString(); }
                    
                }
            }
        } catch (SocketException ex) { Log.e("WifiPreference IpAddress", ex.toString()); }
        return null;
    }

    /**
     * 获取cpu的实时数据
     * 
     * @return
     */
    public static float readCpuUsage() {
        float ret = 0;
        String load;
        try {
            Log.e("", "11111usecpu");
            RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
            // The first line of /proc/stat begins with "cpu" followed by two spaces, so a
            // single-space split leaves an empty token at index 1. The counters then start at
            // index 2: user, nice, system, idle at 5, iowait, irq and softirq.
            String[] cpuInfos = reader.readLine().split(" ");
            long idle1 = Long.parseLong(cpuInfos[5]);
            // Non-idle ticks of the first sample; b1 below is the same sum plus idle, which is the
            // total tick count.
            long cpu1 = Long.parseLong(cpuInfos[2]) + Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4]) + Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[7])
                            + Long.parseLong(cpuInfos[8]);
            long b1 = Long.parseLong(cpuInfos[2]) + Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4]) + Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[7])
                            + Long.parseLong(cpuInfos[8]) + Long.parseLong(cpuInfos[5]);
            try {
                // The second sample is taken about 50 ms later, and usage comes from the
                // difference between the two snapshots.
                Thread.sleep(50);
            } catch (Exception e) {
            }

            // Rewinds so that the same open file yields a fresh first line.
            reader.seek(0);
            load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
            long idle2 = Long.parseLong(cpuInfos[5]);
            long cpu2 = Long.parseLong(cpuInfos[2]) + Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4]) + Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[7])
                            + Long.parseLong(cpuInfos[8]);
            long b2 = Long.parseLong(cpuInfos[2]) + Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4]) + Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[7])
                            + Long.parseLong(cpuInfos[8]) + Long.parseLong(cpuInfos[5]);
            // Busy share of the elapsed ticks. For example, 100 ticks elapsed with 60 of them idle
            // gives 100 * 40 / 100 = 40.
            cpuUsage = (int) (100 * (b2 - b1 - (idle2 - idle1)) / (b2 - b1));
            // The same ratio written as the busy delta over the busy-plus-idle delta; it only
            // feeds the return value, truncated to a whole number.
            ret = (int) (100 * (cpu2 - cpu1) / (cpu2 + idle2 - (idle1 + cpu1)));

        } catch (IOException ex) {
            // On a read failure, cpuUsage keeps its previous value and 0 is returned.
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * 提取总内存
     * 
     * @return
     */
    static long getTotalMemory() {
        long totalMem = 0;
        String str = null;

        try {
            // The first line of /proc/meminfo is the MemTotal entry in kB, and field 1 after
            // splitting on whitespace is its number.
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader reader = new BufferedReader(fileReader, 8192);
            str = reader.readLine();
            str = str.split("\\s+")[1];
            // Shifting left by 10 converts kB to bytes.
            totalMem = (long) Integer.valueOf(str).intValue() << 10;
            reader.close();
        } catch (IOException e) {
        }

        // Converts bytes to MB; for example, 2048000 kB becomes 2097152000 bytes and then 2000 MB.
        // The result is 0 if the file could not be read.
        long result = (long) (totalMem / (1024 * 1024));
        return result;
    }

    /**
     * 获取可用内存
     * 
     * @return 返回的单位是Mb
     */
    long getAvailableMemoryMb() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

        activityManager.getMemoryInfo(memoryInfo);

        // availMem is in bytes, and integer division drops the remainder, so 1.9 MB reports as 1.
        return memoryInfo.availMem / (1024 * 1024);
    }

    String getWifiIp() {
        // Returned unchanged when Wi-Fi is switched off.
        String ipAddress = getString(R.string.info_nonet);
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipadr = wifiInfo.getIpAddress();
            // WifiInfo stores the first octet in the lowest byte, so 0x0101A8C0 prints as
            // 192.168.1.1. The unsigned shift keeps the top octet from turning negative.
            ipAddress = String.format("%d.%d.%d.%d", (ipadr & 0xff), (ipadr >> 8 & 0xff), (ipadr >> 16 & 0xff), (ipadr >>> 24));
        }
        return ipAddress;
    }

    final void finishActivity() {
        this.finish();
    }

    /**
     * type 0 writes the memory pair and type 1 writes the disk pair; any other value changes
     * nothing. The first field of each pair receives freeSpace as a percent of totalSpace and the
     * second receives the remainder, so 500 of 2000 gives 25 and 75.
     */
    final void updatePercentages(long freeSpace, long totalSpace, int type) {
        NumberFormat formater = NumberFormat.getInstance();
        formater.setMaximumFractionDigits(1);
        if (type == 0) {
            memoryUsedPercent = formater.format(((float) freeSpace) / ((float) totalSpace) * 100);
            memoryFreePercent = formater.format(((float) totalSpace - freeSpace) / ((float) totalSpace) * 100);
        } else if (type == 1) {
            diskUsedPercent = formater.format(((float) freeSpace) / ((float) totalSpace) * 100);
            diskFreePercent = formater.format(((float) totalSpace - freeSpace) / ((float) totalSpace) * 100);
        }
    }

    final void updateDiskInfo() {
        // Measures the partition that holds the data directory, multiplying block counts by the
        // block size to get bytes.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long totalBlocks = statFs.getBlockCount();
        long availableBlocks = statFs.getAvailableBlocks();

        diskTotal = totalBlocks * blockSize;
        diskFreeBytes = availableBlocks * blockSize;
        diskUsedBytes = (totalBlocks * blockSize) - (availableBlocks * blockSize);

        Formatter.formatFileSize(this, diskTotal);
        // Human-readable size strings, such as megabytes or gigabytes, for the labels.
        diskUsedSize = Formatter.formatFileSize(this, diskUsedBytes);
        diskFreeSize = Formatter.formatFileSize(this, diskFreeBytes);
    }

    /**
     * The refresher reads this every second for the MAC label.
     */
    public final String getMacAddress2() {
        WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String mac = info.getMacAddress();
        return mac;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, because a window feature request after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.system_info);

        findViewById(R.id.info_title);
        ramLayout = (RelativeLayout) findViewById(R.id.sys_ram);
        ramLayout.setBackgroundColor(Color.rgb(0xFF, 0xFF, 0xFF));
        netLayout = (RelativeLayout) findViewById(R.id.sys_net);
        netLayout.setBackgroundColor(Color.rgb(0xFF, 0xFF, 0xFF));
        connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        activeNetwork = connectivityManager.getActiveNetworkInfo();

        cpuUsedText = (TextView) findViewById(R.id.cpu_used_count);
        cpuUsedBar = (ProgressBar) findViewById(R.id.cpu_used_process);
        cpuFreeText = (TextView) findViewById(R.id.cpu_free_count);
        cpuFreeBar = (ProgressBar) findViewById(R.id.cpu_free_process);

        memoryUsedText = (TextView) findViewById(R.id.memory_used_count);
        memoryUsedBar = (ProgressBar) findViewById(R.id.memory_used_process);
        memoryFreeText = (TextView) findViewById(R.id.memory_free_count);
        memoryFreeBar = (ProgressBar) findViewById(R.id.memory_free_process);

        diskUsedText = (TextView) findViewById(R.id.disk_used_count);
        diskUsedBar = (ProgressBar) findViewById(R.id.disk_used_process);
        diskFreeText = (TextView) findViewById(R.id.disk_free_count);
        diskFreeBar = (ProgressBar) findViewById(R.id.disk_free_process);

        wifiIpText = (TextView) findViewById(R.id.wifi_adr_ip);
        mobileIpText = (TextView) findViewById(R.id.mobile_adr_ip);
        macText = (TextView) findViewById(R.id.mac_adr_ip);
        getTotalMemory();
        // Starts the one-second refresh loop, which keeps running until onDestroy clears updating.
        updateThread = new Thread(new SystemInfoUpdater(this));
        updateThread.start();

        backButton = (Button) findViewById(R.id.systeminfo_back);
        backButton.setOnClickListener(new SystemInfoBackListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared before the interrupt so that, once the sleep is cut short, the loop
        // exits instead of posting another refresh.
        updating = false;
        if (updateThread != null) {
            updateThread.interrupt();
            updateThread = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the page here, and the event is still passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets the slide animation used when this page goes to the background or closes.
        super.overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forces portrait whenever the page resumes in another orientation.
        if(this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

}

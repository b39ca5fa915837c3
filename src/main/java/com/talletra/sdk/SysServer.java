/*
 * Restarts the app through a system alarm and hands a downloaded APK to the system installer, both
 * using the activity read from UnityPlayer.currentActivity when the class loads. doRestart ends
 * the current process, so nothing the caller runs after it executes.
 */
package com.talletra.sdk;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;

public class SysServer {
    private static Activity mActivity = UnityPlayer.currentActivity;

    public static void doRestart(int Ntime)
    {
        // Delays below 50 ms are raised to 50, so 10 becomes 50 while 200 stays 200.
        if(Ntime < 50)  Ntime = 50;
        int pid = android.os.Process.myPid();

        Log.d("Unity", "========restart " + Ntime);
        // 通过闹钟在 Ntime 毫秒后重新启动应用，然后结束当前进程
        Intent mStartActivity = mActivity.getPackageManager().getLaunchIntentForPackage(mActivity.getPackageName());
        PendingIntent mPendingIntent = PendingIntent.getActivity(mActivity, 0,
                mStartActivity, 1);
        AlarmManager mgr = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
        // The alarm is held by the system, so it still fires after the process is killed below.
        // RTC uses wall-clock time and does not wake a sleeping device.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + Ntime, mPendingIntent);
        mActivity.finish();
        android.os.Process.killProcess(pid);

        return;
    }

    public static void InstallAPK(String apkPath)
    {
        Log.d("Unity", "apkPath = " + apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // 查看Android版本，分别处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.d("Unity", "InstallAPK0");
            // 添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Log.d("Unity", "InstallAPK1");
            // 通过FileProvider创建一个content类型的Uri（Android 7.0需要这样的方法跨程序共享文件）
            uri = FileProvider
                    .getUriForFile(
                            mActivity,
                            "com.gartaro.buyu.fileprovider",
                            new File(apkPath));
            Log.d("Unity", "InstallAPK2");
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            Log.d("Unity", "InstallAPK3");
        } else {
            Log.d("Unity", "InstallAPK11");
            // setFlags replaces any earlier flags. Only this older branch adds
            // FLAG_ACTIVITY_NEW_TASK, while the API 24 branch sets only the read grant.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Log.d("Unity", "InstallAPK12");
            uri = Uri.fromFile(new File(apkPath));
            Log.d("Unity", "InstallAPK13");
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            Log.d("Unity", "InstallAPK14");
        }
        Log.d("Unity", "InstallAPK22");
        mActivity.startActivity(intent);
        Log.d("Unity", "InstallAPK23");
    }
}

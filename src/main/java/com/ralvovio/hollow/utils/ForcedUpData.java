/*
 * Downloads an update package and opens the system installer for it. startUpData runs download on
 * its own thread and posts progress and the outcome back to the activity's UI thread. download
 * streams the response to apkFile's path and reports whole percentages. getInstallIntent builds
 * the installer intent that UpdateService also uses.
 */
package com.ralvovio.hollow.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.common.Constant;
import com.ralvovio.hollow.widget.numprogressbar.NumberProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 强制更新：下载安装包（进度显示在 NumberProgressBar 上），下载完成后打开系统安装界面。
 * UpdateService 也用这里的下载和安装。
 */
public class ForcedUpData {

    public interface ProgressListener {
        /** 下载进度 0-100，只在数值变化时回调（在下载线程） */
        void onProgress(int percent);
    }

    /**
     * The bar is reset on the calling thread, so this must be called from the UI thread.
     */
    public static void startUpData(final Activity activity, final NumberProgressBar progressBar, final String url, final String versionName) {
        progressBar.setProgress(0);
        // download blocks, so it runs on a separate named thread instead of the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File apk = apkFile(versionName);
                final boolean ok = download(url, apk, new ProgressListener() {
                    @Override
                    public void onProgress(final int percent) {
                        // Progress arrives on the download thread, so each value is posted to the
                        // UI thread before touching the view.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setProgress(percent);
                            }
                        });
                    }
                });
                // The result is handled on the UI thread: success opens the installer, failure
                // hides the bar and shows a toast.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            installApk(activity, apk);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            ToastUtil.showShortToast(activity.getString(R.string.download_failed));
                        }
                    }
                });
            }
        }, "ForcedUpData").start();
    }

    /**
     * 安装包保存在应用的外部文件目录 Download 下
     */
    public static File apkFile(String versionName) {
        // The same version name always maps to the same file, so a new download overwrites an
        // older one.
        return new File(FilePathUtil.getFilesPath(Environment.DIRECTORY_DOWNLOADS), Constant.APP_NAME + "_" + versionName + ".apk");
    }

    /**
     * 同步下载 url 到 file
     *
     * @return 下载完整返回 true
     */
    public static boolean download(String url, File file, ProgressListener listener) {
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response and its body on every exit path.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body counts as failure; nothing is written in that
            // case.
            if (!response.isSuccessful() || body == null) {
                Log.e("ForcedUpData", "download " + url + ": HTTP " + response.code());
                return false;
            }
            File dir = file.getParentFile();
            if (dir != null) {
                // If the folder cannot be made, opening the output stream throws and the method
                // returns false.
                dir.mkdirs();
            }
            // contentLength is -1 when the server sends no length, so percent stays 0 until the
            // final report.
            long total = body.contentLength();
            long done = 0;
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    // done is a long, so done * 100 cannot overflow; with total 2,000,000 and done
                    // 204,800 this gives 20,480,000 / 2,000,000 = 10.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        listener.onProgress(percent);
                    }
                }
            }
            // Guarantees a final 100 even when the length was unknown or the last chunk rounded
            // below 100.
            if (lastPercent != 100) {
                listener.onProgress(100);
            }
            return true;
        } catch (IOException | IllegalArgumentException e) {
            Log.e("ForcedUpData", "download " + url, e);
            return false;
        }
    }

    /**
     * 打开系统安装界面；7.0 起通过 FileProvider 提供文件
     */
    public static void installApk(Context context, File apk) {
        context.startActivity(getInstallIntent(context, apk));
    }

    public static Intent getInstallIntent(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, Constant.FILE_PROVIDER, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed when the context is not an activity, as in UpdateService.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}

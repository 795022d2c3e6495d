/*
 * Uploads local images to Qiniu storage and reports the stored keys through listener callbacks.
 * instance() holds one UploadManager configured from RetrofitClient.baseUrl(). The batch uploadImg
 * sends paths containing ".gif" as they are and compresses the rest with Luban first, while the
 * single-path uploadImg always compresses. Both build each storage key from the user id, the
 * current time in milliseconds and the file extension. Results arrive only through the listener
 * from the completion handler, never as return values.
 */
package com.ralvovio.hollow.utils;

import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.ralvovio.hollow.base.App;
import com.ralvovio.hollow.entity.ImgIndex;
import com.ralvovio.hollow.interfaxx.UploadFiledListener;
import com.ralvovio.hollow.interfaxx.UploadSortListener;
import com.ralvovio.hollow.retrofit.RetrofitClient;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class QiniuHelper {
    /**
     * Created on the first instance() call and reused by every upload afterwards.
     */
    static UploadManager mUploadManager;

    public static UploadManager instance() {
       Configuration configuration  = new Configuration.Builder()
                .connectTimeout(10)
                .useHttps("https".equals(Uri.parse(RetrofitClient.baseUrl()).getScheme()))
                .responseTimeout(20)
               .zone(new FixedZone(new String[]{Uri.parse(RetrofitClient.baseUrl()).getAuthority()}))
                .build();

       if (mUploadManager == null) {
            mUploadManager = new UploadManager(configuration);
        }
        return mUploadManager;
    }

    /**
     * 上传本地图片
     *
     * @param uid
     * @param paths
     * @param upToken
     * @param uploadFiledListener
     */
    public static void uploadImg(String uid,List<String> paths, String upToken, UploadSortListener uploadFiledListener) {
        // Shared by all upload callbacks of this call. success fires only when its size reaches
        // paths.size(), that is, after every image succeeded. Entries are added in completion
        // order, so the ImgIndex index, not the list position, tells which input each key belongs
        // to. With an empty paths list the loop does nothing and no callback ever fires.
        List<ImgIndex> uploadPath = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            // One ImgIndex per input, captured by that input's callbacks so the index and the
            // returned key end up in the same object.
            final ImgIndex imgIndex = new ImgIndex();
            Log.d("文件路径",paths.get(i));
            // gif 不压缩，直接上传
            if (paths.get(i).contains(".gif")){
                Log.d("文件","不压缩");
                File file = new File(paths.get(i));
                String p = file.toString();
                // Takes everything from the last dot: "/sd/a.b/c.gif" gives ".gif". The ".gif"
                // check above ensures a dot exists.
                String s = p.substring(p.lastIndexOf("."), p.length());
                // With uid "42", i = 2 and ".gif", the key is "42_<millis>_2.gif". The index keeps
                // apart the keys of files queued in the same millisecond.
                String keyPath = uid+"_"+ System.currentTimeMillis()+"_"+i+s;
                Log.i("地址", "path：" + p + "--keyPath:" + keyPath);
                imgIndex.setIndex(i);
                instance().put(file, keyPath, upToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            try {
                                String key1 = response.getString("key");
                                imgIndex.setPath(key1);
                                uploadPath.add(imgIndex);
                                // A failed upload calls filed() and adds nothing, so the count can
                                // no longer reach paths.size() and success is not called. filed()
                                // can run once for each failing image.
                                if (uploadPath.size() == paths.size()) {
                                    uploadFiledListener.success(uploadPath);
                                }
                                Log.d("七牛上传日志", response.getString("key"));
                            } catch (JSONException e) {
                                Log.e("七牛上传日志", "解析失败");
                                uploadFiledListener.filed();
                                e.printStackTrace();
                            }
                        } else {
                            Log.d("七牛上传日志", "上传失败");
                            uploadFiledListener.filed();
                        }
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                    }
                }, null);
            }else{
                Log.d("文件","压缩");
                File file = new File(paths.get(i));
                final int finalI = i;
                // Luban compresses asynchronously into the documents files directory, and files
                // under the 512 threshold of ignoreBy are left as they are. onStart records the
                // index, and onSuccess receives the output file to upload.
                Luban.with(App.getInstance()).load(file)
                        .ignoreBy(512)
                        .setTargetDir(FilePathUtil.getFilesPath(Environment.DIRECTORY_DOCUMENTS))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                imgIndex.setIndex(finalI);
                            }
                            @Override
                            public void onSuccess(File file) {
                                String p = file.toString();
                                // Falls back to ".jpg" when the compressed file's path has no dot.
                                String s = ".jpg";
                                if (p.contains(".")) {
                                    s = p.substring(p.lastIndexOf("."), p.length());
                                }
                                String keyPath = uid+"_"+ System.currentTimeMillis()+"_"+finalI+s;
                                Log.i("地址", "path：" + p + "--keyPath:" + keyPath);
                                instance().put(file, keyPath, upToken, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject response) {
                                        if (info.isOK()) {
                                            try {
                                                String key1 = response.getString("key");
                                                imgIndex.setPath(key1);
                                                uploadPath.add(imgIndex);
                                                if (uploadPath.size() == paths.size()) {
                                                    uploadFiledListener.success(uploadPath);
                                                }
                                                Log.d("七牛上传日志", response.getString("key"));
                                            } catch (JSONException e) {
                                                Log.e("七牛上传日志", "解析失败");
                                                uploadFiledListener.filed();
                                                e.printStackTrace();
                                            }
                                        } else {
                                            Log.d("七牛上传日志", "上传失败");
                                            uploadFiledListener.filed();
                                        }
                                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                                    }
                                }, null);
                            }
                            @Override
                            public void onError(Throwable e) {
                                // A compression error reports failure through filed(). This image
                                // is never added, so success for the batch cannot fire.
                                uploadFiledListener.filed();
                            }
                        }).launch();
            }
        }
    }
    /**
     * 压缩并上传图片
     *
     * @param path
     * @param upToken
     * @return
     */
    public static String uploadImg(String path, String upToken, UploadFiledListener uploadFiledListener) {
        // A null or empty path returns at once and no listener method is called.
        if (StringUtils.isEmpty(path)) {
            return null;
        }
        // Holds at most one key, which success receives as a one-element list.
        List<String> uploadPath = new ArrayList<>();
        File file = new File(path);
        // Uses a lower 256 threshold than the batch method, so smaller files are compressed too.
        Luban.with(App.getInstance()).load(file)
                .ignoreBy(256)
                .setTargetDir(FilePathUtil.getFilesPath(Environment.DIRECTORY_DOCUMENTS))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onSuccess(File file) {
                        String p = file.toString();
                        String s = ".jpg";
                        if (p.contains(".")) {
                            s = p.substring(p.lastIndexOf("."), p.length());
                        }
                        // No index is added, so uid "42" and ".jpg" give "42_<millis>_.jpg", and
                        // two calls in the same millisecond with the same extension build the same
                        // key.
                        String keyPath = PrefserHelperUtil.getUid()+"_" + System.currentTimeMillis() + "_" + s;
                        Log.i("地址", "path：" + p + "--keyPath:" + keyPath);
                        instance().put(file, keyPath, upToken, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.isOK()) {
                                    try {
                                        String key1 = response.getString("key");
                                        uploadPath.add(key1);
                                        uploadFiledListener.success(uploadPath);
                                        Log.d("七牛上传日志", response.getString("key"));
                                    } catch (JSONException e) {
                                        Log.e("七牛上传日志", "解析失败");
                                        uploadFiledListener.filed();
                                        e.printStackTrace();
                                    }
                                } else {
                                    Log.d("七牛上传日志", "上传失败");
                                    uploadFiledListener.filed();
                                }
                                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                            }
                        }, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        uploadFiledListener.filed();
                    }
                }).launch();
        // Always returns null. The uploaded key reaches the caller only through
        // uploadFiledListener.success.
        return null;
    }
}

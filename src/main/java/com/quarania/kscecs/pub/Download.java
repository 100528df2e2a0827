/*
 * Downloads a URL into a local file on a new background thread and tells a listener when the whole
 * response body has been written. The parent directories and an empty target file are created on
 * the caller's thread before the thread starts, so download returns right after that setup. The
 * listener runs on the background thread, and only after an HTTP 200 response has been fully
 * copied. Any other status code, or an IOException, ends the thread with no callback.
 */
package com.quarania.kscecs.pub;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class Download {

    /**
     * Single-method callback, signalled after the response body has been copied into the target
     * file.
     */
    public interface OnDownloadListener {
        /**
         * 下载线程完成
         */
        void onDownloadFinished();
    }

    /**
     * 线程下载
     * @param downloadUrl 下载地址
     * @param targetFilePath 目标地址
     * @param onDownloadListener 监听响应完成
     */
    public static void download(String downloadUrl, String targetFilePath, OnDownloadListener onDownloadListener){
        File targetFile = new File(targetFilePath);
        File parent = targetFile.getParentFile();
        // The results of mkdirs and createNewFile are only logged; a false result or an
        // IOException here does not stop the download thread from starting.
        if (!parent.exists()) {
            Log.d("====DownloadRequest", "创建下载文件夹:" + parent.mkdirs());
        }
        if (!targetFile.exists()) {
            try {
                Log.d("====DownloadRequest", "创建下载文件:" + targetFile.createNewFile());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //开启子线程下载线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(downloadUrl);
                    HttpURLConnection http = (HttpURLConnection) url.openConnection();
                    // The 5 s limit covers only establishing the connection; reads use the
                    // connection's default read timeout.
                    http.setConnectTimeout(5 * 1000);  //设置下载的超时时间
                    http.setRequestMethod("GET");         //设置下载方式：GET方式
                    //获取返回码
                    Log.i("ResponseCode", "prepare");
                    Log.i("ResponseCode", "" + http.getResponseCode());
                    if (http.getResponseCode() == HttpURLConnection.HTTP_OK)   //如果返回码为200
                    {
                        // Mode rwd writes file content synchronously to the device; setLength(0)
                        // then truncates any old content, so a shorter new download leaves no
                        // stale tail bytes.
                        RandomAccessFile raf = new RandomAccessFile(targetFilePath, "rwd");
                        InputStream inputStream = null;
                        try {
                            raf.setLength(0);
                            //连接输入流，写入到文件
                            inputStream = http.getInputStream();
                            Log.i("ResponseCode", "" + inputStream.toString().length());
                            byte[] bs = new byte[1024];
                            int len;
                            // read returns -1 at end of stream; each chunk is written with its
                            // actual length, so a short final read of 300 bytes writes exactly
                            // 300.
                            while ((len = inputStream.read(bs)) > 0) {
                                raf.write(bs, 0, len);
                            }
                        } finally {
                            // The nested finally closes the file even if closing the stream
                            // throws; that exception still reaches the outer catch and skips the
                            // listener.
                            try {
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                            } finally {
                                raf.close();
                            }
                        }
                        Log.e("======", "下载完成:" + targetFilePath);
                        // Runs on the download thread, not the UI thread, so a listener that
                        // touches views has to post back to the main thread itself.
                        if (onDownloadListener != null) {
                            onDownloadListener.onDownloadFinished();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}

/*
 * Downloads a file from a URL into a ".downloadTmp" file beside the target path, splits it into
 * byte ranges fetched by parallel threads, and renames it to the target once every part is
 * complete. The static maps hold one DownloadRequest and one list of watchers per URL. download()
 * creates or restarts a request and installs a relay watcher that passes progress, error and
 * finish events to every listener; on error or finish it removes both map entries. Each request
 * first reads the size with a GET, then starts the part threads and a one-second timer. The timer
 * reports the completion rate and stores each part's length in SharedPreferences, so a later start
 * continues from those offsets.
 */
package com.quarania.kscecs.mylibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 文件下载，支持多文件多线程下载
 */
public class DownloadManager {

    /**
     * SharedPreferences file holding, per URL, the comma-separated byte counts each part thread
     * has written.
     */
    private static final String SP_NAME = "download_length_record";
    /**
     * Requests keyed by the URL exactly as the caller passed it; entries are removed only by the
     * relay watcher's onError or onFinish.
     */
    private static Map<String, DownloadRequest> downloadUtilMap = new HashMap<>();
    /**
     * Every watcher registered for a URL; each call to download() for the same URL appends to this
     * one list.
     */
    private static Map<String, ArrayList<DownloadRateWatcher>> listenerMap = new HashMap<>();

    public static DownloadRequest getDownloadRequest(String fileUrl) {
        return downloadUtilMap.get(fileUrl);
    }

    /**
     * Drops the stored part lengths for every URL, so a later start fetches each part from its
     * beginning.
     */
    public static void clearDownloadLengthRecord(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        edit.apply();
    }

    public static boolean contains(String fileUrl) {
        return downloadUtilMap.containsKey(fileUrl);
    }

    /**
     * Returns false both for an unknown URL and for a request that is paused, finished or not yet
     * started.
     */
    public static boolean isDownloading(String fileUrl) {
        DownloadRequest downloadRequest = downloadUtilMap.get(fileUrl);
        if (downloadRequest == null) {
            Log.e("判断是否下载中", "下载进程不存在");
            return false;
        }
        return downloadRequest.state == DownloadRequest.STATE_DOWNLOADING;
    }

    /**
     * Only flips the state and saves lengths; each part thread sees the new state after its next
     * buffer and leaves its read loop.
     */
    public static void pause(String fileUrl) {
        DownloadRequest downloadRequest = downloadUtilMap.get(fileUrl);
        if (downloadRequest == null) {
            Log.e("暂停下载", "下载进程不存在");
            return;
        }
        if (downloadRequest.state == DownloadRequest.STATE_PAUSE) {
            return;
        }
        downloadRequest.pause();
    }

    /**
     * Unlike pause(), this makes no state check before calling download().
     */
    public synchronized static void resume(String fileUrl) {
        DownloadRequest downloadRequest = downloadUtilMap.get(fileUrl);
        if (downloadRequest == null) {
            Log.e("开始下载", "下载进程不存在");
            return;
        }
        downloadRequest.download();
    }

    /**
     * Synchronized with the relay's removal blocks, so looking up, creating and registering for a
     * URL does not interleave with its cleanup. A request that is already downloading only gains a
     * listener; a paused one is started again.
     */
    public synchronized static void download(Context context, final String fileUrl, String targetFilePath, final DownloadRateWatcher downloadRateWatcher) {
        DownloadRequest downloadRequest = downloadUtilMap.get(fileUrl);
        if (downloadRequest == null) {
            downloadRequest = new DownloadRequest(context, fileUrl, targetFilePath);
            // download() probes the size on its own thread, so the request is put into the map
            // without waiting for the network.
            downloadRequest.download();
            downloadUtilMap.put(fileUrl, downloadRequest);
        }
        if (downloadRequest.state == DownloadRequest.STATE_PAUSE) {
            downloadRequest.download();
        }

        ArrayList<DownloadRateWatcher> listeners = listenerMap.get(fileUrl);
        if (listeners == null) {
            listeners = new ArrayList<>();
            listenerMap.put(fileUrl, listeners);
        }
        listeners.add(downloadRateWatcher);

        // Each call replaces the request's relay, but every relay reads the shared list for this
        // URL, so all registered watchers still receive events.
        downloadRequest.setDownloadRateWatcher(new DownloadRateWatcher() {
            @Override
            public void onRateChange(float rate) {
                super.onRateChange(rate);
                ArrayList<DownloadRateWatcher> rateWatchers = listenerMap.get(fileUrl);
                if (rateWatchers != null && !rateWatchers.isEmpty()) {
                    for (DownloadRateWatcher rateWatcher : rateWatchers) {
                        rateWatcher.onRateChange(rate);
                    }
                }
            }

            @Override
            public void onError() {
                ArrayList<DownloadRateWatcher> rateWatchers;
                // The entries are removed under the same lock download() holds, so a later
                // download() for this URL builds a fresh request and list; listeners are then
                // called outside the lock.
                synchronized (DownloadManager.class) {
                    downloadUtilMap.remove(fileUrl);
                    rateWatchers = listenerMap.remove(fileUrl);
                }
                if (rateWatchers != null && !rateWatchers.isEmpty()) {
                    for (DownloadRateWatcher rateWatcher : rateWatchers) {
                        rateWatcher.onError();
                    }
                }
            }

            @Override
            public void onFinish(String file) {
                ArrayList<DownloadRateWatcher> rateWatchers;
                synchronized (DownloadManager.class) {
                    downloadUtilMap.remove(fileUrl);
                    rateWatchers = listenerMap.remove(fileUrl);
                }
                if (rateWatchers != null && !rateWatchers.isEmpty()) {
                    for (DownloadRateWatcher rateWatcher : rateWatchers) {
                        rateWatcher.onFinish(file);
                    }
                }
            }
        });
    }

    /**
     * lastRate lets the timer call onRateChange only when the rate differs from the last one
     * reported; it starts at 0, so a rate of 0 is never reported.
     */
    public static abstract class DownloadRateWatcher {

        private float lastRate = 0;

        public void onRateChange(float rate) {
        }


        public abstract void onError();

        public abstract void onFinish(String file);
    }

    /**
     * STATE_DEFAULT lasts until download() sets DOWNLOADING; pause() sets PAUSE, and only
     * finishDownload() sets FINISHED. Part threads and the timer read this state.
     */
    private static class DownloadRequest {
        static final int STATE_DEFAULT = 0;
        static final int STATE_DOWNLOADING = 1;
        static final int STATE_PAUSE = 2;
        static final int STATE_FINISHED = 3;
        private Context applicationContext;

        private final String fileUrl;
        private final String targetFilePath;
        private final String tmpFileTail;
        private int state = STATE_DEFAULT;

        private int threadNum;  //线程数量
        private int fileSize;//下载文件大小
        private DownThread[] threads;//下载线程数组
        private int finishedThreadNum;//已完成线程数量

        private DownloadRateWatcher downloadRateWatcher;
        private Timer timer;

        /**
         * Creates the parent folder and an empty temporary file up front; a failure to create them
         * is only logged.
         */
        DownloadRequest(Context context, String fileUrl, String targetFilePath) {
            this.applicationContext = context;
            // Only this copy has backslashes turned into forward slashes; the map key stays the
            // caller's string.
            this.fileUrl = fileUrl.replace("\\", "/");
            this.targetFilePath = targetFilePath;
            this.tmpFileTail = ".downloadTmp";
            File tmpDownFile = new File(targetFilePath + tmpFileTail);
            File parentFile = tmpDownFile.getParentFile();
            if (!parentFile.exists()) {
                Log.d("====DownloadRequest", "创建下载文件夹:" + parentFile.mkdirs());
            }
            if (!tmpDownFile.exists()) {
                try {
                    Log.d("====DownloadRequest", "创建下载文件:" + tmpDownFile.createNewFile());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns threadNum entries, so threadNum must already be set. Missing stored entries stay
         * 0 and extra ones are ignored: stored "100,50" with 5 threads gives [100, 50, 0, 0, 0].
         */
        private int[] getDownloadedLengths() {
            int[] lengths = new int[threadNum];
            SharedPreferences sp = applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            String lengthsStr = sp.getString(getLengthParamName(), "");
            if (!TextUtils.isEmpty(lengthsStr)) {
                String[] lengthStr = lengthsStr.split(",");
                for (int i = 0; i < lengths.length && i < lengthStr.length; i++) {
                    lengths[i] = Integer.parseInt(lengthStr[i]);
                }
            }

            Log.d("======获取下载进度", getLengthParamName() + "------------lengths:" + Arrays.toString(lengths));
            return lengths;
        }

        /**
         * Writes one count per part, using 0 for a part whose thread does not exist yet, for
         * example "100,50,0".
         */
        private void saveDownloadedLengths() {
            StringBuilder lengthsBuilder = new StringBuilder();
            for (int i = 0; i < threadNum; i++) {
                lengthsBuilder.append(threads[i] == null ? 0 : threads[i].length);
                lengthsBuilder.append(i == threadNum - 1 ? "" : ",");
            }
            SharedPreferences sp = applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString(getLengthParamName(), lengthsBuilder.toString());
            edit.apply();
            Log.d("======保存下载进度", getLengthParamName() + "------------lengths:" + lengthsBuilder.toString());
        }

        private String getLengthParamName() {
            return "lengths-" + this.fileUrl.replace("\\", "").replace("/", "");
        }

        /**
         * The state is set before the probe thread starts, so startDownload() sees DOWNLOADING
         * unless pause() runs in between.
         */
        void download() {
            state = STATE_DOWNLOADING;

            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        URL url = new URL(fileUrl);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.setConnectTimeout(5000);
                        connection.setRequestMethod("GET");
                        // 设置请求报文头
                        connection.setRequestProperty("Accept-Encoding", "identity");
                        connection.setRequestProperty("Accept-Language", "zh-CN");
                        connection.setRequestProperty("Charset", "UTF-8");
                        connection.setRequestProperty("Connection", "Keep-Alive");
                        // getContentLength() returns -1 when the length is unknown or does not fit
                        // in an int; startDownload() turns that into an error.
                        fileSize = connection.getContentLength();
                        connection.disconnect();
                        Log.d("下载文件信息", "大小：" + fileSize + "--地址信息：" + url.toString());
                        startDownload();
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (downloadRateWatcher != null) {
                            downloadRateWatcher.onError();
                        }
                    }
                }
            }.start();

        }

        private void startDownload() {
            // A size of 0 or below, including the -1 returned when the server sends no
            // Content-Length, ends the download here as an error, so listeners are told and the
            // URL can be asked for again.
            if (fileSize <= 0) {
                if (downloadRateWatcher != null) {
                    downloadRateWatcher.onError();
                }
                return;
            }
            // A pause during the size probe stops the start here without notifying anyone.
            if (state != STATE_DOWNLOADING) {
                return;
            }
            //根据文件大小设置线程数量
            if (fileSize < 1024 * 100) {
                threadNum = 1;
            } else if (fileSize < 1024 * 1024 * 1) {
                threadNum = 2;
            } else {
                threadNum = 5;
            }
            // finishedThreadNum is reset on every start, because each part thread increments it
            // once per run.
            threads = new DownThread[threadNum];
            finishedThreadNum = 0;

            new Thread() {
                @Override
                public void run() {
                    super.run();
                    RandomAccessFile file = null;
                    try {
                        // Adding 1 makes the parts cover the whole file. For 3,000,000 bytes and 5
                        // threads, partSize is 600,001 and the last part starts at 2,400,004, so
                        // its range reaches past the end and completion is measured against
                        // fileSize.
                        int partSize = fileSize / threadNum + 1;
                        Log.d("开始下载", "======>>>" + "fileSize:" + fileSize + "--" + "partSize:" + partSize + "--fileUrl:" + fileUrl);
                        // Preallocating the full length lets each part thread seek straight into
                        // its own region; "rwd" writes content through to storage on every write.
                        file = new RandomAccessFile(targetFilePath + tmpFileTail, "rwd");
                        file.setLength(fileSize);//文件大小
                        file.close();
                        int[] lengths = getDownloadedLengths();
                        if (lengths == null || lengths.length != threadNum) {
                            lengths = new int[threadNum];
                        }
                        for (int i = 0; i < threadNum; i++) {
                            int startPos = i * partSize;
                            // Each thread gets the temporary path and its stored count, so it
                            // continues at startPos plus that count.
                            threads[i] = new DownThread(startPos, partSize, targetFilePath + tmpFileTail, lengths[i]);
                            threads[i].start();
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        if (timer != null) {
                            timer.cancel();
                        }
                        if (downloadRateWatcher != null) {
                            downloadRateWatcher.onError();
                        }
                    } finally {
                        if (file != null) {
                            try {
                                file.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }.start();
            // Cancels the timer of an earlier start, so a request has only one reporter.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            // Runs every second after a one-second delay. It keeps saving lengths while paused but
            // reports a rate only when the value changes.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    float rate = getCompleteRate();
                    // Skips a run that starts after the download has finished.
                    if (rate == 1 && state == STATE_FINISHED) {
                        return;
                    }
                    if (downloadRateWatcher != null) {
                        if (rate != downloadRateWatcher.lastRate) {
                            downloadRateWatcher.lastRate = rate;
                            downloadRateWatcher.onRateChange(rate);
                        }
                    }
                    saveDownloadedLengths();
                }
            }, 1000, 1000);
        }

        /**
         * Lengths saved here may miss the buffer a thread is still writing; the timer saves again
         * on its next run.
         */
        private void pause() {
            state = STATE_PAUSE;
            saveDownloadedLengths();
        }

        private void setDownloadRateWatcher(DownloadRateWatcher downloadRateWatcher) {
            this.downloadRateWatcher = downloadRateWatcher;
        }

        /**
         * Sums the part lengths over fileSize: 1,500,000 written of 3,000,000 gives 0.5.
         */
        private float getCompleteRate() {
            int completedLength = 0;
            for (int i = 0; i < threadNum; i++) {
                completedLength += threads[i] == null ? 0 : threads[i].length;
            }
            return completedLength * 1.0f / fileSize;
        }

        /**
         * Removing the stored lengths makes a later download of the same URL start from zero; the
         * relay watcher then clears the map entries.
         */
        private void finishDownload() {
            state = STATE_FINISHED;
            timer.cancel();
            timer.purge();
            applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().remove(getLengthParamName()).apply();
            if (downloadRateWatcher != null) {
                downloadRateWatcher.onFinish(targetFilePath);
            }
        }

        /**
         * targetFilePath here is the temporary path, with ".downloadTmp" at its end.
         */
        private class DownThread extends Thread {

            private final int startPos;
            private final int partSize;
            private final String targetFilePath;
            /**
             * Bytes this part has written, counted from startPos; the timer reads it to compute
             * the rate and to save progress.
             */
            public int length;//每个线程已经下载的长度

            DownThread(int startPos, int partSize, String targetFilePath, int length) {
                this.startPos = startPos;
                this.partSize = partSize;
                this.targetFilePath = targetFilePath;
                this.length = length;
            }

            @Override
            public void run() {
                // A part whose stored length already reaches its end (partSize bytes, or the end of
                // the file) is not fetched again, but it still counts toward finishedThreadNum below.
                if (length + startPos < Math.min(startPos + partSize, fileSize)) { //该线程未完成下载时执行下载
                    HttpURLConnection connection = null;
                    RandomAccessFile file = null;
                    InputStream is = null;
                    try {
                        URL url = new URL(fileUrl);
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setConnectTimeout(5 * 1000);
                        connection.setRequestMethod("GET");
                        connection.setRequestProperty("Accept-Language", "zh-CN");
                        connection.setRequestProperty("Charset", "UTF-8");
                        // Requests from the next unwritten byte to the part's last byte,
                        // inclusive: startPos 600,001 with 1,000 written gives
                        // "bytes=601001-1200001".
                        connection.setRequestProperty("Range", "bytes=" + (startPos + length) + "-" + (startPos + partSize - 1));
                        Log.d("更新下载", "======>>>" + "(startPos + length):" + (startPos + length) + "--" + "(startPos + partSize - 1):" + (startPos + partSize - 1));
                        is = connection.getInputStream();
                        file = new RandomAccessFile(targetFilePath, "rwd");//可以访问文件的任意位置
                        // Seeks to the same offset the range starts at, so the received bytes land
                        // in their place.
                        file.seek(startPos + length);//指定从哪个位置开始写数据
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = is.read(buffer)) > 0) {
                            file.write(buffer, 0, len);
                            length += len;
                            // The check comes after the write and count, so the last buffer read
                            // is kept before a pause stops the loop.
                            if (state != STATE_DOWNLOADING) {
                                break;
                            }
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        // A failure in any part cancels the timer and reports an error, while the
                        // other parts keep running.
                        if (timer != null) {
                            timer.cancel();
                        }
                        if (downloadRateWatcher != null) {
                            downloadRateWatcher.onError();
                        }
                    } finally {
                        if (file != null) {
                            try {
                                file.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                Log.d("更新下载", "======>>>" + "线程下载量:" + length);
                // A part left short by a pause or a failure does not count as finished.
                if (length + startPos < Math.min(startPos + partSize, fileSize)) {
                    return;
                }
                boolean allFinished;
                // Counting happens under the request's lock, so parts finishing together each add
                // exactly one to finishedThreadNum.
                synchronized (DownloadRequest.this) {
                    finishedThreadNum++;
                    allFinished = finishedThreadNum >= threads.length;
                }
                //所有线程完成下载，修改文件名
                if (allFinished) {
                    //下载完成修改文件名后缀
                    String newFileName = targetFilePath.substring(0, targetFilePath.indexOf(tmpFileTail));
                    Log.d("下载完成，修改文件名", "======>>>" + "原文件名:" + targetFilePath + "--新文件名:" + newFileName);
                    // newFileName is the temporary path with ".downloadTmp" removed, which is the
                    // caller's target path.
                    File tmpFile = new File(targetFilePath);
                    boolean result = tmpFile.renameTo(new File(newFileName));
                    Log.d("下载完成，修改文件名", "======>>>" + "修改结果:" + result);
                    if (result) {
                        finishDownload();
                    } else {
                        // A failed rename is tried once more after one second; finishDownload()
                        // runs only if one of the two attempts succeeds.
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                Log.d("重试修改文件名", "======>>>" + "原文件名:" + targetFilePath + "--新文件名:" + newFileName);
                                boolean result = new File(targetFilePath).renameTo(new File(newFileName));
                                Log.d("重试修改文件名", "======>>>" + "修改结果:" + result);
                                if (result) {
                                    finishDownload();
                                }
                            }
                        }, 1000);
                    }
                }
            }
        }
    }
}

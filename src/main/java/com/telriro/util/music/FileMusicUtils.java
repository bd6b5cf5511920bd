/*
 * Finds MP3 files in the downloader's save folder and looks up a stored path by file name. getPath
 * supplies the folder that getAllDataFileName scans, and the Song list that scan builds is what
 * initMusicIsExistence searches. Every Song created here is marked downloaded, with its checked
 * and is_show_del flags cleared. When the downloader's root-path lookup throws
 * NullPointerException, getPath reports the error, sets the downloader up again and answers with
 * an app cache folder instead.
 */
package com.telriro.util.music;

import android.os.Environment;
import android.text.TextUtils;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.telriro.XlzApplication;
import com.telriro.util.SharedPreferencesUtil;

import io.sentry.Sentry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FileMusicUtils {

    /**
     * Returns an empty list only when getPath gives null. Otherwise each regular file whose name
     * contains ".mp3" and not ".temp" becomes one Song. Both tests match substrings, so
     * "a.mp3.bak" is kept and "a.temp.mp3" is dropped. Order follows File.listFiles, which does
     * not sort.
     */
    public static List<Song> getAllDataFileName() {
        String path = getPath();
        List<Song> musicFileName=new ArrayList<>();
        if (path == null) {
            return musicFileName;
        }
        File file = new File(path);
        for (File item : Objects.requireNonNull(file.listFiles())) {
            if (item.isFile() && !item.getName().contains(".temp") ) {
                if(item.getName().contains(".mp3")){
                    Song song=new Song();
                    song.setPath(item.toString());
                    song.setName(item.getName());
                    song.setIs_show_del(false);
                    song.setChecked(false);
                    song.setDownload(true);
                    musicFileName.add(song);
                }
            }
        }
        return  musicFileName;
    }

    /**
     * Returns the path of the first Song whose name equals musicName exactly. It returns an empty
     * string when the list is empty, musicName is null or empty, or nothing matches.
     */
    public static String initMusicIsExistence(List<Song> list, String musicName){
        String savePath="";
        if ((list.size()!=0)){
            for (int i = 0; i <list.size() ; i++) {
                if(TextUtils.isEmpty(musicName)){
                    return savePath;
                }else {
                    if (musicName.equals(list.get(i).getName())) {
                        savePath=list.get(i).getPath();
                        break;
                    }
                }
            }
        }
        return  savePath;
    }



    /**
     * The result always ends with a file separator, so a file name can be appended directly. The
     * fallback uses the external cache folder only when it exists, external storage is mounted and
     * reports free space above zero; otherwise it uses the internal cache folder.
     */
    public static String getPath() {
        try {
            return FileDownloadUtils.getDefaultSaveRootPath() + File.separator;
        } catch (NullPointerException e) {
            e.printStackTrace();
            Sentry.capture(SharedPreferencesUtil.getMechanismsName(XlzApplication.getInstance())+" LIVE ERROR ---="+"获取本地音乐列表NullPointerException   mechanism_id="+SharedPreferencesUtil.getMechanismId(XlzApplication.getInstance())+"uid="+SharedPreferencesUtil.getUserId(XlzApplication.getInstance())+"--"+SharedPreferencesUtil.getMobile(XlzApplication.getInstance()));
            // Sets the downloader up with the application before falling back. The value returned
            // on this path still comes from the cache folders below, not from the downloader.
            FileDownloader.setupOnApplicationOnCreate(XlzApplication.getInstance());
            if (XlzApplication.getInstance().getExternalCacheDir() != null
                    && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                    && Environment.getExternalStorageDirectory().getFreeSpace() > 0) {
                return XlzApplication.getInstance().getExternalCacheDir().getAbsolutePath() + File.separator;
            } else {
                return XlzApplication.getInstance().getCacheDir().getAbsolutePath() + File.separator;
            }
        }
    }
}

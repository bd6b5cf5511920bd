/*
 * A bottom sheet for live background music with two lists: recommended songs fetched from the
 * server and songs already saved in the local music folder. Recommended songs count as downloaded
 * when a local song has the same name; initDownloadState recomputes that after every change to the
 * local list. musicFileDownload saves a recommended song into the folder and adds it to the local
 * list. The manage button switches delete mode, in which local songs can be ticked and deleted
 * together. builder must run before show or musicFileDownload, since it creates the adapters they
 * use.
 */
package com.telriro.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.ToastUtil;
import com.telriro.util.music.FileMusicUtils;
import com.telriro.util.music.LiveLocalMusicAdapter;
import com.telriro.util.music.LiveRecommendMusicAdapter;
import com.telriro.util.music.Song;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播背景音乐弹框：推荐音乐（下载到本地音乐文件夹后可播放）和本地音乐（可删除）
 */
public class LiveAudioMixingDialog implements View.OnClickListener {
    private final Context mContext;
    private Dialog dialog;
    /**
     * Its text switches between "管理" and "完成" to match isShowDel.
     */
    private TextView id_tv_manage_music_lam;//管理/完成
    /**
     * Shows how many local songs are ticked, as "删除(n)", and is visible only in delete mode.
     */
    private TextView id_tv_delete_music_lam;//删除选中
    private LiveRecommendMusicAdapter mRecommendMusicAdapter;
    private LiveLocalMusicAdapter mLocalMusicAdapter;
    private final List<Song> mRecommendList = new ArrayList<>();
    private final List<Song> mLocalList = new ArrayList<>();
    /**
     * Copied onto every local Song and onto newly downloaded ones so all rows share the same mode.
     */
    private boolean isShowDel;//删除模式

    public LiveAudioMixingDialog(Context context) {
        this.mContext = context;
    }

    public LiveAudioMixingDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_live_audio_mixing, null);
        RecyclerView id_rv_recommend_music_lam = view.findViewById(R.id.id_rv_recommend_music_lam);
        RecyclerView id_rv_local_music_lam = view.findViewById(R.id.id_rv_local_music_lam);
        id_tv_manage_music_lam = view.findViewById(R.id.id_tv_manage_music_lam);
        id_tv_delete_music_lam = view.findViewById(R.id.id_tv_delete_music_lam);
        id_tv_manage_music_lam.setOnClickListener(this);
        id_tv_delete_music_lam.setOnClickListener(this);

        //本地音乐：下载文件夹中的音乐
        mLocalList.addAll(FileMusicUtils.getAllDataFileName());
        // The adapter is given mLocalList; the handlers below edit that list and then call
        // notifyDataSetChanged.
        mLocalMusicAdapter = new LiveLocalMusicAdapter(mContext, mLocalList);
        mLocalMusicAdapter.setOnItemClickListener(new LiveLocalMusicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //删除这一首
                new File(mLocalList.get(position).getPath()).delete();
                mLocalList.remove(position);
                mLocalMusicAdapter.notifyDataSetChanged();
                initDownloadState();
            }

            @Override
            public void onDelCheckedChange(Song song) {
                // Recounts over the whole list rather than tracking increments; with three songs
                // ticked the button reads "删除(3)".
                int checkedNum = 0;
                for (Song item : mLocalList) {
                    if (item.isChecked()) checkedNum++;
                }
                id_tv_delete_music_lam.setText("删除(" + checkedNum + ")");
            }
        });
        id_rv_local_music_lam.setLayoutManager(new LinearLayoutManager(mContext));
        id_rv_local_music_lam.setAdapter(mLocalMusicAdapter);

        //推荐音乐：已下载的点击播放（混音由直播服务完成）
        mRecommendMusicAdapter = new LiveRecommendMusicAdapter(mContext, this, mRecommendList);
        // A row click is passed to the adapter's clearSelection with that position.
        mRecommendMusicAdapter.setOnItemClickListener((v, position) -> mRecommendMusicAdapter.clearSelection(position, true));
        id_rv_recommend_music_lam.setLayoutManager(new LinearLayoutManager(mContext));
        id_rv_recommend_music_lam.setAdapter(mRecommendMusicAdapter);

        dialog = new Dialog(mContext, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
        // Called last because its response handler uses mRecommendMusicAdapter through
        // initDownloadState, which must exist by then.
        initRecommendMusic();
        return this;
    }

    //推荐音乐列表
    private void initRecommendMusic() {
        HashMap<String, Object> params = new HashMap<>();
        Novate novate = new Novate.Builder(mContext)
                .addHeader(AppUtils.getHeader(mContext))
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addCache(false)
                .addLog(false)
                .build();
        // The request is asynchronous; on error the failure is only logged and the recommended
        // list stays as it was.
        novate.get("/api/api/live/music/recommend", params, new BaseSubscriber<ResponseBody>(mContext) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  推荐音乐---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // Expects a JSON object whose "data" array holds objects with "name" and
                    // "url"; the URL is kept as the song's path and later used as the download
                    // source.
                    JSONArray data = new JSONObject(new String(responseBody.bytes())).getJSONArray("data");
                    mRecommendList.clear();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        Song song = new Song();
                        song.setName(item.getString("name"));
                        song.setPath(item.getString("url"));
                        mRecommendList.add(song);
                    }
                    initDownloadState();
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //推荐音乐在本地音乐中的标为已下载
    private void initDownloadState() {
        for (Song song : mRecommendList) {
            song.setDownload(!FileMusicUtils.initMusicIsExistence(mLocalList, song.getName()).isEmpty());
        }
        mRecommendMusicAdapter.notifyDataSetChanged();
    }

    /**
     * 下载推荐音乐到本地音乐文件夹，完成后标为已下载并加入本地音乐
     */
    public void musicFileDownload(String url, String fileName) {
        Song song = null;
        for (Song item : mRecommendList) {
            // The loop does not stop early, so with duplicate names the last match is used.
            if (item.getName().equals(fileName)) song = item;
        }
        final Song downloadSong = song;
        FileDownloader.getImpl().create(url)
                .setPath(FileMusicUtils.getPath() + fileName)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // totalBytes can be 0 or less while the size is unknown; the check avoids
                        // a division by zero. Example: 2500 of 10000 bytes gives 2500 * 100 /
                        // 10000 = 25, shown as "加载中25%".
                        if (totalBytes > 0) {
                            downloadSong.getTextView().setText("加载中" + soFarBytes * 100 / totalBytes + "%");
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        downloadSong.setLoading(false);
                        Song localSong = new Song();
                        localSong.setName(fileName);
                        localSong.setPath(task.getTargetFilePath());
                        localSong.setDownload(true);
                        // The new local row takes the current mode, so it shows its delete box if
                        // delete mode is on.
                        localSong.setIs_show_del(isShowDel);
                        mLocalMusicAdapter.addData(0, localSong);
                        // Re-derives every recommended song's downloaded flag from the local list,
                        // which marks the just-finished song.
                        initDownloadState();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        downloadSong.setLoading(false);
                        // Refreshes the list so the row leaves its loading state.
                        mRecommendMusicAdapter.notifyDataSetChanged();
                        ToastUtil.showCustomToast(mContext, "下载失败", mContext.getResources().getColor(R.color.toast_color_error));
                    }
                }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_manage_music_lam:
                //进入/退出删除模式
                isShowDel = !isShowDel;
                for (Song song : mLocalList) {
                    song.setIs_show_del(isShowDel);
                    song.setChecked(false);
                }
                id_tv_manage_music_lam.setText(isShowDel ? "完成" : "管理");
                id_tv_delete_music_lam.setText("删除(0)");
                id_tv_delete_music_lam.setVisibility(isShowDel ? View.VISIBLE : View.GONE);
                mLocalMusicAdapter.notifyDataSetChanged();
                break;
            case R.id.id_tv_delete_music_lam:
                //删除选中的音乐
                Iterator<Song> iterator = mLocalList.iterator();
                while (iterator.hasNext()) {
                    Song song = iterator.next();
                    if (song.isChecked()) {
                        new File(song.getPath()).delete();
                        iterator.remove();
                    }
                }
                // Delete mode stays on after deleting; only the counter resets.
                id_tv_delete_music_lam.setText("删除(0)");
                mLocalMusicAdapter.notifyDataSetChanged();
                // Songs whose files were deleted become downloadable again in the recommended
                // list.
                initDownloadState();
                break;
        }
    }

    public void show() {
        dialog.show();
    }
}

/*
 * Lets an assistant control the anchor's background music through Agora RTM peer messages.
 * initView logs in to RTM and loads a list of recommended songs over HTTP, and tapping a song
 * sends a play message to the anchor. Replies of type 17 from the peer set each song's download
 * flag, matched by title, and onDestroy logs out of RTM.
 */
package com.telriro.view.personal;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.base.BaseActivity;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.SharedPreferencesUtil;
import com.telriro.util.music.LiveAssistantRecommendMusicAdapter;
import com.telriro.util.music.Song;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：直播助手：代主播管理背景音乐，音乐由主播端下载和播放（extra anchor_uid：主播）
 */
public class LiveAnchorAssistantActivity extends BaseActivity {
    //点对点消息类型：17 主播端下载音乐，18 主播端播放音乐
    public static final int TYPE_MUSIC_DOWNLOAD = 17;
    /**
     * Sent together with the song's url and title when a row is tapped.
     */
    private static final int TYPE_MUSIC_PLAY = 18;
    //主播端正在下载音乐，一次只下载一首
    public boolean isMusicDownloading;
    /**
     * Default peer for sendPeerMessage, taken from the anchor_uid extra.
     */
    private String mAnchorUid;
    private RtmClient mRtmClient;
    private LiveAssistantRecommendMusicAdapter mMusicAdapter;
    private final List<Song> mMusicList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_anchor_assistant;
    }

    @Override
    public void initView() {
        mAnchorUid = getIntent().getStringExtra("anchor_uid");
        findViewById(R.id.id_ib_back_laa).setOnClickListener(v -> onBackPressed());
        // The listener is attached at creation, so peer replies are handled as soon as they
        // arrive.
        mRtmClient = RtmClient.createInstance(this, "", new AssistantRtmClientListener());
        // Logs in with the stored token, using the local user id as the RTM user id.
        mRtmClient.login(SharedPreferencesUtil.getToken(this, true), SharedPreferencesUtil.getUserId(this));

        RecyclerView id_rv_assistant_music_laa = findViewById(R.id.id_rv_assistant_music_laa);
        mMusicAdapter = new LiveAssistantRecommendMusicAdapter(this, mMusicList);
        mMusicAdapter.setOnItemClickListener((view, position) -> {
            //主播端播放这首
            sendPeerMessage(null, musicMessage(mMusicList.get(position)), TYPE_MUSIC_PLAY);
            mMusicAdapter.clearSelection(position, true);
        });
        id_rv_assistant_music_laa.setLayoutManager(new LinearLayoutManager(this));
        id_rv_assistant_music_laa.setAdapter(mMusicAdapter);
        initRecommendMusic();
    }

    //推荐音乐列表
    private void initRecommendMusic() {
        // No query parameters; the empty map goes to both the builder and get.
        HashMap<String, Object> params = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addHeader(AppUtils.getHeader(this))
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addCache(false)
                .addLog(false)
                .build();
        novate.get("/api/api/live/music/recommend", params, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  助手推荐音乐---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONArray data = new JSONObject(new String(responseBody.bytes())).getJSONArray("data");
                    // Each entry's url becomes the song path, which is later sent as audio_url. A
                    // missing name or url aborts the parse: songs added before it stay, but the
                    // list is not refreshed.
                    for (int i = 0; i < data.length(); i++) {
                        Song song = new Song();
                        song.setName(data.getJSONObject(i).getString("name"));
                        song.setPath(data.getJSONObject(i).getString("url"));
                        // Appends to mMusicList, the list given to the adapter when it was
                        // created.
                        mMusicList.add(song);
                    }
                    mMusicAdapter.notifyDataSetChanged();
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the inner payload: a song named A at path p gives
     * {"audio_url":"p","audio_title":"A"}, with key order not fixed because it comes from a
     * HashMap.
     */
    private String musicMessage(Song song) {
        HashMap<String, String> map = new HashMap<>();
        map.put("audio_url", song.getPath());
        map.put("audio_title", song.getName());
        return new JSONObject(map).toString();
    }

    /**
     * 发点对点消息，peerId 为空时发给主播：{"type":类型,"message":内容}
     */
    public void sendPeerMessage(String peerId, String message, int type) {
        try {
            JSONObject json = new JSONObject();
            // The inner message is stored as a string, so the receiver sees JSON text inside JSON
            // and has to parse twice, as onMessageReceived does.
            json.put("type", type);
            json.put("message", message);
            mRtmClient.sendMessageToPeer(peerId == null ? mAnchorUid : peerId, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 主播端回复下载结果：{"type":17,"message":{"audio_title":文件名,"is_download":是否成功}}
     */
    private class AssistantRtmClientListener implements RtmClientListener {
        @Override
        public void onMessageReceived(String text, String peerId) {
            try {
                JSONObject json = new JSONObject(text);
                // Messages of any other type are ignored.
                if (json.getInt("type") != TYPE_MUSIC_DOWNLOAD) return;
                // message arrives as a JSON string and is parsed a second time here.
                JSONObject message = new JSONObject(json.getString("message"));
                // Any type 17 reply, successful or not, ends the download-in-progress state.
                isMusicDownloading = false;
                for (Song song : mMusicList) {
                    // Every song is checked against the title, so all songs with the same name
                    // receive the same flag.
                    if (song.getName().equals(message.getString("audio_title"))) {
                        song.setDownload(message.getBoolean("is_download"));
                    }
                }
                mMusicAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the RTM session opened in initView.
        mRtmClient.logout();
    }
}

/*
 * Shows a recommended music list in which a downloaded row offers play or shows playing, and any
 * other row offers download. selectedPosition and flag, set together through clearSelection,
 * decide which downloaded row is drawn as playing. Tapping a row that is not downloaded sends a
 * JSON message with the song's path and title through LiveAnchorAssistantActivity, provided the
 * context is that activity and the song has a path. It also sets the activity's
 * isMusicDownloading, so only one such request runs at a time. Tapping a downloaded row goes to
 * the OnItemClickListener.
 */
package com.telriro.util.music;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telriro.R;
import com.telriro.util.AppUtils;
import com.telriro.util.ToastUtil;
import com.telriro.view.personal.LiveAnchorAssistantActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LiveAssistantRecommendMusicAdapter extends RecyclerView.Adapter<LiveAssistantRecommendMusicAdapter.MyViewHolder> {
    /**
     * Adapter position of the row shown as playing; -1 means none. It only takes effect while flag
     * is true.
     */
    public int selectedPosition =-1;
    /**
     * When false, every downloaded row shows the plain play button, whatever selectedPosition
     * holds.
     */
    public boolean flag = false;
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private final List<Song> mList;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public LiveAssistantRecommendMusicAdapter(Context context , List<Song> songList) {
        this.mList = songList;
        this.mContext=context;
    }

    @NonNull
    @Override
    public LiveAssistantRecommendMusicAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LiveAssistantRecommendMusicAdapter.MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_live_recommend_music, parent, false));

    }
    /**
     * Replaces both selection values and redraws every row. For example, clearSelection(2, true)
     * shows row 2 as playing and other downloaded rows as playable, while clearSelection(-1,
     * false) shows all downloaded rows as playable.
     */
    public void clearSelection(int selectedPosition,boolean flag) {
        //当前选中的 Item改变背景颜色
        this.selectedPosition =selectedPosition;
        this.flag =flag;
        notifyDataSetChanged();
    }

    /**
     * Returns the list the adapter draws from, not a copy. Changes made through it appear after
     * the next notify call.
     */
    public List<Song> getData() {
        return mList;
    }

    @Override
    public void onBindViewHolder(@NonNull LiveAssistantRecommendMusicAdapter.MyViewHolder holder, int position) {
        final String musicName = mList.get(position).getName();
        boolean isDownload=mList.get(position).isDownload();
        // Removes every ".mp3" from the name for display, so "song.mp3" shows as "song".
        String musicFileName=musicName.replace(".mp3","");
        holder.id_tv_live_local_name_rm.setText(musicFileName);
        if(isDownload) {
            if (flag) {
                if (selectedPosition != -1) {
                    isSelectedPlay(holder,selectedPosition==position);
                } else {
                    isSelectedPlay(holder,false);
                }
            } else {
                holder.id_tv_download_music_rm.setText("播放");
                holder.id_tv_download_music_rm.setBackgroundResource(R.drawable.red_fillet_frame_15dp_shape);
                holder.id_tv_download_music_rm.setTextColor(mContext.getResources().getColor(R.color.redF75858));
                holder.id_iv_audio_mixing_playing_rm.setVisibility(View.GONE);
            }
        }else {
            holder.id_tv_download_music_rm.setText("下载");
            holder.id_tv_download_music_rm.setBackgroundResource(R.drawable.download_single_song);
            holder.id_tv_download_music_rm.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.id_iv_audio_mixing_playing_rm.setVisibility(View.GONE);
        }
        // The click handler is attached only when a listener is set, even though the
        // not-downloaded branch never calls the listener.
        if (mOnItemClickListener != null) {
            holder.id_tv_download_music_rm.setOnClickListener(v -> {
                // Taps that AppUtils.isFastDoubleClick reports as too quick are ignored.
                if (AppUtils.isFastDoubleClick()){
                    return;
                }
                // Reads the position at tap time rather than bind time, because the holder may
                // have been moved since it was bound.
                int pos = holder.getLayoutPosition();
                if(!mList.get(pos).isDownload()){
                    // A row without a path, or an adapter built on another context, does nothing
                    // when tapped.
                    if(!TextUtils.isEmpty(mList.get(pos).getPath()) && mContext instanceof LiveAnchorAssistantActivity){
                        Map<String, String> resultMap = new HashMap<>();
                        resultMap.put("audio_url", mList.get(pos).getPath());
                        resultMap.put("audio_title", mList.get(pos).getName());
                        JSONObject resultJson = new JSONObject(resultMap);
                        String responseString = resultJson.toString();
                        LiveAnchorAssistantActivity mActivity = (LiveAnchorAssistantActivity) mContext;
                        // The flag lives on the activity, so every row shares it. While it is set,
                        // download taps on any row only show a toast.
                        if (mActivity.isMusicDownloading){
                            ToastUtil.showCustomToast(mContext, "正在下载其他音乐请稍后", mContext.getResources().getColor(R.color.toast_color_correct));
                        } else {
                            // Sets the flag and shows the downloading label before sending, so a
                            // second tap on any row is refused. This adapter never clears the
                            // flag; a later redraw resets the label from the Song's state.
                            mActivity.isMusicDownloading = true;
                            holder.id_tv_download_music_rm.setText("下载中");
                            holder.id_tv_download_music_rm.setBackgroundResource(R.drawable.red_fillet_frame_15dp_shape);
                            holder.id_tv_download_music_rm.setTextColor(mContext.getResources().getColor(R.color.redF75858));
                            mActivity.sendPeerMessage(null, responseString, LiveAnchorAssistantActivity.TYPE_MUSIC_DOWNLOAD);
                        }
                    }
                }else {
                    // A row that is already downloaded but still shows the downloading label
                    // ignores taps, so the play callback does not fire until the row is redrawn.
                    if (!holder.id_tv_download_music_rm.getText().toString().equals("下载中")) {
                        mOnItemClickListener.onItemClick(holder.itemView, pos);
                    }
                }
            });
        }
    }
    /**
     * Draws the action button as playing (no background, playing icon shown) or as plain play (red
     * frame, icon hidden).
     */
    private void isSelectedPlay(@NonNull MyViewHolder holder,boolean playing){
        if (playing)
        {
            holder.id_tv_download_music_rm.setText("播放中");
            holder.id_tv_download_music_rm.setBackgroundResource(0);
            holder.id_tv_download_music_rm.setTextColor(mContext.getResources().getColor(R.color.redF75858));
            holder.id_iv_audio_mixing_playing_rm.setVisibility(View.VISIBLE);
        }
        else {
            holder.id_tv_download_music_rm.setText("播放");
            holder.id_tv_download_music_rm.setBackgroundResource(R.drawable.red_fillet_frame_15dp_shape);
            holder.id_tv_download_music_rm.setTextColor(mContext.getResources().getColor(R.color.redF75858));
            holder.id_iv_audio_mixing_playing_rm.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView id_iv_audio_mixing_playing_rm;
        private final TextView id_tv_live_local_name_rm;
        private final TextView id_tv_download_music_rm;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            id_iv_audio_mixing_playing_rm=itemView.findViewById(R.id.id_iv_audio_mixing_playing_rm);
            id_tv_live_local_name_rm=itemView.findViewById(R.id.id_tv_live_local_name_rm);
            id_tv_download_music_rm=itemView.findViewById(R.id.id_tv_download_music_rm);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }
}

/*
 * Shows recommended music rows in three states: downloaded (play or playing), loading, or not
 * downloaded (download). selectedPosition and flag, set together through clearSelection, pick the
 * playing row; each Song's isDownload and isLoading pick the other states. Tapping a row that is
 * not downloaded marks its Song as loading and asks the LiveAudioMixingDialog to download the
 * Song's path under its name. Tapping a downloaded row goes to the OnItemClickListener. Each bind
 * also stores the row's button on its Song.
 */
package com.telriro.util.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telriro.R;
import com.telriro.util.AppUtils;
import com.telriro.util.view.LiveAudioMixingDialog;

import java.util.List;

public class LiveRecommendMusicAdapter extends RecyclerView.Adapter<LiveRecommendMusicAdapter.MyViewHolder> {
    /**
     * Row shown as playing, or -1 for none; ignored while flag is false.
     */
    public int selectedPosition =-1;
    public boolean flag = false;
    private final Context mContext;
    private final LiveAudioMixingDialog mAudioMixingDialog;
    private OnItemClickListener mOnItemClickListener;
    private final List<Song> mList;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public LiveRecommendMusicAdapter(Context context , LiveAudioMixingDialog mLiveAudioMixingDialog , List<Song> songList) {
        this.mList = songList;
        this.mAudioMixingDialog=mLiveAudioMixingDialog;
        this.mContext=context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_live_recommend_music, parent, false));

    }
    /**
     * Sets both values and redraws every row. (3, true) shows row 3 as playing, while (-1, true)
     * or any position with false shows every downloaded row as play.
     */
    public void clearSelection(int selectedPosition,boolean flag) {
        //当前选中的 Item改变背景颜色
        this.selectedPosition =selectedPosition;
        this.flag =flag;
        notifyDataSetChanged();
    }
    public List<Song> getData() {
        return mList;
    }
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final String musicFileName = mList.get(position).getName();
        boolean isDownload=mList.get(position).isDownload();
        boolean isDownloading=mList.get(position).isLoading();
        // Points the Song at this bind's button, replacing whatever button it held before.
        mList.get(position).setTextView(holder.id_tv_download_music_rm);
        String musicName=musicFileName.replace(".mp3","");
        holder.id_tv_live_local_name_rm.setText(musicName);
        // With flag false, every downloaded row goes through isSelectedPlay(false), which also
        // hides the playing icon.
        if(isDownload) {
            if (flag) {
                if (selectedPosition != -1) {
                    isSelectedPlay(holder,selectedPosition==position);
                } else {
                    isSelectedPlay(holder,false);
                }
            } else {
                isSelectedPlay(holder,false);
            }
        }else {
            // A Song already marked loading keeps the loading label when it is rebound, so
            // scrolling does not reset it to download.
            if(isDownloading){
                holder.id_tv_download_music_rm.setText("加载中");
                holder.id_tv_download_music_rm.setBackgroundResource(R.drawable.red_fillet_frame_15dp_shape);
                holder.id_tv_download_music_rm.setTextColor(mContext.getResources().getColor(R.color.redF75858));
            }else {
                holder.id_tv_download_music_rm.setText("下载");
                holder.id_tv_download_music_rm.setBackgroundResource(R.drawable.download_single_song);
                holder.id_tv_download_music_rm.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.id_iv_audio_mixing_playing_rm.setVisibility(View.GONE);
            }
        }
        if (mOnItemClickListener != null) {
            holder.id_tv_download_music_rm.setOnClickListener(v -> {
                // Taps that AppUtils.isFastDoubleClick reports as too quick are ignored.
                if (AppUtils.isFastDoubleClick()){
                    return;
                }
                int pos = holder.getLayoutPosition();
                // For a row that is not downloaded, the tap shows the loading label at once and
                // marks the Song loading so a rebind keeps the label. It then starts the download
                // through the dialog.
                if(!mList.get(pos).isDownload()){
                    holder.id_tv_download_music_rm.setText("加载中");
                    holder.id_tv_download_music_rm.setBackgroundResource(R.drawable.red_fillet_frame_15dp_shape);
                    holder.id_tv_download_music_rm.setTextColor(mContext.getResources().getColor(R.color.redF75858));
                    mList.get(position).setLoading(true);
                    String musicPath = mList.get(position).getPath();
                    // The dialog receives the Song's path as the source and its full name, still
                    // ending in ".mp3", as the file name.
                    mAudioMixingDialog.musicFileDownload(musicPath,musicFileName);
                }else {
                    // A downloaded row passes its tap-time position to the listener.
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }
    /**
     * Playing shows the playing text with no background and the playing icon visible. Otherwise
     * the button shows the play text in a red frame with the icon hidden.
     */
    private void isSelectedPlay(@NonNull LiveRecommendMusicAdapter.MyViewHolder holder,boolean playing){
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

        public final ImageView id_iv_audio_mixing_playing_rm;
        public final TextView id_tv_live_local_name_rm;
        public final TextView id_tv_download_music_rm;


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

/*
 * Lists Songs by name, and each row shows either a delete button or, in selection mode, a checked
 * or unchecked mark. A row's mode comes from the Song's is_show_del flag, and which mark it shows
 * comes from isChecked. Tapping a mark flips isChecked and reports the Song through
 * onDelCheckedChange. Tapping the delete button reports the row position through onItemClick.
 * addData inserts one Song with an insert animation instead of redrawing the whole list.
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

import java.util.List;

public class LiveLocalMusicAdapter extends RecyclerView.Adapter<LiveLocalMusicAdapter.MyViewHolder> {
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * The caller's own list, not a copy, so addData changes the caller's list too.
     */
    private List<Song> mList;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public LiveLocalMusicAdapter(Context context , List<Song> songList) {
        this.mList = songList;
        this.mContext=context;
    }


    @NonNull
    @Override
    public LiveLocalMusicAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LiveLocalMusicAdapter.MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_live_local_music, parent, false));
    }
    /**
     * position must be between 0 and the list size inclusive, as List.add requires;
     * notifyItemInserted then animates just that row.
     */
    public void addData(int position,Song song) {
        mList.add(position,song);
        //添加动画
        notifyItemInserted(position);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveLocalMusicAdapter.MyViewHolder holder, int position) {
        // Shows the name with every ".mp3" removed.
        String musicName = mList.get(position).getName().replace(".mp3","");
        holder.id_tv_live_local_name_lm.setText(musicName);
        // When is_show_del is true, the delete button hides and exactly one of the two marks
        // shows. Otherwise both marks hide and the delete button shows.
        if(mList.get(position).isIs_show_del()){
            holder.id_tv_live_local_delete_lm.setVisibility(View.GONE);
            if(mList.get(position).isChecked()){
                holder.id_iv_music_selected_lm.setVisibility(View.VISIBLE);
                holder.id_iv_music_unchecked_lm.setVisibility(View.GONE);
            }else {
                holder.id_iv_music_selected_lm.setVisibility(View.GONE);
                holder.id_iv_music_unchecked_lm.setVisibility(View.VISIBLE);
            }

        }else {
            holder.id_iv_music_selected_lm.setVisibility(View.GONE);
            holder.id_iv_music_unchecked_lm.setVisibility(View.GONE);
            holder.id_tv_live_local_delete_lm.setVisibility(View.VISIBLE);
        }
        // These handlers read the row's position at tap time and are attached even when no
        // listener is set. The Song's checked state is changed before the listener is told, so
        // onDelCheckedChange sees the new value.
        holder.id_iv_music_selected_lm.setOnClickListener(v -> {
            int pos = holder.getLayoutPosition();
            mList.get(pos).setChecked(false);
            holder.id_iv_music_selected_lm.setVisibility(View.GONE);
            holder.id_iv_music_unchecked_lm.setVisibility(View.VISIBLE);
            mOnItemClickListener.onDelCheckedChange(mList.get(pos));
        });
        holder.id_iv_music_unchecked_lm.setOnClickListener(v -> {
            int pos = holder.getLayoutPosition();
            mList.get(pos).setChecked(true);
            holder.id_iv_music_selected_lm.setVisibility(View.VISIBLE);
            holder.id_iv_music_unchecked_lm.setVisibility(View.GONE);
            mOnItemClickListener.onDelCheckedChange(mList.get(pos));
        });
        // The delete tap is wired only when a listener exists, and it reports the position read at
        // tap time.
        if (mOnItemClickListener != null) {
            holder.id_tv_live_local_delete_lm.setOnClickListener(v -> {
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(holder.itemView, pos);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView id_tv_live_local_name_lm;
        private TextView id_tv_live_local_delete_lm;
        private ImageView id_iv_music_unchecked_lm;
        private ImageView id_iv_music_selected_lm;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            id_tv_live_local_name_lm=itemView.findViewById(R.id.id_tv_live_local_name_lm);
            id_tv_live_local_delete_lm=itemView.findViewById(R.id.id_tv_live_local_delete_lm);
            id_iv_music_unchecked_lm=itemView.findViewById(R.id.id_iv_music_unchecked_lm);
            id_iv_music_selected_lm=itemView.findViewById(R.id.id_iv_music_selected_lm);
        }
    }

    /**
     * onItemClick receives the row's view and position, while onDelCheckedChange receives the Song
     * object itself rather than an index.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onDelCheckedChange(Song song);

    }
}

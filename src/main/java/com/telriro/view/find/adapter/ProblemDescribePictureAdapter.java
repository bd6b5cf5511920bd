/*
 * Shows the pictures attached to a problem description as thumbnails, each with a delete button.
 * Tapping a thumbnail builds a NineGrid preview list from all non-empty URLs and opens it through
 * the host AppointProblemDescribeActivity. Tapping delete reports the row's position to the
 * listener. The list is supplied with setData and returned by getData, and removeData only
 * notifies the RecyclerView.
 */
package com.telriro.view.find.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telriro.R;
import com.telriro.util.view.RoundImageView;
import com.telriro.util.view.multipicture.base.NineGrid;
import com.telriro.view.find.AppointProblemDescribeActivity;
import com.telriro.view.find.bean.TaskAudio;

import java.util.ArrayList;
import java.util.List;

public class ProblemDescribePictureAdapter extends RecyclerView.Adapter<ProblemDescribePictureAdapter.MyViewHolder>{
    private final Activity mContext;
    /**
     * This is null until setData is called. getItemCount and binding both read it, so setData must
     * run before the adapter is attached.
     */
    private List<TaskAudio> mData;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public ProblemDescribePictureAdapter(Activity context) {
        this.mContext = context;
    }

    public void setData(List<TaskAudio> data) {
        this.mData = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_problem_describe_picture, parent,
                false);
        return new MyViewHolder(view);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView id_riv_describe_picture;
        private ImageView id_iv_delete_picture;
        public MyViewHolder(View itemView) {
            super(itemView);
            id_riv_describe_picture = itemView.findViewById(R.id.id_riv_describe_picture);
            id_iv_delete_picture = itemView.findViewById(R.id.id_iv_delete_picture);
        }

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String describePicture = mData.get(position).getUrl();
        // The image is loaded without disk caching, with a placeholder shown while it loads.
        Glide.with(mContext).load(describePicture).apply(new RequestOptions()
                .placeholder(R.mipmap.placeholder).
                        diskCacheStrategy(DiskCacheStrategy.NONE)).
                into(holder.id_riv_describe_picture);
        // The preview is built from every non-empty URL. It starts at the tapped picture's index
        // among them, not at its index in mData.
        holder.id_riv_describe_picture.setOnClickListener(v -> {
            ArrayList<NineGrid> nineGrids = new ArrayList<>();
            int startPosition = 0;
            // Example: URLs [a, empty, c] tapped at position 2 give nineGrids [a, c] and a
            // startPosition of 1.
            for (int i = 0; i < mData.size(); i++){
                if(!TextUtils.isEmpty(mData.get(i).getUrl())){
                    if (i == position) {
                        startPosition = nineGrids.size();
                    }
                    NineGrid nineGrid = new NineGrid();
                    nineGrid.setImage(mData.get(i).getUrl());
                    nineGrid.setType(0);
                    nineGrids.add(nineGrid);
                }
            }
            // The preview opens only when at least one URL is non-empty and the host is an
            // AppointProblemDescribeActivity; otherwise the tap does nothing.
            if(nineGrids.size() > 0){
                if(mContext instanceof AppointProblemDescribeActivity){
                    ((AppointProblemDescribeActivity)mContext).initImagePreview(null, nineGrids, 0, startPosition);
                }

            }
        });
        // Delete taps are only wired if a listener exists at bind time. The NO_POSITION check
        // skips taps while the holder has no layout position.
        if (mOnItemClickListener != null) {
            holder.id_iv_delete_picture.setOnClickListener(v -> {
                if (holder.getLayoutPosition() != RecyclerView.NO_POSITION) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.id_iv_delete_picture, pos);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * This only notifies the RecyclerView. The caller must already have removed the item from the
     * list returned by getData, so that getItemCount matches the animation.
     */
    public void removeData(int position) {
        notifyItemRemoved(position);
    }

    /**
     * Returns the list the adapter holds, so a caller can change it in place before calling
     * removeData.
     */
    public List<TaskAudio> getData(){
        return mData;
    }
}

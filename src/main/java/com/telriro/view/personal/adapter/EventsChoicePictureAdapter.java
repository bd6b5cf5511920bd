/*
 * Shows picked images plus add-image cells, backed by a list the caller passes in and keeps
 * sharing. Items of type 0 render as an add cell, and any other type shows the image from its url
 * with a delete button. Taps on a row and on its delete button go to the listeners registered
 * through the two setters, along with the row's layout position at click time. addData and
 * removeData send the matching insert and remove notices.
 */
package com.telriro.view.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telriro.R;
import com.telriro.view.personal.bean.EventsChoivePivture;

import java.util.List;

public class EventsChoicePictureAdapter extends RecyclerView.Adapter<EventsChoicePictureAdapter.MyViewHolder> {
    private LayoutInflater mInflater;
    /**
     * This is the caller's list object, held by reference. Changes made on either side show up on
     * the next bind.
     */
    private List<EventsChoivePivture> mDatas;
    private Context mContext;
    private String selectedPosition;

    public EventsChoicePictureAdapter(Context context, List<EventsChoivePivture> datats)
    {
        mDatas = datats;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(mInflater.inflate(R.layout.item_events_choice_picture, parent, false));
    }

    public void  clearSelection(String position) {
        selectedPosition = position;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Type 0 marks the add-image cell, so the picture and delete button are hidden. Both
        // branches set all three visibilities because a recycled row keeps whatever the previous
        // item left.
        if (mDatas.get(position).getType()==0){
            holder.id_iv_picture_ecp.setVisibility(View.GONE);
            holder.id_ll_add_image_ecp.setVisibility(View.VISIBLE);
            holder.id_iv_del_ecp.setVisibility(View.GONE);

        }else{
            holder.id_iv_picture_ecp.setVisibility(View.VISIBLE);
            holder.id_ll_add_image_ecp.setVisibility(View.GONE);
            holder.id_iv_del_ecp.setVisibility(View.VISIBLE);
            String url = mDatas.get(position).getUrl();
            // DiskCacheStrategy.NONE skips the disk cache, and override(150, 150) loads the image
            // at that size to keep thumbnails small in memory.
            Glide.with(mContext).load(url).apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE).override(150, 150)).into(holder.id_iv_picture_ecp);

        }
        // 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            // Attached only if a listener was registered before this bind, so a listener set later
            // reaches only rows bound after that. The position is read at click time, so it
            // reflects inserts and removals made since binding.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is returned while the row is being removed or awaiting layout.
                    // Such clicks are dropped.
                    if (holder.getLayoutPosition() != RecyclerView.NO_POSITION) {
                        int pos = holder.getLayoutPosition();

                        mOnItemClickLitener.onItemClick(holder.itemView, pos);
                    }
                }
            });
        }
        // The delete button gets its own listener, separate from the row tap, and reports the same
        // layout position.
        if (mOnItemDelClickLitener!=null){
            holder.id_iv_del_ecp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.getLayoutPosition()!=RecyclerView.NO_POSITION){
                        int pos = holder.getLayoutPosition();
                        mOnItemDelClickLitener.onItemDelClick(holder.id_iv_del_ecp,pos);
                    }
                }
            });
        }



    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Only sends the removal notice. The caller must already have removed the item from the shared
     * list, so that getItemCount matches the remaining rows.
     */
    public void removeData(int position) {
        notifyItemRemoved(position);
    }

    /**
     * Inserts into the shared list and notifies at the same index. position must be between 0 and
     * the list size, or List.add throws IndexOutOfBoundsException.
     */
    public void addData(int position, EventsChoivePivture eventsChoivePivture) {
        mDatas.add(position, eventsChoivePivture);
        notifyItemInserted(position);
    }



    /**
     * Looks up the three child views once per inflated row, so each bind reuses them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView id_iv_picture_ecp,id_iv_del_ecp;
        private LinearLayout id_ll_add_image_ecp;
        public MyViewHolder(View view) {
            super(view);
            id_iv_picture_ecp = itemView.findViewById(R.id.id_iv_picture_ecp);
            id_iv_del_ecp = itemView.findViewById(R.id.id_iv_del_ecp);
            id_ll_add_image_ecp = itemView.findViewById(R.id.id_ll_add_image_ecp);

        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
    public interface OnDelItemClickLitener {
        void onItemDelClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;
    private OnDelItemClickLitener mOnItemDelClickLitener;

    /**
     * Should be called before rows are bound, because onBindViewHolder checks for the listener
     * only at bind time.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    public void setOnDelItemClickLitener(OnDelItemClickLitener mOnItemDelClickLitener) {
        this.mOnItemDelClickLitener = mOnItemDelClickLitener;
    }

}

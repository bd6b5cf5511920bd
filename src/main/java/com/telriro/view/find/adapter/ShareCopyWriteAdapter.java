/*
 * Lists share copy texts one per row, each with a button that puts that row's text on the
 * clipboard and shows a success toast. The list passed to the constructor is held by reference and
 * read on every bind, so changes to it appear only after the caller notifies the adapter.
 */
package com.telriro.view.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telriro.R;
import com.telriro.util.AppUtils;
import com.telriro.util.ToastUtil;
import com.telriro.view.find.bean.ShareMaterial;

import java.util.List;

/**
 * 分享文案：每条文案一行，点击“复制”放到剪贴板
 */
public class ShareCopyWriteAdapter extends RecyclerView.Adapter<ShareCopyWriteAdapter.CopyHolder> {
    private final Context mContext;
    /**
     * Held, not copied; getItemCount and onBindViewHolder read it directly, so it must not be
     * null.
     */
    private final List<ShareMaterial> mData;

    public ShareCopyWriteAdapter(Context context, List<ShareMaterial> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public CopyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CopyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_share_copy_writing, parent, false));
    }

    @Override
    public void onBindViewHolder(CopyHolder holder, int position) {
        // The click lambda captures this string, so a click copies the text shown at bind time
        // even if the list changes before the row is rebound.
        String content = mData.get(position).getContent();
        holder.id_tv_share_copy_content.setText(content);
        // Each bind sets a new listener over the old one, so a recycled row never copies the text
        // it showed before.
        holder.id_tv_share_copy_writing.setOnClickListener(view -> {
            AppUtils.copy(mContext, content);
            // Toast colour comes from the toast_color_correct resource.
            ToastUtil.showCustomToast(mContext, "复制成功", mContext.getResources().getColor(R.color.toast_color_correct));
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class CopyHolder extends RecyclerView.ViewHolder {
        private final TextView id_tv_share_copy_content;
        private final TextView id_tv_share_copy_writing;

        CopyHolder(View itemView) {
            super(itemView);
            id_tv_share_copy_content = itemView.findViewById(R.id.id_tv_share_copy_content);
            id_tv_share_copy_writing = itemView.findViewById(R.id.id_tv_share_copy_writing);
        }
    }
}

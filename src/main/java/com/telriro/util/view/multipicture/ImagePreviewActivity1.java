/*
 * Full-screen image viewer. It reads a serialized NineGrid list from the BUNDLE extra and shows
 * the images in a horizontal RecyclerView that snaps one image at a time, starting at
 * start_item_image_position. A "n/total" counter updates whenever scrolling settles and is hidden
 * when there is only one image. Tapping any image finishes the activity.
 */
package com.telriro.util.view.multipicture;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telriro.R;
import com.telriro.base.BaseActivity;
import com.telriro.util.view.multipicture.base.NineGrid;

import java.util.List;

/**
 * 描述：查看大图，左右滑动切换，点击图片关闭
 * extras：BUNDLE{imageList}、start_item_position（图片所在条目）、start_item_image_position（点击的图片）
 */
public class ImagePreviewActivity1 extends BaseActivity {

    /**
     * Set in initView and read by the adapter and showIndex. A missing BUNDLE extra throws before
     * it is set.
     */
    private List<NineGrid> imageList;
    private TextView id_tv_index_ip;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initView() {
        imageList = (List<NineGrid>) getIntent().getBundleExtra("BUNDLE").getSerializable("imageList");
        // Defaults to the first image when the extra is absent.
        int position = getIntent().getIntExtra("start_item_image_position", 0);

        id_tv_index_ip = findViewById(R.id.id_tv_index_ip);
        RecyclerView id_rv_image_preview = findViewById(R.id.id_rv_image_preview);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        id_rv_image_preview.setLayoutManager(manager);
        // The snap helper makes each fling stop on one whole image, like a pager.
        new PagerSnapHelper().attachToRecyclerView(id_rv_image_preview);
        id_rv_image_preview.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each view is created in code and fills the RecyclerView, so one image is one
                // page.
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> finish());
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Glide is tied to this activity, so its loads stop when the activity is
                // destroyed.
                Glide.with(ImagePreviewActivity1.this).load(imageList.get(position).getImage()).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return imageList.size();
            }
        });
        id_rv_image_preview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Reacting only to the idle state updates the counter once per settled swipe, not
                // on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // NO_POSITION is returned while no item is fully visible, and showIndex
                    // ignores it.
                    showIndex(manager.findFirstCompletelyVisibleItemPosition());
                }
            }
        });
        // scrollToPosition jumps without a scroll-state change, so the counter is set directly on
        // the next line.
        id_rv_image_preview.scrollToPosition(position);
        showIndex(position);
    }

    private void showIndex(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // For example, position 2 with 5 images shows "3/5".
        id_tv_index_ip.setText((position + 1) + "/" + imageList.size());
        id_tv_index_ip.setVisibility(imageList.size() > 1 ? View.VISIBLE : View.GONE);
    }
}

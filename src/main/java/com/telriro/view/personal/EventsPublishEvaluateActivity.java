/*
 * Builds the review screen for one event. It reads the event from the intent, shows its title, and
 * keeps a three-column grid of chosen images that starts with a single add tile. Tapping the add
 * tile opens a content picker, and onActivityResult inserts the chosen image ahead of that tile.
 * Tapping an image opens the previewer, and the delete callback removes that entry.
 */
package com.telriro.view.personal;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telriro.R;
import com.telriro.base.BaseActivity;
import com.telriro.util.view.multipicture.ImagePreviewActivity1;
import com.telriro.util.view.multipicture.base.NineGrid;
import com.telriro.view.find.bean.TeacherEvents;
import com.telriro.view.personal.adapter.EventsChoicePictureAdapter;
import com.telriro.view.personal.bean.EventsChoivePivture;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：活动评价（extras teacherEvents、position），可添加图片，点击图片预览
 */
public class EventsPublishEvaluateActivity extends BaseActivity {
    /**
     * Request code that links the picker launch to its result in onActivityResult.
     */
    private static final int REQUEST_PICTURE = 1;
    public TeacherEvents mTeacherEvents;
    public int mPosition;
    private final List<EventsChoivePivture> mPictures = new ArrayList<>();
    private EventsChoicePictureAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_events_publish_evaluate;
    }

    @Override
    public void initView() {
        // The title line below dereferences this value, so the screen needs the teacherEvents
        // extra.
        mTeacherEvents = (TeacherEvents) getIntent().getSerializableExtra("teacherEvents");
        mPosition = getIntent().getIntExtra("position", 0);
        findViewById(R.id.id_iv_back_epe).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.id_tv_events_title_epe)).setText(mTeacherEvents.getTitle());
        //最后一格为添加图片
        EventsChoivePivture add = new EventsChoivePivture();
        // Type 0 marks the add tile and picked images use type 1; the click handler branches on
        // this value.
        add.setType(0);
        mPictures.add(add);
        RecyclerView id_rv_choice_picture_epe = findViewById(R.id.id_rv_choice_picture_epe);
        id_rv_choice_picture_epe.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new EventsChoicePictureAdapter(this, mPictures);
        mAdapter.setOnItemClickLitener((view, position) -> {
            if (mPictures.get(position).getType() == 0) {
                // The picker accepts any image MIME type, and its result comes back through
                // REQUEST_PICTURE.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                startActivityForResult(intent, REQUEST_PICTURE);
            } else {
                initImagePreview(position);
            }
        });
        mAdapter.setOnDelItemClickLitener((view, position) -> {
            mPictures.remove(position);
            mAdapter.removeData(position);
        });
        id_rv_choice_picture_epe.setAdapter(mAdapter);
    }

    //预览已选图片，从点击的那张开始
    private void initImagePreview(int position) {
        ArrayList<NineGrid> nineGrids = new ArrayList<>();
        for (EventsChoivePivture picture : mPictures) {
            // Only real images, not the add tile, are sent to the previewer.
            if (picture.getType() != 0) {
                NineGrid nineGrid = new NineGrid();
                nineGrid.setImage(picture.getUrl());
                nineGrid.setType(0);
                nineGrids.add(nineGrid);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("imageList", nineGrids);
        Intent intent = new Intent(this, ImagePreviewActivity1.class);
        intent.putExtra("BUNDLE", bundle);
        intent.putExtra("start_item_position", 0);
        // The tapped adapter index is passed unchanged. While the add tile is last, image indices
        // in nineGrids match it: tapping the second image (index 1) starts the preview at
        // nineGrids index 1.
        intent.putExtra("start_item_image_position", position);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a null intent is ignored.
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            EventsChoivePivture picture = new EventsChoivePivture();
            // The new entry is type 1 and is inserted at size - 1, just ahead of the add tile.
            // With only the tile present, size is 1, so the image lands at index 0.
            picture.setType(1);
            picture.setUrl(uri.toString());
            //加在“添加图片”之前
            mAdapter.addData(mPictures.size() - 1, picture);
        }
    }
}

/*
 * Lets the user build a list of pictures for an appointment's problem description. Each picture
 * picked through the system content chooser is appended to mPictures and shown in a three-column
 * grid, and tapping a grid item removes it. mPictures is handed to the adapter at setup, and both
 * the add and the remove path notify the adapter of only the rows they touch. initImagePreview
 * opens a full-screen preview starting at a given item.
 */
package com.telriro.view.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telriro.R;
import com.telriro.base.BaseActivity;
import com.telriro.util.view.multipicture.ImagePreviewActivity1;
import com.telriro.util.view.multipicture.base.NineGrid;
import com.telriro.view.find.adapter.ProblemDescribePictureAdapter;
import com.telriro.view.find.bean.TaskAudio;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：预约——问题描述，添加图片，点击图片预览，可删除
 */
public class AppointProblemDescribeActivity extends BaseActivity {
    /**
     * The request code matched in onActivityResult, so only results from the picker are taken as
     * pictures.
     */
    private static final int REQUEST_PICTURE = 1;
    private final List<TaskAudio> mPictures = new ArrayList<>();
    private ProblemDescribePictureAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_appoint_problem_describe;
    }

    @Override
    public void initView() {
        findViewById(R.id.id_iv_back_apd).setOnClickListener(v -> onBackPressed());
        RecyclerView id_rv_describe_picture_apd = findViewById(R.id.id_rv_describe_picture_apd);
        id_rv_describe_picture_apd.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new ProblemDescribePictureAdapter(this);
        mAdapter.setData(mPictures);
        //删除图片
        mAdapter.setOnItemClickListener((view, position) -> {
            // The range call that follows runs from the removed position to the current end of
            // mPictures, so only the rows that moved up are rebound.
            mPictures.remove(position);
            mAdapter.removeData(position);
            //其后的图片重新绑定位置，预览才从点击的那张开始
            mAdapter.notifyItemRangeChanged(position, mPictures.size() - position);
        });
        id_rv_describe_picture_apd.setAdapter(mAdapter);
        // ACTION_GET_CONTENT with an image MIME type lets any installed picker answer. Its result
        // returns through onActivityResult under REQUEST_PICTURE.
        findViewById(R.id.id_ll_add_picture_apd).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICTURE));
    }

    /**
     * 图片预览
     */
    public void initImagePreview(View view, ArrayList<NineGrid> imageList, int startItemPosition, int startImagePosition) {
        // The list travels inside a Bundle under the BUNDLE key as a Serializable, so the NineGrid
        // entries must be serializable. The two start positions go as plain int extras.
        Bundle bundle = new Bundle();
        bundle.putSerializable("imageList", imageList);
        Intent intent = new Intent(this, ImagePreviewActivity1.class);
        intent.putExtra("BUNDLE", bundle);
        intent.putExtra("start_item_position", startItemPosition);
        intent.putExtra("start_item_image_position", startImagePosition);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and a missing result intent are all ignored, so
        // nothing is added.
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null) {
            TaskAudio picture = new TaskAudio();
            // The picked image is kept only as its content URI string, stored as the url of a
            // TaskAudio entry.
            picture.setUrl(data.getData().toString());
            mPictures.add(picture);
            // The new picture is always appended last, so only that single row is reported as
            // inserted.
            mAdapter.notifyItemInserted(mPictures.size() - 1);
        }
    }
}

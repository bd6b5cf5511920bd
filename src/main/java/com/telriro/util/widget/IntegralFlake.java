/*
 * Scatters one inflated bubble per IntegralSignBean over this FrameLayout, showing its points and
 * a label chosen from detail_type, then grows each bubble in and bobs it vertically forever. Both
 * setModelList overloads store a reference point, clear old children and data synchronously, and
 * post the building step, so positions are computed from mWidth and mHeight as they stand when
 * that message runs. Positions come from randomCommon, which draws distinct slot numbers for x and
 * for y. Clicks report a bubble's current index in mViewDataList to OnWaterItemListener. The
 * caller then removes the bubble with collectAnimator and its data with removeListData, while
 * removeListItem broadcasts the remaining list over EventBus.
 */
package com.telriro.util.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telriro.R;
import com.telriro.util.event.IntegralEvent;
import com.telriro.view.personal.bean.IntegralSignBean;
import com.telriro.view.personal.bean.ViewData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class IntegralFlake extends FrameLayout {
    private static final int CHANGE_RANGE = 10;
    private static final int WHAT_ADD_PROGRESS = 1;
    public static final int PROGRESS_DELAY_MILLIS = 12;
    /**
     * Bobbing amplitudes in pixels; setOffset picks one at random per bubble.
     */
    private List<Float> mOffsets;
    private LayoutInflater mLayoutInflater;
    /**
     * Updated only in onSizeChanged, so both stay 0 until the first layout pass.
     */
    private float mWidth, mHeight;
    private OnWaterItemListener mOnWaterItemListener;
    private List<View> waterViews;
    /**
     * One entry per bubble, in creation order. Indices shift down whenever removeListData removes
     * an earlier entry.
     */
    private List<ViewData> mViewDataList;
    /**
     * Only stored and returned by the getters; no bubble position in this view is computed from
     * them.
     */
    private float treeCenterX = 0, treeCenterY = 0;

    public IntegralFlake(Context context) {
        this(context, null);
    }

    public IntegralFlake(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntegralFlake(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 2.5 appears twice among the seven entries, so it is chosen with probability 2/7, while
        // each other value has 1/7.
        mOffsets = Arrays.asList(1f, 1.5f, 1.8f, 2.5f, 2.8f, 2f, 2.5f);
        mRandom = new Random();
        waterViews = new ArrayList<>();
        mViewDataList = new ArrayList<>();
        init();
    }

    private void init() {
        mLayoutInflater = LayoutInflater.from(getContext());
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measures the absolutely positioned bubbles with this view's own specs so each gets its
        // wrap size.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置树的精确位置（并且为树生产数据）
     */
    public void setModelList(List<IntegralSignBean> list, float x, float y) {
        // A null or empty list returns before anything is cleared, so any existing bubbles stay on
        // screen.
        if (list == null || list.isEmpty()) {
            return;
        }
        this.treeCenterX = x;
        this.treeCenterY = y;
        // Views and data are cleared now, but the new bubbles appear only when the posted runnable
        // runs.
        removeAllViews();
        mViewDataList.clear();
        waterViews.clear();
        post(new Runnable() {
            @Override
            public void run() {
                addWaterView(list);
            }
        });
    }

    /**
     * 设置树的位置（并且为树生产数据）
     */
    public void setModelList(List<IntegralSignBean> list, View view) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Uses the given view's getX/getY, which is its top-left position in its parent, not its
        // center.
        this.treeCenterX = view.getX();
        this.treeCenterY = view.getY();
        removeAllViews();
        mViewDataList.clear();
        waterViews.clear();
        post(new Runnable() {
            @Override
            public void run() {
                addWaterView(list);
            }
        });
    }

    /**
     * 为树添加数据
     */
    private void addWaterView(List<IntegralSignBean> list) {
        // There are 8 distinct x slots and 7 distinct y slots. With 8 or more items, randoms_y is
        // null and nothing is added, even though the old bubbles were already cleared.
        int[] randoms_x = randomCommon(1, 8, list.size());
        int[] randoms_y = randomCommon(1, 7, list.size());
        if (randoms_y == null || randoms_x == null) return;

        for (int i = 0; i < list.size(); i++) {
            IntegralSignBean item = list.get(i);
            String detailType = item.getDetail_type();
            String integral = item.getIntegral();
            String id = item.getId();

            // Inflated with this as parent only for layout params; the view is attached later by
            // addView.
            View view = mLayoutInflater.inflate(R.layout.item_integral_sign_oval, IntegralFlake.this, false);

            TextView tv_number = view.findViewById(R.id.id_tv_integral_number);
            TextView tv_description = view.findViewById(R.id.id_tv_integral_title);

            tv_number.setText(integral);
            // A null, empty or unrecognized type leaves the description text as the layout defines
            // it.
            if (!TextUtils.isEmpty(detailType))
                switch (detailType) {
                    case "1"://每日签到
                        tv_description.setText("每日签到");
                        break;
                    case "2"://全局分享
                        tv_description.setText("全局分享");
                        break;
                    case "3"://邀请新用户
                        tv_description.setText("邀请新用户");
                        break;
                    case "4"://购买产品
                        tv_description.setText("购买产品");
                        break;
                    case "5"://卖出产品
                        tv_description.setText("卖出产品");
                        break;
                    case "6"://观看直播
                        tv_description.setText("观看直播");
                        break;
                    case "7"://作业打卡
                        tv_description.setText("作业打卡");
                        break;
                    case "8"://写评价
                        tv_description.setText("写评价");
                        break;
                    case "9"://头条文章入选
                        tv_description.setText("头条文章入选");
                        break;
                    case "10"://完善个人资料
                        tv_description.setText("完善个人资料");
                        break;
                    case "11"://关注公众号
                        tv_description.setText("关注公众号");
                        break;
                    case "12"://下载app
                        tv_description.setText("下载app");
                        break;
                    case "13"://购买使用
                        tv_description.setText("购买使用");
                        break;
                }

            // Even indices go on the left at 150 - slot * 20.11 (slot 3 gives 89.67); odd indices
            // go on the right at mWidth - 100 - slot * 20.11.
            if (i % 2 == 0) {
                view.setX((float) (150 - (randoms_x[i]) * 20.11));
            } else {
                view.setX((float) (mWidth - 100 - (randoms_x[i]) * 20.11));
            }

            // y is a fraction of the height: slot 1 gives 0.08 * mHeight and slot 7 gives 0.56 *
            // mHeight. Slots never repeat, so no two bubbles share a row.
            view.setY((float) (mHeight * (randoms_y[i]) * 0.08));
            view.setTag(item);

            waterViews.add(view);

            ViewData viewData = new ViewData();
            viewData.setView(view);
            viewData.setIntegral(integral);
            viewData.setId(id);

            mViewDataList.add(viewData);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnWaterItemListener != null) {
                        // The index is looked up at click time, so it reflects earlier removals;
                        // it is -1 if this entry is no longer in the list.
                        mOnWaterItemListener.onItemClick(integral, id, view, mViewDataList.indexOf(viewData));
                    }
                }
            });
            // Picks at random which direction the bob starts in; start reads this tag, so it must
            // be set first.
            view.setTag(R.string.isUp, mRandom.nextBoolean());

            // start unboxes both the offset and isUp tags, so each must be set before start runs
            // or unboxing throws.
            setOffset(view);
            addView(view);
            addShowViewAnimation(view);
            start(view);
        }
    }

    private Random mRandom;

    /**
     * Lets only one collect animation run at a time; calls made during the 500 ms fade return
     * early, and their views stay.
     */
    private boolean isCollect = false;

    public void removeListItem() {
        if (mViewDataList.size() > 0) {
            // Posts only when bubbles' data remain; an empty list sends no event.
            EventBus.getDefault().post(new IntegralEvent(mViewDataList));
        }
    }

    public void removeListData(int index) {
        // Removes data only, not the view. An index outside 0..size-1 throws
        // IndexOutOfBoundsException.
        mViewDataList.remove(index);
    }

    public interface OnWaterItemListener {
        void onItemClick(String integral, String id, View view, int index);
    }

    public void setOnWaterItemListener(OnWaterItemListener onWaterItemListener) {
        this.mOnWaterItemListener = onWaterItemListener;
    }

    public void collectAnimator(View view) {
        if (isCollect) return;
        isCollect = true;

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        animator.start();

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        animatorSet.setDuration(500);
        animatorSet.start();

        // The listener is added after start, but the end callback still arrives 500 ms later,
        // removing the view and releasing the guard.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(view);
                isCollect = false;
            }
        });
    }

    public void start(View view) {
        boolean isUp = (boolean) view.getTag(R.string.isUp);
        float offset = (float) view.getTag(R.string.offset);

        ObjectAnimator animator;
        if (isUp) {
            // Oscillates translationY around the current getY. For getY 200 and offset 2 it runs
            // 198, 202, 198, repeating every 500 ms.
            animator = ObjectAnimator.ofFloat(view, "translationY", view.getY() - offset, view.getY() + offset, view.getY() - offset);
        } else {
            animator = ObjectAnimator.ofFloat(view, "translationY", view.getY() + offset, view.getY() - offset, view.getY() + offset);
        }

        animator.setDuration(500);
        animator.setInterpolator(new LinearInterpolator());
        // Because the first and last values match, restarting gives a seamless loop.
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
    }

    private void addShowViewAnimation(View view) {
        // Starts fully transparent at zero scale and grows to full size and opacity over 500 ms.
        view.setAlpha(0f);
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(500).start();
    }

    /**
     * 创建size个[min,max]间不相同的随机数
     */
    public static int[] randomCommon(int min, int max, int size) {
        // Returns null when more distinct values are requested than the range holds or the bounds
        // are inverted; for example, (1, 7, 8) returns null because 8 > 7.
        if (size > (max - min + 1) || max < min) {
            return null;
        }
        int[] result = new int[size];
        int count = 0;
        while (count < size) {
            // Math.random is below 1, so the cast yields a value from min to max inclusive.
            int num = (int) (Math.random() * (max - min + 1) + min);
            boolean flag = true;
            // Unfilled slots hold 0, which the callers' min of 1 never produces. Duplicates are
            // rejected and redrawn, so draws grow as size approaches the range.
            for (int j = 0; j < size; j++) {
                if (num == result[j]) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                result[count] = num;
                count++;
            }
        }
        return result;
    }

    public float getTreeCenterX() {
        return treeCenterX;
    }

    public float getTreeCenterY() {
        return treeCenterY;
    }

    private void setOffset(View v) {
        // The Float stored here is what start later casts back to float.
        v.setTag(R.string.offset, mOffsets.get(mRandom.nextInt(mOffsets.size())));
    }

}

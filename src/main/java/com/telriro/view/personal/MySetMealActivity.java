/*
 * Shows a purchased package: a header with its cover, title and included items, followed by a
 * paged list of user comments, plus sharing and a link to share material. initView inflates the
 * header, reads the "id" extra, starts the package request and wires up the comment list, whose
 * first refresh is posted to run later. The package request fills only header views. The comment
 * requests share page, countPage and isRefresh, which decide whether a response replaces or
 * extends the list. Sharing takes two steps: the share button passes the "my_meal" key to
 * AppUtils.getAuthMember, and the observer on that key builds the UMWeb and opens the dialog.
 */
package com.telriro.view.personal;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.base.BaseActivity;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.NetStatusUtil;
import com.telriro.util.SharedPreferencesUtil;
import com.telriro.util.ToastUtil;
import com.telriro.util.view.RoundImageView;
import com.telriro.util.view.ShareDialog;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.telriro.view.find.PackageMaterialActivity;
import com.telriro.view.find.adapter.SetMealCoursesAdapter;
import com.telriro.view.find.adapter.SetMealEvaluateAdapter;
import com.telriro.view.find.bean.SetMealData;
import com.telriro.view.personal.bean.CustomShare;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySetMealActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.id_rrv_meal_detail_evaluate)
    RefreshRecyclerView id_rrv_meal_detail_evaluate;
    @BindView(R.id.id_iv_set_meal_scroll_top)
    ImageView id_iv_set_meal_scroll_top;
    /**
     * Page of comments to request next, counted from 1; each page holds up to 10 comments.
     */
    private int page = 1;
    /**
     * Last page number, taken from the comment endpoint's last_page; load-more stops once page
     * reaches it.
     */
    private int countPage;
    private SetMealEvaluateAdapter mAdapter;
    /**
     * True when the pending comment response should replace the list (pull-to-refresh or first
     * load), false when it should be appended.
     */
    private boolean isRefresh;
    /**
     * Package id from the "id" intent extra, used by both requests, the share link and the
     * share-material screen.
     */
    private String mId;
    /**
     * Header inflated without a parent and handed to the comment adapter, so the package details
     * scroll together with the comments.
     */
    private View mSetMealTop;
    private RoundImageView id_riv_set_meal_cover;
    private TextView id_tv_set_meal_title;
    private RecyclerView id_rv_set_meal_content;
    private TextView id_tv_meal_courses_text;
    private TextView id_tv_meal_evaluate_text;
    private View id_tv_set_meal_line;
    @BindView(R.id.view_load_progress)
    View view_load_progress;
    private TextView id_tv_share_material;
    /**
     * Share payload and the hashtag-prefixed text, both rebuilt by setShareContent on each
     * "my_meal" event, just before the dialog reads them.
     */
    private UMWeb web;
    private String sinaUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_set_meal;
    }

    @OnClick({R.id.id_ib_back_msm})
    public void initBack() {
        onBackPressed();
    }

    @Override
    public void initView() {
        //清除友盟分享的回调
        UMShareAPI.get(this).release();
        mSetMealTop = LayoutInflater.from(MySetMealActivity.this).inflate(R.layout.item_top_set_meal, null);
        id_riv_set_meal_cover = mSetMealTop.findViewById(R.id.id_riv_set_meal_cover);
        id_tv_set_meal_title = mSetMealTop.findViewById(R.id.id_tv_set_meal_title);
        id_rv_set_meal_content = mSetMealTop.findViewById(R.id.id_rv_set_meal_content);
        id_tv_meal_courses_text = mSetMealTop.findViewById(R.id.id_tv_meal_courses_text);
        id_tv_meal_evaluate_text = mSetMealTop.findViewById(R.id.id_tv_meal_evaluate_text);
        id_tv_set_meal_line = mSetMealTop.findViewById(R.id.id_tv_set_meal_line);
        id_tv_share_material = mSetMealTop.findViewById(R.id.id_tv_share_material);
        // Taps on the share-material entry go to this activity's onClick, which opens
        // PackageMaterialActivity with the same id.
        id_tv_share_material.setOnClickListener(this);
        id_rv_set_meal_content.setLayoutManager(new LinearLayoutManager(this));
        // mId must be read before the calls below, since each builds a request or path from it.
        mId = getIntent().getStringExtra("id");
        initMySelfPackage();
        // initConfigure sets mSetMealTop as the adapter header, so the header views must already
        // be looked up above.
        initConfigure();
        AppUtils.initMechanismsCustomShare(this, mId, 6);
        // Toggles the scroll-to-top button on every scroll, based on whether the header's divider
        // line is still on screen.
        id_rrv_meal_detail_evaluate.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Rect rect = new Rect();
                id_rrv_meal_detail_evaluate.mRecyclerView.getHitRect(rect);
                // getLocalVisibleRect returns false once no part of the divider is visible, which
                // is when the button appears.
                if (id_tv_set_meal_line.getLocalVisibleRect(rect)) {
                    id_iv_set_meal_scroll_top.setVisibility(View.GONE);
                } else {
                    id_iv_set_meal_scroll_top.setVisibility(View.VISIBLE);
                }
            }
        });
        // The observer is tied to this activity's lifecycle; each event rebuilds the share content
        // first, because the dialog is built with the web and sinaUrl values of that moment.
        LiveEventBus.get("my_meal").observe(this, newData -> {
            setShareContent();
            new ShareDialog(MySetMealActivity.this, MySetMealActivity.this, "default", web,sinaUrl, SharedPreferencesUtil.getMechanismsLogo(MySetMealActivity.this)).builder().show();
        });
    }

    @OnClick({R.id.id_ib_share_smd})
    public void initShareData() {
        // Opens no dialog itself; the share dialog appears only when an event with the "my_meal"
        // key reaches the observer set in initView.
        AppUtils.getAuthMember(this, "my_meal");
    }

    private void setShareContent() {
        // Path of the package page, given to AppUtils.getShareHomePart together with the
        // "&shareId=" suffix to form the share link.
        String minPath = "page/package/packageDetails?id=" + mId;
        String shareUrl = AppUtils.getShareHomePart(MySetMealActivity.this, minPath, "&shareId=");

        // For example, a stored name "Abc" and link L give "#Abc# L", the text passed to the
        // dialog next to the UMWeb.
        sinaUrl = "#" + SharedPreferencesUtil.getMechanismsName(MySetMealActivity.this) + "# " + shareUrl;
        // Reads the shared AppUtils.customShare as it stands at call time. Title, subtitle and
        // image each fall back in the same order: the custom share field, then the shop's own
        // field, then the value stored in SharedPreferencesUtil. For example, an empty share_title
        // and a shop_name of "Abc" give the title "Abc".
        CustomShare customShare = AppUtils.customShare;
        //分享标题
        String shareTitle = TextUtils.isEmpty(customShare.getShare_title()) ? TextUtils.isEmpty(customShare.getShop_name()) ? SharedPreferencesUtil.getMechanismsName(this) : customShare.getShop_name() : customShare.getShare_title();
        //分享副标题
        String shareInfo = TextUtils.isEmpty(customShare.getShare_info()) ? TextUtils.isEmpty(customShare.getIntroduction()) ? SharedPreferencesUtil.getMechanismsIntroduction(this) : customShare.getIntroduction() : customShare.getShare_info();
        //分享图片
        String shareImg = TextUtils.isEmpty(customShare.getShare_image()) ? TextUtils.isEmpty(customShare.getLogo()) ? SharedPreferencesUtil.getMechanismsLogo(this) : customShare.getLogo() : customShare.getShare_image();
        //封装分享路径
        web = new UMWeb(shareUrl);
        //封装分享标题
        web.setTitle(shareTitle);
        //封装分享预览图片
        web.setThumb(new UMImage(this, shareImg));
        //封装分享内容
        web.setDescription(shareInfo);
    }

    @OnClick({R.id.id_iv_set_meal_scroll_top})
    public void onScrollTop() {
        // Jumps to position 0, the header, without animation.
        id_rrv_meal_detail_evaluate.mRecyclerView.scrollToPosition(0);
    }

    private void initConfigure() {
        // The adapter keeps mSetMealTop as its first row, so the header is part of the same
        // scrolling list as the comments.
        mAdapter = new SetMealEvaluateAdapter(MySetMealActivity.this);
        mAdapter.setHeader(mSetMealTop);
        id_rrv_meal_detail_evaluate.setSwipeRefreshColors(0xFFFF7A2E, 0xFFFF7A2E, 0xFFFF7A2E);
        id_rrv_meal_detail_evaluate.setLayoutManager(new LinearLayoutManager(MySetMealActivity.this));
        id_rrv_meal_detail_evaluate.setAdapter(mAdapter);
        //设置下拉刷新的监听
        id_rrv_meal_detail_evaluate.setRefreshAction(() -> {
            // A refresh always restarts at page 1 and marks the response to replace the list.
            isRefresh = true;
            page = 1;
            initHttpData();
        });
        //设置加载更多的监听
        id_rrv_meal_detail_evaluate.setLoadMoreAction(() -> {
            // Example: with last_page 3 and page 1, another page is fetched; once page equals or
            // passes countPage, the list shows its no-more state instead.
            if (countPage > page) {
                if (mAdapter != null) {
                    // The next page is derived from the number of loaded rows at 10 per page; for
                    // example, 20 rows give 20 / 10 + 1 = 3.
                    page = (mAdapter.getItemCount() / 10) + 1;
                    isRefresh = false;
                    initHttpData();
                }
            } else {
                id_rrv_meal_detail_evaluate.showNoMore();
            }
        });
        // post defers the first load until the view's message queue runs it, after the setup above
        // has finished, and the refresh spinner shows while it loads.
        id_rrv_meal_detail_evaluate.post(() -> {
            //开启下拉刷新
            id_rrv_meal_detail_evaluate.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initHttpData();
        });
    }

    /*
    获取我购买的套餐详情
     */
    private void initMySelfPackage() {
        // Without a network there is only a toast and no request, so the header stays empty and
        // the loading cover goes.
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            view_load_progress.setVisibility(View.GONE);
            return;
        }
        // The parameter map stays empty; the id travels in the path.
        HashMap<String, Object> map = new HashMap<>();
        // Cookies and caching are turned off for this request, so each visit asks the server
        // again.
        new Novate.Builder(this)
                .addParameters(map)
                .addCookie(false)
                .addCache(false)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .build()
                .get("/api/api/product/package/myself/" + mId, map, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  我的购买套餐" + "---onError" + e);
                        // The white loading cover goes, so the comments stay reachable.
                        if (isDestroyed()) {
                            return;
                        }
                        view_load_progress.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Reads the whole body into a string using the platform default
                            // charset.
                            String jsonStr = new String(responseBody.bytes());
                            LogUtils.e("--  我的购买套餐" + "---onNext" + jsonStr);
                            JSONObject jo = new JSONObject(jsonStr);
                            JSONObject data = jo.optJSONObject("data");
                            // An absent or empty "data" object leaves the header untouched, but
                            // the loading cover below is still hidden.
                            if (data != null && data.length() > 0) {
                                // getString throws JSONException when title, cover or is_share is
                                // missing, which jumps to the catch and skips hiding the loading
                                // cover.
                                String title = data.getString("title");
                                String cover = data.getString("cover");
                                id_tv_set_meal_title.setText(title);
                                // Disk caching is off for the cover, so Glide loads it again
                                // instead of reading its disk cache; the placeholder shows until
                                // it arrives.
                                Glide.with(MySetMealActivity.this).load(cover).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.placeholder)).into(id_riv_set_meal_cover);
                                // Only an is_share value of exactly "1" shows the share-material
                                // entry.
                                if (data.getString("is_share").equals("1")) {
                                    id_tv_share_material.setVisibility(View.VISIBLE);
                                } else {
                                    id_tv_share_material.setVisibility(View.GONE);
                                }
                                // A package without ads_info has no included items.
                                JSONObject ads_info = data.optJSONObject("ads_info");
                                // The included items sit in an ads_info array nested inside an
                                // ads_info object.
                                JSONArray jsonArray = ads_info == null ? null : ads_info.optJSONArray("ads_info");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    id_tv_meal_courses_text.setVisibility(View.VISIBLE);
                                    List<SetMealData> mDatas = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // In each item, name (stored through setSign) and nickname
                                        // are optional, and optString gives "" when they are
                                        // absent; every other field is required, and a missing one
                                        // aborts the whole parse.
                                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                                        SetMealData setMealData = new SetMealData();
                                        setMealData.setPrefix_name(jsonObject.getString("prefix_name"));
                                        setMealData.setPrice(jsonObject.getString("price"));
                                        setMealData.setCover(jsonObject.getString("cover"));
                                        setMealData.setType(jsonObject.getString("type"));
                                        setMealData.setGoods_id(jsonObject.getString("goods_id"));
                                        setMealData.setIs_use(jsonObject.getString("is_use"));
                                        setMealData.setSign(jsonObject.optString("name"));
                                        setMealData.setNickname(jsonObject.optString("nickname"));
                                        setMealData.setRed_word(jsonObject.getString("red_word"));
                                        mDatas.add(setMealData);
                                    }
                                    // A new adapter is built for each response, replacing any
                                    // earlier list of included items.
                                    SetMealCoursesAdapter setMealCoursesAdapter = new SetMealCoursesAdapter(
                                            MySetMealActivity.this, mDatas);
                                    id_rv_set_meal_content.setAdapter(setMealCoursesAdapter);
                                } else {
                                    id_tv_meal_courses_text.setVisibility(View.GONE);
                                }
                            }
                            view_load_progress.setVisibility(View.GONE);
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /*
   服务端详情评论列表
    */
    private void initHttpData() {
        // Without a network only the spinner stops, with no toast.
        if (!NetStatusUtil.getStatus(this)) {
            id_rrv_meal_detail_evaluate.dismissSwipeRefresh();
            return;
        }
        // Empty map; page and limit go into the query string.
        HashMap<String, Object> map = new HashMap<>();
        new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addCache(false)
                .addHeader(AppUtils.getHeader(this))
                .addLog(false)
                .build()
                .get("/api/api/product/package/comment/index/" + mId + "?page=" + page + "&limit=" + 10, map, new BaseSubscriber<ResponseBody>(MySetMealActivity.this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("COMMENT_LOG", "onError套餐评论列表－－－");
                        // The callback can arrive after the activity is destroyed; in that case no
                        // views are touched.
                        if (isDestroyed()) {
                            return;
                        }
                        id_rrv_meal_detail_evaluate.dismissSwipeRefresh();
                        ToastUtil.showCustomToast(MySetMealActivity.this, e.getMessage(), getResources().getColor(R.color.toast_color_error));
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String jsonStr = new String(responseBody.bytes());
                            LogUtils.e("COMMENT_LOG", "onNext套餐评论列表－－－" + jsonStr);
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            List<SetMealData> mDatas = new ArrayList<>();
                            // getJSONObject and getInt make data and last_page required; without
                            // them the response ends in the catch and countPage keeps its old
                            // value.
                            JSONObject data = jsonObject.getJSONObject("data");
                            // Updated on every parsed response, so the load-more check follows the
                            // server's latest page count.
                            countPage = data.getInt("last_page");
                            JSONArray jsonArray = data.optJSONArray("data");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                // Any non-empty page shows the comment heading and the list.
                                id_tv_meal_evaluate_text.setVisibility(View.VISIBLE);
                                id_rrv_meal_detail_evaluate.setVisibility(View.VISIBLE);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject comment = jsonArray.getJSONObject(i);
                                    SetMealData mealData = new SetMealData();
                                    mealData.setContent(comment.getString("content"));
                                    mealData.setNickname(comment.getString("nickname"));
                                    mealData.setAvatar(comment.getString("avatar"));
                                    mealData.setCreated_at(comment.getString("created_time"));
                                    mDatas.add(mealData);
                                }
                                // A refresh swaps the whole list for this page and stops the
                                // spinner; a load-more response only appends.
                                if (isRefresh) {
                                    mAdapter.clear();
                                    mAdapter.addAll(mDatas);
                                    id_rrv_meal_detail_evaluate.dismissSwipeRefresh();
                                } else {
                                    mAdapter.addAll(mDatas);
                                }
                            } else {
                                //显示没有更多数据了
                                // Only an empty refresh clears the list and hides the comment
                                // heading; an empty load-more page keeps the comments shown.
                                if (isRefresh) {
                                    mAdapter.clear();
                                    id_tv_meal_evaluate_text.setVisibility(View.GONE);
                                }
                                // Marks the list as having no more data, on both the refresh and
                                // the load-more path.
                                id_rrv_meal_detail_evaluate.noMore();
                                id_rrv_meal_detail_evaluate.dismissSwipeRefresh();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the Umeng share SDK receives the results of the share screens it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Only the share-material entry is handled; other views reaching this listener do nothing.
        switch (v.getId()) {
            case R.id.id_tv_share_material:
                Intent intent = new Intent(MySetMealActivity.this, PackageMaterialActivity.class);
                intent.putExtra("id", mId);
                startActivity(intent);
                break;
        }
    }
}

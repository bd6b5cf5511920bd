/*
 * Shows the headline list of the mechanism stored in shared preferences, with two rows of filter
 * tags and a share action. initView sets up the three lists, then requests the tag tree; a posted
 * refresh then loads page 1 of the headlines. Picking a first-level tag sets mTagId, or clears it
 * for the "全部" entry, shows a child-tag row when that tag has children, and reloads page 1.
 * Picking a child tag sets mTagId to that child's id and reloads. page, isRefresh and mTagId are
 * shared state: each request reads them when it builds its URL, and isRefresh decides whether the
 * response replaces or extends the adapter's rows.
 */
package com.telriro.view.find;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.telriro.util.view.ShareDialog;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.telriro.view.find.adapter.AllHeadTagAdapter;
import com.telriro.view.find.adapter.HeadLinesListAdapter;
import com.telriro.view.find.adapter.HeadTagAdapter;
import com.telriro.view.find.bean.AllTasksTag;
import com.telriro.view.find.bean.HeadLinesList;
import com.telriro.view.find.bean.TasksTag;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 机构下头条列表页
 */
public class HeadLinesListActivity extends BaseActivity {

    /**
     * Headline list with pull-to-refresh; its refresh and load-more actions are wired in
     * initConfigure.
     */
    @BindView(R.id.rl_headlines_list)
    RefreshRecyclerView rl_headlines_list;

    /**
     * Horizontal row of first-level tags, filled when initHeadTag's response arrives.
     */
    @BindView(R.id.id_rv_head_tag_hl)
    RecyclerView id_rv_head_tag_hl;

    /**
     * Horizontal row of second-level tags, visible only while the selected first-level tag has
     * children.
     */
    @BindView(R.id.id_rv_head_tag_rl)
    RecyclerView id_rv_head_tag_rl;

    /**
     * Its top padding switches between two dimensions so the content sits below one or two tag
     * rows.
     */
    @BindView(R.id.id_fl_head_line)
    FrameLayout id_fl_head_line;

    /**
     * Shown when a list request returns no items and hidden when items arrive.
     */
    @BindView(R.id.id_utils_blank_page_hll)
    View id_utils_blank_page_hll;

    private HeadLinesListAdapter mAdapter;
    /**
     * Page count from the last list response; load-more only requests another page while this
     * exceeds page.
     */
    private int countPage;
    /**
     * Page sent with the next list request; reset to 1 on every refresh and every tag change.
     */
    private int page = 1;

    /**
     * Holds only the rows parsed from the latest response before they are handed to the adapter.
     */
    private List<HeadLinesList> mDatas;
    /**
     * True when the next response must replace the adapter's rows, false when it must append to
     * them.
     */
    private boolean isRefresh;
    /**
     * list_style from the last response, copied into every parsed row.
     */
    private String mHeadStyle;
    private HeadTagAdapter headTagAdapter;
    private AllHeadTagAdapter allHeadTagAdapter;
    /**
     * First-level tags, always led by a synthetic "全部" entry with id "all".
     */
    private List<AllTasksTag> mTasksTagDatas;
    /**
     * Sent as tag_id; an empty value requests unfiltered headlines.
     */
    private String mTagId = "";
    /**
     * Share text built by setShareContent each time the share dialog opens.
     */
    private String sinaUrl;
    private UMWeb web;


    @Override
    public int getLayoutId() {
        return R.layout.activity_head_lines_list;
    }

    @Override
    public void initView() {
        // The category id from the launching intent preselects a tag. Without the extra mTagId
        // stays "", so the first page is not filtered.
        if (getIntent().hasExtra("category_id")) mTagId = getIntent().getStringExtra("category_id");

        // Runs first because initHeadTag's callback attaches adapters to tag rows that need layout
        // managers already set; it also posts the first list load.
        initConfigure();

        initHeadTag();

        // initShare passes this same key to AppUtils.getAuthMember; each event on it opens a share
        // dialog, and the observer is tied to this activity's lifecycle.
        LiveEventBus.get("head_line").observe(this, object -> {
            // Rebuilt before each dialog so the dialog receives fresh web and sinaUrl values.
            setShareContent();
            ShareDialog shareDialog = new ShareDialog(HeadLinesListActivity.this, HeadLinesListActivity.this, "default", web,sinaUrl, SharedPreferencesUtil.getMechanismsLogo(HeadLinesListActivity.this));
            shareDialog.builder().show();
        });
    }


    /**
     * 返回事件
     */
    @OnClick(R.id.id_ib_back_hll)
    public void initBack() {
        onBackPressed();
    }


    /**
     * 分享
     */
    @OnClick(R.id.id_ib_share_hl)
    public void initShare() {
        //检测登录信息
        AppUtils.getAuthMember(this, "head_line");
    }


    /**
     * 分享的内容
     */
    private void setShareContent() {
        // The share link comes from AppUtils for the news-list path, with "?shareId=" appended.
        String url = AppUtils.getShareHomePart(this, "page/news/newsList", "?shareId=");
        // Joins the mechanism name between two '#' marks, the fixed title and the share link into
        // one string.
        sinaUrl = "#"+ SharedPreferencesUtil.getMechanismsName(this) + "#" + "头条列表" + url;
        web = new UMWeb(url);
        // 标题
        web.setTitle("头条列表");
        // logo
        web.setThumb(new UMImage(this, SharedPreferencesUtil.getMechanismsLogo(this)));
        // 描述
        web.setDescription("邀您订阅");
    }


    /**
     * 获取机构下头条标签
     */
    private void initHeadTag() {
        // Stays empty; the mechanism id and type=2 travel in the path string instead.
        Map<String, Object> parameters = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        // Only onNext updates the UI; onError just logs, so on failure both tag rows stay empty.
        novate.get("/v1/tasks/tag/" + SharedPreferencesUtil.getMechanismId(this) + "?type=2", parameters, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  获取头条标签---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                String reponseData = null;
                try {
                    reponseData = new String(responseBody.bytes());
                    LogUtils.e("--  获取头条标签---onNext" + reponseData);
                    JSONObject reponseObject = new JSONObject(reponseData);
                    JSONArray reponseArray = reponseObject.optJSONArray("data");
                    // Rebuilt on each response, with "全部" at position 0 so choosing that entry
                    // clears the filter.
                    mTasksTagDatas = new ArrayList<>();
                    AllTasksTag allTasksTag = new AllTasksTag();
                    allTasksTag.setId("all");
                    allTasksTag.setName("全部");
                    mTasksTagDatas.add(allTasksTag);
                    // A missing or empty "data" array leaves the "全部" entry as the only tag.
                    if (reponseArray != null && reponseArray.length() > 0) {
                        for (int i = 0; i < reponseArray.length(); i++) {
                            JSONObject jsonObject = reponseArray.getJSONObject(i);
                            AllTasksTag tasksTag = new AllTasksTag();
                            // getString throws JSONException when id or name is absent, which
                            // aborts the whole parse before any adapter is set.
                            tasksTag.setId(jsonObject.getString("id"));
                            tasksTag.setName(jsonObject.getString("name"));
                            List<TasksTag> mChildDatas = new ArrayList<>();
                            JSONArray childTag = jsonObject.optJSONArray("childTag");
                            // A parent with children gets a "全部" child carrying the parent's own
                            // id, so choosing it filters by the whole parent tag; a parent without
                            // children keeps null data, which initSelectedTag treats as having no
                            // second row.
                            if (childTag != null && childTag.length() > 0) {
                                TasksTag tasksAllTag = new TasksTag();
                                tasksAllTag.setId(jsonObject.getString("id"));
                                tasksAllTag.setName("全部");
                                mChildDatas.add(tasksAllTag);
                                for (int j = 0; j < childTag.length(); j++) {
                                    TasksTag taskstag = new TasksTag();
                                    JSONObject childObject = childTag.getJSONObject(j);
                                    taskstag.setId(childObject.getString("id"));
                                    taskstag.setName(childObject.getString("name"));
                                    mChildDatas.add(taskstag);
                                }
                                tasksTag.setData(mChildDatas);
                            }
                            mTasksTagDatas.add(tasksTag);
                        }
                    }
                    // Receives mTagId so the adapter can mark the preselected tag.
                    allHeadTagAdapter = new AllHeadTagAdapter(HeadLinesListActivity.this, mTasksTagDatas,mTagId);
                    id_rv_head_tag_hl.setAdapter(allHeadTagAdapter);
                    // Compares the preselected id with first-level ids only, so a child id from
                    // the intent selects no first-level tag here.
                    if (!TextUtils.isEmpty(mTagId)) {
                        for (int i = 0; i < mTasksTagDatas.size(); i++) {
                            String id = mTasksTagDatas.get(i).getId();
                            if (id.equals(mTagId)) {
                                // Positions past 4 are scrolled to; for example index 7 scrolls
                                // the row, while index 3 leaves it where it is.
                                if (i > 4){
                                    id_rv_head_tag_hl.scrollToPosition(i);
                                }
                                initSelectedTag(i);
                            }
                        }
                    }
                    // The click listener can only be attached here, once allHeadTagAdapter exists.
                    initHeadTagItem();

                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 一级标签点击事件
     */
    private void initHeadTagItem() {
        allHeadTagAdapter.setOnItemClickListener(((view, position) -> {
            // Moves the selection to the clicked tag, then redraws every item so the old highlight
            // disappears.
            allHeadTagAdapter.clearSelection(position);
            allHeadTagAdapter.notifyDataSetChanged();
            // Matches the synthetic entry by its name "全部" rather than by its "all" id.
            if (mTasksTagDatas.get(position).getName().equals("全部")){
                mTagId = "";
            }else {
                mTagId = mTasksTagDatas.get(position).getId();
            }
            initSelectedTag(position);

            // Shows the spinner, then resets page and isRefresh so the response replaces the
            // current rows.
            rl_headlines_list.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initHeadlineList();
        }));

    }


    /**
     * 二级标签点击事件
     */
    private void initSelectedTag(int position) {
        // 二级数据
        final List<TasksTag> data = mTasksTagDatas.get(position).getData();
        // With children the padding grows to widget_size_127 to fit both rows; otherwise it
        // shrinks to widget_size_80 and the child row is hidden.
        if (data != null && data.size() > 0) {
            id_fl_head_line.setPadding(0, (int) getResources().getDimension(R.dimen.widget_size_127), 0, 0);
            id_rv_head_tag_rl.setVisibility(View.VISIBLE);
            // A new adapter replaces any child list from a previously chosen parent.
            headTagAdapter = new HeadTagAdapter(HeadLinesListActivity.this, data);
            id_rv_head_tag_rl.setAdapter(headTagAdapter);
            headTagAdapter.setOnItemClickListener(new HeadTagAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    headTagAdapter.clearSelection(position);
                    headTagAdapter.notifyDataSetChanged();
                    // The first child, "全部", carries the parent id, so choosing it filters by the
                    // whole parent tag.
                    mTagId = data.get(position).getId();
                    isRefresh = true;
                    page = 1;
                    initHeadlineList();
                }
            });
        } else {
            id_fl_head_line.setPadding(0, (int) getResources().getDimension(R.dimen.widget_size_80), 0, 0);
            id_rv_head_tag_rl.setVisibility(View.GONE);
        }
    }


    private void initConfigure() {
        // Both tag rows scroll horizontally; the headline list gets a vertical layout manager
        // below.
        LinearLayoutManager Hlayoutmanager = new LinearLayoutManager(HeadLinesListActivity.this);
        Hlayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        id_rv_head_tag_hl.setLayoutManager(Hlayoutmanager);
        LinearLayoutManager Rlayoutmanager = new LinearLayoutManager(HeadLinesListActivity.this);
        Rlayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        id_rv_head_tag_rl.setLayoutManager(Rlayoutmanager);
        mAdapter = new HeadLinesListAdapter(this);

        rl_headlines_list.setSwipeRefreshColors(0xffff7a2e, 0xffff7a2e, 0xffff7a2e);
        rl_headlines_list.setLayoutManager(new LinearLayoutManager(this));
        rl_headlines_list.setAdapter(mAdapter);

        /*设置下拉刷新事件*/
        rl_headlines_list.setRefreshAction(() -> {
            LogUtils.e("LIJIE", "setRefreshAction");
            // Pull-to-refresh restarts at page 1, and its response replaces the rows.
            isRefresh = true;
            page = 1;
            initHttpData();
        });
        /*设置加载更多事件*/
        rl_headlines_list.setLoadMoreAction(() -> {
            LogUtils.e("LIJIE", "setLoadMoreAction");
            // Compares pageCount with the page last requested; once they meet, showNoMore is
            // called and nothing is fetched.
            if (countPage > page) {
                if (mAdapter != null) {
                    // Derives the next page from the rows held, at 20 rows per page with integer
                    // division: 40 rows give 40/20+1 = 3, and 45 rows also give 3.
                    page = mAdapter.getItemCount() / 20 + 1;
                    isRefresh = false;
                    initHttpData();
                }
            } else {
                rl_headlines_list.showNoMore();
            }
        });
        // Queued on the list's message queue, so the first load starts after initView has returned
        // and the list is attached.
        rl_headlines_list.post(() -> {
            LogUtils.e("LIJIE", "post");
            rl_headlines_list.showSwipeRefresh();
            isRefresh = true;
            page = 1;
            initHttpData();
        });

    }

    private void initHttpData() {
        initHeadlineList();
    }


    /**
     * 获取机构下的头条列表
     */
    private void initHeadlineList() {
        // When offline, the spinner stops and no request is made, leaving the rows, page and
        // isRefresh unchanged.
        if (!NetStatusUtil.getStatus(this)) {
            if (rl_headlines_list != null) {
                rl_headlines_list.dismissSwipeRefresh();
            }
            return;
        }
        Map<String, Object> parameters = new HashMap<>();
        Novate novate = new Novate.Builder(this)
                .addParameters(parameters)
                .baseUrl(RequestPath.SERVER_PATH)
                .addCache(false)
                .addLog(false)
                .build();

        // Reads mTagId and page at call time; with no filter the query becomes "tag_id=&page=1".
        novate.get("/v2/mechanisms/headline-list/" + SharedPreferencesUtil.getMechanismId(this) + "?tag_id=" + mTagId + "&page=" + page, parameters, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  机构头条列表---onError" + e);
                // Guarded because unbind() sets the bound list field to null.
                if (rl_headlines_list != null) {
                    rl_headlines_list.dismissSwipeRefresh();
                    ToastUtil.showCustomToast(HeadLinesListActivity.this, e.getMessage(), getResources().getColor(R.color.toast_color_error));
                }
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                String reponseData = null;
                try {
                    reponseData = new String(responseBody.bytes());
                    LogUtils.e("--  机构头条列表---onNext" + reponseData);
                    // A missing "data", "pageCount", "list_style" or "item" throws JSONException.
                    // It is caught below: the adapter is left unchanged and the spinner stops.
                    JSONObject reponseObject = new JSONObject(reponseData).getJSONObject("data");
                    // Updated on every successful response and read by the load-more action.
                    countPage = reponseObject.getInt("pageCount");
                    mHeadStyle = reponseObject.getString("list_style");
                    JSONArray reponseArray = reponseObject.getJSONArray("item");
                    // getJSONArray never returns null here, so only an empty array reaches the
                    // else branch.
                    if (reponseArray != null && reponseArray.length() > 0) {
                        mDatas = new ArrayList<>();
                        id_utils_blank_page_hll.setVisibility(View.GONE);
                        rl_headlines_list.setVisibility(View.VISIBLE);
                        for (int i = 0; i < reponseArray.length(); i++) {
                            JSONObject jsonObject = reponseArray.getJSONObject(i);
                            HeadLinesList mbean = new HeadLinesList();
                            mbean.setId(jsonObject.getString("id"));
                            mbean.setTitle(jsonObject.getString("title"));
                            mbean.setLogo(jsonObject.getString("logo"));
                            mbean.setType(jsonObject.getString("type"));
                            mbean.setUnifie_id(jsonObject.getString("unifie_id"));
                            mbean.setCreate_time(jsonObject.getString("create_time"));
                            mbean.setHead_style(mHeadStyle);
                            mDatas.add(mbean);
                        }
                        // A refresh clears the rows, adds the new ones and stops the spinner;
                        // load-more only appends.
                        if (isRefresh) {
                            mAdapter.clear();
                            mAdapter.addAll(mDatas);
                            rl_headlines_list.dismissSwipeRefresh();

                        } else {
                            mAdapter.addAll(mDatas);
                        }
                    } else {
                        // Runs for any empty item array, whether or not isRefresh is set: the rows
                        // are cleared, loading is marked finished and the blank page is shown.
                        mAdapter.clear();
                        rl_headlines_list.noMore();
                        rl_headlines_list.dismissSwipeRefresh();
                        id_utils_blank_page_hll.setVisibility(View.VISIBLE);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    rl_headlines_list.dismissSwipeRefresh();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each activity result is handed to UMShareAPI after the base class has handled it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases UMShareAPI for this activity after the base teardown.
        UMShareAPI.get(this).release();
    }
}

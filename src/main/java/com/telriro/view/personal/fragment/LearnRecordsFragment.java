/*
 * Shows a paged list of learning records with a horizontal category strip above it. Three controls
 * each trigger a list refresh: a category tap, the finished-only checkbox and the sort checkbox.
 * initRecordsList then reads mClassifyId and both CheckBoxes when it builds the query, so filter
 * state lives in those fields and views and is never passed as arguments. Refresh resets page to 1
 * and clears the adapter on response; load-more advances while last_page exceeds page. initView
 * starts the category request and the first list load without waiting for either.
 */
package com.telriro.view.personal.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.base.BaseFragment;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.NetStatusUtil;
import com.telriro.util.ToastUtil;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.telriro.view.personal.adapter.LearnRecordsAdapter;
import com.telriro.view.personal.adapter.RecordsClassifyAdapter;
import com.telriro.view.personal.bean.LearnRecords;
import com.telriro.view.personal.bean.RecordsClassify;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：学习记录，按分类、是否学完筛选，按学习时间排序，分页加载
 */
public class LearnRecordsFragment extends BaseFragment {
    RecyclerView id_rv_records_classify;
    RefreshRecyclerView id_rrv_my_records_list;
    View id_utils_blank_page;
    LinearLayout id_ll_select_state;
    CheckBox id_cb_records_status;
    CheckBox id_cb_records_sort;
    /**
     * This list is handed to RecordsClassifyAdapter and refilled in place, followed by
     * notifyDataSetChanged. The click listener reads tapped positions from it.
     */
    private List<RecordsClassify> mClassify = new ArrayList<>();
    private RecordsClassifyAdapter mClassifyAdapter;
    private LearnRecordsAdapter mAdapter;
    /**
     * The empty id belongs to the 全部 entry and sends classify_id= with no value.
     */
    private String mClassifyId = "";
    private int page = 1;
    private int countPage;
    private boolean isRefresh;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_learn_records;
    }

    @Override
    protected void initView(View view) {
        mClassifyAdapter = new RecordsClassifyAdapter(getActivity(), mClassify);
        mClassifyAdapter.setOnItemClickListener(position -> {
            // The position indexes straight into mClassify. Index 0 is the added 全部 entry with id
            // "", so tapping it clears the category filter.
            mClassifyId = mClassify.get(position).getId();
            id_rrv_my_records_list.refresh();
        });
        id_rv_records_classify.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        id_rv_records_classify.setAdapter(mClassifyAdapter);
        //只看已学完 / 按学习时间正序
        id_cb_records_status.setOnCheckedChangeListener((buttonView, isChecked) -> id_rrv_my_records_list.refresh());
        // Both listeners ignore isChecked and just refresh. initRecordsList reads the boxes' state
        // itself when it builds the URL.
        id_cb_records_sort.setOnCheckedChangeListener((buttonView, isChecked) -> id_rrv_my_records_list.refresh());
        mAdapter = new LearnRecordsAdapter(getActivity());
        id_rrv_my_records_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        id_rrv_my_records_list.setAdapter(mAdapter);
        id_rrv_my_records_list.setRefreshAction(() -> {
            isRefresh = true;
            page = 1;
            initRecordsList();
        });
        id_rrv_my_records_list.setLoadMoreAction(() -> {
            // Example: with countPage 4 and page 4, no request is sent and no-more is shown. With
            // page 3, page becomes 4 and the response appends.
            if (countPage > page) {
                page++;
                isRefresh = false;
                initRecordsList();
            } else {
                id_rrv_my_records_list.showNoMore();
            }
        });
        // The category request and the first list refresh run independently. The list does not
        // wait for categories, because its first query uses the empty category id.
        initRecordsClassify();
        id_rrv_my_records_list.refresh();
    }

    /**
     * Builds a new client on each call with the shared base URL and the headers from
     * AppUtils.getHeader. Cache and logging are off, and the parameter map is empty.
     */
    private Novate novate() {
        HashMap<String, Object> map = new HashMap<>();
        return new Novate.Builder(getActivity())
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getActivity()))
                .addCache(false)
                .addLog(false)
                .build();
    }

    //分类，第一项为全部
    private void initRecordsClassify() {
        // This request has no network check and no spinner. On failure it only logs, and the strip
        // keeps whatever it held.
        novate().get("/api/api/learn/records/classify", new HashMap<>(), new BaseSubscriber<ResponseBody>(getActivity()) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  学习记录分类---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    JSONArray data = new JSONObject(new String(responseBody.bytes())).getJSONArray("data");
                    // Clearing and then adding 全部 first keeps a repeated call from duplicating
                    // entries. After success, index 0 is the all-categories item.
                    mClassify.clear();
                    RecordsClassify all = new RecordsClassify();
                    all.setId("");
                    all.setName("全部");
                    mClassify.add(all);
                    for (int i = 0; i < data.length(); i++) {
                        RecordsClassify classify = new RecordsClassify();
                        classify.setId(data.getJSONObject(i).getString("id"));
                        classify.setName(data.getJSONObject(i).getString("name"));
                        mClassify.add(classify);
                    }
                    // Notified once, after the whole list is rebuilt.
                    mClassifyAdapter.notifyDataSetChanged();
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initRecordsList() {
        if (!NetStatusUtil.getStatus(getActivity())) {
            ToastUtil.showCustomToast(getActivity(), R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            id_rrv_my_records_list.dismissSwipeRefresh();
            return;
        }
        // Unchecked status sends an empty value (no filter), and unchecked sort defaults to desc.
        // Example: status checked and sort unchecked gives status=1&sort=desc.
        String status = id_cb_records_status.isChecked() ? "1" : "";
        String sort = id_cb_records_sort.isChecked() ? "asc" : "desc";
        novate().get("/api/api/learn/records?classify_id=" + mClassifyId + "&status=" + status + "&sort=" + sort + "&page=" + page + "&limit=10", new HashMap<>(), new BaseSubscriber<ResponseBody>(getActivity()) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  学习记录---onError" + e);
                id_rrv_my_records_list.dismissSwipeRefresh();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                id_rrv_my_records_list.dismissSwipeRefresh();
                try {
                    JSONObject data = new JSONObject(new String(responseBody.bytes())).getJSONObject("data");
                    // Stored before the rows are parsed. A later parse failure still leaves the
                    // new page count in place.
                    countPage = data.getInt("last_page");
                    JSONArray jsonArray = data.getJSONArray("data");
                    List<LearnRecords> mDatas = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        LearnRecords records = new LearnRecords();
                        records.setTitle(item.getString("title"));
                        records.setLearn_time(item.getString("learn_time"));
                        records.setStatus(item.getString("status"));
                        mDatas.add(records);
                    }
                    // Only a refresh response clears the adapter and sets the blank page. Appended
                    // pages leave the blank page untouched.
                    if (isRefresh) {
                        mAdapter.clear();
                        id_utils_blank_page.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                    mAdapter.addAll(mDatas);
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

/*
 * Lists the promoters who share profit. initView picks an adapter by the type extra and starts a
 * GET to the share-teachers endpoint. The response's data array is parsed into
 * PromotionalShareInfo entries appended to shareTeachers. For type 2 the entries are handed to
 * AgentAllAppointmentAdapter through addAll. Otherwise the teacher adapter already holds
 * shareTeachers, so a data-set refresh is enough. initSPEvents is the per-row share action.
 */
package com.telriro.view.find;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.base.BaseActivity;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.view.find.adapter.PeShareProfitTeacherDetailsAdapter;
import com.telriro.view.find.bean.PromotionalShareInfo;
import com.telriro.view.personal.adapter.AgentAllAppointmentAdapter;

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
 * 描述：推广分润明细，extra type（2 为约见推广人）；列表中每人的“去分享”分享机构主页
 */
public class PeShareProfitDetailsActivity extends BaseActivity {
    /**
     * Filled only by the network callback. The teacher adapter is given this same list, so it must
     * be appended to, never replaced.
     */
    private final List<PromotionalShareInfo> shareTeachers = new ArrayList<>();
    /**
     * Typed as a plain RecyclerView.Adapter because it may be either adapter class. The callback
     * checks the concrete class before feeding it.
     */
    private RecyclerView.Adapter<?> mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pe_share_profit_details;
    }

    @Override
    public void initView() {
        findViewById(R.id.id_ib_back_pspd).setOnClickListener(v -> onBackPressed());
        RecyclerView id_rv_share_profit_details = findViewById(R.id.id_rv_share_profit_details);
        id_rv_share_profit_details.setLayoutManager(new LinearLayoutManager(this));
        // Defaults to 1 when the extra is missing, which selects the teacher adapter and passes 1
        // on to it.
        int type = getIntent().getIntExtra("type", 1);
        //type 2：约见推广人列表
        mAdapter = type == 2 ? new AgentAllAppointmentAdapter(this) : new PeShareProfitTeacherDetailsAdapter(this, shareTeachers, type);
        id_rv_share_profit_details.setAdapter(mAdapter);
        initShareTeachers();
    }

    // 分享收益的推广人
    private void initShareTeachers() {
        Map<String, Object> params = new HashMap<>();
        // The request carries an empty parameter map and the header from AppUtils, with caching
        // and logging turned off.
        new Novate.Builder(this)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build().get("/api/api/agent/v2/share-teachers", params, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("--  分享收益讲师---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read once into a string and is expected to be an object
                            // with a data array. A missing data key or malformed JSON throws
                            // JSONException, which is caught and printed below.
                            JSONArray data = new JSONObject(new String(responseBody.bytes())).getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                // Entries are appended in server order. For example, three array
                                // elements add three entries after any already in the list.
                                shareTeachers.add(PromotionalShareInfo.fromJson(data.getJSONObject(i)));
                            }
                            // The appointment adapter does not share shareTeachers, so it needs
                            // the entries copied in; the teacher adapter only needs telling that
                            // its list changed.
                            if (mAdapter instanceof AgentAllAppointmentAdapter) {
                                ((AgentAllAppointmentAdapter) mAdapter).addAll(shareTeachers);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //分享机构主页，分享人为当前用户
    public void initSPEvents(PromotionalShareInfo info, int type) {
        AppUtils.shareMechanismHome(this);
    }
}

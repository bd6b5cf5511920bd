/*
 * Lists the activities that members get free. It fetches them once from the server when the view
 * is initialised and renders them through ActivityExclusiveAdapter. The activity and its adapter
 * share one mDatas list: the network callback clears and refills it in place and then notifies the
 * adapter. Nothing is ever set to a new list. A blank-page view is shown when the result is empty.
 * A separate method builds a web share of the institution's VIP page from values held in
 * SharedPreferencesUtil and opens a ShareDialog.
 */
package com.telriro.view.find;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.telriro.view.find.bean.VipFreeList;
import com.telriro.view.personal.adapter.ActivityExclusiveAdapter;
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

/**
 * 描述：会员拓展，会员免费的活动（尊享好课）列表
 */
public class VipExpandDataActivity extends BaseActivity {
    ImageButton ib_back_ved;
    TextView id_tv_title_ved;
    ImageButton id_ib_share_ved;
    RefreshRecyclerView id_rrv_vip_expend_data;
    RecyclerView id_rv_online_activity;
    View id_utils_blank_page;
    /**
     * This list instance is handed to the adapter in initView and is only ever mutated in place,
     * so the adapter and this activity always see the same items.
     */
    private List<VipFreeList> mDatas = new ArrayList<>();
    /**
     * Created in initView over mDatas. The response callback calls notifyDataSetChanged on it
     * after refilling the list.
     */
    private ActivityExclusiveAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_expand_data;
    }

    @Override
    public void initView() {
        // The adapter has to be attached before initVipFreeList runs, because the response
        // callback notifies mAdapter and would find it null otherwise.
        mAdapter = new ActivityExclusiveAdapter(this, mDatas);
        id_rv_online_activity.setLayoutManager(new LinearLayoutManager(this));
        id_rv_online_activity.setAdapter(mAdapter);
        // Only one request is made per initView, and there is no paging. The whole list comes back
        // in a single response.
        initVipFreeList();
    }

    void initOnBack() {
        onBackPressed();
    }

    void initShareData() {
        // The share link comes from AppUtils.getShareHomePart, using the "page/the-column/vip"
        // path and a "?shareId=" suffix.
        String shareUrl = AppUtils.getShareHomePart(this, "page/the-column/vip", "?shareId=");
        // The Weibo text wraps the institution name in # marks before the link. For example, a
        // name of "ABC" gives "#ABC# " followed by the URL.
        String sinaUrl = "#" + SharedPreferencesUtil.getMechanismsName(this) + "# " + shareUrl;
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(SharedPreferencesUtil.getMechanismsName(this));
        web.setThumb(new UMImage(this, SharedPreferencesUtil.getMechanismsLogo(this)));
        web.setDescription(SharedPreferencesUtil.getMechanismsIntroduction(this));
        // The institution logo is passed both as the card thumbnail and as a separate argument to
        // ShareDialog, with share type "default".
        new ShareDialog(this, this, "default", web, sinaUrl, SharedPreferencesUtil.getMechanismsLogo(this)).builder().show();
    }

    /*
    会员免费的活动
     */
    private void initVipFreeList() {
        // When NetStatusUtil reports no network, an error toast is shown and no request is sent.
        // The list and the blank page keep whatever state they already had.
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
            return;
        }
        // The parameter map stays empty. It is passed both as builder parameters and as the GET
        // query, so the endpoint gets no extra arguments.
        HashMap<String, Object> map = new HashMap<>();
        new Novate.Builder(this)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build()
                .get("/api/api/vip/free/activity", map, new BaseSubscriber<ResponseBody>(this) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        // A failed request is only logged. The list is not cleared and the
                        // blank-page view is not changed.
                        LogUtils.e("--  会员免费活动---onError" + e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body must be a JSON object with a "data" array. A missing array
                            // or a non-JSON body throws JSONException before mDatas is cleared, so
                            // the old items stay on screen.
                            JSONArray data = new JSONObject(new String(responseBody.bytes())).getJSONArray("data");
                            // The list is cleared only after the array has parsed. Each item then
                            // needs string fields id, thumb, title, price and discount_price, and
                            // getString throws if any is missing. That aborts the loop and leaves
                            // only the items added so far.
                            mDatas.clear();
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject item = data.getJSONObject(i);
                                VipFreeList vipFreeList = new VipFreeList();
                                vipFreeList.setId(item.getString("id"));
                                vipFreeList.setThumb(item.getString("thumb"));
                                vipFreeList.setTitle(item.getString("title"));
                                vipFreeList.setPrice(item.getString("price"));
                                vipFreeList.setDiscount_price(item.getString("discount_price"));
                                mDatas.add(vipFreeList);
                            }
                            // A full notify is used because the list is replaced wholesale rather
                            // than changed item by item.
                            mAdapter.notifyDataSetChanged();
                            // The blank page is shown for an empty "data" array and hidden once at
                            // least one item was added.
                            id_utils_blank_page.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
                        } catch (IOException | JSONException e) {
                            // Parse and read errors only print a stack trace. No toast is shown
                            // and the blank-page state is left as it was.
                            e.printStackTrace();
                        }
                    }
                });
    }
}

/*
 * Loads the product categories for one agent config and builds two horizontal tab rows. The top
 * row has one tab per product type, and the second row holds that type's sub-categories. One
 * DistributableTwoProductsFragment per product type is created, and only the selected one is shown
 * in the frame layout. The arguments must hold type (default 3) and agent_config_id. Tapping a top
 * tab swaps the visible child with hide/show transactions and rebuilds the second row. Tapping a
 * second-row tab writes the paging and filter fields on that child and reloads it. mFragment
 * tracks which child is visible.
 */
package com.telriro.view.personal.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.base.BaseFragment;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.NetStatusUtil;
import com.telriro.view.personal.adapter.AgencyDistributableProductsCategoriesAdapter;
import com.telriro.view.personal.bean.AgencyDPCategories;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgencyDistributableProductsFragment extends BaseFragment {
    @BindView(R.id.id_rv_two_classification_dp)
    RecyclerView id_rv_two_classification_dp;
    @BindView(R.id.id_rv_second_classify)
    RecyclerView id_rv_second_classify;
    @BindView(R.id.index_frame_layout_dp)
    FrameLayout index_frame_layout_dp;
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;
    /**
     * The child currently shown. switchContent hides it before showing another.
     */
    private Fragment mFragment;
    private Context mContext;
    /**
     * Forwarded as a string under "type" in every child's arguments.
     */
    private int mType;
    /**
     * Path segment of the categories request.
     */
    private String mAgentConfigId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_distributable_products;
    }

    @Override
    protected void initView(View v) {
        mContext = getActivity();
        Bundle bundle = this.getArguments();
        // requireNonNull throws if the fragment was created without arguments.
        mType = Objects.requireNonNull(bundle).getInt("type", 3);
        mAgentConfigId = Objects.requireNonNull(bundle).getString("agent_config_id");
        LinearLayoutManager categories_dp_layoutManager = new LinearLayoutManager(getActivity());
        categories_dp_layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        id_rv_two_classification_dp.setLayoutManager(categories_dp_layoutManager);
        id_rv_second_classify.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        initCategories();
    }

    private void initCategories() {
        // With no network, no request is made and the blank page and frame keep their layout
        // visibility.
        if (!NetStatusUtil.isNetworkAvailable(mContext)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // The empty map is passed both as builder parameters and as the request map.
        new Novate.Builder(mContext)
                .addParameters(map)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addCache(false)
                .addHeader(AppUtils.getHeader(mContext))
                .addLog(false)
                .build()
                .get("/api/api/agent/equity/list/4/" + mAgentConfigId + "/categories", map, new BaseSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("-- 可分销 二级分类---onError" + e);
                        // Any request error shows the blank page and hides the child container.
                        id_utils_blank_page.setVisibility(View.VISIBLE);
                        index_frame_layout_dp.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        try {
                            String string = new String(response.bytes());
                            LogUtils.e("--  可分销 二级分类---onNext" + string);
                            // data must be an array. An empty array shows the blank page.
                            JSONArray jsonArray = new JSONObject(string).getJSONArray("data");
                            if (jsonArray.length() > 0) {
                                id_utils_blank_page.setVisibility(View.GONE);
                                index_frame_layout_dp.setVisibility(View.VISIBLE);


                                // The two lists are parallel: index i of the categories matches
                                // index i of the fragments, and both click handlers rely on this.
                                List<AgencyDPCategories> mDPCategoriesList = new ArrayList<>();
                                List<Fragment> mDPFragmentsList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    AgencyDPCategories agencyDPCategories = new AgencyDPCategories();
                                    agencyDPCategories.setType(jsonObject.getInt("type"));
                                    agencyDPCategories.setName(jsonObject.getString("name"));
                                    agencyDPCategories.setIs_show_zero(jsonObject.getInt("is_show_zero"));

                                    // When sub-categories exist, a "全部" tab with id "0" is placed
                                    // first, so two server categories give three tabs. Types
                                    // without them keep null categories, so the second row is
                                    // hidden for them.
                                    JSONArray categories = jsonObject.optJSONArray("categories");
                                    if (categories != null && categories.length() > 0) {
                                        List<AgencyDPCategories> sDPCategoriesList = new ArrayList<>();
                                        AgencyDPCategories agencyDPCategories01 = new AgencyDPCategories();
                                        agencyDPCategories01.setId("0");
                                        agencyDPCategories01.setName("全部");
                                        sDPCategoriesList.add(agencyDPCategories01);
                                        for (int j = 0; j < categories.length(); j++) {
                                            AgencyDPCategories agencyDPCategories2 = new AgencyDPCategories();
                                            JSONObject jsonObject2 = categories.getJSONObject(j);
                                            agencyDPCategories2.setId(jsonObject2.getString("id"));
                                            agencyDPCategories2.setName(jsonObject2.getString("name"));
                                            sDPCategoriesList.add(agencyDPCategories2);
                                        }
                                        agencyDPCategories.setCategories(sDPCategoriesList);
                                    }
                                    mDPCategoriesList.add(agencyDPCategories);
                                    // Each child starts unfiltered, with category_id "0", and gets
                                    // its product type from the matching category.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("type", mType + "");
                                    bundle.putInt("product_type", agencyDPCategories.getType());
                                    bundle.putString("category_id", "0");
                                    DistributableTwoProductsFragment twoProductsFragment = new DistributableTwoProductsFragment();
                                    twoProductsFragment.setArguments(bundle);
                                    mDPFragmentsList.add(twoProductsFragment);
                                }

                                //第一次填充fragment(默认)
                                initContent(mDPFragmentsList);

                                //填充可分销产品分类下的二级分类tab
                                AgencyDistributableProductsCategoriesAdapter adapter = new AgencyDistributableProductsCategoriesAdapter(mContext, mDPCategoriesList);
                                adapter.notifyDataSetChanged();
                                id_rv_two_classification_dp.setAdapter(adapter);
                                // A top-tab click moves the selection and switches the visible
                                // child. It then rebuilds the second row, which reloads that child
                                // from page 1 with no filter.
                                adapter.setOnItemClickListener((view, position) -> {
                                    adapter.clearSelection(position);
                                    adapter.notifyDataSetChanged();
                                    switchContent(mDPFragmentsList.get(position));
                                    setSecondClassify(mDPCategoriesList.get(position).getCategories(), (DistributableTwoProductsFragment) mDPFragmentsList.get(position));
                                });
                                //默认选中第一个
                                setSecondClassify(mDPCategoriesList.get(0).getCategories(), (DistributableTwoProductsFragment) mDPFragmentsList.get(0));

                            } else {
                                id_utils_blank_page.setVisibility(View.VISIBLE);
                                index_frame_layout_dp.setVisibility(View.GONE);
                            }
                        } catch (IOException | JSONException e) {
                            // A parse failure is only printed, and the visibility set earlier in
                            // this branch stays as it is.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 相应二级分类点击
     */
    private void setSecondClassify(List<AgencyDPCategories> list, DistributableTwoProductsFragment distributableTwoProductsFragment) {
        // With null or empty sub-categories the second row is hidden and no reload is started for
        // the child.
        if (list != null && list.size() > 0) {
            // Paging and filter are reset directly on the fragment's fields before initHttpData,
            // so it must expose page, isRefresh and category_id.
            // Posted, so it runs after the fragment transaction committed just before has attached
            // the fragment.
            new Handler().post(() -> {
                distributableTwoProductsFragment.page = 1;
                distributableTwoProductsFragment.isRefresh = true;
                distributableTwoProductsFragment.category_id = "0";
                distributableTwoProductsFragment.initHttpData();
            });
            id_rv_second_classify.setVisibility(View.VISIBLE);
            AgencyDistributableProductsCategoriesAdapter adapter = new AgencyDistributableProductsCategoriesAdapter(mContext, list);
            adapter.notifyDataSetChanged();
            id_rv_second_classify.setAdapter(adapter);
            // Position 0 sends id "0", meaning all. For example, position 2 sends the second
            // server category's id.
            adapter.setOnItemClickListener((view, position) -> {
                adapter.clearSelection(position);
                adapter.notifyDataSetChanged();
                distributableTwoProductsFragment.page = 1;
                distributableTwoProductsFragment.isRefresh = true;
                distributableTwoProductsFragment.category_id = list.get(position).getId();
                distributableTwoProductsFragment.initHttpData();
            });
        } else {
            id_rv_second_classify.setVisibility(View.GONE);
        }
    }

    /**
     * 第一次填充fragment(进入页面默认的fragment)
     */
    private void initContent(List<Fragment> list) {
        // Only the first child is added here. The others are added the first time switchContent
        // shows them.
        FragmentManager fm = Objects.requireNonNull(getActivity()).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.index_frame_layout_dp, list.get(0));
        mFragment = list.get(0);
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // transaction may then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * 切换fragment的方法
     */
    public void switchContent(Fragment to) {
        // Tapping the tab that is already shown starts no transaction.
        if (mFragment != to) {
            FragmentManager fm = Objects.requireNonNull(getActivity()).getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(mFragment).add(R.id.index_frame_layout_dp, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                // Children are hidden rather than removed, so each keeps its loaded list when
                // shown again.
                transaction.hide(mFragment).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
            mFragment = to;
        }
    }
}

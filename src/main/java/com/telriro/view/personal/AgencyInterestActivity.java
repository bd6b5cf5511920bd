/*
 * Shows an agent's equity screen: a tab bar whose tabs come from a server request, over a frame
 * that shows one of four fragments picked by the tab's type. initView starts the tab request and
 * creates the four fragments, adding only the first one to the frame. When the response arrives,
 * tabs are built from its JSON "data" array, and selecting a tab maps its type (1 to 4) to a
 * fragment that switchContent swaps in by hide and show. mFragment, the fragment currently shown,
 * is shared by initContent and switchContent, and the tab listener depends on the fragments
 * initContent creates.
 */
package com.telriro.view.personal;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.base.BaseActivity;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.NetStatusUtil;
import com.telriro.view.personal.bean.EquityTab;
import com.telriro.view.personal.fragment.AgencyComplimentaryTicketUseFragment;
import com.telriro.view.personal.fragment.AgencyDistributableProductsFragment;
import com.telriro.view.personal.fragment.AgencyLearnByYourselfFragment;
import com.telriro.view.personal.fragment.AgencyOtherEquityFragment;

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
 * 代理商权益
 */
public class AgencyInterestActivity extends BaseActivity {

    /**
     * Filled in by the binding class; it stays empty until the tab response is parsed.
     */
    @BindView(R.id.id_tab_layout_ai)
    TabLayout id_tab_layout_ai;

    private AgencyLearnByYourselfFragment mLearnByYourselfFragment;                     //自学
    private AgencyComplimentaryTicketUseFragment mComplimentaryTicketUseFragment;       //免费票使用
    private AgencyDistributableProductsFragment mDistributableProductsFragment;         //可分配产品
    /**
     * The fragment now visible in the frame; it starts as the self-study fragment, and
     * switchContent hides it before showing another.
     */
    private Fragment mFragment;
    /**
     * Shown for tab type 4.
     */
    private AgencyOtherEquityFragment agencyOtherEquityFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agency_interest;
    }

    @Override
    public void initView() {
        // The tab request comes first and the fragment setup second; the tab listener switches
        // between the fragments that initContent creates.
        initEquityTab();
        initContent();
    }


    /**
     * 获得Tab数据
     */
    private void initEquityTab () {
        // With no network, no request is made, so the tab bar stays empty and only the self-study
        // fragment shows.
        if (!NetStatusUtil.getStatus(this)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // A client is built for each call with headers from AppUtils, and caching and logging are
        // turned off.
        Novate novate = new Novate.Builder(this)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build();
        novate.get("/api/api/agent/my/equity/tab", map, new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                // Errors are only logged, so the tab bar stays empty.
                LogUtils.e("DEVLOG", "onError－－－" + e.getCode());
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The whole body is read into a string, which is then parsed as a JSON object.
                    String data = new String(responseBody.bytes());
                    LogUtils.e("DEVLOG", " 查看权益-分类－－－" + data);
                    JSONObject json = new JSONObject(data);
                    // optJSONArray gives null when "data" is absent or not an array; then, as with
                    // an empty array, no tabs are built.
                    JSONArray jsonArray = json.optJSONArray("data");
                    List<EquityTab> tabs = new ArrayList<>();
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i=0; i<jsonArray.length();i++) {
                            // getInt and getString throw when a key is absent, and the catch below
                            // then skips initTabSetting; for example, with three entries where the
                            // second lacks "name", no tab is shown at all.
                            JSONObject object = jsonArray.getJSONObject(i);
                            EquityTab tab = new EquityTab();
                            tab.setType(object.getInt("type"));
                            tab.setName(object.getString("name"));
                            tab.setAgent_config_id(object.getString("agent_config_id"));
                            tabs.add(tab);
                        }
                        initTabSetting(tabs);
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The list is captured by the listener, and tab position i looks up list entry i.
     */
    private void initTabSetting (List<EquityTab> list) {
        // The listener exists before the tabs are added, so the first tab, selected as it is
        // added, shows its own content. Reselection is ignored, and only onTabSelected switches
        // content.
        id_tab_layout_ai.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A type other than 1 to 4, such as 5, matches no case, so the shown content stays
                // as it was.
                switch (list.get(tab.getPosition()).getType()) {
                    case 1:
                        switchContent(mLearnByYourselfFragment);
                        break;
                    case 2:
                        switchContent(mComplimentaryTicketUseFragment);
                        break;
                    case 3:
                        // A fresh Bundle on each selection carries this tab's type and config id
                        // to the distributable-products fragment.
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", list.get(tab.getPosition()).getType());
                        bundle.putString("agent_config_id", list.get(tab.getPosition()).getAgent_config_id());
                        // The added fragment read another type-3 tab's arguments when its view was
                        // made, so its view is made again to read these.
                        boolean otherConfig = mDistributableProductsFragment.isAdded() && !TextUtils.equals(bundle.getString("agent_config_id"), mDistributableProductsFragment.requireArguments().getString("agent_config_id"));
                        mDistributableProductsFragment.setArguments(bundle);        //传数据
                        if (otherConfig) {
                            // Detach and attach rebuild the fragment's view, committed at once so
                            // the rebuild is done before it is shown; for example, selecting a
                            // type-3 tab with id "7" and then one with id "9" rebuilds the view,
                            // but selecting "9" again does not.
                            getSupportFragmentManager().beginTransaction().detach(mDistributableProductsFragment).commitNowAllowingStateLoss();
                            getSupportFragmentManager().beginTransaction().attach(mDistributableProductsFragment).commitNowAllowingStateLoss();
                        }
                        // If this fragment is already the shown one, switchContent does nothing,
                        // so only the rebuild above refreshes it.
                        switchContent(mDistributableProductsFragment);
                        break;
                    case 4:
                        switchContent(agencyOtherEquityFragment);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Tabs are added in list order, which keeps each tab's position equal to its list index.
        for (int i = 0; i < list.size(); i++) {
            id_tab_layout_ai.addTab(id_tab_layout_ai.newTab().setText(list.get(i).getName()));
        }
    }
    /* 初始化内容 */
    private void initContent() {
        // Each fragment is created once and reused, so later switches keep its view and state.
        mLearnByYourselfFragment = new AgencyLearnByYourselfFragment();                                 //自学
        mComplimentaryTicketUseFragment = new AgencyComplimentaryTicketUseFragment();                   //免费票使用
        mDistributableProductsFragment = new AgencyDistributableProductsFragment();                     //可分配产品
        agencyOtherEquityFragment = new AgencyOtherEquityFragment();        //其他权益

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The self-study fragment is shown first whatever the server's first tab is; if that tab
        // is type 2, its selection switches straight to the free-ticket fragment.
        transaction.add(R.id.index_frame_layout_ai, mLearnByYourselfFragment);
        mFragment=mLearnByYourselfFragment;
        transaction.commitAllowingStateLoss();
    }
    // 切换内容
    public void switchContent(Fragment to) {
        if (mFragment != to) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(mFragment).add(R.id.index_frame_layout_ai, to).commitAllowingStateLoss();
            } else {
                transaction.hide(mFragment).show(to).commitAllowingStateLoss();
            }
            // Updated right after the commit is scheduled, so the next switch hides the right
            // fragment.
            mFragment = to;
        }
    }

    @OnClick(R.id.ib_back_ai)
    public void initBack () {
        onBackPressed();
    }
}

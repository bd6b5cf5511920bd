/*
 * Shows agent partner categories from the server as tabs of a MagicIndicator, each backed by an
 * AgentPartnerItemFragment placed in one frame layout, and lets the user share the selected
 * category. initView reads the "id" extra and requests the category list. onNext builds one
 * fragment per entry, falls back to the first entry's id when the extra is null or empty, and
 * hands the list to setAgentCategories. That method adds the matching fragment and wires tab
 * clicks to switchContent. The field id is shared state: it picks the first tab, changes on each
 * tab click and goes into the share link.
 */
package com.telriro.view.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tamic.novate.Novate;
import com.tamic.novate.RxApiManager;
import com.telriro.R;
import com.telriro.base.BaseActivity;
import com.telriro.https.RequestPath;
import com.telriro.model.MyBaseSubscriber;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.SharedPreferencesUtil;
import com.telriro.util.view.ShareDialog;
import com.telriro.view.find.bean.AgentConfig;
import com.telriro.view.find.fragment.AgentPartnerItemFragment;
import com.telriro.view.personal.bean.CustomShare;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class AgentPartnerActivity extends BaseActivity {

    @BindView(R.id.id_tv_title_aap)
    TextView id_tv_title_aap;
    @BindView(R.id.id_mi_magic_indicator_aap)
    MagicIndicator id_mi_magic_indicator_aap;
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;
    /**
     * Created in setAgentCategories after the navigator is set. Tab clicks, which can only come
     * later, use it to move the indicator.
     */
    private FragmentContainerHelper mFragmentContainerHelper;
    /**
     * Fragment now shown in the frame layout. switchContent compares against it to ignore a
     * repeated tab and hides it before showing another; stays null when no category matched id.
     */
    private Fragment mFragment;
    /**
     * Both filled by setShareContent just before the share dialog is built, which reads them.
     */
    private UMWeb web;
    private String sinaUrl;
    /**
     * Replaced in initView by the intent extra, which may be null. After that it always holds the
     * selected category's id.
     */
    private String id = "";

    @OnClick(R.id.id_ib_back_aap)
    public void initBack() {
        onBackPressed();
    }

    @OnClick(R.id.id_ib_share_aap)
    public void initShare() {
        // Starts the membership check under the key "agent_partner". The dialog itself is shown by
        // the observer on that key in initView.
        AppUtils.getAuthMember(this, "agent_partner");
    }

    @Override
    public void initView() {
        // Null when the extra is absent. onNext then replaces null or empty with the first
        // category's id.
        id = getIntent().getStringExtra("id");
        id_tv_title_aap.setText(SharedPreferencesUtil.getMechanismsName(this));
        initAgentCategories();

        //接受授权会员
        LiveEventBus.get("agent_partner").observe(this, t -> {
            setShareContent();
            new ShareDialog(this, this, "default", web, sinaUrl, SharedPreferencesUtil.getMechanismsLogo(this)).builder().show();
        });
    }


    //分享内容
    private void setShareContent() {
        // Uses id as it is when sharing, so the link points at the tab last clicked.
        String path = "page/agent/agentIndex?agentId="+id;
        String shareUrl = AppUtils.getShareHomePart(this, path,"&shareId=");
        //新浪微博分享的数据
        sinaUrl = "#" + SharedPreferencesUtil.getMechanismsName(this) + "# " + shareUrl;

        CustomShare customShare = AppUtils.customShare;
        // Title, description and image each use the same order: the custom share field, then the
        // shop's own field, then the value stored in preferences. For example, an empty share
        // title with shop name "A" gives "A".
        String share_title = TextUtils.isEmpty(customShare.getShare_title())
                ? (TextUtils.isEmpty(customShare.getShop_name())
                ? SharedPreferencesUtil.getMechanismsName(this) : customShare.getShop_name())
                : customShare.getShare_title();
        String share_info = TextUtils.isEmpty(customShare.getShare_info())
                ? (TextUtils.isEmpty(customShare.getIntroduction())
                ? SharedPreferencesUtil.getMechanismsIntroduction(this) : customShare.getIntroduction())
                : customShare.getShare_info();
         String share_image = TextUtils.isEmpty(customShare.getShare_image())
                ? (TextUtils.isEmpty(customShare.getLogo())
                ? SharedPreferencesUtil.getMechanismsLogo(this) : customShare.getLogo())
                : customShare.getShare_image();

        web = new UMWeb(shareUrl);
        web.setTitle(share_title);
        web.setThumb(new UMImage(this, share_image));
        web.setDescription(share_info);
    }

    //初始化代理合伙人分类
    private void initAgentCategories() {
        // Stays empty; the category id travels in the query string of the path.
        HashMap<String, Object> params = new HashMap<>();
        Subscription events = new Novate.Builder(this)
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(this))
                .addCache(false)
                .addLog(false)
                .build().get("/api/api/agent/config_list?agent_config_id=" + id, params, new MyBaseSubscriber<ResponseBody>(this) {

                    @Override
                    public void onError(com.tamic.novate.Throwable e) {
                        LogUtils.e("LIJIE", "----代理类型---" + e.getCode());
                        // The view field is set to null when the bindings are cleared, so a late
                        // error after that must not touch it.
                        if (id_utils_blank_page != null) {
                            id_utils_blank_page.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Reads the whole body into one string before parsing.
                            String result = new String(responseBody.bytes());
                            LogUtils.e("LIJIE", "----代理类型---" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // A missing "code" key throws JSONException, which is only printed
                            // below, so neither the tabs nor the blank page appear.
                            if (jsonObject.getInt("code") == 200) {
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                // A missing or empty "data" array hides the tabs and shows the
                                // blank page instead.
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    id_mi_magic_indicator_aap.setVisibility(View.VISIBLE);

                                    List<AgentConfig> list = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        AgentConfig agentConfig = new AgentConfig();
                                        // getString throws if any of the keys read here is
                                        // missing, which drops the whole list, not just that
                                        // entry.
                                        agentConfig.setId(object.getString("id"));
                                        agentConfig.setAgent_name(object.getString("agent_name"));

                                        AgentPartnerItemFragment itemFragment = new AgentPartnerItemFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", object.getString("id"));
                                        bundle.putString("is_user_defined", object.getString("is_user_defined"));
                                        bundle.putString("zero_income_show", object.getString("zero_income_show"));
                                        bundle.putString("agent_name", object.getString("agent_name"));
                                        itemFragment.setArguments(bundle);
                                        agentConfig.setFragment(itemFragment);
                                        list.add(agentConfig);
                                    }

                                    // With no id from the intent, the first category becomes the
                                    // selected one, so setAgentCategories always finds a match.
                                    if (id == null || TextUtils.isEmpty(id)) {
                                        id = list.get(0).getId();
                                    }
                                    //初始化点击事件
                                    setAgentCategories(list);
                                } else {
                                    id_mi_magic_indicator_aap.setVisibility(View.GONE);
                                    id_utils_blank_page.setVisibility(View.VISIBLE);
                                }
                            } else {
                                id_utils_blank_page.setVisibility(View.VISIBLE);
                            }

                            // Runs whenever parsing succeeded, including a non-200 code or an
                            // empty list, with id as it stands after the fallback.
                            AppUtils.initMechanismsCustomShare(AgentPartnerActivity.this, id, 1);
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

        // Registered under "events" so onBackPressed and onDestroy can cancel the request by that
        // key.
        RxApiManager.get().add("events", events);
    }

    //模块（分类）点击事件
    private void setAgentCategories(List<AgentConfig> list) {
        // Adds only the fragment whose id equals id. When none matches, nothing is added and
        // mFragment stays null until a tab is clicked.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(id)) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.index_agent_frame_layout, list.get(i).getFragment());
                mFragment = list.get(i).getFragment();
                fragmentTransaction.commitAllowingStateLoss();
            }
        }

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Scroll position of the selected tab within the navigator's width when it scrolls, as a
        // fraction of that width.
        commonNavigator.setScrollPivotX(0.65f);

        //总共有多少个指示器，一定要设置！
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, int index) {
                //设置指示器里面每个tab的样子
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(list.get(index).getAgent_name());
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                // Left padding uses the 20 dimension and right padding the 10 dimension, so tabs
                // sit unevenly.
                simplePagerTitleView.setPadding((int) (getResources().getDimension(R.dimen.widget_size_20)), 0, (int) (getResources().getDimension(R.dimen.widget_size_10)), 0);

                // Moves the indicator, records the new id, swaps the visible fragment, then loads
                // the share settings for that id.
                simplePagerTitleView.setOnClickListener(view -> {
                    mFragmentContainerHelper.handlePageSelected(index);
                    id = list.get(index).getId();
                    switchContent(list.get(index).getFragment());

                    //刷新更多分享
                    AppUtils.initMechanismsCustomShare(context, id, 1);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                //设置指示器的样子
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 23));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(Color.parseColor("#FBDAA8"));
                return linePagerIndicator;
            }
        });
        id_mi_magic_indicator_aap.setNavigator(commonNavigator);

        //添加Fragment，点击事件切换
        mFragmentContainerHelper = new FragmentContainerHelper(id_mi_magic_indicator_aap);
        // Marks the tab whose id matches as selected, so the indicator agrees with the fragment
        // added above.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(id)) {
                mFragmentContainerHelper.handlePageSelected(i);
            }
        }
    }

    //切换fragment
    public void switchContent(Fragment fragment) {
        // Clicking the tab that is already shown does nothing.
        if (mFragment != fragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // A category is added on its first selection. After that it is only shown again, so
            // its fragment keeps its state. The previous one is hidden, not removed.
            // No category is shown yet when the intent's id matched none, so there is none to hide.
            if (mFragment != null) {
                transaction.hide(mFragment);
            }
            if (!fragment.isAdded()) { // 先判断是否被add过
                transaction.add(R.id.index_agent_frame_layout, fragment).commitAllowingStateLoss();
            } else {
                transaction.show(fragment).commitAllowingStateLoss();
            }
            mFragment = fragment;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存实例状态
    }

    @Override
    public void onBackPressed() {
        // Stops the pending category request under the key it was registered with before the
        // activity leaves.
        RxApiManager.get().cancel("events");
        super.onBackPressed();
    }

    //友盟分享结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result back to UMShareAPI so the share flow started from ShareDialog can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request again here, since the activity can be destroyed without a back
        // press.
        RxApiManager.get().cancel("events");
        UMShareAPI.get(this).release();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agent_partner;
    }
}

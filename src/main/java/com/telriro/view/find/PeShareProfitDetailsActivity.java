package com.telriro.view.find;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telriro.R;
import com.telriro.base.BaseActivity;
import com.telriro.util.AppUtils;
import com.telriro.util.SharedPreferencesUtil;
import com.telriro.util.view.ShareDialog;
import com.telriro.view.find.bean.PromotionalShareInfo;
import com.telriro.view.personal.adapter.AgentAllAppointmentAdapter;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 描述：推广分润明细，列表中每人的“去分享”回调 initSPEvents
 */
public class PeShareProfitDetailsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_pe_share_profit_details;
    }

    @Override
    public void initView() {
        RecyclerView id_rv_share_profit_details = findViewById(R.id.id_rv_share_profit_details);
        id_rv_share_profit_details.setLayoutManager(new LinearLayoutManager(this));
        id_rv_share_profit_details.setAdapter(new AgentAllAppointmentAdapter(this));
    }

    //分享机构主页，分享人为当前用户
    public void initSPEvents(PromotionalShareInfo info, int type) {
        String shareUrl = AppUtils.getShareHomePage(this, "group/detail/", "?share_uid=");
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(SharedPreferencesUtil.getMechanismsName(this));
        web.setThumb(new UMImage(this, SharedPreferencesUtil.getMechanismsLogo(this)));
        web.setDescription(SharedPreferencesUtil.getMechanismsIntroduction(this));
        String sinaUrl = "#" + SharedPreferencesUtil.getMechanismsName(this) + "# " + shareUrl;
        new ShareDialog(this, this, "default", web, sinaUrl, SharedPreferencesUtil.getMechanismsLogo(this)).builder().show();
    }
}

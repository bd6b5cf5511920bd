/*
 * Shows the first-launch consent dialog for the user agreement and privacy policy. It has a
 * scrollable notice, a sentence with two tappable links, and agree and refuse buttons. builder()
 * fills the texts, attaches Clickable spans that open BannerDetailsActivity, and creates a
 * non-cancelable dialog at 95 percent of display width. Agreeing stores the consent flag and calls
 * the application's initSetting and, when hosted by SplashActivity, its intentMain. Refusing twice
 * closes the dialog and finishes SplashActivity. builder() must run before show, dismiss or
 * isShowing.
 */
package com.telriro.util.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telriro.R;
import com.telriro.SplashActivity;
import com.telriro.XlzApplication;
import com.telriro.util.SharedPreferencesUtil;
import com.telriro.view.find.BannerDetailsActivity;

public class AgreementPolicyDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    /**
     * These views are kept as fields because onClick swaps the button labels and the two notice
     * views on the first refusal.
     */
    private TextView id_tv_agree_apd, id_tv_no_use_apd, id_tv_agreement_policy2;
    private ScrollView id_sv_agreement_policy1;

    public AgreementPolicyDialog(Context context) {
        this.context = context;
    }

    public AgreementPolicyDialog builder() {
        View layout = LayoutInflater.from(context).inflate(R.layout.agreement_policy_dialog, null);
        TextView id_tv_agreement_policy_apd = layout.findViewById(R.id.id_tv_agreement_policy_apd);
        id_tv_no_use_apd = layout.findViewById(R.id.id_tv_no_use_apd);
        TextView id_tv_agreement_title = layout.findViewById(R.id.id_tv_agreement_title);
        id_tv_agree_apd = layout.findViewById(R.id.id_tv_agree_apd);
        TextView id_tv_agreement_policy1 = layout.findViewById(R.id.id_tv_agreement_policy1);
        id_sv_agreement_policy1 = layout.findViewById(R.id.id_sv_agreement_policy1);
        id_tv_agreement_policy2 = layout.findViewById(R.id.id_tv_agreement_policy2);
        id_tv_agreement_title.setText("晨星学堂服务使用协议及隐私政策提示");
        id_tv_agreement_policy1.setText("感谢你对晨星学堂一直以来的信任！\n" +
                "\n" +
                "我们依据最新的监管要求更新了晨星学堂 《隐私政策》 ，特向你说明如下：\n" +
                " 1 、为了给你提供更好的服务，我们会向你申请如下权限和信息：\n" +
                "\n" +
                "打开手机／电话权限\n" +
                "为了更好的保证你的帐号安全，我们会识别你的设备，收集你的手机号码和运营商网络；\n" +
                "\n" +
                "打开存储权限\n" +
                "为了实现图片、音频或视频的缓存和使用，降低你的流量消耗。\n" +
                "\n" +
                " 2 、在你注册晨星学堂 App 时，我们会收集你的手机号码，用于注册；在你下单购买商品时，我们可能会收集你的收货信息（收货人姓名、联系电话和地址），用于交付产品；在你使用晨星学堂活动服务时，我们可能会申请你的位置信息，用于帮你筛选不同地区开展的活动；为了保障你的帐号安全，我们可能会识别你的设备信息、应用程序列表、 lP 地址和软件使用记录。\n" +
                "\n" +
                "3 、我们为你提供了最基本的浏览功能，你无需注册、登录晨星学堂 App 即可浏览内容，仅在你需要使用更多功能和服务时，我们会按照上述规则和 《隐私政策》 向你申请开启或提供实现功能或服务的基本权限或信息，你有权拒绝开启或提供，但这将导致你无法使用相关功能。\n" +
                "\n" +
                " 4 、我们将采取业内先进的技术措施保障你的信息和账号安全，未经你的同意，我们不会从第三方处获取或向第三方共享或提供你的信息。\n" +
                "\n" +
                " 5 、我们尊重你的选择权，你可以访问、更正、删除你的信息并管理你的授权，我们也为你提供注销帐号、联系我们的方式和渠道。");
        id_tv_no_use_apd.setOnClickListener(this);
        id_tv_agree_apd.setOnClickListener(this);
        // Each link span covers the whole bracketed text, from 0 to its length. The lambda reads
        // the domain and name from SharedPreferencesUtil when the link is tapped, not when the
        // dialog is built.
        SpannableString userAgreementLink = new SpannableString("《用户协议》");
        userAgreementLink.setSpan(new Clickable(v -> {
            Intent intent = new Intent(context, BannerDetailsActivity.class);
            intent.putExtra("bannerUrl",SharedPreferencesUtil.getMechanismDomainName(context)+"agreement/user-ment?group_id=3194&type=user");
            intent.putExtra("type_title",SharedPreferencesUtil.getMechanismsName(context) + "用户协议");
            context.startActivity(intent);
        },true,context), 0, userAgreementLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString privacyPolicyLink = new SpannableString("《隐私政策》");
        privacyPolicyLink.setSpan(new Clickable(v -> {
            Intent intent = new Intent(context, BannerDetailsActivity.class);
            intent.putExtra("bannerUrl",SharedPreferencesUtil.getMechanismDomainName(context)+"agreement/privacy-ment?group_id=3194&type=android3");
            intent.putExtra("type_title",SharedPreferencesUtil.getMechanismsName(context) + "隐私政策");
            context.startActivity(intent);
        },true,context), 0, privacyPolicyLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The prompt is built by appending plain text and the two spans in order. Without the
        // LinkMovementMethod set below, taps would not reach the spans.
        id_tv_agreement_policy_apd.setText("你可阅读");
        id_tv_agreement_policy_apd.append(userAgreementLink);
        id_tv_agreement_policy_apd.append("和");
        id_tv_agreement_policy_apd.append(privacyPolicyLink);
        id_tv_agreement_policy_apd.append("了解相信信息。如你同意，请点击“同意”开始接受我们的服务。");
        id_tv_agreement_policy_apd.setMovementMethod(LinkMovementMethod.getInstance());
        dialog = new Dialog(context, R.style.CenterDialogStyle2);
        dialog.setContentView(layout);
        // Back presses and outside touches are both disabled, so the user has to pick one of the
        // two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            Display d = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            // The cast truncates the scaled width: 1080 px becomes 1026.
            lp.width = (int) (d.getWidth() * 0.95);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_agree_apd:
                // Consent is written as 1 before initSetting runs and before SplashActivity moves
                // on. With any other host context, only the flag, the dismissal and initSetting
                // happen.
                SharedPreferencesUtil.setAgreementPolicy(context, 1);
                dialog.dismiss();
                XlzApplication.getInstance().initSetting();
                if (context instanceof SplashActivity) {
                    ((SplashActivity) context).intentMain();
                }
                break;
            case R.id.id_tv_no_use_apd:
                // First refusal shows the follow-up notice; a second refusal closes the app
                if (id_sv_agreement_policy1.getVisibility() == View.VISIBLE) {
                    // The refusal stage is read from the first notice's visibility, with no
                    // separate field. After the swap the button labels change to continue and exit
                    // wording.
                    id_sv_agreement_policy1.setVisibility(View.GONE);
                    id_tv_agreement_policy2.setVisibility(View.VISIBLE);
                    id_tv_agree_apd.setText("同意并继续使用");
                    id_tv_no_use_apd.setText("不同意（退出）");
                } else {
                    dialog.dismiss();
                    // If the host is not a SplashActivity, the second refusal only dismisses the
                    // dialog.
                    if (context instanceof SplashActivity) {
                        ((SplashActivity) context).finish();
                    }
                }
                break;
        }
    }

    /**
     * Like dismiss and isShowing, this relies on the Dialog created in builder().
     */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}

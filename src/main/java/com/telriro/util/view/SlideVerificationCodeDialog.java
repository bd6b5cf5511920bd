/*
 * Shows a slider check in a centered dialog and, once the bar is dragged all the way to its
 * maximum, closes the dialog and has a new LoginPresenter request an SMS code for the stored type,
 * area code and mobile number. builder() must run before show(), because it creates the Dialog
 * that show() and both listeners use. The presenter reports its result to the context, so that
 * context must implement LoginContract.View or the cast throws ClassCastException.
 */
package com.telriro.util.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telriro.R;
import com.telriro.contract.LoginContract;
import com.telriro.presenter.LoginPresenter;

/**
 * 描述：滑块验证，拖到最右侧后关闭并请求短信验证码，结果回调给页面（LoginContract.View）
 */
public class SlideVerificationCodeDialog {
    private final Context context;
    /**
     * These three values are passed unchanged to getVerificationCode, and nothing here checks
     * them.
     */
    private final String type;
    private final String areaCode;
    private final String mobile;
    /**
     * Null until builder() runs, so calling show() first throws NullPointerException.
     */
    private Dialog dialog;
    private TextView id_tv_slide_hint;

    public SlideVerificationCodeDialog(Context context, String type, String areaCode, String mobile) {
        this.context = context;
        this.type = type;
        this.areaCode = areaCode;
        this.mobile = mobile;
    }

    public SlideVerificationCodeDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.slide_verification_code_dialog, null);
        id_tv_slide_hint = view.findViewById(R.id.id_tv_slide_hint);
        VerificationSeekBar id_sb_slide_verification = view.findViewById(R.id.id_sb_slide_verification);
        id_sb_slide_verification.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 未拖到最右侧：滑块回到起点重新验证
                if (seekBar.getProgress() != seekBar.getMax()) {
                    seekBar.setProgress(0);
                    id_tv_slide_hint.setText("请将滑块拖到最右侧");
                    return;
                }
                // The dialog is dismissed before the request starts, so the slider cannot be
                // released a second time to send another request.
                dialog.dismiss();
                // Each successful slide creates a new presenter, whose view is the context cast to
                // LoginContract.View.
                LoginPresenter presenter = new LoginPresenter();
                presenter.attachView((LoginContract.View) context);
                presenter.getVerificationCode(context, type, areaCode, mobile);
            }
        });
        view.findViewById(R.id.id_iv_slide_close).setOnClickListener(v -> dialog.dismiss());
        dialog = new Dialog(context, R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is 85% of the screen width. For example, a 1080 px wide screen gives a 918
            // px wide dialog.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
            window.setAttributes(lp);
        }
        return this;
    }

    public void show() {
        dialog.show();
    }
}

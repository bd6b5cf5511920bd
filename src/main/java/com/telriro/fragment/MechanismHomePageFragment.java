/*
 * Home tab that checks for a newer app version once, when its view is created. initAppVersion
 * fetches the version record and, when compareVersion returns -1, opens UpdateAppDialog with this
 * fragment. installAPK then hands the file field to the package installer through a content URI.
 */
package com.telriro.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.base.BaseFragment;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.view.UpdateAppDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：首页
 */
public class MechanismHomePageFragment extends BaseFragment {
    //下载好的安装包，由更新弹框设置
    public File file;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mechanism_home_page;
    }

    @Override
    protected void initView(View view) {
        initAppVersion();
    }

    //检查新版本，比当前版本新时弹出更新弹框
    private void initAppVersion() {
        HashMap<String, Object> params = new HashMap<>();
        // No token check is made: getHeader leaves out Authorization when no token is stored, and
        // the request still goes out.
        Novate novate = new Novate.Builder(getContext())
                .addHeader(AppUtils.getHeader(getContext()))
                .addParameters(params)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addCache(false)
                .addLog(false)
                .build();
        novate.get("/api/api/app/version?type=android", params, new BaseSubscriber<ResponseBody>(getContext()) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  版本更新---onError" + e);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The reply can arrive after the fragment is detached; getContext is then null
                    // and the reply is dropped.
                    if (getContext() == null) return;
                    JSONObject data = new JSONObject(new String(responseBody.bytes())).getJSONObject("data");
                    String versionApp = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
                    // Only an exact -1 opens the dialog; 0, 1 or any other result does nothing.
                    if (UpdateAppDialog.compareVersion(versionApp, data.getString("version")) == -1) {
                        new UpdateAppDialog(getContext(), data.getInt("is_force"), data.getString("content"), data.getString("url"),
                                versionApp, data.getString("upgrade_version"), MechanismHomePageFragment.this).builder().show();
                    }
                } catch (IOException | JSONException | PackageManager.NameNotFoundException e) {
                    // An unreadable body, a missing key or an unknown package only prints a stack
                    // trace, and no dialog appears.
                    e.printStackTrace();
                }
            }
        });
    }

    //安装 file
    public void installAPK() {
        // The authority is the package name plus ".fileprovider" and must match a provider
        // declared in the manifest; file must be set first, since the URI is built from it.
        Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without the read grant the installer could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }
}

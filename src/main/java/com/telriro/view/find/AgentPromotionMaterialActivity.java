/*
 * Builds and shares promotion material for an agent, identified by the "id" intent extra.
 * initAgentShareData fetches the agent's posters, copywriting and soft article, fills the three
 * tabs and shows the first tab that has content. The first poster's image URL goes into content,
 * and initPosterGenerate loads it. The poster is a composed view made of a background, an optional
 * avatar and a QR code from initMaterialData. initLoadingImage captures it into mPosterBit once
 * every piece has counted in through the shared num counter. That bitmap is saved on long press or
 * shared as an image, while the article and the agent page are shared as web links built by
 * setShareContent.
 */
package com.telriro.view.find;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jeremyliao.liveeventbus.LiveEventBus;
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
import com.telriro.util.view.ProgressDialog;
import com.telriro.util.view.QRCodeUtil;
import com.telriro.util.view.RoundImageView;
import com.telriro.util.view.ShareDialog;
import com.telriro.util.view.ShareImgDialog;
import com.telriro.view.find.adapter.ShareCopyWriteAdapter;
import com.telriro.view.find.adapter.ShareCoverAdapter;
import com.telriro.view.find.bean.ShareMaterial;
import com.telriro.view.personal.bean.CustomShare;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代理素材生成
 */
public class AgentPromotionMaterialActivity extends BaseActivity implements View.OnClickListener {

    //视图组件
    @BindView(R.id.id_ib_back_sm)
    ImageButton id_ib_back_sm;                      //返回按钮
    @BindView(R.id.id_fl_material_cover)
    FrameLayout id_fl_material_cover;               //专栏海报素材样式
    @BindView(R.id.id_fl_material_article)
    FrameLayout id_fl_material_article;             //软文素材样式
    @BindView(R.id.id_rv_cover_material_psm)
    RecyclerView id_rv_cover_material_psm;          //封面素材View
    @BindView(R.id.id_rv_share_copy_writing)
    RecyclerView id_rv_share_copy_writing;          //分享文案View
    /**
     * Tab for the copywriting list: clicking it shows id_fl_material_title with
     * id_view_material_text as its marker, and it is hidden when the response has no copywriter
     * entries.
     */
    @BindView(R.id.id_fl_material_text)
    FrameLayout id_fl_material_text;
    @BindView(R.id.id_view_material_text)
    View id_view_material_text;
    @BindView(R.id.id_fl_column_poster_sps)
    FrameLayout id_fl_column_poster_sps;            //海报样式拼接需要视图
    @BindView(R.id.id_fl_column_head_sm)
    FrameLayout id_fl_column_head_sm;               //专栏海报展示头部（是否显示）
    @BindView(R.id.id_riv_column_header)
    RoundImageView id_riv_column_header;            //专栏海报头像展示
    @BindView(R.id.id_iv_column_background_sps)
    ImageView id_iv_column_background_sps;          //专栏海报背景图
    @BindView(R.id.id_iv_qrcode_nd)
    ImageView id_iv_qrcode_nd;                      //专栏海报二维码
    @BindView(R.id.id_cb_column_display_head)
    CheckBox id_cb_column_display_head;             //专栏海报头像展示（隐藏显示）
    @BindView(R.id.id_view_loading)
    View id_view_loading;                           //专栏海报信息加载
    @BindView(R.id.id_iv_poster_image_nd)
    ImageView id_iv_poster_image_nd;                //海报图片展示
    @BindView(R.id.id_tv_weixin_share_column)
    TextView id_tv_weixin_share_column;             //微信分享海报
    @BindView(R.id.id_view_material_picture)
    View id_view_material_picture;
    /**
     * Tab for the posters: clicking it shows id_fl_material_cover with id_view_material_picture as
     * its marker, and it is made visible only when the response has posters.
     */
    @BindView(R.id.id_fl_material_picture)
    FrameLayout id_fl_material_picture;
    /**
     * Tab for the soft article, shown only when the article HTML is not empty; clicking it shows
     * id_fl_material_article.
     */
    @BindView(R.id.id_fl_article_text)
    FrameLayout id_fl_article_text;
    @BindView(R.id.id_view_article_text)
    View id_view_article_text;
    /**
     * Displays the soft article HTML; it is configured in initArticle and emptied, detached and
     * destroyed in onDestroy.
     */
    @BindView(R.id.wb_article_sm)
    WebView wb_article_sm;
    @BindView(R.id.id_tv_article_title)
    TextView id_tv_article_title;
    @BindView(R.id.id_ll_author_article)
    LinearLayout id_ll_author_article;
    @BindView(R.id.id_tv_article_author)
    TextView id_tv_article_author;
    @BindView(R.id.id_btn_share_article_sm)
    Button id_btn_share_article_sm;
    /**
     * Container of the copywriting list, shown by the text tab or by initAgentShareData when
     * copywriting is the first tab found.
     */
    @BindView(R.id.id_fl_material_title)
    FrameLayout id_fl_material_title;
    /**
     * Long-pressing this area saves the rendered poster through FileThread.
     */
    @BindView(R.id.id_fl_poster_column_display)
    FrameLayout id_fl_poster_column_display;
    /**
     * Shown when the response yields no tab with content at all.
     */
    @BindView(R.id.id_utils_blank_page)
    View id_utils_blank_page;
    /**
     * Not bound by ButterKnife; initOnClickListener looks it up with findViewById before
     * initArticle uses it.
     */
    ProgressBar id_pb_article_sm;                   //图文进度条

    //后台传递数据
    private String mId, content, thumb,sinaUrl, article_id;
    /**
     * Web link share built by setShareContent and handed to ShareDialog.
     */
    private UMWeb web;
    /**
     * Poster entries for the cover list; replaced with a new list when the response arrives, so
     * the adapter is given it again through setNewData.
     */
    private List<ShareMaterial> materialPoster = new ArrayList<>();
    private ShareCoverAdapter shareCoverAdapter;
    /**
     * True when the avatar is shown on the poster; it decides whether initLoadingImage waits for
     * two or three pieces.
     */
    private boolean ifCheck = false;                     //是否被选中
    /**
     * views and frameLayouts are filled in step, one pair per tab that has content, in the order
     * poster, copywriting, article; the first pair is what the page opens on.
     */
    private List<View> views = new ArrayList<>();
    private List<FrameLayout> frameLayouts = new ArrayList<>();
    /**
     * Last poster rendered by initLoadingImage; null until the first render, and the WeChat share
     * does nothing while it is null.
     */
    private Bitmap mPosterBit;

    /**
     * Created on the main thread with no looper argument, so its messages run there; FileThread
     * sends what 1 after a successful save so the toast is shown from the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ToastUtil.showCustomToast(AgentPromotionMaterialActivity.this, "保存成功", getResources().getColor(R.color.toast_color_correct));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agent_promotion_material;
    }

    @Override
    public void initView() {
        // Listeners and adapters are set up first, then the agent id is read, then the material
        // request starts; the two observers react to the event keys handed to
        // AppUtils.getAuthMember.
        initOnClickListener();
        initIntent();
        initAgentShareData();
        // "agent_path" is the key passed to AppUtils.getAuthMember in initIntent; receiving it
        // starts the QR code generation.
        LiveEventBus.get("agent_path").observe(this, object -> {
            initMaterialData();
        });
        // "agent_article" is the key the article share button passes to AppUtils.getAuthMember;
        // type 1 builds the article link before the dialog gets web, sinaUrl and thumb.
        LiveEventBus.get("agent_article").observe(this, object -> {
            setShareContent(1);
            new ShareDialog(AgentPromotionMaterialActivity.this, this,"default", web,sinaUrl, thumb).builder().show();
        });
    }

    /**
     * 初始化组件点击事件
     */
    private void initOnClickListener() {
        id_pb_article_sm = findViewById(R.id.id_pb_article_sm);
        id_fl_material_text.setOnClickListener(this);
        id_fl_material_picture.setOnClickListener(this);
        id_ib_back_sm.setOnClickListener(this);
        id_fl_article_text.setOnClickListener(this);
        id_btn_share_article_sm.setOnClickListener(this);
        id_cb_column_display_head.setOnClickListener(this);
        id_tv_weixin_share_column.setOnClickListener(this);
        // Long press saves mPosterBit on a background thread; returning false leaves the event
        // unconsumed.
        id_fl_poster_column_display.setOnLongClickListener(v -> {
            new FileThread().start();
            return false;
        });
        // The copywriting list scrolls vertically; its adapter is set only when the response has
        // copywriter entries.
        id_rv_share_copy_writing.setLayoutManager(new LinearLayoutManager(this));
        // The cover adapter starts on the empty materialPoster list and receives the real entries
        // through setNewData.
        shareCoverAdapter = new ShareCoverAdapter(R.layout.item_share_cover_material, materialPoster);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        id_rv_cover_material_psm.setLayoutManager(manager);
        id_rv_cover_material_psm.setAdapter(shareCoverAdapter);
        // A cover with no image URL is one of the padding entries added in initAgentShareData, so
        // it only shows a notice. Otherwise num is reset to 1 because the QR code already counted
        // once and is not made again; the new background, plus the avatar when shown, brings it to
        // 2 or 3.
        shareCoverAdapter.setOnItemClickListener((adapter, view, position) -> {
            content = shareCoverAdapter.getData().get(position).getContent();
            if (!TextUtils.isEmpty(content)) {
                shareCoverAdapter.clearSelection(position);
                shareCoverAdapter.notifyDataSetChanged();
                num = 1;
                initPosterGenerate();
            } else {
                ToastUtil.showCustomToast(AgentPromotionMaterialActivity.this, "更多海报敬请期待", getResources().getColor(R.color.toast_color_correct));
            }
        });
    }

    /**
     * 初始化传递至此页面数据
     */
    private void initIntent(){
        // The agent id is used in the QR link, in both share links and in the poster request path.
        mId = getIntent().getStringExtra("id"); //id
        AppUtils.initMechanismsCustomShare(this,mId,1);
        AppUtils.getAuthMember(this, "agent_path");
    }

    /**
     * 生成二维码，并填充至二维码展示框
     */
    private void initMaterialData() {
        // Link to the agent home page that the QR code encodes, the same page as the type 2 share
        // in setShareContent.
        String url = AppUtils.getShareHomePart(this, "page/agent/agentIndex?agentId=" + mId, "&shareId=");
        // A timestamp in the name gives each QR image its own file under the app file root.
        String path = AppUtils.getFileRoot(this)+ File.separator + "qr_"+ System.currentTimeMillis() + ".jpg";
        // The QR image is written off the main thread; the file is decoded and shown on the UI
        // thread, and only a successful write counts toward the poster.
        new Thread(() -> {
            // The same dimension is used for width and height, so the code is square.
            int width = (int) getResources().getDimension(R.dimen.widget_size_89);
            boolean success = QRCodeUtil.createQRImage(url, width, width, null, path);
            if(success) {    //在这里显示二维码
                runOnUiThread(() -> id_iv_qrcode_nd.setImageBitmap(BitmapFactory.decodeFile(path))); //显示到我们的ImageView上
                initLoadingImage();
            }
        }).start();
    }

    /**
     * Pieces of the poster finished so far; set back to 1 before each regeneration.
     */
    private int num = 0;
    /**
     * 初始化海报加载完成，显示海报
     */
    private synchronized void initLoadingImage() {
        // Counts finished pieces of the poster: the QR code, the background image and, when the
        // avatar is shown, the avatar. Only the call that reaches 2 (no avatar) or 3 (avatar)
        // renders the poster. Any other value returns early, so a QR code or background that
        // fails never renders it. Synchronized, since the QR code counts from its worker thread.
        num++;
        LogUtils.e("LIJIE_IMAGE","initLoadingImage---"+num);
        if (ifCheck) {
            if (num != 3) {
                return;
            }
        } else {
            if (num != 2) {
                return;
            }
        }
        // The capture is posted to the main looper because the count can finish on the QR worker
        // thread, and it waits 500 ms before drawing the views.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The null checks skip the capture when the views are gone; the loading dialog is
            // closed only after the bitmap has been set.
            if (id_fl_column_poster_sps != null) {
                mPosterBit = createBitmapFromView(id_fl_column_poster_sps);
                if (id_iv_poster_image_nd != null) {
                    id_iv_poster_image_nd.setImageBitmap(mPosterBit);
                    ProgressDialog.getInstance().initDismissSuccessNoHint();
                }

            }
        }, 500);
    }

    private void initArticle(){
        // Turns on JavaScript, DOM storage, app cache and automatic image loading for the article.
        WebSettings ws = wb_article_sm.getSettings();
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setJavaScriptEnabled(true);
        ws.setLoadWithOverviewMode(true);
        ws.setAppCacheEnabled(true);
        ws.setDomStorageEnabled(true);//允许使用dom存储
        ws.setLoadsImagesAutomatically(true);//加载图片
        // On Lollipop and later, compatibility mode lets a secure page load some plain HTTP
        // content such as images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //开始webview和android混合模式
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wb_article_sm.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar follows load progress and is hidden at 100; nothing shows it again for
                // later loads.
                id_pb_article_sm.setProgress(newProgress);//设置进度值
                if (newProgress == 100) {
                    id_pb_article_sm.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // JavaScript alerts become a native dialog that can only be closed with OK, which
                // confirms the result; returning true tells the WebView the alert is handled.
                new AlertDialog.Builder(AgentPromotionMaterialActivity.this)
                        .setTitle("提示!")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
                        .setCancelable(false).create().show();
                return true;
            }
        });
        // Links clicked in the article stay inside this WebView.
        wb_article_sm.setWebViewClient(new HelloWebViewClient());
    }

    /**
     * 设置友盟分享的内容
     * @param type  1、文章；2、代理主页；
     */
    private void setShareContent(int type) {
        String shareUrl;
        // Type 1 links to the soft article through article_id; any other type links to the agent
        // home page.
        if (type == 1) {
            shareUrl = AppUtils.getShareHomePart(this, "page/the-column/software-text?id=" + article_id + "&type=agent", "&shareId=");
        } else {
            shareUrl = AppUtils.getShareHomePart(this,"page/agent/agentIndex?agentId="+mId,"&shareId=");
        }
        // The text passed to the share dialog is "#name# " plus the share URL, as in the other
        // share builders.
        sinaUrl = "#" + SharedPreferencesUtil.getMechanismsName(this) + "# " + shareUrl;
        String shareTitle, shareDesc;
        CustomShare customShare = AppUtils.customShare;
        // Each value takes the first non-empty of three sources: the custom share field, then the
        // shop field, then the value stored in SharedPreferencesUtil. For example, an empty
        // share_title and a shop_name of "A" give the title "A".
        shareTitle = TextUtils.isEmpty(customShare.getShare_title()) ?  TextUtils.isEmpty(customShare.getShop_name()) ? SharedPreferencesUtil.getMechanismsName(this) :customShare.getShop_name() : customShare.getShare_title();
        shareDesc = TextUtils.isEmpty(customShare.getShare_info()) ? TextUtils.isEmpty(customShare.getIntroduction()) ? SharedPreferencesUtil.getMechanismsIntroduction(this) : customShare.getIntroduction()  :  customShare.getShare_info();
        thumb = TextUtils.isEmpty(customShare.getShare_image()) ? (TextUtils.isEmpty(customShare.getLogo()) ? SharedPreferencesUtil.getMechanismsLogo(this) : customShare.getLogo()) : customShare.getShare_image();
        // A new UMWeb is built on each call, so web matches the type of the latest call.
        web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);
        web.setThumb(new UMImage(AgentPromotionMaterialActivity.this, thumb));
        web.setDescription(shareDesc);
    }

    /**
     * 生成拼接海报图
     */
    private void initPosterGenerate() {
        // The dialog stays up until initLoadingImage renders the poster or the background fails to
        // load.
        ProgressDialog.getInstance().show(AgentPromotionMaterialActivity.this,"正在加载");
        if (!TextUtils.isEmpty(content)) {
            if (ifCheck) {
                id_fl_column_head_sm.setVisibility(View.VISIBLE);
                // The avatar is loaded without disk caching, so a changed avatar shows up. A failed
                // load leaves the default head in its place and counts as well.
                Glide.with(AgentPromotionMaterialActivity.this).load(SharedPreferencesUtil.getAvatar(AgentPromotionMaterialActivity.this)).apply(new RequestOptions().placeholder(R.mipmap.default_head_picture).diskCacheStrategy(DiskCacheStrategy.NONE)).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        initLoadingImage();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        initLoadingImage();
                        return false;
                    }
                }).into(id_riv_column_header);
            } else {
                // Without the avatar only the background and the QR code are awaited.
                id_fl_column_head_sm.setVisibility(View.GONE);
            }
            // content holds the selected poster's background image URL. Without it no poster can
            // be built, so a failed load ends the loading with a notice.
            Glide.with(AgentPromotionMaterialActivity.this).load(content).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    ProgressDialog.getInstance().dismissError("海报加载失败");
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    initLoadingImage();
                    return false;
                }
            }).into(id_iv_column_background_sps);
        }
    }

    /**
     * An ImageView holding a BitmapDrawable returns that drawable's own bitmap; any other view is
     * drawn at its current width and height onto a new ARGB_8888 bitmap.
     */
    public static Bitmap createBitmapFromView(View v) {
        if (v instanceof ImageView) {
            Drawable drawable = ((ImageView) v).getDrawable();
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        v.clearFocus();
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        if (null != bitmap) {
            Canvas canvas = new Canvas(bitmap);
            v.draw(canvas);
            // Detaches the bitmap from the canvas once drawing is done.
            canvas.setBitmap(null);
        }
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        // Each of the three tab cases shows one content frame and its marker and hides the other
        // two.
        switch (v.getId()) {
            case R.id.id_fl_material_text:  //分享文案
                id_fl_material_title.setVisibility(View.VISIBLE);
                id_fl_material_cover.setVisibility(View.GONE);
                id_fl_material_article.setVisibility(View.GONE);
                id_view_material_text.setVisibility(View.VISIBLE);
                id_view_material_picture.setVisibility(View.GONE);
                id_view_article_text.setVisibility(View.GONE);
                break;
            case R.id.id_fl_material_picture:  //海报素材
                id_fl_material_title.setVisibility(View.GONE);
                id_fl_material_cover.setVisibility(View.VISIBLE);
                id_fl_material_article.setVisibility(View.GONE);
                id_view_material_picture.setVisibility(View.VISIBLE);
                id_view_material_text.setVisibility(View.GONE);
                id_view_article_text.setVisibility(View.GONE);
                break;
            case R.id.id_ib_back_sm:       //返回键
                onBackPressed();
                break;
            case R.id.id_cb_column_display_head:    //是否展示头像
                if (ifCheck) {
                    id_fl_column_head_sm.setVisibility(View.GONE);
                    ifCheck = false;
                    id_cb_column_display_head.setButtonDrawable(R.mipmap.column_not_selected);
                } else {
                    id_fl_column_head_sm.setVisibility(View.VISIBLE);
                    ifCheck = true;
                    id_cb_column_display_head.setButtonDrawable(R.mipmap.column_pitch_on);
                }
                // Toggling the avatar changes how many pieces are awaited, so the poster is
                // rebuilt with num at 1 for the QR code already done.
                num = 1;
                initPosterGenerate();
                break;
            case R.id.id_tv_weixin_share_column:   //监听图片分享至微信
                // Nothing happens until a poster has been rendered; the poster bitmap serves as
                // both image and thumbnail.
                if (mPosterBit != null) {
                    UMImage image = new UMImage(AgentPromotionMaterialActivity.this, mPosterBit);//bitmap文件
                    UMImage thumb = new UMImage(AgentPromotionMaterialActivity.this, mPosterBit);
                    image.setThumb(thumb);
                    new ShareImgDialog(AgentPromotionMaterialActivity.this, AgentPromotionMaterialActivity.this, image, 0).builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true).show();
                }
                break;
            case R.id.id_fl_article_text:
                id_fl_material_title.setVisibility(View.GONE);
                id_fl_material_cover.setVisibility(View.GONE);
                id_fl_material_article.setVisibility(View.VISIBLE);
                // Unlike the other two tabs, the article tab hides the other markers with
                // INVISIBLE, so they keep their space.
                id_view_material_text.setVisibility(View.INVISIBLE);
                id_view_material_picture.setVisibility(View.INVISIBLE);
                id_view_article_text.setVisibility(View.VISIBLE);
                break;
            case R.id.id_btn_share_article_sm:
                // Pulses the button for one second, then calls AppUtils.getAuthMember with
                // "agent_article", whose observer in initView opens the article share.
                YoYo.with(Techniques.Pulse).duration(1000).playOn(v);
                AppUtils.getAuthMember(this,"agent_article");
                break;
            default:
                break;
        }
    }

    /**
     * 代理主页分享第三方
     */
    public void postShareOrdinary() {
        // Type 2 shares the agent home page link.
        setShareContent(2);
        new ShareDialog(AgentPromotionMaterialActivity.this, this,"default",web,sinaUrl, thumb).builder().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng share SDK so it can finish share flows that return from
        // other apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK for this activity.
        UMShareAPI.get(this).release();
        if (wb_article_sm != null) {
            // The WebView is emptied and its history cleared, then removed from its parent before
            // destroy, and the field is set to null.
            wb_article_sm.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wb_article_sm.clearHistory();
            ((ViewGroup) wb_article_sm.getParent()).removeView(wb_article_sm);
            wb_article_sm.destroy();
            wb_article_sm = null;
        }
    }

    /**
     * 在WebView内打开链接
     */
    private static class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here keeps navigation in this WebView.
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * 保存海报
     */
    class FileThread extends Thread {
        @Override
        public void run() {
            // Saves mPosterBit as a PNG with a timestamped name; only a true result from
            // saveBitmap sends the success message, and exceptions are only printed.
            super.run();
            try {
                if (AppUtils.saveBitmap(AgentPromotionMaterialActivity.this, mPosterBit, "poster" + System.currentTimeMillis() + ".png")) {
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initAgentShareData() {
        // Without a network connection only a notice is shown and nothing is requested, so the
        // loading view stays up.
        if (!NetStatusUtil.getStatus(this)) {
            ToastUtil.showCustomToast(this, R.string.net_focus_err, getResources().getColor(R.color.toast_color_error));
        } else {
            // The GET sends no query parameters: the agent id is in the path, AppUtils.getHeader
            // supplies the headers, and caching is off.
            HashMap parameters = new HashMap<>();
            Novate.Builder builder = new Novate.Builder(this);
            Novate novate = builder.addParameters(parameters)
                    .baseUrl(RequestPath.SERVER_PATH_I)
                    .addHeader(AppUtils.getHeader(this))
                    .addCache(false)
                    .addLog(false)
                    .build();
            novate.get("/api/api/posters/agent/" + mId, parameters, new BaseSubscriber<ResponseBody>(this) {

                @Override
                public void onError(com.tamic.novate.Throwable e) {
                    LogUtils.e("-- 代理类型推广素材---onError" + e);
                    ToastUtil.showCustomToast(AgentPromotionMaterialActivity.this, e.getMessage(), getResources().getColor(R.color.toast_color_error));
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        // The whole body is read into a string and parsed as JSON; a code other
                        // than 200 leaves the page unchanged.
                        String string = new String(responseBody.bytes());
                        LogUtils.e("-- 代理类型推广素材---onNext" + string);
                        JSONObject jsonObject = new JSONObject(string);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            // When data is missing or empty, no tab or blank page is set and only
                            // the loading view is hidden.
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data != null && data.length() > 0) {
                                JSONArray posters = data.optJSONArray("posters");
                                if (posters != null && posters.length() > 0) {
                                    id_fl_material_picture.setVisibility(View.VISIBLE);
                                    // Each poster becomes a ShareMaterial whose content is the
                                    // image URL; getString throws on a missing key, and the catch
                                    // below then skips the rest of the response.
                                    materialPoster = new ArrayList<>();
                                    for (int i = 0; i < posters.length(); i++) {
                                        JSONObject poster = posters.getJSONObject(i);
                                        ShareMaterial shareMaterial = new ShareMaterial();
                                        shareMaterial.setId(poster.getString("agent_id"));
                                        shareMaterial.setType(poster.getString("type"));
                                        shareMaterial.setContent(poster.getString("image"));
                                        materialPoster.add(shareMaterial);
                                    }
                                    // With a single poster, two entries with empty content are
                                    // added, so the list shows three items; clicking either
                                    // padding entry only shows the "more posters" notice.
                                    if (materialPoster.size() == 1) {
                                        for (int i = 0; i < 2; i++) {
                                            ShareMaterial shareMaterial = new ShareMaterial();
                                            shareMaterial.setContent("");
                                            materialPoster.add(shareMaterial);
                                        }
                                    }
                                    shareCoverAdapter.setNewData(materialPoster);
                                    if (materialPoster.size() > 0) {
                                        views.add(id_view_material_picture);
                                        frameLayouts.add(id_fl_material_cover);
                                        // The first poster is selected by default and its image
                                        // starts the poster build; num is not reset here, so the
                                        // QR code may count before or after it.
                                        content = materialPoster.get(0).getContent();
                                        initPosterGenerate();
                                    } else {
                                        id_fl_material_picture.setVisibility(View.GONE);
                                    }
                                } else {
                                    id_fl_material_picture.setVisibility(View.GONE);
                                }
                                // Copywriting entries carry their text in content; each response
                                // sets a new adapter built on a new list.
                                JSONArray jsonArray = data.optJSONArray("copywriter");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    List<ShareMaterial> postsCopy = new ArrayList<>();
                                    id_fl_material_text.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject copywriter = jsonArray.getJSONObject(i);
                                        ShareMaterial shareMaterial = new ShareMaterial();
                                        shareMaterial.setId(copywriter.getString("agent_id"));
                                        shareMaterial.setType(copywriter.getString("type"));
                                        shareMaterial.setContent(copywriter.getString("content"));
                                        postsCopy.add(shareMaterial);
                                    }
                                    views.add(id_view_material_text);
                                    frameLayouts.add(id_fl_material_title);
                                    ShareCopyWriteAdapter shareCopyWriteAdapter = new ShareCopyWriteAdapter(AgentPromotionMaterialActivity.this, postsCopy);
                                    id_rv_share_copy_writing.setAdapter(shareCopyWriteAdapter);
                                } else {
                                    id_fl_material_text.setVisibility(View.GONE);
                                }
                                JSONObject softcopy = data.optJSONObject("softcopy");
                                if (softcopy != null && softcopy.length() > 0) {
                                    // softcopy supplies the article id for the share link, its
                                    // HTML, title and author; an empty author name hides the
                                    // author row.
                                    article_id = softcopy.getString("id");
                                    String html = softcopy.getString("content");
                                    String title = softcopy.getString("title");
                                    String authorName = softcopy.getString("author_name");
                                    if (TextUtils.isEmpty(authorName)){
                                        id_ll_author_article.setVisibility(View.GONE);
                                    }else {
                                        id_ll_author_article.setVisibility(View.VISIBLE);
                                        id_tv_article_author.setText(authorName);
                                    }
                                    id_tv_article_title.setText(title);
                                    // Only non-empty HTML makes the article tab visible and adds
                                    // it to views and frameLayouts.
                                    if (!TextUtils.isEmpty(html)) {
                                        id_fl_article_text.setVisibility(View.VISIBLE);
                                        initArticle();
                                        // CSS that caps images and videos at the page width with
                                        // proportional height and adds 10px side margins to the
                                        // body.
                                        String header = "<html><header><style type=\"text/css\"> img{max-width: 100% !important;  height: auto !important;}" +
                                                "video{max-width: 100% !important;  height: auto !important;}" +
                                                "body {margin-right:10px;margin-left:10px;}" +
                                                "</style></header>";
                                        // This local content shadows the field, so the selected
                                        // poster URL in the field is not touched.
                                        String content = header + html + "</body></html>";
                                        wb_article_sm.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                                        views.add(id_view_article_text);
                                        frameLayouts.add(id_fl_material_article);
                                    } else {
                                        id_fl_article_text.setVisibility(View.GONE);
                                    }
                                } else {
                                    id_fl_article_text.setVisibility(View.GONE);
                                }
                                // The first tab found is opened; if none had content, the blank
                                // page is shown instead.
                                if (views.size() > 0 && frameLayouts.size() > 0){
                                    views.get(0).setVisibility(View.VISIBLE);
                                    frameLayouts.get(0).setVisibility(View.VISIBLE);
                                }else {
                                    id_utils_blank_page.setVisibility(View.VISIBLE);
                                }
                            }
                            // Hidden on any code-200 response, whether or not data held anything.
                            id_view_loading.setVisibility(View.GONE);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}

/*
 * Lists the activities the user joined, ten per page, and exposes two public methods that take an
 * item's order_sn or id: a ticket QR-code dialog and a "more" popup. The adapter is given the
 * fragment itself. Paging is driven by a scroll listener: when the list can no longer scroll down,
 * no request is in flight and page is below lastPage, the next page is fetched and appended to
 * mCourseList. mCourseList is the backing list passed to PracticeActivityAdapter, and a page-1
 * response clears it first. An ActivityChangeEvent, received while registered between initView and
 * onDestroy, reloads from page 1.
 */
package com.telriro.view.personal.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;
import com.telriro.R;
import com.telriro.base.BaseFragment;
import com.telriro.https.RequestPath;
import com.telriro.util.AppUtils;
import com.telriro.util.LogUtils;
import com.telriro.util.SharedPreferencesUtil;
import com.telriro.util.event.ActivityChangeEvent;
import com.telriro.view.find.BannerDetailsActivity;
import com.telriro.view.find.EventsAllCommentDetailsActivity;
import com.telriro.view.find.bean.ContactPerson;
import com.telriro.view.personal.EventsPublishEvaluateActivity;
import com.telriro.view.personal.adapter.PracticeActivityAdapter;
import com.telriro.view.personal.bean.FunctionButtonData;
import com.telriro.view.personal.bean.MyCourse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 描述：我的课程——已购买的实践活动（每页10条，滑到底部加载下一页）
 */
public class MyAllCourseFragment extends BaseFragment {
    private RecyclerView id_rv_my_course;
    private View id_utils_blank_page;
    /**
     * This list is final and is only cleared and refilled in place, so the list handed to the
     * adapter stays the one that is updated.
     */
    private final List<MyCourse> mCourseList = new ArrayList<>();
    private PracticeActivityAdapter mAdapter;
    private int page = 1;
    /**
     * Starting at 1 blocks any load-more until a response reports last_page. A response without
     * last_page also falls back to 1.
     */
    private int lastPage = 1;
    /**
     * Set when a request starts and cleared in both callbacks. Repeated onScrolled calls at the
     * bottom therefore cannot fire a second request while one is pending.
     */
    private boolean loading;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_all_course;
    }

    @Override
    protected void initView(View view) {
        id_rv_my_course = view.findViewById(R.id.id_rv_my_course);
        id_utils_blank_page = view.findViewById(R.id.id_utils_blank_page);
        id_rv_my_course.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new PracticeActivityAdapter(getActivity(), mCourseList, this);
        id_rv_my_course.setAdapter(mAdapter);
        id_rv_my_course.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //滑到底部加载更多
                if (!recyclerView.canScrollVertically(1) && !loading && page < lastPage) {
                    page++;
                    initCourseList();
                }
            }
        });
        EventBus.getDefault().register(this);
        initCourseList();
    }

    /**
     * 我的实践活动
     */
    private void initCourseList() {
        loading = true;
        Map<String, Object> mMapTW = new HashMap<>();
        Novate novate = new Novate.Builder(getActivity())
                .addParameters(mMapTW)
                .baseUrl(RequestPath.SERVER_PATH_I)
                .addHeader(AppUtils.getHeader(getActivity()))
                .addCache(false)
                .addLog(false)
                .build();
        novate.get("/api/api/teacher/activity/student/join/list?page=" + page + "&limit=10", mMapTW, new BaseSubscriber<ResponseBody>(getActivity()) {
            @Override
            public void onError(com.tamic.novate.Throwable e) {
                LogUtils.e("--  我的课程---onError" + e);
                loading = false;
                // The blank page appears only when nothing is loaded yet. A failed later page
                // leaves the rows already shown.
                if (id_utils_blank_page != null && mCourseList.isEmpty()) {
                    id_utils_blank_page.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNext(ResponseBody mResponseBody) {
                loading = false;
                // If the view is gone, the response is dropped after loading is cleared, so the
                // flag never stays stuck.
                if (id_rv_my_course == null) {
                    return;
                }
                try {
                    JSONObject data = new JSONObject(new String(mResponseBody.bytes())).getJSONObject("data");
                    lastPage = data.optInt("last_page", 1);
                    // Page 1, including a reload after an ActivityChangeEvent, replaces the
                    // contents. Later pages append.
                    if (page == 1) {
                        mCourseList.clear();
                    }
                    JSONArray list = data.getJSONArray("data");
                    for (int i = 0; i < list.length(); i++) {
                        mCourseList.add(parseCourse(list.getJSONObject(i)));
                    }
                    // The whole adapter is redrawn because the list was changed in place.
                    mAdapter.notifyDataSetChanged();
                    id_utils_blank_page.setVisibility(mCourseList.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies each field with optString, so a missing key becomes an empty string instead of
     * throwing. A missing join_user gives an empty list. A missing contact_person still yields an
     * empty ContactPerson, never null.
     */
    private MyCourse parseCourse(JSONObject object) {
        MyCourse course = new MyCourse();
        course.setId(object.optString("id"));
        course.setOrder_id(object.optString("order_id"));
        course.setOrder_sn(object.optString("order_sn"));
        course.setCover(object.optString("cover"));
        course.setTitle(object.optString("title"));
        course.setStage(object.optString("stage"));
        course.setTime_limit(object.optString("time_limit"));
        course.setIs_overdue(object.optString("is_overdue"));
        course.setStage_start_time(object.optString("stage_start_time"));
        course.setStage_end_time(object.optString("stage_end_time"));
        course.setStart_time(object.optString("start_time"));
        course.setEnd_time(object.optString("end_time"));
        course.setPre_entry(object.optString("pre_entry"));
        course.setCity(object.optString("city"));
        course.setEdit_stage_num(object.optString("edit_stage_num"));
        course.setChange_end_time(object.optString("change_end_time"));
        course.setCurrent_time(object.optString("current_time"));
        course.setActivity_class_name(object.optString("activity_class_name"));
        course.setBuy_num(object.optString("buy_num"));
        course.setPrice(object.optString("price"));
        course.setIs_check(object.optString("is_check"));
        course.setIs_commented(object.optString("is_commented"));
        course.setDelivery_area_status(object.optString("delivery_area_status"));
        course.setDelivery_area_button(object.optString("delivery_area_button"));
        course.setActivity_version(object.optString("activity_version"));
        course.setJoin_activity_id(object.optString("join_activity_id"));
        course.setMaterial_title(object.optString("material_title"));
        course.setIs_deposit(object.optString("is_deposit"));
        course.setDeposit_type(object.optString("deposit_type"));
        List<String> joinUser = new ArrayList<>();
        JSONArray users = object.optJSONArray("join_user");
        // The null check sits in the loop condition, so a missing array runs zero iterations.
        for (int i = 0; users != null && i < users.length(); i++) {
            joinUser.add(users.optString(i));
        }
        course.setJoin_user(joinUser);
        ContactPerson contactPerson = new ContactPerson();
        JSONObject contact = object.optJSONObject("contact_person");
        if (contact != null) {
            contactPerson.setMechanism_wechat_number(contact.optString("mechanism_wechat_number"));
            contactPerson.setMechanism_mobile(contact.optString("mechanism_mobile"));
            contactPerson.setMechanism_qrcode(contact.optString("mechanism_qrcode"));
            contactPerson.setShare_wechat_number(contact.optString("share_wechat_number"));
            contactPerson.setShare_wechat_qrcode(contact.optString("share_wechat_qrcode"));
            contactPerson.setWechat_group_name(contact.optString("wechat_group_name"));
            contactPerson.setWechat_group_qrcode(contact.optString("wechat_group_qrcode"));
        }
        course.setContactPerson(contactPerson);
        return course;
    }

    //改期成功后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void activityChange(ActivityChangeEvent event) {
        // Resetting page makes the response clear mCourseList and reload from the top.
        page = 1;
        initCourseList();
    }

    /**
     * 验票二维码
     */
    public void initQrcodeBoard(String order_sn) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ticket_qrcode, null);
        ImageView id_iv_ticket_qrcode = view.findViewById(R.id.id_iv_ticket_qrcode);
        TextView id_tv_ticket_order_sn = view.findViewById(R.id.id_tv_ticket_order_sn);
        id_tv_ticket_order_sn.setText("订单号：" + order_sn);
        // The dimension is truncated to whole pixels. The same size is used for the matrix and the
        // bitmap, so matrix cells and pixels map one to one.
        int size = (int) getResources().getDimension(R.dimen.widget_size_200);
        try {
            // If encoding fails, the image view is left empty, but the dialog below is still built
            // and shown with the order number.
            BitMatrix matrix = new QRCodeWriter().encode(order_sn, BarcodeFormat.QR_CODE, size, size);
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    // Set matrix bits become black pixels and the rest become white. RGB_565
                    // suffices because no transparency is drawn.
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            id_iv_ticket_qrcode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        Dialog dialog = new Dialog(getActivity(), R.style.CenterDialogStyle2);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 更多：1 押金明细 2 资料包 5 学习评价（最后一行向上弹出）
     */
    public void showMorePopup(List<FunctionButtonData> dataList, View anchor, String order_sn, String id, int isLast) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.popup_contact_customer, null);
        PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Adds one TextView to the popup layout for each entry, in list order. Each click
        // dismisses the popup before starting the target screen.
        for (FunctionButtonData data : dataList) {
            TextView item = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_contact_customer, layout, false);
            item.setText(data.getTitle());
            item.setOnClickListener(v -> {
                popupWindow.dismiss();
                // The domain is read at click time and the h5 path is appended directly. Example:
                // a domain ending in "/" yields <domain>page/activity/deposit?order_sn=<order_sn>.
                String domain = SharedPreferencesUtil.getMechanismDomainName(getActivity());
                Intent intent;
                // Type 1 opens the deposit page keyed by order_sn, and type 2 opens the material
                // page keyed by id. Every other type, 5 included, takes the evaluation branch.
                switch (data.getType()) {
                    case 1:
                        intent = new Intent(getActivity(), BannerDetailsActivity.class);
                        intent.putExtra("bannerUrl", domain + "page/activity/deposit?order_sn=" + order_sn);
                        intent.putExtra("type_title", data.getTitle());
                        break;
                    case 2:
                        intent = new Intent(getActivity(), BannerDetailsActivity.class);
                        intent.putExtra("bannerUrl", domain + "page/activity/material?id=" + id);
                        intent.putExtra("type_title", data.getTitle());
                        break;
                    default:
                        // An is_commented of "0" opens the publish-evaluation screen. Any other
                        // value is passed as comment_id to the comment details screen.
                        if (TextUtils.equals(data.getIs_commented(), "0")) {
                            intent = new Intent(getActivity(), EventsPublishEvaluateActivity.class);
                            intent.putExtra("teacherEvents", data.getTeacherEvents());
                            intent.putExtra("position", data.getPosition());
                        } else {
                            intent = new Intent(getActivity(), EventsAllCommentDetailsActivity.class);
                            intent.putExtra("member_nickname", SharedPreferencesUtil.getNickname(getActivity()));
                            intent.putExtra("activity_id", id);
                            intent.putExtra("comment_id", data.getIs_commented());
                        }
                        break;
                }
                startActivity(intent);
            });
            layout.addView(item);
        }
        // measure(0, 0) uses unspecified specs to get the popup's natural height. The upward
        // offset then places the popup above the anchor. Example: an anchor 40px high and a popup
        // 120px high give a yoff of -160, so the popup's bottom meets the anchor's top.
        if (isLast == 1) {
            layout.measure(0, 0);
            popupWindow.showAsDropDown(anchor, 0, -(anchor.getHeight() + layout.getMeasuredHeight()));
        } else {
            popupWindow.showAsDropDown(anchor);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the EventBus subscription made in initView, so events stop once the fragment
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}

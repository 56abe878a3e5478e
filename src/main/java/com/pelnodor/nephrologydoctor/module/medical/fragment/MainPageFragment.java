/*
 * Doctor home dashboard. refresh reads a cached certification flag to choose between the
 * uncertified prompt and the order panel. It then fires five requests whose callbacks fill the
 * header, the counters, the consult badge, the order list and a reminder dialog; none of these
 * requests waits on another. The user-info callback also stores the name, avatar URL and title in
 * fields that the studio QR click later passes on. Clicks on the bound views open other screens,
 * except the consult room entry, which first fetches a greeting and shows it in a dialog whose
 * confirm button opens the counselling room. refresh does nothing until initView has stored the
 * context.
 */
package com.pelnodor.nephrologydoctor.module.medical.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelnodor.nephrologydoctor.ExitApplication;
import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseFragment;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.index.activity.MainActivity;
import com.pelnodor.nephrologydoctor.module.mainpage.activity.MyBarActivity;
import com.pelnodor.nephrologydoctor.module.mainpage.activity.MyCashActivity;
import com.pelnodor.nephrologydoctor.module.mainpage.activity.MyInvitationDocActivity;
import com.pelnodor.nephrologydoctor.module.mainpage.activity.MyPatientActivity;
import com.pelnodor.nephrologydoctor.module.mainpage.activity.StudioQrCodeActivity;
import com.pelnodor.nephrologydoctor.module.mainpage.controller.DoctorController;
import com.pelnodor.nephrologydoctor.module.me.activity.BookingManageActivity;
import com.pelnodor.nephrologydoctor.module.me.activity.MyQrcodeActivity;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetUserInfoObj;
import com.pelnodor.nephrologydoctor.module.medical.bean.GetCompositeQuantityBean;
import com.pelnodor.nephrologydoctor.module.medical.view.MainOrderListView;
import com.pelnodor.nephrologydoctor.module.user.activity.CheckHuanxinActivity;
import com.pelnodor.nephrologydoctor.module.user.activity.CounsellingRoomActivity;
import com.pelnodor.nephrologydoctor.module.user.activity.MessageActivity;
import com.pelnodor.nephrologydoctor.module.user.activity.RegistStep3Activity;
import com.pelnodor.nephrologydoctor.module.user.activity.ServiceActivity;
import com.pelnodor.nephrologydoctor.module.user.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetCounsellingRoom;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetHasContactedAndUnfinished;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetHomeDataByDoc;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetVisitOrderListByDocObj;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.pelnodor.nephrologydoctor.view.CustomRoundAngleImageView;
import com.jauker.widget.BadgeView;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.view.RxToast;
import com.vondear.rxtools.view.dialog.RxDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPageFragment extends BaseFragment {
    @BindView(R.id.tv_auth)
    TextView tvAuth;
    @BindView(R.id.uncertified_layout)
    View uncertifiedView;

    @BindView(R.id.order_layout)
    View orderView;

    @BindView(R.id.iv_avatar)
    CustomRoundAngleImageView ivAvatar;
    @BindView(R.id.username)
    TextView tvUsername;
    @BindView(R.id.tv_no_order)
    TextView tvNoOrder;
    @BindView(R.id.tv_zx)
    TextView tvZx;
    @BindView(R.id.tv_gz)
    TextView tvGz;
    @BindView(R.id.listview_order)
    MainOrderListView mOrderListView;
    @BindView(R.id.tv_qrcode)
    TextView mQrcodeText;
    @BindView(R.id.tv_my_consult)
    TextView tv_my_consult;
    /**
     * Replaced with a new controller on every refresh and used only for the user-info and
     * order-list requests.
     */
    private DoctorController mDoctorController;
    /**
     * Set from getContext in initView; refresh checks it and skips all of its work while it is
     * null.
     */
    Context context;
    /**
     * Read from the "isFaceAi" preference, default false, on every refresh; true shows the
     * certified label and the order panel, false shows the uncertified prompt instead.
     */
    private boolean isFaceAi;
    @Override
    protected int getContentView() {
        System.out.println("getContentView");
        return R.layout.fragment_main_page;
    }

    @Override
    protected void initView() {
        // Stored here so that refresh, called from initData, has a context to work with; if
        // getContext returns null, refresh stays a no-op.
        context = this.getContext();

    }
    public void refresh() {
        if (context != null) {
            isFaceAi = PreferenceUtils.getPrefBoolean(context, "isFaceAi", false);
            tvAuth.setText(isFaceAi ? "已认证" : "未认证");
            // The two panels are exclusive: for either flag value exactly one of the uncertified
            // view and the order view is visible.
            uncertifiedView.setVisibility(isFaceAi ? View.GONE : View.VISIBLE);
            orderView.setVisibility(isFaceAi ? View.VISIBLE : View.GONE);
            // These three requests read the user id saved in preferences and post their results
            // through their own callbacks.
            GetHasContactedAndUnfinished();
            GetHomeDataByDoc();
            GetCompositeQuantity();
            mDoctorController = new DoctorController(context);
            // On success, caches the name, avatar and title for the studio QR screen, then loads
            // the avatar and sets the studio title; a nonzero error code only shows the server
            // message.
            mDoctorController.initUser(new MyCallBack<GetUserInfoObj>(context) {
                @Override
                public void onSuccessful(GetUserInfoObj response) {
                    if (response.getErrCode() == 0) {
                        if (response.getResponse() != null) {
                            userName = response.getResponse().getF_UserName();
                            // avatar stays null when no head portrait comes back; otherwise the
                            // relative path is prefixed with the fixed image host, so a path
                            // "a.jpg" becomes that host followed by "a.jpg".
                            avatar =   response.getResponse().getF_HeadPortrait() == null ? null : "http://web.example/" + response.getResponse().getF_HeadPortrait();
                            position = response.getResponse().getF_TitleName();
                            if (response.getResponse().getF_HeadPortrait() != null) {
                                // The preference keeps the relative path without the host prefix.
                                PreferenceUtils.setPrefString(mContext, "headPortrait", response.getResponse().getF_HeadPortrait());
                                // Glide falls back to the img13 mipmap if the image fails to load;
                                // without a portrait the view keeps whatever image it already
                                // shows.
                                Glide.with((Activity) mContext)
                                        .load("http://web.example/" + response.getResponse().getF_HeadPortrait())
                                        .error(R.mipmap.img13)
                                        .into(ivAvatar);
                            }
                            // Title is the user name followed by a fixed studio suffix.
                            tvUsername.setText(response.getResponse().getF_UserName() + "的工作室");
                        }
                    } else {
                        RxToast.normal(response.getErrMsg());
                    }
                }
            });

            mDoctorController.getVisitOrderListByDocV4(new MyCallBack<GetVisitOrderListByDocObj>(context) {
                @Override
                public void onSuccessful(GetVisitOrderListByDocObj response) {
                    if (response.getErrCode() == 0) {
                        List<GetVisitOrderListByDocObj.ResponseBean> result = response.getResponse();
                        // The list is passed on exactly as returned, including when it is null.
                        mOrderListView.setAdapter(result);
                        //控制是否显示:暂无接单内容
                        if (result == null || result.size() == 0) {
                            tvNoOrder.setVisibility(View.VISIBLE);
                        } else {
                            tvNoOrder.setVisibility(View.GONE);
                        }
                    } else {
                        RxToast.normal(response.getErrMsg());
                    }
                }
            });
        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
    /**
     * 咨询完成检测
     */
    public void GetHasContactedAndUnfinished() {
        // The signature is computed over a map holding only UserId, before the sign entry itself
        // is added; an empty string is sent when no user id is stored.
        Map<String, String> map = new HashMap<>();
        String userid = PreferenceUtils.getPrefString(mContext, "user_id", "");
        map.put("UserId", userid);
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetHasContactedAndUnfinished(map, new MyCallBack<GetHasContactedAndUnfinished>(mContext) {
            @Override
            public void onSuccessful(GetHasContactedAndUnfinished response) {
                if (response.getErrCode() == 0) {
                    // Any count above zero shows the reminder once per refresh; confirming it
                    // leads to the counselling room, because showAlertDialog always wires its
                    // confirm button to that screen.
                    int ContactedAndUnfinished = response.getResponse().getContactedAndUnfinished();
                    if (ContactedAndUnfinished > 0) {
                        showAlertDialog("尊敬的医生：您完成本单电话咨询之后，请务必填写本单的咨询备忘，以结束本次电话咨询。否则会影响其他用户下单咨询，谢谢！");
                    }
                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });

    }
    /**
     * 医生工作首页未接单数量
     */
    public void GetHomeDataByDoc() {
        // Same signing scheme as the unfinished-consultation check, sent to the second home-data
        // endpoint.
        Map<String, String> map = new HashMap<>();
        String userid = PreferenceUtils.getPrefString(mContext, "user_id", "");
        map.put("UserId", userid);
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetHomeDataByDoc2(map, new MyCallBack<GetHomeDataByDoc>(mContext) {
            @Override
            public void onSuccessful(GetHomeDataByDoc response) {
                if (response.getErrCode() == 0) {
                    // Only the first response entry is read, and its sum arrives as text that is
                    // parsed as a decimal int, so "4" becomes a badge of 4.
                    String ConsultationSum = response.getResponse().get(0).getConsultationSum();
                    // The count is cached under "countMessage" using the main activity instance as
                    // the context, not this fragment's context.
                    PreferenceUtils.setPrefInt(MainActivity.getInstance(), "countMessage",Integer.parseInt(ConsultationSum));
                    int count=Integer.parseInt(ConsultationSum);
                    // The badge is a single object held by the application class; its count is set
                    // first, then setTargetView attaches it to the consult entry on every load.
                    BadgeView badgeView=ExitApplication.badgeViewM;
                    badgeView.setBadgeCount(count);
                    badgeView.setTargetView(tv_my_consult);

                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });

    }
    //统计
    public void GetCompositeQuantity() {
        // Unlike the other requests, this map uses the lowercase "userid" key and carries no sign
        // entry, and the call goes through the me-module request class.
        Map<String, String> map = new HashMap<>();
        String userid = PreferenceUtils.getPrefString(mContext, "user_id", "");
        map.put("userid", userid);
        com.pelnodor.nephrologydoctor.module.me.network.ApiRequest.GetCompositeQuantity(map, new MyCallBack<GetCompositeQuantityBean>(mContext) {
            @Override
            public void onSuccessful(GetCompositeQuantityBean response) {
                if (response.getErrCode() == 0) {
                    tvZx.setText(response.getResponse().getZXnum());
                    tvGz.setText(response.getResponse().getGZnum());
                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }
    /**
     * 获取心理辅导门诊自定义的问候语
     */
    public void GetCounsellingRoom() {
        // Only the type parameter, fixed to "2", is signed and sent, with no user id; the returned
        // greeting becomes the dialog text.
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetCounsellingRoom(map, new MyCallBack<GetCounsellingRoom>(mContext) {
            @Override
            public void onSuccessful(GetCounsellingRoom response) {
                if (response.getErrCode() == 0) {
                    String DocCounsellingRoom = response.getResponse().getDocCounsellingRoom();
                    showAlertDialog(DocCounsellingRoom);
                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });

    }
    /**
     * Builds a new dialog on each call, so two calls show two dialogs. Both buttons dismiss it,
     * and the confirm button then opens the counselling room whatever text is shown.
     */
    public void showAlertDialog(String content) {
        final RxDialog dialog = new RxDialog(this.getActivity());
        // Inflated without a parent and later passed to the dialog as its content view; the logo
        // in this shared layout is hidden.
        View view = getLayoutInflater().inflate(R.layout.dialog_sure_false, null);
        ImageView iv_logo = view.findViewById(R.id.iv_logo);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        TextView tv_cancle = view.findViewById(R.id.tv_cancle);
        iv_logo.setVisibility(View.GONE);
        tv_cancle.setTextColor(getResources().getColor(R.color.gray_33));
        tv_sure.setTextColor(getResources().getColor(R.color.blue_1d));
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                RxActivityUtils.skipActivity(mContext, CounsellingRoomActivity.class);
            }
        });
        tv_title.setText(content);
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    protected void initData() {
        // Loads all dashboard data when the fragment starts; refresh is public, so it can be
        // called again to reload.
        refresh();
        System.out.println("initData");
    }
    @OnClick({R.id.assist_layout, R.id.btn_certify, R.id.iv_studio_qrcode,
            R.id.tv_order_manage, R.id.tv_qrcode, R.id.tv_service,
            R.id.tv_message, R.id.tv_cash, R.id.tv_invite_doc, R.id.tv_invite_patient, R.id.tv_publish, R.id.tv_my_consult})
    @Override
    protected void onViewClick(View v) {
        // Each case opens one screen, except the consult entry, which first fetches the greeting
        // and only opens the room from the dialog.
        switch (v.getId()) {
            case R.id.btn_certify://去认证
                Bundle bundle1 = new Bundle();
                bundle1.putString("from", "1");
                RxActivityUtils.skipActivity(getContext(), RegistStep3Activity.class, bundle1);
                break;
            case R.id.assist_layout://环信辅助工具
                RxActivityUtils.skipActivity(getContext(), CheckHuanxinActivity.class);
                break;
            case R.id.tv_order_manage://预约管理
                RxActivityUtils.skipActivity(getContext(), BookingManageActivity.class);
                break;
            case R.id.tv_my_consult://咨询室
                GetCounsellingRoom();
                break;
            case R.id.iv_studio_qrcode://医师工作室二维码
                Bundle bundle = new Bundle();
                // These three values are null until the user-info request has succeeded, so a tap
                // before then passes nulls.
                bundle.putString("name", userName);
                bundle.putString("avatar", avatar);
                bundle.putString("position", position);
                RxActivityUtils.skipActivity(getContext(), StudioQrCodeActivity.class, bundle);
                break;
            case R.id.tv_qrcode://患者添加二维码
                // This screen is opened through its own static helper rather than through
                // RxActivityUtils.
                MyQrcodeActivity.open(getContext());
                break;
            case R.id.tv_service://在线客服
                RxActivityUtils.skipActivity(getContext(), ServiceActivity.class);
                break;
            case R.id.tv_message://消息
                RxActivityUtils.skipActivity(getContext(), MessageActivity.class);
                break;
            case R.id.tv_cash://查看收益
                RxActivityUtils.skipActivity(getContext(), MyCashActivity.class);
                break;
            case R.id.tv_invite_patient://邀请患者
                RxActivityUtils.skipActivity(getContext(), MyPatientActivity.class);
                break;
            case R.id.tv_invite_doc://邀请医生
                RxActivityUtils.skipActivity(getContext(), MyInvitationDocActivity.class);
                break;
            case R.id.tv_publish://发布
                RxActivityUtils.skipActivity(getContext(), MyBarActivity.class);
                break;
        }
    }

    /**
     * Filled by the user-info callback in refresh and read only by the studio QR click.
     */
    private String userName;
    private String avatar;
    private String position;
}

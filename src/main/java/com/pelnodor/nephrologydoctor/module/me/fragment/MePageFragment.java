/*
 * Fills the profile header from a user-info request and opens the other screens from the menu
 * entries. initView registers a local receiver and initData loads the profile once. The receiver
 * loads it again on each matching broadcast, and onDestroyView unregisters it, so each view
 * lifetime has one registration and one removal. Each load goes through DoctorController.initUser
 * and writes to the bound views from its callback.
 */
package com.pelnodor.nephrologydoctor.module.me.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseFragment;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.mainpage.activity.MyConsultActivity;
import com.pelnodor.nephrologydoctor.module.mainpage.controller.DoctorController;
import com.pelnodor.nephrologydoctor.module.me.activity.FundManageActivity;
import com.pelnodor.nephrologydoctor.module.me.activity.H5WebSitesActivity;
import com.pelnodor.nephrologydoctor.module.me.activity.SettingActivity;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetUserInfoObj;
import com.pelnodor.nephrologydoctor.module.user.activity.UserGuideActivity;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.view.RxToast;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The 我的 tab: the doctor's name, picture and hospital, and the entries to settings, funds, my
 * consultations, the user guide and about-us. It reloads when SettingActivity broadcasts
 * "android.intent.action.CART_BROADCAST" with data "refresh".
 */
public class MePageFragment extends BaseFragment {

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;

    /**
     * Created with the fragment, registered in initView and unregistered in onDestroyView;
     * broadcasts with any other data value are ignored.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Calling equals on the literal means a missing extra, which comes back as null,
            // simply fails the test instead of throwing.
            if ("refresh".equals(intent.getStringExtra("data"))) {
                GetDoctorInfor();
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.fragment_me_page;
    }

    @Override
    protected void initView() {
        // SettingActivity sends the refresh both locally and globally; listening locally takes it
        // once.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(refreshReceiver,
                new IntentFilter("android.intent.action.CART_BROADCAST"));
    }

    @Override
    protected void initData() {
        GetDoctorInfor();
    }

    /**
     * Each call builds a new DoctorController and starts a new request.
     */
    private void GetDoctorInfor() {
        new DoctorController(mContext).initUser(new MyCallBack<GetUserInfoObj>(mContext) {
            @Override
            public void onSuccessful(GetUserInfoObj response) {
                // ErrCode 0 counts as success; any other code shows the server's ErrMsg as a toast
                // and leaves the header as it was.
                if (response.getErrCode() == 0) {
                    // A successful reply with no Response body changes nothing on screen.
                    if (response.getResponse() != null) {
                        // With no picture path Glide is not called, so the avatar keeps whatever
                        // it showed before.
                        if (response.getResponse().getF_HeadPortrait() != null) {
                            // mContext is cast to Activity here, so the fragment must have an
                            // Activity as its context; the path is appended to a fixed host, and
                            // img13 is shown if loading fails.
                            Glide.with((Activity) mContext)
                                    .load("http://web.example/" + response.getResponse().getF_HeadPortrait())
                                    .error(R.mipmap.img13)
                                    .into(ivAvatar);
                        }
                        // Name and hospital are set whether or not a picture path came back.
                        tvName.setText(response.getResponse().getF_UserName());
                        tvHospital.setText(response.getResponse().getF_HospitalName());
                    }
                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }

    /**
     * ButterKnife routes clicks on these five views here; an id added to this list also needs a
     * case below, or its click does nothing.
     */
    @OnClick({R.id.tv_setting, R.id.tv_fund, R.id.tv_consult, R.id.tv_guide, R.id.tv_about})
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_setting://个人设置
                RxActivityUtils.skipActivity(mContext, SettingActivity.class);
                break;
            case R.id.tv_fund://资金管理
                RxActivityUtils.skipActivity(mContext, FundManageActivity.class);
                break;
            case R.id.tv_consult://我的咨询
                RxActivityUtils.skipActivity(mContext, MyConsultActivity.class);
                break;
            case R.id.tv_guide://使用指南
                RxActivityUtils.skipActivity(mContext, UserGuideActivity.class);
                break;
            case R.id.tv_about://关于我们
                // Only this entry passes extras: the page title goes to H5WebSitesActivity in a
                // Bundle under "title".
                Bundle bundle = new Bundle();
                bundle.putString("title", "关于我们");
                RxActivityUtils.skipActivity(mContext, H5WebSitesActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super.onDestroyView stops refresh broadcasts from reloading into
        // views that are being torn down, and pairs with the registration in initView.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }
}

/*
 * Shows the doctor's invitation code and a QR code of a link carrying that code, and offers a
 * bottom dialog to share or save a screenshot of the capture layout. The code is read from
 * preferences, defaulting to "000000", once in initView for the label and again in initData for
 * the QR image. The two share buttons capture the layout to WXShare.IMAGE_PATH and then call
 * shareImage with that path. The album button saves a fresh capture to the gallery. wxShare is
 * created in initData, so the share listeners rely on initData having run.
 */
package com.pelnodor.nephrologydoctor.module.me.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.customview.MyCheckBox;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.WXShare;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.tools.BitmapTools;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.pelnodor.nephrologydoctor.utils.QRCodeUtil;
import com.pelnodor.nephrologydoctor.utils.SystemUtil;
import com.hyphenate.util.DensityUtil;

public class MyQrcodeActivity extends BaseActivity {

    @BindView(R.id.qrcode)
    ImageView qrcode;
    private WXShare wxShare;
    private Dialog shareDialog;


    /**
     * Starts the screen with no extras; everything shown comes from preferences.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, MyQrcodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_qrcode;
    }

    @Override
    protected void initView() {
        // This label is looked up directly rather than bound, and set once from preferences.
        TextView tv = findViewById(R.id.tv_invite_code);
        String invitationCode = PreferenceUtils.getPrefString(MyQrcodeActivity.this, "invitationCode", "000000");
        tv.setText("邀请码：" + invitationCode);

    }

    @Override
    protected void initData() {
        wxShare = new WXShare(this);

        String invitationCode = PreferenceUtils.getPrefString(MyQrcodeActivity.this, "invitationCode", "000000");

        // The code is appended as the vcode query parameter. The 130dp size is converted to
        // pixels, for example 390 px square at a density of 3.0.
        Bitmap qrImage = QRCodeUtil.createQRImage("http://web.doctorapp.example/wapdoctor?vcode=" + invitationCode, DensityUtil.dip2px(this, 130), DensityUtil.dip2px(this, 130));
        qrcode.setImageBitmap(qrImage);
    }

    @OnClick({R.id.tv_back, R.id.share})
    @Override
    protected void onViewClicked(View v) {
        // Only back and share are handled; clicks on any other id do nothing.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.share:
                showShareDialog();
                break;
        }
    }

    /**
     * 截取View
     **/
    private void capture() {
        // The capture is always written to the fixed path WXShare.IMAGE_PATH, which the share
        // calls then read.
        Bitmap b = BitmapTools.capture(findViewById(R.id.capture_layout));
        BitmapTools.saveBitmap(b, WXShare.IMAGE_PATH);
    }

    private void showShareDialog() {
        // The view is inflated with a null parent; its size comes from the LayoutParams given to
        // setContentView below.
        View timelineView = getLayoutInflater().inflate(
                R.layout.dialog_share_save, null);
        MyCheckBox btnFriend = timelineView.findViewById(R.id.btn_man);
        MyCheckBox btnMoments = timelineView.findViewById(R.id.btn_woman);
        MyCheckBox btnAlbum = timelineView.findViewById(R.id.btn_album);
        // Each tap builds a new dialog; the listeners dismiss whichever one shareDialog holds when
        // they fire.
        btnFriend.setOnClickListener(new View.OnClickListener() {// 分享给微信好友
            @Override
            public void onClick(View arg0) {
                // The capture must run before shareImage, so that the file at IMAGE_PATH holds the
                // current screen rather than an earlier one.
                capture();
                wxShare.shareImage(0, WXShare.IMAGE_PATH);
                shareDialog.dismiss();
            }
        });
        btnMoments.setOnClickListener(new View.OnClickListener() {// 分享到朋友圈
            @Override
            public void onClick(View arg0) {
                capture();
                // Same flow as the friend button, with share target 1 instead of 0.
                wxShare.shareImage(1, WXShare.IMAGE_PATH);
                shareDialog.dismiss();
            }
        });

        btnAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This skips IMAGE_PATH and captures straight into the gallery, naming the file
                // with the current millisecond count so each save gets its own name.
                Bitmap b = BitmapTools.capture(findViewById(R.id.capture_layout));
                SystemUtil.saveBmp2Gallery(MyQrcodeActivity.this, b,System.currentTimeMillis()+".jpg");
                Toast.makeText(MyQrcodeActivity.this,"保存成功",Toast.LENGTH_SHORT).show();
                shareDialog.dismiss();
            }
        });




        // The dialog is created after the listeners. This works because they only read shareDialog
        // when clicked.
        shareDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        shareDialog.setContentView(timelineView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = shareDialog.getWindow();
        // The animation style applies to the dialog window's show and hide transitions.
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // y is set to the display height in pixels, with full width and wrapped height, to push
        // the dialog down to the screen's bottom edge.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The edited attributes take effect only once they are passed back to the window here.
        shareDialog.onWindowAttributesChanged(wl);
        // Tapping outside the dialog dismisses it without any action.
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }


}

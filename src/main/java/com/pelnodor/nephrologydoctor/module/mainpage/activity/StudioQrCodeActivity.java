/*
 * Shows a doctor's studio card: name, position and avatar from the launching intent, plus a QR
 * code built from a link that carries the invitation code saved in preferences. The card area
 * R.id.rl_content can be saved to the gallery or shared. Sharing first captures the card to
 * WXShare.IMAGE_PATH and then hands that path to WXShare. Clicks arrive through the ButterKnife
 * @OnClick list and lead to finishing, a help dialog, the share dialog or the gallery save.
 */
package com.pelnodor.nephrologydoctor.module.mainpage.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.customview.MyCheckBox;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.WXShare;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.tools.BitmapTools;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.pelnodor.nephrologydoctor.utils.QRCodeUtil;
import com.pelnodor.nephrologydoctor.utils.SystemUtil;
import com.hyphenate.util.DensityUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 工作室二维码界面
 */
public class StudioQrCodeActivity extends BaseActivity {

    @BindView(R.id.qrcode)
    ImageView qrcode;
    @BindView(R.id.iv_user_avatar)
    CircleImageView avatar;
    @BindView(R.id.tv_name)
    TextView name;
    @BindView(R.id.tv_position)
    TextView position;

    private Dialog shareDialog;
    private WXShare wxShare;
    private Dialog questionDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_studio_qrcode;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        // Created in initData, before any click can reach showShareDialog, whose buttons use it.
        wxShare = new WXShare(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras, the text and avatar keep their layout defaults, but the QR code is still
        // drawn.
        if (bundle != null) {
            name.setText(bundle.getString("name"));
            position.setText(bundle.getString("position"));
            // A failed avatar load falls back to the img13 image.
            Glide.with(this).load(bundle.getString("avatar")).error(R.mipmap.img13).into(avatar);
        }
        // The code is 130dp square, converted to pixels for the screen density. When no invitation
        // code is saved, a fixed default code goes into the link.
        qrcode.setImageBitmap(QRCodeUtil.createQRImage("http://web.example/wapyh?vcode=" + PreferenceUtils.getPrefString(
                this, "invitationCode", "000000"), DensityUtil.dip2px(this, 130), DensityUtil.dip2px(this, 130)));
    }

    @OnClick({R.id.iv_back, R.id.iv_right, R.id.ll_share, R.id.ll_album})
    @Override
    protected void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                showQuestionDialog();
                break;
            case R.id.ll_share:
                showShareDialog();
                break;
            case R.id.ll_album:
                // Captures only the card view, not the whole screen. The file name is the current
                // time in milliseconds, so each save gets a new name.
                Bitmap bitmap = BitmapTools.capture(findViewById(R.id.rl_content));
                SystemUtil.saveBmp2Gallery(this, bitmap, System.currentTimeMillis() + ".jpg");
                Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void showQuestionDialog() {
        // A new dialog is built on each tap. The click listener reads the field at click time, and
        // by then it holds this dialog.
        View view = getLayoutInflater().inflate(R.layout.dialog_studio_question, null);
        view.findViewById(R.id.determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionDialog.dismiss();
            }
        });
        questionDialog = new Dialog(this);
        questionDialog.setContentView(view);
        questionDialog.show();
    }

    /**
     * 截屏保存成图片
     */
    private void capture() {
        Bitmap bitmap = BitmapTools.capture(findViewById(R.id.rl_content));
        // Writes to the same path every time. Both share buttons call this right before
        // shareImage, so the shared image is the current card.
        BitmapTools.saveBitmap(bitmap, WXShare.IMAGE_PATH);

    }

    /**
     * 选择分享方式
     */
    private void showShareDialog() {

        View v = getLayoutInflater().inflate(R.layout.dialog_share_save, null);
        MyCheckBox btnFriend = v.findViewById(R.id.btn_man);
        MyCheckBox btnMoments = v.findViewById(R.id.btn_woman);
        MyCheckBox btnAlbum = v.findViewById(R.id.btn_album);
        // Only the two share buttons are used here; saving to the album has its own button on the
        // page.
        btnAlbum.setVisibility(View.GONE);

        btnFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                capture();
                // The first argument is 0 for btnFriend and 1 for btnMoments below. The path must
                // match the one capture just wrote.
                wxShare.shareImage(0, WXShare.IMAGE_PATH);
                shareDialog.dismiss();

            }
        });
        btnMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                capture();
                wxShare.shareImage(1, WXShare.IMAGE_PATH);
                shareDialog.dismiss();
            }
        });
        // shareDialog is reassigned on every call, and both listeners dismiss whichever dialog is
        // current.
        shareDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        shareDialog.setContentView(v, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = shareDialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the display height with full width pushes the dialog down to the bottom
        // edge, sized to its content.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        shareDialog.onWindowAttributesChanged(wl);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }
}

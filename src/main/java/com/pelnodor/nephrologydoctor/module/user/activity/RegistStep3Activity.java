/*
 * Lets the doctor take certificate pictures with the camera or pick them from the gallery through
 * a bottom dialog, uploads each one at once, and submits the collected server paths in one signed
 * request. A picked image comes back in onActivityResult, is decoded from a content stream and
 * handed to postUserPhotoEditToNet. That method's success callback both appends the returned path
 * to imgUrls and adds a preview to llImages, so the two stay in the same order. Both requests
 * build a parameter map, sign it with GetSign and only then add the sign entry.
 */
package com.pelnodor.nephrologydoctor.module.user.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.customview.MyCheckBox;
import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.mainpage.activity.CertifyOneActivity;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetUpdateImage;
import com.pelnodor.nephrologydoctor.module.user.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetRegisterComObj;
import com.pelnodor.nephrologydoctor.tools.BitmapTools;
import com.pelnodor.nephrologydoctor.tools.ImageUtils;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.view.RxToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 注册第三步 / 医生认证: the doctor adds certificate pictures (each uploaded as it is picked) and
 * submits their list. "from" is "0" after registration (goes on to LoginActivity) and "1" from
 * the home page's 去认证 (returns).
 */
public class RegistStep3Activity extends BaseActivity {
    /**
     * Request codes for startActivityForResult, dispatched in onActivityResult; they are separate
     * from the permission request codes 1 and 2 used in showPhotoDialog.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_GALLERY = 101;

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ll_images)
    LinearLayout llImages;
    @BindView(R.id.tv_add)
    MyTextView tvAdd;
    @BindView(R.id.tv_certify_info)
    TextView tvCertifyInfo;
    @BindView(R.id.tv_commit)
    MyTextView tvCommit;

    /**
     * Built anew on each tap of tv_add; the click and permission callbacks dismiss whichever
     * dialog was shown last.
     */
    private Dialog photoDialog;
    /**
     * Read once in initView; null when the extra is absent, which the commit step handles like any
     * value other than "0".
     */
    private String from;
    /**
     * Server paths of the uploaded certificates, in the order they were added.
     */
    private List<String> imgUrls = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.act_regist_step3;
    }

    @Override
    protected void initView() {
        from = getIntent().getStringExtra("from");
    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.tv_back, R.id.tv_add, R.id.tv_certify_info, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_add:
                showPhotoDialog();
                break;
            case R.id.tv_certify_info://认证说明
                RxActivityUtils.skipActivity(mContext, CertifyOneActivity.class);
                break;
            case R.id.tv_commit:
                // Submitting needs at least one uploaded path, so ImgWrapList is never sent empty
                // from here.
                if (imgUrls.size() == 0) {
                    RxToast.normal("请上传证书图片");
                } else {
                    GetUpdateDoctorCertificate();
                }
                break;
        }
    }

    /**
     * 提交证书
     */
    private void GetUpdateDoctorCertificate() {
        Map<String, String> map = new HashMap<>();
        // keyID falls back to an empty string when no user_id is stored.
        map.put("keyID", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        // The same "|"-separated list as the qualification pictures (PhotoActivity).
        map.put("ImgWrapList", TextUtils.join("|", imgUrls));
        // The signature covers only keyID and the joined list, e.g. "a.png|b.png" for two uploads;
        // sign is put into the map afterwards, so it is not part of its own input.
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetUpdateDoctorCertificate(map, new MyCallBack<GetRegisterComObj>(mContext) {
            @Override
            public void onSuccessful(GetRegisterComObj response) {
                // ErrCode 0 is the only success case; any other code shows the server's message
                // and leaves the screen open with imgUrls kept, so the doctor can submit again.
                if (response.getErrCode() == 0) {
                    RxToast.success(response.getErrMsg());
                    // The home page shows the certification state from this flag.
                    PreferenceUtils.setPrefBoolean(mContext, "isFaceAi", true);
                    // Writing "0".equals(from) means a missing extra (null) goes to finish() and
                    // does not throw.
                    if ("0".equals(from)) {
                        // 新注册的医生回到登录页，用刚注册的手机号和密码登录；注册各步一并关闭
                        RxActivityUtils.skipActivity(mContext, LoginActivity.class);
                        removeALLActivity();
                    } else {
                        finish();
                    }
                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }

    /**
     * 上传图片
     */
    private void postUserPhotoEditToNet(final Bitmap photo) {
        // The whole bitmap travels as a Base64 string inside the form map, so larger pictures make
        // larger requests.
        String base64 = BitmapTools.getBitmapStrBase64(photo);
        // nextInt(10000) gives 0 to 9999, so a draw of 42 names the file "42image.png"; equal
        // draws give equal names.
        int rndint = new Random().nextInt(10000);
        Map<String, String> map = new HashMap<>();
        map.put("Base64Str", base64);
        map.put("saveName", rndint + "image.png");
        map.put("type", "1");
        // As in the commit step, the signature is taken before sign joins the map.
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        // The upload goes through the me module's ApiRequest, hence the fully qualified name next
        // to this package's imported ApiRequest.
        com.pelnodor.nephrologydoctor.module.me.network.ApiRequest.UploadImg(map, new MyCallBack<GetUpdateImage>(mContext) {
            @Override
            public void onSuccessful(GetUpdateImage response) {
                if (response.getErrCode() == 0) {
                    // The path is recorded only on ErrCode 0, so a failed upload leaves neither a
                    // path nor a preview.
                    imgUrls.add(response.getResponse().getImgUrl());
                    ImageView imageView = new ImageView(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels / 2);
                    params.topMargin = 12;
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // photo is final so this callback can show the same local bitmap that was
                    // uploaded.
                    imageView.setImageBitmap(photo);
                    llImages.addView(imageView);
                    RxToast.success(response.getErrMsg());
                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }

    private void showPhotoDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_photo_choose, null);
        // Despite the ids, btn_pic leads to the camera and btn_camera to the gallery.
        MyCheckBox btnPic = view.findViewById(R.id.btn_pic);
        MyCheckBox btnCamera = view.findViewById(R.id.btn_camera);
        MyTextView btnCancel = view.findViewById(R.id.btn_cancel);
        btnPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //相机权限的检查
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    photoDialog.dismiss();
                    camera();
                } else {
                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
            }
        });
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //存储写入权限的检查，有权限则打开图库
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                } else {
                    photoDialog.dismiss();
                    gallery();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
            }
        });
        // The listeners above read the photoDialog field at click time, so they reach this
        // instance even though it is created after them.
        photoDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        photoDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = photoDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y offset of the full display height moves the window to the bottom edge of the screen.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Pushing the edited attributes back applies the position and the full width.
        photoDialog.onWindowAttributesChanged(wl);
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.show();
    }

    private void gallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // ACTION_PICK on the external images collection, limited to image types, returns the
        // chosen item's Uri in the result intent.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    private void camera() {
        // EXTRA_OUTPUT makes the camera write the full picture to that file, so the camera branch
        // of onActivityResult never reads the result intent's data.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, cameraUri(true)), REQUEST_CAMERA);
    }

    /**
     * The camera writes to output.png in the external cache; the result is read back from the
     * same file.
     */
    private Uri cameraUri(boolean fresh) {
        // The name is the same every time, so each new capture replaces the previous one in the
        // app's external cache directory.
        File outputfile = new File(getExternalCacheDir(), "output.png");
        // fresh is true when launching the camera and false when reading the result back, so
        // reading never deletes the picture.
        if (fresh) {
            try {
                if (outputfile.exists()) {
                    outputfile.delete();
                }
                // A failure here is only printed; the camera is still pointed at this path.
                outputfile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(this, "com.pelnodor.nephrologydoctor.fileProvider", outputfile);
        }
        return Uri.fromFile(outputfile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled pick, does nothing.
        if (resultCode == RESULT_OK) {
            try {
                switch (requestCode) {
                    case REQUEST_CAMERA:
                        // The capture is read back from output.png through cameraUri(false), which
                        // keeps the file intact.
                        postUserPhotoEditToNet(ImageUtils.compressImageByUrl(getContentResolver().openInputStream(cameraUri(false))));
                        break;
                    case REQUEST_GALLERY:
                        if (data != null) {
                            postUserPhotoEditToNet(ImageUtils.compressImageByUrl(getContentResolver().openInputStream(data.getData())));
                        } else {
                            Toast.makeText(this, "打开图库失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            } catch (FileNotFoundException e) {
                // A stream that cannot be opened is only printed, so nothing is uploaded and no
                // message is shown.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Codes 1 and 2 match the requests in showPhotoDialog; grantResults[0] is the
                // first permission asked for, CAMERA under code 1 and write storage under code 2.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    camera();
                    photoDialog.dismiss();
                }
                break;
            case 2:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gallery();
                    photoDialog.dismiss();
                }
                break;
            default:
                // Any other request code goes to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}

/*
 * Lets the user write a text post with up to three pictures and publish it. Each picture comes
 * from the camera or the gallery, chosen in a bottom dialog. onActivityResult decodes and
 * compresses it, shows it in the next free ImageView and uploads it at once as Base64. The
 * returned URL is stored in photoUrls at the slot that picture took. photoPosition is the shared
 * cursor: it starts at 1, moves on with each shown picture and blocks the picker at 4. Publishing
 * reads photoUrls up to that cursor, so a post sent before an upload replies goes out without that
 * picture's URL.
 */
package com.pelnodor.nephrologydoctor.module.tie.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.customview.MyCheckBox;
import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetUpdateImage;
import com.pelnodor.nephrologydoctor.module.tie.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetReplaceTieObj;
import com.pelnodor.nephrologydoctor.tools.BitmapTools;
import com.pelnodor.nephrologydoctor.tools.ImageUtils;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.vondear.rxtools.RxDataUtils;
import com.vondear.rxtools.view.RxToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 发布页
 */

public class CommitReleaseActivity extends BaseActivity {


    /**
     * Request codes passed to startActivityForResult; onActivityResult handles REQUEST_CAMERA and
     * REQUEST_GALLERY.
     */
    private static final int REQUEST_CAMERA = 100;
    /**
     * Uri of the image to read. gallery() points it at a file on external storage, and the camera
     * result sets it again for the cache-dir file before opening that file.
     */
    private Uri imageUri;
    private static final int REQUEST_GALLERY = 101;
    private static final int REQUEST_CROP = 102;
    private Uri mCutUri;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_commit)
    MyTextView tvCommit;
    @BindView(R.id.ed_info)
    EditText edInfo;
    @BindView(R.id.iv_smile)
    ImageView ivSmile;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.iv_photo1)
    ImageView ivPhoto1;
    @BindView(R.id.layout_photo)
    LinearLayout layoutPhoto;
    @BindView(R.id.iv_photo2)
    ImageView ivPhoto2;
    @BindView(R.id.iv_photo3)
    ImageView ivPhoto3;
    /**
     * A new dialog is built on each showPhotoDialog call, and the permission callbacks dismiss
     * whichever one was shown last.
     */
    private Dialog photoDialog;
    /**
     * Number of the next ImageView to fill, from 1 to 3. At 4 all three are used, and replaceTieba
     * sends slots 1 to photoPosition - 1.
     */
    private int photoPosition = 1;
    private List<String> photoUrls = new ArrayList<>();



    @Override
    protected int getContentView() {
        return R.layout.act_commit_release;
    }

    @Override
    protected void initView() {
        // Caps the post text at 140 chars. setFilters replaces any filters already on the
        // EditText, such as one from an XML maxLength.
        edInfo.setFilters(new InputFilter[]{new MyLengthFilter(140, CommitReleaseActivity.this)});

    }

    @Override
    protected void initData() {
        // The slot list must exist before any upload reply calls photoUrls.set on it.
        initPhotoUrls();
    }

    // Slots 1..3 hold the uploaded image URLs; slot 0 is unused
    private void initPhotoUrls() {
        // Four entries, so set(slot, url) with slot 1 to 3 stays in range; a slot with no finished
        // upload keeps "".
        photoUrls.add("");
        photoUrls.add("");
        photoUrls.add("");
        photoUrls.add("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler to this activity's views.
        ButterKnife.bind(this);


    }

    @Override
    @OnClick({R.id.tv_back, R.id.tv_commit, R.id.iv_pic,R.id.iv_smile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_commit:
                // The empty check reads the raw text, while replaceTieba sends the trimmed text.
                if(RxDataUtils.isNullString(edInfo.getText().toString())){
                    RxToast.normal("发布内容不能为空");
                }else{
                    replaceTieba();
                }

                break;
            case R.id.iv_pic:
                // The picker opens only while a slot is free; photoPosition reaches 4 once the
                // third picture is shown.
                if(photoPosition<4){
                    showPhotoDialog();
                }else{
                    RxToast.normal("最多只能上传3张图");
                }

                break;
            case R.id.iv_smile:
                break;
        }
    }


    /**
     * Publishes the post. TalkImages joins the URLs in slots 1 up to photoPosition - 1 with "|",
     * leaving out a slot whose upload failed or has not returned yet. Slot 0 is never sent.
     */
    private void replaceTieba() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("TalkInfor",
                edInfo.getText().toString().trim());

        Log.e("TalkImages" ,photoUrls.size() + "---------****-" + photoPosition  +"----photoUrls----" + photoUrls);
        // For example, with photoPosition 4 and slots "a", "", "c" this gives "a||c", which the
        // cleanup below turns into "a|c".
        if(photoPosition == 4){
            map.put("TalkImages",
                    photoUrls.get(1) + "|" + photoUrls.get(2) + "|" + photoUrls.get(3));
        }else  if(photoPosition == 3){
            map.put("TalkImages",
                    photoUrls.get(1) + "|" + photoUrls.get(2));
        }else if(photoPosition == 2){
            map.put("TalkImages",
                    photoUrls.get(1));
        }else{
            map.put("TalkImages",
                    "");
        }
        // An empty slot would leave an empty entry ("|url2", "url1|"), so those are dropped.
        map.put("TalkImages", map.get("TalkImages").replaceAll("\\|+", "|").replaceAll("^\\||\\|$", ""));

        // UserID falls back to "" when no user_id is stored in preferences.
        map.put("UserID",
                PreferenceUtils.getPrefString(mContext, "user_id", ""));
        map.put("UType", "1");

        // The sign is computed from the map as it stands and added last, so any field put after
        // this line would not be part of the signed input.
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetPublishingDynamics(map, new MyCallBack<GetReplaceTieObj>(mContext) {
            @Override
            public void onSuccessful(GetReplaceTieObj response) {
                // A null response is ignored. Error code 0 shows the server message and closes the
                // screen; any other code shows the message and keeps the draft.
                if (response != null) {
                    if (response.getErrCode() == 0) {
                        RxToast.success(response.getErrMsg());
                        finish();
                    } else {
                        RxToast.normal(response.getErrMsg());
                    }
                }
            }
        });
    }


    /**
     * Builds a new bottom dialog on each call. btn_pic starts the camera and btn_camera opens the
     * gallery. Each button first checks the permissions it needs and, if one is missing, asks with
     * request code 1 or 2, which onRequestPermissionsResult uses to carry on.
     */
    private void showPhotoDialog() {
        View view = getLayoutInflater().inflate(
                R.layout.dialog_photo_choose, null);
        MyCheckBox btn_pic = view.findViewById(R.id.btn_pic);
        MyCheckBox btn_camera = view.findViewById(R.id.btn_camera);
        MyTextView btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera path needs CAMERA and both storage permissions. All three are asked
                // for together when any is missing, and the dialog stays open while the user
                // answers.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {
                    photoDialog.dismiss();
                    camera();
                } else {
                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
            }
        });
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery path needs only WRITE_EXTERNAL_STORAGE, asked for with code 2.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                } else {
                    photoDialog.dismiss();
                    gallery();
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoDialog.dismiss();
            }
        });
        // The listeners above read photoDialog only when clicked, which is after show(), so the
        // field is set by then.
        photoDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        photoDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = photoDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y offset equal to the display height pushes the window down to the bottom edge, where
        // it slides in with the menu animation.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();

        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        photoDialog.onWindowAttributesChanged(wl);
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.show();
    }

    /**
     * Opens the system image picker. The REQUEST_GALLERY result reads the picked image from the
     * Uri returned in data.
     */
    private void gallery() {
        File outputimage = new File(Environment.getExternalStorageDirectory(), "output_image.jpg");
        imageUri = Uri.fromFile(outputimage);
        try {
            // Deleting and recreating the file leaves it empty; an IOException is only logged and
            // the picker still opens.
            if (outputimage.exists()) {
                outputimage.delete();
            }
            outputimage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    private void camera() {
        File outputfile = new File(getExternalCacheDir(), "output.png");
        try {
            if (outputfile.exists()) {
                outputfile.delete();
            }
            outputfile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Uri imageuri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageuri = FileProvider.getUriForFile(this,
                    "com.pelnodor.nephrologydoctor.fileProvider", outputfile);
        } else {
            imageuri = Uri.fromFile(outputfile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageuri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or capture returns another result code and changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    try {
                        // camera() keeps its Uri only in a local variable, so it is rebuilt here
                        // from the same path and authority.
                        String path = getExternalCacheDir().getPath();
                        String name = "output.png";
                        File camerafile = new File(path, name);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            imageUri = FileProvider.getUriForFile(this, "com.pelnodor.nephrologydoctor.fileProvider",
                                    camerafile);
                        } else {
                            imageUri = Uri.fromFile(camerafile);
                        }
                        // openInputStream throws FileNotFoundException if output.png is missing.
                        // The catch below logs it and skips both display and upload, leaving
                        // photoPosition unchanged.
                        Bitmap original = ImageUtils
                                .readBitMap(getContentResolver().openInputStream(imageUri));//先得到bitmap图片
                        Bitmap bitmap = ImageUtils.comp(original);//进行大小压缩
                        // photoPosition is only 1 to 3 here because the picker opens only below 4,
                        // so exactly one ImageView is filled and the cursor moves on by one.
                        switch (photoPosition) {
                            case 1:
                                ivPhoto1.setVisibility(View.VISIBLE);
                                ivPhoto1.setImageBitmap(bitmap);
                                photoPosition = 2;
                                break;
                            case 2:
                                ivPhoto2.setVisibility(View.VISIBLE);
                                ivPhoto2.setImageBitmap(bitmap);
                                photoPosition = 3;
                                break;
                            case 3:
                                ivPhoto3.setVisibility(View.VISIBLE);
                                ivPhoto3.setImageBitmap(bitmap);
                                photoPosition = 4;
                                break;

                        }
                        // The upload starts after photoPosition has moved on, so photoPosition - 1
                        // is the slot just filled; the upload keeps it for its reply.
                        postUserPhotoEditToNet(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_GALLERY:
                    // A RESULT_OK with no data shows a toast and leaves the pictures and cursor as
                    // they were.
                    if (data != null) {
                        try {
                            Bitmap original =
                                    ImageUtils.readBitMap(getContentResolver().openInputStream(data.getData()));
                            Bitmap bitmap = ImageUtils.comp(original);//进行大小压缩
                            switch (photoPosition) {
                                case 1:
                                    ivPhoto1.setVisibility(View.VISIBLE);
                                    ivPhoto1.setImageBitmap(bitmap);
                                    photoPosition = 2;
                                    break;
                                case 2:
                                    ivPhoto2.setVisibility(View.VISIBLE);
                                    ivPhoto2.setImageBitmap(bitmap);
                                    photoPosition = 3;
                                    break;
                                case 3:
                                    ivPhoto3.setVisibility(View.VISIBLE);
                                    ivPhoto3.setImageBitmap(bitmap);
                                    photoPosition = 4;
                                    break;

                            }
                            postUserPhotoEditToNet(bitmap);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(this, "打开图库失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * Uploads one picture and records its URL. The bitmap is sent as Base64 with a saveName made
     * of a random number from 0 to 9999 plus "image.png", for example "4821image.png".
     */
    private void postUserPhotoEditToNet(Bitmap photo) {
        final String file = BitmapTools.getBitmapStrBase64(photo);
        final int slot = photoPosition - 1;
        int rndint = new Random().nextInt(10000);
        Map<String, String> map = new HashMap<String, String>();
        map.put("Base64Str", file);
        map.put("saveName", rndint + "image.png");
        map.put("type", "1");

        // As in replaceTieba, the sign is added last over the other three fields.
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        com.pelnodor.nephrologydoctor.module.me.network.ApiRequest.UploadImg(map, new MyCallBack<GetUpdateImage>(mContext) {
            @Override
            public void onSuccessful(GetUpdateImage response) {
                // On failure the slot keeps "" while its picture stays shown, so replaceTieba
                // leaves it out of TalkImages.
                if (response.getErrCode() == 0) {
                    // slot was read when the bitmap was shown (1 to 3), so a picture added before
                    // this reply does not move it.
                    photoUrls.set(slot,response.getResponse().getImgUrl());
                    Log.e("TalkImagesTalkImageges" ,  "---------****-" + photoPosition );
                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }

    /**
     * Continues the pick the dialog started once access is granted: code 1 opens the camera and
     * code 2 the gallery, then the dialog closes. A denial leaves the dialog open, and other codes
     * go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only the first result is checked: CAMERA for code 1 and WRITE_EXTERNAL_STORAGE
                // for code 2. A cancelled request gives no results.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    camera();
                    photoDialog.dismiss();
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gallery();
                    photoDialog.dismiss();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Keeps the text at most mMax UTF-16 chars by trimming each edit to what still fits, showing a
     * warning only when nothing fits.
     */
    class MyLengthFilter implements InputFilter {
        private final int mMax;
        private Context context;

        public MyLengthFilter(int max, Context context) {
            mMax = max;
            this.context = context;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // The room left is the max minus the text that stays outside the replaced range
            // dstart..dend. For example, with max 140, 138 chars in dest and a 5-char paste at the
            // cursor (dstart == dend), keep is 2, so only source[start, start + 2) is inserted.
            int keep = mMax - (dest.length() - (dend - dstart));
            CharSequence cs;
            // With no room, it warns and returns "", so nothing is inserted.
            if (keep <= 0) {
                RxToast.warning("字数不能超过" + mMax);
                cs = "";
            } else if (keep >= end - start) {
                cs = null; // keep original
            } else {
                // keep becomes an index into source. If the cut would fall just after a high
                // surrogate, it steps back one so a surrogate pair (such as an emoji) is not
                // split, and if that leaves nothing, "" is returned.
                keep += start;
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        cs = "";
                    } else {
                        cs = source.subSequence(start, keep);
                    }
                } else {
                    cs = source.subSequence(start, keep);
                }
            }
            return cs;
        }

        public int getMax() {
            return mMax;
        }

    }
}

/*
 * Lets the user fill up to four image slots, shown in iv1–iv4, by taking a photo or picking one
 * from the gallery. Each image is uploaded as soon as it is chosen, and the collected names and
 * URLs are then submitted together. initData seeds the slots from the pipe-separated "img" and
 * "imgTitle" extras. A click sets mType to the slot number and opens the chooser dialog.
 * onActivityResult shows the returned bitmap and passes it to postUserPhotoEditToNet, whose
 * success callback stores the server URL and a time-based title at index mType−1 of imgsStrR and
 * imgsStrTitleR, and GetUpdateDoctorImgWra joins and sends the filled slots.
 */
package com.pelnodor.nephrologydoctor.module.me.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.customview.MyCheckBox;
import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetUpdateImage;
import com.pelnodor.nephrologydoctor.module.user.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetUpdateDoctorImgWra;
import com.pelnodor.nephrologydoctor.tools.BitmapTools;
import com.pelnodor.nephrologydoctor.tools.CommonTool;
import com.pelnodor.nephrologydoctor.tools.ImageUtils;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.vondear.rxtools.view.RxToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class PhotoActivity extends BaseActivity {
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult; the
     * permission requests use the separate codes 1 and 2.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_GALLERY = 101;
    private static final int REQUEST_CROP = 102;
    /**
     * Raw pipe-separated extras exactly as received from the starting intent.
     */
    private String imgs, imgsTitle;
    private Uri imageUri;
    private Dialog photoDialog;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_regist)
    MyTextView tvRegist;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.iv_4)
    ImageView iv4;
    @BindView(R.id.iv_5)
    ImageView iv5;
    /**
     * File Uri that a crop request writes to, read back under REQUEST_CROP.
     */
    private Uri mCutUri;
    /**
     * Slot number "1" to "5" of the image being replaced; it is set before the dialog opens and is
     * read again when the picture result and the upload callback arrive.
     */
    private String mType;
    String[] imgsStr;
    String[] imgsStrTitle;
    private String path = "";
    private String pathTitle = "";
    /**
     * Parallel fixed four-slot arrays: index i holds an image URL or name and its title, and at
     * submit time a slot counts as filled only when its title is non-null and non-empty.
     */
    String[] imgsStrR = new String[4];
    String[] imgsStrTitleR = new String[4];


    @Override
    protected int getContentView() {
        return R.layout.act_photo;
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {
        // Both extras may be absent; nothing is loaded when "img" is null.
        imgs = getIntent().getStringExtra("img");
        imgsTitle = getIntent().getStringExtra("imgTitle");
        if (imgs != null) {
            // The pipe is escaped because split takes a regex. Example: "a.png|b.png|c.png" gives
            // three entries that fill slots 0 to 2 and iv1 to iv3, and imgsTitle is split the same
            // way and read at the same indexes.
            if (imgs.contains("|")) {
                imgsStr = imgs.split("\\|");
                imgsStrTitle = imgsTitle.split("\\|");
                for (int i = 0; i < imgsStr.length; i++) {
                    // Only the first four entries are used; any further entries are ignored.
                    if (i < 4) {
                        switch (i) {
                            case 0:
                                String img = imgsStr[i];
                                imgsStrR[i] = img;
                                imgsStrTitleR[i] = imgsStrTitle[i];
                                // Glide loads the name appended to a fixed server prefix and shows
                                // the placeholder if loading fails.
                                Glide.with(mContext).load("http://images.example/" + img).error(R.mipmap.img444).into(iv1);
                                break;
                            case 1:
                                String img1 = imgsStr[i];
                                imgsStrR[i] = img1;
                                imgsStrTitleR[i] = imgsStrTitle[i];
                                Glide.with(mContext).load("http://images.example/" + img1).error(R.mipmap.img444).into(iv2);
                                break;
                            case 2:
                                String img2 = imgsStr[i];
                                imgsStrR[i] = img2;
                                imgsStrTitleR[i] = imgsStrTitle[i];
                                Glide.with(mContext).load("http://images.example/" + img2).error(R.mipmap.img444).into(iv3);
                                break;
                            case 3:
                                String img3 = imgsStr[i];
                                imgsStrR[i] = img3;
                                imgsStrTitleR[i] = imgsStrTitle[i];
                                Glide.with(mContext).load("http://images.example/" + img3).error(R.mipmap.img444).into(iv4);
                                break;
                            case 4:
                                String img4 = imgsStr[i];
                                imgsStrR[i] = img4;
                                imgsStrTitleR[i] = imgsStrTitle[i];
                                Glide.with(mContext).load("http://images.example/" + img4).error(R.mipmap.img444).into(iv5);
                                break;
                        }
                    }
                }
            } else {
                // A value without a pipe fills slot 0 only.
                imgsStrR[0] = imgs;
                imgsStrTitleR[0] = imgsTitle;
                Glide.with(mContext).load("http://images.example/" + imgs).error(R.mipmap.img13).into(iv1);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before any bound view field is used.
        ButterKnife.bind(this);
        //系统重建界面时(相机或图库打开期间)恢复所选位置和已上传的图片
        if (savedInstanceState != null) {
            mType = savedInstanceState.getString("type");
            // These keys must match the ones written in onSaveInstanceState; the restored arrays
            // replace the current ones as a whole.
            imgsStrR = savedInstanceState.getStringArray("imgs");
            imgsStrTitleR = savedInstanceState.getStringArray("imgsTitle");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mType must survive recreation because the camera or gallery result selects its ImageView
        // and slot from it.
        outState.putString("type", mType);
        outState.putStringArray("imgs", imgsStrR);
        outState.putStringArray("imgsTitle", imgsStrTitleR);
    }


    @Override
    @OnClick({R.id.tv_back, R.id.iv_1, R.id.iv_2, R.id.iv_3,
            R.id.iv_4, R.id.iv_5, R.id.tv_regist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                this.finish();
                break;
            case R.id.iv_1:
                // Slot 1 is always open; the other slots require the slot before them.
                mType = "1";
                showPhotoDialog();
                break;
            case R.id.iv_2:
                // Slots fill in order. With imgsStrR = {"u", null, null, null}, iv_2 opens the
                // dialog but iv_3 shows the toast asking for the previous image to be uploaded
                // first.
                if (imgsStrR[0] != null && !imgsStrR[0].equals("")) {
                    mType = "2";
                    showPhotoDialog();
                } else {
                    RxToast.warning("请上传上一张图片");
                }
                break;
            case R.id.iv_3:
                if (imgsStrR[1] != null && !imgsStrR[1].equals("")) {
                    mType = "3";
                    showPhotoDialog();
                } else {
                    RxToast.warning("请上传上一张图片");
                }
                break;
            case R.id.iv_4:
                if (imgsStrR[2] != null && !imgsStrR[2].equals("")) {
                    mType = "4";
                    showPhotoDialog();
                } else {
                    RxToast.warning("请上传上一张图片");
                }
                break;
            case R.id.tv_regist:
                // Sends the current slot contents; the screen closes only if the server reports
                // success.
                GetUpdateDoctorImgWra();
                break;

        }
    }

    /**
     * detail 提交图片列表
     */
    private void GetUpdateDoctorImgWra() {
        System.out.print(imgsStrR + ":" + imgsStrTitleR);
        // Both buffers are reset so a repeated submit does not append to the previous one.
        pathTitle = "";
        path = "";
        // Slots are filtered by title, and the URL at the same index is appended so both lists
        // stay aligned. Titles {"t1","t2",null,null} with URLs {"u1","u2",null,null} give "t1|t2|"
        // and "u1|u2|".
        for (int i = 0; i < imgsStrTitleR.length; i++) {
            if (imgsStrTitleR[i] != null && !imgsStrTitleR[i].equals("")) {
                pathTitle += imgsStrTitleR[i] + "|";
                path += imgsStrR[i] + "|";
            }
        }
        Map<String, String> map = new HashMap<>();
        // User id is read from preferences, with an empty string if it is not stored.
        String userid = PreferenceUtils.getPrefString(mContext, "user_id", "");
        map.put("keyID", userid);
        // The trailing pipe is removed only when something was appended; with no filled slots both
        // lists are sent as empty strings.
        if (pathTitle.length() > 0) {
            pathTitle = pathTitle.substring(0, pathTitle.length() - 1);
            path = path.substring(0, path.length() - 1);
        }
        map.put("ImgTitleList", pathTitle);
        map.put("ImgWrapList", path);
        // The sign is computed over keyID and the two lists before it is added to the map.
        String sign = GetSign.getSign(map);
        map.put("sign", sign);

        ApiRequest.GetUpdateDoctorImgWra(map, new MyCallBack<GetUpdateDoctorImgWra>(mContext) {
            @Override
            public void onSuccessful(GetUpdateDoctorImgWra response) {
                // Error code 0 means success and closes the screen; otherwise the server message
                // is shown and the screen stays open.
                if (response.getErrCode() == 0) {
                    RxToast.success(response.getErrMsg());
                    PhotoActivity.this.finish();
                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }

    private void showPhotoDialog() {
        // Bottom-sheet chooser whose three buttons are wired below before the dialog itself is
        // created.
        View view = getLayoutInflater().inflate(R.layout.dialog_photo_choose, null);
        MyCheckBox btnPic = view.findViewById(R.id.btn_pic);
        MyCheckBox btnCamera = view.findViewById(R.id.btn_camera);
        MyTextView btnCancel = view.findViewById(R.id.btn_cancel);

        // This button leads to the camera and needs camera plus both storage permissions. If any
        // is missing, all three are requested with code 1 and onRequestPermissionsResult
        // continues.
        btnPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //相机权限的检查
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                                PackageManager.PERMISSION_GRANTED) {
                    //有权限直接启动相机
                    photoDialog.dismiss();
                    camera();

                } else {
                    ActivityCompat.requestPermissions(mContext,
                            new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
            }
        });
        // This button leads to the gallery and checks only write storage; if it is missing, the
        // request uses code 2.
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //存储写入权限的检查，有权限则打开图库
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mContext,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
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
        // The listeners use the photoDialog field, which is assigned here before show(), so it is
        // set before any button can be clicked.
        photoDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        photoDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = photoDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // x is 0, width is full, and the y offset equals the display height, so the window sits as
        // low on the screen as it can.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        photoDialog.onWindowAttributesChanged(wl);
        // Touching outside the dialog dismisses it without choosing anything.
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.show();
    }

    private void gallery() {
        // output_image.jpg is recreated empty on each call and its Uri is passed as EXTRA_OUTPUT,
        // but the picked image is read from the Uri returned in the result data.
        File outputImage = new File(Environment.getExternalStorageDirectory(), "output_image.jpg");
        imageUri = Uri.fromFile(outputImage);
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // ACTION_PICK on the external image store with an image MIME type lets the user choose an
        // existing picture.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    private void camera() {
        // The capture target is output.png in the app's external cache, recreated empty on each
        // call; onActivityResult reads this same path.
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
        // From Android N on, file Uris cannot be passed to other apps, so a content Uri comes from
        // FileProvider, whose authority must match the provider the app declares; older versions
        // use a plain file Uri.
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
        // Canceled or failed results are ignored, so the ImageViews and slot arrays stay
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    //通过FileProvider创建一个content类型的Uri
                    String path = getExternalCacheDir().getPath();
                    String name = "output.png";
                    File camerafile = new File(path, name);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(this, "com.pelnodor.nephrologydoctor.fileProvider", camerafile);
                    } else {
                        imageUri = Uri.fromFile(camerafile);
                    }
                    try {
                        // The capture is decoded and compressed by ImageUtils before it is
                        // displayed and uploaded; a missing file is only logged.
                        Bitmap bitmap1 = ImageUtils.compressImageByUrl(getContentResolver().openInputStream(imageUri));
                        // mType selects the ImageView. A value matching no branch shows nothing,
                        // but the bitmap is still uploaded with that mType.
                        if (mType.equals("1")) {
                            iv1.setImageBitmap(bitmap1);
                        } else if (mType.equals("2")) {
                            iv2.setImageBitmap(bitmap1);
                        } else if (mType.equals("3")) {
                            iv3.setImageBitmap(bitmap1);
                        } else if (mType.equals("4")) {
                            iv4.setImageBitmap(bitmap1);
                        } else if (mType.equals("5")) {
                            iv5.setImageBitmap(bitmap1);
                        }
                        postUserPhotoEditToNet(bitmap1, mType);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_GALLERY:
                    // The gallery returns the chosen image's Uri in data; a null intent shows the
                    // toast that opening the gallery failed.
                    if (data != null) {
                        try {
                            Bitmap bitmap = ImageUtils.compressImageByUrl(getContentResolver().openInputStream(data.getData()));
                            if (mType.equals("1")) {
                                iv1.setImageBitmap(bitmap);
                            } else if (mType.equals("2")) {
                                iv2.setImageBitmap(bitmap);
                            } else if (mType.equals("3")) {
                                iv3.setImageBitmap(bitmap);
                            } else if (mType.equals("4")) {
                                iv4.setImageBitmap(bitmap);
                            } else if (mType.equals("5")) {
                                iv5.setImageBitmap(bitmap);
                            }
                            postUserPhotoEditToNet(bitmap, mType);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(this, "打开图库失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case REQUEST_CROP://裁剪之后取得的图片所显示的处理
                    try {
                        // The crop output is read from mCutUri, set by cropGallery or cropCamera,
                        // and decoded without compression.
                        Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(mCutUri));
                        if (mType.equals("1")) {
                            iv1.setImageBitmap(bitmap);
                        } else if (mType.equals("2")) {
                            iv2.setImageBitmap(bitmap);
                        } else if (mType.equals("3")) {
                            iv3.setImageBitmap(bitmap);
                        } else if (mType.equals("4")) {
                            iv4.setImageBitmap(bitmap);
                        } else if (mType.equals("5")) {
                            iv5.setImageBitmap(bitmap);
                        }
                        postUserPhotoEditToNet(bitmap, mType);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }


    /**
     * detail 上传图片
     */
    private void postUserPhotoEditToNet(final Bitmap photo, final String mType) {
        // The bitmap is sent as a Base64 string inside the form map.
        String file = BitmapTools.getBitmapStrBase64(photo);
        Random random = new Random();
        // nextInt(10000) gives 0 to 9999, so for example 4821 produces the save name
        // "4821image.png".
        int rndint = random.nextInt(10000);
        Map<String, String> map = new HashMap<>();
        map.put("Base64Str", file);
        map.put("saveName", rndint + "image" + ".png");
        map.put("type", "1");
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        com.pelnodor.nephrologydoctor.module.me.network.ApiRequest.UploadImg(map, new MyCallBack<GetUpdateImage>(mContext) {
            @Override
            public void onSuccessful(GetUpdateImage response) {
                // Slot arrays change only on success. On failure the ImageView already shows the
                // new bitmap while the slot keeps its old URL and title.
                if (response.getErrCode() == 0) {
                    RxToast.success(response.getErrMsg());
                    if (mType.equals("1")) {
                        // The title is the current time plus ".png", and the URL is the one
                        // returned by the server for the uploaded file.
                        imgsStrTitleR[0] = CommonTool.getNowTimeNoCode() + ".png";
                        imgsStrR[0] = response.getResponse().getImgUrl();
                    } else if (mType.equals("2")) {
                        imgsStrTitleR[1] = CommonTool.getNowTimeNoCode() + ".png";
                        imgsStrR[1] = response.getResponse().getImgUrl();
                    } else if (mType.equals("3")) {
                        imgsStrTitleR[2] = CommonTool.getNowTimeNoCode() + ".png";
                        imgsStrR[2] = response.getResponse().getImgUrl();
                    } else if (mType.equals("4")) {
                        imgsStrTitleR[3] = CommonTool.getNowTimeNoCode() + ".png";
                        imgsStrR[3] = response.getResponse().getImgUrl();
                    }
                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }

    /**
     * Starts the system crop action on uri with a 1:1 box and 200×200 output. The output goes to
     * cutcamera.png on external storage, and its file Uri is stored in mCutUri for the
     * REQUEST_CROP branch.
     */
    private void cropGallery(Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            File cutfile = new File(Environment.getExternalStorageDirectory().getPath(), "cutcamera.png");
            if (cutfile.exists()) {
                cutfile.delete();
            }
            cutfile.createNewFile();
            Log.d("", "CutForPhoto: " + cutfile);
            Uri outputUri = Uri.fromFile(cutfile);
            mCutUri = outputUri;
            Log.d("", "mCameraUri: " + mCutUri);
            intent.putExtra("crop", true);
            //裁剪框比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            //输出图片的分辨率
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("scale", true);
            // With return-data false, the cropper writes the result to the EXTRA_OUTPUT file
            // instead of returning a bitmap inside the result intent.
            intent.putExtra("return-data", false);
            if (uri != null) {
                intent.setDataAndType(uri, "image/*");
            }
            if (outputUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            }
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

            startActivityForResult(intent, REQUEST_CROP);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //用拍照的照片进行裁剪
    private void cropCamera() {
        // The crop input is the output.png capture that camera() writes to the external cache; the
        // output file and mCutUri are set up as in cropGallery.
        String path = getExternalCacheDir().getPath();
        try {
            String name = "output.png";
            //存放裁剪后的图片
            File cutfile = new File(Environment.getExternalStorageDirectory().getPath(), "cutcamera.png");
            if (cutfile.exists()) {
                cutfile.delete();
            }
            cutfile.createNewFile();
            Intent intent = new Intent("com.android.camera.action.CROP");
            Uri imageUri;
            File camerafile = new File(path, name);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The read grant lets the crop app open the FileProvider content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //加读权限
                imageUri = FileProvider.getUriForFile(this, "com.pelnodor.nephrologydoctor.fileProvider", camerafile);
            } else {
                imageUri = Uri.fromFile(camerafile);
            }
            Uri outputUri = Uri.fromFile(cutfile);
            mCutUri = outputUri;
            intent.putExtra("crop", true);
            //裁剪框比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            //输出图片的分辨率
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            if (imageUri != null) {
                intent.setDataAndType(imageUri, "image/*");
            }
            if (outputUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            }
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

            startActivityForResult(intent, REQUEST_CROP);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes 1 and 2 come from the dialog buttons. Each branch proceeds when grantResults[0] is
        // granted (camera for 1, write storage for 2), launching the intent and then dismissing
        // the dialog; a denial leaves the dialog open.
        switch (requestCode) {
            case 1:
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
                // Any other request code is passed to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

}

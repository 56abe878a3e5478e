/*
 * Startup screen that, on the first entry, asks the server for version data, compares it with the
 * installed version, and then shows a blocking update dialog, a privacy dialog, or continues to a
 * swipeable guide. The guide is two downloaded images in a ViewFlipper. On later launches it skips
 * straight to LoginActivity. Two stored flags drive the path: isFirstInput is cleared in next()
 * and isFirstUse is cleared when the privacy dialog is accepted. Touches reach the flipper only
 * after next() creates gestureDetector; onTouchEvent forwards them to it, and it calls back into
 * onFling and onSingleTapUp.
 */
package com.pelnodor.nephrologydoctor.module.user.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.me.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetDocGuidedGraph;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetVersionNumber;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.pelnodor.nephrologydoctor.utils.AppUpdateUtil;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.view.RxToast;
import com.vondear.rxtools.view.dialog.RxDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnGestureListener so that the gestureDetector built in next() can call back onFling
 * and onSingleTapUp on this activity.
 */
public class WelcomeActivity extends Activity implements GestureDetector.OnGestureListener {
    @BindView(R.id.viewFlipper)
    ViewFlipper flipper;
    private String tag = "WelcomActivity";
    private GestureDetector gestureDetector = null;
    private Context mContext;
    /**
     * Set from the version response; ISBaidu, ISTencent and ISAli are read again when the update
     * button is pressed.
     */
    String VersionNumber;
    String VersionSpecification;
    String ISBaidu;
    String ISTencent;
    String ISAli;
    /**
     * Sent as the Platform request parameter and included in the signature.
     */
    String Platform = "2";
    /**
     * Read from the "isFirstUse" preference, which defaults to true; while true, the privacy
     * dialog comes before next().
     */
    private boolean isFirstUse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this branch finishes, the rest of onCreate is skipped, so mContext stays null and
        // no layout is set.
        if (!isTaskRoot()) {
            //如果这个Activity不是任务栈的根,直接结束
            finish();
        } else {
            // The network callbacks and preference calls later on use this context.
            mContext = this;
            // 1、取得是否第一次开启标
            boolean isFirstInput = PreferenceUtils.getPrefBoolean(this,
                    "isFirstInput", true);
            if (isFirstInput) {
                // 2、在第一次加载完应用程序后,调整至引导页

                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setContentView(R.layout.welcome_activity);
                // Binds flipper from the layout just set. It runs only on this path, so flipper is
                // bound only when the guide is shown.
                ButterKnife.bind(this);
                //获取版本信息
                getVersionNumber();

            } else {
                // Later launches skip the version check and the guide entirely.
                Bundle bundle = new Bundle();
                bundle.putString("from", "notFirst");
                RxActivityUtils.skipActivity(mContext, LoginActivity.class, bundle);
            }
        }

    }

    /**
     * 版本更新
     */
    private void getVersionNumber() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Platform", Platform);
        // The signature is computed before "sign" is added, so it covers only Platform.
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetVersionNumber(map, new MyCallBack<GetVersionNumber>(mContext) {
            @Override
            public void onSuccessful(GetVersionNumber response) {
                // ErrCode 0 means success. Any other code only shows the server message, and the
                // flow stops on an empty screen.
                if (response.getErrCode() == 0) {
                    VersionNumber = response.getResponse().getVersionNumber();
                    VersionSpecification = response.getResponse().getVersionSpecification();
                    ISBaidu = response.getResponse().getISBaidu();
                    ISTencent = response.getResponse().getISTencent();
                    ISAli = response.getResponse().getISAli();
                    String versionName = AppUpdateUtil.getAppVersionName(mContext);
                    // Versions are compared part by part as numbers. For example, "1.10" against
                    // "1.9" gives a positive result, so no update is offered.
                    if (compareVersion(versionName, VersionNumber) >= 0) {
                        //不需要更新->下一步初始化下一个界面
                        isFirstUse = PreferenceUtils.getPrefBoolean(mContext, "isFirstUse", true);
                        // The privacy dialog continues with next() itself, so both branches end in
                        // next() once accepted.
                        if (isFirstUse) {
                            showPrivacyDialog();
                        } else {
                            next();
                        }

                    } else {
                        // An older installed version triggers the update dialog only if any of the
                        // three flags equals "1". Otherwise startup goes on as if no update were
                        // needed.
                        if (ISBaidu.equals("1") || ISTencent.equals("1") || ISAli.equals("1")) {
                            showUpdateDialog(VersionSpecification);

                        } else {
                            // 不需要更新->下一步初始化下一个界面
                            isFirstUse = PreferenceUtils.getPrefBoolean(mContext, "isFirstUse", true);
                            if (isFirstUse) {
                                showPrivacyDialog();
                            } else {
                                next();
                            }
                        }
                    }
                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }

    /** Compares dotted versions part by part as numbers; a missing or non-numeric part counts as 0. */
    private static int compareVersion(String a, String b) {
        // The dot is escaped because split takes a regex, in which "." matches any character.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < x.length || i < y.length; i++) {
            // Non-digits are removed and "0" is prefixed, so a part like "beta" parses as 0
            // instead of throwing, and "3rc1" becomes 31. A side with fewer parts counts as 0, so
            // "1.2" equals "1.2.0".
            long p = i < x.length ? Long.parseLong("0" + x[i].replaceAll("\\D", "")) : 0;
            long q = i < y.length ? Long.parseLong("0" + y[i].replaceAll("\\D", "")) : 0;
            if (p != q) {
                // The first differing part decides. For "2.0.5" against "2.1", the second part
                // gives 0 < 1, so the result is -1.
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Filled by getDocGuidedGraph; its length of 2 sets how many guide images are downloaded.
     */
    public String[] photos = new String[2];

    /**
     * 获取图片
     */
    private void getDocGuidedGraph() {
        Map<String, String> map = new HashMap<String, String>();
        // Request parameter type "2", signed together with the map before "sign" is added.
        map.put("type", "2");
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetDocGuidedGraph(map, new MyCallBack<GetDocGuidedGraph>(mContext) {
            @Override
            public void onSuccessful(GetDocGuidedGraph response) {
                if (response.getErrCode() == 0) {
                    photos[0] = response.getResponse().getDoctorPic1();
                    photos[1] = response.getResponse().getDoctorPic2();
                    // The downloads run in an AsyncTask because Android throws
                    // NetworkOnMainThreadException for network access on the main thread.
                    new BackgroundAsyncTask().execute();
                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }


    //从网络下载图片
    public static Drawable ImageOperations(String url) {
        // Returns null when the address is malformed or reading fails. Both exceptions are
        // swallowed, so the caller gets a null drawable rather than an error.
        Drawable drawable = null;
        {
            // The stream opened by fetch is closed by try-with-resources once it has been decoded.
            try (InputStream in = (InputStream) fetch(url)) {
                drawable = Drawable.createFromStream(in, "src");
            } catch (MalformedURLException e) {
            } catch (IOException e) {
            }
            return drawable;
        }
    }

    //从网络中获取图片
    public static Object fetch(String address) throws MalformedURLException,
            IOException {
        // The URL constructor throws MalformedURLException for a bad address; getContent opens the
        // connection and returns its content object.
        URL url = new URL(address);
        return url.getContent();
    }

    /**
     * 更新提醒
     */
    public void showUpdateDialog(String title) {
        // The dialog cannot be cancelled and its cancel button is hidden, so the update button is
        // the only way out. If updateApp returns false, this dialog is replaced by
        // showMessageDialog; otherwise it stays open.
        final RxDialog mRxDialog = new RxDialog(WelcomeActivity.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_title_sure_false, null);
        TextView tv_titleshow = view.findViewById(R.id.tv_titleshow);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView textView10 = view.findViewById(R.id.textView10);
        final TextView tv_sure = view.findViewById(R.id.tv_sure);
        TextView tv_cancle = view.findViewById(R.id.tv_cancle);
        // The title is the VersionSpecification text from the server, with a leading space.
        tv_titleshow.setText(" " + title);
        textView10.setVisibility(View.GONE);
        tv_cancle.setTextColor(getResources().getColor(R.color.gray_33));
        tv_cancle.setVisibility(View.GONE);
        tv_sure.setTextColor(getResources().getColor(R.color.blue_1d));
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isComplete = AppUpdateUtil.updateApp(mContext, ISBaidu, ISAli, ISTencent);
                if (!isComplete) {
                    mRxDialog.dismiss();
                    showMessageDialog();
                }
            }
        });
        tv_title.setText("为了确保正常使用【看上医医生端】，请点击【确定】自动更新");
        mRxDialog.setContentView(view);
        // Non-cancelable, so the back key and outside touches do not dismiss it.
        mRxDialog.setCancelable(false);
        mRxDialog.show();
    }

    /**
     * 更新提醒
     */
    public void showMessageDialog() {
        // Both buttons dismiss the dialog and finish the activity, so after this message startup
        // ends without going on.
        final RxDialog mRxDialog = new RxDialog(WelcomeActivity.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_sure_false, null);
        ImageView iv_logo = view.findViewById(R.id.iv_logo);
        TextView tv_title = view.findViewById(R.id.tv_title);
        final TextView tv_sure = view.findViewById(R.id.tv_sure);
        final TextView tv_cancle = view.findViewById(R.id.tv_cancle);
        iv_logo.setVisibility(View.GONE);
        tv_cancle.setTextColor(getResources().getColor(R.color.gray_33));
        tv_sure.setTextColor(getResources().getColor(R.color.blue_1d));
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRxDialog.dismiss();
                finish();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRxDialog.dismiss();
                finish();
            }
        });
        tv_title.setText("请安装应用宝、百度手机助手、豌豆荚、PP助手安卓版或淘宝手机助手进行软件更新操作");
        mRxDialog.setContentView(view);
        mRxDialog.show();
    }

    /**
     * Creates gestureDetector, which makes swipes on the flipper work, and stores isFirstInput as
     * false, so the next launch goes to login. It then requests the guide images.
     */
    public void next() {
        gestureDetector = new GestureDetector(this);
        PreferenceUtils.setPrefBoolean(this, "isFirstInput", false);
        getDocGuidedGraph();
    }

    /**
     * 软件隐私政策弹窗
     */
    private void showPrivacyDialog() {
        // Shows the privacy page in a WebView. Cancel closes the activity; confirm stores
        // isFirstUse as false and continues with next().
        final RxDialog mRxDialog = new RxDialog(WelcomeActivity.this);
        View view = getLayoutInflater().inflate(R.layout.dialog_web_sites, null);
        final WebView web_view = view.findViewById(R.id.web_view);
        WebSettings wb = web_view.getSettings();
        wb.setJavaScriptEnabled(true);
        wb.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置编码
        wb.setDefaultTextEncodingName("UTF-8");
        //打开本地缓存
        wb.setAppCacheEnabled(true);
        // 设置缓存模式
        wb.setCacheMode(WebSettings.LOAD_DEFAULT); // load online by default
        web_view.getSettings().setDefaultTextEncodingName("utf-8");
        web_view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = web_view.getSettings();
        settings.setJavaScriptEnabled(true);// 设置支持javaScript脚本
        settings.setNeedInitialFocus(false);
        settings.setSupportZoom(true);// 支持放大缩小
        settings.setLoadWithOverviewMode(true);// 设置是否使用 WebView 的概览模式
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadsImagesAutomatically(true);
        web_view.loadUrl("http://web.example/Privacy.html");
        final TextView tv_sure = view.findViewById(R.id.tv_sure);
        TextView tv_cancle = view.findViewById(R.id.tv_cancle);
        tv_cancle.setTextColor(getResources().getColor(R.color.gray_33));
        tv_sure.setTextColor(getResources().getColor(R.color.blue_1d));
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRxDialog.dismiss();
                finish();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before next() runs, so the dialog is not shown again even if
                // the activity closes while the images load.
                PreferenceUtils.setPrefBoolean(WelcomeActivity.this, "isFirstUse", false);
                next();
                mRxDialog.dismiss();
            }
        });
        mRxDialog.setContentView(view);
        mRxDialog.show();
    }

    /**
     * doInBackground runs on a worker thread and stores one drawable per photo in imagesMap, keyed
     * by its index as a string. onPostExecute runs on the main thread and adds one ImageView per
     * stored entry to flipper.
     */
    private class BackgroundAsyncTask extends AsyncTask<Integer, Integer, Integer> {
        int photosCounter = 0;
        Map<String, Drawable> imagesMap = new HashMap<String, Drawable>();

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected Integer doInBackground(Integer... params) {
            for (int i = 0; i < photos.length; i++) {
                Drawable image = ImageOperations(photos[i]);
                imagesMap.put(String.valueOf(i), image);
                // Counts the stored entries, so onPostExecute reads keys "0" up to
                // photosCounter-1. A failed download still counts, with a null drawable.
                photosCounter++;
                if (i == 2) {
                    break;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Adding views to flipper must happen on the main thread, which is where onPostExecute
            // runs.
            for (int i = 0; i < photosCounter; i++) {
                ImageView imageView = new ImageView(getApplicationContext());
                imageView.setImageDrawable(imagesMap.get(String.valueOf(i)));
                // FIT_XY stretches the image to fill the view without keeping its aspect ratio.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                flipper.addView(imageView);
            }
        }
    }

    private ImageView getImageView(int resId) {
        ImageView image = new ImageView(this);
        image.setBackgroundResource(resId);
        return image;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A swipe needs more than 120 pixels of horizontal travel. Starting at x=500 and ending at
        // x=300 gives 200, so the next image is shown. Smaller moves change nothing but still
        // report the fling as handled.
        if (e1.getX() - e2.getX() > 120) {
            flipper.showNext();
        } else if (e1.getX() - e2.getX() < -120) {
            flipper.showPrevious();
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        boolean result = false;

        // The displayed index is taken modulo 4. With the two downloaded images, indices are 0 and
        // 1, so only a tap on the second image sets isLogin to "false", opens LoginActivity and
        // finishes this screen.
        if (flipper.getDisplayedChild() % 4 == 0) {
        }
        if (flipper.getDisplayedChild() % 4 == 1) {
            PreferenceUtils.setPrefString(mContext, "isLogin", "false");
            RxActivityUtils.skipActivityAndFinish(mContext, LoginActivity.class);
            result = true;
        }
        if (flipper.getDisplayedChild() % 4 == 2) {
        }
        if (flipper.getDisplayedChild() % 4 == 3) {
            PreferenceUtils.setPrefString(mContext, "isLogin", "false");
            RxActivityUtils.skipActivityAndFinish(mContext, LoginActivity.class);
            result = true;
        }

        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;

        try {
            // GestureDetector stays null until next() runs. Touches before that throw, the catch
            // absorbs the exception, and the method returns false.
            result = gestureDetector.onTouchEvent(event);
        } catch (Exception e) {

        }
        return result;
    }
}

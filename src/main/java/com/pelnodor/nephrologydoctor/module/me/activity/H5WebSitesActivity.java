/*
 * Shows a page in a WebView, choosing the source by the "title" intent extra. Two fixed titles
 * load fixed remote pages. Any other title fetches the about-us HTML from the API, keeps only its
 * paragraphs, restyles them and loads them as inline data. initData reads the title stored by
 * initView, so initView must run first.
 */
package com.pelnodor.nephrologydoctor.module.me.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.me.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetAboutObj;
import com.vondear.rxtools.view.RxToast;

import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class H5WebSitesActivity extends BaseActivity {


    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Copy of the "title" extra, set in initView and compared against two fixed strings in
     * initData.
     */
    String title;

    @Override
    protected int getContentView() {
        return R.layout.activity_web_sites;
    }

    @Override
    protected void initView() {
        initWebView();
        tvTitle.setText(getIntent().getStringExtra("title"));
        title = getIntent().getStringExtra("title");

    }

    @Override
    protected void initData() {
        // This is an exact string match, so any other title, even slightly different wording,
        // falls through to the about-us request.
        if (title.equals("用户协议")) {
            webView.loadUrl("http://web.doctorapp.example/DoctorAgreement.html");
        } else if (title.equals("隐私协议")) {
            webView.loadUrl("http://web.doctorapp.example/Privacy.html ");
        } else {
            GetAboutUsInfor();
        }
    }

    @Override
    protected void onViewClicked(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        // getSettings returns this WebView's one settings object, so the later calls through
        // settings change the same object, and the last value set wins.
        WebSettings wb = webView.getSettings();
        wb.setJavaScriptEnabled(true); //打开JS权限
        wb.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wb.setDefaultTextEncodingName("UTF-8");//设置网页的编码，避免出现乱码
        wb.setAppCacheEnabled(true);//是否使用缓存
        // LOAD_DEFAULT uses cached resources while they are valid and otherwise goes to the
        // network.
        wb.setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setNeedInitialFocus(false);
        settings.setSupportZoom(true);//支持缩放
        // Overview mode zooms out so that the page width fits the screen on first load.
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕
        settings.setLoadsImagesAutomatically(true);
    }

    private void GetAboutUsInfor() {


        // This request has no parameters of its own, so the sign is computed over an empty map.
        Map<String, String> map = new HashMap();

        String sign = GetSign.getSign(map);
        map.put("sign", sign);

        ApiRequest.GetAboutUsInfor(map, new MyCallBack<GetAboutObj>(mContext) {
            @Override
            public void onSuccessful(final GetAboutObj response) {
                if (response.getErrCode() == 0) {
                    // The aboutus field holds an HTML fragment that is passed on for
                    // paragraph-only rendering.
                    showWebView(response.getResponse().getAboutus());
                } else RxToast.normal(response.getErrMsg());
            }
        });
    }

    private void showWebView(String content) {

        // Jsoup wraps the fragment in a full html/head/body document, so the tag lookup below
        // searches the whole parsed content.
        final Document doc = Jsoup.parse(content);
        //获取段落标签
        Elements paragraphs = doc.getElementsByTag("p");

        // When the content has no <p> tags the loop is skipped, and the loaded HTML ends up empty
        // because only paragraphs are kept.
        if (paragraphs.size() != 0) {

            //遍历所有段落，重新设置宽高和样式
            for (Element paragraph : paragraphs) {
                // attr replaces any existing value, so each paragraph's own inline style is
                // discarded in favour of this white-on-blue 18px style.
                paragraph.attr("width", "100%").attr("height", "auto").attr("style","font-size: 18px;line-height:30px;color:white;background-color:#1f93c4;");
            }
        }
        //处理后的新的html
        String newHtmlContent = paragraphs.toString();
        // The WebView and its background drawable are made transparent so that only the
        // paragraphs' own blue background shows over the activity.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getBackground().setAlpha(0);
        //加载数据
        webView.loadDataWithBaseURL(null, newHtmlContent, "text/html", "utf-8", null);
    }

    /**
     * Back is handled by this no-argument handler, because the overridden onViewClicked(View)
     * above is empty.
     */
    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        finish();
    }
}

/*
 * Shows the detail screen for one forum post. The screen has rich text with inline images, a
 * comment list fed by ReleaseDetailsAdapter, and a reply bar. A row's reply link calls back
 * through the adapter's BackCall; the activity stores the passed value in parentID and shows the
 * reply bar. Commit checks the typed text, hides the bar and posts a signed request. The request
 * carries the saved user id, the "forumid" extra, the trimmed text and parentID. The errCode in
 * the response decides which toast appears.
 */
package com.pelnodor.nephrologydoctor.module.tie.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.customview.MyEditText;
import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.tie.adapter.ReleaseDetailsAdapter;
import com.pelnodor.nephrologydoctor.module.tie.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetCollectionObj;
import com.pelnodor.nephrologydoctor.tools.BackCall;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.vondear.rxtools.RxDataUtils;
import com.vondear.rxtools.view.RxToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class ReleaseDetailsActivity extends BaseActivity {

    private ReleaseDetailsAdapter adapter;
    /**
     * The comment being replied to, sent as parentID; "0" until a comment's reply is tapped.
     */
    private String parentID = "0";


    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_collect_num)
    TextView tvCollectNum;
    @BindView(R.id.layout_collect)
    LinearLayout layoutCollect;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_info)
    HtmlTextView tvInfo;
    @BindView(R.id.tv_eva_title)
    TextView tvEvaTitle;
    @BindView(R.id.rcv_eva)
    RecyclerView rcvEva;
    @BindView(R.id.ed_reply)
    MyEditText edReply;
    @BindView(R.id.tv_commit)
    MyTextView tvCommit;
    @BindView(R.id.layout_reply_commit)
    LinearLayout layoutReplyCommit;

    @Override
    protected int getContentView() {
        return R.layout.act_release_details;
    }

    @Override
    protected void initView() {
        initRcv();
        String html = "下面是图片了 <br/><img src='http://www.qqpk.cn/Article/UploadFiles/201411/20141116135722282.jpg'/><br/>这也是图片<br/><img src='http://h.hiphotos.baidu.com/image/pic/item/d000baa1cd11728b2027e428cafcc3cec3fd2cb5.jpg'/><br/>还有一张<br/><img src='http://img.61gequ.com/allimg/2011-4/201142614314278502.jpg' /><br/>";
        // setHtml renders the markup in the view, and the HtmlHttpImageGetter fetches each img
        // source over the network and draws it into that same view.
        tvInfo.setHtml(html, new HtmlHttpImageGetter(tvInfo));
    }

    private void initRcv() {
        rcvEva.setLayoutManager(new LinearLayoutManager(mContext));
        rcvEva.setAdapter(adapter=new ReleaseDetailsAdapter(mContext));
        // Off so this list passes no scroll events on to an enclosing nested-scrolling parent.
        rcvEva.setNestedScrollingEnabled(false);
        // Focusable only when the caller passed "is_focus" as true; a missing extra counts as
        // false.
        rcvEva.setFocusable(getIntent().getBooleanExtra("is_focus",false));

        adapter.setBackCall(new BackCall(){
            @Override
            public void deal(int which, Object... obj) {
                super.deal(which, obj);
                switch (which){
                    case R.id.tv_reply:
                        // obj[0] is whatever the adapter passed, and ReleaseDetailsAdapter passes
                        // the row position, so tapping the reply link in row 3 sets parentID to
                        // "3".
                        parentID = obj[0].toString();
                        layoutReplyCommit.setVisibility(View.VISIBLE);

                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife looks the @BindView ids up in the activity's window, so the content view
        // must already be set when this runs.
        ButterKnife.bind(this);
    }


    @Override
    @OnClick({R.id.tv_back, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_commit:
                // An empty reply gets a toast and no request; the reply bar stays open with its
                // text.
                if (RxDataUtils.isNullString(edReply.getText().toString())) {
                    RxToast.normal("回复内容不能为空");
                } else {
                    // The bar is hidden before the request goes out, so it stays hidden whatever
                    // the result.
                    layoutReplyCommit.setVisibility(View.GONE);
                    GetAddCommentInfor();
                }

                break;
        }
    }

    private void GetAddCommentInfor() {
        Map<String, String> map = new HashMap<>();
        map.put("userID", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        // getStringExtra gives null when the caller did not pass "forumid", and that null goes
        // into the map as is.
        map.put("talkInforID", getIntent().getStringExtra("forumid"));
        map.put("usertype", "2");
        map.put("commentInfor",   edReply.getText().toString().trim());
        map.put("parentID", parentID);
        // The sign is computed over the five fields already in the map and only then added, so it
        // never covers itself.
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetAddCommentInfor(map, new MyCallBack<GetCollectionObj>(mContext){

            @Override
            public void onSuccessful(GetCollectionObj response) {
                // errCode 0 shows the server message as a success toast; any other code shows the
                // same message as a plain toast.
                if (response.getErrCode()==0){
                    RxToast.success(response.getErrMsg());
                }else
                    RxToast.normal(response.getErrMsg());
            }
        });
    }
}

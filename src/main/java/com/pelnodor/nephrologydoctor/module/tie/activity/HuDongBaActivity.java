/*
 * Shows the comments of one post, whose id comes from the forumid intent extra, and lets the user
 * reply to a comment. The list is fetched with the user id and post id, then refilled in the
 * adapter's shared list. A reply tap in the adapter reports "id#name", which sets the parent id
 * and shows the input row. Sending posts the trimmed text with that parent id. On success it
 * clears the box and fetches the list again, which also hides the input.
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
import com.pelnodor.nephrologydoctor.module.tie.adapter.HudongBaAdapter;
import com.pelnodor.nephrologydoctor.module.tie.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetCollectionObj;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetCommentListObj;
import com.pelnodor.nephrologydoctor.tools.BackCall;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.vondear.rxtools.RxDataUtils;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 互动吧
 */

public class HuDongBaActivity extends BaseActivity {


    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_commit)
    MyTextView tvCommit;
    @BindView(R.id.rcv_hudong)
    RecyclerView rcvHudong;
    @BindView(R.id.ed_reply)
    MyEditText edReply;
    @BindView(R.id.layout_reply_commit)
    LinearLayout layoutReplyCommit;
    @BindView(R.id.ll_input)
    LinearLayout llInput;


    private HudongBaAdapter mHudongBaAdapter;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<GetCommentListObj.ResponseBean> mbeanList = new ArrayList<>();
    /**
     * Parent comment id for the next reply. It is set by the last reply tap, kept until another
     * tap, and null before any tap.
     */
    String id;


    @Override
    protected int getContentView() {
        return R.layout.act_hudong_ba;
    }

    @Override
    protected void initView() {
        rcvHudong.setLayoutManager(new LinearLayoutManager(mContext));
        mHudongBaAdapter = new HudongBaAdapter(mContext, mbeanList);
        rcvHudong.setAdapter(mHudongBaAdapter);

        // Stops the list from taking focus or running its own nested scrolling.
        rcvHudong.setFocusable(false);
        rcvHudong.setNestedScrollingEnabled(false);

        mHudongBaAdapter.setBackCall(new BackCall() {
            @Override
            public void deal(int which, Object... obj) {
                super.deal(which, obj);
                switch (which) {
                    case R.id.tv_reply:
                        // obj[0] is read as "id#name". For example, "37#abc" gives id "37" and
                        // hint "回复：abc", "37" alone gives an empty name, and text after a second
                        // '#' is dropped.
                        String[] conStr = obj[0].toString().split("#");
                        id = conStr[0];
                        String name = "";
                        if (conStr.length > 1) {
                            name = conStr[1];
                        }
                        edReply.setHint("回复：" + name);
                        llInput.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        GetCommentListByPa();
    }

    private void GetCommentListByPa() {
        // Because the input is hidden here, each reload, including the one after a sent reply,
        // closes the reply row until the next reply tap.
        llInput.setVisibility(View.GONE);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID",
                PreferenceUtils.getPrefString(mContext, "user_id", ""));
        map.put("talkInforID",
                getIntent().getStringExtra("forumid"));
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetCommentListByPa(map, new MyCallBack<GetCommentListObj>(mContext) {
            @Override
            public void onSuccessful(GetCommentListObj response) {
                // Error code 0 replaces the whole list; any other code keeps the old list and
                // shows the server message.
                if (response.getErrCode() == 0) {
                    mbeanList.clear();
                    mbeanList.addAll(response.getResponse());
                    mHudongBaAdapter.notifyDataSetChanged();
                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
                // The empty check reads the raw text, while the trimmed text is sent.
                if (RxDataUtils.isNullString(edReply.getText().toString())){
                    RxToast.normal("评论的内容不能为空");
                }else{
                    GetAddCommentInfor();
                }


                break;
        }
    }

    private void GetAddCommentInfor() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userID",
                PreferenceUtils.getPrefString(mContext, "user_id", ""));
        map.put("talkInforID",
                getIntent().getStringExtra("forumid"));
        // usertype is "2" here, while the publish screen sends UType "1".
        map.put("usertype",
                "2");
        map.put("commentInfor",
                edReply.getText().toString().trim());
        // parentID is the id from the last reply tap, or null if there was none.
        map.put("parentID",
                id);
        // The sign is computed over the five fields above and added last.
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetAddCommentInfor(map, new MyCallBack<GetCollectionObj>(mContext) {
            @Override
            public void onSuccessful(GetCollectionObj response) {
                if (response.getErrCode() == 0) {
                    edReply.setText("");
                    // Reloads so the new comment appears; the reload also hides the input row.
                    GetCommentListByPa();
                    RxToast.success(response.getErrMsg());
                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }


}

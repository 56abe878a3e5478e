/*
 * Shows a paged list fetched with GetFollowMeByDoc, with pull-to-refresh, load-more and an inline
 * reply box. initData loads the first page as a refresh. A pull-down resets currentPage to 1 and
 * reloads, while load-more appends the page that currentPage points at. A row's reply callback
 * stores the post id in talkInforID and shows the reply box; committing sends the comment with
 * GetAddCommentInfor and, on success, reloads from page 1. mData is the list the adapter draws, so
 * it is changed in place and the adapter is told afterwards. Views are bound in onCreateView and
 * unbound in onDestroyView, and response callbacks return early once the view is gone.
 */
package com.pelnodor.nephrologydoctor.module.tie.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.customview.MyEditText;
import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseFragment;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.tie.adapter.MyAttentionAdapter;
import com.pelnodor.nephrologydoctor.module.tie.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetCollectionObj;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetFollowMeByDoc;
import com.pelnodor.nephrologydoctor.tools.BackCall;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.vondear.rxtools.RxDataUtils;
import com.vondear.rxtools.view.RxToast;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttentionFragment extends BaseFragment {


    /**
     * Holds the binding made in onCreateView; onDestroyView unbinds it, which nulls the view
     * fields.
     */
    Unbinder unbinder;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.ed_reply)
    MyEditText edReply;
    @BindView(R.id.tv_commit)
    MyTextView tvCommit;
    @BindView(R.id.layout_reply_commit)
    LinearLayout layoutReplyCommit;
    @BindView(R.id.ptrLayout)
    PtrClassicFrameLayout ptrLayout;

    private MyAttentionAdapter mAttentionAdapter;
    private List<GetFollowMeByDoc.ResponseBean> mData = new ArrayList<>();
    /**
     * Sent as sortcode. It starts at 1, is reset to 1 on refresh and incremented after each
     * successful load, so load-more asks for the next page.
     */
    private int currentPage = 1;

    @Override
    protected int getContentView() {
        return R.layout.frag_attention;
    }

    @Override
    protected void initView() {
        initRcv();
    }

    private void initRcv() {
        rcv.setLayoutManager(new LinearLayoutManager(mContext));
        rcv.setAdapter(mAttentionAdapter = new MyAttentionAdapter(mContext, mData));
        // A row's 回复 gives the post its comment is on; the reply box then comments on that post.
        mAttentionAdapter.setBackCall(new BackCall() {
            @Override
            public void deal(int which, Object... obj) {
                // obj[0] is kept as a string and stays in talkInforID until another row's reply
                // replaces it.
                talkInforID = obj[0].toString();
                layoutReplyCommit.setVisibility(View.VISIBLE);
            }
        });

        ptrLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // currentPage is not reset here, so this requests the page after the last
                // successful load; for example, after the first load it sends sortcode 2.
                initTieba(false);

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currentPage = 1;
                initTieba(true);

            }
        });
    }

    private void initTieba(final boolean isRefresh) {
        final Map<String, String> map = new HashMap<>();
        map.put("userid", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        map.put("count", "10");
        map.put("sortcode", currentPage + "");
        // The sign is computed over userid, count and sortcode before it is put in the map, so it
        // never covers itself.
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetFollowMeByDoc(map, new MyCallBack<GetFollowMeByDoc>(mContext) {

            @Override
            public void onSuccessful(GetFollowMeByDoc response) {
                // Replies can arrive after onDestroyView; returning here avoids touching the view
                // fields that unbind set to null.
                if (getView() == null) return;
                if (response.getErrCode() == 0) {
                    List<GetFollowMeByDoc.ResponseBean> result = response.getResponse();
                    // A refresh drops the old items before adding, so the new first page replaces
                    // them; load-more only appends.
                    if (isRefresh) {
                        mData.clear();
                    }
                    mData.addAll(result);
                    mAttentionAdapter.notifyDataSetChanged();
                    // Advanced only on success, so a failed load-more asks for the same page the
                    // next time.
                    currentPage++;
                    ptrLayout.refreshComplete();
                } else {
                    // On an error code, a refresh empties the list and shows the server message,
                    // while a failed load-more keeps the items and shows nothing; both cases end
                    // the pull animation.
                    if (isRefresh) {
                        mData.clear();
                        mAttentionAdapter.notifyDataSetChanged();
                        RxToast.normal(response.getErrMsg());
                    }
                    ptrLayout.refreshComplete();

                }
            }
        });
    }

    @Override
    protected void initData() {
        initTieba(true);

    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.tv_commit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                if (RxDataUtils.isNullString(edReply.getText().toString())) {
                    RxToast.normal("回复内容不能为空");
                } else {
                    // The box is hidden before the request is sent; the typed text is kept until a
                    // success clears it.
                    layoutReplyCommit.setVisibility(View.GONE);
                    GetAddCommentInfor();
                }
                break;
        }
    }

    String talkInforID = "";

    private void GetAddCommentInfor() {
        Map<String, String> map = new HashMap<>();
        // Signed the same way as initTieba, with usertype fixed at 2, parentID at 0 and the
        // comment trimmed.
        map.put("userID", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        map.put("talkInforID", talkInforID);
        map.put("usertype", "2");
        map.put("commentInfor", edReply.getText().toString().trim());
        map.put("parentID", "0");
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetAddCommentInfor(map, new MyCallBack<GetCollectionObj>(mContext) {
            @Override
            public void onSuccessful(GetCollectionObj response) {
                if (getView() == null) return;
                if (response.getErrCode() == 0) {
                    edReply.setText("");
                    // After a successful reply the list is reloaded as a refresh, replacing the
                    // current items, from the first page as a pull-down does.
                    currentPage = 1;
                    initTieba(true);
                    RxToast.success(response.getErrMsg());
                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }
}

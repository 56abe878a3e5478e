/*
 * Lists the logged-in doctor's consultation visit sheets with a search box. initData requests the
 * list with the stored user id and the current search text. A successful response replaces the
 * kept list and rebuilds the RecyclerView. Pressing the keyboard search action repeats that server
 * request, while each text edit filters the kept list locally by user name. The adapter's back
 * call opens the medical record editor when its edit action fires.
 */
package com.pelnodor.nephrologydoctor.module.medical.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.customview.MyEditText;
import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseFragment;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.medical.activity.EditMedicalActivity;
import com.pelnodor.nephrologydoctor.module.medical.adapter.MedicalPageAdapter;
import com.pelnodor.nephrologydoctor.module.user.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetVisitListZXByDocObj;
import com.pelnodor.nephrologydoctor.tools.BackCall;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedicalPageFragment extends BaseFragment {


  /**
   * Replaced on every fetch and every text change; only the instance built in initRcv gets the
   * back call attached.
   */
  private MedicalPageAdapter adapter;
  @BindView(R.id.avatar)
  ImageView avatar;
  @BindView(R.id.tv_search_conten)
  MyEditText tvSearchConten;
  @BindView(R.id.rcv)
  RecyclerView rcv;
  /**
   * Set in onCreateView and released in onDestroyView.
   */
  Unbinder unbinder;
    /**
     * Last list returned by the server, null until the first successful fetch; the text filter
     * reads it without changing it.
     */
    private List<GetVisitListZXByDocObj.ResponseBean> responseBeanList;

    @Override
  protected int getContentView() {
    return R.layout.frag_medical_page;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  protected void initView() {
    initKeyAction();

  }
    private void initKeyAction() {
        //搜索
        tvSearchConten.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true only for the search action consumes it; other editor actions fall
                // through to the default handling.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    GetVisitListZXByDoc();
                    handled = true;
                }
                return handled;
            }
        });
        //输入时按用户名过滤列表
        tvSearchConten.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Before the first fetch there is nothing to filter.
                if (responseBeanList == null) {
                    return;
                }
                List<GetVisitListZXByDocObj.ResponseBean> mbeanListA = new ArrayList<>();
                // Matching is a case-sensitive substring test on the user name, so empty text
                // keeps every entry, and "ab" keeps "xaby" but not "AB".
                String searchContent=tvSearchConten.getText().toString();
                for (int i = 0; i <responseBeanList.size() ; i++) {
                    if (responseBeanList.get(i).getF_UserName().contains(searchContent)) {
                        mbeanListA.add(responseBeanList.get(i));
                    }
                }
                // No layout manager is set here; initRcv has already set one, because the kept
                // list only becomes non-null right before initRcv runs.
                rcv.setAdapter(adapter = new MedicalPageAdapter(mContext, mbeanListA));

            }
        });


    }
    private void initRcv() {
    // Runs after each successful fetch, so the layout manager, adapter and back call are all set
    // again each time.
    rcv.setLayoutManager(new LinearLayoutManager(mContext));
    rcv.setAdapter(adapter = new MedicalPageAdapter(mContext, responseBeanList));
    adapter.setBackCall(new BackCall() {
      @Override
      public void deal(int which, Object... obj) {
        super.deal(which, obj);
        switch (which) {
          case R.id.tv_edit: // 完成编辑问诊单
            RxActivityUtils.skipActivity(mContext, EditMedicalActivity.class);//点击跳转病例编辑界面
            break;
        }
      }
    });
  }

  @Override
  protected void initData() {
    GetVisitListZXByDoc();
  }
  /**
   * 问诊单列表
   */
  private void GetVisitListZXByDoc() {
    // The signature covers both the user id and the search text; with an empty search box, an
    // empty name is sent.
    String userid = PreferenceUtils.getPrefString(mContext, "user_id", "");
    Map<String, String> map = new HashMap<>();
    map.put("userid", userid);
      String pusername=tvSearchConten.getText().toString();
      map.put("pusername", pusername);
    String sign = GetSign.getSign(map);
    map.put("sign", sign);
    ApiRequest.GetVisitListZXByDoc(map, new MyCallBack<GetVisitListZXByDocObj>(mContext) {
      @Override
      public void onSuccessful(GetVisitListZXByDocObj response) {
        if (response.getErrCode() == 0) {
          // Stored before initRcv so that the new adapter and later text filtering both use this
          // list.
          responseBeanList = response.getResponse();
          initRcv();
        } else {
          RxToast.normal(response.getErrMsg());
        }
      }
    });

  }


    @Override
    protected void onViewClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder returned here is the one released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

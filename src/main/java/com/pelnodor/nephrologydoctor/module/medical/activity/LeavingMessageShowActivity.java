/*
 * Shows a patient's disease description and attached pictures for one order, read-only. initData
 * requests the order detail for the logged-in user and the "fromid" extra. The success callback
 * fills the note from the first result and adds one square ImageView per picture path to the grid.
 * Each picture is loaded with Glide and falls back to a bundled image on failure. Tapping a
 * picture opens ShowBigCanBigImageActivity with that picture's path.
 */
package com.pelnodor.nephrologydoctor.module.medical.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.customview.MyEditText;
import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.tie.activity.ShowBigCanBigImageActivity;
import com.pelnodor.nephrologydoctor.module.user.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetOrderDetailedByDocObj;
import com.pelnodor.nephrologydoctor.tools.OtherUtils;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.view.RxToast;

import java.util.HashMap;
import java.util.Map;

//查看疾病描述
public class LeavingMessageShowActivity extends BaseActivity {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ed_note)
    MyEditText edNote;
    @BindView(R.id.gridlayout)
    GridLayout gridLayout;

    @Override
    protected int getContentView() {
        return R.layout.act_leavingmessage_show;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        GetOrderDetailedByDoc();
    }

    /**
     * Runs once from initData. Tiles are only ever added to gridLayout, never removed, so a second
     * call would append a second set of pictures.
     */
    private void GetOrderDetailedByDoc() {
        // The stored user id falls back to "" when none is saved.
        final String userid= PreferenceUtils.getPrefString(mContext,"user_id","");
        Map<String,String> params=new HashMap<>();
        params.put("userid",userid);
        String fromid = getIntent().getStringExtra("fromid");
        params.put("fromid",fromid);
        // The signature is computed over userid and fromid before "sign" is added to the same map.
        String sign = GetSign.getSign(params);
        params.put("sign",sign);
        ApiRequest.GetOrderDetailedByDoc(params, new MyCallBack<GetOrderDetailedByDocObj>(mContext) {
            @Override
            public void onSuccessful(final GetOrderDetailedByDocObj response) {
                if(response.getErrCode()==0){
                   // Only the first element of the response is shown; an empty list leaves the
                   // screen blank and shows no message.
                   if(response.getResponse().size()>0){
                       edNote.setText(response.getResponse().get(0).getF_DiseaseDescription());
                       String talkImages = response.getResponse().get(0).getF_ImgWrapList();
                       //动态设置图片的宽和高
                       final int imgWAndH = (OtherUtils.getScreenWidth(LeavingMessageShowActivity.this) - OtherUtils.dip2px(LeavingMessageShowActivity.this, 60)) / 2;
                       // An empty string means no pictures and adds no tiles.
                       if(!talkImages.equals("")){
                           if(talkImages.contains("|")){
                               //说明是多张图片，之间有|进行分割
                               String[] talkImaesStr = talkImages.split("\\|");
                               for (int i=0;i<talkImaesStr.length;i++) {
                                   final ImageView iv = new ImageView(LeavingMessageShowActivity.this);
                                   // Copied into a final local so that the click listener created
                                   // in this pass captures its own path.
                                   final String path = talkImaesStr[i];
                                   Glide.with(LeavingMessageShowActivity.this)
                                           .load("http://images.example/" + path)
                                           .error(R.mipmap.img24)
                                           .into(iv);
                                   // Wraps LinearLayout params to size each tile at imgWAndH by
                                   // imgWAndH; the 10 dp right margin separates tiles that sit
                                   // side by side.
                                   GridLayout.LayoutParams params = new GridLayout.LayoutParams(new LinearLayout.LayoutParams(imgWAndH, imgWAndH));
                                   params.rightMargin = OtherUtils.dip2px(LeavingMessageShowActivity.this, 10);
                                   gridLayout.addView(iv, params);
                                   //跳转至图片大图浏览页面
                                   iv.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           Bundle bundle = new Bundle();
                                           bundle.putString("path",path);

                                           RxActivityUtils.skipActivity(LeavingMessageShowActivity.this,ShowBigCanBigImageActivity.class,bundle);
                                       }
                                   });

                               }
                           }else {
                               //单张图片
                               final ImageView iv = new ImageView(LeavingMessageShowActivity.this);
                               // Same tile setup as the loop above, with the whole string used as
                               // one path.
                               Glide.with(LeavingMessageShowActivity.this)
                                       .load("http://images.example/" + talkImages)
                                       .error(R.mipmap.img24)
                                       .into(iv);
                               GridLayout.LayoutParams params = new GridLayout.LayoutParams(new LinearLayout.LayoutParams(imgWAndH, imgWAndH));
                               params.rightMargin = OtherUtils.dip2px(LeavingMessageShowActivity.this, 10);
                               gridLayout.addView(iv, params);
                               //跳转至图片大图浏览页面
                               final String path = talkImages;
                               iv.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                       Bundle bundle = new Bundle();
                                       bundle.putString("path",path);

                                       RxActivityUtils.skipActivity(LeavingMessageShowActivity.this,ShowBigCanBigImageActivity.class,bundle);
                                   }
                               });
                           }
                       }
                   }
                }else {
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
    @OnClick({R.id.tv_back  })
    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // Unlike the memo and edit screens, back here just finishes and returns to the
                // previous screen.
                finish();
                break;
        }
    }
}

/*
 * Shows the user guide screen, where iv_back closes it and each of the six images iv_1 to iv_6
 * opens ShowBigCanBigImageActivity. All six images pass that activity the same image path.
 */
package com.pelnodor.nephrologydoctor.module.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.module.tie.activity.ShowBigCanBigImageActivity;
import com.vondear.rxtools.RxActivityUtils;

public class UserGuideActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    TextView ivBack;


    /**
     * The single image address that every thumbnail opens; there is no separate path per image.
     */
    public String path = "https://manual.example/Content/usermanual/OperationManual.jpg";

    @Override
    protected int getContentView() {
        return R.layout.activity_userguide;
    }

    @Override
    protected void initView() {


    }


    @Override
    protected void initData() {


    }


    @OnClick({R.id.iv_back, R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6})
    @Override
    protected void onViewClicked(View view) {
        // Each of iv_1 to iv_6 calls toBigPage with no argument, so which image was tapped makes
        // no difference.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_1:
                toBigPage();
                break;
            case R.id.iv_2:
                toBigPage();
                break;
            case R.id.iv_3:
                toBigPage();
                break;
            case R.id.iv_4:
                toBigPage();
                break;
            case R.id.iv_5:
                toBigPage();
                break;
            case R.id.iv_6:
                toBigPage();
                break;
            default:
                break;
        }
    }

    /**
     * Passes path to the viewer under the Bundle key "path", which the receiving activity has to
     * read by that same key.
     */
    public void toBigPage() {
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        RxActivityUtils.skipActivity(this, ShowBigCanBigImageActivity.class, bundle);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind runs after super.onCreate and wires ivBack and the @OnClick handler.
        ButterKnife.bind(this);
    }


}

/*
 * Lets a doctor write a consultation note, pick a consultation type and save both to the server.
 * initData reads the "from" and "orderType" extras and fetches the type list into
 * getItemsDetailListList. Tapping the type field builds a bottom picker dialog from that list, and
 * the picker sets visitType and the field text. Tapping confirm checks that the note is not empty
 * and calls sure(), which posts to one of two endpoints depending on orderType. Only the second
 * endpoint's success leads to getUpdateReservationState, which then opens MemoMessageShowActivity.
 */
package com.pelnodor.nephrologydoctor.module.medical.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
import com.pelnodor.nephrologydoctor.module.index.activity.MainActivity;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetUpdateReservationState;
import com.pelnodor.nephrologydoctor.module.user.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetDocWriteDiagnosisObj;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetItemsDetailList;
import com.pelnodor.nephrologydoctor.module.user.network.response.Pickers;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.pelnodor.nephrologydoctor.view.PickerScrollView;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.RxDataUtils;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//编辑问诊
public class EditMedicalActivity extends BaseActivity {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ed_note)
    MyEditText edNote;
    @BindView(R.id.tv_order_type)
    MyEditText tv_order_type;
    @BindView(R.id.tv_sure)
    MyTextView tvSure;

    /**
     * Picker rows, rebuilt from getItemsDetailListList each time the dialog opens; they are
     * cleared first so that repeated openings do not stack duplicate rows.
     */
    private List<Pickers> list = new ArrayList<>();
    /**
     * Filled by the success callback of GetItemsDetailList and read by the picker, so the picker
     * has no rows until that asynchronous response has arrived.
     */
    private List<GetItemsDetailList.ResponseBean> getItemsDetailListList = new ArrayList<>();
    private Dialog visitTypeDialog;
    /**
     * Parallel arrays indexed alike: id[i] and name[i] come from the same item, and the picker
     * pairs them back as Pickers(name[i], id[i]).
     */
    private String[] id;
    private String[] name;
    /**
     * Both are overwritten from intent extras in initData, where a missing extra gives null
     * instead of these "" defaults; sure() checks orderType for null before comparing it.
     */
    private String from="";
    private String orderType="";
    /**
     * Sent as "visitType" by sure(). It is assigned only inside showVisitTypeDialog: first to the
     * first item when the dialog opens, then to each row the wheel selects.
     */
    private String visitType;

    @Override
    protected int getContentView() {
        return R.layout.act_edit_medical;
    }

    @Override
    protected void initView() {

    }
    /**
     * Creates a new Dialog and picker on every call, so nothing carries over between openings and
     * the wheel always starts at the first item.
     */
    private void showVisitTypeDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_rll_choose, null);
        PickerScrollView pickerscrlllview = (PickerScrollView) view
                .findViewById(R.id.pickerscrlllview);
        Button mButton = view.findViewById(R.id.picker_yes);
        // Sized from the fetched list; with an empty list both arrays have length 0 and the loops
        // below do nothing.
        id = new String[getItemsDetailListList.size()];
        name = new String[getItemsDetailListList.size()];

        for (int i = 0; i < getItemsDetailListList.size(); i++) {
            id[i] = getItemsDetailListList.get(i).getF_Id();
            name[i] = getItemsDetailListList.get(i).getF_ItemName();
        }

        list.clear();
        // When there are items, the first item becomes the default field text and visitType before
        // the user scrolls; with no items, neither the field nor visitType is changed.
        for (int i = 0; i < name.length; i++) {
            tv_order_type.setText(name[0]);
            visitType = id[0];
            list.add(new Pickers(name[i], id[i]));
        }
        pickerscrlllview.setData(list);
        pickerscrlllview.setSelected(0);
        // Keeps the field text and visitType in step with the wheel. The confirm button only
        // dismisses the dialog, so the selection is already applied when the dialog closes.
        pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(Pickers pickers) {
                visitType=pickers.getShowId();
                tv_order_type.setText(pickers.getShowConetnt());
            }
        });
        mButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // visitTypeDialog is assigned further down, before show(), so by the time this
                // button can be tapped it refers to the dialog built in this call.
                visitTypeDialog.dismiss();
            }
        });

        //初始化控件
        visitTypeDialog = new Dialog(this, R.style.transparentFrameWindowStyles);
        visitTypeDialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = visitTypeDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置显示位置
        wl.x = 0;
        // x is 0 and y is the full display height in pixels, as returned by Display.getHeight();
        // the width spans the screen and the height wraps the picker.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 设置宽度
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        visitTypeDialog.onWindowAttributesChanged(wl);
        visitTypeDialog.setCanceledOnTouchOutside(true);
        visitTypeDialog.show();

    }
    @Override
    protected void initData() {
        // getStringExtra returns null for an absent key, so "from" and orderType may be null after
        // this.
        from=getIntent().getStringExtra("from");
        orderType=getIntent().getStringExtra("orderType");
        System.out.print(from);
        // The request is asynchronous and fires as the screen loads, so the type list is normally
        // ready by the time the user taps the type field.
        GetItemsDetailList();
    }
    private void GetItemsDetailList() {
        Map<String,String> map=new HashMap<>();
        // enCode selects which item list the server returns. The signature is computed over the
        // map before "sign" is added, so the sign key is never part of its own input.
        map.put("enCode","ZXType");
        String sign = GetSign.getSign(map);
        map.put("sign",sign);
        ApiRequest.GetItemsDetailList(map, new MyCallBack<GetItemsDetailList>(mContext) {
            @Override
            public void onSuccessful(GetItemsDetailList response) {
                // An errCode of 0 marks success; addAll appends to what the list already holds.
                if(response.getErrCode()==0){
                getItemsDetailListList.addAll(response.getResponse());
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both this key and the back arrow go to MainActivity and finish this screen. Returning
        // true consumes the key so that the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RxActivityUtils.skipActivityAndFinish(mContext, MainActivity.class);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @OnClick({R.id.tv_back,    R.id.tv_sure,R.id.tv_order_type})
    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                RxActivityUtils.skipActivityAndFinish(mContext, MainActivity.class);
                break;
            case R.id.tv_order_type:
                showVisitTypeDialog();
                break;
            case R.id.tv_sure:
                // An empty note never reaches sure(); the consultation type is not checked here.
                if(RxDataUtils.isNullString(edNote.getText().toString())){
                    RxToast.normal("咨询备忘不能为空");
                }else {
                    sure();
                }
                break;
        }
    }
    /**
     * 诊后预约
     */
    public void getUpdateReservationState(final String UserId, final String OrderId) {
        // Runs only after the GetDocWriteDiagnosis branch of sure() saved the diagnosis. It sends
        // reservationState "4" for this user and order.
        final Map<String, String> map = new HashMap<>();
        map.put("userid", UserId);
        map.put("fromid",OrderId);
        map.put("reservationState","4");

        final String sign = GetSign.getSign(map);
        map.put("sign", sign);

        com.pelnodor.nephrologydoctor.module.tie.network.ApiRequest.GetUpdateReservationState(map,new MyCallBack<GetUpdateReservationState>(this){
            @Override
            public void onSuccessful(GetUpdateReservationState response) {
                // Navigates only when the state was updated; the server message is shown either way.
                if(response.getErrCode()==0){
                    RxToast.warning(response.getErrMsg());
                    Bundle bundle = new Bundle();
                    String id = getIntent().getStringExtra("fromid");
                    bundle.putString("id",id);
                    RxActivityUtils.skipActivity(mContext, MemoMessageShowActivity.class,bundle);
                }else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }
    //保存诊断
    public void sure() {
        // The stored user id falls back to "" when none is saved. fromid is the record key sent as
        // "keyid", and it is reused for the reservation update and for the next screen.
        final String userid= PreferenceUtils.getPrefString(mContext,"user_id","");
        Map<String,String> params=new HashMap<>();
        params.put("userid",userid);
        final String fromid = getIntent().getStringExtra("fromid");
        params.put("keyid",fromid);
        final String doctorDiagnosis=edNote.getText().toString();
        params.put("doctorDiagnosis",doctorDiagnosis);
        params.put("visitType",visitType);
        // The signature covers userid, keyid, doctorDiagnosis and visitType and is added last, as
        // in GetItemsDetailList.
        String sign = GetSign.getSign(params);
        params.put("sign",sign);
        // orderType "4" uses GetDocWriteDiagnosis2 and goes straight to the memo screen. Any other
        // value, including null, uses GetDocWriteDiagnosis and then getUpdateReservationState. The
        // null check comes first so that equals is never called on null.
        if(orderType!=null&&orderType.equals("4")){
            ApiRequest.GetDocWriteDiagnosis2(params, new MyCallBack<GetDocWriteDiagnosisObj>(mContext) {
                @Override
                public void onSuccessful(GetDocWriteDiagnosisObj response) {
                    if(response.getErrCode()==0){
                        RxToast.warning(response.getErrMsg());
                        Bundle bundle = new Bundle();
                        String id = getIntent().getStringExtra("fromid");
                        bundle.putString("id",id);
                        RxActivityUtils.skipActivity(mContext, MemoMessageShowActivity.class,bundle);
                    }else {
                        RxToast.normal(response.getErrMsg());
                    }
                }
            });
        }else {
            ApiRequest.GetDocWriteDiagnosis(params, new MyCallBack<GetDocWriteDiagnosisObj>(mContext) {
                @Override
                public void onSuccessful(GetDocWriteDiagnosisObj response) {
                   // The reservation update follows only a saved diagnosis.
                   if(response.getErrCode()==0){
                       getUpdateReservationState(userid,fromid);
                   }else {
                       RxToast.normal(response.getErrMsg());
                   }
                }
            });
        }

    }

}

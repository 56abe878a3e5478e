/*
 * Lets a doctor switch four service rows on or off: tv_videochat_order, tv_videochat_now,
 * tv_imgchat and tv_phonechat_order. initData calls getDoctorServiceInfo, which fetches the
 * doctor's service rows, keeps one row object per service in the entity fields and sets each row's
 * icon from its F_IsServiceManage flag, where "1" means open. A tap in onViewClicked flips that
 * flag on the stored row object, swaps the icon and sends the row through updateServiceManage.
 * updateServiceManage2 answers a refusal with reason "2" by opening showAlertDialog. That dialog's
 * confirm button resends the same row through GetForceToUpdateServiceManage, and its cancel button
 * reloads every row from the server.
 */
package com.pelnodor.nephrologydoctor.module.user.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.user.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetDoctorServiceInfor;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetUpdateServiceManage;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetUpdateServiceManage2;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.vondear.rxtools.view.RxToast;
import com.vondear.rxtools.view.dialog.RxDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceActivity extends BaseActivity {


    /**
     * Declared as a TextView; a tap on it is handled as the back button in onViewClicked.
     */
    @BindView(R.id.iv_back)
    TextView ivBack;
    /**
     * Each of the four service rows shows its open or closed icon as its right compound drawable.
     */
    @BindView(R.id.tv_videochat_now)
    TextView tv_videochat_now;
    @BindView(R.id.tv_videochat_order)
    TextView tv_videochat_order;
    @BindView(R.id.tv_imgchat)
    TextView tv_imgchat;
    @BindView(R.id.tv_phonechat_order)
    TextView tv_phonechat_order;


    /**
     * Replaced as a whole by each successful load, so it holds only the rows from the latest
     * response.
     */
    private List<GetDoctorServiceInfor.Response> responseList = new ArrayList<>();

    /**
     * The row object last loaded for each service. onViewClicked edits these same objects and
     * sends them, so each stays null until a load with exactly five rows assigns it, and a tap on
     * a row whose entity is null is ignored.
     */
    private GetDoctorServiceInfor.Response entity_videochat_now;
    private GetDoctorServiceInfor.Response entity_videochat_order;
    private GetDoctorServiceInfor.Response entity_imagechat;
    private GetDoctorServiceInfor.Response entity_phonechat_order;
    /**
     * Each row's F_IsServiceManage as it stood when loaded; clicks change the entity's flag, not
     * these strings.
     */
    private String state_imagechat;
    private String state_videochat_now;
    private String state_videochat_order;
    private String state_phonechat;
    /**
     * Set to false by the first mode "4" row seen in this activity and never set back to true. As
     * a result, the first load skips that row and keeps a later mode "4" row, while any reload
     * applies every mode "4" row and keeps the last one.
     */
    boolean isFirstPhoneService =true;


    @Override
    protected int getContentView() {
        return R.layout.activity_service;
    }

    @Override
    protected void initView() {
    }

    /**
     * Identifies the doctor by the "user_id" preference and sends an empty keyID if none is
     * stored. The signature is computed over keyID alone and only then added to the map as "sign".
     */
    public void getDoctorServiceInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("keyID", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetDoctorServiceInfor(map, new MyCallBack<GetDoctorServiceInfor>(mContext) {
            @Override
            public void onSuccessful(GetDoctorServiceInfor response) {
                // A null response, or a null list with error code 0, does nothing and leaves the
                // rows and entities as they were.
                if (response != null) {
                    if (response.getErrCode() == 0) {
                        if (response.getResponse()!=null){
                        responseList =response.getResponse();
                        // Any count other than exactly five is treated as services not yet set up:
                        // a warning toast asks the doctor to contact the platform administrator,
                        // and the screen closes. With five rows, each row is sorted by
                        // F_ConsultingMode: "1" goes to tv_videochat_order, "2" to
                        // tv_videochat_now, "3" to tv_imgchat and "4" to tv_phonechat_order. Rows
                        // with any other mode are skipped, and for modes 1 to 3 a later row
                        // overwrites an earlier one.
                        if (responseList.size() == 5) {
                                for (int i = 0; i < responseList.size(); i++) {
                                    String F_ConsultingMode = responseList.get(i).getF_ConsultingMode();
                                    if (F_ConsultingMode.equals("1")) {
                                        entity_videochat_order = responseList.get(i);
                                        state_videochat_order= responseList.get(i).getF_IsServiceManage();
                                        if (state_videochat_order.equals("1")) {
                                            // setCompoundDrawables draws with the drawable's own
                                            // bounds, so setBounds to its minimum size is needed
                                            // or the icon has no size. A flag of "1" shows
                                            // serviceopen; any other value shows serviceclose.
                                            Drawable rightDrawable = getResources().getDrawable(R.mipmap.serviceopen);
                                            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                                            tv_videochat_order.setCompoundDrawables(null, null, rightDrawable, null);
                                        } else {
                                            Drawable rightDrawable = getResources().getDrawable(R.mipmap.serviceclose);
                                            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                                            tv_videochat_order.setCompoundDrawables(null, null, rightDrawable, null);
                                        }
                                    } else if (F_ConsultingMode.equals("2")) {
                                        entity_videochat_now = responseList.get(i);
                                        state_videochat_now= responseList.get(i).getF_IsServiceManage();
                                        if (state_videochat_now.equals("1")) {
                                            Drawable rightDrawable = getResources().getDrawable(R.mipmap.serviceopen);
                                            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                                            tv_videochat_now.setCompoundDrawables(null, null, rightDrawable, null);
                                        } else {
                                            Drawable rightDrawable = getResources().getDrawable(R.mipmap.serviceclose);
                                            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                                            tv_videochat_now.setCompoundDrawables(null, null, rightDrawable, null);
                                        }
                                    } else if (F_ConsultingMode.equals("3")) {
                                        entity_imagechat = responseList.get(i);
                                        state_imagechat= responseList.get(i).getF_IsServiceManage();
                                        if (responseList.get(i).getF_IsServiceManage().equals("1")) {
                                            Drawable rightDrawable = getResources().getDrawable(R.mipmap.serviceopen);
                                            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                                            tv_imgchat.setCompoundDrawables(null, null, rightDrawable, null);
                                        } else {
                                            Drawable rightDrawable = getResources().getDrawable(R.mipmap.serviceclose);
                                            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                                            tv_imgchat.setCompoundDrawables(null, null, rightDrawable, null);
                                        }
                                    } else if (F_ConsultingMode.equals("4")) {
                                        // Example: on a first load with mode "4" rows A then B, A
                                        // only clears the flag and B becomes
                                        // entity_phonechat_order. With a single mode "4" row, the
                                        // phone row stays unloaded and its taps are ignored.
                                        if (isFirstPhoneService) {
                                            isFirstPhoneService=false;

                                        }else if (!isFirstPhoneService){
                                            entity_phonechat_order = responseList.get(i);
                                            state_phonechat= responseList.get(i).getF_IsServiceManage();
                                            if (responseList.get(i).getF_IsServiceManage().equals("1")) {
                                                Drawable rightDrawable = getResources().getDrawable(R.mipmap.serviceopen);
                                                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                                                tv_phonechat_order.setCompoundDrawables(null, null, rightDrawable, null);
                                            } else {
                                                Drawable rightDrawable = getResources().getDrawable(R.mipmap.serviceclose);
                                                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                                                tv_phonechat_order.setCompoundDrawables(null, null, rightDrawable, null);
                                            }
                                        }

                                    }
                                }
                            } else {
                                RxToast.warning("请联系平台管理员为您开通服务");
                                finish();
                            }
                        }
                    } else {

                        // A non-zero error code only shows the server's message; the screen stays
                        // open with its previous icons and entities.
                        RxToast.normal(response.getErrMsg());
                    }
                }
            }
        });
    }

    /**
     * Sends the row's F_SId and its current flag, already flipped by onViewClicked, to the
     * forced-update endpoint; the confirm button in showAlertDialog calls it. Error code 0 with a
     * body shows the server message as a success toast, and any other code shows it as a plain
     * toast. The row's icon and flag are not touched in either case.
     */
    public void GetForceToUpdateServiceManage(GetDoctorServiceInfor.Response response) {
        Map<String, String> map = new HashMap<>();
        map.put("keyID", response.getF_SId());
        map.put("ServiceType", response.getF_IsServiceManage());
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetForceToUpdateServiceManage(map, new MyCallBack<GetUpdateServiceManage>(mContext) {
            @Override
            public void onSuccessful(GetUpdateServiceManage response) {
                if (response.getErrCode() == 0) {
                    if (response.getResponse() != null) {
                        RxToast.success(response.getErrMsg());

                    }
                } else {

                    RxToast.normal(response.getErrMsg());
                }
            }
        });


    }

    /**
     * Same request shape as the forced update, sent to the ordinary update endpoint. onViewClicked
     * calls it after flipping the flag, so ServiceType carries the requested state, for example
     * "0" when closing an open service. Nothing here reverts the icon or the flag when the server
     * answers with an error.
     */
    public void updateServiceManage(GetDoctorServiceInfor.Response response) {
        Map<String, String> map = new HashMap<>();
        map.put("keyID", response.getF_SId());
        map.put("ServiceType", response.getF_IsServiceManage());
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetUpdateServiceManage(map, new MyCallBack<GetUpdateServiceManage>(mContext) {
            @Override
            public void onSuccessful(GetUpdateServiceManage response) {
                if (response.getErrCode() == 0) {
                    if (response.getResponse() != null) {
                        RxToast.success(response.getErrMsg());

                    }
                } else {

                    RxToast.normal(response.getErrMsg());
                }
            }
        });


    }


    /**
     * Variant whose failure response carries a reason. Reason "1" shows Content as a warning
     * toast. Reason "2" passes Content and the same row to showAlertDialog so the doctor can force
     * the change. Any other reason shows nothing.
     */
    public void updateServiceManage2(GetDoctorServiceInfor.Response response) {
        Map<String, String> map = new HashMap<>();
        map.put("keyID", response.getF_SId());
        map.put("ServiceType", response.getF_IsServiceManage());
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetUpdateServiceManage2(map, new MyCallBack<GetUpdateServiceManage2>(mContext) {
            @Override
            public void onSuccessful(GetUpdateServiceManage2 response2) {
                if (response2.getErrCode() == 0) {
                    if (response2.getResponse() != null) {
                        RxToast.success(response2.getErrMsg());

                    }
                } else {
                    GetUpdateServiceManage2.ResponseBean responseBean = response2.getResponse();
                    String Reason = responseBean.getReason();
                    String Content = responseBean.getContent();
                    if (Reason.equals("1")){

                        RxToast.warning(Content);

                    }else if (Reason.equals("2")){
                        showAlertDialog(Content,response);
                    }

                }
            }
        });
    }

    /**
     * Builds a two-button confirmation from the dialog_sure_false layout, with the logo hidden and
     * the server's message as the title. Cancel dismisses it and reloads the service rows, which
     * replaces the entities and icons with the server's state. Confirm dismisses it and forces the
     * update with the same row object.
     */
    public void showAlertDialog(String content, GetDoctorServiceInfor.Response response) {

        RxDialog dialog = new RxDialog(this);
        View inflate = getLayoutInflater().inflate(R.layout.dialog_sure_false, null);
        ImageView iv_logo = inflate.findViewById(R.id.iv_logo);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        TextView tv_sure = inflate.findViewById(R.id.tv_sure);
        TextView tv_cancle = inflate.findViewById(R.id.tv_cancle);
        iv_logo.setVisibility(View.GONE);
        tv_cancle.setTextColor(getResources().getColor(R.color.gray_33));
        tv_sure.setTextColor(getResources().getColor(R.color.blue_1d));
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getDoctorServiceInfo();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                GetForceToUpdateServiceManage(response);
            }
        });
        tv_title.setText(content);
        dialog.setContentView(inflate);
        dialog.show();
    }
    /**
     * Starts the first load; until it completes, every entity is null and taps on the service rows
     * do nothing.
     */
    @Override
    protected void initData() {
        getDoctorServiceInfo();
    }

    @OnClick({R.id.iv_back, R.id.tv_videochat_now, R.id.tv_videochat_order, R.id.tv_phonechat_order, R.id.tv_imgchat})
    @Override
    protected void onViewClicked(View view) {
        // The service cases read entity fields that only getDoctorServiceInfo sets; a row not loaded
        // yet does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_videochat_now:
                if (entity_videochat_now == null) break;
                // Flip rule: "1" becomes "0" with the serviceclose icon, and anything else becomes
                // "1" with the serviceopen icon. Example: a loaded row with flag "0" tapped once
                // turns open and sends ServiceType "1"; a second tap sends "0".
                if (entity_videochat_now.getF_IsServiceManage().equals("1")) {
                    Drawable rightDrawable = getResources().getDrawable(R.mipmap.serviceclose);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    tv_videochat_now.setCompoundDrawables(null, null, rightDrawable, null);
                    entity_videochat_now.setF_IsServiceManage("0");
                }else {
                    Drawable rightDrawable = getResources().getDrawable(R.mipmap.serviceopen);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    tv_videochat_now.setCompoundDrawables(null, null, rightDrawable, null);
                    entity_videochat_now.setF_IsServiceManage("1");
                }
                // Sent after the flip so the request carries the new state; the icon already shows
                // that state whatever the server answers.
                updateServiceManage(entity_videochat_now);
                break;
            case R.id.tv_videochat_order:
                if (entity_videochat_order == null) break;
                // Same flip and send as the tv_videochat_now case, applied to the
                // tv_videochat_order row.
                if (entity_videochat_order.getF_IsServiceManage().equals("1")) {
                    Drawable rightDrawable = getResources().getDrawable(R.mipmap.serviceclose);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    tv_videochat_order.setCompoundDrawables(null, null, rightDrawable, null);
                    entity_videochat_order.setF_IsServiceManage("0");
                }else {
                    Drawable rightDrawable = getResources().getDrawable(R.mipmap.serviceopen);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    tv_videochat_order.setCompoundDrawables(null, null, rightDrawable, null);
                    entity_videochat_order.setF_IsServiceManage("1");
                }
                updateServiceManage(entity_videochat_order);
                break;
            case R.id.tv_imgchat:
                if (entity_imagechat == null) break;
                // Same flip and send, applied to the tv_imgchat row.
                if (entity_imagechat.getF_IsServiceManage().equals("1")) {
                    Drawable rightDrawable = getResources().getDrawable(R.mipmap.serviceclose);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    tv_imgchat.setCompoundDrawables(null, null, rightDrawable, null);
                    entity_imagechat.setF_IsServiceManage("0");
                }else {
                    Drawable rightDrawable = getResources().getDrawable(R.mipmap.serviceopen);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    tv_imgchat.setCompoundDrawables(null, null, rightDrawable, null);
                    entity_imagechat.setF_IsServiceManage("1");
                }
                updateServiceManage(entity_imagechat);
                break;
            case R.id.tv_phonechat_order:
                if (entity_phonechat_order == null) break;
                // Same flip and send, applied to the phone row, which stays inert when the first
                // load held only one mode "4" row.
                if (entity_phonechat_order.getF_IsServiceManage().equals("1")) {
                    Drawable rightDrawable = getResources().getDrawable(R.mipmap.serviceclose);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    tv_phonechat_order.setCompoundDrawables(null, null, rightDrawable, null);
                    entity_phonechat_order.setF_IsServiceManage("0");
                }else {
                    Drawable rightDrawable = getResources().getDrawable(R.mipmap.serviceopen);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    tv_phonechat_order.setCompoundDrawables(null, null, rightDrawable, null);
                    entity_phonechat_order.setF_IsServiceManage("1");
                }
                updateServiceManage(entity_phonechat_order);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views after
        // super.onCreate has run.
        ButterKnife.bind(this);
    }


}

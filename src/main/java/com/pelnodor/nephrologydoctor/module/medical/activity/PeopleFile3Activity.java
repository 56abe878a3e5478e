/*
 * Shows a patient's health-history form and builds selection strings from two checkbox lists.
 * initData fills the text fields from the optional "entity" extra and sends two signed item-list
 * requests, one per section code. Each successful response builds a two-column grid with a
 * full-width first row. It also attaches a CheckboxItemAdapter, handing it the record's stored
 * value when a record exists. The checkbox callbacks then append or remove item codes in the
 * drug-allergy and past-history strings, and the response handlers read entity, which is assigned
 * just after both requests are sent.
 */
package com.pelnodor.nephrologydoctor.module.medical.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.pelnodor.nephrologydoctor.module.me.network.response.GetPatientMedicalRecord2;
import com.pelnodor.nephrologydoctor.module.medical.adapter.CheckboxItemAdapter;
import com.pelnodor.nephrologydoctor.module.user.activity.CounsellingRoomActivity;
import com.pelnodor.nephrologydoctor.module.user.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetItemsDetailList;
import com.pelnodor.nephrologydoctor.view.ChildClickableLinearLayout;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.view.RxToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeopleFile3Activity extends BaseActivity {


    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_input_content)
    ChildClickableLinearLayout ll_input_content;
    @BindView(R.id.rcv_drughistory)
    RecyclerView rcv_drughistory;
    @BindView(R.id.ed_other)
    MyEditText ed_other;
    @BindView(R.id.et_diseaseother)
    MyEditText et_diseaseother;
    @BindView(R.id.et_oprationname)
    MyEditText et_oprationname;
    @BindView(R.id.tv_oprationtime)
    MyTextView tv_oprationtime;
    @BindView(R.id.tv_transfusiontime)
    MyTextView tv_transfusiontime;
    @BindView(R.id.et_familyhistory)
    MyEditText et_familyhistory;
    @BindView(R.id.et_genetichistory)
    MyEditText et_genetichistory;
    @BindView(R.id.et_medicationhistory)
    MyEditText et_medicationhistory;
    @BindView(R.id.rcv_PastHistory)
    RecyclerView rcv_PastHistory;
    /**
     * Server item lists for each section; the checkbox callbacks index them by adapter position,
     * so each must stay the same list that was passed to its adapter.
     */
    List<GetItemsDetailList.ResponseBean> DrugHistoryLists;
    List<GetItemsDetailList.ResponseBean> PastHistoryLists;

    CheckboxItemAdapter checkboxItemDrughistoryAdapter;
    CheckboxItemAdapter checkboxItemPastHistoryAdapter;
    GetPatientMedicalRecord2.ResponseBean entity;
    String recordID = "";
    /**
     * Selection strings hold item codes each followed by "|", e.g. "A|B|"; the drug-allergy and
     * past-history strings start empty and are rebuilt only by the checkbox callbacks.
     */
    String DrugAllergyHistory = "", PastHistory = "", MedicationHistory = "", OperationName = "", OperationDate = "", TransfusionDate = "", FamilyHistory = "", GeneticHistory = "";

    @Override
    protected int getContentView() {
        return R.layout.act_people_file3;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The code is both sent as enCode and used in the response handler to pick which list to
        // build.
        GetItemsDetailList("DrugAllergyHistory");
        GetItemsDetailList("PastHistory");
        tv_title.setText("健康信息");
        ll_input_content.setChildClickable(false);
        // A missing extra leaves entity null, which the block below and both response handlers
        // treat as having no stored record.
        entity = (GetPatientMedicalRecord2.ResponseBean) getIntent().getExtras().get("entity");
        if (entity != null) {
            et_oprationname.setText(entity.getF_OperationName());
            if (entity.getF_OperationDate() != null && !entity.getF_OperationDate().equals("")) {
                // Keeps only the text before the first space, e.g. "x y" shows "x"; a value with
                // no space is shown whole.
                tv_oprationtime.setText(entity.getF_OperationDate().split(" ")[0]);
            }
            if (entity.getF_TransfusionDate() != null && !entity.getF_TransfusionDate().equals("")) {
                tv_transfusiontime.setText(entity.getF_TransfusionDate().split(" ")[0]);
            }
            et_familyhistory.setText(entity.getF_FamilyHistory());
            et_genetichistory.setText(entity.getF_GeneticHistory());
            et_medicationhistory.setText(entity.getF_MedicationHistory());
        }
    }

    private void GetItemsDetailList(final String code) {
        Map<String, String> map = new HashMap<>();
        map.put("enCode", code);
        // The sign is computed over a map holding only enCode, then added, so the sign never
        // covers itself.
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetItemsDetailList(map, new MyCallBack<GetItemsDetailList>(mContext) {
            @Override
            public void onSuccessful(GetItemsDetailList response) {
                // Any non-zero error code only shows the server message as a toast and builds no
                // list.
                if (response.getErrCode() == 0) {
                    if (code.equals("DrugAllergyHistory")) {
                        DrugHistoryLists = response.getResponse();
                        // Two columns where position 0 spans both, so 5 items lay out as rows [0],
                        // [1,2], [3,4].
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
                        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                return ((position == 0) ? 2 : 1);
                            }
                        });
                        rcv_drughistory.setLayoutManager(gridLayoutManager);

                        if (entity != null) {
                            // With a record, the adapter also receives the record's stored
                            // drug-allergy value.
                            checkboxItemDrughistoryAdapter = new CheckboxItemAdapter(PeopleFile3Activity.this, DrugHistoryLists, entity.getF_DrugAllergyHistory());
                        } else {
                            checkboxItemDrughistoryAdapter = new CheckboxItemAdapter(PeopleFile3Activity.this, DrugHistoryLists);
                        }
                        rcv_drughistory.setAdapter(checkboxItemDrughistoryAdapter);
                        rcv_drughistory.setFocusable(false);
                        // Turned off so this list does not take part in nested scrolling with an
                        // enclosing scrolling parent.
                        rcv_drughistory.setNestedScrollingEnabled(false);
                        checkboxItemDrughistoryAdapter.setOnItemClickListener(new CheckboxItemAdapter.OnItemClickListener() {
                            @Override
                            public void onChecked(int position) {
                                // Codes are appended with a trailing "|", so checking A then B
                                // gives "A|B|".
                                String code = DrugHistoryLists.get(position).getF_ItemCode() + "|";
                                DrugAllergyHistory += code;
                                System.out.println(DrugAllergyHistory);
                            }

                            @Override
                            public void onCancelChecked(int position) {
                                String code = DrugHistoryLists.get(position).getF_ItemCode() + "|";
                                // replace removes the whole "code|" run, not the end of a longer code.
                                DrugAllergyHistory = ("|" + DrugAllergyHistory).replace("|" + code, "|").substring(1);
                                System.out.println(DrugAllergyHistory);
                            }

                            @Override
                            public void otherUnChecked(String content) {
                                // The adapter hands back text for the free-text "other" field of
                                // this section.
                                ed_other.setText(content);
                            }
                        });
                    }

                    if (code.equals("PastHistory")) {/*疾病史*/
                        PastHistoryLists = response.getResponse();
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
                        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                // Same full-width-first-row rule as the drug list, written with
                                // the condition inverted.
                                return ((position != 0) ? 1 : 2);
                            }
                        });
                        rcv_PastHistory.setLayoutManager(gridLayoutManager);

                        if (entity != null) {
                            // With a record, the adapter also receives the record's stored
                            // past-history value.
                            checkboxItemPastHistoryAdapter = new CheckboxItemAdapter(PeopleFile3Activity.this, PastHistoryLists, entity.getF_PastHistory());
                        } else {
                            checkboxItemPastHistoryAdapter = new CheckboxItemAdapter(PeopleFile3Activity.this, PastHistoryLists);
                        }
                        rcv_PastHistory.setAdapter(checkboxItemPastHistoryAdapter);
                        rcv_PastHistory.setFocusable(false);
                        rcv_PastHistory.setNestedScrollingEnabled(false);
                        checkboxItemPastHistoryAdapter.setOnItemClickListener(new CheckboxItemAdapter.OnItemClickListener() {
                            @Override
                            public void onChecked(int position) {
                                String code = PastHistoryLists.get(position).getF_ItemCode() + "|";
                                PastHistory += code;

                                System.out.println(PastHistory);
                            }

                            @Override
                            public void onCancelChecked(int position) {
                                String code = PastHistoryLists.get(position).getF_ItemCode() + "|";
                                // Same prefix-and-strip removal as the drug list, e.g. "1|21|"
                                // cancelling 1 gives "21|".
                                PastHistory = ("|" + PastHistory).replace("|" + code, "|").substring(1);
                                System.out.println(PastHistory);
                            }

                            @Override
                            public void otherUnChecked(String content) {
                                et_diseaseother.setText(content);
                            }
                        });
                    }
                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and routes the back view's click to onViewClicked.
        ButterKnife.bind(this);

    }

    public void next(View view) {
        RxActivityUtils.skipActivity(mContext, CounsellingRoomActivity.class);
    }

    @OnClick(R.id.tv_back)
    @Override
    public void onViewClicked(View view) {
        // Only tv_back is wired to this handler; any other id falls through without effect.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }


}

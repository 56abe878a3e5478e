/*
 * Shows patient and visit details and sets which action buttons and edit area are visible from a
 * status code in the "medical_id" extra. Codes "0" and "1" show the start and appointment actions.
 * Code "2" shows the finish views and an edit link. Codes "3" and "4" show the finish views with
 * an already-edited label. The click handler covers back, edit and start: edit opens
 * EditMedicalActivity and start shows a centred custom toast.
 */
package com.pelnodor.nephrologydoctor.module.medical.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.vondear.rxtools.RxActivityUtils;

import de.hdodenhof.circleimageview.CircleImageView;

//患者信息
public class PatientDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.tv_visit_time)
    TextView tvVisitTime;
    @BindView(R.id.tv_method)
    TextView tvMethod;
    @BindView(R.id.tv_length)
    TextView tvLength;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_already_edit)
    TextView tvAlreadyEdit;
    @BindView(R.id.layout_edit)
    LinearLayout layoutEdit;
    @BindView(R.id.tv_appointment)
    MyTextView tvAppointment;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_finish)
    MyTextView tvFinish;
    @BindView(R.id.tv_finished)
    TextView tvFinished;

    /**
     * The status code "0" to "4" that selects which buttons show.
     */
    private String state;

    @Override
    protected int getContentView() {
        return R.layout.act_patient_details;
    }

    @Override
    protected void initView() {
        // A switch on a String calls hashCode, so this extra must be present; a null value throws
        // NullPointerException. A value outside "0" to "4" matches no case and leaves every view
        // as the layout declares it.
        state = getIntent().getStringExtra("medical_id");

        // 根据状态切换按钮和编辑区域的显示
        switch (state) {
            case "0":
            case "1":
                tvFinish.setVisibility(View.GONE);
                tvFinished.setVisibility(View.GONE);
                tvStart.setVisibility(View.VISIBLE);
                tvAppointment.setVisibility(View.VISIBLE);

                // Before the visit starts, the whole edit area is hidden, so neither the edit link
                // nor the edited label shows.
                layoutEdit.setVisibility(View.GONE);
                break;
            case "2":
                tvFinish.setVisibility(View.VISIBLE);
                tvFinished.setVisibility(View.VISIBLE);
                tvStart.setVisibility(View.GONE);
                tvAppointment.setVisibility(View.GONE);

                layoutEdit.setVisibility(View.VISIBLE);
                // Only state "2" shows the edit link; states "3" and "4" replace it with the
                // already-edited label.
                tvEdit.setVisibility(View.VISIBLE);
                tvAlreadyEdit.setVisibility(View.GONE);
                break;
            case "3":
            case "4":
                tvFinish.setVisibility(View.VISIBLE);
                tvFinished.setVisibility(View.VISIBLE);
                tvStart.setVisibility(View.GONE);
                tvAppointment.setVisibility(View.GONE);

                layoutEdit.setVisibility(View.VISIBLE);
                tvEdit.setVisibility(View.GONE);
                tvAlreadyEdit.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_back, R.id.tv_edit, R.id.tv_start})
    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // Plain finish returns to the screen that opened this one.
                finish();
                break;
            case R.id.tv_edit:
                // Opened without extras, so EditMedicalActivity receives null "fromid" and
                // "orderType"; the null orderType sends its save down the GetDocWriteDiagnosis
                // path.
                RxActivityUtils.skipActivity(mContext, EditMedicalActivity.class);
                break;
            case R.id.tv_start:
                Toast toast = new Toast(mContext);
                // The toast's content comes entirely from the inflated toast_patient layout;
                // Gravity.CENTER with zero offsets places it in the middle of the screen.
                View toastView = LayoutInflater.from(mContext).inflate(R.layout.toast_patient, null);
                toast.setView(toastView);
                toast.setGravity(Gravity.CENTER, 0, 0);
                //设置显示时长
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
                break;
        }
    }
}

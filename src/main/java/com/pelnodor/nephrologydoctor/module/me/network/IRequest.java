/*
 * Declares to Retrofit the HTTP endpoints that ApiRequest wraps. Each method pairs a relative path
 * under api/PatientInfor, api/DoctorInfor or api/PublicData with the response class its body is
 * converted into, and Retrofit generates the implementation at runtime. Every method takes a
 * single string-to-string map that supplies all request parameters. All endpoints but one are GETs
 * whose map becomes query parameters, including the ones that change the doctor's data. UploadImg
 * alone is a form-encoded POST whose map becomes the request body.
 */
package com.pelnodor.nephrologydoctor.module.me.network;

import com.pelnodor.nephrologydoctor.module.me.network.response.GetAboutObj;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetBalanceByDoctor;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetBillInforByDocID;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetCashApplicationByDoc;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetDeleteUnicastByUserId;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetDocGuidedGraph;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetPaReservationDateObj;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetPatientMedicalRecord2;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetPatientObj;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetUpdateDoctorBulletinBoard;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetUpdateImage;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetUserInfoObj;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetVersionNumber;
import com.pelnodor.nephrologydoctor.module.medical.bean.GetCompositeQuantityBean;
import com.pelnodor.nephrologydoctor.module.medical.bean.GetMyIntegralDetailsByDocBean;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetRegisterOk;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetSetMakeAnAppointmentObj;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface IRequest {
    /**
     * 我得病历
     */
    @GET("api/PatientInfor/GetPatientMedicalRecord2")
    Call<GetPatientMedicalRecord2> GetPatientMedicalRecord2(@QueryMap Map<String, String> paramsMap);
    /**
     * 患者信息
     */
    @GET("api/PatientInfor/GetPatientInfor")
    Call<GetUserInfoObj> GetPatientInfor(@QueryMap Map<String, String> paramsMap);
    /**
     * 我得三级页面
     */
    @GET("api/DoctorInfor/GetDoctorInfor")
    Call<GetUserInfoObj> GetDoctorInfor(@QueryMap Map<String, String> paramsMap);
    /**
     * 退出登录
     */
    @GET("api/PublicData/GetDeleteUnicastByUserId")
    Call<GetDeleteUnicastByUserId> GetDeleteUnicastByUserId(@QueryMap Map<String, String> paramsMap);
    /**
     * 版本号
     */
    @GET("api/PublicData/GetVersionNumber")
    Call<GetVersionNumber> GetVersionNumber(@QueryMap Map<String, String> paramsMap);

    /**
     * 导诊
     */
    @GET("api/PublicData/GetDocGuidedGraphV2")
    Call<GetDocGuidedGraph> GetDocGuidedGraph(@QueryMap Map<String, String> paramsMap);
    /**
     * 提现
     */
    @GET("api/DoctorInfor/GetCashApplicationByDoc")
    Call<GetCashApplicationByDoc> GetCashApplicationByDoc(@QueryMap Map<String, String> paramsMap);

    /**
     * 手机号扫描接口
     */
    @GET("api/PatientInfor/GetPatientInforByPhone")
    Call<GetPatientObj> GetPatientInforByPhone(@QueryMap Map<String, String> paramsMap);

    /**
     * 修改姓名
     */
    @GET("api/DoctorInfor/GetUpdateDoctorUserName")
    Call<GetRegisterOk> GetUpdateDoctorUserName(@QueryMap Map<String, String> paramsMap);
    /**
     * 擅长
     */
    @GET("api/DoctorInfor/GetUpdateDoctorBeGoodAt")
    Call<GetRegisterOk> GetUpdateDoctorBeGoodAt(@QueryMap Map<String, String> paramsMap);

    /**
     * 个人简介
     */
    @GET("api/DoctorInfor/GetUpdateDoctorResume")
    Call<GetRegisterOk> GetUpdateDoctorResume(@QueryMap Map<String, String> paramsMap);
    /**
     * 性别
     */
    @GET("api/DoctorInfor/GetUpdateDoctorSex")
    Call<GetRegisterOk> GetUpdateDoctorSex(@QueryMap Map<String, String> paramsMap);

    /**
     * 医院
     */
    @GET("api/DoctorInfor/GetUpdateDoctorHospital")
    Call<GetRegisterOk> GetUpdateDoctorHospital(@QueryMap Map<String, String> paramsMap);

    /**
     * 科室
     */
    @GET("api/DoctorInfor/GetUpdateDoctorDepartment")
    Call<GetRegisterOk> GetUpdateDoctorDepartment(@QueryMap Map<String, String> paramsMap);

    /**
     * 职称
     */
    @GET("api/DoctorInfor/GetUpdateDoctorTitle")
    Call<GetRegisterOk> GetUpdateDoctorTitle(@QueryMap Map<String, String> paramsMap);

    /**
     * 从业时间
     */
    @GET("api/DoctorInfor/GetUpdateDoctorEmploymentYears")
    Call<GetRegisterOk> GetUpdateDoctorEmploymentYears(@QueryMap Map<String, String> paramsMap);

    /**
     * 关于
     */
    @GET("api/PublicData/GetAboutUsInfor")
    Call<GetAboutObj> GetAboutUsInfor(@QueryMap Map<String, String> paramsMap);

    /**
     *  余额
     */
   @GET("api/DoctorInfor/GetBalanceByDoctor")
    Call<GetBalanceByDoctor> GetBalanceByDoctor(@QueryMap Map<String, String> paramsMap);

    /**
     * 医馆公告
     */
    @GET("api/DoctorInfor/GetUpdateDoctorBulletinBoard")
    Call<GetUpdateDoctorBulletinBoard> GetUpdateDoctorBulletinBoard(@QueryMap Map<String, String> paramsMap);
    /**
     * 中医馆提现
     */
    @GET("api/DoctorInfor/GetBillInforByDocID")
    Call<GetBillInforByDocID> GetBillInforByDocID(@QueryMap Map<String, String> paramsMap);
    /**
     * 急诊提现
     */
    @GET("api/DoctorInfor/GetJLBillInforByDocID")
    Call<GetBillInforByDocID> GetJLBillInforByDocID(@QueryMap Map<String, String> paramsMap);
    /**
     * 问诊时间设置
     */
    @GET("api/DoctorInfor/GetTimeInterval")
    Call<GetPaReservationDateObj> GetPaReservationDate(@QueryMap Map<String, String> paramsMap);

    /**
     * 图片上传
     */
    @FormUrlEncoded
    @POST("api/PublicData/UploadImg")
    Call<GetUpdateImage> UploadImg(@FieldMap Map<String, String> paramsMap);

    /**
     * 图片路径
     */
    @GET("api/DoctorInfor/GetUpdatDoHeadPortrait")
    Call<GetRegisterOk> GetUpdatPHeadPortrait(@QueryMap Map<String, String> paramsMap);
    /**
     * 修改密码
     */
    @GET("api/DoctorInfor/GetUpdatDoctorPassword")
    Call<GetRegisterOk> GetUpdateDoctorPassword(@QueryMap Map<String, String> paramsMap);
    /**
     * 接诊
     */
    @GET("api/DoctorInfor/GetSetMakeAnAppointment")
    Call<GetSetMakeAnAppointmentObj> GetSetMakeAnAppointment(@QueryMap Map<String, String> paramsMap);


    /**
     * 积分
     */
    @GET("api/DoctorInfor/GetCompositeQuantity")
    Call<GetCompositeQuantityBean> GetCompositeQuantity(@QueryMap Map<String, String> paramsMap);

    /**
     * 查询积分详细列表
     */
    @GET("api/DoctorInfor/GetMyIntegralDetailsByDoc")
    Call<GetMyIntegralDetailsByDocBean> GetMyIntegralDetailsByDoc(@QueryMap Map<String, String> paramsMap);

}

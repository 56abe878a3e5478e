package com.pelnodor.nephrologydoctor.module.user.network;

import com.pelnodor.nephrologydoctor.module.user.network.response.GetCounsellingRoom;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetDepartmentList;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetDocWriteDiagnosisObj;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetDoctorDiagnosis;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetDoctorInforByPhone;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetDoctorIsFaceAI;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetDoctorServiceInfor;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetHasContactedAndUnfinished;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetHomeDataByDoc;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetHospitalListObj;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetHospitslListAllObj;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetInsertUnicast;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetInvitePatientBean;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetItemsDetailList;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetLoginObj;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetOrderDetailedByDocObj;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetRegisterCode;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetRegisterComObj;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetRegisterOk;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetSubjectDirectionList;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetTitleInforListObj;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetUpdateDoctorImgWra;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetUpdateServiceManage;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetUpdateServiceManage2;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetVisitListZXByDocObj;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetVisitOrderListByDocObj;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetVisitOrderListByPatIDObj;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 请求参数配置
 */
public interface IRequest {
    /**
     * 获取验证码
     *
     * @param map
     * @return
     */
    @GET("api/PublicData/GetSMSCode")
    Call<GetRegisterCode> getRegisterCode(@QueryMap Map<String, String> map);
    /**
     * 获取APP服务相关信息
     *
     * @param map
     * @return
     */
    @GET("api/DoctorInfor/GetUpdateServiceManage")
    Call<GetUpdateServiceManage> GetUpdateServiceManage(@QueryMap Map<String, String> map);
    /**
     * 获取APP服务相关信息
     *
     * @param map
     * @return
     */
    @GET("api/DoctorInfor/GetUpdateServiceManage2")
    Call<GetUpdateServiceManage2> GetUpdateServiceManage2(@QueryMap Map<String, String> map);
    /**
     * 获取强制升级相关信息
     *
     * @param map
     * @return
     */
    @GET("api/DoctorInfor/GetForceToUpdateServiceManage")
    Call<GetUpdateServiceManage> GetForceToUpdateServiceManage(@QueryMap Map<String, String> map);
    /**
     * 获取APP服务相关信息
     *
     * @param map
     * @return
     */
    @GET("api/DoctorInfor/GetDoctorServiceInfor")
    Call<GetDoctorServiceInfor> GetDoctorServiceInfor(@QueryMap Map<String, String> map);
    /**
     * 根据手机号获取医生信息
     *
     * @param map
     * @return
     */
    @GET("api/DoctorInfor/GetDoctorInforByPhone")
    Call<GetDoctorInforByPhone> GetDoctorInforByPhone(@QueryMap Map<String, String> map);
    /**
     * 获取咨询订单信息
     *
     * @param map
     * @return
     */
    @GET("api/DoctorInfor/GetVisitOrderListByDoc")
    Call<GetVisitOrderListByDocObj> GetVisitOrderListByDoc(@QueryMap Map<String, String> map);
    /**
     * 获取咨询订单信息
     *
     * @param map
     * @return
     */
    @GET("api/DoctorInfor/GetVisitOrderListByDocv4")
    Call<GetVisitOrderListByDocObj> GetVisitOrderListByDocV4(@QueryMap Map<String, String> map);
    /**
     * 获取咨询订单信息
     *
     * @param map
     * @return
     */
    @GET("api/DoctorInfor/GetVisitOrderListByDocV2")
    Call<GetVisitOrderListByDocObj> GetVisitOrderListByDocV2(@QueryMap Map<String, String> map);

    /**
     * 获取诊断记录
     *
     * @param map
     * @return
     */
    @GET("api/DoctorInfor/GetDoctorDiagnosis")
    Call<GetDoctorDiagnosis> GetDoctorDiagnosis(@QueryMap Map<String, String> map);
    /**
     * 根据患者ID获取医嘱列表信息
     *
     * @param map
     * @return
     */
    @GET("api/DoctorInfor/GetVisitOrderListByPatID")
    Call<GetVisitOrderListByPatIDObj> GetVisitOrderListByPatID(@QueryMap Map<String, String> map);
    /**
     * 获取诊断数据
     *
     * @param map
     * @return
     */
    @GET("api/DoctorInfor/GetVisitListZXByDoc")
    Call<GetVisitListZXByDocObj> GetVisitListZXByDoc(@QueryMap Map<String, String> map);
    /**
     * 获取订单详情 状态
     *
     * @param map
     * @return
     */
    @GET("api/DoctorInfor/GetOrderDetailedByDoc")
    Call<GetOrderDetailedByDocObj> GetOrderDetailedByDoc(@QueryMap Map<String, String> map);
    /**
     * 保存初步诊断和其他辅助 （保存按钮）
     *
     * @param map
     * @return
     */
    @GET("api/DoctorInfor/GetDocWriteDiagnosis")
    Call<GetDocWriteDiagnosisObj> GetDocWriteDiagnosis(@QueryMap Map<String, String> map);
    /**
     * 保存初步诊断和其他辅助 （完成按钮）
     *
     * @param map
     * @return
     */
    @GET("api/DoctorInfor/GetDocWriteDiagnosis2")
    Call<GetDocWriteDiagnosisObj> GetDocWriteDiagnosis2(@QueryMap Map<String, String> map);

    /**
     * 医生注册
     *
     * @param map
     * @return
     */
    @GET("api/DoctorInfor/GetDoctorRegister")
    Call<GetRegisterOk> GetDoctorRegister(@QueryMap Map<String, String> map);
    /**
     * 手机登录相关数据
     *
     * @param map
     * @return
     */
    @GET("api/DoctorInfor/GetDoctorLogin")
    Call<GetLoginObj> GetDoctorLogin(@QueryMap Map<String, String> map);

    /**
     * 获取医生首页数据
     *
     * @param map
     * @return
     */
    @GET("api/DoctorInfor/GetHomeDataByDoc")
    Call<GetHomeDataByDoc> GetHomeDataByDoc(@QueryMap Map<String, String> map);
    /**
     * 获取医生首页数据
     *
     * @param map
     * @return
     */
    @GET("api/DoctorInfor/GetHomeDataByDoc2")
    Call<GetHomeDataByDoc> GetHomeDataByDoc2(@QueryMap Map<String, String> map);
    /**
     * 获取医生是否已经有聊天联系人和未处理的订单
     *
     * @param map
     * @return
     */
    @GET("api/DoctorInfor/GetHasContactedAndUnfinished")
    Call<GetHasContactedAndUnfinished> GetHasContactedAndUnfinished(@QueryMap Map<String, String> map);
    /**
     * 咨询室
     *
     * @param map
     * @return
     */
    @GET("api/PublicData/GetCounsellingRoom")
    Call<GetCounsellingRoom> GetCounsellingRoom(@QueryMap Map<String, String> map);
    /**
     * 医生微清登录
     *
     * @param map
     * @return
     */
    @GET("api/DoctorInfor/GetDoctorLoginByWQ")
    Call<GetLoginObj> GetDoctorLoginByWQ(@QueryMap Map<String, String> map);
    /**
     * 是否可以AI识别
     *
     * @param map
     * @return
     */
    @GET("api/DoctorInfor/GetDoctorIsFaceAI")
    Call<GetDoctorIsFaceAI> GetDoctorIsFaceAI(@QueryMap Map<String, String> map);

    /**
     * 保存推送信息数据
     *
     * @param map
     * @return
     */
    @GET("api/PublicData/GetInsertUnicast")
    Call<GetInsertUnicast> GetInsertUnicast(@QueryMap Map<String, String> map);

    /**
     * 获取医院
     *
     * @param map
     * @return
     */
    @GET("api/PublicData/GetHospitalList")
    Call<GetHospitalListObj> GetHospitalList(@QueryMap Map<String, String> map);
    /**
     * 获取西医
     *
     * @param map
     * @return
     */
    @GET("api/PublicData/GetHospitalSynthesis")
    Call<GetHospitslListAllObj> GetHospitalSynthesis(@QueryMap Map<String, String> map);

    /**
     * 获取科室
     *
     * @param map
     * @return
     */
    @GET("api/PublicData/GetDepartmentList")
    Call<GetDepartmentList> GetDepartmentList(@QueryMap Map<String, String> map);

    /**
     * 获取工作经验列表
     *
     * @param map
     * @return
     */
    @GET("api/PublicData/GetItemsDetailList")
    Call<GetItemsDetailList> GetItemsDetailList(@QueryMap Map<String, String> map);

    /**
     * 获取所有擅长方向
     *
     * @param map
     * @return
     */
    @GET("api/PublicData/GetSubjectDirectionList")
    Call<GetSubjectDirectionList> GetSubjectDirectionList(@QueryMap Map<String, String> map);
    /**
     * 获取职称列表
     *
     * @param map
     * @return
     */
    @GET("api/PublicData/GetTitleInforList")
    Call<GetTitleInforListObj> GetTitleInforList(@QueryMap Map<String, String> map);

    /**
     * 保存提交上传资料
     *
     * @param map
     * @return
     */
    @GET("api/DoctorInfor/GetUpdateDoctorRInfor")
    Call<GetRegisterComObj> GetUpdateDoctorRInfor(@QueryMap Map<String, String> map);
    /**
     * 保存证书的相关数据
     *
     * @param map
     * @return
     */
    @GET("api/DoctorInfor/GetUpdateDoctorCertificate")
    Call<GetRegisterComObj> GetUpdateDoctorCertificate(@QueryMap Map<String, String> map);

    /**
     * 保存执业资格证的相关信息
     *
     * @param map
     * @return
     */
    @GET("api/DoctorInfor/GetUpdateDoctorImgWra")
    Call<GetUpdateDoctorImgWra> GetUpdateDoctorImgWra(@QueryMap Map<String, String> map);


    /**
     * 获取邀请医生诊断信息数据
     *
     * @param map
     * @return
     */
    @GET("api/DoctorInfor/GetInvitationInfoDoc")
    Call<GetInvitePatientBean> GetInvitationInfoDoc(@QueryMap Map<String, String> map);

    /**
     * 获取邀请医生诊断信息数据
     *
     * @param map
     * @return
     */
    @GET("api/DoctorInfor/GetInvitationInfoDocByDoc")
    Call<GetInvitePatientBean> GetInvitationInfoDocByDoc(@QueryMap Map<String, String> map);
    /**
     * 医生绑定手机号
     *
     * @param map
     * @return
     */
    @GET("api/DoctorInfor/GetDoctorBindingMobile")
    Call<GetLoginObj> GetDoctorBindingMobile(@QueryMap Map<String, String> map);
}

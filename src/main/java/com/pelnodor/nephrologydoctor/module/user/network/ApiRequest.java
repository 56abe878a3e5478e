/*
 * Sends each doctor-side backend request asynchronously. Every static method takes a map of query
 * parameters and a MyCallBack, gets a client from the inherited getGeneralClient and creates an
 * IRequest proxy from it. It then builds the matching Call and enqueues it, so the result reaches
 * the callback and nothing is returned. The methods hold no state of their own and need no call
 * order. IRequest maps each method to a GET path under api/DoctorInfor or api/PublicData, and the
 * map's entries go out as query parameters. MyCallBack is taken as a raw type, so the caller must
 * pass a callback that reads the body type the chosen method declares.
 */
package com.pelnodor.nephrologydoctor.module.user.network;

import com.pelnodor.nephrologydoctor.base.BaseRequest;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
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

/**
 * api接口类
 */
public class ApiRequest extends BaseRequest {

    /**
     * 获取注册验证码
     *
     * @param map
     * @param callBack
     */
    public static void getRegisterCode(Map<String, String> map, MyCallBack callBack) {
        // A new IRequest proxy and Call are built on every invocation, so no Call is shared
        // between requests. The map becomes the query string of GET api/PublicData/GetSMSCode; for
        // example, a map with the single entry k→v gives the path followed by ?k=v, and an empty
        // map sends the bare path.
        final Call<GetRegisterCode> call = getGeneralClient().create(IRequest.class).getRegisterCode(map);
        // enqueue returns at once, and the callback runs later with either a GetRegisterCode body
        // or a failure. Code after this call therefore cannot assume the request has been
        // answered.
        call.enqueue(callBack);
    }
    /**
     * 获取APP服务相关信息
     *
     * @param map
     * @param callBack
     */
    public static void GetUpdateServiceManage(Map<String, String> map, MyCallBack callBack) {
        // Uses GET api/DoctorInfor/GetUpdateServiceManage. GetForceToUpdateServiceManage below
        // parses into the same GetUpdateServiceManage type, so one callback parser can serve both
        // checks.
        final Call<GetUpdateServiceManage> call = getGeneralClient().create(IRequest.class).GetUpdateServiceManage(map);
        call.enqueue(callBack);
    }
    /**
     * 获取APP服务相关信息
     *
     * @param map
     * @param callBack
     */
    public static void GetUpdateServiceManage2(Map<String, String> map, MyCallBack callBack) {
        // This variant declares its own GetUpdateServiceManage2 body type, so a callback written
        // for GetUpdateServiceManage does not receive the same class here.
        final Call<GetUpdateServiceManage2> call = getGeneralClient().create(IRequest.class).GetUpdateServiceManage2(map);
        call.enqueue(callBack);
    }


    /**
     * 获取强制升级相关信息
     *
     * @param map
     * @param callBack
     */
    public static void GetForceToUpdateServiceManage(Map<String, String> map, MyCallBack callBack) {
        // The path, api/DoctorInfor/GetForceToUpdateServiceManage, is separate, but the body is
        // parsed as GetUpdateServiceManage, the same type as the ordinary service check above.
        final Call<GetUpdateServiceManage> call = getGeneralClient().create(IRequest.class).GetForceToUpdateServiceManage(map);
        call.enqueue(callBack);
    }
    /**
     * 获取APP服务相关信息
     *
     * @param map
     * @param callBack
     */
    public static void GetDoctorServiceInfor(Map<String, String> map, MyCallBack callBack) {
        // Only the path differs from the service-management calls; the body is parsed as
        // GetDoctorServiceInfor.
        final Call<GetDoctorServiceInfor> call = getGeneralClient().create(IRequest.class).GetDoctorServiceInfor(map);
        call.enqueue(callBack);
    }
    /**
     * 根据手机号获取医生信息
     *
     * @param map
     * @param callBack
     */
    public static void GetDoctorInforByPhone(Map<String, String> map, MyCallBack callBack) {
        // Nothing is added to the map here, so the phone number reaches the server only if the
        // caller put it into the map.
        final Call<GetDoctorInforByPhone> call = getGeneralClient().create(IRequest.class).GetDoctorInforByPhone(map);
        call.enqueue(callBack);
    }
    /**
     * 获取咨询订单信息
     *
     * @param map
     * @param callBack
     */
    public static void GetVisitOrderListByDoc(Map<String, String> map, MyCallBack callBack) {
        // This and the V4 and V2 methods below all parse into GetVisitOrderListByDocObj and differ
        // only in the path they call.
        final Call<GetVisitOrderListByDocObj> call = getGeneralClient().create(IRequest.class).GetVisitOrderListByDoc(map);
        call.enqueue(callBack);
    }
    /**
     * 获取咨询订单信息
     *
     * @param map
     * @param callBack
     */
    public static void GetVisitOrderListByDocV4(Map<String, String> map, MyCallBack callBack) {
        // The path segment is spelled GetVisitOrderListByDocv4 with a lowercase v, while the
        // method name uses V4. Any change to the path must keep the server's spelling.
        final Call<GetVisitOrderListByDocObj> call = getGeneralClient().create(IRequest.class).GetVisitOrderListByDocV4(map);
        call.enqueue(callBack);
    }
    /**
     * 获取咨询订单信息
     *
     * @param map
     * @param callBack
     */
    public static void GetVisitOrderListByDocV2(Map<String, String> map, MyCallBack callBack) {
        // The V2 path keeps the uppercase V, unlike the V4 path just above.
        final Call<GetVisitOrderListByDocObj> call = getGeneralClient().create(IRequest.class).GetVisitOrderListByDocV2(map);
        call.enqueue(callBack);
    }

    /**
     * 获取诊断记录
     *
     * @param map
     * @param callBack
     */
    public static void GetDoctorDiagnosis(Map<String, String> map, MyCallBack callBack) {
        // Diagnosis records come back as GetDoctorDiagnosis through GET
        // api/DoctorInfor/GetDoctorDiagnosis.
        final Call<GetDoctorDiagnosis> call = getGeneralClient().create(IRequest.class).GetDoctorDiagnosis(map);
        call.enqueue(callBack);
    }
    /**
     * 根据患者ID获取医嘱列表信息
     *
     * @param map
     * @param callBack
     */
    public static void GetVisitOrderListByPatID(Map<String, String> map, MyCallBack callBack) {
        // The patient ID has to be one of the map's entries, because this method sends only what
        // the caller supplies.
        final Call<GetVisitOrderListByPatIDObj> call = getGeneralClient().create(IRequest.class).GetVisitOrderListByPatID(map);
        call.enqueue(callBack);
    }
    /**
     * 获取诊断数据
     *
     * @param map
     * @param callBack
     */
    public static void GetVisitListZXByDoc(Map<String, String> map, MyCallBack callBack) {
        // Parses into GetVisitListZXByDocObj, a type no other method here uses.
        final Call<GetVisitListZXByDocObj> call = getGeneralClient().create(IRequest.class).GetVisitListZXByDoc(map);
        call.enqueue(callBack);
    }
    /**
     * 获取订单详情 状态
     *
     * @param map
     * @param callBack
     */
    public static void GetOrderDetailedByDoc(Map<String, String> map, MyCallBack callBack) {
        // Order detail and status come back as GetOrderDetailedByDocObj.
        final Call<GetOrderDetailedByDocObj> call = getGeneralClient().create(IRequest.class).GetOrderDetailedByDoc(map);
        call.enqueue(callBack);
    }
    /**
     * get获取初步诊断和其他辅助 （保存按钮）
     *
     * @param map
     * @param callBack
     */
    public static void GetDocWriteDiagnosis(Map<String, String> map, MyCallBack callBack) {
        // The diagnosis to be saved travels in the query string of a GET request, so every field
        // must fit into the map's string values. This method serves the save step.
        final Call<GetDocWriteDiagnosisObj> call = getGeneralClient().create(IRequest.class).GetDocWriteDiagnosis(map);
        call.enqueue(callBack);
    }
    /**
     * get获取初步诊断和其他辅助 （完成按钮）
     *
     * @param map
     * @param callBack
     */
    public static void GetDocWriteDiagnosis2(Map<String, String> map, MyCallBack callBack) {
        // Same body type as GetDocWriteDiagnosis, but it calls GetDocWriteDiagnosis2, which serves
        // the finish step. Choosing between the two methods decides which server path is hit.
        final Call<GetDocWriteDiagnosisObj> call = getGeneralClient().create(IRequest.class).GetDocWriteDiagnosis2(map);
        call.enqueue(callBack);
    }

    /**
     * 医生注册接口
     *
     * @param map
     * @param callBack
     */
    public static void GetDoctorRegister(Map<String, String> map, MyCallBack callBack) {
        // Registration returns GetRegisterOk, unlike the login calls, which share GetLoginObj.
        final Call<GetRegisterOk> call = getGeneralClient().create(IRequest.class).GetDoctorRegister(map);
        call.enqueue(callBack);
    }
    /**
     * 医生手机登录
     *
     * @param map
     * @param callBack
     */
    public static void GetDoctorLogin(Map<String, String> map, MyCallBack callBack) {
        // Phone login parses into GetLoginObj. GetDoctorLoginByWQ and GetDoctorBindingMobile use
        // the same type, so one login callback can read all three.
        final Call<GetLoginObj> call = getGeneralClient().create(IRequest.class).GetDoctorLogin(map);
        // As with every method here, failures arrive through the callback and not as an exception
        // from this call.
        call.enqueue(callBack);
    }

    /**
     * 获取医生首页数据
     *
     * @param map
     * @param callBack
     */
    public static void GetHomeDataByDoc(Map<String, String> map, MyCallBack callBack) {
        // Both home-data methods parse into GetHomeDataByDoc and differ only in the path,
        // GetHomeDataByDoc or GetHomeDataByDoc2.
        final Call<GetHomeDataByDoc> call = getGeneralClient().create(IRequest.class).GetHomeDataByDoc(map);
        call.enqueue(callBack);
    }

    /**
     * 获取医生首页数据
     *
     * @param map
     * @param callBack
     */
    public static void GetHomeDataByDoc2(Map<String, String> map, MyCallBack callBack) {
        // Calls api/DoctorInfor/GetHomeDataByDoc2 with the same query map and the same result type
        // as GetHomeDataByDoc.
        final Call<GetHomeDataByDoc> call = getGeneralClient().create(IRequest.class).GetHomeDataByDoc2(map);
        call.enqueue(callBack);
    }
    /**
     * 获取医生是否已经有聊天联系人和未处理的订单
     *
     * @param map
     * @param callBack
     */
    public static void GetHasContactedAndUnfinished(Map<String, String> map, MyCallBack callBack) {
        // One response, GetHasContactedAndUnfinished, reports both whether the doctor has chat
        // contacts and whether orders are unprocessed.
        final Call<GetHasContactedAndUnfinished> call = getGeneralClient().create(IRequest.class).GetHasContactedAndUnfinished(map);
        call.enqueue(callBack);
    }
    /**
     * 咨询室接口
     *
     * @param map
     * @param callBack
     */
    public static void GetCounsellingRoom(Map<String, String> map, MyCallBack callBack) {
        // Unlike most doctor calls, this one goes to the api/PublicData group.
        final Call<GetCounsellingRoom> call = getGeneralClient().create(IRequest.class).GetCounsellingRoom(map);
        call.enqueue(callBack);
    }
    /**
     * 医生微清登录
     *
     * @param map
     * @param callBack
     */
    public static void GetDoctorLoginByWQ(Map<String, String> map, MyCallBack callBack) {
        // This second login route shares GetLoginObj with phone login, but it calls
        // GetDoctorLoginByWQ.
        final Call<GetLoginObj> call = getGeneralClient().create(IRequest.class).GetDoctorLoginByWQ(map);
        call.enqueue(callBack);
    }
    /**
     * 获取是否能够人脸识别接口
     *
     * @param map
     * @param callBack
     */
    public static void GetDoctorIsFaceAI(Map<String, String> map, MyCallBack callBack) {
        // Whether face recognition is available comes back as GetDoctorIsFaceAI.
        final Call<GetDoctorIsFaceAI> call = getGeneralClient().create(IRequest.class).GetDoctorIsFaceAI(map);
        call.enqueue(callBack);
    }

    /**
     * 保存推送数据
     *
     * @param map
     * @param callBack
     */
    public static void GetInsertUnicast(Map<String, String> map, MyCallBack callBack) {
        // Push data is saved through GET api/PublicData/GetInsertUnicast, with its values carried
        // as query parameters.
        final Call<GetInsertUnicast> call = getGeneralClient().create(IRequest.class).GetInsertUnicast(map);
        call.enqueue(callBack);
    }

    /**
     * 获取医院
     *
     * @param map
     * @param callBack
     */
    public static void GetHospitalList(Map<String, String> map, MyCallBack callBack) {
        // The hospital list parses into GetHospitalListObj, which is a different type from the one
        // used by GetHospitalSynthesis below.
        final Call<GetHospitalListObj> call = getGeneralClient().create(IRequest.class).GetHospitalList(map);
        call.enqueue(callBack);
    }
    /**
     * 获取西医
     *
     * @param map
     * @param callBack
     */
    public static void GetHospitalSynthesis(Map<String, String> map, MyCallBack callBack) {
        // Parses into GetHospitslListAllObj, spelled as the type is declared, from
        // api/PublicData/GetHospitalSynthesis.
        final Call<GetHospitslListAllObj> call = getGeneralClient().create(IRequest.class).GetHospitalSynthesis(map);
        call.enqueue(callBack);
    }


    /**
     * 获取科室
     *
     * @param map
     * @param callBack
     */
    public static void GetDepartmentList(Map<String, String> map, MyCallBack callBack) {
        // Department, experience, specialty and title lists all come from the api/PublicData
        // group, each with its own response type.
        final Call<GetDepartmentList> call = getGeneralClient().create(IRequest.class).GetDepartmentList(map);
        call.enqueue(callBack);
    }

    /**
     * 获取工作经验列表
     *
     * @param map
     * @param callBack
     */
    public static void GetItemsDetailList(Map<String, String> map, MyCallBack callBack) {
        // Work-experience items come back as GetItemsDetailList.
        final Call<GetItemsDetailList> call = getGeneralClient().create(IRequest.class).GetItemsDetailList(map);
        call.enqueue(callBack);
    }

    /**
     * 获取所有擅长方向
     *
     * @param map
     * @param callBack
     */
    public static void GetSubjectDirectionList(Map<String, String> map, MyCallBack callBack) {
        // Specialty directions come back as GetSubjectDirectionList.
        final Call<GetSubjectDirectionList> call = getGeneralClient().create(IRequest.class).GetSubjectDirectionList(map);
        call.enqueue(callBack);
    }
    /**
     * 获取职称列表
     *
     * @param map
     * @param callBack
     */
    public static void GetTitleInforList(Map<String, String> map, MyCallBack callBack) {
        // Titles come back as GetTitleInforListObj.
        final Call<GetTitleInforListObj> call = getGeneralClient().create(IRequest.class).GetTitleInforList(map);
        call.enqueue(callBack);
    }

    /**
     * 获取上传资料保存
     *
     * @param map
     * @param callBack
     */
    public static void GetUpdateDoctorRInfor(Map<String, String> map, MyCallBack callBack) {
        // Saving uploaded profile data and saving certificates both return GetRegisterComObj, so
        // their callbacks can share parsing.
        final Call<GetRegisterComObj> call = getGeneralClient().create(IRequest.class).GetUpdateDoctorRInfor(map);
        call.enqueue(callBack);
    }
    /**
     * 获取上传证书保存
     *
     * @param map
     * @param callBack
     */
    public static void GetUpdateDoctorCertificate(Map<String, String> map, MyCallBack callBack) {
        // Calls GetUpdateDoctorCertificate; the result type is the same as for
        // GetUpdateDoctorRInfor above.
        final Call<GetRegisterComObj> call = getGeneralClient().create(IRequest.class).GetUpdateDoctorCertificate(map);
        call.enqueue(callBack);
    }

    /**
     * 获取保存执业资格证的相关接口
     *
     * @param map
     * @param callBack
     */
    public static void GetUpdateDoctorImgWra(Map<String, String> map, MyCallBack callBack) {
        // The practising-certificate save has its own result type, GetUpdateDoctorImgWra.
        final Call<GetUpdateDoctorImgWra> call = getGeneralClient().create(IRequest.class).GetUpdateDoctorImgWra(map);
        call.enqueue(callBack);
    }
    /**
     * 获取邀约患者信息
     *
     * @param map
     * @param callBack
     */
    public static void GetInvitationInfoDoc(Map<String, String> map, MyCallBack callBack) {
        // Both invitation queries parse into GetInvitePatientBean. This one calls
        // GetInvitationInfoDoc.
        final Call<GetInvitePatientBean> call = getGeneralClient().create(IRequest.class).GetInvitationInfoDoc(map);
        call.enqueue(callBack);
    }


    /**
     * 获取邀请主治意见视频信息
     *
     * @param map
     * @param callBack
     */
    public static void GetInvitationInfoDocByDoc(Map<String, String> map, MyCallBack callBack) {
        // Calls GetInvitationInfoDocByDoc; only the path differs from GetInvitationInfoDoc.
        final Call<GetInvitePatientBean> call = getGeneralClient().create(IRequest.class).GetInvitationInfoDocByDoc(map);
        call.enqueue(callBack);
    }

    /**
     * 医生绑定手机号
     *
     * @param map
     * @param callBack
     */
    public static void GetDoctorBindingMobile(Map<String, String> map, MyCallBack callBack) {
        // Binding a phone number returns GetLoginObj, the same type as the two login calls, so the
        // result can be handled like a login response.
        final Call<GetLoginObj> call = getGeneralClient().create(IRequest.class).GetDoctorBindingMobile(map);
        // The Call is enqueued once and not kept, so the only way to cancel it or read its result
        // is through the callback.
        call.enqueue(callBack);
    }


}

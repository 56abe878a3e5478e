/*
 * Gives callers one static method per server endpoint used by the doctor's personal pages, so
 * screens never deal with Retrofit directly. Every method runs the same four steps. It gets a
 * Retrofit instance from the inherited getGeneralClient(), has it generate an IRequest
 * implementation, calls the IRequest method of the same name with the caller's parameter map to
 * get a fresh Call, and enqueues that Call with the caller's MyCallBack. The class keeps no state
 * and returns nothing, so the server's answer reaches the caller only through the callback, after
 * the method has already returned. The response type of each Call is fixed by the IRequest
 * declaration.
 */
package com.pelnodor.nephrologydoctor.module.me.network;

import com.pelnodor.nephrologydoctor.base.BaseRequest;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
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

/**
 * Static-only facade over IRequest that extends BaseRequest only to reach getGeneralClient(). The
 * parameter map is passed through untouched and no keys are added here, so every value an endpoint
 * needs must already be in paramsMap. Several wrappers share one response class. GetRegisterOk is
 * used by the name, specialty, resume, sex, hospital, department, title, employment-years,
 * head-portrait and password updates. GetBillInforByDocID is used by both bill queries. A callback
 * handler therefore has to know which method it was passed to, because the response type alone
 * does not identify the request.
 */
public class ApiRequest extends BaseRequest {
    /**
     * 我的病例
     * @param paramsMap
     * @param callback
     */
    public static void GetPatientMedicalRecord2(Map<String, String> paramsMap, MyCallBack callback) {
        // create builds a dynamic proxy that turns each annotated IRequest method into an HTTP
        // request. It is invoked again on every call of every method in this class, with nothing
        // stored in a field. A new endpoint therefore only needs this same line plus a matching
        // IRequest declaration. The base URL, converters and interceptors carried by the general
        // client apply alike to all endpoints here.
        IRequest iRequest = getGeneralClient().create(IRequest.class);
        // Invoking the proxy only builds an unexecuted Call, and nothing is sent yet. For this
        // endpoint the map becomes the query string of a GET. For example, a map holding key a
        // with value 1 yields api/PatientInfor/GetPatientMedicalRecord2?a=1 under the client's
        // base URL. A Retrofit Call can be executed only once, which is why a new one is created
        // on each invocation instead of being reused.
        Call<GetPatientMedicalRecord2> call = iRequest.GetPatientMedicalRecord2(paramsMap);
        // enqueue sends the request in the background and returns at once. Retrofit then calls
        // onResponse for any HTTP reply, including error statuses, so the callback must check the
        // status itself. onFailure is used when no usable reply is obtained, such as a network
        // error or a body the converter cannot read. The Call is not handed back, so the callback
        // is the caller's only contact with this request.
        call.enqueue(callback);
    }
    /**
     * 我的 三级页面
     * @param paramsMap
     * @param callback
     */
    public static void GetDoctorInfor(Map<String, String> paramsMap,MyCallBack callback){
        //通过实现了封装接口的代理类来创建IRequest对象
        IRequest iRequest = getGeneralClient().create(IRequest.class);
        //通过IRequest对象的方法产生一个call对象
        Call<GetUserInfoObj> call = iRequest.GetDoctorInfor(paramsMap);
        //通过重写的MyCallback方法实现接口，处理请求的数据、和异常信息等数据，此为请求入队
        call.enqueue(callback);
    }
    /**
     * 退出登陆
     * @param paramsMap
     * @param callback
     */
    public static void GetDeleteUnicastByUserId(Map<String, String> paramsMap,MyCallBack callback){
        //通过实现了封装接口的代理类来创建IRequest对象
        IRequest iRequest = getGeneralClient().create(IRequest.class);
        //通过IRequest对象的方法产生一个call对象
        Call<GetDeleteUnicastByUserId> call = iRequest.GetDeleteUnicastByUserId(paramsMap);
        //通过重写的MyCallback方法实现接口，处理请求的数据、和异常信息等数据，此为请求入队
        call.enqueue(callback);
    }

        /**
         *  版本号
         * @param paramsMap
         * @param callback
         */
    public static void GetVersionNumber(Map<String, String> paramsMap,MyCallBack callback){
        //通过实现了封装接口的代理类来创建IRequest对象
        IRequest iRequest = getGeneralClient().create(IRequest.class);
        //通过IRequest对象的方法产生一个call对象
        Call<GetVersionNumber> call = iRequest.GetVersionNumber(paramsMap);
        //通过重写的MyCallback方法实现接口，处理请求的数据、和异常信息等数据，此为请求入队
        call.enqueue(callback);
    }
    /**
     * 导诊
     * @param paramsMap
     * @param callback
     */
    public static void GetDocGuidedGraph(Map<String, String> paramsMap,MyCallBack callback){
        //通过实现了封装接口的代理类来创建IRequest对象
        IRequest iRequest = getGeneralClient().create(IRequest.class);
        //通过IRequest对象的方法产生一个call对象
        Call<GetDocGuidedGraph> call = iRequest.GetDocGuidedGraph(paramsMap);
        //通过重写的MyCallback方法实现接口，处理请求的数据、和异常信息等数据，此为请求入队
        call.enqueue(callback);
    }
    /**
     *  提现列表
     * @param paramsMap
     * @param myCallBack
     */
    public static void GetCashApplicationByDoc(Map<String, String> paramsMap, MyCallBack myCallBack) {
        //通过实现了封装接口的代理类来创建IRequest对象
        IRequest iRequest = getGeneralClient().create(IRequest.class);
        //通过IRequest对象的方法产生一个call对象
        Call<GetCashApplicationByDoc> call = iRequest.GetCashApplicationByDoc(paramsMap);
        //通过重写的MyCallback方法实现接口，处理请求的数据、和异常信息等数据
        call.enqueue(myCallBack);
    }
    /**
     * 手机号扫描
     */
    public static void GetPatientInforByPhone(Map<String, String> paramsMap, MyCallBack myCallBack) {
        //通过实现了封装接口的代理类来创建IRequest对象
        IRequest iRequest = getGeneralClient().create(IRequest.class);
        //通过IRequest对象的方法产生一个call对象
        Call<GetPatientObj> call = iRequest.GetPatientInforByPhone(paramsMap);
        //通过重写的MyCallback方法实现接口，处理请求的数据、和异常信息等数据
        call.enqueue(myCallBack);
    }

    /**
     * 修改姓名
     * @param paramsMap
     * @param myCallBack
     */
    public static void GetUpdateDoctorUserName(Map<String, String> paramsMap, MyCallBack myCallBack) {
        //通过实现了封装接口的代理类来创建IRequest对象
        IRequest iRequest = getGeneralClient().create(IRequest.class);
        //通过IRequest对象的方法产生一个call对象
        Call<GetRegisterOk> call = iRequest.GetUpdateDoctorUserName(paramsMap);
        //通过重写的MyCallback方法实现接口，处理请求的数据、和异常信息等数据
        call.enqueue(myCallBack);
    }
    /**
     * 擅长
     * @param paramsMap
     * @param myCallBack
     */
    public static void GetUpdateDoctorBeGoodAt(Map<String, String> paramsMap, MyCallBack myCallBack) {
        //通过实现了封装接口的代理类来创建IRequest对象
        IRequest iRequest = getGeneralClient().create(IRequest.class);
        //通过IRequest对象的方法产生一个call对象
        Call<GetRegisterOk> call = iRequest.GetUpdateDoctorBeGoodAt(paramsMap);
        //通过重写的MyCallback方法实现接口，处理请求的数据、和异常信息等数据
        call.enqueue(myCallBack);
    }
    /**
     * 个人简介
     * @param paramsMap
     * @param myCallBack
     */
    public static void GetUpdateDoctorResume(Map<String, String> paramsMap, MyCallBack myCallBack) {
        //通过实现了封装接口的代理类来创建IRequest对象
        IRequest iRequest = getGeneralClient().create(IRequest.class);
        //通过IRequest对象的方法产生一个call对象
        Call<GetRegisterOk> call = iRequest.GetUpdateDoctorResume(paramsMap);
        //通过重写的MyCallback方法实现接口，处理请求的数据、和异常信息等数据
        call.enqueue(myCallBack);
    }
    /**
     * 性别
     * @param paramsMap
     * @param myCallBack
     */
    public static void GetUpdateDoctorSex(Map<String, String> paramsMap, MyCallBack myCallBack) {
        //通过实现了封装接口的代理类来创建IRequest对象
        IRequest iRequest = getGeneralClient().create(IRequest.class);
        //通过IRequest对象的方法产生一个call对象
        Call<GetRegisterOk> call = iRequest.GetUpdateDoctorSex(paramsMap);
        //通过重写的MyCallback方法实现接口，处理请求的数据、和异常信息等数据
        call.enqueue(myCallBack);
    }
    /**
     * 医院
     * @param paramsMap
     * @param myCallBack
     */
    public static void GetUpdateDoctorHospital(Map<String, String> paramsMap, MyCallBack myCallBack) {
        //通过实现了封装接口的代理类来创建IRequest对象
        IRequest iRequest = getGeneralClient().create(IRequest.class);
        //通过IRequest对象的方法产生一个call对象
        Call<GetRegisterOk> call = iRequest.GetUpdateDoctorHospital(paramsMap);
        //通过重写的MyCallback方法实现接口，处理请求的数据、和异常信息等数据
        call.enqueue(myCallBack);
    }
    /**
     * 科室
     * @param paramsMap
     * @param myCallBack
     */
    public static void GetUpdateDoctorDepartment(Map<String, String> paramsMap, MyCallBack myCallBack) {
        //通过实现了封装接口的代理类来创建IRequest对象
        IRequest iRequest = getGeneralClient().create(IRequest.class);
        //通过IRequest对象的方法产生一个call对象
        Call<GetRegisterOk> call = iRequest.GetUpdateDoctorDepartment(paramsMap);
        //通过重写的MyCallback方法实现接口，处理请求的数据、和异常信息等数据
        call.enqueue(myCallBack);
    }
    /**
     * 职称
     * @param paramsMap
     * @param myCallBack
     */
    public static void GetUpdateDoctorTitle(Map<String, String> paramsMap, MyCallBack myCallBack) {
        //通过实现了封装接口的代理类来创建IRequest对象
        IRequest iRequest = getGeneralClient().create(IRequest.class);
        //通过IRequest对象的方法产生一个call对象
        Call<GetRegisterOk> call = iRequest.GetUpdateDoctorTitle(paramsMap);
        //通过重写的MyCallback方法实现接口，处理请求的数据、和异常信息等数据
        call.enqueue(myCallBack);
    }
    /**
     * 从业时间
     * @param paramsMap
     * @param myCallBack
     */
    public static void GetUpdateDoctorEmploymentYears(Map<String, String> paramsMap, MyCallBack myCallBack) {
        //通过实现了封装接口的代理类来创建IRequest对象
        IRequest iRequest = getGeneralClient().create(IRequest.class);
        //通过IRequest对象的方法产生一个call对象
        Call<GetRegisterOk> call = iRequest.GetUpdateDoctorEmploymentYears(paramsMap);
        //通过重写的MyCallback方法实现接口，处理请求的数据、和异常信息等数据
        call.enqueue(myCallBack);
    }
    /**
     * 关于
     * @param paramsMap
     * @param myCallBack
     */
    public static void GetAboutUsInfor(Map<String, String> paramsMap, MyCallBack myCallBack) {
        //通过实现了封装接口的代理类来创建IRequest对象
        IRequest iRequest = getGeneralClient().create(IRequest.class);
        //通过IRequest对象的方法产生一个call对象
        Call<GetAboutObj> call = iRequest.GetAboutUsInfor(paramsMap);
        //通过重写的MyCallback方法实现接口，处理请求的数据、和异常信息等数据
        call.enqueue(myCallBack);
    }
    /**
     * 医馆余额
     * @param paramsMap
     * @param myCallBack
     */
    public static void GetBalanceByDoctor(Map<String, String> paramsMap, MyCallBack myCallBack) {
        //通过实现了封装接口的代理类来创建IRequest对象
        IRequest iRequest = getGeneralClient().create(IRequest.class);
        //通过IRequest对象的方法产生一个call对象
        Call<GetBalanceByDoctor> call = iRequest.GetBalanceByDoctor(paramsMap);
        //通过重写的MyCallback方法实现接口，处理请求的数据、和异常信息等数据
        call.enqueue(myCallBack);
    }
    /**
     * 医馆公告
     * @param paramsMap
     * @param myCallBack
     */
    public static void GetUpdateDoctorBulletinBoard(Map<String, String> paramsMap, MyCallBack myCallBack) {
        //通过实现了封装接口的代理类来创建IRequest对象
        IRequest iRequest = getGeneralClient().create(IRequest.class);
        //通过IRequest对象的方法产生一个call对象
        Call<GetUpdateDoctorBulletinBoard> call = iRequest.GetUpdateDoctorBulletinBoard(paramsMap);
        //通过重写的MyCallback方法实现接口，处理请求的数据、和异常信息等数据
        call.enqueue(myCallBack);
    }
    /**
     * 中医馆提现
     * @param paramsMap
     * @param myCallBack
     */
    public static void GetBillInforByDocID(Map<String, String> paramsMap, MyCallBack myCallBack) {
        //通过实现了封装接口的代理类来创建IRequest对象
        IRequest iRequest = getGeneralClient().create(IRequest.class);
        //通过IRequest对象的方法产生一个call对象
        Call<GetBillInforByDocID> call = iRequest.GetBillInforByDocID(paramsMap);
        //通过重写的MyCallback方法实现接口，处理请求的数据、和异常信息等数据
        call.enqueue(myCallBack);
    }
    /**
     * 急诊的提现
     * @param paramsMap
     * @param myCallBack
     */
    public static void GetJLBillInforByDocID(Map<String, String> paramsMap, MyCallBack myCallBack) {
        //通过实现了封装接口的代理类来创建IRequest对象
        IRequest iRequest = getGeneralClient().create(IRequest.class);
        //通过IRequest对象的方法产生一个call对象
        Call<GetBillInforByDocID> call = iRequest.GetJLBillInforByDocID(paramsMap);
        //通过重写的MyCallback方法实现接口，处理请求的数据、和异常信息等数据
        call.enqueue(myCallBack);
    }
    /**
     *  问诊时间设置
     * @param paramsMap
     * @param myCallBack
     */
    public static void GetPaReservationDate(Map<String, String> paramsMap, MyCallBack myCallBack) {
        //通过实现了封装接口的代理类来创建IRequest对象
        IRequest iRequest = getGeneralClient().create(IRequest.class);
        //通过IRequest对象的方法产生一个call对象
        Call<GetPaReservationDateObj> call = iRequest.GetPaReservationDate(paramsMap);
        //通过重写的MyCallback方法实现接口，处理请求的数据、和异常信息等数据
        call.enqueue(myCallBack);
    }
    /**
     *  上传头像的
     * @param paramsMap
     * @param myCallBack
     */
    public static void UploadImg(Map<String, String> paramsMap, MyCallBack myCallBack) {
        //通过实现了封装接口的代理类来创建IRequest对象
        IRequest iRequest = getGeneralClient().create(IRequest.class);
        //通过IRequest对象的方法产生一个call对象
        Call<GetUpdateImage> call = iRequest.UploadImg(paramsMap);
        //通过重写的MyCallback方法实现接口，处理请求的数据、和异常信息等数据
        call.enqueue(myCallBack);
    }
    /**
     * 上传头像
     * @param paramsMap
     * @param myCallBack
     */
    public static void GetUpdatPHeadPortrait(Map<String, String> paramsMap, MyCallBack myCallBack) {
        //通过实现了封装接口的代理类来创建IRequest对象
        IRequest iRequest = getGeneralClient().create(IRequest.class);
        //通过IRequest对象的方法产生一个call对象
        Call<GetRegisterOk> call = iRequest.GetUpdatPHeadPortrait(paramsMap);
        //通过重写的MyCallback方法实现接口，处理请求的数据、和异常信息等数据
        call.enqueue(myCallBack);
    }
    /**
     *  修改密码
     * @param paramsMap
     * @param myCallBack
     */
    public static void GetUpdateDoctorPassword(Map<String, String> paramsMap, MyCallBack myCallBack) {
        //通过实现了封装接口的代理类来创建IRequest对象
        IRequest iRequest = getGeneralClient().create(IRequest.class);
        //通过IRequest对象的方法产生一个call对象
        Call<GetRegisterOk> call = iRequest.GetUpdateDoctorPassword(paramsMap);
        //通过重写的MyCallback方法实现接口，处理请求的数据、和异常信息等数据
        call.enqueue(myCallBack);
    }
    /**
     * 接诊
     * @param paramsMap
     * @param myCallBack
     */
    public static void GetSetMakeAnAppointment(Map<String, String> paramsMap, MyCallBack myCallBack) {
        //通过实现了封装接口的代理类来创建IRequest对象
        IRequest iRequest = getGeneralClient().create(IRequest.class);
        //通过IRequest对象的方法产生一个call对象
        Call<GetSetMakeAnAppointmentObj> call = iRequest.GetSetMakeAnAppointment(paramsMap);
        //通过重写的MyCallback方法实现接口，处理请求的数据、和异常信息等数据
        call.enqueue(myCallBack);
    }

    /**
     *  积分
     * @param paramsMap
     * @param myCallBack
     */
    public static void GetCompositeQuantity(Map<String, String> paramsMap, MyCallBack myCallBack) {
        //通过实现了封装接口的代理类来创建IRequest对象
        IRequest iRequest = getGeneralClient().create(IRequest.class);
        //通过IRequest对象的方法产生一个call对象
        Call<GetCompositeQuantityBean> call = iRequest.GetCompositeQuantity(paramsMap);
        //通过重写的MyCallback方法实现接口，处理请求的数据、和异常信息等数据
        call.enqueue(myCallBack);
    }

    /**
     *  积分
     * @param paramsMap
     * @param myCallBack
     */
    public static void GetMyIntegralDetailsByDoc(Map<String, String> paramsMap, MyCallBack myCallBack) {
        //通过实现了封装接口的代理类来创建IRequest对象
        IRequest iRequest = getGeneralClient().create(IRequest.class);
        //通过IRequest对象的方法产生一个call对象
        Call<GetMyIntegralDetailsByDocBean> call = iRequest.GetMyIntegralDetailsByDoc(paramsMap);
        //通过重写的MyCallback方法实现接口，处理请求的数据、和异常信息等数据
        call.enqueue(myCallBack);
    }

}

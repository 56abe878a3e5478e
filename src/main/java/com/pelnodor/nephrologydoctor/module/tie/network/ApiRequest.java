/*
 * Exposes one static method per server endpoint of the tie module, each turning a map of
 * parameters into an asynchronous request. Every method asks the shared client from BaseRequest
 * for an IRequest proxy, obtains a Call for the matching endpoint and enqueues it. Control returns
 * at once, and the parsed response or the failure is delivered later to the given MyCallBack. The
 * map is passed through unchanged and becomes the query string of a GET request, while the
 * response type is fixed by IRequest.
 */
package com.pelnodor.nephrologydoctor.module.tie.network;

import com.pelnodor.nephrologydoctor.base.BaseRequest;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetAssignMiddleNumber;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetAttentionListObj;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetCollectionObj;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetCommentListObj;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetConsultationClick;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetDoctorListObj;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetDoctorMailList;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetFollowMeByDoc;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetIsDoctorLaunch;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetPresentationDetailsList;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetReplaceTieObj;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetTalkTimeRemaining;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetUpdateOnlineState;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetUpdateReservationState;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetUpdateStartZXTime;

import java.util.Map;

import retrofit2.Call;

/**
 * Holds no state of its own; all client setup comes from getGeneralClient, inherited from
 * BaseRequest.
 */
public class ApiRequest extends BaseRequest {

    /**
     * GetUpdateOnlineState  请求修改在线状态接口
     */
    public static void GetUpdateOnlineState(Map<String, String> map, MyCallBack callBack) {
        // A Retrofit Call can run only once, so each invocation builds a fresh one from a new
        // proxy rather than reusing a stored Call.
        Call<GetUpdateOnlineState> call = getGeneralClient().create(IRequest.class).GetUpdateOnlineState(map);
        // enqueue hands the request to the HTTP client's background dispatcher and returns at
        // once; callBack later receives either the parsed GetUpdateOnlineState or the error.
        call.enqueue(callBack);
    }

    /**
     * GetUpdateStartZXTime  开始远程会诊服务
     */
    public static void GetUpdateStartZXTime(Map<String, String> map, MyCallBack callBack) {
        Call<GetUpdateStartZXTime> call = getGeneralClient().create(IRequest.class).GetUpdateStartZXTime(map);
        call.enqueue(callBack);
    }

    /**
     * GettalkTimeRemaining   医生端剩余通话时长接口
     */
    public static void GetTalkTimeRemaining(Map<String, String> map, MyCallBack callBack) {
        Call<GetTalkTimeRemaining> call = getGeneralClient().create(IRequest.class).GetTalkTimeRemaining(map);
        call.enqueue(callBack);
    }

    /**
     * GetAssignMiddleNumber  请求医生与病人之间的虚拟中间号接口
     */
    public static void GetAssignMiddleNumber(Map<String, String> map, MyCallBack callBack) {
        Call<GetAssignMiddleNumber> call = getGeneralClient().create(IRequest.class).GetAssignMiddleNumber(map);
        call.enqueue(callBack);
    }

    /**
     * GetConsultationClick   医生接口：服务点击事件
     */
    public static void GetConsultationClick(Map<String, String> map, MyCallBack callBack) {
        Call<GetConsultationClick> call = getGeneralClient().create(IRequest.class).GetConsultationClick(map);
        call.enqueue(callBack);
    }

    /**
     * GetUpdateReservationState  请求修改预约状态接口
     */
    public static void GetUpdateReservationState(Map<String, String> map, MyCallBack callBack) {
        Call<GetUpdateReservationState> call = getGeneralClient().create(IRequest.class).GetUpdateReservationState(map);
        call.enqueue(callBack);
    }

    /**
     * GetIsDoctorLaunch   用户请求是否可以发起会话接口
     */
    public static void GetIsDoctorLaunch(Map<String, String> map, MyCallBack callBack) {
        Call<GetIsDoctorLaunch> call = getGeneralClient().create(IRequest.class).GetIsDoctorLaunch(map);
        call.enqueue(callBack);
    }

    /**
     * GetDoctorMailList  用户请求发起会话接口
     */
    public static void GetDoctorMailList(Map<String, String> map, MyCallBack callBack) {
        Call<GetDoctorMailList> call = getGeneralClient().create(IRequest.class).GetDoctorMailList(map);
        call.enqueue(callBack);
    }

    /**
     * 医生会诊单
     */
    public static void GetPresentationDetailsList(Map<String, String> map, MyCallBack callBack) {
        Call<GetPresentationDetailsList> call = getGeneralClient().create(IRequest.class).GetPresentationDetailsList(map);
        call.enqueue(callBack);
    }

    /**
     * 请求发布帖子接口
     */
    public static void GetPublishingDynamics(Map<String, String> map, MyCallBack callBack) {
        // Publishing and deleting a post both parse into GetReplaceTieObj, so one callback type
        // can serve either result.
        Call<GetReplaceTieObj> call = getGeneralClient().create(IRequest.class).GetPublishingDynamics(map);
        call.enqueue(callBack);
    }

    /**
     * 请求帖子评论接口
     */
    public static void GetCommentListByPa(Map<String, String> map, MyCallBack callBack) {
        // Loads comments into GetCommentListObj, whereas adding a comment in GetAddCommentInfor
        // parses into GetCollectionObj.
        Call<GetCommentListObj> call = getGeneralClient().create(IRequest.class).GetCommentListByPa(map);
        call.enqueue(callBack);
    }

    /**
     * 请求删除帖子接口
     */
    public static void GetDeleteDynamics(Map<String, String> map, MyCallBack callBack) {
        Call<GetReplaceTieObj> call = getGeneralClient().create(IRequest.class).GetDeleteDynamics(map);
        call.enqueue(callBack);
    }

    /**
     * 请求我的帖子接口
     */
    public static void GetDoDynamicsList(Map<String, String> map, MyCallBack callBack) {
        // The own-posts list is parsed into GetDoctorListObj, not the GetAttentionListObj used by
        // the followed feed below.
        Call<GetDoctorListObj> call = getGeneralClient().create(IRequest.class).GetDoDynamicsList(map);
        call.enqueue(callBack);
    }

    /**
     * 请求关注页面接口  GetFollowDynamicsList
     */
    public static void GetFollowDynamicsList(Map<String, String> map, MyCallBack callBack) {
        Call<GetAttentionListObj> call = getGeneralClient().create(IRequest.class).GetFollowDynamicsList(map);
        call.enqueue(callBack);
    }

    /**
     * 请求关注页面的医生个人界面 GetFollowMeByDoc
     */
    public static void GetFollowMeByDoc(Map<String, String> map, MyCallBack callBack) {
        Call<GetFollowMeByDoc> call = getGeneralClient().create(IRequest.class).GetFollowMeByDoc(map);
        call.enqueue(callBack);
    }

    /**
     * 请求帖子收藏接口
     */
    public static void GetTCollectionByTalk(Map<String, String> map, MyCallBack callBack) {
        // Collecting a post and adding a comment share GetCollectionObj as their response type.
        Call<GetCollectionObj> call = getGeneralClient().create(IRequest.class).GetTCollectionByTalk(map);
        call.enqueue(callBack);
    }

    /**
     * 请求帖子评论接口
     */
    public static void GetAddCommentInfor(Map<String, String> map, MyCallBack callBack) {
        Call<GetCollectionObj> call = getGeneralClient().create(IRequest.class).GetAddCommentInfor(map);
        // Like every method here, nothing is returned, so a caller that needs the outcome must
        // read it from callBack.
        call.enqueue(callBack);
    }
}

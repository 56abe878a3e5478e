/*
 * Declares the HTTP endpoints of the tie module for Retrofit, which generates the implementation
 * that ApiRequest obtains with create(IRequest.class). Each method is a GET whose path is resolved
 * against the client's base URL, and whose parameters come entirely from a @QueryMap. Every map
 * entry becomes one query parameter, and an empty map sends none. The generic type of each Call
 * tells the converter which response class to build from the body.
 */
package com.pelnodor.nephrologydoctor.module.tie.network;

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
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Paths have no leading slash, so Retrofit appends them to the base URL's path instead of
 * replacing it. A null key or value in any query map makes the call fail with an
 * IllegalArgumentException when the request is built, and because every call is a GET, nothing is
 * sent in a request body. Several endpoints share a response class and are parsed by the same
 * type: GetReplaceTieObj for publishing and deleting posts, and GetCollectionObj for collecting
 * posts and adding comments.
 */
public interface IRequest {
    /**
     * GetUpdateOnlineState  请求修改在线状态接口
     */
    @GET("api/DoctorInfor/GetUpdateOnlineState")
    Call<GetUpdateOnlineState> GetUpdateOnlineState(@QueryMap Map<String, String> map);

    /**
     * GetUpdateStartZXTime  开始远程会诊服务
     */
    @GET("api/InstantMessag/GetUpdateStartZXTime")
    Call<GetUpdateStartZXTime> GetUpdateStartZXTime(@QueryMap Map<String, String> map);

    /**
     * GettalkTimeRemaining   医生端剩余通话时长接口
     */
    @GET("api/InstantMessag/GetTalkTimeRemaining")
    Call<GetTalkTimeRemaining> GetTalkTimeRemaining(@QueryMap Map<String, String> map);

    /**
     * GetAssignMiddleNumber  请求医生与病人之间的虚拟中间号接口
     */
    @GET("api/MiddleNumber/GetAssignMiddleNumber")
    Call<GetAssignMiddleNumber> GetAssignMiddleNumber(@QueryMap Map<String, String> map);

    /**
     * GetConsultationClick   医生接口：服务点击事件
     */
    @GET("api/DoctorInfor/GetConsultationClick")
    Call<GetConsultationClick> GetConsultationClick(@QueryMap Map<String, String> map);

    /**
     * GetUpdateReservationState  请求修改预约状态接口
     */
    @GET("api/DoctorInfor/GetUpdateReservationState")
    Call<GetUpdateReservationState> GetUpdateReservationState(@QueryMap Map<String, String> map);

    /**
     * GetIsDoctorLaunch   用户请求是否可以发起会话接口
     */
    @GET("api/InstantMessag/GetIsDoctorLaunch")
    Call<GetIsDoctorLaunch> GetIsDoctorLaunch(@QueryMap Map<String, String> map);

    /**
     * GetDoctorMailList  用户请求发起会话接口
     */
    @GET("api/InstantMessag/GetDoctorMailList")
    Call<GetDoctorMailList> GetDoctorMailList(@QueryMap Map<String, String> map);

    /**
     * 医生会诊单
     */
    @GET("api/DoctorInfor/GetPresentationDetailsList")
    Call<GetPresentationDetailsList> GetPresentationDetailsList(@QueryMap Map<String, String> map);

    /**
     * 请求发布帖子接口
     */
    @GET("api/DynamicNews/GetPublishingDynamics")
    Call<GetReplaceTieObj> GetPublishingDynamics(@QueryMap Map<String, String> map);

    /**
     * 请求帖子评论接口
     */
    @GET("api/DynamicNews/GetCommentListByPa")
    Call<GetCommentListObj> GetCommentListByPa(@QueryMap Map<String, String> map);

    /**
     * 请求删除帖子接口
     */
    @GET("api/DynamicNews/GetDeleteDynamics")
    Call<GetReplaceTieObj> GetDeleteDynamics(@QueryMap Map<String, String> map);

    /**
     * 请求我的帖子接口
     */
    @GET("api/DynamicNews/GetDoDynamicsList")
    Call<GetDoctorListObj> GetDoDynamicsList(@QueryMap Map<String, String> map);

    /**
     * 请求关注页面接口  GetFollowDynamicsList
     */
    @GET("api/DynamicNews/GetFollowDynamicsList")
    Call<GetAttentionListObj> GetFollowDynamicsList(@QueryMap Map<String, String> map);

    /**
     * 请求关注页面的医生个人界面 GetFollowMeByDoc
     */
    @GET("api/DoctorInfor/GetFollowMeByDoc")
    Call<GetFollowMeByDoc> GetFollowMeByDoc(@QueryMap Map<String, String> map);

    /**
     * 请求帖子收藏接口
     */
    @GET("api/DynamicNews/GetTCollectionByTalk")
    Call<GetCollectionObj> GetTCollectionByTalk(@QueryMap Map<String, String> map);

    /**
     * 请求帖子评论接口
     */
    @GET("api/DynamicNews/GetAddCommentInfor")
    Call<GetCollectionObj> GetAddCommentInfor(@QueryMap Map<String, String> map);
}

/*
 * Declares the Retrofit endpoints the app calls on its backend, each bound to a path that starts
 * with "./" and so resolves against the Retrofit base URL. POST methods send a request object as
 * the body, and GET methods pass their arguments as query parameters, either one by one with
 * @Query or as a whole map with @QueryMap. Every method returns an RxJava Observable of
 * ResponseYY. The type argument is the payload the caller reads; a raw ResponseYY is returned
 * where only success or failure matters.
 */
package com.drabetor.english.service;

import cn.leancloud.meta.TaskMessageDo;

import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.drabetor.english.meta.req.AddAbilityCountReq;
import com.drabetor.english.meta.req.AddAbsentReq;
import com.drabetor.english.meta.req.AddClassExchangeReq;
import com.drabetor.english.meta.req.AddCommentReq;
import com.drabetor.english.meta.req.AddEnrollInfoReq;
import com.drabetor.english.meta.req.AddExchangeReq;
import com.drabetor.english.meta.req.CancelAbsentReq;
import com.drabetor.english.meta.req.CancelClassExchangeReq;
import com.drabetor.english.meta.req.CancelExchangeReq;
import com.drabetor.english.meta.req.ChangePasswordReq;
import com.drabetor.english.meta.req.CommitHomeworkReq;
import com.drabetor.english.meta.req.CorrectHomeworkReq;
import com.drabetor.english.meta.req.DeleteAuthReq;
import com.drabetor.english.meta.req.DeleteCircleReq;
import com.drabetor.english.meta.req.DeleteCommentReq;
import com.drabetor.english.meta.req.DeleteMessageReq;
import com.drabetor.english.meta.req.DeleteNoticeMessageReq;
import com.drabetor.english.meta.req.EnrollReq;
import com.drabetor.english.meta.req.ExchangeReq;
import com.drabetor.english.meta.req.FindPasswordReq;
import com.drabetor.english.meta.req.GetMySubjectReq;
import com.drabetor.english.meta.req.GetStudentLessonPageReq;
import com.drabetor.english.meta.req.GetWordListBySubTypeListReq;
import com.drabetor.english.meta.req.InviteCodeReq;
import com.drabetor.english.meta.req.LessonPayReq;
import com.drabetor.english.meta.req.LikeReq;
import com.drabetor.english.meta.req.LoginReq;
import com.drabetor.english.meta.req.MediaConvertReq;
import com.drabetor.english.meta.req.MediaConvertResultReq;
import com.drabetor.english.meta.req.PayResultReq;
import com.drabetor.english.meta.req.RedoHomeworkReq;
import com.drabetor.english.meta.req.RegisterReq;
import com.drabetor.english.meta.req.SendSMSCodeReq;
import com.drabetor.english.meta.req.SetMessageReadReq;
import com.drabetor.english.meta.req.SetPushTokenReq;
import com.drabetor.english.meta.req.SubjectTestStateReq;
import com.drabetor.english.meta.req.SubmitChallengeItemReq;
import com.drabetor.english.meta.req.SubmitClassExchangeWaitReq;
import com.drabetor.english.meta.req.SubmitStudentExtraReq;
import com.drabetor.english.meta.req.SupportChallengeItemReq;
import com.drabetor.english.meta.req.UnLikeReq;
import com.drabetor.english.meta.req.UpdateLevelReq;
import com.drabetor.english.meta.req.UpdateMedalFlagReq;
import com.drabetor.english.meta.req.UpdateUserInfoReq;
import com.drabetor.english.meta.req.UploadActVideoReq;
import com.drabetor.english.meta.req.UploadChallengeWordListReq;
import com.drabetor.english.meta.req.UploadLogReq;
import com.drabetor.english.meta.req.UploadModifyTimeReq;
import com.drabetor.english.meta.req.UserReq;
import com.drabetor.english.meta.req.VerifySMSCodeReq;
import com.drabetor.english.meta.resp.ActRankList;
import com.drabetor.english.meta.resp.ActRecordList;
import com.drabetor.english.meta.resp.ActWorkList;
import com.drabetor.english.meta.resp.AddCommentResp;
import com.drabetor.english.meta.resp.AwardsResp;
import com.drabetor.english.meta.resp.ChallengeDetail;
import com.drabetor.english.meta.resp.ChallengeTaskList;
import com.drabetor.english.meta.resp.ChallengeWordItemList;
import com.drabetor.english.meta.resp.ChargeHistoryList;
import com.drabetor.english.meta.resp.CircleRedPoint;
import com.drabetor.english.meta.resp.CityGradeList;
import com.drabetor.english.meta.resp.ClassExchangePair;
import com.drabetor.english.meta.resp.ClassExchangeSelect;
import com.drabetor.english.meta.resp.ClassExchangeWaitResp;
import com.drabetor.english.meta.resp.ClassInfo;
import com.drabetor.english.meta.resp.ClassesResp;
import com.drabetor.english.meta.resp.CommentsResp;
import com.drabetor.english.meta.resp.CourseAllInfo;
import com.drabetor.english.meta.resp.CourseAllResp;
import com.drabetor.english.meta.resp.DailyTaskInfo;
import com.drabetor.english.meta.resp.EnrollPicResp;
import com.drabetor.english.meta.resp.ExchangeLessonPair;
import com.drabetor.english.meta.resp.ExchangeRequestRecordsResp;
import com.drabetor.english.meta.resp.GetUpdateInfoResp;
import com.drabetor.english.meta.resp.GetWordListBySubTypeListResp;
import com.drabetor.english.meta.resp.HomeworkTask;
import com.drabetor.english.meta.resp.HomeworkTasksResp;
import com.drabetor.english.meta.resp.LessonAbsentPair;
import com.drabetor.english.meta.resp.LessonAbsentSelect;
import com.drabetor.english.meta.resp.LessonExchangeSelect;
import com.drabetor.english.meta.resp.MedalRedPoint;
import com.drabetor.english.meta.resp.MediaConvertResp;
import com.drabetor.english.meta.resp.MediaConvertResultResp;
import com.drabetor.english.meta.resp.MyCourseResp;
import com.drabetor.english.meta.resp.NoticeMessageResp;
import com.drabetor.english.meta.resp.NoticeMessagesResp;
import com.drabetor.english.meta.resp.PayResultResp;
import com.drabetor.english.meta.resp.RecommendList;
import com.drabetor.english.meta.resp.RecommendTeacher;
import com.drabetor.english.meta.resp.SendMessageResp;
import com.drabetor.english.meta.resp.ServerPayReq;
import com.drabetor.english.meta.resp.ServiceBuyInfo;
import com.drabetor.english.meta.resp.ServiceState;
import com.drabetor.english.meta.resp.StarHistory;
import com.drabetor.english.meta.resp.StarRank;
import com.drabetor.english.meta.resp.Student;
import com.drabetor.english.meta.resp.StudentLessonPage;
import com.drabetor.english.meta.resp.SubjectTestResp;
import com.drabetor.english.meta.resp.TaskMessageDataResp;
import com.drabetor.english.meta.resp.TeacherRecommendResp;
import com.drabetor.english.meta.resp.UpdateCountResp;
import com.drabetor.english.meta.resp.UserMedalDto;
import com.drabetor.english.meta.resp.WeixinPayReq;
import com.drabetor.english.meta.resp.WordChallengeInfo;
import com.drabetor.english.meta.resp.WordLevelResp;
import com.drabetor.english.meta.resp.WordRank;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Package-private, so only code in this package can turn it into a working client through
 * Retrofit.create. Calling a method only builds an Observable, and the HTTP request goes out when
 * it is subscribed. Some paths are bound to two overloads that differ only in the query parameters
 * they add, for example circleTasks and exchangeRequestRecords. Callers pick the overload to
 * decide whether those parameters are sent at all.
 */
interface BusizService {

    //login
    @POST("./auth/login")
    Observable<ResponseYY<Student>> login(@Body LoginReq loginReq);

    //退出登录
    @POST("./auth/logout")
    Observable<ResponseYY> logout();

    //register
    @POST("./auth/register")
    Observable<ResponseYY<Student>> register(@Body RegisterReq req);

    //发送验证码
    @POST("./auth/sendSMSCode")
    Observable<ResponseYY> sendSMSCode(@Body SendSMSCodeReq req);

    //验证验证码
    @POST("./auth/verifySMSCode")
    Observable<ResponseYY> verifySMSCode(@Body VerifySMSCodeReq req);

    //获取登陆用户信息
    @GET("./auth/user")
    Observable<ResponseYY<Student>> student(@Query("phoneNumber") String phoneNumber);

    //修改密码
    @POST("./auth/changePassword")
    Observable<ResponseYY> changePassword(@Body ChangePasswordReq changePasswordReq);

    //找回密码
    @POST("./auth/findPassword")
    Observable<ResponseYY> findPassword(@Body FindPasswordReq findPasswordReq);

    //获取最新版本
    @GET("./app/getUpgradeInfo")
    Observable<ResponseYY<GetUpdateInfoResp>> getUpgradeInfo(@Query("os") int os, @Query("type") int type, @Query("version") String version);

    //请求banners
    @GET("./actwork/actworks")
    Observable<ResponseYY<ActWorkList>> getBanners();

    //获取服务器信息
    @GET("./finance/getServerState")
    Observable<ResponseYY<ServiceState>> getServerState();

    //获取服务器信息
    @GET("./finance/getServerBuyInfo")
    Observable<ResponseYY<ServiceBuyInfo>> getServerBuyInfo();

    //服务器缴费
    @POST("./finance/doServerPay")
    Observable<ResponseYY<WeixinPayReq>> doServerPay(@Body ServerPayReq serverPayReq);

    //支付结果
    @POST("./finance/payResultQuery")
    Observable<ResponseYY<PayResultReq>> payResultQuery(@Body PayResultResp payResultResp);

    //各科测评状态
    @POST("./finance/getSubjectTestState")
    Observable<ResponseYY<SubjectTestResp>> getSubjectTestState(@Body SubjectTestStateReq subjectTestStateReq);

    //课程列表
    @POST("./finance/searchStudentLessonList")
    Observable<ResponseYY<CourseAllInfo>> searchStudentLessonList(@Body CourseAllResp courseAllResp);

    //课程缴费
    @POST("./finance/doLessonPay")
    Observable<ResponseYY<WeixinPayReq>> doLessonPay(@Body LessonPayReq lessonPayReq);

    //添加报名信息
    @POST("./finance/addEnrollInfo")
    Observable<ResponseYY> addEnrollInfo(@Body AddEnrollInfoReq addEnrollInfoReq);

    //缴费记录
    @GET("./finance/getMyChargeList")
    Observable<ResponseYY<ChargeHistoryList>> getMyChargeList();

    //缴费历史记录
    @GET("./finance/getMyChargeHistoryList")
    Observable<ResponseYY<ChargeHistoryList>> getMyChargeHistoryList();

    //学生课程分页
    @POST("./finance/getStudentLessonPage")
    Observable<ResponseYY<StudentLessonPage>> getStudentLessonPage(@Body GetStudentLessonPageReq getStudentLessonPageReq);

    //消息接口
    @GET("./message/updateCount")
    Observable<ResponseYY<UpdateCountResp>> messageUpdateCount();

    //朋友圈消息未读数
    @GET("./circle/updateCount")
    Observable<ResponseYY<UpdateCountResp>> updateCount();

    //留言列表
    @GET("./message/comments")
    Observable<ResponseYY<CommentsResp>> comments();

    //通知详情
    @GET("./message/noticeMessage")
    Observable<ResponseYY<NoticeMessageResp>> noticeMessage(@Query("id") int id);

    //通知列表
    @GET("./message/noticeMessages")
    Observable<ResponseYY<NoticeMessagesResp>> noticeMessages();

    //删除通知
    @POST("./message/delNoticeMessages")
    Observable<ResponseYY> deleteNoticeMessage(@Body DeleteNoticeMessageReq deleteNoticeMessageReq);

    //客户端错误log上传
    @POST("./system/reportLog")
    Observable<ResponseYY> doUploadLog(@Body UploadLogReq uploadLogReq);

    //活动记录
    @GET("./actworkTask/actLogs")
    Observable<ResponseYY<ActRecordList>> getActRecord(@QueryMap Map<String, Integer> params);

    //活动排行榜
    @GET("./actworkTask/actRankByStu")
    Observable<ResponseYY<ActRankList>> getActRank(@Query("actId") int actId);

    //活动详情
    @GET("./actwork/actworkDetail")
    Observable<ResponseYY<ActWorkList.Actwork>> getActworkDetail(@Query("actId") int actId);

    //上传活动视频
    @POST("./actworkTask/commitAct")
    Observable<ResponseYY> uploadActVideo(@Body UploadActVideoReq req);

    //获取班级
    @GET("./class/classes")
    Observable<ResponseYY<ClassesResp>> classes(@Query("trial") int trial);

    //报名
    @POST("./class/enroll")
    Observable<ResponseYY> enroll(@Body EnrollReq req);

    //点赞
    @POST("./circle/like")
    Observable<ResponseYY> like(@Body LikeReq req);

    //取消点赞
    @POST("./circle/unlike")
    Observable<ResponseYY> unlike(@Body UnLikeReq req);

    //添加评论
    @POST("./circle/addComment")
    Observable<ResponseYY<AddCommentResp>> addComment(@Body AddCommentReq addCommentReq);

    //删除评论
    @POST("./circle/deleteComment")
    Observable<ResponseYY> deleteComment(@Body DeleteCommentReq req);

    //上传推送token
    @POST("./pushtoken/update")
    Observable<ResponseYY> setPushToken(@Body SetPushTokenReq setPushTokenReq);

    //获取可请假的课程
    @GET("./lesson/absentCandidateInfo")
    Observable<ResponseYY<LessonAbsentSelect>> getAbsentCandidateInfo();

    //请假
    @POST("./lesson/addAbsent")
    Observable<ResponseYY<LessonAbsentPair>> addAbsent(@Body AddAbsentReq addAbsentReq);

    //取消请假
    @POST("./lesson/cancelAbsent")
    Observable<ResponseYY> cancelAbsent(@Body CancelAbsentReq cancelAbsentReq);

    //可选的候选列表
    @GET("./lesson/classExchangeCandidateInfo")
    Observable<ResponseYY<ClassExchangeSelect>> getClassExchangeCandidateInfo();

    //换班请求
    @POST("./lesson/addClassExchange")
    Observable<ResponseYY<ClassExchangePair>> addClassExchange(@Body AddClassExchangeReq addClassExchangeReq);

    //取消换班请求
    @POST("./lesson/cancelClassExchange")
    Observable<ResponseYY> cancelClassExchange(@Body CancelClassExchangeReq cancelClassExchangeReq);

    //无座位时提交换班等待
    @POST("./lesson/submitClassExchangeWithNoSeat")
    Observable<ResponseYY<ClassExchangeWaitResp>> submitClassExchangeWait(@Body SubmitClassExchangeWaitReq submitClassExchangeWaitReq);

    //选能换课的列表
    @GET("./lesson/exchangeCandidateInfo")
    Observable<ResponseYY<LessonExchangeSelect>> getExchangeCandidateInfo();

    //换课请求
    @POST("./lesson/addExchange")
    Observable<ResponseYY<ExchangeLessonPair>> addExchange(@Body AddExchangeReq addExchangeReq);

    //取消换课请求
    @POST("./lesson/cancelExchange")
    Observable<ResponseYY> cancelExchange(@Body CancelExchangeReq cancelExchangeReq);


    //我的班级和课程
    @POST("./subject/getMyClassSubjectAll")
    Observable<ResponseYY<MyCourseResp>> getMyClassSubjectAll(@Body GetMySubjectReq getMySubjectReq);

    //老师课程包
    @POST("./subject/getTeacherClassSubjectAll")
    Observable<ResponseYY<MyCourseResp>> getTeacherClassSubjectAll(@Body UserReq userReq);

    //获取用户推荐老师入口
    @GET("./recommend/getRecommendTeacherList")
    Observable<ResponseYY<TeacherRecommendResp>> getRecommendTeacherList();

    //获取用户推荐老师信息详情
    @GET("./recommend/getTeacherRecommendInfo")
    Observable<ResponseYY<RecommendTeacher>> getTeacherRecommendInfo(@Query("userId") int userId);

    //获取猜你喜欢的课程
    @GET("./recommend/getSubjectRecommendList")
    Observable<ResponseYY<RecommendList>> getSubjectRecommendList();

    //获取猜你喜欢的老师
    @GET("./recommend/getSubjectRecommendList")
    Observable<ResponseYY<TeacherRecommendResp>> getTeacherRecommendForStudent(@Query("userId") int userId);

    //首页数据
    @GET("./first/getFrontPage")
    Observable<ResponseYY<RecommendList>> getFrontPage(@Query("type") int type);

    //获取班级详细信息
    @GET("./class/detail")
    Observable<ResponseYY<ClassInfo>> classdetail(@Query("id") int id);

    //获取班级圈作业列表
    @GET("./circle/homeworkTasks")
    Observable<ResponseYY<HomeworkTasksResp>> circleTasks();

    /**
     * Each map entry becomes a query parameter, so {"page":"1"} requests
     * ./circle/homeworkTasks?page=1, and an empty map sends the same request as the no-argument
     * overload. Unlike most map endpoints here, the values are Strings rather than Integers.
     * Retrofit rejects a null key or value in the map with an exception when the call is built.
     */
    @GET("./circle/homeworkTasks")
    Observable<ResponseYY<HomeworkTasksResp>> circleTasks(@QueryMap Map<String, String> params);

    /**
     * The singular path fetches one task by id, so id 5 requests ./circle/homeworkTask?id=5. It
     * returns the same HomeworkTask type as getHomeworkDetail, but from the circle path instead of
     * ./homeworkTask/detail.
     */
    @GET("./circle/homeworkTask")
    Observable<ResponseYY<HomeworkTask>> circleTask(@Query("id") int id);


    //获取作业任务列表
    @GET("./homeworkTask/homeworkTasks")
    Observable<ResponseYY<HomeworkTasksResp>> homeworkTasks(@QueryMap Map<String, Integer> params);

    //作业详情
    @GET("./homeworkTask/detail")
    Observable<ResponseYY<HomeworkTask>> getHomeworkDetail(@Query("id") int homeworkTaskId);

    //提交作业
    @POST("./homeworkTask/commitHomework")
    Observable<ResponseYY> commitHomework(@Body CommitHomeworkReq req);

    //删除朋友圈
    @POST("./circle/delete")
    Observable<ResponseYY> delete(@Body DeleteCircleReq req);


    //获取任务消息列表
    @GET("./taskmessage/list")
    Observable<ResponseYY<TaskMessageDataResp>> getTaskMessage(@QueryMap Map<String, Integer> params);

    //设置任务消息为已读
    @POST("./taskmessage/read")
    Observable<ResponseYY> setMessageRead(@Body SetMessageReadReq setMessageReadReq);

    //删除任务消息
    @POST("./taskmessage/delete")
    Observable<ResponseYY> deleteMessage(@Body DeleteMessageReq deleteMessageReq);

    //发送消息
    @POST("./taskmessage/send")
    Observable<ResponseYY<SendMessageResp>> sendMessage(@Body TaskMessageDo taskMessageDo);

    //根据子类型列表获取单词
    @POST("./wordset/getWordListBySubTypeList")
    Observable<ResponseYY<GetWordListBySubTypeListResp>> getWordListBySubTypeList(@Body GetWordListBySubTypeListReq req);

    //更新作业修改时间
    @POST("./homeworkTask/updateModifiedTime")
    Observable<ResponseYY> updateModifiedTime(@Body UploadModifyTimeReq req);

    //批改作业
    @POST("./homeworkTask/correctHomework")
    Observable<ResponseYY> correctHomework(@Body CorrectHomeworkReq req);

    //重做作业
    @POST("./homeworkTask/redoHomework")
    Observable<ResponseYY> redoHomework(@Body RedoHomeworkReq req);

    //上传邀请码
    @POST("./invite/useCode")
    Observable<ResponseYY> inviteCode(@Body InviteCodeReq req);

    //星级排行
    @GET("./user/getStarRank")
    Observable<ResponseYY<List<StarRank>>> starRank();

    //星级总排行
    @GET("./user/getStarRankTerm")
    Observable<ResponseYY<List<StarRank>>> starRankTotal();

    //获取星级记录
    @GET("./user/getStarLogs")
    Observable<ResponseYY<StarHistory>> starHistory(@QueryMap Map<String, Integer> params);

    //修改用户信息
    @POST("./auth/updateUserInfo")
    Observable<ResponseYY> updateUserInfo(@Body UpdateUserInfoReq updateUserInfoReq);

    //获取班级家长圈未读数
    @GET("./circle/getCircleNoticeFlag")
    Observable<ResponseYY<CircleRedPoint>> getCircleRedpoint();

    //创建媒体转码任务
    @POST("./aliyun/createMediaConvertTask")
    Observable<ResponseYY<MediaConvertResp>> createMediaConvertTask(@Body MediaConvertReq req);

    //查询convert任务请求状态
    @POST("./aliyun/getTaskWithOptions")
    Observable<ResponseYY<MediaConvertResultResp>> getMediaTaskWithOptions(@Body MediaConvertResultReq req);


    //按分数获取作业列表
    @GET("./homeworkTask/getHomeworkTasksByScore")
    Observable<ResponseYY<HomeworkTasksResp>> getHomeworkByScore(@QueryMap Map<String, Integer> params);

    //获取城市年级选项
    @GET("./user/getExtraChooseInfo")
    Observable<ResponseYY<CityGradeList>> getExtraChooseInfo();

    //提交学生补充信息
    @POST("./user/submitStudentExtra")
    Observable<ResponseYY> submitStudentExtra(@Body SubmitStudentExtraReq req);

    //注销账号
    @POST("./delete/user")
    Observable<ResponseYY> deleteAccount(@Body DeleteAuthReq req);


    //成就 获取勋章详情
    @GET("./medal/getMedalDetail")
    Observable<ResponseYY<UserMedalDto>> medalInfo();

    //成就 获取flag是否获得成就
    @GET("./medal/getMedalNoticeFlag")
    Observable<ResponseYY<MedalRedPoint>> medalRedPoint();

    //成就 移除flag
    @GET("./medal/updateMedalNoticeFlag")
    Observable<ResponseYY> updateMedalRedPoint();

    //成就 更新勋章标记
    @POST("./medal/updateMedalFlag")
    Observable<ResponseYY> updateMedalFlag(@Body UpdateMedalFlagReq req);

    //单词挑战信息
    @GET("./challenge/word/profile")
    Observable<ResponseYY<WordChallengeInfo>> getWordChallengeInfo(@Query("type") String type);

    //获取所有单词
    @GET("./challenge/word/myWordItemList")
    Observable<ResponseYY<ChallengeWordItemList>> getMyWordList(@Query("type") String type);

    //上传正确的单词
    @POST("./challenge/task/finishWordTask")
    Observable<ResponseYY> uploadChallengeWords(@Body UploadChallengeWordListReq req);

    //添加用户单词
    @POST("./challenge/task/addUserWords")
    Observable<ResponseYY> addUserWords(@Body UploadChallengeWordListReq req);


    //获取单词月排行
    @GET("./challenge/word/challengeWordMonthRank")
    Observable<ResponseYY<List<WordRank>>> wordMonthRank();

    //获取单词总排行
    @GET("./challenge/word/challengeWordRank")
    Observable<ResponseYY<List<WordRank>>> wordRank();


    //获取单词的等级
    @GET("./challenge/word/getLevel")
    Observable<ResponseYY<WordLevelResp>> getWordLevel();

    //单词过等级上报
    @POST("./challenge/word/updateLevel")
    Observable<ResponseYY> updateWordLevel(@Body UpdateLevelReq req);

    //获取挑战task列表
    @GET("./challenge/task/list")
    Observable<ResponseYY<ChallengeTaskList>> getChallengeTaskList();

    //单词挑战题目列表
    @GET("./challenge/word/getTaskWords")
    Observable<ResponseYY<ChallengeWordItemList>> getTaskWords(@Query("count") int taskCount, @Query("type") String type);

    //提交题目
    @POST("./challenge/task/doSubmit")
    Observable<ResponseYY> submitChallengeItem(@Body SubmitChallengeItemReq submitChallengeItemReq);

    //获取挑战提交列表
    @GET("./challenge/task/submitList")
    Observable<ResponseYY<ChallengeDetail>> getChallengeTaskDetail(@QueryMap Map<String, Integer> params);

    //支持挑战提交
    @POST("./challenge/task/supportSubmit")
    Observable<ResponseYY> supportChallengeItem(@Body SupportChallengeItemReq supportChallengeItemReq);

    //获取我的提交详情
    @GET("./challenge/task/getSubmitDetail")
    Observable<ResponseYY<ChallengeDetail.ChallengeDetailItem>> getMySubmitDetail(@Query("cTaskId") int cTaskId);

    //奖品兑换记录
    @GET("./award/exchangeRequestRecords")
    Observable<ResponseYY<ExchangeRequestRecordsResp>> exchangeRequestRecords(@Query("state") int state);

    //奖品兑换记录
    @GET("./award/exchangeRequestRecords")
    Observable<ResponseYY<ExchangeRequestRecordsResp>> exchangeRequestRecords();

    //奖品列表接口
    @GET("./award/awards")
    Observable<ResponseYY<AwardsResp>> awards();

    //兑换奖品
    @POST("./award/exchange")
    Observable<ResponseYY> exchange(@Body ExchangeReq req);

    //增加每日任务的增加次数
    @POST("./challenge/task/addAbilityCount")
    Observable<ResponseYY> addAbilityCount(@Body AddAbilityCountReq req);

    //每日一测 获取每日任务列表
    @GET("./daytask/profile")
    Observable<ResponseYY<DailyTaskInfo>> getDailyTaskInfo();

    //每日一测 提交每日任务积分
    @GET("./daytask/receiveTaskPoint")
    Observable<ResponseYY> getDailyTaskPoint(@Query("index") int index);

    //每日一测 提交每日任务宝箱
    @GET("./daytask/receiveAward")
    Observable<ResponseYY> getDailyAward(@Query("index") int index);

    //获取报名图片
    @GET("./first/getWelcomes")
    Observable<ResponseYY<EnrollPicResp>> getEnrollPics(@Query("type") String type);

}

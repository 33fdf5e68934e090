/*
 * Exposes the app's server API as static methods that each fill in a request object or query map,
 * call the matching BusizService method through a Retrofit instance obtained from RetrofitUtil,
 * apply RetrofitUtil.applySchedulers(), and return an Observable. Methods with a typed payload add
 * a map through RespParseYY, so subscribers receive that payload type instead of the envelope.
 * Methods typed Observable<ResponseYY> skip that step and hand the envelope to the caller. Two
 * methods differ: getBaiduToken and loadImgeParseReq make blocking OkHttp calls to a
 * text-recognition (OCR) service under Config.BAIDU_URL, sharing the one client that createClient
 * builds lazily into mThirdClient. loadImgeParseReq needs an access token, and getBaiduToken is
 * the method here that requests one.
 */
package com.drabetor.english.service;

import android.text.TextUtils;
import android.util.Log;

import cn.leancloud.meta.TaskMessageDo;

import com.mitanix.g3.Config;
import com.mitanix.g3.framework.collect.Maps;
import com.mitanix.g3.framework.retrofit.RetrofitUtil;
import com.mitanix.g3.framework.rx.sample.RespParseYY;
import com.mitanix.g3.framework.rx.sample.ResponseYY;
import com.google.gson.Gson;
import com.drabetor.english.meta.req.AddAbilityCountReq;
import com.drabetor.english.meta.req.AddAbsentReq;
import com.drabetor.english.meta.req.AddClassExchangeReq;
import com.drabetor.english.meta.req.AddCommentReq;
import com.drabetor.english.meta.req.AddEnrollInfoReq;
import com.drabetor.english.meta.req.AddExchangeReq;
import com.drabetor.english.meta.req.BaiduImgeParseReq;
import com.drabetor.english.meta.req.BaiduTokenReq;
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
import com.drabetor.english.meta.req.GetUpdateInfoReq;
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
import com.drabetor.english.util.Base64Util;
import com.drabetor.english.util.FileUtil;
import com.drabetor.english.util.StringUtil;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * Only static members, so no instance is ever needed. The Rx methods only assemble an Observable.
 * With Retrofit's RxJava call adapter the HTTP request goes out on subscription, so an Observable
 * that is never subscribed sends nothing, and subscribing to it twice sends the request twice.
 */
public class BusizTask {

    /**
     * Log tag used by the two OCR methods; the Rx methods don't log under it.
     */
    public static final String TAG = "BaiduImg";

    /**
     * Holds the OkHttpClient used by the OCR calls. createClient assigns it on first use and
     * reuses it afterwards. It is volatile so that a client assigned on one thread is seen by
     * readers on other threads. Being public, it can also be read or replaced from outside this
     * class.
     */
    public static volatile OkHttpClient mThirdClient;

    /**
     * Requests an OAuth access token with the client-credentials grant by POSTing to the token
     * path under Config.BAIDU_URL, then parses the JSON reply into BaiduTokenReq. execute() blocks
     * the calling thread until a reply arrives or Config.HTTP_TIMEOUT passes. On Android a call
     * from the main thread throws NetworkOnMainThreadException, which the catch below turns into
     * null. A non-2xx status does not throw, so an error reply's body is parsed the same way and
     * can come back as a BaiduTokenReq without a token.
     */
    public static BaiduTokenReq getBaiduToken() {
        try {
            OkHttpClient client = createClient();
            // The grant parameters travel in the query string, so the payload is empty. An empty
            // body is still built because OkHttp's method("POST", body) rejects a null body for
            // POST.
            MediaType mediaType = MediaType.parse("application/json");
            RequestBody body = RequestBody.create(mediaType, "");
            Request request = new Request.Builder()
                    .url(Config.BAIDU_URL + "oauth/2.0/token?client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&grant_type=client_credentials")
                    .method("POST", body)
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Accept", "application/json")
                    .build();
            Response response = client.newCall(request).execute();
            if (response != null && response.body() != null) {
                // string() reads the whole body into memory and closes it, so it can be called
                // only once per response. That is why the text is kept in resp and used for both
                // the log and the parse.
                String resp = response.body().string();
                // the response carries the access token, so only its size is logged
                Log.e(TAG, "getBaiduToken" + "  response length = " + (resp == null ? 0 : resp.length()));
                // An empty reply skips parsing and falls through to return null. A non-empty reply
                // that isn't valid JSON makes Gson throw JsonSyntaxException, which the catch also
                // turns into null.
                if (!TextUtils.isEmpty(resp)) {
                    return new Gson().fromJson(resp, BaiduTokenReq.class);
                }
            }
        } catch (Exception e) {
            // The failure is only printed, never rethrown. Callers can tell it apart from success
            // solely by the null return value.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the image file at path to the general_basic OCR endpoint as a form-encoded POST and
     * parses the JSON reply into BaiduImgeParseReq. token is appended to the query string
     * unencoded, so it must already be a URL-safe string. Like getBaiduToken, this blocks on
     * execute(), returns null on any exception or empty reply, and parses a non-2xx reply body as
     * if it were a success.
     */
    public static BaiduImgeParseReq loadImgeParseReq(String path, String token) {
        // Paths are appended straight to Config.BAIDU_URL with no separator, so that value must
        // end with a slash for the URL to form correctly.
        String ROOT_PATH = Config.BAIDU_URL + "rest/2.0/ocr/v1/general_basic";
        StringBuilder roofPath = new StringBuilder(ROOT_PATH);
        try {
            OkHttpClient client = createClient();
            // The whole file is held in memory, and base64 grows it by a third. A 3,000,000-byte
            // photo becomes 4,000,000 characters before URL encoding adds more, so memory use is
            // several times the file size.
            byte[] fileBys = FileUtil.readStream(path);
            Log.e(TAG, "send baidu file size = " + fileBys.length);
            // Base64 output can contain '+', '/' and '=', which carry meaning in a form-urlencoded
            // body ('+' would be read as a space), so the text is percent-encoded. For example,
            // "ab+/" becomes "ab%2B%2F".
            String imgeBase64 = URLEncoder.encode(Base64Util.encode(fileBys), "UTF-8");
            MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
            RequestBody body = RequestBody.create(mediaType,
                    "image=" + imgeBase64 + "&detect_direction=true");
            // For token "abc" the final URL is ROOT_PATH followed by "?access_token=abc". The
            // builder is used only once, so the token is appended once.
            Request request = new Request.Builder()
                    .url(roofPath.append("?access_token=").append(token).toString())
                    .method("POST", body)
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .addHeader("Accept", "application/json")
                    .build();
            Response response = client.newCall(request).execute();
            if (response != null && response.body() != null) {
                String resp = response.body().string();
                Log.e(TAG, "loadImgeParseReq" + "  response = " + resp);
                if (!TextUtils.isEmpty(resp)) {
                    return new Gson().fromJson(resp, BaiduImgeParseReq.class);
                }
            }
        } catch (Exception e) {
            // As in getBaiduToken, a failed read, encode, network call or parse only prints its
            // trace, and the method then returns null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the shared client, building it on the first call with the connect and read timeouts
     * both set to Config.HTTP_TIMEOUT in milliseconds. A value of 15000 gives 15 seconds for each.
     * The write timeout keeps OkHttp's default. Once built, the client keeps its settings, so a
     * later change to Config.HTTP_TIMEOUT does not reach it unless mThirdClient is reset to null.
     */
    public static OkHttpClient createClient() {
        if (mThirdClient == null) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // NONE level writes nothing for calls made through this client, so URLs, headers and
            // bodies stay out of the log.
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addNetworkInterceptor(interceptor)
                    .connectTimeout(Config.HTTP_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(Config.HTTP_TIMEOUT, TimeUnit.MILLISECONDS);
            mThirdClient = builder.build();
        }

        return mThirdClient;
    }

    /**
     * Emits the Student payload through RespParseYY rather than the envelope. How a server-side
     * error in the envelope reaches the subscriber is decided inside RespParseYY, not here.
     */
    public static Observable<Student> register(RegisterReq registerReq) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .register(registerReq)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());

    }

    /**
     * Same shape as register: the LoginReq is sent as given, and the Student payload is emitted
     * after RespParseYY.
     */
    public static Observable<Student> login(LoginReq loginReq) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .login(loginReq)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());

    }

    /**
     * There is no RespParseYY step, so the subscriber receives the ResponseYY envelope unparsed
     * and has to interpret it itself.
     */
    public static Observable<ResponseYY> deleteAccount(DeleteAuthReq deleteAuthReq) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .deleteAccount(deleteAuthReq)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * The request object itself is not sent. Only its os, type and version fields are passed as
     * separate arguments to getUpgradeInfo, so any other field of GetUpdateInfoReq is ignored. A
     * null req throws NullPointerException right here, before an Observable exists.
     */
    public static Observable<GetUpdateInfoResp> getUpdateInfo(GetUpdateInfoReq req) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .getUpgradeInfo(req.os, req.type, req.version)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }


    /**
     * Returns the raw envelope. Whether the code was actually sent must be read from the
     * ResponseYY by the caller.
     */
    public static Observable<ResponseYY> sendSMSCode(SendSMSCodeReq req) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .sendSMSCode(req)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * The verification result comes back only as the raw envelope, with no payload type.
     */
    public static Observable<ResponseYY> verifySMSCode(VerifySMSCodeReq verifySMSCodeReq) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .verifySMSCode(verifySMSCodeReq)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Envelope-only call. The ChangePasswordReq is forwarded unchanged, with nothing added or
     * checked here.
     */
    public static Observable<ResponseYY> changePassword(ChangePasswordReq changePasswordReq) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .changePassword(changePasswordReq)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Same pattern as changePassword, but the FindPasswordReq goes to the findPassword endpoint.
     */
    public static Observable<ResponseYY> findPassword(FindPasswordReq findPasswordReq) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .findPassword(findPasswordReq)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * The authentication string is forwarded unchanged to BusizService.student. The emitted
     * Student is the parsed payload.
     */
    public static Observable<Student> student(String authentication) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .student(authentication)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Takes no input. The request carries only what BusizService.logout and the Retrofit setup
     * attach.
     */
    public static Observable<ResponseYY> logout() {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .logout()
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * All three keys are always present in the map. For example, finished 1, pageNum 1, pageNo 20
     * gives the entries finished=1, pageNum=1, pageNo=20. The HashMap's iteration order does not
     * matter.
     */
    public static Observable<HomeworkTasksResp> homeworkTasks(int finished, int pageNum, int pageNo) {
        Map<String, Integer> params = Maps.newHashMap();
        params.put("finished", finished);
        params.put("pageNum", pageNum);
        params.put("pageNo", pageNo);
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .homeworkTasks(params)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Same paging keys as homeworkTasks, with score in place of finished.
     */
    public static Observable<HomeworkTasksResp> getHomeworkByScore(int score, int pageNum, int pageNo) {
        Map<String, Integer> params = Maps.newHashMap();
        params.put("score", score);
        params.put("pageNum", pageNum);
        params.put("pageNo", pageNo);
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .getHomeworkByScore(params)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    public static Observable<ResponseYY> updateUserInfo(UpdateUserInfoReq updateUserInfoReq) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .updateUserInfo(updateUserInfoReq)
                .compose(RetrofitUtil.applySchedulers());
    }

    public static Observable<ResponseYY> commitHomework(CommitHomeworkReq commitHomeworkReq) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .commitHomework(commitHomeworkReq)
                .compose(RetrofitUtil.applySchedulers());
    }

    public static Observable<ResponseYY> redoHomework(RedoHomeworkReq req) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .redoHomework(req)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * This no-argument overload calls a different BusizService method than the filtered overload
     * below, not that overload with empty filters.
     */
    public static Observable<HomeworkTasksResp> circleTasks() {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .circleTasks()
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Builds a map of optional filters plus mandatory paging, with every value converted to a
     * String. Each filter is added only when it has a usable value, so a filter left out is simply
     * not constrained.
     */
    public static Observable<HomeworkTasksResp> circleTasks(String yearMonth, int classId, int studentId, int pageNum, int pageNo) {
        Map<String, String> map = Maps.newHashMap();
        // The key is "year" even though the value is the full yearMonth string as passed. A value
        // that StringUtil.isStringEmpty reports as empty sends no year entry at all.
        if (!StringUtil.isStringEmpty(yearMonth)) map.put("year", yearMonth);
        // Negative ids mean no filter, while 0 counts as a real id and is sent. For example,
        // classId -1 and studentId 7 produce only studentId="7" besides the paging entries.
        if (classId >= 0) map.put("classId", classId + "");
        if (studentId >= 0) map.put("studentId", studentId + "");
        // Paging entries are added unconditionally, so pageNum and pageNo are sent even when every
        // filter is absent.
        map.put("pageNum", pageNum + "");
        map.put("pageNo", pageNo + "");
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .circleTasks(map)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Fetches a single circle task by id and emits the parsed HomeworkTask.
     */
    public static Observable<HomeworkTask> circleTask(int id) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .circleTask(id)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Envelope-only. like and unlike call separate endpoints with separate request types, not a
     * single toggle.
     */
    public static Observable<ResponseYY> like(LikeReq likeReq) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .like(likeReq)
                .compose(RetrofitUtil.applySchedulers());
    }

    public static Observable<ResponseYY> unlike(UnLikeReq unLikeReq) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .unlike(unLikeReq)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Unlike deleteComment below, this emits a parsed AddCommentResp, so the subscriber receives
     * the server's reply object for the new comment.
     */
    public static Observable<AddCommentResp> addComment(AddCommentReq addCommentReq) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .addComment(addCommentReq)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    public static Observable<ResponseYY> deleteComment(DeleteCommentReq deleteCommentReq) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .deleteComment(deleteCommentReq)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * The parameter is a DeleteCircleReq despite its name, and it goes to the endpoint named
     * delete.
     */
    public static Observable<ResponseYY> delete(DeleteCircleReq deleteHomeworkReq) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .delete(deleteHomeworkReq)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Emits UpdateCountResp. messageUpdateCount emits the same type from a different endpoint, so
     * which count a result holds depends on which method produced it.
     */
    public static Observable<UpdateCountResp> updateCount() {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .updateCount()
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Forwards the UploadModifyTimeReq as given and returns the raw envelope.
     */
    public static Observable<ResponseYY> updateModifiedTime(UploadModifyTimeReq uploadModifyTimeReq) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .updateModifiedTime(uploadModifyTimeReq)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * classes and classdetail both take a class id but call different endpoints: this one emits
     * ClassesResp, classdetail emits ClassInfo.
     */
    public static Observable<ClassesResp> classes(int classId) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .classes(classId)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    public static Observable<ClassInfo> classdetail(int classId) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .classdetail(classId)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Envelope-only enrollment call. addEnrollInfo further down takes a different request type.
     */
    public static Observable<ResponseYY> enroll(EnrollReq enrollReq) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .enroll(enrollReq)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Emits the parsed list response. noticeMessage fetches a single entry by id.
     */
    public static Observable<NoticeMessagesResp> noticeMessages() {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .noticeMessages()
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    public static Observable<NoticeMessageResp> noticeMessage(int id) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .noticeMessage(id)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * No parameters. comments and awards each emit their own parsed response type.
     */
    public static Observable<CommentsResp> comments() {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .comments()
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    public static Observable<AwardsResp> awards() {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .awards()
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Envelope-only. exchangeRequestRecords below reads back the records as an
     * ExchangeRequestRecordsResp.
     */
    public static Observable<ResponseYY> exchange(ExchangeReq req) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .exchange(req)
                .compose(RetrofitUtil.applySchedulers());
    }

    public static Observable<ExchangeRequestRecordsResp> exchangeRequestRecords() {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .exchangeRequestRecords()
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    public static Observable<UpdateCountResp> messageUpdateCount() {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .messageUpdateCount()
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Emits a parsed List<StarRank>. starRankTotal emits the same element type from a separate
     * endpoint.
     */
    public static Observable<List<StarRank>> starRank() {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .starRank()
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    public static Observable<List<StarRank>> starRankTotal() {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .starRankTotal()
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Same shape as the star ranks, but with WordRank elements. wordMonthRank uses a different
     * endpoint.
     */
    public static Observable<List<WordRank>> wordRank() {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .wordRank()
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    public static Observable<List<WordRank>> wordMonthRank() {
        // The log runs when the method is called, not when the Observable is subscribed. It
        // therefore marks creation, and resubscribing the same Observable does not log again.
        Log.e("fetchData", "===wordMonthRank===request=======》");
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .wordMonthRank()
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * userId is sent under the key "studentId", next to logType and the paging pair pageNum and
     * pageNo.
     */
    public static Observable<StarHistory> starHistory(int logType, int userId, int pageNum, int pageNo) {
        Map<String, Integer> map = Maps.newHashMap();
        map.put("logType", logType);
        map.put("studentId", userId);
        map.put("pageNum", pageNum);
        map.put("pageNo", pageNo);
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .starHistory(map)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Emits the parsed UserMedalDto. No argument is sent.
     */
    public static Observable<UserMedalDto> medalInfo() {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .medalInfo()
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Reads the medal red-point state. setMedalRedPoint below writes it through a separate
     * endpoint named updateMedalRedPoint.
     */
    public static Observable<MedalRedPoint> getMedalRedPoint() {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .medalRedPoint()
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Takes no arguments and returns only the envelope, so the request carries no value chosen by
     * the caller.
     */
    public static Observable<ResponseYY> setMedalRedPoint() {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .updateMedalRedPoint()
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Forwards the caller's UpdateMedalFlagReq as given.
     */
    public static Observable<ResponseYY> updateMedalFlag(UpdateMedalFlagReq updateMedalFlagReq) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .updateMedalFlag(updateMedalFlagReq)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Emits the parsed CircleRedPoint and sends no parameters.
     */
    public static Observable<CircleRedPoint> getCircleRedpoint() {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .getCircleRedpoint()
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Emits the ActWorkList payload. getActworkDetail emits a single ActWorkList.Actwork for one
     * act id.
     */
    public static Observable<ActWorkList> getBanners() {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .getBanners()
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    public static Observable<ActWorkList.Actwork> getActworkDetail(int actId) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .getActworkDetail(actId)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Takes the same act id as getActworkDetail but emits ActRankList.
     */
    public static Observable<ActRankList> getActRank(int actId) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .getActRank(actId)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }


    /**
     * Packs the three arguments into an UploadActVideoReq. actUrl is sent exactly as given, with
     * no check on its form.
     */
    public static Observable<ResponseYY> uploadActVideo(int actId, int actTimes, String actUrl) {
        UploadActVideoReq req = new UploadActVideoReq();
        req.actId = actId;
        req.actTimes = actTimes;
        req.actUrl = actUrl;
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .uploadActVideo(req)
                .compose(RetrofitUtil.applySchedulers());
    }

    public static Observable<ActRecordList> getActRecord(int actId, int stuId) {

        // Both ids always go in under the keys actId and stuId, and a 0 id is sent like any other
        // value.
        Map<String, Integer> map = Maps.newHashMap();
        map.put("actId", actId);
        map.put("stuId", stuId);
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .getActRecord(map)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * The endpoint argument is the fixed string "app", so callers cannot choose another value
     * through this method.
     */
    public static Observable<EnrollPicResp> getEnrollPics() {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .getEnrollPics("app")
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Emits the same HomeworkTask type as circleTask, but from the homework-detail endpoint keyed
     * by homeworkId.
     */
    public static Observable<HomeworkTask> getHomeworkDetail(int homeworkId) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .getHomeworkDetail(homeworkId)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * The id goes into the msgId field. deleteMessage below uses a different request type whose
     * field is id.
     */
    public static Observable<ResponseYY> deleteNoticeMessage(int msgId) {
        DeleteNoticeMessageReq req = new DeleteNoticeMessageReq();
        req.msgId = msgId;
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .deleteNoticeMessage(req)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Forwards the InviteCodeReq as given and returns the raw envelope.
     */
    public static Observable<ResponseYY> inviteCode(InviteCodeReq req) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .inviteCode(req)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Pages by offset rather than by the pageNum/pageNo pair used elsewhere. For example,
     * pageOffset 40 with pageSize 20 asks for the entries starting at position 40.
     */
    public static Observable<TaskMessageDataResp> getTaskMessage(int taskId, int pageOffset, int pageSize) {
        Map<String, Integer> map = Maps.newHashMap();
        map.put("taskId", taskId);
        map.put("pageOffset", pageOffset);
        map.put("pageSize", pageSize);
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .getTaskMessage(map)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Sends the TaskMessageDo as given and emits the parsed SendMessageResp.
     */
    public static Observable<SendMessageResp> sendMessage(TaskMessageDo taskMessageDo) {
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .sendMessage(taskMessageDo)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Wraps a single message id in DeleteMessageReq.id and returns the raw envelope.
     */
    public static Observable<ResponseYY> deleteMessage(int messageId) {
        DeleteMessageReq req = new DeleteMessageReq();
        req.id = messageId;
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .deleteMessage(req)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * The request carries only a task id, with no message id, so the call addresses the task's
     * messages as a whole.
     */
    public static Observable<ResponseYY> setMessageRead(int taskId) {
        SetMessageReadReq req = new SetMessageReadReq();
        req.taskId = taskId;
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .setMessageRead(req)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Copies the four arguments into SetPushTokenReq, with token going into pushToken. Nothing is
     * validated, so a null token or mobile is sent as null.
     */
    public static Observable<ResponseYY> setPushToken(int userId, String mobile, int clientType, String token) {
        SetPushTokenReq req = new SetPushTokenReq();
        req.userId = userId;
        req.mobile = mobile;
        req.clientType = clientType;
        req.pushToken = token;
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .setPushToken(req)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * The list reference is stored in the request, not copied. Changes made to the list before the
     * Observable is subscribed can therefore change what is sent.
     */
    public static Observable<GetWordListBySubTypeListResp> getWordListBySubTypeList(List<Integer> subTypeIds) {
        GetWordListBySubTypeListReq req = new GetWordListBySubTypeListReq();
        req.subTypeIds = subTypeIds;
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .getWordListBySubTypeList(req)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Fills every field itself: score is stars, isCircle, isRedo and scope are fixed at 0, and
     * content is a fixed text with the star count appended. For stars = 3, score is 3 and content
     * ends in "3星".
     */
    public static Observable<ResponseYY> correctHomework(int id, int stars) {
        CorrectHomeworkReq correctHomeworkReq = new CorrectHomeworkReq();
        correctHomeworkReq.id = id;
        correctHomeworkReq.score = stars;
        correctHomeworkReq.content = "任务已通过，" + stars + "星";
        correctHomeworkReq.isCircle = 0;
        correctHomeworkReq.isRedo = 0;
        correctHomeworkReq.scope = 0;
        return RetrofitUtil.getInstance().build()
                .create(BusizService.class)
                .correctHomework(correctHomeworkReq)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * The type string is passed through to the endpoint untouched. getMyWordList takes the same
     * kind of argument.
     */
    public static Observable<WordChallengeInfo> getWordChallengeInfo(String type) {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .getWordChallengeInfo(type)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    public static Observable<ChallengeWordItemList> getMyWordList(String type) {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .getMyWordList(type)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Here relateId is an int, while addAbilityCount further down takes relateId as a String.
     */
    public static Observable<ChallengeWordItemList> getTaskWords(int relateId, String type) {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .getTaskWords(relateId, type)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    public static Observable<ChallengeTaskList> getChallengeTaskList() {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .getChallengeTaskList()
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * pageIndex is sent under the key "pageNum" and pageSize under "pageNo", and the task id goes
     * under "ctaskId". For example, pageIndex 2 and pageSize 20 send pageNum=2 and pageNo=20.
     */
    public static Observable<ChallengeDetail> getChallengeDetail(int taskId, int pageIndex, int pageSize) {
        Map<String, Integer> params = Maps.newHashMap();
        params.put("ctaskId", taskId);
        params.put("pageNum", pageIndex);
        params.put("pageNo", pageSize);
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .getChallengeTaskDetail(params)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Builds the same UploadChallengeWordListReq shape that addUserWords uses, but posts it to
     * uploadChallengeWords. The two differ only in the endpoint.
     */
    public static Observable<ResponseYY> uploadChallengeWordList(List<Integer> words, String type) {
        UploadChallengeWordListReq req = new UploadChallengeWordListReq();
        req.wordIdList = words;
        req.type = type;
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .uploadChallengeWords(req)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * All four arguments go into AddAbilityCountReq unchanged, with vocabType as a separate string
     * next to the int type.
     */
    public static Observable<ResponseYY> addAbilityCount(String relateId, int abilityCount, int type, String vocabType) {
        AddAbilityCountReq req = new AddAbilityCountReq();
        req.relateId = relateId;
        req.abilityCount = abilityCount;
        req.type = type;
        req.vocabType = vocabType;
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .addAbilityCount(req)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Reads the current word level. updateWordLevel writes it back as a string.
     */
    public static Observable<WordLevelResp> getWordLevel() {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .getWordLevel()
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    public static Observable<ResponseYY> updateWordLevel(String level) {
        UpdateLevelReq req = new UpdateLevelReq();
        req.level = level;
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .updateWordLevel(req)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Same request shape as uploadChallengeWordList, sent to the addUserWords endpoint instead.
     */
    public static Observable<ResponseYY> addUserWords(List<Integer> words, String type) {
        UploadChallengeWordListReq req = new UploadChallengeWordListReq();
        req.wordIdList = words;
        req.type = type;
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .addUserWords(req)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Wraps a single submission id and returns the raw envelope.
     */
    public static Observable<ResponseYY> supportChallengeItem(int submitId) {
        SupportChallengeItemReq req = new SupportChallengeItemReq();
        req.submitId = submitId;
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .supportChallengeItem(req)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * wordCount and timeCost go into a nested ExtInfo object rather than the top-level request.
     * That nesting is how they appear in the serialized body.
     */
    public static Observable<ResponseYY> submitChallengeItem(int ctaskId, String videoUrl, int taskType, int wordCount, int timeCost) {
        SubmitChallengeItemReq req = new SubmitChallengeItemReq();
        req.ctaskId = ctaskId;
        req.videoUrl = videoUrl;
        req.taskType = taskType;
        SubmitChallengeItemReq.ExtInfo extInfo = new SubmitChallengeItemReq.ExtInfo();
        extInfo.wordCount = wordCount;
        extInfo.timeCost = timeCost;
        req.extInfo = extInfo;
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .submitChallengeItem(req)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Emits a single ChallengeDetail.ChallengeDetailItem, the same item type that
     * getChallengeDetail pages through.
     */
    public static Observable<ChallengeDetail.ChallengeDetailItem> getMySubmitDetail(int submitId) {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .getMySubmitDetail(submitId)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Emits the parsed DailyTaskInfo. getDailyAward and getDailyTaskPoint each take one id and
     * return only the envelope.
     */
    public static Observable<DailyTaskInfo> getDailyTaskInfo() {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .getDailyTaskInfo()
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    public static Observable<ResponseYY> getDailyAward(int awardId) {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .getDailyAward(awardId)
                .compose(RetrofitUtil.applySchedulers());
    }

    public static Observable<ResponseYY> getDailyTaskPoint(int pointId) {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .getDailyTaskPoint(pointId)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Packs title and log into UploadLogReq. The log text is sent in full, with no truncation
     * here.
     */
    public static Observable<ResponseYY> doUploadLog(String title, String log) {
        UploadLogReq req = new UploadLogReq();
        req.title = title;
        req.log = log;
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .doUploadLog(req)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Emits the parsed ExchangeLessonPair. cancelExchange takes its own request type and returns
     * only the envelope.
     */
    public static Observable<ExchangeLessonPair> addExchange(AddExchangeReq req) {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .addExchange(req)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    public static Observable<ResponseYY> cancelExchange(CancelExchangeReq req) {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .cancelExchange(req)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Candidate info for absences, emitted as a parsed LessonAbsentSelect.
     */
    public static Observable<LessonAbsentSelect> getAbsentCandidateInfo() {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .getAbsentCandidateInfo()
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Emits the LessonAbsentPair created by the server. cancelAbsent below returns only the
     * envelope.
     */
    public static Observable<LessonAbsentPair> addAbsent(AddAbsentReq req) {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .addAbsent(req)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    public static Observable<ResponseYY> cancelAbsent(CancelAbsentReq req) {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .cancelAbsent(req)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Class-exchange candidates come from a different endpoint and type than
     * getExchangeCandidateInfo's LessonExchangeSelect.
     */
    public static Observable<ClassExchangeSelect> getClassExchangeCandidateInfo() {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .getClassExchangeCandidateInfo()
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    public static Observable<LessonExchangeSelect> getExchangeCandidateInfo() {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .getExchangeCandidateInfo()
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Emits the parsed ClassExchangePair. Cancelling uses CancelClassExchangeReq at the next
     * method.
     */
    public static Observable<ClassExchangePair> addClassExchange(AddClassExchangeReq req) {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .addClassExchange(req)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    public static Observable<ResponseYY> cancelClassExchange(CancelClassExchangeReq req) {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .cancelClassExchange(req)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * Emits the parsed ClassExchangeWaitResp for the submitted wait request.
     */
    public static Observable<ClassExchangeWaitResp> submitClassExchangeWait(SubmitClassExchangeWaitReq req) {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .submitClassExchangeWait(req)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Envelope-only. getExtraChooseInfo below emits the CityGradeList choices.
     */
    public static Observable<ResponseYY> submitStudentExtra(SubmitStudentExtraReq req) {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .submitStudentExtra(req)
                .compose(RetrofitUtil.applySchedulers());
    }

    public static Observable<CityGradeList> getExtraChooseInfo() {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .getExtraChooseInfo()
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * parentSubjectId goes to the endpoint named getFrontPage. getSubjectRecommendList emits the
     * same RecommendList type with no argument.
     */
    public static Observable<RecommendList> getFrontPageInfo(int parentSubjectId) {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .getFrontPage(parentSubjectId)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    public static Observable<RecommendList> getSubjectRecommendList() {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .getSubjectRecommendList()
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Keyed by student id. getTeacherRecommendInfo takes a recommendation id, and
     * getTeacherRecommendList takes nothing while calling getRecommendTeacherList.
     */
    public static Observable<TeacherRecommendResp> getTeacherRecommendForStudent(int studentId) {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .getTeacherRecommendForStudent(studentId)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    public static Observable<RecommendTeacher> getTeacherRecommendInfo(int recommendId) {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .getTeacherRecommendInfo(recommendId)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    public static Observable<TeacherRecommendResp> getTeacherRecommendList() {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .getRecommendTeacherList()
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Sends a freshly constructed GetMySubjectReq whose fields this method never sets.
     */
    public static Observable<MyCourseResp> getMyClassSubjectAll() {
        GetMySubjectReq req = new GetMySubjectReq();
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .getMyClassSubjectAll(req)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Forwards the AddEnrollInfoReq as given and returns the raw envelope.
     */
    public static Observable<ResponseYY> addEnrollInfo(AddEnrollInfoReq req) {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .addEnrollInfo(req)
                .compose(RetrofitUtil.applySchedulers());
    }

    /**
     * getMyChargeList and getMyChargeHistoryList both emit ChargeHistoryList but call separate
     * endpoints.
     */
    public static Observable<ChargeHistoryList> getMyChargeList() {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .getMyChargeList()
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    public static Observable<ChargeHistoryList> getMyChargeHistoryList() {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .getMyChargeHistoryList()
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Wraps location in GetStudentLessonPageReq. searchStudentLessonList further down sends
     * location with two more fields.
     */
    public static Observable<StudentLessonPage> getStudentLessonPage(String location) {
        GetStudentLessonPageReq req = new GetStudentLessonPageReq();
        req.location = location;
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .getStudentLessonPage(req)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Obtains the Retrofit instance before filling the request, but the resulting chain is the
     * same as in the other methods.
     */
    public static Observable<SubjectTestResp> getSubjectTestState(int subjectId) {
        Retrofit retrofit = RetrofitUtil.getInstance().build();
        SubjectTestStateReq req = new SubjectTestStateReq();
        req.subjectId = subjectId;
        return retrofit.create(BusizService.class)
                .getSubjectTestState(req)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Emits the parsed WeixinPayReq. doServerPay emits the same type for a different purchase.
     */
    public static Observable<WeixinPayReq> doLessonPay(LessonPayReq req) {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .doLessonPay(req)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * The teacher id is sent in UserReq's userId field.
     */
    public static Observable<MyCourseResp> getTeacherClassSubjectAll(int teacherId) {
        UserReq req = new UserReq();
        req.userId = teacherId;
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .getTeacherClassSubjectAll(req)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * The request body is a CourseAllResp object carrying location, level and classType, and the
     * emitted payload is CourseAllInfo.
     */
    public static Observable<CourseAllInfo> searchStudentLessonList(String location, int level, int classType) {
        CourseAllResp req = new CourseAllResp();
        req.location = location;
        req.level = level;
        req.classType = classType;
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .searchStudentLessonList(req)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * getServerState and getServerBuyInfo take no arguments and emit ServiceState and
     * ServiceBuyInfo respectively.
     */
    public static Observable<ServiceState> getServerState() {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .getServerState()
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    public static Observable<ServiceBuyInfo> getServerBuyInfo() {
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .getServerBuyInfo()
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * productId is sent as serverId, together with the type string, in a ServerPayReq.
     */
    public static Observable<WeixinPayReq> doServerPay(String type, int productId) {
        ServerPayReq serverPayReq = new ServerPayReq();
        serverPayReq.serverId = productId;
        serverPayReq.type = type;
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .doServerPay(serverPayReq)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * The request object is a PayResultResp holding only payBizOrderNum, and the emitted payload
     * type is PayResultReq.
     */
    public static Observable<PayResultReq> payResultQuery(String orderNum) {
        PayResultResp resp = new PayResultResp();
        resp.payBizOrderNum = orderNum;
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .payResultQuery(resp)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * The given URL becomes sourceUri. The emitted MediaConvertResp is the server's reply to
     * creating the task.
     */
    public static Observable<MediaConvertResp> createMediaConvertTask(String ossUrl) {
        MediaConvertReq req = new MediaConvertReq();
        req.sourceUri = ossUrl;
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .createMediaConvertTask(req)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }

    /**
     * Takes a task id as a string. createMediaConvertTask is the method here that starts such a
     * task.
     */
    public static Observable<MediaConvertResultResp> getMediaTaskWithOptions(String taskId) {
        MediaConvertResultReq req = new MediaConvertResultReq();
        req.taskId = taskId;
        return RetrofitUtil.getInstance().build().create(BusizService.class)
                .getMediaTaskWithOptions(req)
                .compose(RetrofitUtil.applySchedulers())
                .map(new RespParseYY<>());
    }
}

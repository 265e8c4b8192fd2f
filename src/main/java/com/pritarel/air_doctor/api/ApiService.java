package com.pritarel.air_doctor.api;

import com.google.gson.JsonObject;
import com.pritarel.air_doctor.bean.AccountUserInfoBean;
import com.pritarel.air_doctor.bean.DailyForcaseBean;
import com.pritarel.air_doctor.bean.PhoneAreaBean;
import com.pritarel.air_doctor.bean.UserInfo;
import com.pritarel.base.base.QueryAppCertificateBean;
import com.pritarel.base.net.DataResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 服务器接口（相对于 AppConstants.apiBaseUrl）
 * <p>
 * Every answer is the envelope {retCode, result}; ApiInterceptor turns a non-zero retCode into a
 * NetworkException. Account values (name, pwd, mobile, email) are sent DES-encrypted by the
 * callers.
 * </p>
 */
public interface ApiService {

    // ---------------------------------- 账号 ----------------------------------

    /** 登录：name, pwd, accountType ("101" 手机 / "102" 邮箱) */
    @FormUrlEncoded
    @POST("account/login")
    Observable<DataResponse<UserInfo.ResultBean>> login(@FieldMap Map<String, Object> params);

    /** 手机号注册：countryCode, mobile, pwd, mobileVerifyCode */
    @FormUrlEncoded
    @POST("account/registerByMobile")
    Observable<DataResponse<UserInfo.ResultBean>> registerByMobile(@FieldMap Map<String, Object> params);

    /** 邮箱注册：email, pwd, emailVerifyCode */
    @FormUrlEncoded
    @POST("account/registerByEmail")
    Observable<DataResponse<UserInfo.ResultBean>> registerByEmail(@FieldMap Map<String, Object> params);

    /** 通过手机号找回密码：countryCode, mobile, pwd, mobileVerifyCode */
    @FormUrlEncoded
    @POST("account/resetPasswordByMobile")
    Observable<DataResponse<UserInfo.ResultBean>> resetPasswordByMobile(@FieldMap Map<String, Object> params);

    /** 通过邮箱找回密码：email, pwd, emailVerifyCode */
    @FormUrlEncoded
    @POST("account/resetPasswordByEmail")
    Observable<DataResponse<UserInfo.ResultBean>> recoveryPassword(@FieldMap Map<String, Object> params);

    /** 修改密码（旧密码、新密码均已加密），结果带新的 tk */
    @FormUrlEncoded
    @POST("account/updatePassword")
    Observable<DataResponse<UserInfo.ResultBean>> updatePassword(@Field("oldPwd") String oldPwd, @Field("newPwd") String newPwd);

    /** 查询账号是否已注册，结果 {status}："0" 已注册 */
    @FormUrlEncoded
    @POST("account/queryStatus")
    Observable<DataResponse<JsonObject>> queryAccountStatus(@Field("account") String account, @Field("accountType") String accountType);

    /** 绑定/更换手机号或邮箱：accountType, pwd, countryCode+mobile+mobileVerifyCode 或 email+emailVerifyCode；结果 {tk} */
    @FormUrlEncoded
    @POST("account/updateBinding")
    Observable<DataResponse<JsonObject>> updateAccountBinding(@FieldMap Map<String, Object> params);

    /** 查询当前账号绑定的手机号和邮箱（加密） */
    @GET("account/userInfo")
    Observable<DataResponse<AccountUserInfoBean>> getAccountUserInfo();

    /** 注销当前账号 */
    @POST("account/cancel")
    Observable<DataResponse> cancelAccount();

    /** 退出登录 */
    @POST("account/logout")
    Observable<DataResponse> logout();

    // ---------------------------------- 验证码 ----------------------------------

    /** 发送手机验证码：countryCode（可无）, mobile, scene, language, mode, timestamp, signature */
    @FormUrlEncoded
    @POST("sms/sendMobileCode")
    Observable<DataResponse> sendMobileVerificationCode(@FieldMap Map<String, Object> params);

    /** 发送邮箱验证码：email（已加密）, scene (1001 注册 / 1002 找回密码 / 1003 绑定), language */
    @FormUrlEncoded
    @POST("sms/sendEmailCode")
    Observable<DataResponse> sendEmailVerificationCode(@Field("email") String email, @Field("scene") String scene, @Field("language") String language);

    // ---------------------------------- 应用 ----------------------------------

    /** 查询国家/地区电话区号（启动时也用作证书检查） */
    @GET("app/countryCode")
    Observable<DataResponse<PhoneAreaBean>> getPhoneArea();

    /** 查询服务器证书（text 为加密后的证书内容） */
    @GET("app/certificate")
    Observable<DataResponse<QueryAppCertificateBean>> queryAppCertificate();

    /** 意见反馈：time 为时区偏移如 "+0800"，language，content 为反馈内容 */
    @FormUrlEncoded
    @POST("app/feedback")
    Observable<DataResponse> submitFeedback(@Field("time") String time, @Field("language") String language, @Field("content") String content);

    // ---------------------------------- 设备 ----------------------------------

    /** 查询服务器保存的设备名称，结果 {deviceName} */
    @GET("device/name")
    Observable<DataResponse<JsonObject>> queryDeviceName();

    /** 修改服务器保存的设备名称 */
    @FormUrlEncoded
    @POST("device/updateName")
    Observable<DataResponse> updateDeviceName(@Field("deviceName") String deviceName);

    // ---------------------------------- 记录 ----------------------------------

    /** 上传 PM2.5 记录：records 为 PMRecordBean 的 JSON 数组（每次最多10条） */
    @FormUrlEncoded
    @POST("record/upload")
    Observable<DataResponse> uploadPmRecords(@Field("records") String records);

    /** 查询最后一条记录的时间，结果 {time: "yyyy-MM-dd HH:mm:ss"} */
    @FormUrlEncoded
    @POST("record/latest")
    Observable<DataResponse<JsonObject>> fetchLatestRecord(@Field("dataType") String dataType, @Field("timeZone") String timeZone);

    /** 查询某天的分钟记录（type "1"，time 为 "" 即今天），结果 {recordsList: [{time: "yyyy-MM-dd HH:mm", value}]} */
    @FormUrlEncoded
    @POST("record/query")
    Observable<DataResponse<JsonObject>> queryPmRecords(@Field("type") String type, @Field("dataType") String dataType, @Field("timeZone") String timeZone, @Field("time") String time);

    /** 查询某月每天的平均值（type "4"，time 为 "yyyy-MM"），结果 {recordsList: [{time: "yyyy-MM-dd", value}]} */
    @FormUrlEncoded
    @POST("record/query")
    Observable<DataResponse<JsonObject>> getRecordsByMonth(@Field("type") String type, @Field("dataType") String dataType, @Field("timeZone") String timeZone, @Field("time") String time);

    /** 查询某天每小时的平均值（type "5"，time 为 "yyyy-MM-dd"），结果 {recordsList: [{time: "yyyy-MM-dd HH", value}]} */
    @FormUrlEncoded
    @POST("record/query")
    Observable<DataResponse<JsonObject>> fetchDailyRecords(@Field("type") String type, @Field("dataType") String dataType, @Field("timeZone") String timeZone, @Field("time") String time);

    // ---------------------------------- 天气 ----------------------------------

    /** 查询7天天气预报：经度、纬度（各保留一位小数）、语言 */
    @FormUrlEncoded
    @POST("weather/dailyForecast")
    Observable<DataResponse<DailyForcaseBean>> queryDailyForecast(@Field("longitude") String longitude, @Field("latitude") String latitude, @Field("language") String language);
}

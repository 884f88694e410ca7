/*
 * Declares the Retrofit endpoints the app calls. Every method is asynchronous: it returns void and
 * delivers its result to the trailing Callback. Most methods send one string named data, as a form
 * field for POST and as a query parameter for GET, and receive the raw response as a String.
 * updatedProfileEncrypt and getregex instead take a query map. updateregex, messagesyc and
 * regexfailedattempt send separately named fields and get converted response objects. Each path
 * starts with a slash and is resolved against the endpoint the RestAdapter is built with.
 */
package rallator.talktime.balance.phone.dialer.home.apiglobalvariables;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.QueryMap;

import rallator.talktime.balance.phone.dialer.home.paracable.HippoRegexFailedParacable;
import rallator.talktime.balance.phone.dialer.home.paracable.HippoRegistrationParacable;
import rallator.talktime.balance.phone.dialer.home.paracable.HippoUssdCodeParacable;

public interface HttpApi {

    @FormUrlEncoded
    @POST("/ussd/regexp-missing/add/multi")
    void regexfailedattemptencrypt(@Field("data") String data, Callback<String> callback);

    /**
     * On GET, the data value is URL-encoded into the query string as ?data=... instead of going in
     * a request body.
     */
    @GET("/user/getReferralCode/")
    void getReferralCodeEncript(@Query("data") String data, Callback<String> callback);

    @FormUrlEncoded
    @POST("/user/registerFailedAttempts")
    void registeredfailedencrypt(@Field("data") String data, Callback<String> callback);

    @GET("/user/getWalletHistory/")
    void wallethistoryEncrypt(@Query("data") String data, Callback<String> callback);

    @FormUrlEncoded
    @POST("/user/insert/")
    void registrationEncrypt(@Field("data") String data, Callback<String> callback);

    @FormUrlEncoded
    @POST("/user/guestInsert/")
    void registrationEncryptSkipGuest(@Field("data") String data, Callback<String> callback);

    @FormUrlEncoded
    @POST("/ussd/regexp/get/sync")
    void updateDatabaseMissingRegexEncrypt(@Field("data") String data, Callback<String> callback);

    @FormUrlEncoded
    @POST("/user/verifyOTP/")
    void OTPVerficationEncrypted(@Field("data") String data, Callback<String> callback);

    @FormUrlEncoded
    @POST("/user/recharge/")
    void rechargeForuserEncrypt(@Field("data") String data, Callback<String> callback);

    @GET("/user/getRechargeHistory/")
    void rechargehistoryEncrpt(@Query("data") String data, Callback<String> callback);

    @FormUrlEncoded
    @POST("/user/update/")
    void getReportBlocked(@Field("data") String data, Callback<String> callback);

    @FormUrlEncoded
    @POST("/user/getAllBlockedPackages/")
    void getblockedpackageslistEncrypt(@Field("data") String data, Callback<String> callback);

    @GET("/user/oneTap")
    void onetapEncrypt(@Query("data") String data, Callback<String> callback);

    @FormUrlEncoded
    @POST("/user/reportRooted/")
    void getReport(@Field("data") String data, Callback<String> callback);

    @GET("/user/getUserProfile/")
    void updatedProfileEncrypt(@QueryMap Map<String, String> map, Callback<String> callback);

    @FormUrlEncoded
    @POST("/contest/campaigns/get")
    void contestcampaigh(@Field("data") String data, Callback<String> callback);

    @FormUrlEncoded
    @POST("/user/networkIssues/")
    void sendErrorReport(@Field("data") String data, Callback<String> callback);

    @GET("/contest/get")
    void contestdescription(@Query("data") String data, Callback<String> callback);

    @FormUrlEncoded
    @POST("/contest/updateInstallStatus/")
    void contestappreport(@Field("data") String data, Callback<String> callback);

    @FormUrlEncoded
    @POST("/user/endCall/")
    void endCallEncrypt(@Field("data") String data, Callback<String> callback);

    /**
     * Unlike the String callbacks, this one receives the body after the adapter's converter has
     * turned it into a HippoUssdCodeParacable.
     */
    @GET("/ussd/regexp/get")
    void getregex(@QueryMap Map<String, String> map, Callback<HippoUssdCodeParacable> callback);

    /**
     * All seven values are sent as form fields named by their annotations. Because each is a
     * String, numeric values such as callDuration and operatorId must be formatted by the caller.
     */
    @FormUrlEncoded
    @POST("/ussd/regexp-missing/add")
    void updateregex(@Field("token") String token, @Field("ussdType") String ussdType, @Field("ussdReplyMsg") String ussdReplyMsg, @Field("callStartTime") String callStartTime, @Field("callDuration") String callDuration, @Field("reason") String reason, @Field("operatorId") String operatorId, Callback<HippoRegistrationParacable> callback);

    /**
     * Posts five named form fields, and the response is converted to a HippoRegistrationParacable,
     * the same type updateregex receives.
     */
    @FormUrlEncoded
    @POST("/update-report/profiling/insert/")
    void messagesyc(@Field("email") String email, @Field("mobileNo") String mobileNo, @Field("source") String source, @Field("userId") String userId, @Field("result") String result, Callback<HippoRegistrationParacable> callback);

    /**
     * Shares its path with regexfailedattemptencrypt. That method posts a single data field and
     * gets a String, while this one posts token and objects and gets a HippoRegexFailedParacable.
     */
    @FormUrlEncoded
    @POST("/ussd/regexp-missing/add/multi")
    void regexfailedattempt(@Field("token") String token, @Field("objects") String objects, Callback<HippoRegexFailedParacable> callback);
}

/*
 * Retrofit service contract for posting HR form submissions and profile updates. Each method
 * builds a POST to a relative path resolved against whatever base URL the Retrofit instance is
 * given, and returns a Call<Fileuploadresponse> that sends nothing until it is executed or
 * enqueued. The caller builds the whole RequestBody, so the content type and any file parts are
 * fixed before the call is made. Most methods also take the session value for the Authorization
 * header, while the separation methods take only a body.
 */
package com.telteza.commonActivities.Interface;

import com.telteza.commonActivities.other.uploadFile.Fileuploadresponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ProfileApi {

    /**
     * Retrofit sends sessionId unchanged as the entire Authorization header value, so any scheme
     * prefix must already be part of the string.
     */
    @POST("api/AskHRAPI/SubmitCallLog")
    Call<Fileuploadresponse> UploadFile(@Header("Authorization") String sessionId, @Body RequestBody upload);

    /**
     * The SubmitSuggestion path here and the SubmiteSuggestion path used by UploadeSuggestionFile
     * are two separate endpoints.
     */
    @POST("api/AskHRAPI/SubmitSuggestion")
    Call<Fileuploadresponse> UploadSuggestionFile(@Header("Authorization") String sessionId, @Body RequestBody upload);

    @POST("api/AskHRAPI/SubmitiRefer")
    Call<Fileuploadresponse> UploadeIReferFile(@Header("Authorization") String sessionId, @Body RequestBody upload);

    @POST("api/AskHRAPI/SubmitIJP")
    Call<Fileuploadresponse> UploadeIJPFile(@Header("Authorization") String sessionId, @Body RequestBody upload);

    @POST("api/AskHRAPI/SubmiteSuggestion")
    Call<Fileuploadresponse> UploadeSuggestionFile(@Header("Authorization") String sessionId, @Body RequestBody upload);

    @POST("api/AskHRAPI/SubmitMarriageGiftRequest")
    Call<Fileuploadresponse> UploadeMarriageGiftFile(@Header("Authorization") String sessionId, @Body RequestBody upload);

    @POST("api/AskHRAPI/SubmitDropCV")
    Call<Fileuploadresponse> UploadeDropCVFile(@Header("Authorization") String sessionId, @Body RequestBody upload);

    @POST("api/AskHRAPI/SubmitQuery")
    Call<Fileuploadresponse> UploadQueryFile(@Header("Authorization") String sessionId, @Body RequestBody upload);

    /**
     * Unlike the AskHRAPI methods, no Authorization header is added, so any credentials must
     * travel inside the body.
     */
    @POST("api/DETSeparationAPI/SubmitSeparationRequest")
    Call<Fileuploadresponse> SubmitSeperationRequest(@Body RequestBody upload);

    @POST("api/DETSeparationAPI/UpdateSeparationRequest")
    Call<Fileuploadresponse> UpdateSeperationRequest(@Body RequestBody upload);

    @POST("api/AskHRAPI/updateProfileInfo")
    Call<Fileuploadresponse> UploadProfileFile(@Header("Authorization") String sessionId, @Body RequestBody upload);

    @POST("api/AskHRAPI/SubmitICard")
    Call<Fileuploadresponse> UploadICardFile(@Header("Authorization") String sessionId, @Body RequestBody upload);

    @POST("api/AskHRAPI/SubmitEmploymentLetter")
    Call<Fileuploadresponse> UploadEmployementLetterFile(@Header("Authorization") String sessionId, @Body RequestBody upload);

    @POST("api/AskHRAPI/SubmitEducationalQualification")
    Call<Fileuploadresponse> UploadEducationFile(@Header("Authorization") String sessionId, @Body RequestBody upload);

    @POST("api/AskHRAPI/SubmitBankAccountDetailstRequest")
    Call<Fileuploadresponse> UploadBankAccountDetailsFile(@Header("Authorization") String sessionId, @Body RequestBody upload);

    /**
     * This uses the same path as UploadEducationFile, so the server can tell the two requests
     * apart only by their bodies.
     */
    @POST("api/AskHRAPI/SubmitEducationalQualification")
    Call<Fileuploadresponse> UploadCertificationFile(@Header("Authorization") String sessionId, @Body RequestBody upload);

}

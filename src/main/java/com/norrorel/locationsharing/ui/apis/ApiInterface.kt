/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method maps to one HTTP method
 * and path, and sends the caller's token as given in the Authorization header where the method
 * takes one. Each returns a Call whose JSON reply Gson turns into the named model. Calling a
 * method sends nothing: the caller must execute or enqueue the returned Call, and a Call can run
 * only once. Most bodies are prebuilt RequestBody objects, so their JSON shape is set by the
 * caller, not here.
 */
package com.norrorel.locationsharing.ui.apis

import com.google.gson.JsonElement
import com.norrorel.locationsharing.ui.apis.models.BatteryModel
import com.norrorel.locationsharing.ui.apis.models.ChatGroupResponse
import com.norrorel.locationsharing.ui.apis.models.CircleCodeDeepLinkingResponse
import com.norrorel.locationsharing.ui.apis.models.CircleInfo
import com.norrorel.locationsharing.ui.apis.models.CircleMemberModel
import com.norrorel.locationsharing.ui.apis.models.CircleModel
import com.norrorel.locationsharing.ui.apis.models.CreateCircleData
import com.norrorel.locationsharing.ui.apis.models.EventsResponse
import com.norrorel.locationsharing.ui.apis.models.KidProfilePicUpdateResponse
import com.norrorel.locationsharing.ui.apis.models.KidProfileUpdateResponse
import com.norrorel.locationsharing.ui.apis.models.LocationHistoryModel
import com.norrorel.locationsharing.ui.apis.models.MembersLocationModel
import com.norrorel.locationsharing.ui.apis.models.Notification
import com.norrorel.locationsharing.ui.apis.models.OverSpeedModel
import com.norrorel.locationsharing.ui.apis.models.PlaceChangeModel
import com.norrorel.locationsharing.ui.apis.models.Places
import com.norrorel.locationsharing.ui.apis.models.ProfilePicResponse
import com.norrorel.locationsharing.ui.apis.models.ShortCodeCircleData
import com.norrorel.locationsharing.ui.apis.models.SignupModel
import com.norrorel.locationsharing.ui.apis.models.TrackingModel
import com.norrorel.locationsharing.ui.apis.models.WeatherResponse
import com.norrorel.locationsharing.ui.apis.models.validateSubscriptionResponse
import com.norrorel.locationsharing.ui.circles.roster.CircleMemberResponse
import com.norrorel.locationsharing.ui.events.EventsEnterExitResponse
import com.norrorel.locationsharing.ui.kids.KidResponse
import com.norrorel.locationsharing.ui.kids.ParentResponse
import com.norrorel.locationsharing.ui.logout.LogoutResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every path starts with a slash, so Retrofit resolves it from the root of the base URL's host and
 * drops any path part of the base URL.
 */
interface ApiInterface {

    /**
     * Posts to the same endpoint as googleSignup but reads the reply as MainRespo (user, token,
     * exp); neither call sends an Authorization header.
     */
    @POST("/api/v1/social-network-signup/google")
    fun loginAccountKit(@Body body: RequestBody): Call<MainRespo>

    /**
     * Same request as loginAccountKit, parsed into SignupModel instead, so the two differ only in
     * which model the shared reply fills.
     */
    @POST("/api/v1/social-network-signup/google")
    fun googleSignup(@Body body: RequestBody): Call<SignupModel>

    /**
     * The reply stays an untyped Gson JsonElement, so callers must read any fields by key
     * themselves.
     */
    @PUT("/api/v1/user/firebase-token")
    fun updateToken(@Header("Authorization") token: String,
                    @Body body: RequestBody?): Call<JsonElement>

    /**
     * Retrofit URL-encodes circleCode into the {circle-code} path segment.
     */
    @GET("/api/v1/urlshortener/circle/{circle-code}")
    fun circleDeeplinking(@Header("Authorization") token: String,
                          @Path("circle-code") circleCode: String): Call<CircleCodeDeepLinkingResponse>


    /**
     * A POST with a caller-built body, unlike getKidsList, which is a plain GET sending only the
     * token.
     */
    @POST("/api/v1/kid/parent-list")
    fun getParentList(@Header("Authorization") token: String,
                    @Body body: RequestBody?): Call<ParentResponse>

    @GET("/api/v1/kid/kids-list")
    fun getKidsList(@Header("Authorization") token: String): Call<KidResponse>

    @GET("/api/v1/circles/")
    fun getCircles(@Header("Authorization") token: String): Call<CircleModel>

    @GET("/api/v1/circles/circle-roster")
    fun getCircleMember(@Header("Authorization") token: String): Call<CircleMemberResponse>

    @GET("/api/v1/circle-places/all-circles")
    fun getAllPlaces(@Header("Authorization") token: String): Call<Places>

    /**
     * Returns MembersLocationModel; fetchLocation below hits the live-tracking path and returns
     * TrackingModel instead.
     */
    @POST("/api/v1/user-location/circle-members")
    fun circleMembersLocation(@Header("Authorization") token: String,
                              @Body body: RequestBody?): Call<MembersLocationModel>

    @POST("/api/v1/circles/members")
    fun circleMembers(@Header("Authorization") token: String,
                      @Body body: RequestBody?): Call<CircleInfo>

    @POST("/api/v1/user-location/live-tracking")
    fun fetchLocation(@Header("Authorization") token: String,
                        @Body body: RequestBody?): Call<TrackingModel>

    /**
     * getAllPlaces (GET, no body) and this POST both parse into Places, so one model serves both
     * replies.
     */
    @POST("/api/v1/circle-places/places")
    fun getPlaces(@Header("Authorization") token: String,
                  @Body body: RequestBody?): Call<Places>

    /**
     * createPlace and createCircle share CreateCircleData as their reply model.
     */
    @POST("/api/v1/circle-places/create")
    fun createPlace(@Header("Authorization") token: String,
                  @Body body: RequestBody?): Call<CreateCircleData>

    /**
     * Like most writes here, the reply is read as StatusSuccess, whose only field is status.
     */
    @POST("/api/v1/circle-places/delete")
    fun deletePlace(@Header("Authorization") token: String,
                    @Body body: RequestBody?): Call<StatusSuccess>

    @POST("/api/v1/circles/new-circle")
    fun createCircle(@Header("Authorization") token: String,
                     @Body body: RequestBody?): Call<CreateCircleData>

    /**
     * Deletions here are POSTs with the target in the body; only deleteAccount uses the HTTP
     * DELETE method.
     */
    @POST("/api/v1/circles/delete-circle")
    fun deleteCircle(@Header("Authorization") token: String,
                     @Body body: RequestBody?): Call<StatusSuccess>

    @POST("/api/v1/circles/leave-circle")
    fun leaveCircle(@Header("Authorization") token: String,
                    @Body body: RequestBody?): Call<StatusSuccess>


    /**
     * Sits under the kid path but returns ShortCodeCircleData.
     */
    @POST("/api/v1/kid/circle-short-code")
    fun getCircleShortCode(@Header("Authorization") token: String,
                           @Body body: RequestBody?): Call<ShortCodeCircleData>

    @POST("/api/v1/circle-places/audit")
    fun getLastPlaceChange(@Header("Authorization") token: String,
                           @Body body: RequestBody?): Call<PlaceChangeModel>

    /**
     * The only endpoint on the v2 path; its reply parses into CircleMemberModel.
     */
    @POST("/api/v2/circles/pending-requests")
    fun pendingRequests(@Header("Authorization") token: String,
                           @Body body: RequestBody?): Call<CircleMemberModel>

    /**
     * requestJoinCircle, approveRequests, removeMember and blockMember all POST a caller-built
     * body and differ only in path.
     */
    @POST("/api/v1/circles/member-join")
    fun requestJoinCircle(@Header("Authorization") token: String,
                          @Body body: RequestBody?): Call<StatusSuccess>

    @POST("/api/v1/circles/approve-member")
    fun approveRequests(@Header("Authorization") token: String,
                           @Body body: RequestBody?): Call<StatusSuccess>

    @POST("/api/v1/circles/remove-member")
    fun removeMember(@Header("Authorization") token: String,
                        @Body body: RequestBody?): Call<StatusSuccess>

    @POST("/api/v1/circles/block-member")
    fun blockMember(@Header("Authorization") token: String,
                        @Body body: RequestBody?): Call<StatusSuccess>

    /**
     * Alert and show-on-map preferences are separate PUT endpoints, so changing both takes two
     * calls.
     */
    @PUT("/api/v1/circle-places/update-alert-pref")
    fun updateAlerts(@Header("Authorization") token: String,
                        @Body body: RequestBody?): Call<StatusSuccess>

    @PUT("/api/v1/circle-places/update-showmap-pref")
    fun updateShowOnMap(@Header("Authorization") token: String,
                        @Body body: RequestBody?): Call<StatusSuccess>

    @GET("/api/v1/notification/logs")
    fun getnotification(@Header("Authorization") token: String): Call<Notification>

    @GET("/api/v1/parent/chat-groups")
    fun getChatGroup(@Header("Authorization") token: String): Call<ChatGroupResponse>

    @PUT("/api/v1/circles/rename-circle")
    fun renameCircle(@Header("Authorization") token: String,
                    @Body body: RequestBody?): Call<StatusSuccess>

    /**
     * Disable and enable are distinct PUT paths rather than one endpoint with a flag; each still
     * takes a body.
     */
    @PUT("/api/v1/user-location/share/disable")
    fun disableLocationShare(@Header("Authorization") token: String,
                       @Body body: RequestBody?): Call<StatusSuccess>

    @PUT("/api/v1/user-location/share/enable")
    fun enableLocationShare(@Header("Authorization") token: String,
                             @Body body: RequestBody?): Call<StatusSuccess>

    @POST("/api/v1/notification/overspeedalert")
    fun overSpeedAlerts(@Header("Authorization") token: String,
                    @Body body: RequestBody?): Call<StatusSuccess>

    /**
     * Despite the name, this reads battery-notifier members into BatteryModel;
     * getAllUserFromAllCircles below reads over-speed-alert members into OverSpeedModel.
     */
    @POST("/api/v1/battery-notifier/members")
    fun getAllUserFromAllCircles2(@Header("Authorization") token: String,
                                     @Body body: RequestBody?): Call<BatteryModel>

    @POST("/api/v1/over-speed-alert/circle-members")
    fun getAllUserFromAllCircles(@Header("Authorization") token: String,
                                 @Body body: RequestBody?): Call<OverSpeedModel>

    /**
     * updateBatteryValue and updateOverSpeedAlert PUT to per-user paths, while updateBatteryAlert
     * and overSpeedAlerts POST to notification paths.
     */
    @PUT("/api/v1/battery-notifier/user")
    fun updateBatteryValue(@Header("Authorization") token: String,
                                 @Body body: RequestBody?): Call<StatusSuccess>

    @PUT("/api/v1/over-speed-alert/user")
    fun updateOverSpeedAlert(@Header("Authorization") token: String,
                           @Body body: RequestBody?): Call<StatusSuccess>

    @POST("/api/v1/notification/battery-nofifier")
    fun updateBatteryAlert(@Header("Authorization") token: String,
                           @Body body: RequestBody?): Call<StatusSuccess>

    @POST("/api/v1/notification/delete")
    fun clearNotifications(@Header("Authorization") token: String,
                           @Body body: RequestBody?): Call<StatusSuccess>

    @PUT("/api/v1/user/profile-edit")
    fun editProfile(@Header("Authorization") token: String,
                    @Body body: RequestBody?): Call<StatusSuccess>

    @Multipart
    @PUT("/api/v1/user/profile-image")
    fun ProfilePicUpdate(
        @Header("Authorization") token: String,
        @Part profile_pic: MultipartBody.Part?): Call<ProfilePicResponse>

    @POST("/api/v1/user-location/location-history")
    fun fetchLocationHistory(@Header("Authorization") token: String,
                    @Body body: RequestBody?): Call<LocationHistoryModel>

    @PUT("/api/v1/kid/kid-profile")
    fun kidProfileUpdate(@Header("Authorization") token: String,
                         @Body body: RequestBody?): Call<KidProfileUpdateResponse>

    /**
     * Besides the photo part, the username RequestBody is sent as a form part named username.
     */
    @Multipart
    @PUT("/api/v1/kid/kid-photo")
    fun kidProfilePicUpdate(
        @Header("Authorization") token: String,
        @Part profile_pic: MultipartBody.Part?,
        @Part("username") username: RequestBody?): Call<KidProfilePicUpdateResponse>

    /**
     * geofenceAlert posts under the notification path and geofenceEvents under the geofence path;
     * both read only a status.
     */
    @POST("/api/v1/notification/geofence")
    fun geofenceAlert(@Header("Authorization") token: String,
                 @Body body: RequestBody?): Call<StatusSuccess>

    @POST("/api/v1/geofence/notification")
    fun geofenceEvents(@Header("Authorization") token: String,
                 @Body body: RequestBody?): Call<StatusSuccess>

    @POST("/api/v1/notification/chat-nofifier")
    fun chatNotifications(@Header("Authorization") token: String,
                      @Body body: RequestBody?): Call<StatusSuccess>

    /**
     * Sends no Authorization header; lat, lon, appid, units and exclude are added as query
     * parameters after the path. The path resolves against the same base URL as the rest of this
     * interface.
     */
    @GET("/data/2.5/onecall?")
    fun getCurrentWeather(
        @Query("lat") lat:Double,
        @Query("lon") lng: Double,
        @Query("appid") app_id: String,
        @Query("units") units: String,
        @Query("exclude") exclude: String
    ): Call<WeatherResponse>

    @GET("/api/v1/user/logout")
    fun userLogout(@Header("Authorization") token: String): Call<LogoutResponse>

    /**
     * The only HTTP DELETE call; it sends no body, only the token header.
     */
    @DELETE("/api/v1/user/delete-account")
    fun deleteAccount(@Header("Authorization") token: String): Call<StatusSuccess>

    /**
     * getEvents and getEventsEnterExit use different geofence paths and reply models,
     * EventsResponse and EventsEnterExitResponse.
     */
    @POST("/api/v1/geofence/user")
    fun getEvents(@Header("Authorization") token: String,
                                  @Body body: RequestBody?): Call<EventsResponse>

    @POST("/api/v1/geofence/user-places/enter-exit")
    fun getEventsEnterExit(@Header("Authorization") token: String,
                  @Body body: RequestBody?): Call<EventsEnterExitResponse>

    @POST("/api/v1/subscriptions/validate-subscription")
    fun validateSubscription(@Header("Authorization") token: String,
                    @Body body: RequestBody?): Call<validateSubscriptionResponse>

    /**
     * Named updateLocation, but it PUTs to validate-device-id and reads only a status.
     */
    @PUT("/api/v1/user-location/validate-device-id")
    fun updateLocation(@Header("Authorization") token: String,
                                     @Body body: RequestBody?): Call<StatusSuccess>
}

/*
 * Declares the REST calls the app makes, in the form Retrofit turns into an implementation at run
 * time. Each method's annotations give the HTTP verb, the relative URL with {name} placeholders
 * filled from @Path arguments, and the headers; the return type names the model the response body
 * is converted into. Calling a method only builds a Call: nothing is sent until execute or enqueue
 * runs it, and each Call runs once. Every method except doPostLogIn, getData and postData sends
 * the session as token and refreshtoken headers, which the caller supplies each time because the
 * interface holds no state.
 */
package com.telvidor.aqu.utils;

import com.telvidor.aqu.models.CultureCategory.CultureCategory;
import com.telvidor.aqu.models.DashboardPondCountModel.PondCountDatum;
import com.telvidor.aqu.models.DeviceDetailsModel.DeviceData;
import com.telvidor.aqu.models.FarmSiteBasedOnPondDetailsModel.FarmSiteData;
import com.telvidor.aqu.models.FarmSiteDetailsModel.FarmSiteDatum;
import com.telvidor.aqu.models.FarmSummaryFeedLogModel.FeedLogData;
import com.telvidor.aqu.models.LogInModel.LoginBusinessModel.BusinessData;
import com.telvidor.aqu.models.LogInModel.LoginCredentials.LogIn;
import com.telvidor.aqu.models.LogInModel.LoginLocationModel.LocationDatum;
import com.telvidor.aqu.models.LogInModel.LoginPersonDetailsModel.LoginPersonData;
import com.telvidor.aqu.models.PersonsFarmModel.PersonFarmDatum;
import com.telvidor.aqu.models.ProviderTechModels.FarmsListCountModel.FarmsListDetails;
import com.telvidor.aqu.models.SearchPondModel.SearchPondDatum;
import com.telvidor.aqu.models.SectionDetailsmodel.SectionData;
import com.telvidor.aqu.models.SoilDataFromCultIdModle.SoilData;
import com.telvidor.aqu.models.VillageNamesModelFarmDash.VillagesResponse;
import com.telvidor.aqu.models.WaterDataFromCultIdModel.WaterData;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface APIInterface {

    /**
     * Fixed Accept and Content-Type headers go with the login body. appID is sent as the
     * pushnotificationkey header, and device_id is sent in place of the User-Agent header, so the
     * server sees the device ID there instead of the HTTP client's default.
     */
    @Headers({"Accept: */*", "Content-Type: application/json"})
    @POST("/api/session/login")
    Call<LogIn> doPostLogIn(@Body RequestBody credentials, @Header("pushnotificationkey") String appID, @Header("User-Agent") String device_id);

    /**
     * A URL that starts with a slash resolves against the host of the Retrofit base URL and
     * replaces any path the base URL has; the same holds for every fixed endpoint here.
     */
    @GET("/api/tradingcommunity/persons/id/{personId}")
    Call<LoginPersonData> doGetLoginPersonDetails(@Path("personId") String personID,
                                                  @Header("token") String token,
                                                  @Header("refreshtoken") String refreshToken);

    @GET("/api/tradingcommunity/businessentity/id/{businessId}")
    Call<BusinessData> doGetLoginBusinessDetails(@Path("businessId") String businessID,
                                                 @Header("token") String token,
                                                 @Header("refreshtoken") String refreshToken);

    /**
     * Uses the same path as doGetVillageNames further down. The two differ only in the model the
     * JSON array is read into: LocationDatum here and VillagesResponse there.
     */
    @GET("/api/tradingcommunity/farmsite/businessID/{businessId}")
    Call<List<LocationDatum>> doGetLoginLocationDetails(@Path("businessId") String businessID,
                                                        @Header("token") String token,
                                                        @Header("refreshtoken") String refreshToken);


    @GET("/api/aqu/pondsection/ponds/farmSiteId/{farmSiteId}")
    Call<List<FarmSiteDatum>> doGetFarmSiteDetails(@Path("farmSiteId") String farmSiteId,
                                                   @Header("token") String token,
                                                   @Header("refreshtoken") String refreshToken);

    @GET("/api/aqu/pondsection/id/{sectionId}")
    Call<SectionData> doGetSectionDetails(@Path("sectionId") String sectionID,
                                          @Header("token") String token,
                                          @Header("refreshtoken") String refreshToken);

    @GET("/api/tradingcommunity/farmsite/id/{farmSiteId}")
    Call<FarmSiteData> doGetFarmSiteBasedonPondDetails(@Path("farmSiteId") String farmSiteId,
                                                       @Header("token") String token,
                                                       @Header("refreshtoken") String refreshToken);

    @GET("/api/tradingcommunity/farmsite/feedProviderID/{bussinessId}/businessDetails")
    Call<List<FarmsListDetails>> doGetListofFarmsProvider(@Path("bussinessId") String businessId,
                                                          @Header("token") String token,
                                                          @Header("refreshtoken") String refreshToken);

    /**
     * Path values are URL-encoded before insertion, so a pond name with spaces or slashes becomes
     * a single escaped segment. The int isBH turns into its decimal digits.
     */
    @GET("/api/aqu/customerpond/ponds/farmSiteId/{farmSiteId}/name/{name}/isBH/{isBH}")
    Call<List<SearchPondDatum>> doGetListofFarmsitesProvider(@Path("farmSiteId") String farmSiteId, @Path("name") String name, @Path("isBH") int isBH,
                                                             @Header("token") String token, @Header("refreshtoken") String refreshToken);

    @GET("/api/aqu/customerpond/ponds/businessID/{businessId}/name/{pondName}/isBH/{isBH}")
    Call<List<SearchPondDatum>> doGetSearchPonds(@Path("businessId") String businessId, @Path("pondName") String pondName, @Path("isBH") int isBH, @Header("token") String token,
                                                 @Header("refreshtoken") String refreshToken);

    /**
     * isBH is a boolean here, so its segment reads true or false, while the businessID and barcode
     * searches send a number from an int.
     */
    @GET("/api/aqu/customerpond/ponds/providerID/{businessId}/name/{pondName}/isBH/{isBH}")
    Call<List<SearchPondDatum>> doGetProviderSearchPonds(@Path("businessId") String businessId, @Path("pondName") String pondName, @Path("isBH") boolean isBH,
                                                         @Header("token") String token, @Header("refreshtoken") String refreshToken);

    /**
     * Runs the same search as doGetSearchPonds, but with no isBH segment at the end of the URL.
     */
    @GET("/api/aqu/customerpond/ponds/businessID/{businessId}/name/{pondName}")
    Call<List<SearchPondDatum>> doGetSearchPondsold(@Path("businessId") String businessId, @Path("pondName") String pondName,
                                                    @Header("token") String token, @Header("refreshtoken") String refreshToken);

    /**
     * The int pondId fills the path as decimal digits, and the result is read as a list of
     * SearchPondDatum like the search calls.
     */
    @GET("/api/aqu/pondCulture/pondId/{pondId}")
    Call<List<SearchPondDatum>> doGetFarmTechPondCulture(@Path("pondId") int pondId, @Header("token") String token,
                                                         @Header("refreshtoken") String refreshToken);

    @GET("/api/aqu/pondsection/farmTechPonds/personID/{personId}")
    Call<List<SearchPondDatum>> doGetFarmTechPonds(@Path("personId") String personId, @Header("token") String token,
                                                   @Header("refreshtoken") String refreshToken);

    /**
     * Looks up ponds by a barcode string within one business, with isBH as the last segment. The
     * barcode is escaped like any other path value.
     */
    @GET("/api/aqu/customerpond/barcode/{barcode}/businessID/{bussinessId}/isBH/{isBH}")
    Call<List<SearchPondDatum>> doGetPondsFromBarcode(@Path("barcode") String barcode, @Path("bussinessId") String businessId,
                                                      @Path("isBH") int isBH, @Header("token") String token, @Header("refreshtoken") String refreshToken);

    /**
     * Runs the barcode lookup with no isBH segment.
     */
    @GET("/api/aqu/customerpond/barcode/{barcode}/businessID/{businessId}")
    Call<List<SearchPondDatum>> doGetPondsFromBarcodeold(@Path("barcode") String barcode, @Path("businessId") String businessId, @Header("token") String token,
                                                         @Header("refreshtoken") String refreshToken);

    /**
     * Provider form of the barcode lookup. It has the same segments as doGetPondsFromBarcode but
     * under providerID, and takes an int isBH, unlike doGetProviderSearchPonds.
     */
    @GET("/api/aqu/customerpond/barcode/{barcode}/providerID/{bussinessId}/isBH/{isBH}")
    Call<List<SearchPondDatum>> doGetProviderPondsFromBarcode(@Path("barcode") String barcode, @Path("bussinessId") String businessId,
                                                              @Path("isBH") int isBH, @Header("token") String token, @Header("refreshtoken") String refreshToken);


    @GET("/api/aqu/customerpond/barcode/{barcode}/providerID/{bussinessId}")
    Call<List<SearchPondDatum>> doGetProviderPondsFromBarcodeold(@Path("barcode") String barcode, @Path("bussinessId") String businessId, @Header("token") String token,
                                                                 @Header("refreshtoken") String refreshToken);


    /**
     * Returns the farm sites of a business as VillagesResponse records. An empty JSON array
     * converts to an empty list.
     */
    @GET("/api/tradingcommunity/farmsite/businessID/{bussinessId}")
    Call<List<VillagesResponse>> doGetVillageNames(@Path("bussinessId") String businessId, @Header("token") String token,
                                                   @Header("refreshtoken") String refreshToken);


    @GET("/api/tradingcommunity/persons/farmers/businessID/{businessID}")
    Call<List<PersonFarmDatum>> doGetPersonFarmDetails(@Path("businessID") String businessId, @Header("token") String token,
                                                       @Header("refreshtoken") String refreshToken);

    @GET("/api/aqu/watertype/id/{cultureId}")
    Call<WaterData> doGetWaterDetails(@Path("cultureId") String cultureId, @Header("token") String token,
                                      @Header("refreshtoken") String refreshToken);

    @GET("/api/aqu/culturecategory/id/{culturecategory}")
    Call<CultureCategory> doGetculturecategoryDetails(@Path("culturecategory") String culturecategory, @Header("token") String token,
                                                      @Header("refreshtoken") String refreshToken);

    @GET("/api/aqu/soiltype/id/{soiltype}")
    Call<SoilData> doGetSoilDetails(@Path("soiltype") String cultureId, @Header("token") String token,
                                    @Header("refreshtoken") String refreshToken);


    //FeedLog farm summary
    @FormUrlEncoded
    @POST("/api/blubay/feedlog/farmSummary/farmSite/")
    Call<FeedLogData> doPostFeedLogFarmSummary(@Field("farmSite") String farmSite, @Header("token") String token,
                                               @Header("refreshtoken") String refreshToken);


    //Dashboard pond count
    @Headers("Content-Type: application/json")
    @POST("/api/aqu/customerpond/pondsDetail/farmSiteId")
    Call<List<PondCountDatum>> doPostPondCountDashboard(@Body String farmSite, @Header("token") String token,
                                                        @Header("refreshtoken") String refreshToken);

    @GET("/api/aqu/customerdevice/businessID/{businessId}")
    Call<List<DeviceData>> getDeviceDetails(@Path("businessId") String businessId, @Header("token") String token,
                                               @Header("refreshtoken") String refreshToken);


    /**
     * Both the body and the result are JSONObject, so how they are written and read depends on the
     * converter the Retrofit instance is built with rather than on a model class.
     */
    @POST("/api/aqu/device/waterQualityTest")
    Call<JSONObject> getSensorData(@Body JSONObject object, @Header("token") String token,
                                   @Header("refreshtoken") String refreshToken);

    /**
     * The whole relative URL comes from the caller. encoded = true inserts it without escaping
     * slashes, so the value can span several path segments. No token headers are added, and the
     * raw ResponseBody must be read and closed by the caller.
     */
    @GET("{serviceUrl}")
    Call<ResponseBody> getData(@Path(value = "serviceUrl", encoded = true) String serviceUrl);

    /**
     * Posts a prebuilt RequestBody to a caller-given path, inserted the same way as in getData.
     * The result is again a raw ResponseBody for the caller to read and close.
     */
    @POST("{serviceUrl}")
    @Headers({"Accept: */*", "Content-Type: application/json; charset=utf-8"})
    Call<ResponseBody> postData(@Path(value = "serviceUrl", encoded = true) String serviceUrl, @Body RequestBody body);
}

/*
 * Holds the endpoint strings for the app's network calls, put together from a scheme, host, port
 * and path prefix. The host comes from the aqu.ip system property when it is set. Most URLs build
 * either on baseUrl (scheme, host, port and /api/aqu) or on the bare scheme, host and port for the
 * session, user, trading-community and push-notification services. Every field is static and
 * non-final. The derived ones are concatenated once during class initialization, in declaration
 * order, so each may only use fields declared above it.
 */
package com.telvidor.aqu.constants;

public class Constants {

    /*ip address url */
    public static String https = "https://";
    /**
     * System.getProperty returns the default when aqu.ip is unset; the value is a bare host with
     * no scheme or port, because those are joined on in the fields below.
     */
    public static String ip = System.getProperty("aqu.ip", "www.fishfarm-cloud.example");
    public static String port = "3012";
    public static String urlPath = "/api/aqu";
    public static boolean isLogging = true;
    /**
     * A fixed literal that does not follow ip or port, so overriding aqu.ip leaves it pointing at
     * the same host.
     */
    public static String formedStageUrl = "https://stage.fishfarm-cloud.example:3012";
    public static String baseUrl = https + ip + ":" + port + urlPath;
    /**
     * The same as baseUrl without urlPath, for endpoints that live outside /api/aqu.
     */
    public static String NewbaseUrl = https + ip + ":" + port;
    public static String loginUrl = https + ip + ":" + port + "/api/session/login";
    /**
     * Resolves to the /customer/ path that ApiClient uses as its Retrofit base, followed by
     * deviceDetails/; the trailing slash leaves room to append an identifier.
     */
    public static String getLoginDetailsUrl = baseUrl + "/customer/deviceDetails/";
    public static String resetPasswordUrl = https + ip + ":" + port + "/api/user/resetPassword";
    public static String allMobileFilterUrl = baseUrl + "/enduser/mobileNumber/";
    public static String userMobileFilterUrl = baseUrl + "/enduser/customerId/";
    public static String barcodeUrl = baseUrl + "/enduser/barcode/";
    public static String forgetPasswordUrl = https + ip + ":" + port + "/api/user/forgotpassword";
    public static String getAllCulturesUrl = baseUrl + "/culturecategory/";
    public static String addTankUrl = baseUrl + "/tank";
    /**
     * Identical to addTankUrl, just as addEndUserDeficiencyUrl equals addEndUserUrl, so choosing
     * between such pairs reaches the same URL.
     */
    public static String addTankDeficiencyUrl = baseUrl + "/tank";
    public static String addEndUserUrl = baseUrl + "/enduser/tank";
    public static String addEndUserDeficiencyUrl = baseUrl + "/enduser/tank";
    public static String getAllEnduserTanksUrl = baseUrl + "/customerpond/enduser/id/";
    public static String addressUpdateUrl = NewbaseUrl + "/api/tradingcommunity/persons/";
    /**
     * emailUpdateUrl and nameUpdateUrl repeat addressUpdateUrl exactly, so all three resolve to
     * one persons/ path.
     */
    public static String emailUpdateUrl = NewbaseUrl + "/api/tradingcommunity/persons/";
    public static String nameUpdateUrl = NewbaseUrl + "/api/tradingcommunity/persons/";
    public static String parametersRangesUrl = baseUrl + "/parameterranges/culture_category_id/";
    public static String postalUrl = baseUrl + "/address/pincode";
    public static String extraParametersUpdateUrl = baseUrl + "/reading/";
    public static String getpondRatio = baseUrl + "/pondCharacteristics/pondId/";
    public static String getWaterTypeUrl = baseUrl + "/watertype/";
    public static String getSoilTypeUrl = baseUrl + "/soiltype/";
    public static String getSpeciesTypeUrl = baseUrl + "/speciestype/cultureCategoryId/";
    public static String getSeedsTypeUrl = baseUrl + "/seedType";
    public static String getAllRelationsUrl = baseUrl + "/interestpartyrelation";
    public static String addPartyUrl = baseUrl + "/customerpondip";
    public static String getAllPondParties = baseUrl + "/customerpondip/pondId/";
    public static String removePondParty = baseUrl + "/customerpondip/";
    public static String editFarmer = baseUrl + "/enduser";
    public static String editPondDeficiency = baseUrl + "/tank";
    /**
     * getHistory and graphReadingsUrl below are the same string, baseUrl + "/readings/tank".
     */
    public static String getHistory = baseUrl + "/readings/tank";
    public static String barcodeBasedOnCustomer = baseUrl + "/customerpond/enduser/customerId";
    public static String farmersByName = baseUrl + "/enduser/name";
    public static String getGraphsData = baseUrl + "/readings/date";
    public static String getCustomerHistory = baseUrl + "/readings/person/history";
    public static String graphReadingsUrl = baseUrl + "/readings/tank";
    public static String serviceRequests = baseUrl + "/srtopics/";
    public static String serviceSubmit = baseUrl + "/servicerequest/";
    public static String servicesList = baseUrl + "/servicerequest/list/";
    public static String getSelectedDeficiencies = baseUrl + "/pondDeficiency/pondId/";
    public static String getAllDeficiencies = baseUrl + "/vitaminDeficiency/";
    public static String deviceShutdownOrReboot = baseUrl + "/device/";
    public static String logout = https + ip + ":" + port + "/api/session/logout";
    /**
     * Unlike the rest, this uses plain http and a separate host. It ends with the mobilenumber
     * query parameter left empty, so the number has to be appended to complete it.
     */
    public static String smsGatewayUrl = "http://api.smscountry.com/SMSCwebservice_bulk.aspx?User=SMS_USER_PLACEHOLDER&passwd=SMS_PASSWORD_PLACEHOLDER&mobilenumber=";
    /**
     * Port 82 is written into the literal and does not follow the port field.
     */
    public static String privacyPolicyUrl = "https://www.fishfarm-cloud.example:82/";
    public static String addFeedCalData = baseUrl + "/feedcalculator";
    public static String feedSchemeBySpeciesType = baseUrl + "/feedSchemeBySpeciesType/";
    public static String getBlindFeed = baseUrl + "/blindfeed/pondCulture/";
    public static String getPondTemp = baseUrl + "/climateparams/climateApi";
    public static String findFeedSchemeByTempSpecies = baseUrl + "/feedscheme/findFeedSchemeByTempSpecies";
    public static String getfeedCalculator = baseUrl + "/feedcalculator/pondCulture/";
    public static String ValidateBarCode = baseUrl + "/barcode/customerId";
    public static String addNewFarmer = baseUrl + "/endUser";
    public static String addGeoLocation = baseUrl + "/geoLocation/";
    public static String updateGeoLocation = baseUrl + "/geoLocation/";
    public static String addTank = baseUrl + "/customerpond/addTank";
    public static String updateTank = baseUrl + "/customerpond/";
    public static String addTankCulture = baseUrl + "/pondculture/";
    public static String updateTankCulture = baseUrl + "/pondculture/";
    public static String addTankDeficiencies = baseUrl + "/PondDeficiency";
    public static String getAllPondCultures = baseUrl + "/pondCulture/pondId/";
    public static String addBlindFeedData = baseUrl + "/blindFeedSettings/species/count";
    public static String sensorValues = baseUrl + "/device/waterQualityTest";
    /**
     * Built on ip with its own literal port 4001 and no urlPath, so it follows neither the port
     * field nor baseUrl.
     */
    public static String mlValues = https + ip + ":4001/aqu/ml/predictValues";
    /**
     * insertReadings, updateReadings and addReading all equal baseUrl + "/readings/".
     */
    public static String insertReadings = baseUrl + "/readings/";
    public static String updateReadings = baseUrl + "/readings/";
    public static String validateCalibration = baseUrl + "/device/calibration/validate";
    public static String calibration = baseUrl + "/device/calibration/calibrate";
    public static String getPondHistory = baseUrl + "/readings/pondcultureId/pondId/graph";
    public static String getPrepPondHistory = baseUrl + "/readings/pondId/graph";
    public static String getGraphReadings = baseUrl + "/readings/pondculture/graph";
    public static String addUserUrl = https + ip + ":" + port + "/api/user/user";
    public static String getMyInfo = https + ip + ":" + port + "/api/user/user/myInfo";
    /**
     * Only the /api prefix, so this is a base for longer paths rather than a complete endpoint.
     */
    public static String pondSearch = https + ip + ":" + port + "/api";
    public static String otpVerification = https + ip + ":" + port + "/api/user/otpVerification";
    public static String updatePassWord = https + ip + ":" + port + "/api/user/updatePassword";
    public static String getFarmSiteParamRanges = baseUrl + "/farmsiteparamranges/farmSiteId/";
    public static String updateFarmSiteParamRanges = baseUrl + "/farmsiteparamranges/update";
    public static String getReadingsById = baseUrl + "/readings/id/";
    public static String getPondCultureById = baseUrl + "/pondculture/id/";
    public static String updateCustomerDevice = baseUrl + "/customerdevice/";
    public static String getLatestCMDeviceReading = baseUrl + "/readings/deviceId/";
    public static String getLatestCMSDeviceQuickReading = baseUrl + "/readings/quickTest/deviceId/";
    public static String addReading = baseUrl + "/readings/";
    public static String getFarmerSites = https + ip + ":" + port + "/api/tradingcommunity/farmsite/businessID/";
    public static String getProviderSites = https + ip + ":" + port + "/api/tradingcommunity/farmsite/feedProviderID/";
    public static String getFarmSiteById = https + ip + ":" + port + "/api/tradingcommunity/farmsite/id/";
    /**
     * This line and the device, monitoring, edited-readings and addUpdateReadings fields spell out
     * "/api/aqu" instead of using baseUrl. They match baseUrl-based URLs only while urlPath stays
     * "/api/aqu".
     */
    public static String getDevicesList = https + ip + ":" + port + "/api/aqu/customerdevice/businessID/";
    /**
     * receiverId, activityName and date are literal path text in this string; nothing in this
     * class substitutes values for them.
     */
    public static String getNotifications = https + ip + ":" + port + "/api/pushnotification/notification/receiverId/activityName/date";
    public static String checkDeviceStattus = https + ip + ":" + port + "/api/aqu/device/device/status";
    public static String startCMProcess = https + ip + ":" + port + "/api/aqu/device/continous/monitoring";
    public static String stopCMProcess = https + ip + ":" + port + "/api/aqu/device/stop/continous/monitoring";
    public static String updateEditedTestResults = https + ip + ":" + port + "/api/aqu/editedreadings/update";
    public static String getUserDetails = https + ip + ":" + port + "/api/user/userName";
    public static String addOrUpdateReadings = https + ip + ":" + port + "/api/aqu/readings/addUpdateReadings";
}

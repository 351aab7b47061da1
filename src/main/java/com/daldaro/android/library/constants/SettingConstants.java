/*
 * Holds string constants used as keys into preferences and a config or settings file. The file's
 * own comments group them into preference names, image servers, live-stream URLs for phone and
 * tablet, menu identifiers, app IDs and taxonomy lists. Every field is a public static final
 * String set from a literal, so each is a compile-time constant that the Java compiler copies into
 * any class that reads it. Changing a value therefore means rebuilding those classes as well.
 */
package com.daldaro.android.library.constants;

/**
 * Declares only static fields, so nothing here needs an instance.
 */
public class SettingConstants {
	//preferences related
	public static final String SETING_ENABLE_WELVARA = "EnableWelvara";
	
	public static final String SETTINGS_INTENT_VALUE = "SETTINGS_INTENT_VALUE";
	public static final String SETTINGS_SHOW_PASSWORD_VALUE = "SETTINGS_PASSWORD_PLACEHOLDER";
	
	public static final String USER_DEBUG_SHOW_PASSWORD_VALUE = "DEBUG_PASSWORD_PLACEHOLDER";
	
	//config and setting file related
	public static final String SETTING_PRODUCTS_HOST_URL = "dyn-images.example";
	/**
	 * The four image-server keys differ only in their two-digit suffix, so another server would
	 * follow the same naming pattern.
	 */
	public static final String SETTING_IMAGE_SERVER_01_KEY_VALUE = "ImageServer01";
	public static final String SETTING_IMAGE_SERVER_02_KEY_VALUE = "ImageServer02";
	public static final String SETTING_IMAGE_SERVER_03_KEY_VALUE = "ImageServer03";
	public static final String SETTING_IMAGE_SERVER_04_KEY_VALUE = "ImageServer04";

	/**
	 * The main stream has separate HD and SD RTSP keys plus a flash-name key, while the HSN_2
	 * variants below have only the HD and SD keys, with a 2 added inside the value.
	 */
	public static final String SETTING_HSN_LIVE_RTSP_HD_URL_KEY_VALUE = "AndroidHSNLiveRTSPHDUrlKey";
	public static final String SETTING_HSN_LIVE_RTSP_SD_URL_KEY_VALUE = "AndroidHSNLiveRTSPSDUrlKey";
	public static final String SETTING_HSN_LIVE_FLASH_NAME_KEY_VALUE = "AndroidHSNLiveFlashNameKey";

	//HSN2
	public static final String SETTING_HSN_2_LIVE_RTSP_HD_URL_KEY_VALUE = "AndroidHSN2LiveRTSPHDUrlKey";
	public static final String SETTING_HSN_2_LIVE_RTSP_SD_URL_KEY_VALUE = "AndroidHSN2LiveRTSPSDUrlKey";

	/**
	 * The watch, arcade and help menus each have a phone and a tablet key, while shop has only a
	 * phone key and departments and promotions have only tablet keys.
	 */
	public static final String SETTING_TABLET_WATCH_KEY_VALUE = "AndroidTabletWatchMenu";
	public static final String SETTING_PHONE_WATCH_KEY_VALUE = "AndroidPhoneWatchMenu";
	public static final String SETTING_PHONE_ARCADE_KEY_VALUE = "AndroidPhoneArcadeMenu";
	public static final String SETTING_TABLET_ARCADE_KEY_VALUE = "AndroidTabletArcadeMenu";
	public static final String SETTING_TABLET_HELP_KEY_VALUE = "AndroidTabletHelpMenu";
	public static final String SETTING_PHONE_HELP_KEY_VALUE = "AndroidPhoneHelpMenu";
	public static final String SETTING_PHONE_SHOP_KEY_VALUE = "AndroidPhone_Shop_5_8_0";
	public static final String SETTING_TABLET_DEPARTMENTS_KEY_VALUE = "AndroidTablet_Departments_5_8_0";
	public static final String SETTING_TABLET_PROMOTIONS_APP_ID_KEY_VALUE = "AndroidTablet_Promotions_5_8_0";


	public static final String SETTING_CHATSTATUS_KEY_VALUE = "ChatStatus";
    public static final String SETTING_CACHEBUSTER_KEY_VALUE = "CacheBuster";
    public static final String SETTING_CORE_METRICS_CLIENT_ID_KEY_VALUE = "CoreMetricsClientID";
    /**
     * The HLS keys form a grid of device (phone or tablet), stream (HSN or HSN_2) and CC or non-CC
     * variant; phone values begin with "Android" and tablet values with "AndroidTablet".
     */
    public static final String SETTING_PHONE_HSN_LIVE_HLS_KEY_VALUE = "AndroidHLSUrlKey";
    //HSN2
    public static final String SETTING_PHONE_HSN_2_LIVE_HLS_KEY_VALUE = "AndroidHSN2HLSUrlKey";

    public static final String SETTING_PHONE_HSN_LIVE_HLS_CC_KEY_VALUE = "AndroidHLSCCUrlKey";
    //HSN2
    public static final String SETTING_PHONE_HSN_2_LIVE_HLS_CC_KEY_VALUE = "AndroidHSN2HLSCCUrlKey";

    public static final String SETTING_ACCOUNT_KEY_VALUE = "AndroidAccountMenu";
    
    public static final String SETTING_MISSING_GAP_OVERRIDES_KEY_VALUE = "MissingGAPOverrides";

	//NEW URL STUFF
	public static final String SETTING_TABLET_HSN_LIVE_HLS_KEY_VALUE = "AndroidTabletHLSUrlKey";
	//HSN2
	public static final String SETTING_TABLET_HSN_2_LIVE_HLS_KEY_VALUE = "AndroidTabletHSN2HLSUrlKey";

	/**
	 * Mirrors the phone CC key above with "Tablet" inserted after "Android".
	 */
	public static final String SETTING_TABLET_HSN_LIVE_HLS_CC_KEY_VALUE = "AndroidTabletHLSCCUrlKey";
	//HSN2
	public static final String SETTING_TABLET_HSN_2_LIVE_HLS_CC_KEY_VALUE = "AndroidTabletHSN2HLSCCUrlKey";

	//NEW ORDER STUFF
    public static final String SETTING_TABLET_BROWSEAPI_APP_ID_KEY_VALUE = "AndroidTabletBrowseApiAppId";
    /**
     * Unlike the tablet key above, this value leaves out the word Phone.
     */
    public static final String SETTING_PHONE_BROWSEAPI_APP_ID_KEY_VALUE = "AndroidBrowseApiAppId";
    
    //LESSMAN STUFF
    public static final String SETTING_LESSMAN_TAXONOMY_IDS = "LessmanTaxonomyIds";
    public static final String SETTING_LESSMAN_SEARCH_REDIRECTS = "LessmanSearchRedirects";

}

/*
 * Collects the String keys that tag values passed into the SDK as Intent extras, covering colours,
 * logo size, language, service URLs, feature switches and image hashes. Sender and receiver must
 * write and read each extra with the same constant. These are compile-time constants, so Java
 * copies their values into the classes that use them, and changing a value means those classes
 * must be recompiled.
 */
package com.telviren.idg.sdk.utils;

/**
 * Keys for Intent provided
 */
public class KeyIntentConstants {
    /**
     * If a misspelled literal is used in place of one of these constants, the extra looks absent,
     * and Intent getters then return null or the supplied default.
     */
    public static final String CHANGE_TEXT_COLOR = "CHANGE_TEXT_COLOR";
    public static final String CHANGE_COLOR_HELP = "CHANGE_COLOR_HELP";
    public static final String VERSION_SDK = "VERSION_SDK";
    public static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    public static final String TOKEN_KEY = "TOKEN_KEY";
    public static final String TOKEN_ID = "TOKEN_ID";
    public static final String CHALLENGE_CODE = "CHALLENGE_CODE";
    /**
     * The value is "ONLY_CHECK_LIVENESS", not the constant's name, so code that reads this extra
     * with a literal must use that shorter string.
     */
    public static final String ONLY_CHECK_LIVENESS_FACE = "ONLY_CHECK_LIVENESS";
    public static final String CHECK_MASKED_FACE = "CHECK_MASKED_FACE";
    public static final String LANGUAGE = "LANGUAGE";
    public static final String CUSTOMER_INFO = "CUSTOMER_INFO";
    public static final String URL_OCR = "URL_OCR";
    public static final String URL_LIVENESS = "URL_LIVENESS";
    public static final String CHANGE_COLOR = "CHANGE_COLOR";
    public static final String UNIT_ADD_FACE = "UNIT_ADD_FACE";
    public static final String IS_TEST_AUTO = "IS_TEST_AUTO";
    public static final String LOGO = "LOGO";
    public static final String HEIGHT_LOGO = "HEIGHT_LOGO";
    public static final String WIDTH_LOGO = "WIDTH_LOGO";
    public static final String POSITION_ICON_BACK = "POSITION_ICON_BACK";
    /**
     * This key is the same string as KeyResultConstants.DOCUMENT_TYPE, so if both are put into one
     * Bundle, the later put replaces the earlier value.
     */
    public static final String DOCUMENT_TYPE = "DOCUMENT_TYPE";
    public static final String SELECT_DOCUMENT = "SELECT_DOCUMENT";
    public static final String TITLE_SELECT = "TITLE_SELECT";
    public static final String SUBTITLE_SELECT = "SUBTITLE_SELECT";
    public static final String GUIDE_PORTRAIT_PRO = "GUIDE_PORTRAIT_PRO";
    public static final String TYPE_IDENTITY = "TYPE_IDENTITY";
    public static final String SHOW_RESULT = "SHOW_RESULT";
    public static final String ID_TYPE = "ID_TYPE";
    public static final String URL_UPLOAD_IMAGE = "URL_UPLOAD_IMAGE";
    public static final String URL_ADD_FACE = "URL_ADD_FACE";
    public static final String URL_MAPPING_ADDRESS = "URL_MAPPING_ADDRESS";
    public static final String VALIDATE_POSTCODE = "VALIDATE_POSTCODE";
    public static final String URL_VERIFY_FACE = "URL_VERIFY_FACE";
    public static final String ENABLE_SCAN_QR_CCGC = "ENABLE_SCAN_QR_CCGC";
    public static final String URL_COMPARE = "URL_COMPARE";
    public static final String HASH_IMAGE_COMPARE = "HASH_IMAGE_COMPARE";
    public static final String URL_OCR_FRONT = "URL_OCR_FRONT";
    public static final String SHOW_DIALOG_SUPPORT = "SHOW_DIALOG_SUPPORT";
    public static final String VERIFY_ID = "VERIFY_ID";
    public static final String GET_POST_CODE = "GET_POST_CODE";
    /**
     * The three *_AUTO hash keys are different strings from the result keys HASH_FRONT, HASH_REAR
     * and HASH_PORTRAIT in KeyResultConstants, so a value stored under one set is not found under
     * the other.
     */
    public static final String HASH_FRONT_AUTO = "HASH_FRONT_AUTO";
    public static final String HASH_REAR_AUTO = "HASH_REAR_AUTO";
    public static final String HASH_PORTRAIT_AUTO = "HASH_PORTRAIT_AUTO";
    public static final String SHOW_SWITCH = "SHOW_SWITCH";
    public static final String SHOW_VALIDATION = "SHOW_VALIDATION";
    public static final String COMPARE_FLOW = "COMPARE_FLOW";
    public static final String CALL_ADD_FACE = "CALL_ADD_FACE";
    public static final String ADD_FACE_TITLE = "ADD_FACE_TITLE";
    public static final String USE_DIFFERENT_SERVER = "USE_DIFFERENT_SERVER";
    public static final String CHANGE_BASE_URL = "CHANGE_BASE_URL";
    public static final String CHANGE_THEME = "CHANGE_THEME";
    public static final String CAMERA_FOR_PORTRAIT = "CAMERA_FOR_PORTRAIT";
    public static final String VERIFY_FACE_FLOW = "VERIFY_FACE_FLOW";
    public static final String URL_CHECK_MASKED_FACE = "URL_CHECK_MASKED_FACE";
    public static final String ENABLE_GOT_IT = "ENABLE_GOT_IT";
    public static final String HIDE_TRADE_MARK = "HIDE_TRADE_MARK";
    public static final String TRACKING_FACE = "TRACKING_FACE";
    /**
     * LIVENESS_STANDARD, LIVENESS_ADVANCED and LIVENESS_FACE are separate keys with separate
     * values, and nothing in this class ties them together or limits which of them may be set.
     */
    public static final String LIVENESS_STANDARD = "LIVENESS_STANDARD";
    public static final String LIVENESS_ADVANCED = "LIVENESS_ADVANCED";
    public static final String LIVENESS_FACE = "LIVENESS_FACE";
    public static final String URL_LIVENESS_CARD = "URL_LIVENESS_CARD";
    public static final String CHECK_LIVENESS_CARD = "CHECK_LIVENESS_CARD";
    public static final String CHANGE_LANGUAGE_IN_SDK = "CHANGE_LANGUAGE_IN_SDK";
    public static final String ADD_FACE_FLOW = "ADD_FACE_FLOW";
    public static final String DOWN_SIZE_IMAGE = "DOWN_SIZE_IMAGE";
    public static final String VERSION_MULTI_FACE = "VERSION_MULTI_FACE";
}

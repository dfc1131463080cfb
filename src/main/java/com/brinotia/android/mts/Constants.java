package com.brinotia.android.mts;

/**
 * @description Các biến định nghĩa một số hằng số chung của ứng dụng
 */

public class Constants {
	
	/**
	 * tên preference lưu tên tài khoản
	 */
	public static final String PREF_USERNAME = "userName";
	/**
	 * tên preference lưu mã đăng nhập
	 */
	public static final String PREF_PASSWORD = "password";
	/**
	 * tên preference kiểm tra có lưu mã pin ko
	 */
	public static final String PREF_SAVE_PIN_CODE = "savePinCode";
	/**
	 * tên preference lưu mã pin
	 */
	public static final String PREF_PIN_CODE = "pinCode";
	/**
	 * biến dùng trong preference để biểu thị URL user đã login thành công
	 * => ngay lần vào sau ko phải nhập lại nữa
	 */
	public static final String PREF_SAVE_URL = "savedUrl";
	/**
	 * biến dùng trong preference để biểu thị language user save
	 * => ngay lần vào sau ko phải nhập lại nữa
	 */
	public static final String PREF_SAVE_LANGUAGE = "saveLanguage";
	/**
	 * biến lưu thời gian user ko chạm vào ứng dụng
	 * để mà app tự động lock lại
	 */
	public static final String PREF_AUTO_LOCK_PREVENT = "autoLockPrevent";
	/**
	 * 	tên biến lưu lại ko save id cho login lần sau
	 */
	public static final String PREF_WILL_SAVE_ID = "save_id";
	
	/**
	 * Preference key, paired with PREF_WILL_SAVE_ID, that records whether the saved ID is also
	 * kept for PIN login.
	 */
	public static final String PREF_WILL_SAVE_ID_PIN = "save_id_pin";
	/**
	 * tên preferece cho ko sử dụng 3g khi nào giao dịch thì sử dụng 3g ko
	 */
	public static final String PREF_USING_3G = "using3G";
	
	/**
	 * tên preference cho show watchlist chi tiết hay ko
	 */
	public static final String PREF_SHOW_WATCHLIST_DETAIL = "showWatchlistDetail";
	
	/**
	 * tên preference full màn hình show cho price board
	 */
	public static final String PREF_SHOW_PRICE_BOARD_FULLMODE = "showPriceBoardFullMode";

	/**
	 * Đếm số lần đăng nhập
	 */
	public static final String LOGIN_COUNTER = "LoginCounter";

	/**
	 * Đếm số lần quên mật khẩu
	 */
	public static final String FORGOT_PASSWORD_COUNTER = "ForgotPasswordCounter";

	/**
	 * Parameter Key for activity property - call mode
	 */
	public static final String PARAM_MODE = "Mode";

	/**
	 * Constant Value for Mode used to notice Room Panel is adding more speakers
	 */
	public static final String MODE_ADD_TO_ROOM = "AddContacts";

	/**
	 * Parameter Key for activity property - room id
	 */
	public static final String PARAM_ROOM_ID = "RoomId";

	/**
	 * Parameter Key for activity property - extra information
	 */
	public static final String PARAM_EXTRA = "extra";

	/**
	 * Parameter Key for news property - title
	 */
	public static final String PARAM_NEWS_TITLE = "title";

	/**
	 * Parameter Key for news property - content
	 */
	public static final String PARAM_NEWS_CONTENT = "content";

	/**
	 * Mã màn hình Create Room
	 */
	public static final int ACTIVITY_CREATE_ROOM = 1;

	/**
	 * Mã màn hình Edit Room
	 */
	public static final int ACTIVITY_EDIT_ROOM = 2;

	/**
	 * Mã màn hình Chat Room
	 */
	public static final int ACTIVITY_CHAT_ROOM = 3;

	/**
	 * Mã thay đổi địa chỉ
	 */
	public static final int ChangeInfoAddress = 1;
	/**
	 * Mã thay đổi số điện thoại cơ quan
	 */
	public static final int ChangeInfoOfficePhone = 2;
	/**
	 * Mã thay đổi email
	 */
	public static final int ChangeInfoEmail = 4;
	/**
	 * Mã thay Mobile
	 */
	public static final int ChangeInfoCellPhone = 9;

	/**
	 * Preference key under which fingerprint login data is stored. The key string equals the
	 * constant's name, so renaming the constant leaves stored data readable only if the string
	 * stays the same.
	 */
	public static final String PREF_DATA_FINGERPRINT = "PREF_DATA_FINGERPRINT";
	/**
	 * Preference key for the flag that marks a fingerprint as registered. Changing the string
	 * orphans values already saved on devices.
	 */
	public static final String PREF_REGISTERED_FINGERPRINT = "PREF_REGISTERED_FINGERPRINT";

}

/*
 * Holds the error codes and messages that ErrorHandling uses to build ErrorResult values. The
 * plain String codes label failures raised on the device before any server reply, and
 * getErrorLocal supplies their message text. Each Pair holds a server error code in first and a
 * Vietnamese message in second. checkError compares the code parsed from a server error body
 * against first and returns the matching pair. Matching is exact string equality, so a new code
 * must equal the server's text exactly and must also be added to checkError's list to be
 * recognised.
 */
package com.telviren.video_call_sdk.network.error;

import android.util.Pair;

public class ErrorCase {

    /**
     * getErrorLocal picks these codes by exception class: SOCKET_TIMEOUT for
     * SocketTimeoutException, DISCONNECT for ConnectException, DISCONNECT_SERVER for
     * UnknownHostException and CONNECT_TIMEOUT for any other SocketException.
     */
    public static final String SOCKET_TIMEOUT = "IDG-20003001";
    public static final String DISCONNECT = "IDG-20003002";
    public static final String DISCONNECT_SERVER = "IDG-20003003";
    public static final String CONNECT_TIMEOUT = "IDG-20003004";
    /**
     * SOCKET_DETAIL covers any remaining IOException and JAVA_DETAIL any non-IO exception; for
     * both, getErrorLocal appends the exception's own message.
     */
    public static final String SOCKET_DETAIL = "IDG-20003005";
    public static final String JAVA_DETAIL = "IDG-20003006";
    public static final String ERROR_SOCKET = "IDG-20003007";


    /**
     * These are server-side codes. checkError returns one only if it is in that method's list, so
     * a pair added here but not there is never matched.
     */
    public static final Pair<String, String> NOT_NULL = new Pair(("IDG-20000001"), ("Dữ liệu null"));
    public static final Pair<String, String> NOT_TYPE_STATUS = new Pair(("IDG-20000006"), ("Không thuộc định dạng dữ liệu enum (IOS, ANDROID, WEB)"));
    public static final Pair<String, String> SIZE_0_255 = new Pair(("IDG-20000004"), ("Kích Thước từ 0-255"));
    /**
     * Shares its code with SIZE_0_300. checkError scans in list order and adds this pair first, so
     * a reply with that code always gets the 0-400 message.
     */
    public static final Pair<String, String> SIZE_0_400 = new Pair(("IDG-20000003"), ("Kích Thước từ 0-400"));
    public static final Pair<String, String> SIZE_0_300 = new Pair(("IDG-20000003"), ("Kích Thước từ 0-300"));
    public static final Pair<String, String> NOT_ENUM = new Pair(("IDG-20000008"), ("Không thuộc kiểu enum môi trường"));
    public static final Pair<String, String> NOT_FOUNT_RECEIVER = new Pair(("IDG-20000100"), ("Không tìm thấy thiết bị người nhận"));
    public static final Pair<String, String> IS_CALLING = new Pair(("IDG-20000201"), ("Cuộc gọi đang thực hiện"));
    public static final Pair<String, String> NOT_FOUND_CALL = new Pair(("IDG-20000202"), ("Không tìm thấy cuộc gọi"));
    public static final Pair<String, String> RECEIVER_IS_CALLING = new Pair(("IDG-20000203"), ("Người nhận đang trong cuộc gọi khác"));
    public static final Pair<String, String> SAME_DEVICE = new Pair(("IDG-20000101"), ("Thiết bị người nhận và người gọi là 1"));
    public static final Pair<String, String> NOT_FOUND_HOST = new Pair(("IDG-20000210"), ("Không tìm thấy host để thực hiện cuộc gọi"));
    public static final Pair<String, String> NOT_FOUND_TOKEN = new Pair(("IDG-20000404"), ("Không tìm thấy token"));
    public static final Pair<String, String> NOT_FOUND_ROOM = new Pair(("IDG-20000211"), ("Không tìm thấy room"));
    /**
     * NOT_DEVICE_ID and NOT_DEVICE_ID_END carry the same message under different codes, so callers
     * can tell them apart only by code.
     */
    public static final Pair<String, String> NOT_DEVICE_ID = new Pair(("IDG-20000213"), ("Không phải deviceId nguồn"));
    public static final Pair<String, String> NOT_DEVICE_ID_END = new Pair(("IDG-20000214"), ("Không phải deviceId nguồn"));
    public static final Pair<String, String> NOT_CONFIG_TOKEN = new Pair(("IDG-20000215"), ("Không tồn tại cấu hình token"));
    public static final Pair<String, String> FULL_COUNT_REGISTER = new Pair(("IDG-20000217"), ("Số lương thiết bị đăng ký vượt quá số lượng cho phép"));
    public static final Pair<String, String> INFO_INVALID = new Pair(("IDG-20000218"), ("Thông tin người nhận không hợp lệ"));
    public static final Pair<String, String> INFO_INVALID_USER = new Pair(("IDG-20000219"), ("Không tìm thấy người nhận, người gọi"));
    public static final Pair<String, String> SAME_USER = new Pair(("IDG-20000220"), ("Người nhận và Người gọi giống nhau"));
    /**
     * Same code and message as FILE_NOT_ACCESS. This pair is added to checkError's list earlier,
     * so it is the one matched.
     */
    public static final Pair<String, String> NOT_FOUND_USER = new Pair(("IDG-20000231"), ("Người gọi không có quyền truy cập file"));
    /**
     * Shares its code with NOT_FEA_RECORD. Because this pair is added first in checkError, its
     * message is the one returned for that code.
     */
    public static final Pair<String, String> NOT_RECORD = new Pair(("IDG-20000232"), ("Cuộc gọi không có chế độ ghi âm hoặc ghi hình"));
    public static final Pair<String, String> NOT_FILE_MINIO = new Pair(("IDG-20001500"), ("Không có file minio"));
    public static final Pair<String, String> NOT_USER_BG = new Pair(("IDG-20001501"), ("Không thể thao tác với bảng USER_BACKGROUND"));
    /**
     * Default result of getErrorServer when there is no error body. Its code is also reused,
     * paired with the exception text, when parsing fails.
     */
    public static final Pair<String, String> NOT_FOUND_ERROR = new Pair(("NOT_FOUND_ERROR"), ("Lỗi không xác định"));
    public static final Pair<String, String> FAIL_GET_TOKEN = new Pair(("FAIL_GET_TOKEN"), ("Lỗi Access Token "));
    public static final Pair<String, String> RECORD_FAIL = new Pair(("IDG-20000330"), ("Có lỗi xảy ra khi lấy file ghi âm"));
    public static final Pair<String, String> FILE_NOT_ACCESS = new Pair(("IDG-20000231"), ("Người gọi không có quyền truy cập file"));
    public static final Pair<String, String> NOT_FEA_RECORD = new Pair(("IDG-20000232"), ("Cuộc gọi không có chế độ ghi âm, hình"));
    public static final Pair<String, String> NO_DEVICE = new Pair(("IDG-20000216"), ("Không có thiết bị"));
    public static final Pair<String, String> TOKEN_LOCKED = new Pair(("IDG-20002400"), ("Token đã bị khoá"));
    public static final Pair<String, String> ERROR_SERVER_OTHER = new Pair(("IDG-20002401"), ("Bạn không có quyền truy cập"));
    public static final Pair<String, String> OVER_CALLING = new Pair(("IDG-20002402"), ("Quá số lượng cuộc gọi đồng thời cho phép"));
    public static final Pair<String, String> OVER_CALL = new Pair(("IDG-20002403"), ("Quá thời lượng cuộc gọi cho phép"));
    /**
     * Only the message part is read. checkError pairs it with an unrecognised server code, so the
     * caller still receives the server's original code.
     */
    public static final Pair<String, String> FORWARD_LINK = new Pair(("")
            , ("Lỗi không xác định. Vui lòng truy cập https://errors.example/error-code"));


}

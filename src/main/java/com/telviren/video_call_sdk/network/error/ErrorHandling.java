/*
 * Turns failed network calls into ErrorResult values that hold a code and a user-facing message.
 * getErrorServer handles a Retrofit response with an error body: it parses the body with Gson into
 * BaseResponseVideoCall and hands its error code to checkError, which looks it up among the
 * ErrorCase pairs. getErrorLocal handles exceptions thrown before any response and chooses a code
 * by the exception's class. Both public methods are static and keep no state between calls.
 */
package com.telviren.video_call_sdk.network.error;

import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telviren.video_call_sdk.model.error.ErrorResult;
import com.telviren.video_call_sdk.model.response.BaseResponseVideoCall;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ErrorHandling {

    public static <T> ErrorResult getErrorServer(Response<T> response) {
        // Fallback that is returned unchanged when response is null or carries no error body.
        ErrorResult error = new ErrorResult(ErrorCase.NOT_FOUND_ERROR.first, ErrorCase.NOT_FOUND_ERROR.second);
        if (response != null && response.errorBody() != null) {
            try {
                Gson gson = new Gson();
                Type errorType = new TypeToken<BaseResponseVideoCall>() {
                }.getType();
                // If the JSON is malformed, or parses to null so that getError throws, the
                // exception lands in the catch below.
                BaseResponseVideoCall errModel = gson.fromJson(response.errorBody().charStream(), errorType);
                error = checkError(errModel.getError());
            } catch (Exception e) {
                e.printStackTrace();
                // Keeps the generic code but replaces the message with the exception's own text.
                error = new ErrorResult(ErrorCase.NOT_FOUND_ERROR.first, e.getMessage());
            }
        }
        return error;
    }

    /**
     * The exception must be non-null: a null fails every instanceof test, and getMessage on the
     * last line then throws NullPointerException.
     */
    public static ErrorResult getErrorLocal(Exception exception) {

        if (exception instanceof SocketTimeoutException) {
            return new ErrorResult(ErrorCase.SOCKET_TIMEOUT, "Hết thời gian thực thi: " + exception.getMessage());
        }

        // This test must stay ahead of the IOException branch. ConnectException is a
        // SocketException, so it would otherwise be labelled CONNECT_TIMEOUT instead of
        // DISCONNECT.
        if (exception instanceof ConnectException) {
            return new ErrorResult(ErrorCase.DISCONNECT, "Vui lòng kiểm tra kết nối mạng");
        }

        if (exception instanceof IOException) {
            if (exception instanceof SocketException) {
                return new ErrorResult(ErrorCase.CONNECT_TIMEOUT, "Lỗi kết nối: quá thời gian hồi đáp!");
            }
            if (exception instanceof UnknownHostException) {
                return new ErrorResult(ErrorCase.DISCONNECT_SERVER, "Lỗi kết nối: không kết nối được máy chủ!");
            }
            return new ErrorResult(ErrorCase.SOCKET_DETAIL, "Lỗi kết nối: " + exception.getMessage());
        }

        // Reached by any exception that is not an IOException.
        return new ErrorResult(ErrorCase.JAVA_DETAIL, "Lỗi không xác định: " + exception.getMessage());
    }

    /**
     * Linear scan that returns the first pair whose code equals error. For repeated codes
     * (IDG-20000003, IDG-20000231, IDG-20000232) the earlier-added pair wins. A null error matches
     * nothing, because equals(null) is false, so it falls through to the last line.
     */
    private static ErrorResult checkError(String error) {

        // The list is rebuilt on every call, and its order decides which pair wins when codes
        // repeat.
        List<Pair<String, String>> pairs = new ArrayList<>();
        pairs.add(ErrorCase.NOT_NULL);
        pairs.add(ErrorCase.NOT_TYPE_STATUS);
        pairs.add(ErrorCase.SIZE_0_255);
        pairs.add(ErrorCase.SIZE_0_400);
        pairs.add(ErrorCase.SIZE_0_300);
        pairs.add(ErrorCase.NOT_ENUM);
        pairs.add(ErrorCase.NOT_FOUNT_RECEIVER);
        pairs.add(ErrorCase.IS_CALLING);
        pairs.add(ErrorCase.NOT_FOUND_CALL);
        pairs.add(ErrorCase.RECEIVER_IS_CALLING);
        pairs.add(ErrorCase.SAME_DEVICE);
        pairs.add(ErrorCase.NOT_FOUND_HOST);
        pairs.add(ErrorCase.NOT_FOUND_TOKEN);
        pairs.add(ErrorCase.NOT_FOUND_ROOM);
        pairs.add(ErrorCase.NOT_DEVICE_ID);
        pairs.add(ErrorCase.NOT_DEVICE_ID_END);
        pairs.add(ErrorCase.NOT_CONFIG_TOKEN);
        pairs.add(ErrorCase.FULL_COUNT_REGISTER);
        pairs.add(ErrorCase.INFO_INVALID);
        pairs.add(ErrorCase.NOT_FOUND_USER);
        pairs.add(ErrorCase.NOT_RECORD);
        pairs.add(ErrorCase.NOT_FILE_MINIO);
        pairs.add(ErrorCase.NOT_USER_BG);
        pairs.add(ErrorCase.INFO_INVALID_USER);
        pairs.add(ErrorCase.SAME_USER);
        pairs.add(ErrorCase.RECORD_FAIL);
        pairs.add(ErrorCase.FILE_NOT_ACCESS);
        pairs.add(ErrorCase.NOT_FEA_RECORD);
        pairs.add(ErrorCase.NO_DEVICE);
        pairs.add(ErrorCase.TOKEN_LOCKED);
        pairs.add(ErrorCase.ERROR_SERVER_OTHER);
        pairs.add(ErrorCase.OVER_CALLING);
        pairs.add(ErrorCase.OVER_CALL);

        for (Pair<String, String> pr : pairs) {
            if (pr.first.equals(error)) {
                return new ErrorResult(pr.first, pr.second);
            }
        }

        // For an unknown code the server's code is kept and FORWARD_LINK's message is attached.
        // For example, a reply with a code missing from the list returns that same code with the
        // fallback message.
        return new ErrorResult(error, ErrorCase.FORWARD_LINK.second);
    }
}

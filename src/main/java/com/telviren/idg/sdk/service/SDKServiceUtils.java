/*
 * Wraps three ApiService calls (add face, search face, upload image) so that callers get a String
 * back and never an exception. Each method starts from an empty string, replaces it with the
 * service's return value, and on any Exception prints the stack trace and returns the empty
 * string.
 */
package com.telviren.idg.sdk.service;

import android.content.Context;
import android.graphics.Bitmap;

import app.network.ApiService;

import com.telviren.idg.sdk.model.CustomerInformation;

public class SDKServiceUtils {

    /**
     * An empty result can mean that addFace threw, but it is the same value an empty reply would
     * give, so callers cannot tell the two apart.
     */
    public static String callAddFace(Context context, CustomerInformation customerInformation, String base64Image
            , String hashCardFront, String hashCardBack) {
        String idvHash = "";

        try {
            idvHash = ApiService.addFace(context, customerInformation, base64Image, hashCardFront, hashCardBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return idvHash;
    }

    /**
     * pageNum and pageSize are passed through as strings, unchanged, with the url and portrait.
     */
    public static String callSearchFace(Context context, String url, String base64Portrait, String pageNum, String pageSize) {
        String searchResult = "";

        try {
            searchResult = ApiService.searchFace(context, url, base64Portrait, pageNum, pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return searchResult;

    }

    public static String getHashImage(Context context, Bitmap bitmap, String documentFront, String idNumber, String userId) {
        String imgHash = "";
        try {
            imgHash = ApiService.uploadImage(context, bitmap, documentFront, idNumber, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imgHash;
    }
}

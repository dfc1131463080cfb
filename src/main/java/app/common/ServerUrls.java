package app.common;

/**
 * The caller's own eKYC server addresses (launch extras, used when USE_DIFFERENT_SERVER is
 * on); an empty address means IdgApiClient.BASE_URL with the standard path.
 */
public class ServerUrls {
    public static String addFaceUrl = "";
    public static String card_liveness = "";
    public static String checkFaceMaskUrl = "";
    public static String checkMaskedFaceUrl = "";
    public static String compareFaceByIdUrl = "";
    public static String compareFaceUrl = "";
    public static String compareUrl = "";
    public static String idCardAuthUrl = "";
    public static String livenessCardUrl = "";
    public static String livenessUrl = "";
    public static String liveness_3d = "";
    public static String ocrFrontUrl = "";
    public static String ocrUrl = "";
    public static String scanocr_front = "";
    public static String uploadFileUrl = "";
    public static String uploadImageUrl = "";
    public static String verifyFaceUrl = "";
}

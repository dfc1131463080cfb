package com.telviren.idg.sdk.utils;

/**
 * Values that the eKYC capture screens pass in intent extras and keep in AppConfig: document and
 * camera kinds, SDK versions, languages, screen steps and the ids of logged events.
 */
public class SDKEnum {

    /**
     * getValue is the number that goes into extras and AppConfig. Renumbering a constant changes
     * what values already passed or stored mean.
     */
    public enum DocumentTypeEnum {
        IDENTITY_CARD(0), PASSPORT(1), DRIVER_LICENSE(2), MILITARY_CARD(3);

        private final int value;

        DocumentTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Values start at 1, so ordinal() is one less than getValue; pass getValue.
     */
    public enum VersionSDKEnum {
        STANDARD(1), ADVANCED(2);

        private final int value;

        VersionSDKEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The value is the count of face angles captured: 1 or 3.
     */
    public enum MultiFaceAuthenEnum {
        ONE_ANGLE(1), THREE_ANGLES(3);

        private final int value;

        MultiFaceAuthenEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The values are two-letter ISO 639-1 language codes.
     */
    public enum LanguageEnum {
        VIETNAMESE("vi"), ENGLISH("en");

        private final String value;

        LanguageEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * FRONT is 1 and BACK is 0, the reverse of declaration order, so ordinal() gives the wrong
     * number; use getValue.
     */
    public enum CameraTypeEnum {
        FRONT(1), BACK(0);

        private final int value;

        CameraTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum CameraEnum {
        CAMERA1(1), CAMERA2(2);

        private final int value;

        CameraEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Whether the QR code of the citizen card is read too. */
    public enum ActiveQRCode {
        /**
         * An int flag (0 or 1) rather than a boolean, so it fits int extras.
         */
        NO(0), YES(1);

        private final int value;

        ActiveQRCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Kind of identity card: the chip citizen card (CCGC) or another card. */
    public enum TypeIdentity {
        OTHER(0), CCGC(1);

        private final int value;

        TypeIdentity(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** The capture screen shown. */
    public enum UIFragmentEnum {
        /**
         * Values equal declaration order (INIT 0 to RESULT 4). Reordering the constants without
         * changing the numbers makes the two disagree.
         */
        INIT(0), FRONT(1), REAR(2), PORTRAIT(3), RESULT(4);

        private final int value;

        UIFragmentEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Each value equals its constant name. A renamed constant must keep its old string for
     * receivers to still match it.
     */
    public enum InternetEnum {
        NO_CONNECTED("NO_CONNECTED"), WIFI("WIFI"), MOBILE("MOBILE");

        private final String value;

        InternetEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** Step of the flow, the first field of each event log line. */
    public enum StepIdEnum {
        /**
         * The logged string is the value, not name(). Keep the string when renaming a constant so
         * logs stay comparable.
         */
        LIFE_CIRCLE("LIFE_CIRCLE"), SELECT_SCREEN("SELECT_SCREEN"), HELP_CARD("HELP_CARD"),
        FRONT_SCREEN("FRONT_SCREEN"), PREVIEW_FRONT_SCREEN("PREVIEW_FRONT_SCREEN"),
        BACK_SCREEN("BACK_SCREEN"), PREVIEW_BACK_SCREEN("PREVIEW_BACK_SCREEN"), QR_SCREEN("QR_SCREEN"),
        HELP_BASIC("HELP_BASIC"), PORTRAIT_BASIC_SCREEN("PORTRAIT_BASIC_SCREEN"),
        PREVIEW_PORTRAIT_BASIC_SCREEN("PREVIEW_PORTRAIT_BASIC_SCREEN"), HELP_OVAL("HELP_OVAL"),
        CHECK_OVAL_FAR("CHECK_OVAL_FAR"), CHECK_OVAL_NEAR("CHECK_OVAL_NEAR"), DONE_OVAL("DONE_OVAL"),
        RESULT_SCREEN("RESULT_SCREEN");

        private final String value;

        StepIdEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** Kind of a logged event. */
    public enum ValueIdEnum {
        /**
         * Same rule as StepIdEnum: the value string, not the constant name, is what gets logged.
         */
        ON_CLICK("ON_CLICK"), ON_TOUCH("ON_TOUCH"), ON_RESUME("ON_RESUME"), ON_PAUSE("ON_PAUSE"),
        INTERNET("INTERNET"), LIGHT("LIGHT"), PROXIMITY("PROXIMITY"), ACCELEROMETER("ACCELEROMETER"),
        GYROSCOPE("GYROSCOPE"), ROTATION_VECTOR("ROTATION_VECTOR");

        private final String value;

        ValueIdEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}

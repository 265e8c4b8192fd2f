/*
 * Holds app-wide constants for an Android Bluetooth Low Energy app: help and legal page addresses
 * in Chinese and English pairs, preference keys, activity request codes, GATT UUIDs and intent
 * extra names. Most fields are static final, but the session and client fields near the top are
 * plain static and act as shared mutable state for any code that reads them.
 */
package com.pritarel.base.base;

public class AppConstants {

    /**
     * Each help page comes as a Chinese and English pair, so callers must pick one of the two
     * themselves.
     */
    public static final String bluetoothHelpCnUrl = "https://files.example/device/cannotfindbluetoothdevice_cn.html";
    public static final String bluetoothHelpEnUrl = "https://files.example/device/cannotfindbluetoothdevice_en.html";

    public static final String bluetoothScanDocEnUrl = "https://developer.android.google.cn/reference/android/bluetooth/le/BluetoothLeScanner?hl=en#startScan(android.bluetooth.le.ScanCallback)";
    public static final String bluetoothScanDocZhUrl = "https://developer.android.google.cn/reference/android/bluetooth/le/BluetoothLeScanner?hl=zh-cn#startScan(android.bluetooth.le.ScanCallback)";

    /**
     * These fields are not final, so any code can reassign them at runtime and every reader sees
     * the latest value; language starts as "zh" and sessionToken starts empty.
     */
    public static String appVersion = "1.0";
    public static String language = "zh";
    public static String clientCode = "102";
    public static String sessionToken = "";
    public static String apiBaseUrl = "https://api.example:16082/";

    /**
     * These are key names for stored values, so changing a string orphans values already saved
     * under the old key.
     */
    public static final String firstStartupKey = "is_first_start_up";
    public static final String agreedAppVersionKey = "agree_declaration_app_version";

    /**
     * The three request codes differ from one another so a single result callback can tell a
     * permission result, a Bluetooth-enable result and a scan result apart.
     */
    public static final int permissionRequestCode = 10086;

    public static final int enableBluetoothRequestCode = 10087;

    public static final int scanRequestCode = 10088;

    /**
     * All UUIDs use the Bluetooth base UUID form, with only the leading 16-bit part changing;
     * 0x2902 is the standard descriptor for turning notifications on.
     */
    public static final String clientCharacteristicConfigUuid = "00002902-0000-1000-8000-00805f9b34fb";

    public static final String bleServiceUuid = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public static final String bleSecondaryServiceUuid = "0000fff0-0000-1000-8000-00805f9b34fb";

    public static final String bleReadCharUuid = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static final String bleWriteCharUuid = "0000fff4-0000-1000-8000-00805f9b34fb";

    public static final String bleCharacteristicFfe1Uuid = "0000ffe1-0000-1000-8000-00805f9b34fb";
    public static final String bleCharacteristicFfe3Uuid = "0000ffe3-0000-1000-8000-00805f9b34fb";
    public static final String bleCharacteristicFfe4Uuid = "0000ffe4-0000-1000-8000-00805f9b34fb";
    public static final String bleCharacteristicFfe5Uuid = "0000ffe5-0000-1000-8000-00805f9b34fb";

    public static final String bleCharacteristicFff3Uuid = "0000fff3-0000-1000-8000-00805f9b34fb";

    /**
     * These are the extra names under which a web page's title and address are passed in an
     * intent.
     */
    public static final String webviewTitleExtra = "webviewTitle";
    public static final String webviewUrlExtra = "webviewUrl";

    public static final String serviceAgreementCnUrl = "https://files.example/app/serviceAgreement_cn.html";
    public static final String serviceAgreementEnUrl = "https://files.example/app/serviceAgreement_en.html";
    public static final String privacyPolicyCnUrl = "https://files.example/app/privacyPolicy_cn.html";
    public static final String privacyPolicyEnUrl = "https://files.example/app/privacyPolicy_en.html";
}

/*
 * Declares an empty final utility class with no members.
 */
package com.pritarel.air_doctor.ble;

public final class BleUtils {
}

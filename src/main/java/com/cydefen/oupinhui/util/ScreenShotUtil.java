/*
 * Empty class declaring no fields or methods.
 */
package com.cydefen.oupinhui.util;

public class ScreenShotUtil {
}

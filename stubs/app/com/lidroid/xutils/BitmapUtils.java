/*
 * STAND-IN: xUtils 2's BitmapUtils, which no package registry serves. BaishangAdapter only
 * declares a field of this type and never calls it, so the class has no members.
 */
package com.lidroid.xutils;

public class BitmapUtils {
}

/*
 * Exposes the shared asset bitmap loader unchanged under this package.
 */
package com.solnolin.yyyy.iiii.helper;

public class ImageHelper extends cuk.gggg.yyyy.zombietsunami.helper.ImageHelper {
}

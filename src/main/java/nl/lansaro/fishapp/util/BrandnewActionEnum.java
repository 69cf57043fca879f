/*
 * Three action kinds with no data; only their names and ordinals distinguish them.
 */
package nl.lansaro.fishapp.util;

public enum BrandnewActionEnum {

    YOUTUBE, BROWSER, INTENT

}

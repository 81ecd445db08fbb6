/*
 * Empty class with no fields or methods.
 */
package data.about.com.aboutus.common;

public class Constants {
}

/*
 * Empty final class; it declares no fields or methods and cannot be subclassed.
 */
package cn.com.welbezo;

public final class WelbeZoConfig {
}

/*
 * Stand-in for ezy.sdk3rd.social's sdk.Platform (not served): the configuration handed to a share
 * platform when it is built. The platforms in this tree read nothing from it.
 */
package ezy.sdk3rd.social.sdk;

public class Platform {
}

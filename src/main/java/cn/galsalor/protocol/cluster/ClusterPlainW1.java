/*
 * Declares an empty class with no fields, methods or declared constructor.
 */
package cn.galsalor.protocol.cluster;

public class ClusterPlainW1 {
}

/*
 * Declares an empty interface with no methods, so implementing it adds no behaviour.
 */
package cn.galsalor.liveroom.drawingview.model;

public interface Step {
}

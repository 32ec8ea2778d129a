/*
 * Holds one drawing layer's state: a hierarchy UUID used for ordering, bounds kept as four float
 * edges, colour, bitmap, text, scale, rotation and a lock status. Every constructor funnels into
 * the two-argument one. That constructor calls reset() for defaults, then sets the hierarchy id,
 * the LayerDrawing type and the bounds. Bounds use -1 in every edge as the "no bounds" marker.
 * getBounds turns that marker back into null and otherwise returns a fresh RectF built from the
 * edges.
 */
package cn.galsalor.liveroom.drawingview.model;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import cn.galsalor.liveroom.drawingview.DrawingLayerLockedState;

import java.util.UUID;

public class DrawingLayer implements Comparable {
    /**
     * 层级关系：能改变hierarchy进行排序，分clear层,text层,image层,drawing层
     */
    public UUID hierarchyId;

    public int lockStatus = DrawingLayerLockedState.NO_LOCK.getValue();

    public RectF bounds = new RectF(0, 0, 0, 0);

    /**
     * Checks only left for the -1 marker. The returned RectF is newly built on each call, so
     * editing it does not move the layer.
     */
    public RectF getBounds() {
        if(left == -1) {
            return null;
        }
        return new RectF(left, top, right, bottom);
    }

    public float getHeight() {
        return bottom - top;
    }

    /**
     * Orders layers by hierarchyId through UUID.compareTo. A non-layer argument throws
     * ClassCastException, and a null hierarchyId on either side throws NullPointerException.
     */
    @Override
    public int compareTo(Object o) {
        DrawingLayer tempLayer = (DrawingLayer) o;
        return hierarchyId.compareTo(tempLayer.hierarchyId);
    }

    public float getWidth() {
        return right - left;
    }

    /**
     * A null argument only sets the four edges to -1; the bounds field keeps holding its previous
     * rectangle.
     */
    public void setBounds(RectF bounds) {
        if (bounds == null) {
            this.left = -1;
            this.top = -1;
            this.right = -1;
            this.bottom = -1;
            return;
        }
        this.bounds = bounds;
        this.left = bounds.left;
        this.top = bounds.top;
        this.right = bounds.right;
        this.bottom = bounds.bottom;
    }

    public int backgroundColor;
    public Bitmap bitmap;
    public LayerType layerType;
    public String text;

    public float left;
    public float top;
    public float right;
    public float bottom;
    public double scale;
    public double rotation;

    public UUID uuid = UUID.randomUUID();
    /** 删除步骤所删的图层 */
    public UUID targetLayerId;
    public float originX, originY;

    public enum LayerType {
        Unknown,
        BaseDrawing,
        LayerDrawing,
        LayerText,
        LayerImage
    }

    public final void reset() {
        this.backgroundColor = Color.WHITE;
        this.setBounds(null);
        this.scale = 1;
        this.rotation = 0;
        this.lockStatus = 0;
    }

    public DrawingLayer() {
        this(UUID.randomUUID());
    }

    /**
     * The given UUID becomes hierarchyId, not uuid; the uuid field keeps its own random value.
     */
    public DrawingLayer(UUID uuid) {
        this(uuid, null);
    }

    public DrawingLayer(UUID hierarchyId, RectF bounds) {
        reset();
        this.hierarchyId = hierarchyId;
        this.layerType = LayerType.LayerDrawing;
        this.setBounds(bounds);
    }

    public LayerType getLayerType() {
        if (this.layerType == null) {
            this.layerType = LayerType.Unknown;
        }
        return this.layerType;
    }

    @Override
    public String toString() {
        return "DrawingLayer{" +
                "hierarchy=" + hierarchyId +
                ", layerType=" + layerType +
                ", backgroundColor=" + backgroundColor +
                ", bitmap=" + bitmap +
                ", text='" + text + '\'' +
                ", left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                ", scale=" + scale +
                ", rotation=" + rotation +
                ", lockStatus=" + lockStatus +
                '}';
    }
}

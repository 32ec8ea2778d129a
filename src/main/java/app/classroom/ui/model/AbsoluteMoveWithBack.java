/*
 * Models a move command listing, for each shape, its new position and its position before the
 * move, so the move can be reversed. MoveElement compares by value, so elements can be
 * deduplicated or looked up in hash collections. No decoding happens here.
 */
package app.classroom.ui.model;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class AbsoluteMoveWithBack {
    public byte commandId;
    public byte version;
    /**
     * Set independently of moveElements; nothing here keeps the two in agreement.
     */
    public int shapeCount;
    public List<MoveElement> moveElements;

    @Override
    public String toString() {
        return "AbsoluteMoveWithBack{" +
                "commandId=" + commandId +
                ", version=" + version +
                ", shapeCount=" + shapeCount +
                ", moveElements=" + moveElements +
                '}';
    }

    /**
     * Static nested, so elements exist without an enclosing command.
     */
    public static class MoveElement {
        public byte[] shapeId;
        public double positionX;
        public double positionY;
        public double prePositionX;
        public double prePositionY;

        /**
         * Coordinates compare with Double.compare, so NaN equals NaN and 0.0 differs from -0.0.
         * shapeId compares by content. The getClass check makes subclass instances never equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || MoveElement.class != o.getClass()) return false;
            MoveElement that = (MoveElement) o;
            return Double.compare(that.positionX, positionX) == 0 &&
                    Double.compare(that.positionY, positionY) == 0 &&
                    Double.compare(that.prePositionX, prePositionX) == 0 &&
                    Double.compare(that.prePositionY, prePositionY) == 0 &&
                    Arrays.equals(shapeId, that.shapeId);
        }

        /**
         * Matches equals: the boxed doubles hash on the same bit patterns Double.compare uses, and
         * the array hashes by content. Changing a field after putting the element in a hash set
         * changes its hash.
         */
        @Override
        public int hashCode() {
            int result = Objects.hash(positionX, positionY, prePositionX, prePositionY);
            result = 31 * result + Arrays.hashCode(shapeId);
            return result;
        }

        @Override
        public String toString() {
            return "MoveElement{" +
                    "shapeId=" + Arrays.toString(shapeId) +
                    ", positionX=" + positionX +
                    ", positionY=" + positionY +
                    ", prePositionX=" + prePositionX +
                    ", prePositionY=" + prePositionY +
                    '}';
        }
    }


}

/*
 * Decodes a move command into its id, version and a list of shape moves, each a 16-byte shape id
 * and a new x/y position. MoveElement can also be built from a MoveElementData by copying its
 * fields through that class's static accessors.
 */
package app.draw;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AbsoluteMove {
	
	public byte commandId;
	public byte version;
	public int shapeCount;
	public List<MoveElement> moveElements;
	
	/**
	 * The big-endian layout is a 6-byte header, then 32 bytes per shape. For example, shapeCount 2
	 * needs 6+64 = 70 bytes. Fewer throw BufferUnderflowException, and a zero or negative count
	 * yields an empty list.
	 */
	public void decode(byte[] data) {
		ByteBuffer buffer = ByteBuffer.wrap(data);
		commandId = buffer.get();
        version = buffer.get();
        shapeCount = buffer.getInt();
        moveElements = new ArrayList<MoveElement>();
        for (int i=0;i<shapeCount;i++){
            MoveElement moveElement = new MoveElement();
            // A fresh array per element, so no two elements share id bytes.
            byte[] bytes = new byte[16];
            buffer.get(bytes);
            moveElement.shapeId = bytes;
            moveElement.positionX = buffer.getDouble();
            moveElement.positionY = buffer.getDouble();
            moveElements.add(moveElement);
        }
	}
	
	@Override
	public String toString() {
		return "AbsoluteMove{" +
				"commandId=" + commandId +
				", version=" + version +
				", shapeCount=" + shapeCount +
				", moveElements=" + moveElements +
				'}';
	}

	public static class MoveElement {
		public byte[] shapeId;
		public double positionX;
		public double positionY;

		public MoveElement() {
		}

		/**
		 * Copies values from the data object. shapeId shares the same array rather than a copy,
		 * and a null data object throws NullPointerException.
		 */
		public MoveElement(MoveElementData moveElementData) {
			setShapeId(MoveElementData.getShapeId(moveElementData));
			setPositionX(MoveElementData.getPositionX(moveElementData));
			setPositionY(MoveElementData.getPositionY(moveElementData));
		}

		public void setShapeId(byte[] shapeId) {
			this.shapeId = shapeId;
		}

		public void setPositionX(double positionX) {
			this.positionX = positionX;
		}

		public void setPositionY(double positionY) {
			this.positionY = positionY;
		}

		@Override
		public String toString() {
			return "MoveElement{" +
					"shapeId=" + Arrays.toString(shapeId) +
					", positionX=" + positionX +
					", positionY=" + positionY +
					'}';
		}

		/**
		 * Static accessors take the instance as an argument instead of being instance methods.
		 */
		public static final class MoveElementData {
			public byte[] shapeId;
			public double positionX;
			public double positionY;

			public MoveElementData() {
			}

			public static byte[] getShapeId(MoveElementData instance) {
				return instance.shapeId;
			}

			public static double getPositionX(MoveElementData instance) {
				return instance.positionX;
			}

			public static double getPositionY(MoveElementData instance) {
				return instance.positionY;
			}
		}
	}


}

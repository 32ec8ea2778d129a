/*
 * Decodes a command naming shapes to remove: id byte, version byte, count, then that many 16-byte
 * shape ids.
 */
package app.draw;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class RemoveShapes{
	
	public byte commandId;
	public byte version;
	public int shapeCount;
	public List<byte[]> shapeIdList;
	
	/**
	 * The big-endian layout is a 6-byte header plus 16 bytes per id. For example, shapeCount 3
	 * needs 54 bytes. Fewer throw BufferUnderflowException, and a zero or negative count gives an
	 * empty list.
	 */
	public void decode(byte[] data) {
		ByteBuffer buffer = ByteBuffer.wrap(data);
		commandId = buffer.get();
        version = buffer.get();
        shapeCount = buffer.getInt();
        shapeIdList = new ArrayList<byte[]>();
        for (int i=0;i<shapeCount;i++){
            byte[] bytes = new byte[16];
            buffer.get(bytes);
            shapeIdList.add(bytes);
        }
	}
	
    
    @Override
    public String toString() {
        // The list prints array references rather than id bytes, since byte arrays have no
        // content-based toString.
        return "Remove : [  commandId =  "+commandId+";  version =  "+version+";  ShapeCount =  "+shapeCount+";  shapeIdList =  "+shapeIdList+"; ]";
    }
    
}

/*
 * Pairs a file id with a display name; toString prints both fields for logs and debugging.
 */
package app.document.switchover;

public class SwitchoverItem {

    public String fileId;
    public String fileName;

    public SwitchoverItem(String fileId, String fileName) {
        this.fileId = fileId;
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        return "Switchover{" +
                "fileId='" + fileId + '\'' +
                ", fileName='" + fileName + '\'' +
                '}';
    }
}

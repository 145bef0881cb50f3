package upload;

import java.io.File;

/**
 * A file sent as one part of a multipart form.
 */
public class FilePart {
    public final File file;
    public final String contentType;
    public final String fileName;

    public FilePart(File file, String contentType, String fileName) {
        this.file = file;
        this.contentType = contentType;
        this.fileName = fileName;
    }
}

/*
 * Wraps a File as a Glide SimpleResource that hands back the same object it was given.
 */
package file;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;

public class FileResource extends SimpleResource<File> {
    public FileResource(File _object) {
        super(_object);
    }
}

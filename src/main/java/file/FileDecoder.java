/*
 * Lets Glide decode a File into that same File: handles accepts every source, and decode wraps the
 * source in a FileResource, ignoring size and options.
 */
package file;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public class FileDecoder implements ResourceDecoder<File, File> {
    @Override
    public Resource<File> decode(File _source, int _width, int _height, Options _options) {
        return new FileResource(_source);
    }

    @Override
    public boolean handles(File _source, Options _options) {
        return true;
    }
}

/*
 * Compresses and decompresses whole byte arrays in memory in the GZIP format from java.util.zip.
 * compress pumps the input through a GZIPOutputStream into a byte buffer, and decompress pumps a
 * GZIPInputStream into another buffer, each in 4 KB chunks. compress rethrows any IOException
 * without declaring it, by way of rethrow, while decompress declares it. Each method closes its
 * three streams in a finally block and ignores errors while closing.
 */
package app.crypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public abstract class GzipUtils {

    /**
     * 压缩字节数组
     *
     * @param data 字节数组
     *
     * @return 压缩后的字节数组
     */
    public static byte[] compress(byte[] data)  {
        /**
         * 未压缩的数据流对象
         */
        ByteArrayInputStream in = null;
        /**
         * 压缩后的数据流对象
         */
        ByteArrayOutputStream out = null;
        /**
         * 转换对象
         */
        GZIPOutputStream gzip = null;
        /**
         * 压缩字节数组缓存
         */
        byte[] compression = null;

        try {
            // 分配内存空间
            in = new ByteArrayInputStream(data);
            out = new ByteArrayOutputStream();
            // gzip writes its header and compressed blocks into out, so out alone holds the result
            // once the stream is finished.
            gzip = new GZIPOutputStream(out);

            // 读取数据，并压缩
            byte[] buffer = new byte[1024 * 4];
            int count = -1;
            // Copies in chunks of up to 4096 bytes. A 10,000-byte input goes through as 4096, 4096
            // and 1808, and read returns -1 once the array is used up, which ends the loop.
            while ((count = in.read(buffer)) != -1) {
                gzip.write(buffer, 0, count);
            }
            gzip.flush();
            // finish writes the remaining deflated data and the GZIP trailer into out, so reading
            // out before this step would give an incomplete stream.
            gzip.finish();

            // 返回压缩后的数据
            compression = out.toByteArray();
        } catch (IOException e) {
            // 方法不声明受检异常，原样抛出
            throw rethrow(e);
        } finally {
            // 关闭所有流
            try {
                // Each close sits in its own try so one failure does not skip the others. A stream
                // left null by an earlier failure throws on close, that error is ignored here, and
                // the first exception is the one that propagates.
                in.close();
            } catch (Exception e) {

            }
            try {
                out.close();
            } catch (Exception e) {

            }
            try {
                gzip.close();
            } catch (Exception e) {
            }
        }
        return compression;
    }

    /**
     * 解压字节数组
     *
     * @param compression 之前压缩的数据
     * @return 解压后的字节数组
     * @throws IOException
     */
    public static byte[] decompress(byte[] compression) throws IOException {
        /**
         * 未解压的数据流对象
         */
        ByteArrayInputStream in = null;
        /**
         * 解压后的数据流对象
         */
        ByteArrayOutputStream out = null;
        /**
         * 转换对象
         */
        GZIPInputStream gzip = null;
        /**
         * 解压字节数组缓存
         */
        byte[] decompression = null;

        try {
            // 分配内存空间
            in = new ByteArrayInputStream(compression);
            // The GZIPInputStream constructor reads the header at once, so input that is not GZIP
            // data fails here with an IOException, before out is created.
            gzip = new GZIPInputStream(in);

            // 读取数据，并解压
            byte[] buffer = new byte[1024 * 4];
            int count = -1;
            out = new ByteArrayOutputStream();
            // Reads decompressed bytes up to 4 KB at a time until end of stream (-1) and appends
            // them to out, so the result may be far larger than the input.
            while ((count = gzip.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();

            // 返回解压的数据
            decompression = out.toByteArray();
        } finally {
            // Closes in reverse order of creation. When the constructor above failed, out and gzip
            // are still null, and the exceptions from closing them are swallowed so the original
            // IOException reaches the caller.
            try {
                out.close();
            } catch (Exception e) {

            }
            try {
                gzip.close();
            } catch (Exception e) {

            }
            try {
                in.close();
            } catch (Exception e) {

            }
        }
        return decompression;
    }

    // 以未受检的方式抛出任意异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T, which the caller's context infers as RuntimeException, lets a checked
        // exception escape undeclared. The method never returns, and its RuntimeException return
        // type only lets callers write throw rethrow(e) so the compiler sees that path end.
        throw (T) thrown;
    }
}

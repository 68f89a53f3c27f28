/*
 * Decodes a Data Matrix symbol from a binarized image into a ZXing Result. When the PURE_BARCODE
 * hint is present, sampleGrid reads modules straight off an upright, borderless-cropped symbol,
 * and moduleSize measures one module from the top-left dark run. Otherwise the ZXing Detector
 * finds the symbol and its corner points. Either way the shared Decoder turns the module grid into
 * text and bytes, and the decoder's byte segments, EC level, error count and symbology modifier
 * are copied into the result metadata.
 */
package datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ChecksumException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.datamatrix.decoder.Decoder;
import com.google.zxing.datamatrix.detector.Detector;
import com.google.zxing.FormatException;

import java.util.List;
import java.util.Map;

/**
 * Data Matrix 二维码解析。
 */
public final class DataMatrixReader implements Reader {

    /**
     * Pure-mode results carry this zero-length array because no corner points are located on that
     * path.
     */
    private static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];

    /**
     * One Decoder is kept per reader and reused by every decode call.
     */
    private final Decoder decoder = new Decoder();

    @Override
    public Result decode(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
        // Passing null hints always sends the image through the Detector path.
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map hints)
            throws ChecksumException, FormatException, NotFoundException {
        final DecoderResult decoderResult;
        final ResultPoint[] points;
        // Only the presence of the PURE_BARCODE key is checked, so any mapped value, even false,
        // selects the fast sampling path.
        if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            final BitMatrix bits = sampleGrid(image.getBlackMatrix());
            decoderResult = decoder.decode(bits);
            points = EMPTY_POINTS;
        } else {
            // The Detector copes with position and rotation and supplies both the sampled bits and
            // the corner points reported in the result.
            final DetectorResult detectorResult = new Detector(image.getBlackMatrix()).detect();
            decoderResult = decoder.decode(detectorResult.getBits());
            points = detectorResult.getPoints();
        }
        final Result result = new Result(decoderResult.getText(),
                decoderResult.getRawBytes(),
                points,
                BarcodeFormat.DATA_MATRIX);
        // Byte segments and EC level are attached only when the decoder produced them, so callers
        // must expect either key to be absent.
        final List byteSegments = decoderResult.getByteSegments();
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        final String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        // Errors corrected is always attached, even when it is zero.
        result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, decoderResult.getErrorsCorrected());
        // The string concatenation turns the numeric modifier into the string form the metadata
        // holds.
        result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "" + decoderResult.getSymbologyModifier());
        return result;
    }

    @Override
    public void reset() {
        // do nothing
    }

    /**
     * This method detects a code in a "pure" image -- that is, pure monochrome image
     * which contains only an unrotated, unskewed, image of a code, with some white border
     * around it. This is a specialized method that works exceptionally fast in this special
     * case.
     */
    private static BitMatrix sampleGrid(BitMatrix image) throws NotFoundException {

        // These are the first and last dark pixels of the image; either is null when the image has
        // no dark pixel at all.
        int[] topLeft = image.getTopLeftOnBit();
        int[] bottomRight = image.getBottomRightOnBit();

        if (topLeft == null || bottomRight == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        // The module size comes only from the top-left run, so the symbol must be unscaled on both
        // axes and unrotated for the grid to line up.
        int moduleSize = moduleSize(topLeft, image);

        int top = topLeft[1];
        int bottom = bottomRight[1];
        int left = topLeft[0];
        int right = bottomRight[0];

        // Integer division drops any partial module: with left 10, right 49 and module size 4, the
        // width is 40 / 4 = 10 modules.
        int matrixWidth = (right - left + 1) / moduleSize;
        int matrixHeight = (bottom - top + 1) / moduleSize;
        if (matrixWidth <= 0 || matrixHeight <= 0) {
            throw NotFoundException.getNotFoundInstance();
        }

        // Sampling is shifted half a module inward to hit module centres: with module size 4 the
        // first sample is at left + 2, then every 4 pixels.
        int nudge = moduleSize / 2;
        top += nudge;
        left += nudge;

        BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
        for (int y = 0; y < matrixHeight; y++) {
            int iOffset = top + y * moduleSize;
            for (int x = 0; x < matrixWidth; x++) {
                // BitMatrix.get takes column then row, so x steps across and iOffset picks the
                // row.
                if (image.get(left + x * moduleSize, iOffset)) {
                    bits.set(x, y);
                }
            }
        }
        return bits;
    }

    /**
     * Walks right along the row of the top-left dark pixel until the first light pixel. The writer
     * starts the top edge dark and then alternates, so the length of this dark run is one module
     * width.
     */
    private static int moduleSize(int[] leftTopBlack, BitMatrix image) throws NotFoundException {
        int width = image.getWidth();
        int x = leftTopBlack[0];
        int y = leftTopBlack[1];
        while (x < width && image.get(x, y)) {
            x++;
        }
        // A row that stays dark up to the image edge gives no module boundary, so no symbol can be
        // sampled.
        if (x == width) {
            throw NotFoundException.getNotFoundInstance();
        }

        // A zero-length run is rejected so sampleGrid never divides by zero.
        int moduleSize = x - leftTopBlack[0];
        if (moduleSize == 0) {
            throw NotFoundException.getNotFoundInstance();
        }
        return moduleSize;
    }

}

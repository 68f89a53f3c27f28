/*
 * Encodes text as a Data Matrix BitMatrix. encode checks its inputs and reads the shape and
 * encoder hints. It builds the codeword string either with MinimalEncoder (compact hint true) or
 * HighLevelEncoder (optionally forced to C40). It then picks the smallest fitting symbol, appends
 * ECC200 error correction and places the codewords into the data area. buildMatrix wraps each data
 * region in its finder and timing edges, and scaleMatrix enlarges the result by a whole-number
 * factor and centres it in the requested size.
 */
package datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.MinimalEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import com.google.zxing.qrcode.encoder.ByteMatrix;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Data Matrix 二维码生成。
 */
public final class DataMatrixWriter implements Writer {

    /**
     * With null hints the default shape, HighLevelEncoder and no forced C40 are used.
     */
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        return encode(contents, format, width, height, null);
    }

    /**
     * @param contents  二维码内容
     * @param format   编码格式
     * @param width     宽
     * @param height    高
     * @param hints     提示类型
     * @return 生成的二维码矩阵
     */
    @Override
    public BitMatrix encode(String contents,
                            BarcodeFormat format,
                            int width,
                            int height,
                            Map hints) {
        // A null contents fails here with a NullPointerException before any other check.
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (format != BarcodeFormat.DATA_MATRIX) {
            throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
        }
        // Zero is allowed; scaleMatrix then falls back to the bare symbol size.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + "x" + height);
        }
        // FORCE_NONE lets the symbol lookup choose square or rectangular.
        SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
        if (hints != null) {
            SymbolShapeHint requestedShape =
                    (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
            if (requestedShape != null) {
                shape = requestedShape;
            }
            // 最小/最大尺寸提示不参与编码
        }

        String encoded;
        // Hint values are read through toString, so both Boolean.TRUE and the string "true" enable
        // the compact path; a missing or other value selects HighLevelEncoder.
        if ((hints != null && hints.containsKey(EncodeHintType.DATA_MATRIX_COMPACT)) && Boolean.parseBoolean(hints.get(EncodeHintType.DATA_MATRIX_COMPACT).toString())) {
            // Passing -1 means no separator character is used when GS1 is off.
            boolean gs1 = hints.containsKey(EncodeHintType.GS1_FORMAT) && Boolean.parseBoolean(hints.get(EncodeHintType.GS1_FORMAT).toString());
            Charset charset = null;
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                // An unknown or malformed charset name makes Charset.forName throw, which aborts
                // encoding.
                charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            }
            // 29 为 GS1 分隔符（GS）
            encoded = MinimalEncoder.encodeHighLevel(contents, charset, gs1 ? 29 : -1, shape);
        } else {
            // FORCE_C40 is honoured only on this non-compact path; MinimalEncoder never sees it.
            boolean forceC40 = hints != null && hints.containsKey(EncodeHintType.FORCE_C40)
                    && Boolean.parseBoolean(hints.get(EncodeHintType.FORCE_C40).toString());
            encoded = HighLevelEncoder.encodeHighLevel(contents, shape, null, null, forceC40);
        }

        // The encoded string holds one character per data codeword, so its length is the codeword
        // count used to pick the smallest symbol. No size bounds are passed.
        SymbolInfo symbolInfo = SymbolInfo.lookup(
                encoded.length(), shape,
                null, null, true);

        // The returned string is the data codewords followed by the Reed-Solomon check codewords
        // for the chosen symbol.
        String codewords = ErrorCorrection.encodeECC200(encoded, symbolInfo);

        // Placement covers only the data area, without the finder and timing edges that
        // buildMatrix adds.
        DefaultPlacement placement = new DefaultPlacement(codewords, symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
        placement.place();

        return buildMatrix(placement, symbolInfo, width, height);
    }

    /**
     * The data area is cut into regions of matrixWidth by matrixHeight modules, and each region
     * gets a one-module border on all four sides. For a 16x16 symbol the data area is 14x14 in one
     * region, so 14 + 2 = 16 modules each way.
     */
    private static BitMatrix buildMatrix(DefaultPlacement placement, SymbolInfo symbolInfo, int width, int height) {
        int symbolWidth = symbolInfo.getSymbolDataWidth();
        int symbolHeight = symbolInfo.getSymbolDataHeight();
        final int matrixYd = symbolInfo.matrixHeight;
        final int matrixXd = symbolInfo.matrixWidth;
        ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());

        // The output row counter y runs ahead of the data row ys, because border rows are inserted
        // between regions.
        int y = 0;
        for (int ys = 0; ys < symbolHeight; ys++) {
            // Fill the top edge with alternate 0 / 1
            if ((ys % matrixYd) == 0) {
                int x = 0;
                for (int xs = 0; xs < symbolInfo.getSymbolWidth(); xs++) {
                    // The top edge starts dark at column 0 and alternates, which is what the
                    // reader's moduleSize relies on to measure one module.
                    matrix.set(x, y, (xs % 2) == 0);
                    x++;
                }
                y++;
            }
            // Within a data row, x likewise advances past the inserted left and right border
            // columns.
            int x = 0;
            for (int xs = 0; xs < symbolWidth; xs++) {
                // Fill the left edge with full 1
                if ((xs % matrixXd) == 0) {
                    matrix.set(x, y, true);
                    x++;
                }
                matrix.set(x, y, placement.getBit(xs, ys));
                x++;
                // Fill the right edge with alternate 0 / 1
                if ((xs % matrixXd) == matrixXd - 1) {
                    // The right edge is dark on even data rows and light on odd ones.
                    matrix.set(x, y, (ys % 2) == 0);
                    x++;
                }
            }
            y++;
            // Fill the bottom edge with full 1
            if ((ys % matrixYd) == matrixYd - 1) {
                int edgeX = 0;
                for (int xs = 0; xs < symbolInfo.getSymbolWidth(); xs++) {
                    matrix.set(edgeX, y, true);
                    edgeX++;
                }
                y++;
            }
        }
        // At this point matrix holds one cell per module with no quiet zone around it.
        return scaleMatrix(matrix, width, height);
    }

    /**
     * Uses the largest whole-number scale that fits both axes and centres the symbol. For a 16x16
     * symbol in 100x60, scale = min(6, 3) = 3, left padding = (100 - 48) / 2 = 26 and top padding
     * = (60 - 48) / 2 = 6.
     */
    private static BitMatrix scaleMatrix(ByteMatrix matrix, int width, int height) {
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        // Raising each target to at least the symbol size keeps scale at 1 or more, so no module
        // is ever dropped.
        int outputWidth = Math.max(width, matrixWidth);
        int outputHeight = Math.max(height, matrixHeight);

        int scale = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);
        int leftPadding = (outputWidth - (matrixWidth * scale)) / 2;
        int topPadding = (outputHeight - (matrixHeight * scale)) / 2;

        BitMatrix output;

        // remove padding if requested width and height are too small
        if (height < matrixHeight || width < matrixWidth) {
            leftPadding = 0;
            topPadding = 0;
            output = new BitMatrix(matrixWidth, matrixHeight);
        } else {
            output = new BitMatrix(width, height);
        }

        // The output starts all light, so only dark modules need to be drawn.
        output.clear();
        for (int matrixY = 0, outputY = topPadding; matrixY < matrixHeight; matrixY++, outputY += scale) {
            for (int matrixX = 0, outputX = leftPadding;
                 matrixX < matrixWidth;
                 matrixX++, outputX += scale) {
                // A ByteMatrix cell set to true is stored as 1, which marks a dark module.
                if (matrix.get(matrixX, matrixY) == 1) {
                    // Each dark module becomes a scale by scale block whose top-left corner is at
                    // the padded offset.
                    output.setRegion(outputX, outputY, scale, scale);
                }
            }
        }
        return output;
    }

}

/*
 * Exercises library-like helpers on the plain JVM without Robolectric: barcode and gzip round
 * trips, collection helpers that refuse or merge duplicates, decimal and corner-size arithmetic, a
 * Glide file decoder and two Bouncy Castle based encodings. Each test builds its own inputs and
 * shares no state with the others. Only the Picnic test draws random bytes, so its key differs
 * from run to run while its assertions hold for any key.
 */
package leftovers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bumptech.glide.load.Options;
import com.evberex.car_control.tbox.ui.ArraySets;
import com.evberex.car_control.tbox.ui.CollectionSets;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.oer.its.ieee1609dot2.basetypes.BasePublicEncryptionKey;
import org.bouncycastle.oer.its.ieee1609dot2.basetypes.EccP256CurvePoint;
import org.bouncycastle.oer.its.ieee1609dot2.basetypes.PublicEncryptionKey;
import org.bouncycastle.oer.its.ieee1609dot2.basetypes.SymmAlgorithm;
import org.bouncycastle.oer.its.ieee1609dot2dot1.ButterflyExpansion;
import org.bouncycastle.oer.its.ieee1609dot2dot1.ButterflyParamsOriginal;
import org.bouncycastle.pqc.crypto.picnic.PicnicKeyGenerationParameters;
import org.bouncycastle.pqc.crypto.picnic.PicnicKeyPairGenerator;
import org.bouncycastle.pqc.crypto.picnic.PicnicParameters;
import org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory;
import org.junit.Test;

import androidx.compose.ui.unit.DensityKt;

import app.collections.UniqueKeyMap;
import app.crypto.GzipUtils;
import app.ieee1609.ButterflyPair;
import app.picnic.PicnicPrivateKey;
import app.shape.CornerSizes;
import app.util.format.DecimalFormatter;
import file.FileDecoder;
import datamatrix.DataMatrixReader;
import datamatrix.DataMatrixWriter;

/** The library-like leftovers that need no Android. */
public class LeftoversTest {

    @Test
    public void dataMatrixRoundTrip() throws Exception {
        // The writer returns a BitMatrix at the requested 120 by 120, which the loops below turn
        // into pixels for the reader.
        BitMatrix bits = new DataMatrixWriter().encode("Pickup 2024-06", BarcodeFormat.DATA_MATRIX, 120, 120, null);
        int[] pixels = new int[bits.getWidth() * bits.getHeight()];
        for (int y = 0; y < bits.getHeight(); y++) {
            for (int x = 0; x < bits.getWidth(); x++) {
                // Pixels are laid out row by row at y * width + x, opaque black for set modules
                // and opaque white for the rest, so the luminance source sees a clean two-tone
                // image.
                pixels[y * bits.getWidth() + x] = bits.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bits.getWidth(), bits.getHeight(), pixels)));
        DataMatrixReader reader = new DataMatrixReader();
        // Decodes twice, once with the pure-barcode hint and once with the reader's default
        // detection, and both must give the original text back.
        assertEquals("Pickup 2024-06", reader.decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText());
        assertEquals("Pickup 2024-06", reader.decode(image).getText());
    }

    @Test
    public void gzipRoundTrip() throws Exception {
        // Five hundred repeats of the mixed Chinese and English text make the input highly
        // repetitive, so a working compressor must shrink it.
        byte[] data = "车辆状态 vehicle status ".repeat(500).getBytes(StandardCharsets.UTF_8);
        byte[] packed = GzipUtils.compress(data);
        assertTrue(packed.length < data.length);
        assertArrayEquals(data, GzipUtils.decompress(packed));
    }

    @Test
    public void uniqueKeyMapRefusesRepeatedKey() {
        // The message is a format pattern whose %s is filled with the repeated key, giving
        // "duplicate key vin" below.
        UniqueKeyMap map = new UniqueKeyMap("duplicate key %s");
        map.put("vin", 1);
        try {
            map.put("vin", 2);
            fail();
        } catch (RuntimeException e) {
            assertEquals("duplicate key vin", e.getMessage());
        }
        // The refused put must leave the first value 1 in place.
        assertEquals(1, map.get("vin"));
    }

    @Test
    public void decimalFormatterRoundsHalfUp() {
        // 0.125 is exact in binary, so this checks the rounding rule itself: half up gives 0.13,
        // where half-even would give 0.12.
        assertEquals("0.13", DecimalFormatter.INSTANCE.format(0.125, 2));
        assertEquals("3", DecimalFormatter.INSTANCE.format(2.5, 0));
        // With five digits requested, trailing zeros are kept rather than trimmed.
        assertEquals("1.50000", DecimalFormatter.INSTANCE.format(1.5, 5));
    }

    @Test
    public void setsRefuseDuplicatesButCopiesMerge() {
        // Copying a list with a repeated "a" merges it into one entry, leaving 2, while building
        // from an array with the same repeat throws.
        assertEquals(2, CollectionSets.copyOf(Arrays.asList("a", "b", "a")).size());
        try {
            ArraySets.of(new String[]{"a", "b", "a"});
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void cornerSizesResolveToPixels() {
        // Packs a 100 by 40 size into one long, width's float bits in the high 32 and height's in
        // the low 32.
        long size = ((long) Float.floatToIntBits(100f) << 32) | Float.floatToIntBits(40f);
        // Half of the shorter side: 50 percent of 40 is 20, with density 2 not applied.
        assertEquals(20f, CornerSizes.percent(50).toPx(size, DensityKt.Density(2f, 1f)), 0f);
        assertEquals(10f, CornerSizes.relative(0.25f).toPx(size, DensityKt.Density(2f, 1f)), 0f);
        // An absolute 8 stays 8 with density 2, so absolute sizes are not scaled by density.
        assertEquals(8f, CornerSizes.absolute(8f).toPx(size, DensityKt.Density(2f, 1f)), 0f);
    }

    @Test
    public void fileDecoderHandsTheFileOn() {
        File file = new File("cache/report.pdf");
        assertTrue(new FileDecoder().handles(file, new Options()));
        // Decoding hands back the same File object through the resource's get, whatever the width
        // and height asked for.
        assertEquals(file, new FileDecoder().decode(file, 10, 10, new Options()).get());
    }

    @Test
    public void butterflyPairReadsAndWritesTheThreeItems() throws Exception {
        byte[] x = new byte[32];
        Arrays.fill(x, (byte) 7);
        // Builds the three items the pair is read from: an expansion from 16 zero bytes, an ECIES
        // P-256 encryption key from a 32-byte point of all 7s, and an expansion from the first 16
        // of those bytes.
        ButterflyParamsOriginal params = new ButterflyParamsOriginal(ButterflyExpansion.aes128(new byte[16]),
                new PublicEncryptionKey(SymmAlgorithm.aes128Ccm, BasePublicEncryptionKey.eciesNistP256(EccP256CurvePoint.compressedY0(x))),
                ButterflyExpansion.aes128(Arrays.copyOf(x, 16)));
        // Reading the encoded parameters and encoding them again must reproduce the bytes exactly.
        assertArrayEquals(params.getEncoded(), ButterflyPair.getInstance(params.getEncoded()).getEncoded());
        try {
            // A sequence holding only one of the three items must be refused with
            // IllegalArgumentException.
            ButterflyPair.getInstance(new DERSequence(ButterflyExpansion.aes128(new byte[16])));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void picnicKeyEncodesAsPkcs8AndSurvivesSerialization() throws Exception {
        PicnicKeyPairGenerator generator = new PicnicKeyPairGenerator();
        // Generates a real key pair with the picnicl1fs parameter set so the wrapper is tested
        // against a genuine PKCS#8 structure.
        generator.init(new PicnicKeyGenerationParameters(new SecureRandom(), PicnicParameters.picnicl1fs));
        PrivateKeyInfo info = PrivateKeyInfoFactory.createPrivateKeyInfo(generator.generateKeyPair().getPrivate());
        PicnicPrivateKey key = new PicnicPrivateKey(info);
        // The wrapper's encoding must be the PrivateKeyInfo's own PKCS#8 bytes, unchanged.
        assertArrayEquals(info.getEncoded(), key.getEncoded());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(key);
        }
        // Java serialization must round-trip the key into an equal object with the same encoding.
        Object back = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(key, back);
        assertArrayEquals(info.getEncoded(), ((PicnicPrivateKey) back).getEncoded());
    }
}

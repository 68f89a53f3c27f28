/*
 * Holds one ASN.1 SEQUENCE of exactly three items: a butterfly expansion, a public encryption key
 * and a second butterfly expansion, using the Bouncy Castle OER ITS types. getInstance parses any
 * input that ASN1Sequence.getInstance accepts into the three fields. toASN1Primitive writes them
 * back as a DER SEQUENCE in the same order, so a parsed object re-encodes with each item in its
 * original position.
 */
package app.ieee1609;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.oer.its.ieee1609dot2.basetypes.PublicEncryptionKey;
import org.bouncycastle.oer.its.ieee1609dot2dot1.ButterflyExpansion;

public class ButterflyPair
    extends ASN1Object
{

    private final ButterflyExpansion firstExpansion;
    private final PublicEncryptionKey keyParams;
    private final ButterflyExpansion secondExpansion;


    private ButterflyPair(ASN1Sequence sequence)
    {
        // A sequence of two or four items is rejected before any field is read.
        if (sequence.size() != 3)
        {
            throw new IllegalArgumentException("expected sequence size of 3");
        }
        this.firstExpansion = ButterflyExpansion.getInstance(sequence.getObjectAt(0));
        this.keyParams = PublicEncryptionKey.getInstance(sequence.getObjectAt(1));
        this.secondExpansion = ButterflyExpansion.getInstance(sequence.getObjectAt(2));

    }

    public static ButterflyPair getInstance(Object obj)
    {
        if (obj instanceof ButterflyPair)
        {
            return (ButterflyPair) obj;
        }
        else if (obj != null)
        {
            return new ButterflyPair(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1Encodable[] sequence = new ASN1Encodable[]{firstExpansion, keyParams, secondExpansion};
        return new DERSequence(sequence);
    }
}

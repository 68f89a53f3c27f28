/*
 * Wraps a Picnic private key, given as a PKCS#8 PrivateKeyInfo, as a JCA PrivateKey. parseKey
 * keeps the key parameters and the optional attribute set, and getEncoded rebuilds a
 * PrivateKeyInfo from both. Java serialization stores only that encoding and parses it back on
 * read, which is why both fields are transient.
 */
package app.picnic;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PrivateKey;

import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.pqc.crypto.picnic.PicnicPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.util.PrivateKeyFactory;
import org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory;
import org.bouncycastle.util.Arrays;

public class PicnicPrivateKey
    implements PrivateKey, Key
{
    private static final long serialVersionUID = 1L;

    private transient PicnicPrivateKeyParameters privateKey;
    private transient ASN1Set attributes;

    public PicnicPrivateKey(PrivateKeyInfo keyInfo)
        throws IOException
    {

        parseKey(keyInfo);
    }


    /**
     * Shared by the constructor and readObject, so both paths fill attributes and privateKey the same
     * way.
     */
    private void parseKey(PrivateKeyInfo keyInfo)
        throws IOException
    {
        attributes = keyInfo.getAttributes();
        // The cast throws ClassCastException when the PrivateKeyInfo holds a key of another
        // algorithm.
        this.privateKey = (PicnicPrivateKeyParameters) PrivateKeyFactory.createKey(keyInfo);
    }

    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        // Must keep the same order as writeObject: the default fields first, then one byte array
        // holding the PKCS#8 encoding.
        in.defaultReadObject();

        byte[] enc = (byte[])in.readObject();

        PrivateKeyInfo keyInfo = PrivateKeyInfo.getInstance(enc);

        parseKey(keyInfo);
    }

    private void writeObject(ObjectOutputStream out)
        throws IOException
    {
        out.defaultWriteObject();

        out.writeObject(this.getEncoded());
    }

    /**
     * Equality and hashCode look only at the private parameters' encoding; attributes take no part
     * in either.
     */
    public boolean equals(Object o)
    {

        if (o == this)
        {
            return true;
        }

        if (o instanceof PicnicPrivateKey)
        {
            PicnicPrivateKey otherPk = (PicnicPrivateKey) o;

            return Arrays.areEqual(privateKey.getEncoded(), otherPk.privateKey.getEncoded());
        }

        return false;
    }

    public final String getAlgorithm()
    {
        return "Picnic";
    }


    public byte[] getEncoded()
    {
        try
        {
            return PrivateKeyInfoFactory.createPrivateKeyInfo(privateKey, attributes)
                    .getEncoded();
        }
        catch (IOException e)
        {
            // A failure to encode yields null rather than an exception.
            return null;
        }
    }

    public String getFormat()
    {
        // Matches getEncoded, which returns an encoded PrivateKeyInfo, the PKCS#8 structure.
        return "PKCS#8";
    }

    public int hashCode()
    {
        // Hashes the same bytes that equals compares, so equal keys give equal hash codes.
        return Arrays.hashCode(privateKey.getEncoded());
    }

}

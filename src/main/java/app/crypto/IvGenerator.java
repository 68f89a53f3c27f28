/*
 * Produces a random initialization vector sized to a cipher's block length.
 */
package app.crypto;

import java.security.SecureRandom;

import javax.crypto.Cipher;

public abstract class IvGenerator {

    /**
     * 获取初始向量IV
     *
     * @param seed 种子字符串
     * @return 初始化向量IV
     */
    public static byte[] generateIv(Cipher cipher, String seed) {
        // 随机数生成器
        SecureRandom random = new SecureRandom();

        // 生成IV
        byte[] iv = new byte[cipher.getBlockSize()];

        // Fills the block-sized array, e.g. 16 bytes for AES, from a fresh SecureRandom.
        random.nextBytes(iv);

        return iv;
    }

}

/*
 * Builds an SSLSocketFactory for mutual TLS from three asset files: a CA certificate that becomes
 * the only trust anchor, and a client certificate with its PEM private key that the client
 * presents. Each call reads the files again, puts them in two in-memory key stores, turns those
 * into trust and key managers, and joins them in a TLSv1.2 SSLContext. The password decrypts an
 * encrypted key and also protects the key store entry.
 */
package com.evberex.lion.digital.mqtt

import android.content.Context
import java.io.InputStreamReader
import java.security.KeyStore
import java.security.Security
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import okio.buffer
import okio.source
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.openssl.PEMEncryptedKeyPair
import org.bouncycastle.openssl.PEMKeyPair
import org.bouncycastle.openssl.PEMParser
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter
import org.bouncycastle.openssl.jcajce.JcePEMDecryptorProviderBuilder

/**
 * description:
 * 双向验证时 Mqtt TLS安全认证
 */
class MqttSslContextFactory(
    private val androidContext: Context,
    private val caName: String,
    private val cerName: String,
    private val keyName: String,
    private val password: String

) {
    /**
     * Every exception, from the empty-name checks through asset, parsing and key store errors, is
     * caught by runCatching and returned as a failed Result instead of thrown.
     */
    fun createSocketFactory(): Result<SSLSocketFactory> {
        return kotlin.runCatching {
            if (caName.isEmpty()) {
                throw IllegalArgumentException("caName is empty")
            }
            if (cerName.isEmpty()) {
                throw IllegalArgumentException("cerName is empty")
            }
            if (keyName.isEmpty()) {
                throw IllegalArgumentException("keyName is empty")
            }
            // addProvider does not add a second provider with the same name, so repeated calls do
            // not stack providers.
            Security.addProvider(BouncyCastleProvider())
            val certificateFactory = CertificateFactory.getInstance("X.509")
            // use closes each asset stream after parsing, even when parsing throws.
            val caCertificate = androidContext.resources.assets.open(caName).source().buffer().use { ca ->
                certificateFactory.generateCertificate(ca.inputStream()) as X509Certificate
            }
            val clientCertificate = androidContext.resources.assets.open(
                cerName
            ).source().buffer().use { cer ->
                certificateFactory.generateCertificate(cer.inputStream()) as X509Certificate
            }

            // readObject returns only the first PEM object in the file.
            val pemObject = androidContext.resources.assets.open(
                keyName
            ).source().buffer().use { key ->
                PEMParser(InputStreamReader(key.inputStream())).readObject()
            }
            // Any other object, such as a bare private key or null from an empty file, fails the
            // PEMKeyPair cast and ends in a failed Result.
            val rsaPrivateKey = if (pemObject is PEMEncryptedKeyPair) {
                // key为加密密钥
                JcaPEMKeyConverter().getKeyPair(
                    pemObject.decryptKeyPair(JcePEMDecryptorProviderBuilder().build(password.toCharArray()))
                )
            } else {
                // key为非加密密钥
                JcaPEMKeyConverter().getKeyPair(pemObject as PEMKeyPair)
            }
            // * 使用CA根证书生成TrustManager工厂
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
                // load(null, null) sets up an empty store, and entries cannot be set before it.
                load(null, null)
                // The CA is the only entry, so only servers whose chain leads to this certificate
                // are accepted.
                setCertificateEntry("cert-certificate", caCertificate)
            }

            val trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                    .apply { init(keyStore) }

            // * 使用客户端证书生成KeyManager工厂
            val clientKeyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
                load(null, null)
                setCertificateEntry("certificate", clientCertificate)
                // The key entry's chain holds just the client certificate, and its password must
                // match the one passed to the KeyManagerFactory below.
                setKeyEntry(
                    "private-cert",
                    rsaPrivateKey.private,
                    password.toCharArray(),
                    arrayOf(clientCertificate)
                )
            }

            val keyManagerFactory =
                KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
                    .apply { init(clientKeyStore, password.toCharArray()) }

            // * 初始化SSL.0
            val sslContext =
                SSLContext.getInstance("TLSv1.2")
                    .apply {
                        // A null SecureRandom makes the context use the default source of
                        // randomness.
                        init(
                            keyManagerFactory.keyManagers,
                            trustManagerFactory.trustManagers,
                            null
                        )
                    }
            sslContext.socketFactory
        }
    }
}

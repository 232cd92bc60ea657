/*
 * Decrypts an AES-CBC byte stream read from another ByteSource. open builds a decrypting Cipher
 * from the stored key and IV, wraps the upstream source in a SpecInputStream and then a
 * CipherInputStream, and opens upstream before returning. read then pulls decrypted bytes through
 * that stream, and close drops it and closes upstream. headers, getUri and addListener go straight
 * to upstream, so open must run before read.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesDataSource implements ByteSource {
    public CipherInputStream cipherStream;
    public final ByteSource upstream;
    public final byte[] key;
    public final byte[] iv;

    public AesDataSource(ByteSource upstream, byte[] key, byte[] iv) {
        this.upstream = upstream;
        this.key = key;
        this.iv = iv;
    }

    @Override
    public final Map headers() {
        return this.upstream.headers();
    }

    @Override
    public final void close() throws IOException {
        // A null cipherStream means the source was never opened or is already closed, so a second
        // close does nothing to upstream.
        if (this.cipherStream != null) {
            this.cipherStream = null;
            this.upstream.close();
        }
    }

    @Override
    public final long open(SourceSpec spec) throws IOException {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            // A missing algorithm or padding is turned into an unchecked RuntimeException, so open
            // declares only IOException.
            throw new RuntimeException(e);
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(this.key, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(this.iv);
        try {
            // Mode 2 is Cipher.DECRYPT_MODE. A key that is not 16, 24 or 32 bytes, or an IV that
            // is not 16 bytes, fails here and is rethrown unchecked.
            cipher.init(2, secretKeySpec, ivParameterSpec);
        } catch (InvalidAlgorithmParameterException | InvalidKeyException e) {
            throw new RuntimeException(e);
        }
        SpecInputStream input = new SpecInputStream(this.upstream, spec);
        this.cipherStream = new CipherInputStream(input, cipher);
        // Open the upstream source right away.
        if (!input.opened) {
            // Upstream is opened inside open, so its IOException surfaces from open rather than
            // from the first read.
            input.source.open(input.spec);
            input.opened = true;
        }
        // Returns -1 instead of an upstream length, because padding removal means the decrypted
        // size is known only at the end of the stream.
        return -1L;
    }

    @Override
    public final void addListener(TransferObserver observer) {
        // getClass() serves as a null check: a null observer throws NullPointerException before
        // anything is forwarded.
        observer.getClass();
        this.upstream.addListener(observer);
    }

    @Override
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        // Throws NullPointerException if read is called before open or after close.
        this.cipherStream.getClass();
        int read = this.cipherStream.read(buffer, offset, length);
        // Any negative result from CipherInputStream is reported as -1, meaning end of input.
        if (read < 0) {
            return -1;
        }
        return read;
    }
}

package rallator.talktime.balance.phone.dialer.home.commoncustom.textview;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import retrofit.mime.TypedInput;

/**
 * The cipher shared with the server: AES/CBC with the key and IV below. The plain text is padded
 * with spaces to the 16-byte block size, so callers strip trailing whitespace before encrypting,
 * and decrypt drops that padding again. Cipher text travels as lower-case hex.
 */
public class MCrypt {

    private static final String iv = "p8Hs1Rm6Yc0Fj5Ge";
    private static final String SecretKey = "k3Dq9Lx2Vb7Nw4Tz";
    private final IvParameterSpec ivspec;
    private final SecretKeySpec keyspec;

    public MCrypt() {
        ivspec = new IvParameterSpec(iv.getBytes());
        keyspec = new SecretKeySpec(SecretKey.getBytes(), "AES");
    }

    public byte[] encrypt(String text) throws Exception {
        if (text == null) {
            throw new Exception("Nothing to encrypt");
        }
        byte[] plain = text.getBytes("UTF-8");
        byte[] padded = new byte[(plain.length + 15) / 16 * 16];
        System.arraycopy(plain, 0, padded, 0, plain.length);
        for (int i = plain.length; i < padded.length; i++) {
            padded[i] = ' ';
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
        return cipher.doFinal(padded);
    }

    /**
     * Hex cipher text in, plain bytes out, without the trailing padding.
     */
    public byte[] decrypt(String code) throws Exception {
        if (code == null) {
            throw new Exception("Nothing to decrypt");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
        byte[] plain = cipher.doFinal(hexToBytes(code.trim()));
        int length = plain.length;
        while (length > 0 && (plain[length - 1] == ' ' || plain[length - 1] == 0)) {
            length--;
        }
        byte[] result = new byte[length];
        System.arraycopy(plain, 0, result, 0, length);
        return result;
    }

    /**
     * The plain text of a hex reply body, or null when the body cannot be read or decrypted.
     */
    public String decryptResponse(TypedInput body) {
        try {
            InputStream in = body.in();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return new String(decrypt(out.toString("UTF-8")), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String byteArrayToHexString(byte[] b) {
        if (b == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte value : b) {
            sb.append(Character.forDigit((value >> 4) & 0xF, 16));
            sb.append(Character.forDigit(value & 0xF, 16));
        }
        return sb.toString();
    }

    private static byte[] hexToBytes(String hex) throws Exception {
        if (hex.length() % 2 != 0) {
            throw new Exception("Odd hex length");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new Exception("Not hex");
            }
            bytes[i] = (byte) (high * 16 + low);
        }
        return bytes;
    }
}

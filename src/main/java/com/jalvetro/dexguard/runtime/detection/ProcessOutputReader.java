/*
 * Runs as a thread that reads a stream line by line into output and appends a short decoded suffix
 * after each line. It stops at end of stream or on an IOException. The reader is closed only at
 * end of stream; an IOException returns at once without closing it. decode builds its bytes as a
 * running sum over KEY_BYTES, using a start value, a start offset and a length passed in.
 */
package com.jalvetro.dexguard.runtime.detection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 进程输出读取器
 */
final class ProcessOutputReader extends Thread {
    private static int guardCounter = 0;
    private static int guardState = 1;

    private final BufferedReader reader;
    /**
     * StringBuilder is not synchronized, so reading this while run is still appending gives no
     * ordering guarantee; wait for the thread to end first.
     */
    final StringBuilder output = new StringBuilder();

    // 编码的字符串数据
    private static final byte[] KEY_BYTES = {1, 114, -74, 19};


    public ProcessOutputReader(InputStream inputStream) {
        this.reader = new BufferedReader(new InputStreamReader(inputStream));


    }

    private static String decode(short s, short s1, int i) {
        int i2 = -(s * 2);
        // ((x | 10) << 1) - (x ^ 10) equals x + 10, so the first byte is 10 - 2s.
        i2 = ((i2 | 10) << 1) - (i2 ^ 10);
        int i3 = -(i * 4);
        // Same identity: the length is 1 - 4i. Zero makes the first write overflow, and a negative
        // value throws on allocation.
        i3 = ((i3 | 1) << 1) - (i3 ^ 1);
        int i4 = s1 + 5 - 1;
        byte[] bArr = KEY_BYTES;
        int i5 = 0;
        byte[] bArr2 = new byte[i3];
        while (true) {
            // (x ^ -14) + ((x & -14) << 1) is x - 14, so each step moves the KEY_BYTES index up by
            // one. The index must stay within its four entries.
            i4 = (i4 ^ -14) + ((i4 & -14) << 1) + 16 - 1;
            bArr2[i5] = (byte) i2;
            i5++;
            if (i5 == i3) {
                break;
            }
            int i7 = guardCounter + 35;
            guardState = i7 % 128;
            if (i7 % 2 != 0) {
                guardState = (guardCounter + 79) % 128;
            }
            int i14 = bArr[i4];
            // Same sum identity: each next byte is the previous byte plus the current key byte.
            i2 = (i2 ^ i14) + ((i2 & i14) << 1);
            guardState = (guardCounter + 103) % 128;
            if ((guardState + 101) % 2 != 0) {
                guardState = (guardCounter + 9) % 128;
            } else {
                guardState = (guardCounter + 57) % 128;
            }
        }
        // The hibyte constructor turns each byte into a char whose high byte is zero.
        return new String(bArr2, 0);
    }

    @Override
    public final void run() {
        while (true) {
            try {
                String str = this.reader.readLine();
                if (str == null) {
                    break;
                }
                byte b = (byte) (KEY_BYTES[0] - 1);
                byte b2 = (byte) (-KEY_BYTES[0]);
                StringBuilder stringBuilder = this.output;
                // intern returns the shared canonical instance, so repeated lines reuse one suffix
                // object.
                stringBuilder.append(str + decode(b, b2, (byte) (b2 + 2 - 1)).intern());
            } catch (IOException unused) {
                return;
            }
            int i = guardCounter + 27;
            guardState = i % 128;
            if ((guardState + 119) % 2 != 0) {
                guardState = (guardCounter + 51) % 128;
            }
        }
        guardCounter = (guardState + 119) % 128;
        try {
            this.reader.close();
        } catch (IOException unused) {
        }
    }

}

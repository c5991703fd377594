/*
 * Converts between byte arrays and standard Base64 text (alphabet A-Z, a-z, 0-9, '+', '/', with
 * '=' padding), using lookup tables that the static initializer builds once and that both
 * directions share. encode packs each 3 input bytes into four 6-bit indices into ENCODE_TABLE and
 * pads a short final group. decode first squeezes whitespace out of a char array, then maps each
 * group of four characters back through DECODE_TABLE, handling the last group separately because
 * only it may hold padding. Malformed input makes decode return null rather than throw.
 */
package com.e.alrino.user.pay.base64;

/**
 * Utility class for Base64 encoding and decoding.
 */
public final class Base64Coder {

    // Mapping table from 6-bit nibbles to Base64 characters.
    private static char[] ENCODE_TABLE = new char[64];
    //填充字符
    private static char PAD = '=';
    // Mapping table from Base64 characters to 6-bit nibbles.
    private static byte[] DECODE_TABLE = new byte[128];
    static {
        // populate decode table
        for (int i = 0; i < 128; i++) {
            // Every slot starts at -1, so any ASCII character outside the alphabet, including '=',
            // is rejected by isBase64Char.
            DECODE_TABLE[i] = (byte) -1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte)(i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte)(i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
        // populate encode table
        for (int i = 0; i <= 25; i++) {
            // Inverse of DECODE_TABLE: indices 0-25 give 'A'-'Z', 26-51 give 'a'-'z', 52-61 give
            // '0'-'9'.
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }

        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    //  Whitespace
    private static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }

    //  Padding
    private static boolean isPadding(char ch) {
        return ch == PAD;
    }

    //  Base64 Alphabet
    private static boolean isBase64Char(char ch) {
        // The ch < 128 test keeps non-ASCII characters from indexing past the 128-entry table.
        return (ch < 128) && DECODE_TABLE[ch] != -1;
    }

    //  Encoders
    /** Encodes a byte array to Base64 encoding. Returns a String. */
    public static String encode(final byte[] ba) {
        if (ba == null) {
            return null;
        }
        /*
         * 每三个字节(24bit)构成一组,每组按6bit拆成4段,
         * 每段作为下标查码表,获得编码后的字符数组
         */
        int bitLength = ba.length * 8;
        if (bitLength == 0) {
            return "";
        }
        // Output is 4 chars per full 3-byte group, plus one padded group for a remainder of 8 or
        // 16 bits; e.g. 4 bytes give 32 bits, groups 1, stuffing 8, so 8 chars.
        int stuffing = bitLength % 24;
        int groups = bitLength / 24;
        int resultLength = stuffing != 0 ? (groups + 1)*4 : groups*4;
        char[] result = new char[resultLength];
        int offset = 0;
        int resultChar = 0; // write position in result
        byte bitOffset = 0;//首字节低2位
        for (int i = 0; i < groups; i += 1) {
            byte b0 = ba[offset++];
            byte b1 = ba[offset++];
            byte b2 = ba[offset++];
            byte low1 = (byte) (b1 & 15);
            bitOffset = (byte) (b0 & 3);
            // Shifting a negative byte sign-extends it, so the XOR clears the copied sign bits
            // that land inside the 6-bit result, and the byte cast drops the higher ones, keeping
            // the index in 0-63.
            byte high0 = (b0 & -128) == 0 ? (byte) (b0 >> 2) : (byte) ((b0 >> 2) ^ 192);//获得b0高6位
            byte high1 = (b1 & -128) == 0 ? (byte) (b1 >> 4) : (byte) ((b1 >> 4) ^ 240);//获得b1高4位
            byte high2 = (b2 & -128) == 0 ? (byte) (b2 >> 6) : (byte) ((b2 >> 6) ^ 252);//获得b2高2位

            // Worked example: bytes 77, 97, 110 give indices 19, 22, 5 and 46, which is "TWFu".
            result[resultChar++] = ENCODE_TABLE[high0];
            result[resultChar++] = ENCODE_TABLE[(high1 | bitOffset << 4)];//返回byte0低2位和byte1高4位组成的值
            result[resultChar++] = ENCODE_TABLE[(high2 | low1 << 2)];//返回byte2高2位合byte1低4位位或的结果
            result[resultChar++] = ENCODE_TABLE[b2 & 0x3f];
        }
        // One leftover byte gives its top 6 bits, then its low 2 bits moved to the top of a second
        // index, then two '=' characters.
        if (stuffing == 8) {
            byte b0 = ba[offset];
            bitOffset = (byte) (b0 & 3);
            b0 = (b0 & -128) == 0 ? (byte) (b0 >> 2) : (byte) ((b0 >> 2) ^ 192);
            result[resultChar++] = ENCODE_TABLE[b0];
            result[resultChar++] = ENCODE_TABLE[bitOffset << 4];
            result[resultChar++] = PAD;
            result[resultChar++] = PAD;
        } else if (stuffing == 16) {
            // Two leftover bytes fill three indices, the last being b1's low 4 bits shifted left
            // 2, followed by one '='.
            byte b0 = ba[offset++];
            byte b1 = ba[offset];

            byte low1 = (byte) (b1 & 15);
            bitOffset = (byte) (b0 & 3);
            byte high0 = (b0 & -128) == 0 ? (byte) (b0 >> 2) : (byte) ((b0 >> 2) ^ 192);
            byte high1 = (b1 & -128) == 0 ? (byte) (b1 >> 4) : (byte) ((b1 >> 4) ^ 240);

            result[resultChar++] = ENCODE_TABLE[high0];
            result[resultChar++] = ENCODE_TABLE[(high1 | bitOffset << 4)];
            result[resultChar++] = ENCODE_TABLE[low1 << 2];
            result[resultChar++] = PAD;
        }
        return new String(result);
    }
    //  Decoders decoding may return null
    /** Decodes a Base64 String into octets, ignoring whitespace. Returns null on invalid input. */
    public static byte[] decode(final String s) {
        if (s == null) {
            return null;
        }
        char[] data = s.toCharArray();
        // Whitespace is removed in place, so the group count and the %4 check see only significant
        // characters; array slots from length onward hold stale characters and are never read.
        int length = stripWhitespace(data);
        if ((length % 4) != 0) {
            // this is erroneous input data, not an internal error
            return null;     // length not divisible by 4
        } else if (length == 0) {
            // Empty or all-whitespace input decodes to an empty array, not null.
            return new byte[0];
        }
        int truelength = length / 4;
        // Sized as if the last group were full; trimmed copies are made below when that group is
        // padded.
        byte[] decodedData = new byte[truelength * 3];
        int offsetInData = 0;
        int destInDecoded = 0;//decodeData,目的地
        int i;// 已完整解码的组数
        // Every group except the last is decoded here, where '=' counts as illegal; the last group
        // is held back because only it may carry padding.
        for (i = 0; i < truelength - 1; i += 1) {
            char ch0 = data[offsetInData++];
            char ch1 = data[offsetInData++];
            char ch2 = data[offsetInData++];
            char ch3 = data[offsetInData++];

            if (!isBase64Char(ch0) || !isBase64Char(ch1)
                    || !isBase64Char(ch2) || !isBase64Char(ch3)) {
                return null;     // Illegal character.
            }
            byte b0 = DECODE_TABLE[ch0];
            byte b1 = DECODE_TABLE[ch1];
            byte b2 = DECODE_TABLE[ch2];
            byte b3 = DECODE_TABLE[ch3];
            // Four 6-bit values recombine into 3 bytes; the byte cast discards any bits shifted
            // above bit 7.
            decodedData[destInDecoded++] = (byte) ((b0 << 2) | (b1 >> 4));
            decodedData[destInDecoded++] = (byte) ((b1 & 0x0f) << 4 | ((b2 >> 2) & 15));
            decodedData[destInDecoded++] = (byte) (b2 << 6 | b3);
        }
        char ch0 = data[offsetInData++];
        char ch1 = data[offsetInData++];
        if (!isBase64Char(ch0) || !isBase64Char(ch1)) {
            return null;     // Illegal character.
        }
        byte b0 = DECODE_TABLE[ch0];
        byte b1 = DECODE_TABLE[ch1];
        char ch2 = data[offsetInData++];
        char ch3 = data[offsetInData++];
        if (isBase64Char(ch2) && isBase64Char(ch3)) {//两个最后的字符可以被解码
            byte b2 = DECODE_TABLE[ch2];
            byte b3 = DECODE_TABLE[ch3];
            decodedData[destInDecoded++] = (byte) ((b0 << 2) | (b1 >> 4));
            decodedData[destInDecoded++] = (byte) ((b1 & 0x3f) << 4 | ((b2 >> 2) & 0x0f));
            decodedData[destInDecoded++] = (byte) (b2 << 6 | b3);
            return decodedData;
        } else if (isPadding(ch2) && isPadding(ch3)) {//两个填充字符,末组只剩1个字节
            // With "==" the second character contributes only its top 2 bits, so nonzero low 4
            // bits are rejected; e.g. "TQ==" gives 19 and 16, and (19<<2)|(16>>4) = 77.
            if ((b1 & 15) != 0) {
                return null;     // last four bits must be zero
            }
            // After the loop i equals truelength - 1, the number of full groups, so the copy keeps
            // exactly the bytes already written.
            byte[] resultTemp = new byte[i * 3 + 1];
            System.arraycopy(decodedData, 0, resultTemp, 0, i * 3);
            resultTemp[destInDecoded++] = (byte) ((b0 << 2) | (b1 >> 4));
            return resultTemp;
        } else if (isBase64Char(ch2) && isPadding(ch3)) {//倒数第2个字符不是填充字符,末组剩2个字节
            byte b2 = DECODE_TABLE[ch2];
            if ((b2 & 3) != 0) { // last two bits must be zero
                return null;
            }
            byte[] resultTemp = new byte[i * 3 + 2];
            System.arraycopy(decodedData, 0, resultTemp, 0, i * 3);

            resultTemp[destInDecoded++] = (byte) ((b0 << 2) | (b1 >> 4));
            resultTemp[destInDecoded++] = (byte) ((b1 & 0xf) << 4 | ((b2 >> 2) & 0xf));
            return resultTemp;
        } else {//最后两个字符非法
            return null;
        }
    }

    /**
     * Erases all whitespace from the passed char array
     * by brute-force overwrites.
     */
    private static int stripWhitespace(char[] data) {
        // Moves the non-whitespace characters to the front of the same array and returns their
        // count; a null array yields 0.
        int results = 0;
        if (data != null) {
            for (char charTemp : data) {
                if (!isWhitespace(charTemp)) {
                    data[results++] = charTemp;
                }
            }
        }
        return results;
    }
}

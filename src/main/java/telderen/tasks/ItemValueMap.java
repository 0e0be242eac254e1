package telderen.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class ItemValueMap extends HashMap<String, Integer> {
    private static int[] constants;

    private static String[] decodedStrings;

    static {
        initIntConstants();
        initStringTable();
    }

    private static String decryptDes(String cipherText, String password) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(
                    password.getBytes(StandardCharsets.UTF_8)), constants[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDesDefaultKey(String cipherText, String password) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(
                    password.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String cipherText, String key) {
        cipherText = new String(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyArray = key.toCharArray();
        int j = constants[0];
        char[] charArray = cipherText.toCharArray();
        int length = charArray.length;

        for (int i = constants[0]; isLess(i, length); i++) {
            char c = charArray[i];
            sb.append((char) (c ^ keyArray[j % keyArray.length]));
            j++;
        }

        return String.valueOf(sb);
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    private static void initStringTable() {
        decodedStrings = new String[constants[35]];

        decodedStrings[constants[0]] = decryptDesDefaultKey("", "");
        decodedStrings[constants[2]] = decryptDesDefaultKey("", "");
        decodedStrings[constants[3]] = decryptDesDefaultKey("", "");
        decodedStrings[constants[4]] = decryptDesDefaultKey("", "");
        decodedStrings[constants[5]] = decryptDesDefaultKey("", "");
        decodedStrings[constants[7]] = decryptDes("", "");
        decodedStrings[constants[8]] = decryptDesDefaultKey("", "");
        decodedStrings[constants[9]] = decryptDes("", "");
        decodedStrings[constants[10]] = xorDecode("", "");
        decodedStrings[constants[12]] = decryptDes("", "");
        decodedStrings[constants[14]] = xorDecode("", "");
        decodedStrings[constants[16]] = decryptDesDefaultKey("", "");
        decodedStrings[constants[18]] = decryptDes("", "");
        decodedStrings[constants[20]] = decryptDes("", "");
        decodedStrings[constants[22]] = decryptDes("", "");
        decodedStrings[constants[24]] = xorDecode("", "");
        decodedStrings[constants[25]] = decryptDesDefaultKey("", "");
        decodedStrings[constants[26]] = decryptDesDefaultKey("", "");
        decodedStrings[constants[27]] = xorDecode("", "");
        decodedStrings[constants[28]] = decryptDes("", "");
        decodedStrings[constants[30]] = xorDecode("", "");
        decodedStrings[constants[31]] = decryptDesDefaultKey("", "");
        decodedStrings[constants[33]] = decryptDesDefaultKey("", "");
    }

    private static void initIntConstants() {
        constants = new int[36];
        constants[0] = (0x79 ^ 0x72) & ~(0x8a ^ 0x81);
        constants[1] = ~0 & 0x7fffffff;
        constants[2] = 1;
        constants[3] = 2;
        constants[4] = 3;
        constants[5] = 0x86 ^ 0x82;
        constants[6] = -2 & (~0 & 0x7fffffff);
        constants[7] = (0x58 ^ 0x4d) ^ (0x53 ^ 0x43);
        constants[8] = 1 ^ 7;
        constants[9] = 0x75 ^ 0x72;
        constants[10] = 0x82 ^ 0x8a;
        constants[11] = ~0x1207 & 0x1def7;
        constants[12] = (139 + 153 - 260 + 159) ^ (115 + 181 - 236 + 122);
        constants[13] = ~0x4d46 & 0x1cffe;
        constants[14] = 0x15 ^ 0x1f;
        constants[15] = ~0x100 & 0x98977f;
        constants[16] = 0x8d ^ 0x86;
        constants[17] = ~0x880 & 0x989efe;
        constants[18] = 0x6c ^ 0x60;
        constants[19] = -(~0x162c & 0x3f2f) & (~0x4000 & 0x98ff7f);
        constants[20] = 0xb ^ 0x78 ^ (0x20 ^ 0x5e);
        constants[21] = -(~0x326e & 0x7aef) & (~3 & 0x98deff);
        constants[22] = 0x98 ^ 0x96;
        constants[23] = -(~0x14b1 & 0x34bd) & (~0x5914 & 0x1ffbf);
        constants[24] = (77 + 52 - -18 + 43) ^ (90 + 83 - 93 + 97);
        constants[25] = 0x55 ^ 0x77 ^ (0x32 ^ 0);
        constants[26] = 0x86 ^ 0x97;
        constants[27] = 0x11 ^ 3;
        constants[28] = 0x49 ^ 0x5a;
        constants[29] = -(~0x1810 & 0x1c16) & (~0x2a & 0x1ffff);
        constants[30] = 0x6e ^ 0x7c ^ (0xbe ^ 0xb8);
        constants[31] = 0x27 ^ 0x69 ^ (0x29 ^ 0x72);
        constants[32] = -(~0x209 & 0x16ff) & (~0x2200 & 0x1fffd);
        constants[33] = 0x8e ^ 0x98;
        constants[34] = -(0x67 ^ 0x21) & (~0x3180 & 0x7fe5);
        constants[35] = 0xb3 ^ 0xa4;
    }

    ItemValueMap() {
        this.put(decodedStrings[constants[0]], constants[1]);
        this.put(decodedStrings[constants[2]], constants[1]);
        this.put(decodedStrings[constants[3]], constants[1]);
        this.put(decodedStrings[constants[4]], constants[1]);

        this.put(decodedStrings[constants[5]], constants[6]);
        this.put(decodedStrings[constants[7]], constants[6]);
        this.put(decodedStrings[constants[8]], constants[6]);

        this.put(decodedStrings[constants[9]], constants[2]);
        this.put(decodedStrings[constants[10]], constants[11]);
        this.put(decodedStrings[constants[12]], constants[13]);
        this.put(decodedStrings[constants[14]], constants[15]);
        this.put(decodedStrings[constants[16]], constants[17]);
        this.put(decodedStrings[constants[18]], constants[19]);
        this.put(decodedStrings[constants[20]], constants[21]);
        this.put(decodedStrings[constants[22]], constants[23]);
        this.put(decodedStrings[constants[24]], constants[23]);
        this.put(decodedStrings[constants[25]], constants[23]);
        this.put(decodedStrings[constants[26]], constants[23]);
        this.put(decodedStrings[constants[27]], constants[23]);

        this.put(decodedStrings[constants[28]], constants[29]);
        this.put(decodedStrings[constants[30]], constants[29]);
        this.put(decodedStrings[constants[31]], constants[32]);
        this.put(decodedStrings[constants[33]], constants[34]);
    }
}

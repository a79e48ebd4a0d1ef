package com.dralatec.traceback.web;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;

public final class StringTable2 {
    public static String decodedString1;
    public static String decodedString2;
    public static String decodedString3;
    public static String decodedString4;
    public static String decodedString5;
    public static String decodedString6;
    public static String decodedString7;
    public static String decodedString8;
    public static String decodedString9;
    public static String decodedString10;
    public static String decodedString11;
    public static String decodedString12;
    public static String decodedString13;
    public static String decodedString14;
    public static String decodedString15;
    public static String decodedString16;
    public static String decodedString17;
    public static String decodedString18;
    public static String decodedString19;
    public static String decodedString20;
    public static String decodedString21;
    public static String decodedString22;
    public static String decodedString23;
    public static String decodedString24;
    public static String decodedString25;
    public static String decodedString26;
    public static String decodedString27;
    public static String decodedString28;
    public static String decodedString29;
    public static String decodedString30;
    public static String decodedString31;
    public static String decodedString32;
    public static String decodedString33;
    public static String decodedString34;
    public static String decodedString35;
    public static String decodedString36;
    private static char[] decodeBuffer;
    private static long decodeKey = 6816898390786931122L;
    private static int rotationIndex;
    private static int rotationState = 1;
    public static String decodedString37;
    public static String decodedString38;
    public static String decodedString39;
    public static String decodedString40;
    public static String decodedString41;
    public static String decodedString42;
    public static String decodedString43;
    public static String decodedString44;
    public static String decodedString45;
    public static String decodedString46;
    public static String decodedString47;
    public static String decodedString48;
    public static String decodedString49;
    public static String decodedString50;
    public static String decodedString51;
    public static String decodedString52;
    public static String decodedString53;
    public static String decodedString54;
    public static String decodedString55;
    public static String decodedString56;
    public static String decodedString57;
    public static String decodedString58;
    public static String decodedString59;
    public static String decodedString60;
    public static String decodedString61;
    public static String decodedString62;
    public static String decodedString63;
    public static String decodedString64;
    public static String decodedString65;
    public static String decodedString66;
    public static String decodedString67;
    public static String decodedString68;
    public static String decodedString69;
    public static String decodedString70;
    public static String decodedString71;
    public static String decodedString72;
    public static String decodedString73;
    public static String decodedString74;
    public static String decodedString75;
    public static String decodedString76;
    public static String decodedString77;
    public static String decodedString78;
    public static String decodedString79;
    public static String decodedString80;
    public static String decodedString81;
    public static String decodedString82;
    public static String decodedString83;
    public static String decodedString84;
    public static String decodedString85;
    public static String decodedString86;
    public static String decodedString87;
    public static String decodedString88;
    public static String ADVERTISER_KEY;
    public static String ADVERTISER_ID_TYPE_KEY;
    public static String AD_HASH_KEY;
    public static String AD_TYPE_KEY;
    public static String EVENT_TAG_KEY;

    static {
        Logger.d("Dralatec|SafeDK: Execution> Lcom/dralatec/traceback/i/at;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.dralatec")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.dralatec", "Lcom/dralatec/traceback/i/at;-><clinit>()V");
            safedk_at_clinit_1b4d5da137492edc7ffea665b41b9e5b();
            instance.stopMeasure("Lcom/dralatec/traceback/i/at;-><clinit>()V");
        }
    }

    static void safedk_at_clinit_1b4d5da137492edc7ffea665b41b9e5b() {
        try {
            char[] cArr = new char[1498];
            CharBuffer asCharBuffer = ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer();
            asCharBuffer.get(cArr, 0, 1498);
            decodeBuffer = cArr;
            decodedString63 = decodeString((char) 64891, 47, 0).intern();
            decodedString64 = decodeString('\u0000', 48, 47).intern();
            decodedString65 = decodeString((char) 57714, 48, 95).intern();
            decodedString66 = decodeString((char) 32532, 48, 143).intern();
            decodedString67 = decodeString((char) 64780, 48, 191).intern();
            decodedString68 = decodeString((char) 38494, 50, 239).intern();
            decodedString69 = decodeString('\u0000', 58, 289).intern();
            decodedString70 = decodeString((char) 12166, 44, 347).intern();
            decodedString71 = decodeString((char) 2522, 49, 391).intern();
            decodedString72 = decodeString((char) 26330, 43, 440).intern();
            decodedString73 = decodeString((char) 8940, 42, 483).intern();
            decodedString74 = decodeString((char) 18667, 41, 525).intern();
            decodedString75 = decodeString('\u0000', 48, 566).intern();
            decodedString76 = decodeString((char) 65042, 48, 614).intern();
            decodedString77 = decodeString((char) 42888, 48, 662).intern();
            decodedString78 = decodeString('\u0000', 13, 710).intern();
            decodedString79 = decodeString('\u0000', 8, 723).intern();
            decodedString80 = decodeString((char) 54032, 10, 731).intern();
            decodedString81 = decodeString((char) 65464, 8, 741).intern();
            decodedString82 = decodeString((char) 36323, 11, 749).intern();
            decodedString83 = decodeString((char) 43668, 4, 760).intern();
            decodedString84 = decodeString('\u0000', 4, 764).intern();
            decodedString85 = decodeString('\u0000', 4, 768).intern();
            decodedString86 = decodeString('\u0000', 2, 772).intern();
            decodedString87 = decodeString('\u0000', 3, 774).intern();
            decodedString88 = decodeString('\u0000', 13, 777).intern();
            decodedString1 = decodeString('\u0000', 13, 790).intern();
            decodedString2 = decodeString((char) 21109, 9, 803).intern();
            decodedString3 = decodeString((char) 56827, 8, 812).intern();
            decodedString4 = decodeString((char) 26158, 7, 820).intern();
            decodedString5 = decodeString((char) 55034, 8, 827).intern();
            decodedString6 = decodeString('\u0000', 6, 835).intern();
            decodedString7 = decodeString('\u0000', 6, 841).intern();
            decodedString8 = decodeString('\u0000', 6, 847).intern();
            decodedString9 = decodeString((char) 42178, 6, 853).intern();
            decodedString10 = decodeString((char) 1692, 6, 859).intern();
            decodedString11 = decodeString((char) 47748, 6, 865).intern();
            decodedString12 = decodeString('\u0000', 6, 871).intern();
            decodedString13 = decodeString((char) 29862, 14, 877).intern();
            decodedString14 = decodeString('\u0000', 14, 891).intern();
            decodedString15 = decodeString('\u0000', 11, 905).intern();
            decodedString16 = decodeString((char) 57977, 2, 916).intern();
            decodedString17 = decodeString('\u0000', 6, 918).intern();
            decodedString18 = decodeString('\u0000', 6, 924).intern();
            decodedString19 = decodeString((char) 43698, 8, 930).intern();
            decodedString20 = decodeString((char) 57527, 6, 938).intern();
            decodedString21 = decodeString('\u0000', 6, 944).intern();
            decodedString22 = decodeString((char) 46657, 5, 950).intern();
            decodedString23 = decodeString((char) 25767, 5, 955).intern();
            decodedString24 = decodeString('\u0000', 5, 960).intern();
            decodedString25 = decodeString('\u0000', 5, 965).intern();
            decodedString26 = decodeString((char) 25980, 9, 970).intern();
            decodedString37 = decodeString('\u0000', 7, 979).intern();
            decodedString38 = decodeString('\u0000', 6, 986).intern();
            decodedString39 = decodeString((char) 29609, 4, 992).intern();
            decodedString40 = decodeString('\u0000', 4, 996).intern();
            decodedString41 = decodeString((char) 3831, 10, 1000).intern();
            decodedString42 = decodeString((char) 6265, 5, 1010).intern();
            decodedString43 = decodeString((char) 49397, 7, 1015).intern();
            decodedString44 = decodeString((char) 64091, 7, 1022).intern();
            decodedString45 = decodeString('\u0000', 3, 1029).intern();
            decodedString46 = decodeString((char) 62670, 23, 1032).intern();
            decodedString47 = decodeString('\u0000', 17, 1055).intern();
            decodedString48 = decodeString('\u0000', 23, 1072).intern();
            decodedString49 = decodeString('\u0000', 14, 1095).intern();
            decodedString50 = decodeString((char) 30726, 15, 1109).intern();
            decodedString51 = decodeString((char) 53320, 18, 1124).intern();
            decodedString52 = decodeString('\u0000', 17, 1142).intern();
            decodedString53 = decodeString((char) 52053, 16, 1159).intern();
            decodedString54 = decodeString((char) 36571, 14, 1175).intern();
            decodeString('\u0000', 13, 1189).intern();
            decodedString55 = decodeString((char) 58384, 16, 1202).intern();
            decodedString56 = decodeString('\u0000', 14, 1218).intern();
            decodedString57 = decodeString((char) 48747, 16, 1232).intern();
            decodedString58 = decodeString('\u0000', 16, 1248).intern();
            decodeString((char) 13809, 18, 1264).intern();
            decodeString('\u0000', 18, 1282).intern();
            decodedString59 = decodeString((char) 25830, 18, 1300).intern();
            decodedString60 = decodeString('\u0000', 18, 1318).intern();
            decodedString61 = decodeString((char) 41642, 20, 1336).intern();
            decodedString62 = decodeString((char) 41642, 20, 1336).intern();
            decodedString27 = decodeString('\u0000', 22, 1356).intern();
            decodedString28 = decodeString('\u0000', 20, 1378).intern();
            decodedString29 = decodeString('\u0000', 19, 1398).intern();
            decodedString30 = decodeString('\u0000', 10, 1417).intern();
            decodedString31 = decodeString((char) 9198, 11, 1427).intern();
            decodedString32 = decodeString((char) 42706, 11, 1438).intern();
            decodedString33 = decodeString((char) 26132, 11, 1449).intern();
            decodedString34 = decodeString((char) 26208, 11, 1460).intern();
            decodedString35 = decodeString((char) 16273, 13, 1471).intern();
            decodedString36 = decodeString('\u0000', 14, 1484).intern();
            int i2 = rotationState + 111;
            rotationIndex = i2 % 128;
            // An odd counter ends in a NullPointerException.
            if ((i2 % 2 == 0 ? (char) 2 : 'L') != 2) {
                ((StringTable2) null).hashCode();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Decodes a slice of the packed character table.
    private static String decodeString(char c, int i, int i2) {
        int i3 = rotationIndex + 61;
        rotationState = i3 % 128;
        int i4 = i3 % 2;
        char[] cArr = new char[i];
        int i5 = 0;
        while ((i5 < i ? (char) 3 : 22) == 3) {
            int i6 = rotationIndex + 61;
            rotationState = i6 % 128;
            int i7 = i6 % 2;
            cArr[i5] = (char) ((char) ((char) (i5 * decodeKey)) ^ decodeBuffer[i2 + i5] ^ c);
            i5++;
        }
        return new String(cArr);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

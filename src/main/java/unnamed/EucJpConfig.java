/*
 * Supplies EucJpEnv with an EUC-JP configuration. The constructor fills a 32-entry code table and
 * a 5-entry mask table and sets the charset name and mode, and the overrides return those values.
 * All four fields are static, so every construction rewrites the same shared state and every
 * instance reports the latest values.
 */
package unnamed;

public class EucJpConfig extends EucJpEnv {
    static int mode;
    static String charsetName;

    static int[] codeTable;
    static int[] maskTable;
    
    public EucJpConfig() {
        // Each construction allocates new arrays, so an array handed out before a later
        // construction is no longer the one the getters return.
        codeTable = new int[32];
        codeTable[0] = 1145324612;
        codeTable[1] = 1430537284;
        codeTable[2] = 1145324612;
        codeTable[3] = 1145328708;
        codeTable[4] = 1145324612;
        codeTable[5] = 1145324612;
        codeTable[6] = 1145324612;
        codeTable[7] = 1145324612;

        codeTable[8] = 1145324612;
        codeTable[9] = 1145324612;
        codeTable[10] = 1145324612;
        codeTable[11] = 1145324612;
        codeTable[12] = 1145324612;
        codeTable[13] = 1145324612;
        codeTable[14] = 1145324612;
        codeTable[15] = 1145324612;

        codeTable[16] = 1431655765;
        codeTable[17] = 827675989;
        codeTable[18] = 1431655765;
        codeTable[19] = 1431655765;

        codeTable[20] = 572662309;
        codeTable[21] = 572662306;
        codeTable[22] = 572662306;
        codeTable[23] = 572662306;
        codeTable[24] = 572662306;
        codeTable[25] = 572662306;
        codeTable[26] = 572662306;
        codeTable[27] = 572662306;

        codeTable[28] = 0;
        codeTable[29] = 0;
        codeTable[30] = 0;
        codeTable[31] = 1342177280;

        maskTable = new int[5];
        maskTable[0] = 286282563;
        maskTable[1] = 572657937;
        maskTable[2] = 286265378;
        maskTable[3] = 319885329;
        maskTable[4] = 4371;

        charsetName = "EUC-JP";
        mode = 6;
    }

    @Override
    public int[] getCodeTable() {
        // Returns the shared array itself, so any change a caller makes is seen by every instance.
        return codeTable;
    }

    @Override
    public String getCharsetName() {
        return charsetName;
    }

    @Override
    public boolean isEnabled() {
        // Reports false for every instance, whatever the tables hold.
        return false;
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public int[] getMaskTable() {
        return maskTable;
    }
}
